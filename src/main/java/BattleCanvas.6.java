import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

/**
 * Game canvas of the battle scene; this part draws the units on the scrolling field.
 */
final class BattleCanvas extends Canvas {

    private MatchstickWars game;
    private int screenWidth;
    private int baseY;
    int state;
    int level;
    int score;
    private int phase;                     // 0 enables the selection marker
    private int tick;
    private int delay100;                  // 1 -> draw the banner over the right-facing soldier
    private int delay200;                  // 1 -> draw the banner over the archer
    private int delay1000;                 // 1 -> draw the banner over the left-facing soldier

    // === Images ==============================================================
    private Image[] cellImages;
    private Image[] armImages;
    private Image[] armFrames;
    private Image[] pieceImages;
    private Image[] effects;
    private Image[][] armFrames2;
    private Image banner;
    private Image ardImage;                // marker drawn above the selected unit
    private int scrollX;                   // horizontal field scroll
    private int offsetX[] = {-8, 3, 14, 11, -4, -5, 0};
    private int offsetY[] = {-4, -17, -19, -13, -10, -13, -13};
    private int armOffsetX[] = {13, -11, -12, -6, -12, -4, 0, 0};
    private int armOffsetY[] = {0, -19, -22, -19, -21, -6, 2, 23};
    private int armOffsetX2[][] = {{-2, -2, -2}, {-2, -1, -1}, {1, 1, 1}, {5, 1, 4},
        {2, 0, 1}, {-2, -1, -2}};
    private int armOffsetY2[][] = {{-2, 2, -3}, {-2, 2, 2}, {0, 1, 0}, {-2, -1, -2},
        {-2, -2, -2}, {0, 0, 0}};
    private int bowOffsetX[][] = {{5, 5}, {9, 6}, {10, 8}, {9, 8}, {10, 7}, {12, 7}};
    private int anchorTable[][] = {{-6, -6}, {-6, -5}, {-6, -5}, {2, 1}, {6, 5}, {9, 4}};
    private int damageTable[] = {0, 0, 0, 0, 0, 0};   // effect frames: [0] for the soldiers, [1] for the archer
    private int aimX;                      // right-facing soldier's animation frame
    private int aimY;                      // archer's animation frame
    private int animStepB;                 // left-facing soldier's animation frame
    private int row0;                      // last drawn cell of the right-facing soldier
    private int col0;
    private int row1;                      // last drawn cell of the archer
    private int col1;
    private int anchorRow1000;             // last drawn cell of the left-facing soldier
    private int anchorCol1000;
    private int selectedSlot;              // 0 = soldier selected, 1 = archer selected
    private int angleBucketB;              // archer aim row in the offset tables (0..5)
    private int armCol;                    // archer aim column in the offset tables
    // bar values and their maxima; the bars are 10 pixels wide
    private int crateCount;
    private int crateX;
    private int fuseTimer;
    private int fieldCols = 7;
    private int fieldRows = 5;
    private int initialLeftSpeed = 7;
    private Player soundPlayer;

    // Draws the right-facing soldier at the given field row and column, with its bar and marker.
    private void drawSoldierRight(Graphics g, int src, int tx) {
        if ((0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX) < this.screenWidth &&
                (0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + this.armFrames[0].getWidth()) >= 0) {
            if (this.aimX >= 0 && this.aimX <= 3) {
                if (this.delay100 == 1) {
                    g.drawImage(banner,
                        0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + this.pieceImages[0].getWidth() / 2,
                        baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight(),
                        Graphics.HCENTER | Graphics.VCENTER);
                }
                g.drawImage(this.pieceImages[1 + this.aimX],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + offsetX[this.aimX],
                    baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() + offsetY[this.aimX],
                    Graphics.TOP | Graphics.LEFT);
                g.drawImage(this.pieceImages[0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - src * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM);
                if (this.aimX == 0) {
                    g.drawImage(effects[damageTable[0]],
                            0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX +
                            offsetX[this.aimX] + effects[0].getWidth() / 2 + 1,
                            baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() +
                            offsetY[this.aimX] + effects[0].getHeight() - 4,
                            Graphics.HCENTER | Graphics.BOTTOM);
                } else if (this.aimX == 1) {
                    g.drawImage(effects[damageTable[0]],
                            0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX +
                            offsetX[this.aimX] + effects[0].getWidth() / 2 + 1,
                            baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() +
                            offsetY[this.aimX] + effects[0].getHeight() - 2,
                            Graphics.HCENTER | Graphics.BOTTOM);
                    if (this.game.soundMode == 0) {
                        try {
                            soundPlayer.start();
                        } catch (Exception ex) {}
                    }
                }
            } else if (this.aimX >= 4 && this.aimX <= 6) {
                g.drawImage(this.pieceImages[1 + this.aimX],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + offsetX[this.aimX],
                    baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() + offsetY[this.aimX],
                    Graphics.TOP | Graphics.LEFT);
            } else if (this.aimX >= 7 && this.aimX <= 10) {
                g.drawImage(this.pieceImages[1 + this.aimX],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + this.pieceImages[0].getWidth() / 2,
                    baseY + 20 - src * cellImages[0].getHeight(),
                    Graphics.HCENTER | Graphics.BOTTOM);
            }
            if (this.aimX == 0) {
                g.setColor(0xFFFFFF);
                g.fillRect(0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() - 5,
                        10, 4);
                g.setColor(0xFF0000);
                g.fillRect(0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() - 5,
                        this.crateCount * 10 / this.fieldCols, 4);
                g.setColor(0x000000);
                g.drawRect(0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() - 5,
                        10, 4);
                if (this.phase == 0 && this.selectedSlot == 0) {
                    g.drawImage(this.ardImage,
                            0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + this.pieceImages[0].getWidth() / 2,
                            baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() - 5 - 2,
                            Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
        }
        this.row0 = src;
        this.col0 = tx;
    }

    // Draws the left-facing soldier: the same frames as drawSoldierRight, mirrored.
    private void drawSoldierLeft(Graphics g, int src, int tx) {
        if ((0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX) < this.screenWidth &&
                (0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + this.armFrames[0].getWidth()) >= 0) {
            if (this.animStepB >= 0 && this.animStepB <= 3) {
                if (this.delay1000 == 1) {
                    g.drawImage(banner,
                            0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + this.pieceImages[0].getWidth() / 2,
                            baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight(),
                            Graphics.HCENTER | Graphics.VCENTER);
                }
                drawAnchoredSprite(g, this.pieceImages[1 + this.animStepB],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX - offsetX[this.animStepB] + this.pieceImages[0].getWidth(),
                    baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() + offsetY[this.animStepB],
                    Graphics.RIGHT | Graphics.TOP, Sprite.TRANS_MIRROR);
                drawAnchoredSprite(g, this.pieceImages[0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - src * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM, Sprite.TRANS_MIRROR);
                if (this.animStepB == 0) {
                    g.drawImage(effects[damageTable[0]],
                            0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX -
                            offsetX[this.animStepB] - effects[0].getWidth() / 2 - 1 + this.pieceImages[0].getWidth(),
                            baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() +
                            offsetY[this.animStepB] + effects[0].getHeight() - 4,
                            Graphics.HCENTER | Graphics.BOTTOM);
                } else if (this.animStepB == 1) {
                    g.drawImage(effects[damageTable[0]],
                            0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX -
                            offsetX[this.animStepB] - effects[0].getWidth() / 2 - 1 + this.pieceImages[0].getWidth(),
                            baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() +
                            offsetY[this.animStepB] + effects[0].getHeight() - 2,
                            Graphics.HCENTER | Graphics.BOTTOM);
                    if (this.game.soundMode == 0) {
                        try {
                            soundPlayer.start();
                        } catch (Exception ex) {}
                    }
                }
            } else if (this.animStepB >= 4 && this.animStepB <= 6) {
                drawAnchoredSprite(g, this.pieceImages[1 + this.animStepB],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX - offsetX[this.animStepB] + this.pieceImages[0].getWidth(),
                    baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() + offsetY[this.animStepB],
                    Graphics.RIGHT | Graphics.TOP, Sprite.TRANS_MIRROR);
            } else if (this.animStepB >= 7 && this.animStepB <= 10) {
                drawAnchoredSprite(g, this.pieceImages[1 + this.animStepB],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX - this.pieceImages[0].getWidth() / 2 + this.pieceImages[0].getWidth(),
                    baseY + 20 - src * cellImages[0].getHeight(),
                    Graphics.HCENTER | Graphics.BOTTOM, Sprite.TRANS_MIRROR);
            }
            if (this.animStepB == 0) {
                g.setColor(0xFFFFFF);
                g.fillRect(0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() - 5,
                        10, 4);
                g.setColor(0xFF0000);
                g.fillRect(0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() - 5,
                        this.fuseTimer * 10 / this.initialLeftSpeed, 4);
                g.setColor(0x000000);
                g.drawRect(0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - src * cellImages[0].getHeight() - this.pieceImages[0].getHeight() - 5,
                        10, 4);
            }
        }
        this.anchorRow1000 = src;
        this.anchorCol1000 = tx;
    }

    // Draws the archer: base, body and aiming arm with its effect, or one of its other frames.
    private void drawArcher(Graphics g, int src, int tx) {
        if ((0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX) < this.screenWidth &&
                (0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + this.armFrames[0].getWidth()) >= 0) {
            if (this.aimY == 0) {
                if (this.delay200 == 1) {
                    g.drawImage(banner,
                            0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX +
                            this.armOffsetX[0] + this.armImages[0].getWidth() / 2,
                            baseY + 20 - src * cellImages[0].getHeight() - 13 - this.armImages[0].getHeight(),
                            Graphics.HCENTER | Graphics.VCENTER);
                }
                g.drawImage(this.armFrames[0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - src * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.armImages[0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + this.armOffsetX[0],
                    baseY + 20 - src * cellImages[0].getHeight() - 13,
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.armFrames2[angleBucketB][armCol],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX +
                    this.armOffsetX[0] + this.armOffsetX2[angleBucketB][armCol] - 4,
                    baseY + 20 - src * cellImages[0].getHeight() - 13 - this.armImages[0].getHeight() +
                    this.armOffsetY2[angleBucketB][armCol],
                    Graphics.TOP | Graphics.LEFT);
                if (armCol <= 1) {
                    g.drawImage(effects[damageTable[1]],
                            0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX +
                            this.armOffsetX[0] + this.armOffsetX2[angleBucketB][armCol] - 4 +
                            this.bowOffsetX[angleBucketB][armCol] + effects[0].getWidth() / 2,
                            baseY + 20 - src * cellImages[0].getHeight() - 13 - this.armImages[0].getHeight() +
                            this.armOffsetY2[angleBucketB][armCol] + this.anchorTable[angleBucketB][armCol] +
                            effects[0].getHeight(),
                            Graphics.HCENTER | Graphics.BOTTOM);
                    if (armCol == 1 && this.game.soundMode == 0) {
                        try {
                            soundPlayer.start();
                        } catch (Exception ex) {}
                    }
                }
            } else if (this.aimY >= 1 && this.aimY <= 7) {
                g.drawImage(this.armImages[this.aimY],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + this.armOffsetX[this.aimY],
                    baseY + 20 - src * cellImages[0].getHeight() + this.armOffsetY[this.aimY] -
                    this.armFrames[0].getHeight(),
                    Graphics.TOP | Graphics.LEFT);
            } else if (this.aimY == 18) {
                g.drawImage(this.armFrames[1],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - src * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.armImages[0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + 12,
                    baseY + 20 - src * cellImages[0].getHeight() - 12,
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.armFrames2[3][0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + 12 +
                    this.armOffsetX2[3][0] - 4,
                    baseY + 20 - src * cellImages[0].getHeight() - 12 - this.armImages[0].getHeight() +
                    this.armOffsetY2[3][0],
                    Graphics.TOP | Graphics.LEFT);
                g.drawImage(effects[damageTable[1]],
                        0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + 12 +
                        this.armOffsetX2[3][0] - 4 + this.bowOffsetX[3][0] + effects[0].getWidth() / 2,
                        baseY + 20 - src * cellImages[0].getHeight() - 12 - this.armImages[0].getHeight() +
                        this.armOffsetY2[3][0] + this.anchorTable[3][0] + effects[0].getHeight(),
                        Graphics.HCENTER | Graphics.BOTTOM);
            } else if (this.aimY == 19) {
                g.drawImage(this.armFrames[0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - src * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.armImages[0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + this.armOffsetX[0],
                    baseY + 20 - src * cellImages[0].getHeight() - 13,
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.armFrames2[3][0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX +
                    this.armOffsetX[0] + this.armOffsetX2[3][0] - 4,
                    baseY + 20 - src * cellImages[0].getHeight() - 13 - this.armImages[0].getHeight() +
                    this.armOffsetY2[3][0],
                    Graphics.TOP | Graphics.LEFT);
                g.drawImage(effects[damageTable[1]],
                        0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + 12 +
                        this.armOffsetX2[3][0] - 4 + this.bowOffsetX[3][0] + effects[0].getWidth() / 2,
                        baseY + 20 - src * cellImages[0].getHeight() - 13 - this.armImages[0].getHeight() +
                        this.armOffsetY2[3][0] + this.anchorTable[3][0] + effects[0].getHeight(),
                        Graphics.HCENTER | Graphics.BOTTOM);
            } else if (this.aimY == 20) {
                g.drawImage(this.armFrames[2],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - src * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.armImages[0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + 12,
                    baseY + 20 - src * cellImages[0].getHeight() - 12,
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.armFrames2[3][0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + 12 +
                    this.armOffsetX2[3][0] - 4,
                    baseY + 20 - src * cellImages[0].getHeight() - 12 - this.armImages[0].getHeight() +
                    this.armOffsetY2[3][0],
                    Graphics.TOP | Graphics.LEFT);
                g.drawImage(effects[damageTable[1]],
                        0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + 12 +
                        this.armOffsetX2[3][0] - 4 + this.bowOffsetX[3][0] + effects[0].getWidth() / 2,
                        baseY + 20 - src * cellImages[0].getHeight() - 12 - this.armImages[0].getHeight() +
                        this.armOffsetY2[3][0] + this.anchorTable[3][0] + effects[0].getHeight(),
                        Graphics.HCENTER | Graphics.BOTTOM);
            } else if (this.aimY == 21) {
                g.drawImage(this.armFrames[0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - src * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.armImages[0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + this.armOffsetX[0],
                    baseY + 20 - src * cellImages[0].getHeight() - 13,
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.armFrames2[3][0],
                    0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX +
                    this.armOffsetX[0] + this.armOffsetX2[3][0] - 4,
                    baseY + 20 - src * cellImages[0].getHeight() - 13 - this.armImages[0].getHeight() +
                    this.armOffsetY2[3][0],
                    Graphics.TOP | Graphics.LEFT);
                g.drawImage(effects[damageTable[1]],
                        0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX + 12 +
                        this.armOffsetX2[3][0] - 4 + this.bowOffsetX[3][0] + effects[0].getWidth() / 2,
                        baseY + 20 - src * cellImages[0].getHeight() - 12 - this.armImages[0].getHeight() +
                        this.armOffsetY2[3][0] + this.anchorTable[3][0] + effects[0].getHeight(),
                        Graphics.HCENTER | Graphics.BOTTOM);
            }
            if (this.aimY == 0) {
                g.setColor(0xFFFFFF);
                g.fillRect(0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - src * cellImages[0].getHeight() - 13 - this.armImages[0].getHeight() - 5,
                        10, 4);
                g.setColor(0xFF0000);
                g.fillRect(0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - src * cellImages[0].getHeight() - 13 - this.armImages[0].getHeight() - 5,
                        this.crateX * 10 / this.fieldRows, 4);
                g.setColor(0x000000);
                g.drawRect(0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - src * cellImages[0].getHeight() - 13 - this.armImages[0].getHeight() - 5,
                        10, 4);
                if (this.phase == 0 && this.selectedSlot == 1) {
                    g.drawImage(this.ardImage,
                            0 * cellImages[0].getWidth() + tx * cellImages[0].getWidth() - scrollX +
                            this.armFrames[0].getWidth() / 2,
                            baseY + 20 - src * cellImages[0].getHeight() - 13 - this.armImages[0].getHeight() - 5 - 2,
                            Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
        }
        this.row1 = src;
        this.col1 = tx;
    }

}
