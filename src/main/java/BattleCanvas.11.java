import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Custom Canvas for the game screen.
 */
final class BattleCanvas extends Canvas {

    private int screenWidth;
    private int baseY;

    int score;

    private int level;

    int frame;

    private int phase;

    private int animStepA;

    boolean paused;

    private Image[] cellImages;

    private Image[] bombImages;
    private Image[] specialImages;
    private Image[] highlightFrames;

    private int[][] board;

    private int dropTimer;

    private int[] offsets = {-8, 3, 14, 11, -4, -5, 0};
    private int[] power = {-4, -17, -19, -13, -10, -13, -13};

    private int[][] frameOffsetX = {{-2, -2, -2}, {-2, -1, -1}, {1, 1, 1}, {5, 1, 4}, {2, 0, 1}, {-2, -1, -2}};
    private int[][] frameOffsetY = {{-2, 2, -3}, {-2, 2, 2}, {0, 1, 0}, {-2, -1, -2}, {-2, -2, -2}, {0, 0, 0}};
    private int[][] launchOffsetX = {{5, 5}, {9, 6}, {10, 8}, {9, 8}, {10, 7}, {12, 7}};
    private int[][] launchOffsetY = {{-6, -6}, {-6, -5}, {-6, -5}, {2, 1}, {6, 5}, {9, 4}};

    private int points;
    private int explosionTimer;
    private int animStepC;
    private int animStepD;

    private int row0;
    private int col0;
    // shot animation coordinates
    private int row2;
    private int col2;

    private int angle;
    private int bootIndex;

    // shot animation state
    private int done2;

    private int bombOffset;
    private int shotSpeed;
    private int shotAngle;

    private int menuIndex;
    private int swing;
    private int shieldStrength;
    private int hitX;
    private int hitY;
    private int aimAngle;

    private void placeBlock(int row, int col, int kind, int polarity) {
        if (col + kind - 1 < 239) {
            if (board[row][col + kind] < 0) {
                if (row > 0) {
                    if (board[row - 1][col + kind - 1] == 0) {
                        if (col + kind - 1 + kind <= 239) {
                            switch (polarity) {
                                case 0:
                                    if ((board[row - 1][col + kind - 1 + 1] < 0 && board[row - 1][col + kind - 1 + 2] < 0 && board[row - 1][col + kind - 1 + 3] < 0 && board[row - 1][col + kind - 1 + 4] < 0 && board[row - 1][col + kind - 1 + 5] < 0
                                            && board[row - 1][col + kind - 1 + 6] < 0 && board[row - 1][col + kind - 1 + 7] < 0 && board[row - 1][col + kind - 1 + 8] < 0 && board[row - 1][col + kind - 1 + 9] < 0 && board[row - 1][col + kind - 1 + 10] < 0
                                            && board[row - 2][col + kind - 1 + 1] == 0 && board[row - 2][col + kind - 1 + 2] == 0 && board[row - 2][col + kind - 1 + 3] == 0 && board[row - 2][col + kind - 1 + 4] == 0 && board[row - 2][col + kind - 1 + 5] == 0
                                            && board[row - 2][col + kind - 1 + 6] == 0 && board[row - 2][col + kind - 1 + 7] == 0 && board[row - 2][col + kind - 1 + 8] == 0 && board[row - 2][col + kind - 1 + 9] == 0 && board[row - 2][col + kind - 1 + 10] == 0)) {
                                        board[row][col] = -1;
                                        board[row][col + 1] = -1;
                                        board[row][col + 2] = -1;
                                        board[row][col + 3] = -1;
                                        board[row][col + 4] = -1;
                                        board[row][col + 5] = -1;
                                        board[row][col + 6] = -1;
                                        board[row][col + 7] = -1;
                                        board[row][col + 8] = -1;
                                        board[row][col + 9] = -1;
                                        board[row - 1][col + kind - 1 + 1] = 1000;
                                        board[row - 1][col + kind - 1 + 2] = 1001;
                                        board[row - 1][col + kind - 1 + 3] = 1001;
                                        board[row - 1][col + kind - 1 + 4] = 1001;
                                        board[row - 1][col + kind - 1 + 5] = 1001;
                                        board[row - 1][col + kind - 1 + 6] = 1001;
                                        board[row - 1][col + kind - 1 + 7] = 1001;
                                        board[row - 1][col + kind - 1 + 8] = 1001;
                                        board[row - 1][col + kind - 1 + 9] = 1001;
                                        board[row - 1][col + kind - 1 + 10] = 1001;
                                    } else if (board[row - 1][col + kind - 1 + 1] == 0) {
                                        board[row][col] = -1;
                                        board[row][col + 1] = 1000;
                                        board[row][col + 9 + 1] = 1001;
                                    }
                                    break;
                                case 1:
                                    if ((board[row - 1][col + kind - 1 + 1] < 0 && board[row - 1][col + kind - 1 + 2] < 0 && board[row - 1][col + kind - 1 + 3] < 0 && board[row - 1][col + kind - 1 + 4] < 0 && board[row - 1][col + kind - 1 + 5] < 0
                                            && board[row - 1][col + kind - 1 + 6] < 0 && board[row - 1][col + kind - 1 + 7] < 0 && board[row - 1][col + kind - 1 + 8] < 0 && board[row - 1][col + kind - 1 + 9] < 0 && board[row - 1][col + kind - 1 + 10] < 0
                                            && board[row - 2][col + kind - 1 + 1] == 0 && board[row - 2][col + kind - 1 + 2] == 0 && board[row - 2][col + kind - 1 + 3] == 0 && board[row - 2][col + kind - 1 + 4] == 0 && board[row - 2][col + kind - 1 + 5] == 0
                                            && board[row - 2][col + kind - 1 + 6] == 0 && board[row - 2][col + kind - 1 + 7] == 0 && board[row - 2][col + kind - 1 + 8] == 0 && board[row - 2][col + kind - 1 + 9] == 0 && board[row - 2][col + kind - 1 + 10] == 0)) {
                                        board[row][col] = -1;
                                        board[row][col + 1] = -1;
                                        board[row][col + 2] = -1;
                                        board[row][col + 3] = -1;
                                        board[row][col + 4] = -1;
                                        board[row][col + 5] = -1;
                                        board[row][col + 6] = -1;
                                        board[row][col + 7] = -1;
                                        board[row][col + 8] = -1;
                                        board[row][col + 9] = -1;
                                        board[row - 1][col + kind - 1 + 1] = 2000;
                                        board[row - 1][col + kind - 1 + 2] = 2001;
                                        board[row - 1][col + kind - 1 + 3] = 2001;
                                        board[row - 1][col + kind - 1 + 4] = 2001;
                                        board[row - 1][col + kind - 1 + 5] = 2001;
                                        board[row - 1][col + kind - 1 + 6] = 2001;
                                        board[row - 1][col + kind - 1 + 7] = 2001;
                                        board[row - 1][col + kind - 1 + 8] = 2001;
                                        board[row - 1][col + kind - 1 + 9] = 2001;
                                        board[row - 1][col + kind - 1 + 10] = 2001;
                                    } else if (board[row - 1][col + kind - 1 + 1] == 0) {
                                        board[row][col] = -1;
                                        board[row][col + 1] = 2000;
                                        board[row][col + 9 + 1] = 2001;
                                    }
                                    break;
                                case 2:
                                    if ((board[row - 1][col + kind - 1 + 1] < 0 && board[row - 1][col + kind - 1 + 2] < 0 && board[row - 1][col + kind - 1 + 3] < 0 && board[row - 2][col + kind - 1 + 1] == 0 && board[row - 2][col + kind - 1 + 2] == 0 && board[row - 2][col + kind - 1 + 3] == 0)) {
                                        board[row][col] = -1;
                                        board[row][col + 1] = -1;
                                        board[row][col + 2] = -1;
                                        board[row - 1][col + kind - 1 + 1] = 3000;
                                        board[row - 1][col + kind - 1 + 2] = 3001;
                                        board[row - 1][col + kind - 1 + 3] = 3001;
                                    } else if (board[row - 1][col + kind - 1 + 1] == 0) {
                                        board[row][col] = -1;
                                        board[row][col + 1] = 3000;
                                        board[row][col + 2 + 1] = 3001;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // handle position next to boundary
                        } else {
                            board[row][col] = -1;
                            switch (polarity) {
                                case 0:
                                    board[row][col + 1] = 1000;
                                    board[row][col + 9 + 1] = 1001;
                                    break;
                                case 1:
                                    board[row][col + 1] = 2000;
                                    board[row][col + 9 + 1] = 2001;
                                    break;
                                case 2:
                                    board[row][col + 1] = 3000;
                                    board[row][col + 2 + 1] = 3001;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // requested position is at boundary
                } else {
                    board[row][col] = -1;
                    switch (polarity) {
                        case 0:
                            board[row][col + 1] = 1000;
                            board[row][col + 9 + 1] = 1001;
                            break;
                        case 1:
                            board[row][col + 1] = 2000;
                            board[row][col + 9 + 1] = 2001;
                            break;
                        case 2:
                            board[row][col + 1] = 3000;
                            board[row][col + 2 + 1] = 3001;
                            break;
                        default:
                            break;
                    }
                }
                // step down one row ahead when the cells there are free
            } else if (row < 19 && col + kind + kind < 239) {
                switch (polarity) {
                    case 0:
                        if (board[row][col + kind] == 0 && board[row][col + kind + 1] == 0 && board[row][col + kind + 2] == 0 && board[row][col + kind + 3] == 0 && board[row][col + kind + 4] == 0 && board[row][col + kind + 5] == 0 && board[row][col + kind + 6] == 0 && board[row][col + kind + 7] == 0 && board[row][col + kind + 8] == 0 && board[row][col + kind + 9] == 0
                                && board[row + 1][col + kind] < 0 && board[row + 1][col + kind + 1] < 0 && board[row + 1][col + kind + 2] < 0 && board[row + 1][col + kind + 3] < 0 && board[row + 1][col + kind + 4] < 0 && board[row + 1][col + kind + 5] < 0 && board[row + 1][col + kind + 6] < 0 && board[row + 1][col + kind + 7] < 0 && board[row + 1][col + kind + 8] < 0 && board[row + 1][col + kind + 9] < 0) {
                            board[row][col] = -1;
                            board[row][col + 1] = -1;
                            board[row][col + 2] = -1;
                            board[row][col + 3] = -1;
                            board[row][col + 4] = -1;
                            board[row][col + 5] = -1;
                            board[row][col + 6] = -1;
                            board[row][col + 7] = -1;
                            board[row][col + 8] = -1;
                            board[row][col + 9] = -1;
                            board[row + 1][col + kind] = 1000;
                            board[row + 1][col + kind + 1] = 1001;
                            board[row + 1][col + kind + 2] = 1001;
                            board[row + 1][col + kind + 3] = 1001;
                            board[row + 1][col + kind + 4] = 1001;
                            board[row + 1][col + kind + 5] = 1001;
                            board[row + 1][col + kind + 6] = 1001;
                            board[row + 1][col + kind + 7] = 1001;
                            board[row + 1][col + kind + 8] = 1001;
                            board[row + 1][col + kind + 9] = 1001;
                        }
                        break;
                    case 1:
                        if (board[row][col + kind] == 0 && board[row][col + kind + 1] == 0 && board[row][col + kind + 2] == 0 && board[row][col + kind + 3] == 0 && board[row][col + kind + 4] == 0 && board[row][col + kind + 5] == 0 && board[row][col + kind + 6] == 0 && board[row][col + kind + 7] == 0 && board[row][col + kind + 8] == 0 && board[row][col + kind + 9] == 0
                                && board[row + 1][col + kind] < 0 && board[row + 1][col + kind + 1] < 0 && board[row + 1][col + kind + 2] < 0 && board[row + 1][col + kind + 3] < 0 && board[row + 1][col + kind + 4] < 0 && board[row + 1][col + kind + 5] < 0 && board[row + 1][col + kind + 6] < 0 && board[row + 1][col + kind + 7] < 0 && board[row + 1][col + kind + 8] < 0 && board[row + 1][col + kind + 9] == 0) {
                            board[row][col] = -1;
                            board[row][col + 1] = -1;
                            board[row][col + 2] = -1;
                            board[row][col + 3] = -1;
                            board[row][col + 4] = -1;
                            board[row][col + 5] = -1;
                            board[row][col + 6] = -1;
                            board[row][col + 7] = -1;
                            board[row][col + 8] = -1;
                            board[row][col + 9] = -1;
                            board[row + 1][col + kind] = 2000;
                            board[row + 1][col + kind + 1] = 2001;
                            board[row + 1][col + kind + 2] = 2001;
                            board[row + 1][col + kind + 3] = 2001;
                            board[row + 1][col + kind + 4] = 2001;
                            board[row + 1][col + kind + 5] = 2001;
                            board[row + 1][col + kind + 6] = 2001;
                            board[row + 1][col + kind + 7] = 2001;
                            board[row + 1][col + kind + 8] = 2001;
                            board[row + 1][col + kind + 9] = 2001;
                        }
                        break;
                    case 2:
                        if (board[row][col + kind] == 0 && board[row][col + kind + 1] == 0 && board[row][col + kind + 2] == 0
                                && board[row + 1][col + kind] < 0 && board[row + 1][col + kind + 1] < 0 && board[row + 1][col + kind + 2] < 0) {
                            board[row][col] = -1;
                            board[row][col + 1] = -1;
                            board[row][col + 2] = -1;
                            board[row + 1][col + kind] = 3000;
                            board[row + 1][col + kind + 1] = 3001;
                            board[row + 1][col + kind + 2] = 3001;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // cycle the animation frame of the moving block
        switch (polarity) {
            case 1:
                if (animStepC == 0) {
                    animStepC = 18;
                } else if (animStepC >= 18 && animStepC < 21) {
                    animStepC++;
                } else if (animStepC == 21) {
                    animStepC = 18;
                }
                break;
            case 2:
                if (animStepD == 0) {
                    animStepD = 17;
                } else if (animStepD >= 17 && animStepD < 20) {
                    ++animStepD;
                } else if (animStepD == 20) {
                    animStepD = 17;
                }
                break;
            default:
                break;
        }
        centerCameraOnSlot();
        if (animStepA > 0) {
            animStepA--;
        } else {
            if (animStepD != -1) {
                animStepD = 0;
            }
            if (animStepC != -1) {
                animStepC = 0;
            }
            dropTimer = 0;
        }
    }

    private void advanceStage() {
        if (points >= 1 && points <= 3) {
            if (points == 3) {
                points = 0;
                return;
            }
            points++;
            if (points == 2 && menuIndex == 0) {
                hitX = 0 + col0 * cellImages[0].getWidth() + offsets[points] + highlightFrames[0].getWidth() / 2 + 1;
                hitY = baseY + 20 - row0 * cellImages[0].getHeight() - specialImages[0].getHeight() + power[points] + highlightFrames[0].getHeight() - 2;
                if (angle >= 0) {
                    shieldStrength = lookupSine(180 - angle) * bombOffset;
                    swing = lookupCosine(180 - angle) * bombOffset;
                } else {
                    shieldStrength = lookupSine(180 - (0 - angle)) * bombOffset;
                    swing = lookupCosine(180 - (0 - angle)) * bombOffset;
                    aimAngle = 1;
                }
                menuIndex = 1;
            }
        } else if (points >= 4 && points <= 10) {
            if (points == 10) {
                board[row0][col0] = -1;
                board[row0][col0 + 1] = -1;
                board[row0][col0 + 2] = -1;
                board[row0][col0 + 3] = -1;
                board[row0][col0 + 4] = -1;
                board[row0][col0 + 5] = -1;
                board[row0][col0 + 6] = -1;
                board[row0][col0 + 7] = -1;
                board[row0][col0 + 8] = -1;
                board[row0][col0 + 9] = -1;
                points = -1;
                return;
            }
            points++;
        }
    }

    private void updateShot() {
        if (explosionTimer >= 1 && explosionTimer <= 16) {
            if (explosionTimer == 16) {
                board[row2][col2] = -1;
                board[row2][col2 + 1] = -1;
                board[row2][col2 + 2] = -1;
                explosionTimer = -1;
            } else {
                explosionTimer++;
            }
        }
        switch (done2) {
            case 1:
                if (menuIndex == 0) {
                    hitX = 0 + col2 * cellImages[0].getWidth() + frameOffsetX[bootIndex][1] + launchOffsetX[bootIndex][1] + highlightFrames[0].getWidth() / 2;
                    hitY = baseY + 20 - row2 * cellImages[0].getHeight() - bombImages[0].getHeight() + frameOffsetY[bootIndex][1] + launchOffsetY[bootIndex][1] + highlightFrames[0].getHeight();
                    switch (bootIndex) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            shieldStrength = lookupSine(180 - shotAngle) * shotSpeed;
                            swing = lookupCosine(180 - shotAngle) * shotSpeed;
                            break;
                        case 4:
                        case 5:
                            shieldStrength = lookupSine(180 - (0 - shotAngle)) * shotSpeed;
                            swing = lookupCosine(180 - (0 - shotAngle)) * shotSpeed;
                            aimAngle = 1;
                            break;
                        default:
                            break;
                    }
                    menuIndex = 1;
                }
                done2++;
                break;
            default:
                break;
        }
    }
}
