import javax.microedition.lcdui.Canvas;

final class BattleCanvas extends Canvas {
  private static final int BLOCK_P_LEFT = 100;
  private static final int BLOCK_P_RIGHT = 101;
  private static final int BLOCK_P2_LEFT = 200;
  private static final int BLOCK_P2_RIGHT = 201;
  private static final int BLOCK_P3_LEFT = 300;
  private static final int BLOCK_P3_RIGHT = 301;

  // marks a cell the piece has left
  private static final int VACATED = -1;
  private static final int TYPE_LONG_1 = 0;
  private static final int TYPE_LONG_2 = 1;
  private static final int TYPE_SHORT = 2;

  private int screenWidth;
  int cameraX;
  private int anchorX;
  private int[][] board;
  private int aimY;
  private int fireX;

  private void placePiece(int row, int col, int span, int type) {
    if (col + span - 1 < 239) {
      if (board[row][col + span] < 0) {
        if (row > 0) {
          if (board[row - 1][col + span - 1] == 0) {
            if (col + span - 1 + span <= 239) {
              switch (type) {
                case TYPE_LONG_1:
                  if (board[row - 1][col + span - 1 + 1] < 0
                      && board[row - 1][col + span - 1 + 2] < 0
                      && board[row - 1][col + span - 1 + 3] < 0
                      && board[row - 1][col + span - 1 + 4] < 0
                      && board[row - 1][col + span - 1 + 5] < 0
                      && board[row - 1][col + span - 1 + 6] < 0
                      && board[row - 1][col + span - 1 + 7] < 0
                      && board[row - 1][col + span - 1 + 8] < 0
                      && board[row - 1][col + span - 1 + 9] < 0
                      && board[row - 1][col + span - 1 + 10] < 0
                      && board[row - 2][col + span - 1 + 1] == 0
                      && board[row - 2][col + span - 1 + 2] == 0
                      && board[row - 2][col + span - 1 + 3] == 0
                      && board[row - 2][col + span - 1 + 4] == 0
                      && board[row - 2][col + span - 1 + 5] == 0
                      && board[row - 2][col + span - 1 + 6] == 0
                      && board[row - 2][col + span - 1 + 7] == 0
                      && board[row - 2][col + span - 1 + 8] == 0
                      && board[row - 2][col + span - 1 + 9] == 0
                      && board[row - 2][col + span - 1 + 10] == 0) {
                    board[row][col] = VACATED;
                    board[row][col + 1] = VACATED;
                    board[row][col + 2] = VACATED;
                    board[row][col + 3] = VACATED;
                    board[row][col + 4] = VACATED;
                    board[row][col + 5] = VACATED;
                    board[row][col + 6] = VACATED;
                    board[row][col + 7] = VACATED;
                    board[row][col + 8] = VACATED;
                    board[row][col + 9] = VACATED;
                    board[row - 1][col + span - 1 + 1] = BLOCK_P_LEFT;
                    board[row - 1][col + span - 1 + 2] = BLOCK_P_RIGHT;
                    board[row - 1][col + span - 1 + 3] = BLOCK_P_RIGHT;
                    board[row - 1][col + span - 1 + 4] = BLOCK_P_RIGHT;
                    board[row - 1][col + span - 1 + 5] = BLOCK_P_RIGHT;
                    board[row - 1][col + span - 1 + 6] = BLOCK_P_RIGHT;
                    board[row - 1][col + span - 1 + 7] = BLOCK_P_RIGHT;
                    board[row - 1][col + span - 1 + 8] = BLOCK_P_RIGHT;
                    board[row - 1][col + span - 1 + 9] = BLOCK_P_RIGHT;
                    board[row - 1][col + span - 1 + 10] = BLOCK_P_RIGHT;
                  } else if (board[row - 1][col + span - 1 + 1] == 0) {
                    board[row][col] = VACATED;
                    board[row][col + 1] = BLOCK_P_LEFT;
                    board[row][col + 9 + 1] = BLOCK_P_RIGHT;
                  }
                  break;
                case TYPE_LONG_2:
                  if (board[row - 1][col + span - 1 + 1] < 0
                      && board[row - 1][col + span - 1 + 2] < 0
                      && board[row - 1][col + span - 1 + 3] < 0
                      && board[row - 1][col + span - 1 + 4] < 0
                      && board[row - 1][col + span - 1 + 5] < 0
                      && board[row - 1][col + span - 1 + 6] < 0
                      && board[row - 1][col + span - 1 + 7] < 0
                      && board[row - 1][col + span - 1 + 8] < 0
                      && board[row - 1][col + span - 1 + 9] < 0
                      && board[row - 1][col + span - 1 + 10] < 0
                      && board[row - 2][col + span - 1 + 1] == 0
                      && board[row - 2][col + span - 1 + 2] == 0
                      && board[row - 2][col + span - 1 + 3] == 0
                      && board[row - 2][col + span - 1 + 4] == 0
                      && board[row - 2][col + span - 1 + 5] == 0
                      && board[row - 2][col + span - 1 + 6] == 0
                      && board[row - 2][col + span - 1 + 7] == 0
                      && board[row - 2][col + span - 1 + 8] == 0
                      && board[row - 2][col + span - 1 + 9] == 0
                      && board[row - 2][col + span - 1 + 10] == 0) {
                    board[row][col] = VACATED;
                    board[row][col + 1] = VACATED;
                    board[row][col + 2] = VACATED;
                    board[row][col + 3] = VACATED;
                    board[row][col + 4] = VACATED;
                    board[row][col + 5] = VACATED;
                    board[row][col + 6] = VACATED;
                    board[row][col + 7] = VACATED;
                    board[row][col + 8] = VACATED;
                    board[row][col + 9] = VACATED;
                    board[row - 1][col + span - 1 + 1] = BLOCK_P2_LEFT;
                    board[row - 1][col + span - 1 + 2] = BLOCK_P2_RIGHT;
                    board[row - 1][col + span - 1 + 3] = BLOCK_P2_RIGHT;
                    board[row - 1][col + span - 1 + 4] = BLOCK_P2_RIGHT;
                    board[row - 1][col + span - 1 + 5] = BLOCK_P2_RIGHT;
                    board[row - 1][col + span - 1 + 6] = BLOCK_P2_RIGHT;
                    board[row - 1][col + span - 1 + 7] = BLOCK_P2_RIGHT;
                    board[row - 1][col + span - 1 + 8] = BLOCK_P2_RIGHT;
                    board[row - 1][col + span - 1 + 9] = BLOCK_P2_RIGHT;
                    board[row - 1][col + span - 1 + 10] = BLOCK_P2_RIGHT;
                  } else if (board[row - 1][col + span - 1 + 1] == 0) {
                    board[row][col] = VACATED;
                    board[row][col + 1] = BLOCK_P2_LEFT;
                    board[row][col + 9 + 1] = BLOCK_P2_RIGHT;
                  }
                  break;
                case TYPE_SHORT:
                  if (board[row - 1][col + span - 1 + 1] < 0
                      && board[row - 1][col + span - 1 + 2] < 0
                      && board[row - 1][col + span - 1 + 3] < 0
                      && board[row - 2][col + span - 1 + 1] == 0
                      && board[row - 2][col + span - 1 + 2] == 0
                      && board[row - 2][col + span - 1 + 3] == 0) {
                    board[row][col] = VACATED;
                    board[row][col + 1] = VACATED;
                    board[row][col + 2] = VACATED;
                    board[row - 1][col + span - 1 + 1] = BLOCK_P3_LEFT;
                    board[row - 1][col + span - 1 + 2] = BLOCK_P3_RIGHT;
                    board[row - 1][col + span - 1 + 3] = BLOCK_P3_RIGHT;
                  } else if (board[row - 1][col + span - 1 + 1] == 0) {
                    board[row][col] = VACATED;
                    board[row][col + 1] = BLOCK_P3_LEFT;
                    board[row][col + 2 + 1] = BLOCK_P3_RIGHT;
                  }
                  break;
              }
            } else {
              board[row][col] = VACATED;
              switch (type) {
                case TYPE_LONG_1:
                  board[row][col + 1] = BLOCK_P_LEFT;
                  board[row][col + 9 + 1] = BLOCK_P_RIGHT;
                  break;
                case TYPE_LONG_2:
                  board[row][col + 1] = BLOCK_P2_LEFT;
                  board[row][col + 9 + 1] = BLOCK_P2_RIGHT;
                  break;
                case TYPE_SHORT:
                  board[row][col + 1] = BLOCK_P3_LEFT;
                  board[row][col + 2 + 1] = BLOCK_P3_RIGHT;
                  break;
              }
            }
          }
        } else {
          board[row][col] = VACATED;
          switch (type) {
            case TYPE_LONG_1:
              board[row][col + 1] = BLOCK_P_LEFT;
              board[row][col + 9 + 1] = BLOCK_P_RIGHT;
              break;
            case TYPE_LONG_2:
              board[row][col + 1] = BLOCK_P2_LEFT;
              board[row][col + 9 + 1] = BLOCK_P2_RIGHT;
              break;
            case TYPE_SHORT:
              board[row][col + 1] = BLOCK_P3_LEFT;
              board[row][col + 2 + 1] = BLOCK_P3_RIGHT;
              break;
          }
        }
      } else if (row < 19 && col + span + span < 239) {
        // the cells ahead are free on this row: drop the piece one row down
        switch (type) {
          case TYPE_LONG_1:
            if (board[row][col + span] == 0
                && board[row][col + span + 1] == 0
                && board[row][col + span + 2] == 0
                && board[row][col + span + 3] == 0
                && board[row][col + span + 4] == 0
                && board[row][col + span + 5] == 0
                && board[row][col + span + 6] == 0
                && board[row][col + span + 7] == 0
                && board[row][col + span + 8] == 0
                && board[row][col + span + 9] == 0
                && board[row + 1][col + span] < 0
                && board[row + 1][col + span + 1] < 0
                && board[row + 1][col + span + 2] < 0
                && board[row + 1][col + span + 3] < 0
                && board[row + 1][col + span + 4] < 0
                && board[row + 1][col + span + 5] < 0
                && board[row + 1][col + span + 6] < 0
                && board[row + 1][col + span + 7] < 0
                && board[row + 1][col + span + 8] < 0
                && board[row + 1][col + span + 9] < 0) {
              board[row][col] = VACATED;
              board[row][col + 1] = VACATED;
              board[row][col + 2] = VACATED;
              board[row][col + 3] = VACATED;
              board[row][col + 4] = VACATED;
              board[row][col + 5] = VACATED;
              board[row][col + 6] = VACATED;
              board[row][col + 7] = VACATED;
              board[row][col + 8] = VACATED;
              board[row][col + 9] = VACATED;
              board[row + 1][col + span] = BLOCK_P_LEFT;
              board[row + 1][col + span + 1] = BLOCK_P_RIGHT;
              board[row + 1][col + span + 2] = BLOCK_P_RIGHT;
              board[row + 1][col + span + 3] = BLOCK_P_RIGHT;
              board[row + 1][col + span + 4] = BLOCK_P_RIGHT;
              board[row + 1][col + span + 5] = BLOCK_P_RIGHT;
              board[row + 1][col + span + 6] = BLOCK_P_RIGHT;
              board[row + 1][col + span + 7] = BLOCK_P_RIGHT;
              board[row + 1][col + span + 8] = BLOCK_P_RIGHT;
              board[row + 1][col + span + 9] = BLOCK_P_RIGHT;
            }
            break;
          case TYPE_LONG_2:
            if (board[row][col + span] == 0
                && board[row][col + span + 1] == 0
                && board[row][col + span + 2] == 0
                && board[row][col + span + 3] == 0
                && board[row][col + span + 4] == 0
                && board[row][col + span + 5] == 0
                && board[row][col + span + 6] == 0
                && board[row][col + span + 7] == 0
                && board[row][col + span + 8] == 0
                && board[row][col + span + 9] == 0
                && board[row + 1][col + span] < 0
                && board[row + 1][col + span + 1] < 0
                && board[row + 1][col + span + 2] < 0
                && board[row + 1][col + span + 3] < 0
                && board[row + 1][col + span + 4] < 0
                && board[row + 1][col + span + 5] < 0
                && board[row + 1][col + span + 6] < 0
                && board[row + 1][col + span + 7] < 0
                && board[row + 1][col + span + 8] < 0
                && board[row + 1][col + span + 9] < 0) {
              board[row][col] = VACATED;
              board[row][col + 1] = VACATED;
              board[row][col + 2] = VACATED;
              board[row][col + 3] = VACATED;
              board[row][col + 4] = VACATED;
              board[row][col + 5] = VACATED;
              board[row][col + 6] = VACATED;
              board[row][col + 7] = VACATED;
              board[row][col + 8] = VACATED;
              board[row][col + 9] = VACATED;
              board[row + 1][col + span] = BLOCK_P2_LEFT;
              board[row + 1][col + span + 1] = BLOCK_P2_RIGHT;
              board[row + 1][col + span + 2] = BLOCK_P2_RIGHT;
              board[row + 1][col + span + 3] = BLOCK_P2_RIGHT;
              board[row + 1][col + span + 4] = BLOCK_P2_RIGHT;
              board[row + 1][col + span + 5] = BLOCK_P2_RIGHT;
              board[row + 1][col + span + 6] = BLOCK_P2_RIGHT;
              board[row + 1][col + span + 7] = BLOCK_P2_RIGHT;
              board[row + 1][col + span + 8] = BLOCK_P2_RIGHT;
              board[row + 1][col + span + 9] = BLOCK_P2_RIGHT;
            }
            break;
          case TYPE_SHORT:
            if (board[row][col + span] == 0
                && board[row][col + span + 1] == 0
                && board[row][col + span + 2] == 0
                && board[row + 1][col + span] < 0
                && board[row + 1][col + span + 1] < 0
                && board[row + 1][col + span + 2] < 0) {
              board[row][col] = VACATED;
              board[row][col + 1] = VACATED;
              board[row][col + 2] = VACATED;
              board[row + 1][col + span] = BLOCK_P3_LEFT;
              board[row + 1][col + span + 1] = BLOCK_P3_RIGHT;
              board[row + 1][col + span + 2] = BLOCK_P3_RIGHT;
            }
            break;
        }
      }
    }
    // cycle the animation counters of the second and third piece types
    switch (type) {
      case TYPE_LONG_2:
        if (aimY == 0) {
          aimY = 18;
        } else if (aimY >= 18 && aimY < 21) {
          aimY++;
        } else if (aimY == 21) {
          aimY = 18;
        }
        break;
      case TYPE_SHORT:
        if (fireX == 0) {
          fireX = 17;
        } else if (fireX >= 17 && fireX < 20) {
          fireX++;
        } else if (fireX == 20) {
          fireX = 17;
        }
        break;
    }
    centerCameraOnSlot();
  }
}
