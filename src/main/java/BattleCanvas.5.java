import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ============================================================
// 游戏画布
// ============================================================

final class BattleCanvas extends Canvas {

    private Image[]  cellImages;      // 地图格
    private Image[]  effects;
    private int[][]  board;           // 游戏地图 20×240
    private int      scrollX;         // 当前阶段摄像机 X 偏移

    private int      ballCountA  = 10;
    private int      ballCountB  = 10;
    private int      ballCountC  = 3;

    private int      phase;

    private int      tick;
    private int      count;

    private int      filledThreeAbove;
    private int      filledSameRow;
    private int      filledRowBelow;

    private int      emptyRowBelow;
    private int      emptyRowAbove;
    private int      horizontalSpeed;
    private int      angle2;

    private int      gravity;

    private int      delay3000;
    private int      delay2000;
    private int      delay1000;
    private int      delay300;
    private int      delay200;
    private int      delay100;
    private int      delay;
    private int      arcOffset;
    private int      aimX;
    private int      aimY;
    private int      fireX;
    private int      screenWidth;
    private int      animStepB;
    private int      animStepC;
    private int      animStepD;

    private int      row0;
    private int      col0;
    private int      row2;
    private int      col2;
    private int      row1;
    private int      col1;

    private int      selectedSlot;
    private int      hitFlag;

    private int      anchorRow3000;
    private int      anchorCol3000;
    private int      anchorRow2000;
    private int      anchorCol2000;
    private int      comboCount;
    private int      dragSteps;
    private int      animFrame;
    private int      angle3;
    private int      dragStartX;
    private int      posX;
    private int      posY;
    private int      changedFlag;
    private int      armCol;
    private int      done2;
    private int      leftPieceDone;
    private int      midPieceDone;
    private int      baseY;

    private int      anchorRow1000;
    private int      anchorCol1000;
    private int      bonusScore;
    private int      bonusCount;

    int level;

    private int      direction;
    private int      crateCount;
    private int      bubbleX;
    private int      bubbleY;
    private int      dragActive;

    private int      crateX;
    private int      crateY;
    private int      fuseTimer;
    private int      fuseLength;
    private int      blastRadius;

    private void updateFrame(Graphics g) {
        switch (dragActive) {
        case 1:   // 飞行中
            switch (phase) {
            case 0:
                bubbleX = posX - ((dragStartX * animFrame) / 100000);
                arcOffset = animFrame * 400000;
                if (angle2 == 0) {
                    arcOffset = 0;
                } else if (angle2 < 0) {
                    arcOffset = animFrame * 280000;
                }
                switch (direction) {
                case 0:
                    bubbleY = (100000 * (posY - effects[1].getHeight())
                                    - ((angle2 * animFrame - 100000 * animFrame * animFrame) + arcOffset))
                            / 100000;
                    break;
                case 1:
                    bubbleY = (100000 * (posY + effects[1].getHeight()) + 100000 * animFrame * animFrame / 2) / 100000;
                    break;
                }
                break;
            case 1:
                if (dragSteps <= 10) {
                    bubbleX = posX - (dragSteps * horizontalSpeed) / 20;
                    bubbleY = posY - (dragSteps * posY) / 10;
                } else if (dragSteps >= 11) {
                    bubbleX = posX - (dragSteps * horizontalSpeed) / 20;
                    bubbleY = 0 + (((dragSteps - 10) * gravity) / 10);
                }
                break;
            }
            g.drawImage(effects[0], bubbleX - scrollX, bubbleY, 33);
            if ((baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() > 0) {
                if (bubbleX / cellImages[0].getWidth() >= 0 && bubbleX / cellImages[0].getWidth() <= 239) {
                    if ((baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() < 20) {
                        if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][bubbleX / cellImages[0].getWidth()] == 0) {
                            angle3 = 0;
                            emptyRowBelow = 0;
                            emptyRowAbove = 0;
                            comboCount = 0;
                            bonusCount = 0;
                            filledSameRow = -1;
                            filledRowBelow = -1;
                            delay = -1;
                            count = -1;
                            filledThreeAbove = -1;
                            switch (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][bubbleX / cellImages[0].getWidth()]) {
                            case 0:
                                switch (phase) {
                                case 0:
                                    dragActive = 10 + selectedSlot;
                                    break;
                                case 1:
                                    dragActive = 10 + hitFlag;
                                    break;
                                }
                                break;
                            }
                        }
                        if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][bubbleX / cellImages[0].getWidth()] >= 100) {
                            delay100 = 0;
                            delay200 = 0;
                            delay300 = 0;
                            delay1000 = 0;
                            delay2000 = 0;
                            delay3000 = 0;
                            switch (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][bubbleX / cellImages[0].getWidth()]) {
                            case 100:
                            case 101:
                                crateCount--;
                                dragActive = 100;
                                break;
                            case 200:
                            case 201:
                                crateX--;
                                dragActive = 200;
                                break;
                            case 300:
                            case 301:
                                crateY--;
                                dragActive = 300;
                                break;
                            case 1000:
                            case 1001:
                                fuseTimer--;
                                dragActive = 1000;
                                break;
                            case 2000:
                            case 2001:
                                fuseLength--;
                                dragActive = 2000;
                                break;
                            case 3000:
                            case 3001:
                                blastRadius--;
                                dragActive = 3000;
                                break;
                            }
                        }
                        switch (phase) {
                        case 0:
                            switch (selectedSlot) {
                            case 0:
                                if (bubbleX / cellImages[0].getWidth() > col0 + ballCountA) {
                                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][bubbleX / cellImages[0].getWidth()] >= 100) {
                                        delay100 = 0;
                                        delay200 = 0;
                                        delay300 = 0;
                                        delay1000 = 0;
                                        delay2000 = 0;
                                        delay3000 = 0;
                                        switch (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][bubbleX / cellImages[0].getWidth()]) {
                                        case 100:
                                        case 101:
                                            crateCount--;
                                            dragActive = 100;
                                            break;
                                        case 200:
                                        case 201:
                                            crateX--;
                                            dragActive = 200;
                                            break;
                                        case 300:
                                        case 301:
                                            crateY--;
                                            dragActive = 300;
                                            break;
                                        case 1000:
                                        case 1001:
                                            fuseTimer--;
                                            dragActive = 1000;
                                            break;
                                        case 2000:
                                        case 2001:
                                            fuseLength--;
                                            dragActive = 2000;
                                            break;
                                        case 3000:
                                        case 3001:
                                            blastRadius--;
                                            dragActive = 3000;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 1:
                                if (bubbleX / cellImages[0].getWidth() > col1 + ballCountB) {
                                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][bubbleX / cellImages[0].getWidth()] >= 100) {
                                        delay100 = 0;
                                        delay200 = 0;
                                        delay300 = 0;
                                        delay1000 = 0;
                                        delay2000 = 0;
                                        delay3000 = 0;
                                        switch (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][bubbleX / cellImages[0].getWidth()]) {
                                        case 100:
                                        case 101:
                                            crateCount--;
                                            dragActive = 100;
                                            break;
                                        case 200:
                                        case 201:
                                            crateX--;
                                            dragActive = 200;
                                            break;
                                        case 300:
                                        case 301:
                                            crateY--;
                                            dragActive = 300;
                                            break;
                                        case 1000:
                                        case 1001:
                                            fuseTimer--;
                                            dragActive = 1000;
                                            break;
                                        case 2000:
                                        case 2001:
                                            fuseLength--;
                                            dragActive = 2000;
                                            break;
                                        case 3000:
                                        case 3001:
                                            blastRadius--;
                                            dragActive = 3000;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                if (bubbleX / cellImages[0].getWidth() > col2 + ballCountC) {
                                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][bubbleX / cellImages[0].getWidth()] >= 100) {
                                        delay100 = 0;
                                        delay200 = 0;
                                        delay300 = 0;
                                        delay1000 = 0;
                                        delay2000 = 0;
                                        delay3000 = 0;
                                        switch (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][bubbleX / cellImages[0].getWidth()]) {
                                        case 100:
                                        case 101:
                                            crateCount--;
                                            dragActive = 100;
                                            break;
                                        case 200:
                                        case 201:
                                            crateX--;
                                            dragActive = 200;
                                            break;
                                        case 300:
                                        case 301:
                                            crateY--;
                                            dragActive = 300;
                                            break;
                                        case 1000:
                                        case 1001:
                                            fuseTimer--;
                                            dragActive = 1000;
                                            break;
                                        case 2000:
                                        case 2001:
                                            fuseLength--;
                                            dragActive = 2000;
                                            break;
                                        case 3000:
                                        case 3001:
                                            blastRadius--;
                                            dragActive = 3000;
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        case 1:
                            switch (hitFlag) {
                            case 0:
                                if (bubbleX / cellImages[0].getWidth() < anchorCol1000) {
                                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][bubbleX / cellImages[0].getWidth()] >= 100) {
                                        delay100 = 0;
                                        delay200 = 0;
                                        delay300 = 0;
                                        delay1000 = 0;
                                        delay2000 = 0;
                                        delay3000 = 0;
                                        switch (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][bubbleX / cellImages[0].getWidth()]) {
                                        case 100:
                                        case 101:
                                            crateCount--;
                                            dragActive = 100;
                                            break;
                                        case 200:
                                        case 201:
                                            crateX--;
                                            dragActive = 200;
                                            break;
                                        case 300:
                                        case 301:
                                            crateY--;
                                            dragActive = 300;
                                            break;
                                        case 1000:
                                        case 1001:
                                            fuseTimer--;
                                            dragActive = 1000;
                                            break;
                                        case 2000:
                                        case 2001:
                                            fuseLength--;
                                            dragActive = 2000;
                                            break;
                                        case 3000:
                                        case 3001:
                                            blastRadius--;
                                            dragActive = 3000;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 1:
                                if (bubbleX / cellImages[0].getWidth() < anchorCol2000) {
                                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][bubbleX / cellImages[0].getWidth()] >= 100) {
                                        delay100 = 0;
                                        delay200 = 0;
                                        delay300 = 0;
                                        delay1000 = 0;
                                        delay2000 = 0;
                                        delay3000 = 0;
                                        switch (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][bubbleX / cellImages[0].getWidth()]) {
                                        case 100:
                                        case 101:
                                            crateCount--;
                                            dragActive = 100;
                                            break;
                                        case 200:
                                        case 201:
                                            crateX--;
                                            dragActive = 200;
                                            break;
                                        case 300:
                                        case 301:
                                            crateY--;
                                            dragActive = 300;
                                            break;
                                        case 1000:
                                        case 1001:
                                            fuseTimer--;
                                            dragActive = 1000;
                                            break;
                                        case 2000:
                                        case 2001:
                                            fuseLength--;
                                            dragActive = 2000;
                                            break;
                                        case 3000:
                                        case 3001:
                                            blastRadius--;
                                            dragActive = 3000;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                if (bubbleX / cellImages[0].getWidth() > anchorCol3000) {
                                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][bubbleX / cellImages[0].getWidth()] >= 100) {
                                        delay100 = 0;
                                        delay200 = 0;
                                        delay300 = 0;
                                        delay1000 = 0;
                                        delay2000 = 0;
                                        delay3000 = 0;
                                        switch (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][bubbleX / cellImages[0].getWidth()]) {
                                        case 100:
                                        case 101:
                                            crateCount--;
                                            dragActive = 100;
                                            break;
                                        case 200:
                                        case 201:
                                            crateX--;
                                            dragActive = 200;
                                            break;
                                        case 300:
                                        case 301:
                                            crateY--;
                                            dragActive = 300;
                                            break;
                                        case 1000:
                                        case 1001:
                                            fuseTimer--;
                                            dragActive = 1000;
                                            break;
                                        case 2000:
                                        case 2001:
                                            fuseLength--;
                                            dragActive = 2000;
                                            break;
                                        case 3000:
                                        case 3001:
                                            blastRadius--;
                                            dragActive = 3000;
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        }
                    }
                }
                switch (phase) {
                case 0:
                    if (bubbleX / cellImages[0].getWidth() > 239) {
                        if (aimX != -1) aimX = 0;
                        armCol = 0;
                        done2 = 0;
                        if (animStepB != -1) animStepB = 0;
                        leftPieceDone = 0;
                        midPieceDone = 0;
                        dragActive = 0;
                        tick = 0;
                        phase = 1;
                        centerCameraOnSlot();
                    }
                    break;
                case 1:
                    if (bubbleX / cellImages[0].getWidth() < 0) {
                        if (aimX != -1) aimX = 0;
                        armCol = 0;
                        done2 = 0;
                        if (animStepB != -1) animStepB = 0;
                        leftPieceDone = 0;
                        midPieceDone = 0;
                        tick = 0;
                        phase = 0;
                        dragActive = 0;
                        centerCameraOnSlot();
                    }
                    break;
                }
            } else {
                if (aimX != -1) aimX = 0;
                armCol = 0;
                done2 = 0;
                if (animStepB != -1) animStepB = 0;
                leftPieceDone = 0;
                midPieceDone = 0;
                switch (phase) {
                case 0:
                    tick = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                dragActive = 0;
                centerCameraOnSlot();
            }
            animFrame++;
            dragSteps++;
            return;

        // ---- 命中地形，改写周围的格 ----
        case 10:
            for (int col = bubbleX / cellImages[0].getWidth() - 9; col < bubbleX / cellImages[0].getWidth() + 9; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 9) angle3 = 0;
                if (col >= 0 && col <= 239)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][col] == 0) {
                        angle3++;
                        board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][col] = 1;
                    }
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 9; col < bubbleX / cellImages[0].getWidth() + 9; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 9) emptyRowBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1 <= 18)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] == 0) {
                        emptyRowBelow++;
                        board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] = 1;
                    }
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 7; col < bubbleX / cellImages[0].getWidth() + 7; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 7) emptyRowAbove = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1 >= 1)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] == 0) {
                        emptyRowAbove++;
                        board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] = 1;
                    }
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 5; col < bubbleX / cellImages[0].getWidth() + 5; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 5) comboCount = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 2 >= 1)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] == 0) {
                        comboCount++;
                        board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] = 1;
                    }
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 3; col < bubbleX / cellImages[0].getWidth() + 3; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 3) bonusCount = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 3 >= 1)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 3][col] == 0) {
                        bonusCount++;
                        board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 3][col] = 1;
                    }
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 9; col < bubbleX / cellImages[0].getWidth() + 9; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 9) filledSameRow = 0;
                if (col >= 0 && col <= 239 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][col] >= 0 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][col] < 100)
                    filledSameRow++;
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 9; col < bubbleX / cellImages[0].getWidth() + 9; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 9) filledRowBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1 <= 18)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] >= 0 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] < 100)
                        filledRowBelow++;
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 7; col < bubbleX / cellImages[0].getWidth() + 7; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 7) delay = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1 >= 1)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] >= 0 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] < 100)
                        delay++;
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 5; col < bubbleX / cellImages[0].getWidth() + 5; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 5) count = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 2 >= 1)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] >= 0 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] < 100)
                        count++;
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 3; col < bubbleX / cellImages[0].getWidth() + 3; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 3) filledThreeAbove = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 3 >= 1)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 3][col] >= 0 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 3][col] < 100)
                        filledThreeAbove++;
            }
            if (filledSameRow == 0 && filledRowBelow == 0 && delay == 0 && count == 0 && count == 0
                    && angle3 == 0 && emptyRowBelow == 0 && emptyRowAbove == 0 && comboCount == 0 && bonusCount == 0) {
                dragActive = 10000;
                return;
            }
            break;

        case 11:
            for (int col = bubbleX / cellImages[0].getWidth() - 7; col < bubbleX / cellImages[0].getWidth() + 7; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 7) angle3 = 0;
                if (col >= 0 && col <= 239)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][col] == 0) {
                        angle3++;
                        board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][col] = 1;
                    }
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 7; col < bubbleX / cellImages[0].getWidth() + 7; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 7) emptyRowBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1 <= 18)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] == 0) {
                        emptyRowBelow++;
                        board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] = 1;
                    }
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 5; col < bubbleX / cellImages[0].getWidth() + 5; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 5) emptyRowAbove = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1 >= 1)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] == 0) {
                        emptyRowAbove++;
                        board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] = 1;
                    }
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 3; col < bubbleX / cellImages[0].getWidth() + 3; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 3) comboCount = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 2 >= 1)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] == 0) {
                        comboCount++;
                        board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] = 1;
                    }
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 7; col < bubbleX / cellImages[0].getWidth() + 7; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 7) filledSameRow = 0;
                if (col >= 0 && col <= 239 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][col] >= 0 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][col] < 100)
                    filledSameRow++;
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 7; col < bubbleX / cellImages[0].getWidth() + 7; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 7) filledRowBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1 <= 18)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] >= 0 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] < 100)
                        filledRowBelow++;
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 5; col < bubbleX / cellImages[0].getWidth() + 5; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 5) delay = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1 >= 1)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] >= 0 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] < 100)
                        delay++;
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 3; col < bubbleX / cellImages[0].getWidth() + 3; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 3) count = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 2 >= 1)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] >= 0 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] < 100)
                        count++;
            }
            if (filledSameRow == 0 && filledRowBelow == 0 && delay == 0 && count == 0
                    && angle3 == 0 && emptyRowBelow == 0 && emptyRowAbove == 0 && comboCount == 0) {
                dragActive = 10000;
                return;
            }
            break;

        case 12:
            for (int col = bubbleX / cellImages[0].getWidth() - 5; col < bubbleX / cellImages[0].getWidth() + 5; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 5) angle3 = 0;
                if (col >= 0 && col <= 239)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][col] == 0) {
                        angle3++;
                        board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][col] = 1;
                    }
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 5; col < bubbleX / cellImages[0].getWidth() + 5; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 5) emptyRowBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1 <= 18)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] == 0) {
                        emptyRowBelow++;
                        board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] = 1;
                    }
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 3; col < bubbleX / cellImages[0].getWidth() + 3; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 3) emptyRowAbove = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1 >= 1)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] == 0) {
                        emptyRowAbove++;
                        board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] = 1;
                    }
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 5; col < bubbleX / cellImages[0].getWidth() + 5; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 5) filledSameRow = 0;
                if (col >= 0 && col <= 239 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][col] >= 0 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight()][col] < 100)
                    filledSameRow++;
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 5; col < bubbleX / cellImages[0].getWidth() + 5; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 5) filledRowBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1 <= 18)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] >= 0 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] < 100)
                        filledRowBelow++;
            }
            for (int col = bubbleX / cellImages[0].getWidth() - 3; col < bubbleX / cellImages[0].getWidth() + 3; col++) {
                if (col == bubbleX / cellImages[0].getWidth() - 3) delay = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1 >= 1)
                    if (board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] >= 0 && board[(baseY + 20 - bubbleY - effects[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] < 100)
                        delay++;
            }
            if (filledSameRow == 0 && filledRowBelow == 0 && delay == 0 && angle3 == 0 && emptyRowBelow == 0 && emptyRowAbove == 0) {
                dragActive = 10000;
                return;
            }
            break;

        // ---- 命中目标 ----
        case 100:
            if (delay100 < 1) { delay100++; return; }
            if (crateCount == 0) {
                if (aimX == 0) aimX = 4;
                if (board[row0][col0] < 0) {
                    board[row0][col0 + 1] = -1;
                    board[row0][col0 + 2] = -1;
                    board[row0][col0 + 3] = -1;
                    board[row0][col0 + 4] = -1;
                    board[row0][col0 + 5] = -1;
                    board[row0][col0 + 6] = -1;
                    board[row0][col0 + 7] = -1;
                    board[row0][col0 + 8] = -1;
                    board[row0][col0 + 9] = -1;
                    if (aimX != -1) aimX = 0;
                    armCol = 0;
                    done2 = 0;
                    if (animStepB != -1) animStepB = 0;
                    leftPieceDone = 0;
                    midPieceDone = 0;
                    switch (phase) {
                    case 0:
                        tick = 0;
                        phase = 1;
                        break;
                    case 1:
                        phase = 0;
                        break;
                    }
                    dragActive = 0;
                    centerCameraOnSlot();
                }
            } else {
                if (aimX != -1) aimX = 0;
                armCol = 0;
                done2 = 0;
                if (animStepB != -1) animStepB = 0;
                leftPieceDone = 0;
                midPieceDone = 0;
                switch (phase) {
                case 0:
                    tick = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                dragActive = 0;
                centerCameraOnSlot();
            }
            delay100++;
            return;

        case 200:
            if (delay200 < 1) { delay200++; return; }
            if (crateX == 0) {
                if (aimY == 0) aimY = 1;
                if (board[row1][col1] < 0) {
                    board[row1][col1 + 1] = -1;
                    board[row1][col1 + 2] = -1;
                    board[row1][col1 + 3] = -1;
                    board[row1][col1 + 4] = -1;
                    board[row1][col1 + 5] = -1;
                    board[row1][col1 + 6] = -1;
                    board[row1][col1 + 7] = -1;
                    board[row1][col1 + 8] = -1;
                    board[row1][col1 + 9] = -1;
                    if (aimX != -1) aimX = 0;
                    armCol = 0;
                    done2 = 0;
                    if (animStepB != -1) animStepB = 0;
                    leftPieceDone = 0;
                    midPieceDone = 0;
                    switch (phase) {
                    case 0:
                        tick = 0;
                        phase = 1;
                        break;
                    case 1:
                        phase = 0;
                        break;
                    }
                    dragActive = 0;
                    centerCameraOnSlot();
                }
            } else {
                if (aimX != -1) aimX = 0;
                armCol = 0;
                done2 = 0;
                if (animStepB != -1) animStepB = 0;
                leftPieceDone = 0;
                midPieceDone = 0;
                switch (phase) {
                case 0:
                    tick = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                dragActive = 0;
                centerCameraOnSlot();
            }
            delay200++;
            return;

        case 300:
            if (delay300 < 1) { delay300++; return; }
            if (crateY == 0) {
                if (fireX == 0) fireX = 1;
                if (board[row2][col2] < 0) {
                    board[row2][col2 + 1] = -1;
                    board[row2][col2 + 2] = -1;
                    if (aimX != -1) aimX = 0;
                    armCol = 0;
                    done2 = 0;
                    if (animStepB != -1) animStepB = 0;
                    leftPieceDone = 0;
                    midPieceDone = 0;
                    switch (phase) {
                    case 0:
                        tick = 0;
                        phase = 1;
                        break;
                    case 1:
                        phase = 0;
                        break;
                    }
                    dragActive = 0;
                    centerCameraOnSlot();
                }
            } else {
                if (aimX != -1) aimX = 0;
                armCol = 0;
                done2 = 0;
                if (animStepB != -1) animStepB = 0;
                leftPieceDone = 0;
                midPieceDone = 0;
                switch (phase) {
                case 0:
                    tick = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                dragActive = 0;
                centerCameraOnSlot();
            }
            delay300++;
            return;

        case 1000:
            if (delay1000 < 1) { delay1000++; return; }
            if (fuseTimer == 0) {
                if (animStepB == 0) animStepB = 4;
                if (board[anchorRow1000][anchorCol1000] < 0) {
                    board[anchorRow1000][anchorCol1000 + 1] = -1;
                    board[anchorRow1000][anchorCol1000 + 2] = -1;
                    board[anchorRow1000][anchorCol1000 + 3] = -1;
                    board[anchorRow1000][anchorCol1000 + 4] = -1;
                    board[anchorRow1000][anchorCol1000 + 5] = -1;
                    board[anchorRow1000][anchorCol1000 + 6] = -1;
                    board[anchorRow1000][anchorCol1000 + 7] = -1;
                    board[anchorRow1000][anchorCol1000 + 8] = -1;
                    board[anchorRow1000][anchorCol1000 + 9] = -1;
                    if (aimX != -1) aimX = 0;
                    armCol = 0;
                    done2 = 0;
                    if (animStepB != -1) animStepB = 0;
                    leftPieceDone = 0;
                    midPieceDone = 0;
                    switch (phase) {
                    case 0:
                        bonusScore = 1000;
                        tick = 0;
                        phase = 1;
                        break;
                    case 1:
                        phase = 0;
                        break;
                    }
                    dragActive = 0;
                    centerCameraOnSlot();
                }
            } else {
                if (aimX != -1) aimX = 0;
                armCol = 0;
                done2 = 0;
                if (animStepB != -1) animStepB = 0;
                leftPieceDone = 0;
                midPieceDone = 0;
                switch (phase) {
                case 0:
                    bonusScore = 1000;
                    tick = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                dragActive = 0;
                centerCameraOnSlot();
            }
            delay1000++;
            return;

        case 2000:
            if (delay2000 < 1) { delay2000++; return; }
            if (fuseLength == 0) {
                if (animStepC == 0) animStepC = 1;
                if (board[anchorRow2000][anchorCol2000] < 0) {
                    board[anchorRow2000][anchorCol2000 + 1] = -1;
                    board[anchorRow2000][anchorCol2000 + 2] = -1;
                    board[anchorRow2000][anchorCol2000 + 3] = -1;
                    board[anchorRow2000][anchorCol2000 + 4] = -1;
                    board[anchorRow2000][anchorCol2000 + 5] = -1;
                    board[anchorRow2000][anchorCol2000 + 6] = -1;
                    board[anchorRow2000][anchorCol2000 + 7] = -1;
                    board[anchorRow2000][anchorCol2000 + 8] = -1;
                    board[anchorRow2000][anchorCol2000 + 9] = -1;
                    if (aimX != -1) aimX = 0;
                    armCol = 0;
                    done2 = 0;
                    if (animStepB != -1) animStepB = 0;
                    leftPieceDone = 0;
                    midPieceDone = 0;
                    switch (phase) {
                    case 0:
                        bonusScore = 2000;
                        tick = 0;
                        phase = 1;
                        break;
                    case 1:
                        phase = 0;
                        break;
                    }
                    dragActive = 0;
                    centerCameraOnSlot();
                }
            } else {
                if (aimX != -1) aimX = 0;
                armCol = 0;
                done2 = 0;
                if (animStepB != -1) animStepB = 0;
                leftPieceDone = 0;
                midPieceDone = 0;
                switch (phase) {
                case 0:
                    bonusScore = 2000;
                    tick = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                dragActive = 0;
                centerCameraOnSlot();
            }
            delay2000++;
            return;

        case 3000:
            if (delay3000 < 1) { delay3000++; return; }
            if (blastRadius == 0) {
                if (animStepD == 0) animStepD = 1;
                if (board[anchorRow3000][anchorCol3000] < 0) {
                    board[anchorRow3000][anchorCol3000 + 1] = -1;
                    board[anchorRow3000][anchorCol3000 + 2] = -1;
                    if (aimX != -1) aimX = 0;
                    armCol = 0;
                    done2 = 0;
                    if (animStepB != -1) animStepB = 0;
                    leftPieceDone = 0;
                    midPieceDone = 0;
                    switch (phase) {
                    case 0:
                        bonusScore = 3000;
                        tick = 0;
                        phase = 1;
                        break;
                    case 1:
                        phase = 0;
                        break;
                    }
                    dragActive = 0;
                    centerCameraOnSlot();
                }
            } else {
                if (aimX != -1) aimX = 0;
                armCol = 0;
                done2 = 0;
                if (animStepB != -1) animStepB = 0;
                leftPieceDone = 0;
                midPieceDone = 0;
                switch (phase) {
                case 0:
                    bonusScore = 3000;
                    tick = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                dragActive = 0;
                centerCameraOnSlot();
            }
            delay3000++;
            return;

        // ---- 下落 ----
        case 10000:
            for (int col = 0; col < 240; col++) {
                for (int row = 0; row < 19; row++) {
                    if (row == 0 && col == 0) changedFlag = 0;
                    if (board[row][col] < 0 && board[row + 1][col] == 0) {
                        changedFlag = 1;
                        board[row + 1][col] = -1;
                        board[row][col] = 0;
                    }
                    if (col >= 0) {
                        if (col <= 239 - (ballCountC - 1) && board[row][col] < 0 && board[row][col + 1] < 0 && board[row][col + 2] < 0) {
                            if (board[row + 1][col] == 300 && board[row + 1][col + 1] == 301 && board[row + 1][col + 2] == 301) {
                                changedFlag = 1;
                                board[row + 1][col] = -1;
                                board[row + 1][col + 1] = -1;
                                board[row + 1][col + 2] = -1;
                                board[row][col] = 300;
                                board[row][col + 1] = 301;
                                board[row][col + 2] = 301;
                            }
                            if (board[row + 1][col] == 3000 && board[row + 1][col + 1] == 3001 && board[row + 1][col + 2] == 3001) {
                                changedFlag = 1;
                                board[row + 1][col] = -1;
                                board[row + 1][col + 1] = -1;
                                board[row + 1][col + 2] = -1;
                                board[row][col] = 3000;
                                board[row][col + 1] = 3001;
                                board[row][col + 2] = 3001;
                            }
                        }
                        if (col <= 239 - (ballCountB - 1) && board[row][col] < 0 && board[row][col + 1] < 0 && board[row][col + 2] < 0 && board[row][col + 3] < 0 && board[row][col + 4] < 0 && board[row][col + 5] < 0 && board[row][col + 6] < 0 && board[row][col + 7] < 0 && board[row][col + 8] < 0 && board[row][col + 9] < 0) {
                            if (board[row + 1][col] == 200 && board[row + 1][col + 1] == 201 && board[row + 1][col + 2] == 201 && board[row + 1][col + 3] == 201 && board[row + 1][col + 4] == 201 && board[row + 1][col + 5] == 201 && board[row + 1][col + 6] == 201 && board[row + 1][col + 7] == 201 && board[row + 1][col + 8] == 201 && board[row + 1][col + 9] == 201) {
                                changedFlag = 1;
                                board[row + 1][col] = -1;
                                board[row + 1][col + 1] = -1;
                                board[row + 1][col + 2] = -1;
                                board[row + 1][col + 3] = -1;
                                board[row + 1][col + 4] = -1;
                                board[row + 1][col + 5] = -1;
                                board[row + 1][col + 6] = -1;
                                board[row + 1][col + 7] = -1;
                                board[row + 1][col + 8] = -1;
                                board[row + 1][col + 9] = -1;
                                board[row][col] = 200;
                                board[row][col + 1] = 201;
                                board[row][col + 2] = 201;
                                board[row][col + 3] = 201;
                                board[row][col + 4] = 201;
                                board[row][col + 5] = 201;
                                board[row][col + 6] = 201;
                                board[row][col + 7] = 201;
                                board[row][col + 8] = 201;
                                board[row][col + 9] = 201;
                            }
                            if (board[row + 1][col] == 2000 && board[row + 1][col + 1] == 2001 && board[row + 1][col + 2] == 2001 && board[row + 1][col + 3] == 2001 && board[row + 1][col + 4] == 2001 && board[row + 1][col + 5] == 2001 && board[row + 1][col + 6] == 2001 && board[row + 1][col + 7] == 2001 && board[row + 1][col + 8] == 2001 && board[row + 1][col + 9] == 2001) {
                                changedFlag = 1;
                                board[row + 1][col] = -1;
                                board[row + 1][col + 1] = -1;
                                board[row + 1][col + 2] = -1;
                                board[row + 1][col + 3] = -1;
                                board[row + 1][col + 4] = -1;
                                board[row + 1][col + 5] = -1;
                                board[row + 1][col + 6] = -1;
                                board[row + 1][col + 7] = -1;
                                board[row + 1][col + 8] = -1;
                                board[row + 1][col + 9] = -1;
                                board[row][col] = 2000;
                                board[row][col + 1] = 2001;
                                board[row][col + 2] = 2001;
                                board[row][col + 3] = 2001;
                                board[row][col + 4] = 2001;
                                board[row][col + 5] = 2001;
                                board[row][col + 6] = 2001;
                                board[row][col + 7] = 2001;
                                board[row][col + 8] = 2001;
                                board[row][col + 9] = 2001;
                            }
                            if (board[row + 1][col] == 100 && board[row + 1][col + 1] == 101 && board[row + 1][col + 2] == 101 && board[row + 1][col + 3] == 101 && board[row + 1][col + 4] == 101 && board[row + 1][col + 5] == 101 && board[row + 1][col + 6] == 101 && board[row + 1][col + 7] == 101 && board[row + 1][col + 8] == 101 && board[row + 1][col + 9] == 101) {
                                changedFlag = 1;
                                board[row + 1][col] = -1;
                                board[row + 1][col + 1] = -1;
                                board[row + 1][col + 2] = -1;
                                board[row + 1][col + 3] = -1;
                                board[row + 1][col + 4] = -1;
                                board[row + 1][col + 5] = -1;
                                board[row + 1][col + 6] = -1;
                                board[row + 1][col + 7] = -1;
                                board[row + 1][col + 8] = -1;
                                board[row + 1][col + 9] = -1;
                                board[row][col] = 100;
                                board[row][col + 1] = 101;
                                board[row][col + 2] = 101;
                                board[row][col + 3] = 101;
                                board[row][col + 4] = 101;
                                board[row][col + 5] = 101;
                                board[row][col + 6] = 101;
                                board[row][col + 7] = 101;
                                board[row][col + 8] = 101;
                                board[row][col + 9] = 101;
                            }
                            if (board[row + 1][col] == 1000 && board[row + 1][col + 1] == 1001 && board[row + 1][col + 2] == 1001 && board[row + 1][col + 3] == 1001 && board[row + 1][col + 4] == 1001 && board[row + 1][col + 5] == 1001 && board[row + 1][col + 6] == 1001 && board[row + 1][col + 7] == 1001 && board[row + 1][col + 8] == 1001 && board[row + 1][col + 9] == 1001) {
                                changedFlag = 1;
                                board[row + 1][col] = -1;
                                board[row + 1][col + 1] = -1;
                                board[row + 1][col + 2] = -1;
                                board[row + 1][col + 3] = -1;
                                board[row + 1][col + 4] = -1;
                                board[row + 1][col + 5] = -1;
                                board[row + 1][col + 6] = -1;
                                board[row + 1][col + 7] = -1;
                                board[row + 1][col + 8] = -1;
                                board[row + 1][col + 9] = -1;
                                board[row][col] = 1000;
                                board[row][col + 1] = 1001;
                                board[row][col + 2] = 1001;
                                board[row][col + 3] = 1001;
                                board[row][col + 4] = 1001;
                                board[row][col + 5] = 1001;
                                board[row][col + 6] = 1001;
                                board[row][col + 7] = 1001;
                                board[row][col + 8] = 1001;
                                board[row][col + 9] = 1001;
                            }
                        }
                    }
                    if (row == 18 && col == 239 && changedFlag == 0) {
                        if (aimX != -1) aimX = 0;
                        armCol = 0;
                        done2 = 0;
                        if (animStepB != -1) animStepB = 0;
                        leftPieceDone = 0;
                        midPieceDone = 0;
                        dragActive = 0;
                        switch (phase) {
                        case 0:
                            tick = 0;
                            phase = 1;
                            break;
                        case 1:
                            phase = 0;
                            break;
                        }
                        centerCameraOnSlot();
                    }
                }
            }
            break;
        }
    }
}
