import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

final class BattleCanvas extends Canvas {

    private static final int EFFECT_NONE = -1;

    private static final int BALL_ANIME_ELIMINATION_START = 4;

    private static final int BALL_ANIME_ELIMINATION_END = 10;

    private int baseY;

    int gameState;

    int gameMode;

    private int level;

    private int score;

    private int highScore;

    private int frameCount;

    private int menuIndex;

    private int phase;

    private int bonusScore;

    private Image[] cellImages;

    private Image[] armImages;

    private Image[] effects;

    private int[][] board;

    private int[] armOffsetX = { 13, -11, -12, -6, -12, -4, 0, 0 };

    private int[][] armOffsetX2 = { { -2, -2, -2 }, { -2, -1, -1 }, { 1, 1, 1 }, { 5, 1, 4 }, { 2, 0, 1 }, { -2, -1, -2 } };

    private int[][] armOffsetY2 = { { -2, 2, -3 }, { -2, 2, 2 }, { 0, 1, 0 }, { -2, -1, -2 }, { -2, -2, -2 }, { 0, 0, 0 } };

    private int[][] bowOffsetX = { { 5, 5 }, { 9, 6 }, { 10, 8 }, { 9, 8 }, { 10, 7 }, { 12, 7 } };

    private int[][] anchorTable = { { -6, -6 }, { -6, -5 }, { -6, -5 }, { 2, 1 }, { 6, 5 }, { 9, 4 } };

    private int animStepA;

    private int animStepB;

    private int animStepC;

    private int animStepD;

    private int row1;

    private int col1;

    private int ballCountA = 10;

    private int ballCountB = 10;

    private int ballCountC = 3;

    private int anchorRow1000;

    private int anchorCol1000;

    private int anchorRow3000;

    private int anchorCol3000;

    private int anchorRow2000;

    private int anchorCol2000;

    private int angleBucketA;

    private int angleBucketB;

    private int armCol;

    private int cursorY;

    private int angleA;

    private int angleBucketC;

    private int angleBucketD;

    private int leftPieceDone;

    private int midPieceDone;

    private int nextDelay;

    private int aimAngle;

    private int angleC;

    private int angleD;

    private int angleE;

    private int bubbleX;

    private int bubbleY;

    private int dragActive;

    private int dragStartX;

    private int angle2;

    private int posX;

    private int posY;

    private int direction;

    private void updateSequenceA() {
        if (animStepA >= 1 && animStepA <= 7) {
            if (animStepA == 7) {
                board[row1][col1] = -1;
                board[row1][col1 + 1] = -1;
                board[row1][col1 + 2] = -1;
                board[row1][col1 + 3] = -1;
                board[row1][col1 + 4] = -1;
                board[row1][col1 + 5] = -1;
                board[row1][col1 + 6] = -1;
                board[row1][col1 + 7] = -1;
                board[row1][col1 + 8] = -1;
                board[row1][col1 + 9] = -1;
                animStepA = -1;
            } else {
                animStepA++;
            }
        }

        switch (armCol) {
        case 1:
            if (dragActive == 0) {
                posX = 0 + col1 * cellImages[0].getWidth() + armOffsetX[0] + armOffsetX2[angleBucketB][1] - 4 + bowOffsetX[angleBucketB][1]
                        + effects[0].getWidth() / 2;
                posY = baseY + 20 - row1 * cellImages[0].getHeight() - 13 - armImages[0].getHeight() + armOffsetY2[angleBucketB][1]
                        + anchorTable[angleBucketB][1] + effects[0].getHeight();

                switch (angleBucketB) {
                case 0:
                case 1:
                case 2:
                case 3:
                    angle2 = sine(180 - angleC) * cursorY;
                    dragStartX = cosine(180 - angleC) * cursorY;
                    break;
                case 4:
                case 5:
                    angle2 = sine(180 - (0 - angleC)) * cursorY;
                    dragStartX = cosine(180 - (0 - angleC)) * cursorY;
                    direction = 1;
                    break;
                }

                dragActive = 1;
            }
            armCol++;
            break;

        }
    }

    private void updateSequenceB() {
        if (animStepB >= 1 && animStepB <= 3) {
            if (animStepB == 3) {
                if (animStepB != EFFECT_NONE) {
                    animStepB = 0;
                    return;
                }
            } else {
                animStepB++;
                if (animStepB == 2 && dragActive == 0) {
                    bubbleX = posX;
                    bubbleY = posY;
                    angle2 = sine(angleA) * nextDelay;
                    dragStartX = cosine(angleA) * nextDelay;
                    dragActive = 1;
                    return;
                }
            }
        } else if (animStepB >= BALL_ANIME_ELIMINATION_START && animStepB <= BALL_ANIME_ELIMINATION_END) {
            if (animStepB == BALL_ANIME_ELIMINATION_END) {
                board[anchorRow1000][anchorCol1000] = -1;
                board[anchorRow1000][anchorCol1000 + 1] = -1;
                board[anchorRow1000][anchorCol1000 + 2] = -1;
                board[anchorRow1000][anchorCol1000 + 3] = -1;
                board[anchorRow1000][anchorCol1000 + 4] = -1;
                board[anchorRow1000][anchorCol1000 + 5] = -1;
                board[anchorRow1000][anchorCol1000 + 6] = -1;
                board[anchorRow1000][anchorCol1000 + 7] = -1;
                board[anchorRow1000][anchorCol1000 + 8] = -1;
                board[anchorRow1000][anchorCol1000 + 9] = -1;
                bonusScore = 0;
                animStepB = EFFECT_NONE;
                return;
            } else {
                animStepB++;
                return;
            }
        }
    }

    private void updateSequenceC() {
        if (animStepD >= 1 && animStepD <= 16) {
            if (animStepD == 16) {
                board[anchorRow3000][anchorCol3000] = -1;
                board[anchorRow3000][anchorCol3000 + 1] = -1;
                board[anchorRow3000][anchorCol3000 + 2] = -1;
                bonusScore = 0;
                animStepD = -1;
            } else {
                animStepD++;
            }
        }
        switch (midPieceDone) {
        case 1:
            if (dragActive == 0) {
                bubbleX = posX;
                bubbleY = posY;
                switch (angleBucketC) {
                case 0:
                case 1:
                case 2:
                case 3:
                    angle2 = sine(angleD) * nextDelay;
                    dragStartX = cosine(angleD) * nextDelay;
                    break;
                case 4:
                case 5:
                    angle2 = sine(0 - angleD) * nextDelay;
                    dragStartX = cosine(0 - angleD) * nextDelay;
                    direction = 1;
                    break;
                }
                dragActive = 1;
            }
            midPieceDone++;
            break;
        }
    }

    private void updateSequenceD() {
        if (animStepC >= 1 && animStepC <= 7) {
            if (animStepC == 7) {
                board[anchorRow2000][anchorCol2000] = -1;
                board[anchorRow2000][anchorCol2000 + 1] = -1;
                board[anchorRow2000][anchorCol2000 + 2] = -1;
                board[anchorRow2000][anchorCol2000 + 3] = -1;
                board[anchorRow2000][anchorCol2000 + 4] = -1;
                board[anchorRow2000][anchorCol2000 + 5] = -1;
                board[anchorRow2000][anchorCol2000 + 6] = -1;
                board[anchorRow2000][anchorCol2000 + 7] = -1;
                board[anchorRow2000][anchorCol2000 + 8] = -1;
                board[anchorRow2000][anchorCol2000 + 9] = -1;
                bonusScore = 0;
                animStepC = -1;
            } else {
                animStepC++;
            }
        }

        switch (leftPieceDone) {
        case 1:
            if (dragActive == 0) {
                bubbleX = posX;
                bubbleY = posY;
                switch (angleBucketD) {
                case 0:
                case 1:
                case 2:
                case 3:
                    angle2 = sine(angleE) * nextDelay;
                    dragStartX = cosine(angleE) * nextDelay;
                    break;
                case 4:
                case 5:
                    angle2 = sine(0 - angleE) * nextDelay;
                    dragStartX = cosine(0 - angleE) * nextDelay;
                    direction = 1;
                    break;
                }
                dragActive = 1;
            }
            leftPieceDone++;
            break;
        }
    }

    // Maps each angle in degrees to a direction bucket used to pick sprite offsets.
    private void classifyAngles() {

        if (aimAngle >= 0 && aimAngle <= 21) {
            angleBucketA = 3;
        } else if (aimAngle > 21 && aimAngle <= 45) {
            angleBucketA = 2;
        } else if (aimAngle > 45 && aimAngle <= 69) {
            angleBucketA = 1;
        } else if (aimAngle > 69 && aimAngle <= 90) {
            angleBucketA = 0;
        } else if (aimAngle >= -24 && aimAngle < 0) {
            angleBucketA = 4;
        } else if (aimAngle >= -45 && aimAngle < -24) {
            angleBucketA = 4;
        }

        if (angleC >= 0 && angleC <= 21) {
            angleBucketB = 3;
        } else if (angleC > 21 && angleC <= 45) {
            angleBucketB = 2;
        } else if (angleC > 45 && angleC <= 69) {
            angleBucketB = 1;
        } else if (angleC > 69 && angleC <= 90) {
            angleBucketB = 0;
        } else if (angleC >= -24 && angleC < 0) {
            angleBucketB = 4;
        } else if (angleC >= -45 && angleC < -24) {
            angleBucketB = 4;
        }

        if (angleD >= 0 && angleD <= 21) {
            angleBucketC = 3;
        } else if (angleD > 21 && angleD <= 45) {
            angleBucketC = 2;
        } else if (angleD > 45 && angleD <= 69) {
            angleBucketC = 1;
        } else if (angleD > 69 && angleD <= 90) {
            angleBucketC = 0;
        } else if (angleD >= -24 && angleD < 0) {
            angleBucketC = 4;
        } else if (angleD >= -45 && angleD < -24) {
            angleBucketC = 4;
        }

        if (angleE >= 0 && angleE <= 21) {
            angleBucketD = 3;
        } else if (angleE > 21 && angleE <= 45) {
            angleBucketD = 2;
        } else if (angleE > 45 && angleE <= 69) {
            angleBucketD = 1;
        } else if (angleE > 69 && angleE <= 90) {
            angleBucketD = 0;
        } else if (angleE >= -24 && angleE < 0) {
            angleBucketD = 4;
        } else if (angleE >= -45 && angleE < -24) {
            angleBucketD = 4;
        }

    }

    // Builds the initial 20x240 board layout row by row.
    private void initBoard() {
        board = new int[20][240];

        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 240; j++) {
                if (i < 8) {
                    board[i][j] = 0;
                } else if (i == 8) {
                    if (j >= 0 && j <= 69) {
                        board[i][j] = 0;
                    } else if (j >= 73 && j <= 73 + (ballCountB - 1)) {
                        if (j == 73) {
                            board[i][j] = 200;
                        } else {
                            board[i][j] = 201;
                        }
                    } else if (j >= 86 && j <= 149) {
                        board[i][j] = 0;
                    } else if (j >= 158 && j <= 158 + (ballCountC - 1)) {
                        if (j == 158) {
                            board[i][j] = 3000;
                        } else {
                            board[i][j] = 3001;
                        }
                    } else if (j >= 172 && j <= 172 + (ballCountA - 1)) {
                        if (j == 172) {
                            board[i][j] = 1000;
                        } else {
                            board[i][j] = 1001;
                        }
                    } else if (j >= 184 && j <= 239) {
                        board[i][j] = 0;
                    } else {
                        board[i][j] = -1;
                    }

                } else if (i == 9) {
                    if (j >= 3 && j <= 66) {
                        board[i][j] = 0;
                    } else if (j >= 89 && j <= 146) {
                        board[i][j] = 0;
                    } else if (j >= 187 && j <= 239) {
                        board[i][j] = 0;
                    } else {
                        board[i][j] = -1;
                    }

                } else if (i == 10) {
                    if (j >= 6 && j <= 63) {
                        board[i][j] = 0;
                    } else if (j >= 92 && j <= 143) {
                        board[i][j] = 0;
                    } else if (j >= 190 && j <= 239) {
                        board[i][j] = 0;
                    } else {
                        board[i][j] = -1;
                    }

                } else if (i == 11) {
                    if (j >= 6 && j <= 63) {
                        board[i][j] = 0;
                    } else if (j >= 95 && j <= 140) {
                        board[i][j] = 0;
                    } else if (j >= 193 && j <= 236) {
                        board[i][j] = 0;
                    } else {
                        board[i][j] = -1;
                    }

                } else if (i == 12) {
                    if (j >= 9 && j <= 60) {
                        board[i][j] = 0;
                    } else if (j >= 98 && j <= 137) {
                        board[i][j] = 0;
                    } else if (j >= 196 && j <= 233) {
                        board[i][j] = 0;
                    } else {
                        board[i][j] = -1;
                    }

                } else if (i == 13) {
                    if (j >= 12 && j <= 57) {
                        board[i][j] = 0;
                    } else if (j >= 58 && j <= 58 + (ballCountC - 1)) {
                        if (j == 58) {
                            board[i][j] = 300;
                        } else {
                            board[i][j] = 301;
                        }
                    } else if (j >= 101 && j <= 134) {
                        board[i][j] = 0;
                    } else if (j >= 199 && j <= 229) {
                        board[i][j] = 0;
                    } else {
                        board[i][j] = -1;
                    }

                } else if (i == 14) {
                    if (j >= 15 && j <= 54) {
                        board[i][j] = 0;
                    } else if (j >= 104 && j <= 131) {
                        board[i][j] = 0;
                    } else if (j >= 213 && j <= 213 + (ballCountB - 1)) {
                        if (j == 213) {
                            board[i][j] = 2000;
                        } else {
                            board[i][j] = 2001;
                        }
                    } else {
                        board[i][j] = -1;
                    }

                } else if (i == 15) {
                    if (j >= 18 && j <= 51) {
                        board[i][j] = 0;
                    } else if (j >= 107 && j <= 128) {
                        board[i][j] = 0;
                    } else {
                        board[i][j] = -1;
                    }

                } else if (i == 16) {
                    if (j >= 21 && j <= 48) {
                        board[i][j] = 0;
                    } else if (j >= 110 && j <= 125) {
                        board[i][j] = 0;
                    } else {
                        board[i][j] = -1;
                    }
                } else if (i == 17) {
                    if (j >= 28 && j <= 28 + (ballCountA - 1)) {
                        if (j == 28) {
                            board[i][j] = 100;
                        } else {
                            board[i][j] = 101;
                        }
                    } else {
                        board[i][j] = -1;
                    }

                } else {
                    board[i][j] = -1;
                }
            }
        }
    }

}
