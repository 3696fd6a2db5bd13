import javax.microedition.lcdui.Canvas;

final class BattleCanvas extends Canvas {
  private int screenWidth;
  int cursorX;
  private int animationTick;
  /**
   * Обратный отчет до действия.
   */
  private int actionCountdown;
  private int[][] board;

  private int dropTimer;
  private int animStepC;
  private int animStepD;

  /**
   * Укладывает фигуру указанного типа в клетку (x, y) игрового поля с учетом
   * соседних столбцов, затем обновляет шаги анимации и камеру.
   */
  private void placePiece2(int x, int y, int shift, int type) {
    if (y > 0) {
      if (board[x][y - 1] < 0) {
        if (x > 0) {
          if (board[x - 1][y - 1] < 0) {
            if (y - shift >= 0) {
              switch (type) {
                case 0:
                  if (board[x - 1][y - 1] >= 0 || board[x - 1][y - 2] >= 0
                      || board[x - 1][y - 3] >= 0 || board[x - 1][y - 4] >= 0
                      || board[x - 1][y - 5] >= 0 || board[x - 1][y - 6] >= 0
                      || board[x - 1][y - 7] >= 0 || board[x - 1][y - 8] >= 0
                      || board[x - 1][y - 9] >= 0 || board[x - 1][y - 10] >= 0
                      || board[x - 2][y - 1] != 0 || board[x - 2][y - 2] != 0
                      || board[x - 2][y - 3] != 0 || board[x - 2][y - 4] != 0
                      || board[x - 2][y - 5] != 0 || board[x - 2][y - 6] != 0
                      || board[x - 2][y - 7] != 0 || board[x - 2][y - 8] != 0
                      || board[x - 2][y - 9] != 0
                      || board[x - 2][y - 10] != 0) {
                    if (board[x - 1][y - 1] == 0) {
                      board[x][y + 9] = -1;
                      board[x][y] = 1001;
                      board[x][y - 1] = 1000;
                    }
                    break;
                  }
                  board[x][y] = -1;
                  board[x][y + 1] = -1;
                  board[x][y + 2] = -1;
                  board[x][y + 3] = -1;
                  board[x][y + 4] = -1;
                  board[x][y + 5] = -1;
                  board[x][y + 6] = -1;
                  board[x][y + 7] = -1;
                  board[x][y + 8] = -1;
                  board[x][y + 9] = -1;
                  board[x - 1][y - shift] = 1000;
                  board[x - 1][y - shift + 1] = 1001;
                  board[x - 1][y - shift + 2] = 1001;
                  board[x - 1][y - shift + 3] = 1001;
                  board[x - 1][y - shift + 4] = 1001;
                  board[x - 1][y - shift + 5] = 1001;
                  board[x - 1][y - shift + 6] = 1001;
                  board[x - 1][y - shift + 7] = 1001;
                  board[x - 1][y - shift + 8] = 1001;
                  board[x - 1][y - shift + 9] = 1001;
                  break;
                case 1:
                  if (board[x - 1][y - 1] >= 0 || board[x - 1][y - 2] >= 0
                      || board[x - 1][y - 3] >= 0 || board[x - 1][y - 4] >= 0
                      || board[x - 1][y - 5] >= 0 || board[x - 1][y - 6] >= 0
                      || board[x - 1][y - 7] >= 0 || board[x - 1][y - 8] >= 0
                      || board[x - 1][y - 9] >= 0 || board[x - 1][y - 10] >= 0
                      || board[x - 2][y - 1] != 0 || board[x - 2][y - 2] != 0
                      || board[x - 2][y - 3] != 0 || board[x - 2][y - 4] != 0
                      || board[x - 2][y - 5] != 0 || board[x - 2][y - 6] != 0
                      || board[x - 2][y - 7] != 0 || board[x - 2][y - 8] != 0
                      || board[x - 2][y - 9] != 0
                      || board[x - 2][y - 10] != 0) {
                    if (board[x - 1][y - 1] == 0) {
                      board[x][y + 9] = -1;
                      board[x][y] = 2001;
                      board[x][y - 1] = 2000;
                    }
                    break;
                  }
                  board[x][y] = -1;
                  board[x][y + 1] = -1;
                  board[x][y + 2] = -1;
                  board[x][y + 3] = -1;
                  board[x][y + 4] = -1;
                  board[x][y + 5] = -1;
                  board[x][y + 6] = -1;
                  board[x][y + 7] = -1;
                  board[x][y + 8] = -1;
                  board[x][y + 9] = -1;
                  board[x - 1][y - shift] = 2000;
                  board[x - 1][y - shift + 1] = 2001;
                  board[x - 1][y - shift + 2] = 2001;
                  board[x - 1][y - shift + 3] = 2001;
                  board[x - 1][y - shift + 4] = 2001;
                  board[x - 1][y - shift + 5] = 2001;
                  board[x - 1][y - shift + 6] = 2001;
                  board[x - 1][y - shift + 7] = 2001;
                  board[x - 1][y - shift + 8] = 2001;
                  board[x - 1][y - shift + 9] = 2001;
                  break;
                case 2:
                  if (board[x - 1][y - 1] >= 0 || board[x - 1][y - 2] >= 0
                      || board[x - 1][y - 3] >= 0 || board[x - 2][y - 1] != 0
                      || board[x - 2][y - 2] != 0
                      || board[x - 2][y - 3] != 0) {
                    if (board[x - 1][y - 1] == 0) {
                      board[x][y + 2] = -1;
                      board[x][y] = 3001;
                      board[x][y - 1] = 3000;
                    }
                    break;
                  }
                  board[x][y] = -1;
                  board[x][y + 1] = -1;
                  board[x][y + 2] = -1;
                  board[x - 1][y - shift] = 3000;
                  board[x - 1][y - shift + 1] = 3001;
                  board[x - 1][y - shift + 2] = 3001;
                  break;
                default:
                  break;
              }
            }
          } else if (board[x - 1][y - 1] == 0) {
            switch (type) {
              case 0:
                board[x][y + 9] = -1;
                board[x][y] = 1001;
                board[x][y - 1] = 1000;
                break;
              case 1:
                board[x][y + 9] = -1;
                board[x][y] = 2001;
                board[x][y - 1] = 2000;
                break;
              case 2:
                board[x][y + 2] = -1;
                board[x][y] = 3001;
                board[x][y - 1] = 3000;
                break;
              default:
                break;
            } 
          } 
        } else {
          switch (type) {
            case 0:
              board[x][y + 9] = -1;
              board[x][y] = 1001;
              board[x][y - 1] = 1000;
              break;
            case 1:
              board[x][y + 9] = -1;
              board[x][y] = 2001;
              board[x][y - 1] = 2000;
              break;
            case 2:
              board[x][y + 2] = -1;
              board[x][y] = 3001;
              board[x][y - 1] = 3000;
              break;
            default:
              break;
          } 
        } 
      } else if (x < 19 && y - shift >= 0) {
        switch (type) {
          case 0:
            if (board[x][y - 1] == 0 && board[x][y - 2] == 0
                && board[x][y - 3] == 0 && board[x][y - 4] == 0
                && board[x][y - 5] == 0 && board[x][y - 6] == 0
                && board[x][y - 7] == 0 && board[x][y - 8] == 0
                && board[x][y - 9] == 0 && board[x][y - 10] == 0
                && board[x + 1][y - 1] < 0 && board[x + 1][y - 2] < 0
                && board[x + 1][y - 3] < 0 && board[x + 1][y - 4] < 0
                && board[x + 1][y - 5] < 0 && board[x + 1][y - 6] < 0
                && board[x + 1][y - 7] < 0 && board[x + 1][y - 8] < 0
                && board[x + 1][y - 9] < 0 && board[x + 1][y - 10] < 0) {
              board[x][y] = -1;
              board[x][y + 1] = -1;
              board[x][y + 2] = -1;
              board[x][y + 3] = -1;
              board[x][y + 4] = -1;
              board[x][y + 5] = -1;
              board[x][y + 6] = -1;
              board[x][y + 7] = -1;
              board[x][y + 8] = -1;
              board[x][y + 9] = -1;
              board[x + 1][y - shift] = 1000;
              board[x + 1][y - shift + 1] = 1001;
              board[x + 1][y - shift + 2] = 1001;
              board[x + 1][y - shift + 3] = 1001;
              board[x + 1][y - shift + 4] = 1001;
              board[x + 1][y - shift + 5] = 1001;
              board[x + 1][y - shift + 6] = 1001;
              board[x + 1][y - shift + 7] = 1001;
              board[x + 1][y - shift + 8] = 1001;
              board[x + 1][y - shift + 9] = 1001;
            } 
            break;
          case 1:
            if (board[x][y - 1] == 0 && board[x][y - 2] == 0
                && board[x][y - 3] == 0 && board[x][y - 4] == 0
                && board[x][y - 5] == 0 && board[x][y - 6] == 0
                && board[x][y - 7] == 0 && board[x][y - 8] == 0
                && board[x][y - 9] == 0 && board[x][y - 10] == 0
                && board[x + 1][y - 1] < 0 && board[x + 1][y - 2] < 0
                && board[x + 1][y - 3] < 0 && board[x + 1][y - 4] < 0
                && board[x + 1][y - 5] < 0 && board[x + 1][y - 6] < 0
                && board[x + 1][y - 7] < 0 && board[x + 1][y - 8] < 0
                && board[x + 1][y - 9] < 0 && board[x + 1][y - 10] < 0) {
              board[x][y] = -1;
              board[x][y + 1] = -1;
              board[x][y + 2] = -1;
              board[x][y + 3] = -1;
              board[x][y + 4] = -1;
              board[x][y + 5] = -1;
              board[x][y + 6] = -1;
              board[x][y + 7] = -1;
              board[x][y + 8] = -1;
              board[x][y + 9] = -1;
              board[x + 1][y - shift] = 2000;
              board[x + 1][y - shift + 1] = 2001;
              board[x + 1][y - shift + 2] = 2001;
              board[x + 1][y - shift + 3] = 2001;
              board[x + 1][y - shift + 4] = 2001;
              board[x + 1][y - shift + 5] = 2001;
              board[x + 1][y - shift + 6] = 2001;
              board[x + 1][y - shift + 7] = 2001;
              board[x + 1][y - shift + 8] = 2001;
              board[x + 1][y - shift + 9] = 2001;
            } 
            break;
          case 2:
            if (board[x][y - 1] == 0 && board[x][y - 2] == 0
                && board[x][y - 3] == 0 && board[x + 1][y - 1] < 0
                && board[x + 1][y - 2] < 0 && board[x + 1][y - 3] < 0) {
              board[x][y] = -1;
              board[x][y + 1] = -1;
              board[x][y + 2] = -1;
              board[x + 1][y - shift] = 3000;
              board[x + 1][y - shift + 1] = 3001;
              board[x + 1][y - shift + 2] = 3001;
            } 
            break;
          default:
            break;
        } 
      } 
    } 
    switch (type) {
      case 1:
        if (animStepC == 0) {
          animStepC = 18;
          break;
        } 
        if (animStepC >= 18 && animStepC < 21) {
          animStepC++;
          break;
        } 
        if (animStepC == 21)
          animStepC = 18; 
        break;
      case 2:
        if (animStepD == 0) {
          animStepD = 17;
          break;
        } 
        if (animStepD >= 17 && animStepD < 20) {
          animStepD++;
          break;
        } 
        if (animStepD == 20)
          animStepD = 17; 
        break;
      default:
        break;
    } 
    centerCameraOnSlot();
    if (actionCountdown > 0) {
      actionCountdown--;
      return;
    } 
    if (animStepD != -1)
      animStepD = 0; 
    if (animStepC != -1)
      animStepC = 0; 
    dropTimer = 0;
  }

}
