import javax.microedition.lcdui.Canvas;

final class BattleCanvas extends Canvas {
    private int state;
    int mode;
    private int slot;
    private int[][] board;
    private int typeOneFrame;
    private int typeTwoFrame;

    // 长条方块落定: 检查相邻行能否容纳, 能则整条移过去, 否则尝试把条头往前挪一格
    private void settleBlock(int row, int col, int offset, int kind) {
        if (col > 0) {
            if (board[row][col - 1] < 0) {
                if (row > 0) {
                    if (board[row - 1][col - 1] < 0) {
                        if (col - offset >= 0) {
                            switch (kind) {
                                case 0:
                                    if (board[row - 1][col - 1] < 0 && board[row - 1][col - 2] < 0 && board[row - 1][col - 3] < 0
                                            && board[row - 1][col - 4] < 0 && board[row - 1][col - 5] < 0
                                            && board[row - 1][col - 6] < 0 && board[row - 1][col - 7] < 0
                                            && board[row - 1][col - 8] < 0 && board[row - 1][col - 9] < 0
                                            && board[row - 1][col - 10] < 0 && board[row - 2][col - 1] == 0
                                            && board[row - 2][col - 2] == 0 && board[row - 2][col - 3] == 0
                                            && board[row - 2][col - 4] == 0 && board[row - 2][col - 5] == 0
                                            && board[row - 2][col - 6] == 0 && board[row - 2][col - 7] == 0
                                            && board[row - 2][col - 8] == 0 && board[row - 2][col - 9] == 0
                                            && board[row - 2][col - 10] == 0) {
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
                                        board[row - 1][col - offset] = 100;
                                        board[row - 1][col - offset + 1] = 101;
                                        board[row - 1][col - offset + 2] = 101;
                                        board[row - 1][col - offset + 3] = 101;
                                        board[row - 1][col - offset + 4] = 101;
                                        board[row - 1][col - offset + 5] = 101;
                                        board[row - 1][col - offset + 6] = 101;
                                        board[row - 1][col - offset + 7] = 101;
                                        board[row - 1][col - offset + 8] = 101;
                                        board[row - 1][col - offset + 9] = 101;
                                        break;
                                    }
                                    if (board[row - 1][col - 1] == 0) {
                                        board[row][col + 9] = -1;
                                        board[row][col] = 101;
                                        board[row][col - 1] = 100;
                                    }
                                    break;
                                case 1:
                                    if (board[row - 1][col - 1] < 0 && board[row - 1][col - 2] < 0 && board[row - 1][col - 3] < 0
                                            && board[row - 1][col - 4] < 0 && board[row - 1][col - 5] < 0
                                            && board[row - 1][col - 6] < 0 && board[row - 1][col - 7] < 0
                                            && board[row - 1][col - 8] < 0 && board[row - 1][col - 9] < 0
                                            && board[row - 1][col - 10] < 0 && board[row - 2][col - 1] == 0
                                            && board[row - 2][col - 2] == 0 && board[row - 2][col - 3] == 0
                                            && board[row - 2][col - 4] == 0 && board[row - 2][col - 5] == 0
                                            && board[row - 2][col - 6] == 0 && board[row - 2][col - 7] == 0
                                            && board[row - 2][col - 8] == 0 && board[row - 2][col - 9] == 0
                                            && board[row - 2][col - 10] == 0) {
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
                                        board[row - 1][col - offset] = 200;
                                        board[row - 1][col - offset + 1] = 201;
                                        board[row - 1][col - offset + 2] = 201;
                                        board[row - 1][col - offset + 3] = 201;
                                        board[row - 1][col - offset + 4] = 201;
                                        board[row - 1][col - offset + 5] = 201;
                                        board[row - 1][col - offset + 6] = 201;
                                        board[row - 1][col - offset + 7] = 201;
                                        board[row - 1][col - offset + 8] = 201;
                                        board[row - 1][col - offset + 9] = 201;
                                        break;
                                    }
                                    if (board[row - 1][col - 1] == 0) {
                                        board[row][col + 9] = -1;
                                        board[row][col] = 201;
                                        board[row][col - 1] = 200;
                                    }
                                    break;
                                case 2:
                                    if (board[row - 1][col - 1] < 0 && board[row - 1][col - 2] < 0 && board[row - 1][col - 3] < 0
                                            && board[row - 2][col - 1] == 0 && board[row - 2][col - 2] == 0
                                            && board[row - 2][col - 3] == 0) {
                                        board[row][col] = -1;
                                        board[row][col + 1] = -1;
                                        board[row][col + 2] = -1;
                                        board[row - 1][col - offset] = 300;
                                        board[row - 1][col - offset + 1] = 301;
                                        board[row - 1][col - offset + 2] = 301;
                                        break;
                                    }
                                    if (board[row - 1][col - 1] == 0) {
                                        board[row][col + 2] = -1;
                                        board[row][col] = 301;
                                        board[row][col - 1] = 300;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else if (board[row - 1][col - 1] == 0) {
                        switch (kind) {
                            case 0:
                                board[row][col + 9] = -1;
                                board[row][col] = 101;
                                board[row][col - 1] = 100;
                                break;
                            case 1:
                                board[row][col + 9] = -1;
                                board[row][col] = 201;
                                board[row][col - 1] = 200;
                                break;
                            case 2:
                                board[row][col + 2] = -1;
                                board[row][col] = 301;
                                board[row][col - 1] = 300;
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else if (row < 19 && col - offset >= 0) {
                switch (kind) {
                    case 0:
                        if (board[row][col - 1] == 0 && board[row][col - 2] == 0 && board[row][col - 3] == 0 && board[row][col - 4] == 0
                                && board[row][col - 5] == 0 && board[row][col - 6] == 0 && board[row][col - 7] == 0
                                && board[row][col - 8] == 0 && board[row][col - 9] == 0 && board[row][col - 10] == 0
                                && board[row + 1][col - 1] < 0 && board[row + 1][col - 2] < 0 && board[row + 1][col - 3] < 0
                                && board[row + 1][col - 4] < 0 && board[row + 1][col - 5] < 0 && board[row + 1][col - 6] < 0
                                && board[row + 1][col - 7] < 0 && board[row + 1][col - 8] < 0 && board[row + 1][col - 9] < 0
                                && board[row + 1][col - 10] < 0) {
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
                            board[row + 1][col - offset] = 100;
                            board[row + 1][col - offset + 1] = 101;
                            board[row + 1][col - offset + 2] = 101;
                            board[row + 1][col - offset + 3] = 101;
                            board[row + 1][col - offset + 4] = 101;
                            board[row + 1][col - offset + 5] = 101;
                            board[row + 1][col - offset + 6] = 101;
                            board[row + 1][col - offset + 7] = 101;
                            board[row + 1][col - offset + 8] = 101;
                            board[row + 1][col - offset + 9] = 101;
                        }
                        break;
                    case 1:
                        if (board[row][col - 1] == 0 && board[row][col - 2] == 0 && board[row][col - 3] == 0 && board[row][col - 4] == 0
                                && board[row][col - 5] == 0 && board[row][col - 6] == 0 && board[row][col - 7] == 0
                                && board[row][col - 8] == 0 && board[row][col - 9] == 0 && board[row][col - 10] == 0
                                && board[row + 1][col - 1] < 0 && board[row + 1][col - 2] < 0 && board[row + 1][col - 3] < 0
                                && board[row + 1][col - 4] < 0 && board[row + 1][col - 5] < 0 && board[row + 1][col - 6] < 0
                                && board[row + 1][col - 7] < 0 && board[row + 1][col - 8] < 0 && board[row + 1][col - 9] < 0
                                && board[row + 1][col - 10] < 0) {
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
                            board[row + 1][col - offset] = 200;
                            board[row + 1][col - offset + 1] = 201;
                            board[row + 1][col - offset + 2] = 201;
                            board[row + 1][col - offset + 3] = 201;
                            board[row + 1][col - offset + 4] = 201;
                            board[row + 1][col - offset + 5] = 201;
                            board[row + 1][col - offset + 6] = 201;
                            board[row + 1][col - offset + 7] = 201;
                            board[row + 1][col - offset + 8] = 201;
                            board[row + 1][col - offset + 9] = 201;
                        }
                        break;
                    case 2:
                        if (board[row][col - 1] == 0 && board[row][col - 2] == 0 && board[row][col - 3] == 0 && board[row + 1][col - 1] < 0
                                && board[row + 1][col - 2] < 0 && board[row + 1][col - 3] < 0) {
                            board[row][col] = -1;
                            board[row][col + 1] = -1;
                            board[row][col + 2] = -1;
                            board[row + 1][col - offset] = 300;
                            board[row + 1][col - offset + 1] = 301;
                            board[row + 1][col - offset + 2] = 301;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // 特殊方块动画帧循环
        switch (kind) {
            case 1:
                if (typeOneFrame == 0) {
                    typeOneFrame = 18;
                    break;
                }
                if (typeOneFrame >= 18 && typeOneFrame < 21) {
                    typeOneFrame++;
                    break;
                }
                if (typeOneFrame == 21) {
                    typeOneFrame = 18;
                }
                break;
            case 2:
                if (typeTwoFrame == 0) {
                    typeTwoFrame = 17;
                    break;
                }
                if (typeTwoFrame >= 17 && typeTwoFrame < 20) {
                    typeTwoFrame++;
                    break;
                }
                if (typeTwoFrame == 20) {
                    typeTwoFrame = 17;
                }
                break;
            default:
                break;
        }
        centerCameraOnSlot();
    }
}
