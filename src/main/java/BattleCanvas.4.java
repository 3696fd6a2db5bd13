import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class BattleCanvas extends Canvas
{
    private MatchstickWars game;
    private int W;
    private int bottomY;
    int level;
    int score;
    int round;
    private int turn;
    private int targetX;
    private int targetY;
    private int aiRoll;
    private int targetChoice;
    boolean pause;
    boolean end;
    private Image[] images;
    private Image[] imgStheend;
    private Image[] imgCannon;
    private Image[] imgStick;
    private Image[] icons;
    private Image[][] imgObj;
    private Image[] buttons;
    private Random random = new Random();
    private int[][] map;
    private int viewX;
    private int playerAction;
    private int enemyAction;
    private int hudState;
    private int selectedField;
    private int unit0State;
    private int unit1State;
    private int unit2State;
    private int ir0;
    private int ic0;
    private int ir2;
    private int ic2;
    private int ir1;
    private int ic1;
    private int status;
    private int hitFlag;
    private int unit0Width = 10;
    private int unit1Width = 10;
    private int unit2Width = 3;
    private int er0;
    private int ec0;
    private int er2;
    private int ec2;
    private int er1;
    private int ec1;
    private int angle;
    private int power0;
    private int power1;
    private int power2;
    private int AP;
    private int angleC;
    private int angle0;
    private int angle2;
    private int angle1;
    private static Hashtable sinTable;
    private static int klucz;
    private static int wartosc;
    private int enemyEdgeX;
    private int enemyGroundY;
    
    private void updateControls() {
        switch (this.playerAction) {
            case 1:
                // scroll the view left
                if (this.viewX - 8 > 0) {
                    this.viewX -= 8;
                }
                else {
                    this.viewX = 0;
                }
                break;
            case 2:
                switch (this.selectedField) {
                    case 0: {
                        // select the next available unit
                        switch (this.status) {
                            case 0: {
                                if (this.unit2State != -1) {
                                    this.status = 2;
                                }
                                else if (this.unit1State != -1) {
                                    this.status = 1;
                                }
                                break;
                            }
                            case 1: {
                                if (this.unit0State != -1) {
                                    this.status = 0;
                                }
                                else if (this.unit2State != -1) {
                                    this.status = 2;
                                }
                                break;
                            }
                            case 2: {
                                if (this.unit1State != -1) {
                                    this.status = 1;
                                }
                                else if (this.unit0State != -1) {
                                    this.status = 0;
                                }
                                break;
                            }
                        }
                        this.centerCameraOnSlot();
                        break;
                    }
                    case 1: {
                        switch (this.status) {
                            case 0: {
                                if (this.angle0 < 90) {
                                    ++this.angle0;
                                    if (this.angle0 % 3 == 0) {
                                        this.angle += 3;
                                    }
                                }
                                break;
                            }
                            case 1: {
                                if (this.angle1 < 90) {
                                    ++this.angle1;
                                    if (this.angle1 % 3 == 0) {
                                        this.angleC += 3;
                                    }
                                }
                                break;
                            }
                            case 2: {
                                if (this.angle2 < 90) {
                                    ++this.angle2;
                                    if (this.angle2 % 3 == 0) {
                                        this.AP += 3;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 2: {
                        switch (this.status) {
                            case 0: {
                                if (this.power0 < 50) {
                                    ++this.power0;
                                }
                                break;
                            }
                            case 1: {
                                if (this.power1 < 50) {
                                    ++this.power1;
                                }
                                break;
                            }
                            case 2: {
                                if (this.power2 < 50) {
                                    ++this.power2;
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            case 3:
                // scroll the view right
                if (this.viewX + 8 < 480) {
                    this.viewX += 8;
                }
                else {
                    this.viewX = 480;
                }
                break;
            case 4:
                switch (this.status) {
                    case 0: {
                        this.placePlayerPiece(this.ir0, this.ic0, this.unit0Width, this.status);
                        break;
                    }
                    case 1: {
                        this.placePlayerPiece(this.ir1, this.ic1, this.unit1Width, this.status);
                        break;
                    }
                    case 2: {
                        this.placePlayerPiece(this.ir2, this.ic2, this.unit2Width, this.status);
                        break;
                    }
                }
                break;
            case 6:
                switch (this.status) {
                    case 0: {
                        this.placePlayerBlock(this.ir0, this.ic0, this.unit0Width, this.status);
                        break;
                    }
                    case 1: {
                        this.placePlayerBlock(this.ir1, this.ic1, this.unit1Width, this.status);
                        break;
                    }
                    case 2: {
                        this.placePlayerBlock(this.ir2, this.ic2, this.unit2Width, this.status);
                        break;
                    }
                }
                break;
            case 8:
                switch (this.selectedField) {
                    case 0: {
                        // select the previous available unit
                        switch (this.status) {
                            case 0: {
                                if (this.unit1State != -1) {
                                    this.status = 1;
                                }
                                else if (this.unit2State != -1) {
                                    this.status = 2;
                                }
                                break;
                            }
                            case 1: {
                                if (this.unit2State != -1) {
                                    this.status = 2;
                                }
                                else if (this.unit0State != -1) {
                                    this.status = 0;
                                }
                                break;
                            }
                            case 2: {
                                if (this.unit0State != -1) {
                                    this.status = 0;
                                }
                                else if (this.unit1State != -1) {
                                    this.status = 1;
                                }
                                break;
                            }
                        }
                        this.centerCameraOnSlot();
                        break;
                    }
                    case 1: {
                        switch (this.status) {
                            case 0: {
                                if (this.angle0 > -45) {
                                    --this.angle0;
                                    if (this.angle0 % 3 == 0) {
                                        this.angle -= 3;
                                    }
                                }
                                break;
                            }
                            case 1: {
                                if (this.angle1 > -45) {
                                    --this.angle1;
                                    if (this.angle1 % 3 == 0) {
                                        this.angleC -= 3;
                                    }
                                }
                                break;
                            }
                            case 2: {
                                if (this.AP > -45) {
                                    --this.angle2;
                                    if (this.angle2 % 3 == 0) {
                                        this.AP -= 3;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 2: {
                        switch (this.status) {
                            case 0: {
                                if (this.power0 > 0) {
                                    --this.power0;
                                }
                                break;
                            }
                            case 1: {
                                if (this.power1 > 0) {
                                    --this.power1;
                                }
                                break;
                            }
                            case 2: {
                                if (this.power2 > 0) {
                                    --this.power2;
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
        }
    }
    
    private void updateEnemyControls() {
        switch (this.enemyAction) {
            case 4: {
                switch (this.hitFlag) {
                    case 0: {
                        this.placePiece2(this.er0, this.ec0, this.unit0Width, this.hitFlag);
                        break;
                    }
                    case 1: {
                        this.placePiece2(this.er1, this.ec1, this.unit1Width, this.hitFlag);
                        break;
                    }
                    case 2: {
                        this.placePiece2(this.er2, this.ec2, this.unit2Width, this.hitFlag);
                        break;
                    }
                }
                break;
            }
            case 6: {
                switch (this.hitFlag) {
                    case 0: {
                        this.placeBlock(this.er0, this.ec0, this.unit0Width, this.hitFlag);
                        break;
                    }
                    case 1: {
                        this.placeBlock(this.er1, this.ec1, this.unit1Width, this.hitFlag);
                        break;
                    }
                    case 2: {
                        this.placeBlock(this.er2, this.ec2, this.unit2Width, this.hitFlag);
                        break;
                    }
                }
                break;
            }
        }
    }
    
    // the table only holds angles from 0 to 90 degrees
    private static int lookupSine(final int klucz) {
        BattleCanvas.klucz = ((klucz > 90) ? (180 - klucz) : klucz);
        return BattleCanvas.wartosc = (int)(Integer)BattleCanvas.sinTable.get(String.valueOf(BattleCanvas.klucz));
    }
    
    private static int lookupCosine(int klucz) {
        BattleCanvas.klucz = ((klucz > 90) ? (klucz - 90) : (90 - klucz));
        BattleCanvas.wartosc = (int)(Integer)BattleCanvas.sinTable.get(String.valueOf(BattleCanvas.klucz));
        if (klucz > 90) {
            klucz = -BattleCanvas.wartosc;
        }
        else {
            klucz = BattleCanvas.wartosc;
        }
        return klucz;
    }
    
    // picks the point the enemy aims at: one of the player's remaining units, or a random spot
    private void chooseLanding() {
        if (this.aiRoll > 40) {
            this.targetX = this.enemyEdgeX - 20 - Math.abs(this.random.nextInt() % (this.enemyEdgeX - 20));
            this.targetY = this.enemyGroundY;
        }
        else if (this.map[this.ir0][this.ic0] == 100 && this.map[this.ir1][this.ic1] == 200 && this.map[this.ir2][this.ic2] == 300) {
            this.targetChoice = Math.abs(this.random.nextInt() % 3);
            switch (this.targetChoice) {
                case 0: {
                    this.targetX = this.enemyEdgeX - (this.ic0 * 3 + this.unit0Width / 2);
                    this.targetY = this.bottomY + 20 - this.ir0 * this.images[0].getHeight() - this.images[0].getHeight() / 2;
                    break;
                }
                case 1: {
                    this.targetX = this.enemyEdgeX - (this.ic1 * 3 + this.unit1Width / 2);
                    this.targetY = this.bottomY + 20 - this.ir1 * this.images[0].getHeight() - this.images[0].getHeight() / 2;
                    break;
                }
                case 2: {
                    this.targetX = this.enemyEdgeX - (this.ic2 * 3 + this.unit2Width / 2);
                    this.targetY = this.bottomY + 20 - this.ir2 * this.images[0].getHeight() - this.images[0].getHeight() / 2;
                    break;
                }
            }
        }
        else if (this.map[this.ir0][this.ic0] < 0 && this.map[this.ir1][this.ic1] == 200 && this.map[this.ir2][this.ic2] == 300) {
            this.targetChoice = Math.abs(this.random.nextInt() % 2);
            switch (this.targetChoice) {
                case 0: {
                    this.targetX = this.enemyEdgeX - (this.ic1 * 3 + this.unit1Width / 2);
                    this.targetY = this.bottomY + 20 - this.ir1 * this.images[0].getHeight() - this.images[0].getHeight() / 2;
                    break;
                }
                case 1: {
                    this.targetX = this.enemyEdgeX - (this.ic2 * 3 + this.unit2Width / 2);
                    this.targetY = this.bottomY + 20 - this.ir2 * this.images[0].getHeight() - this.images[0].getHeight() / 2;
                    break;
                }
            }
        }
        else if (this.map[this.ir0][this.ic0] == 100 && this.map[this.ir1][this.ic1] < 0 && this.map[this.ir2][this.ic2] == 300) {
            this.targetChoice = Math.abs(this.random.nextInt() % 2);
            switch (this.targetChoice) {
                case 0: {
                    this.targetX = this.enemyEdgeX - (this.ic0 * 3 + this.unit0Width / 2);
                    this.targetY = this.bottomY + 20 - this.ir0 * this.images[0].getHeight() - this.images[0].getHeight() / 2;
                    break;
                }
                case 1: {
                    this.targetX = this.enemyEdgeX - (this.ic2 * 3 + this.unit2Width / 2);
                    this.targetY = this.bottomY + 20 - this.ir2 * this.images[0].getHeight() - this.images[0].getHeight() / 2;
                    break;
                }
            }
        }
        else if (this.map[this.ir0][this.ic0] == 100 && this.map[this.ir1][this.ic1] == 200 && this.map[this.ir2][this.ic2] < 0) {
            this.targetChoice = Math.abs(this.random.nextInt() % 2);
            switch (this.targetChoice) {
                case 0: {
                    this.targetX = this.enemyEdgeX - (this.ic0 * 3 + this.unit0Width / 2);
                    this.targetY = this.bottomY + 20 - this.ir0 * this.images[0].getHeight() - this.images[0].getHeight() / 2;
                    break;
                }
                case 1: {
                    this.targetX = this.enemyEdgeX - (this.ic1 * 3 + this.unit1Width / 2);
                    this.targetY = this.bottomY + 20 - this.ir1 * this.images[0].getHeight() - this.images[0].getHeight() / 2;
                    break;
                }
            }
        }
        else if (this.map[this.ir0][this.ic0] < 0 && this.map[this.ir1][this.ic1] < 0 && this.map[this.ir2][this.ic2] == 300) {
            this.targetX = this.enemyEdgeX - (this.ic2 * 3 + this.unit2Width / 2);
            this.targetY = this.bottomY + 20 - this.ir2 * this.images[0].getHeight() - this.images[0].getHeight() / 2;
        }
        else if (this.map[this.ir0][this.ic0] < 0 && this.map[this.ir1][this.ic1] == 200 && this.map[this.ir2][this.ic2] < 0) {
            this.targetX = this.enemyEdgeX - (this.ic1 * 3 + this.unit1Width / 2);
            this.targetY = this.bottomY + 20 - this.ir1 * this.images[0].getHeight() - this.images[0].getHeight() / 2;
        }
        else if (this.map[this.ir0][this.ic0] == 100 && this.map[this.ir1][this.ic1] < 0 && this.map[this.ir2][this.ic2] < 0) {
            this.targetX = this.enemyEdgeX - (this.ic0 * 3 + this.unit0Width / 2);
            this.targetY = this.bottomY + 20 - this.ir0 * this.images[0].getHeight() - this.images[0].getHeight() / 2;
        }
        else {
            this.targetX = this.enemyEdgeX - 20 - Math.abs(this.random.nextInt() % (this.enemyEdgeX - 20));
            this.targetY = this.enemyGroundY;
        }
    }
    
    private void centerCameraOnSlot() {
        switch (this.turn) {
            case 0: {
                switch (this.status) {
                    case 0: {
                        if (0 + this.ic0 * this.images[0].getWidth() >= this.W / 2 && 0 + this.ic0 * this.images[0].getWidth() <= (this.W << 1) + this.W / 2) {
                            this.viewX = 0 + this.ic0 * this.images[0].getWidth() - this.W / 2;
                            break;
                        }
                        if (0 + this.ic0 * this.images[0].getWidth() < this.W / 2) {
                            this.viewX = 0;
                            break;
                        }
                        if (0 + this.ic0 * this.images[0].getWidth() > (this.W << 1) + this.W / 2) {
                            this.viewX = this.W << 1;
                            break;
                        }
                        break;
                    }
                    case 1: {
                        if (0 + this.ic1 * this.images[0].getWidth() >= this.W / 2 && 0 + this.ic1 * this.images[0].getWidth() <= (this.W << 1) + this.W / 2) {
                            this.viewX = 0 + this.ic1 * this.images[0].getWidth() - this.W / 2;
                            break;
                        }
                        if (0 + this.ic1 * this.images[0].getWidth() < this.W / 2) {
                            this.viewX = 0;
                            break;
                        }
                        if (0 + this.ic1 * this.images[0].getWidth() > (this.W << 1) + this.W / 2) {
                            this.viewX = this.W << 1;
                            break;
                        }
                        break;
                    }
                    case 2: {
                        if (0 + this.ic2 * this.images[0].getWidth() >= this.W / 2 && 0 + this.ic2 * this.images[0].getWidth() <= (this.W << 1) + this.W / 2) {
                            this.viewX = 0 + this.ic2 * this.images[0].getWidth() - this.W / 2;
                            break;
                        }
                        if (0 + this.ic2 * this.images[0].getWidth() < this.W / 2) {
                            this.viewX = 0;
                            break;
                        }
                        if (0 + this.ic2 * this.images[0].getWidth() > (this.W << 1) + this.W / 2) {
                            this.viewX = this.W << 1;
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch (this.hitFlag) {
                    case 0: {
                        if (0 + this.ec0 * this.images[0].getWidth() >= this.W / 2 && 0 + this.ec0 * this.images[0].getWidth() <= (this.W << 1) + this.W / 2) {
                            this.viewX = 0 + this.ec0 * this.images[0].getWidth() - this.W / 2;
                            break;
                        }
                        if (0 + this.ec0 * this.images[0].getWidth() < this.W / 2) {
                            this.viewX = 0;
                            break;
                        }
                        if (0 + this.ec0 * this.images[0].getWidth() > (this.W << 1) + this.W / 2) {
                            this.viewX = this.W << 1;
                            break;
                        }
                        break;
                    }
                    case 1: {
                        if (0 + this.ec1 * this.images[0].getWidth() >= this.W / 2 && 0 + this.ec1 * this.images[0].getWidth() <= (this.W << 1) + this.W / 2) {
                            this.viewX = 0 + this.ec1 * this.images[0].getWidth() - this.W / 2;
                            break;
                        }
                        if (0 + this.ec1 * this.images[0].getWidth() < this.W / 2) {
                            this.viewX = 0;
                            break;
                        }
                        if (0 + this.ec1 * this.images[0].getWidth() > (this.W << 1) + this.W / 2) {
                            this.viewX = this.W << 1;
                            break;
                        }
                        break;
                    }
                    case 2: {
                        if (0 + this.ec2 * this.images[0].getWidth() >= this.W / 2 && 0 + this.ec2 * this.images[0].getWidth() <= (this.W << 1) + this.W / 2) {
                            this.viewX = 0 + this.ec2 * this.images[0].getWidth() - this.W / 2;
                            break;
                        }
                        if (0 + this.ec2 * this.images[0].getWidth() < this.W / 2) {
                            this.viewX = 0;
                            break;
                        }
                        if (0 + this.ec2 * this.images[0].getWidth() > (this.W << 1) + this.W / 2) {
                            this.viewX = this.W << 1;
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
    
    private void paintHud(final Graphics graphics) {
        graphics.drawImage(this.buttons[2], 0, 1, 20);
        graphics.drawImage(this.buttons[3], 5, 0, 20);
        graphics.drawImage(this.buttons[4], 65, 0, 20);
        graphics.drawImage(this.buttons[5], 125, 0, 20);
        switch (this.status) {
            case 0: {
                graphics.drawImage(this.icons[1], 8, 15, 20);
                graphics.drawImage(this.icons[0], 10, 18, 20);
                this.drawSmallNumber(graphics, 81, 20, 8, this.angle0);
                this.drawSmallNumber(graphics, 141, 20, 8, this.power0);
                break;
            }
            case 1: {
                graphics.drawImage(this.imgStick[0], 10, 13, 20);
                graphics.drawImage(this.imgCannon[0], 22, 10, 20);
                graphics.drawImage(this.imgObj[3][0], 23, 10, 20);
                this.drawSmallNumber(graphics, 81, 20, 8, this.angle1);
                this.drawSmallNumber(graphics, 141, 20, 8, this.power1);
                break;
            }
            case 2: {
                graphics.drawImage(this.imgStheend[0], 19, 13, 20);
                graphics.drawImage(this.imgObj[3][0], 23, 11, 20);
                this.drawSmallNumber(graphics, 81, 20, 8, this.angle2);
                this.drawSmallNumber(graphics, 141, 20, 8, this.power2);
                break;
            }
            default:
                break;
        }
        if (this.hudState == 1) {
            // marker over the selected field
            graphics.drawImage(this.buttons[6], 3 + this.selectedField * 60, 1, 20);
            graphics.drawImage(this.buttons[7], 3 + this.selectedField * 60 + this.buttons[6].getWidth() / 2, 1 + this.buttons[6].getHeight(), 33);
        }
        graphics.drawImage(this.buttons[this.hudState], this.W / 2, this.bottomY + 20, 33);
    }
}
