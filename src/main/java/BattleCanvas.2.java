import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class BattleCanvas extends Canvas {
	private MatchstickWars game;

	private int screenWidth;
	private int baseY;

	int score;
	private int frame; /** ループ回数 */
	int level;
	int cursorCol; /** 画面の項目 */
	private int offsetX2;
	private int phase;
	private int menuIndex2;
	private int choice;
	private int tick;
	private int horizontalSpeed;
	private int gravity;
	private int dragSteps;
	private int landingAttempts;
	private int actionCountdown;
	private int actionKind;
	private int bonusScore;
	private int angle3;
	private int emptyRowBelow;
	private int emptyRowAbove;
	private int comboCount;
	private int bonusCount;
	private int delay100;
	private int delay200;
	private int delay300;
	private int delay1000;
	private int delay2000;
	private int delay3000;
	boolean paused;
	boolean finished;
	private Image background;
	private Image[] cellImages;
	private Image[] barrelImages;
	private Image[] armImages;
	private Image[] armFrames;
	private Image[] shotImages;
	private Image[] effects;
	private Image[] digitImages;
	private Image overlayImage;
	private Random random = new Random();
	private String[] menuItems = {"Continue", "New Game", "Sound On", "Main Menu", "Exit"};
	private int[][] board; /** ゲーム画面 **/
	private int scrollX; /** 画面の動きを反映 */
	private int mapHeight;
	private int dropTimer;
	private int cameraX;
	private int cameraY;
	private int spawnCount;
	private int activeTeam;
	private int[] tileYOffsets = {0, -2, -3, -7, -6, -3, -4, -2, -2, -2, -2, -2, -2, -2, -2, -2, -1};
	private int[] offsetX = {-8, 3, 14, 11, -4, -5, 0};
	private int[] offsetY = {-4, -17, -19, -13, -10, -13, -13};
	private int[] armOffsetX = {13, -11, -12, -6, -12, -4, 0, 0};
	private int[][] armOffsetX2 = {{-2, -2, -2}, {-2, -1, -1}, {1, 1, 1}, {5, 1, 4}, {2, 0, 1}, {-2, -1, -2}};
	private int[][] armOffsetY2 = {{-2, 2, -3}, {-2, 2, 2}, {0, 1, 0}, {-2, -1, -2}, {-2, -2, -2}, {0, 0, 0}};
	private int[][] bowOffsetX = {{5, 5}, {9, 6}, {10, 8}, {9, 8}, {10, 7}, {12, 7}};
	private int[][] anchorTable = {{-6, -6}, {-6, -5}, {-6, -5}, {2, 1}, {6, 5}, {9, 4}};
	private int[] damageTable = {0, 0, 0, 0, 0, 0};
	private int aimX;
	private int aimY;
	private int fireX;
	private int animStepB;
	private int animStepC;
	private int animStepD;
	private int selectedSlot;
	private int hitFlag;
	private int ballCountA = 10;
	private int ballCountB = 10;
	private int ballCountC = 3;
	private int anchorRow1000;
	private int anchorCol1000;
	private int anchorRow3000;
	private int anchorCol3000;
	private int anchorRow2000;
	private int anchorCol2000;
	private int changedFlag;
	private int angle;
	private int angleBucketA;
	private int angleBucketB;
	private int armCol;
	private int done2;
	private int cursorX;
	private int cursorY;
	private int menuIndex;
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
	private int angle0;
	private int angle22;
	private int angle1;
	private int crateCount;
	private int crateX;
	private int crateY;
	private int fuseTimer;
	private int fuseLength;
	private int blastRadius;
	private int fieldCols = 7;
	private int fieldRows = 5;
	private int fieldDepth = 3;
	private int initialLeftSpeed = 7;
	private int initialMidSpeed = 5;
	private int initialRightSpeed = 3;
	private int dragStartX;
	private int holdTicks;
	private int dragActive;
	private int shotSpeed;
	private int animFrame;
	private int posX;
	private int posY;
	private int direction;

	/** 繰り返しループ */
	public final void paint(Graphics graphics) {
		graphics.setFont(game.font);
		if (!paused && !finished) {
			switch (cursorCol) {

			/** ゲーム内容 */
			case 0:
				if (frame < 10000) {
					frame++;
				} else {
					frame = 1;
				}
				if (phase == 0 || phase == 1) {
					if (frame % 10 == 0 && offsetX2 > 0) {
						offsetX2--;
					}
				}
				updateControls();
				drawShots();
				classifyAngles();
				graphics.drawImage(background, 0, 0, 20);
				if (dragActive == 1) {
					switch (phase) {
					case 0:
						if (dragStartX
								+ (posX - shotSpeed * animFrame / 100000)
								- (posX - shotSpeed * (animFrame - 1)
										/ 100000) >= screenWidth / 2
								&& dragStartX
										+ (posX - shotSpeed * animFrame
												/ 100000)
										- (posX - shotSpeed
												* (animFrame - 1) / 100000) <= (screenWidth << 1)
												+ screenWidth / 2
								&& animFrame >= 1) {
							scrollX += posX - shotSpeed * animFrame
									/ 100000
									- (posX - shotSpeed
											* (animFrame - 1) / 100000);
						}
						break;
					case 1:
						if (dragStartX >= screenWidth / 2
								&& dragStartX <= (screenWidth << 1)
										+ screenWidth / 2 && dragSteps >= 1) {
							scrollX -= posX - (dragSteps - 1)
									* horizontalSpeed / 20
									- (posX - dragSteps * horizontalSpeed / 20);
						}
						break;
					}
				}
				for (int row = 0; row < 20; row++) {
					for (int col = 0; col < 240; col++) {
						if (0 + col * cellImages[0].getWidth() - scrollX < screenWidth && 0
								+ col * cellImages[0].getWidth() - scrollX >= 0) {
							if (board[row][col] >= 0 && board[row][col] <= 16) {
								graphics.drawImage(
										cellImages[board[row][col]],
										0
												+ col
												* cellImages[0].getWidth()
												- scrollX
												+ tileYOffsets[board[row][col]],
										baseY + 20
												- (row * cellImages[0]
														.getHeight()), 36);
							}
						}

						if (board[row][col] >= 1 && board[row][col] <= 16) {
							if (board[row][col] < 16) {
								board[row][col]++;
							} else {
								board[row][col] = -1;
							}
						}
						if (board[row][col] == 100) {
							drawSoldierRight(graphics, row, col);
						}
						if (board[row][col] == 1000) {
							drawSoldierLeft(graphics, row, col);
						}
						if (board[row][col] == 200) {
							drawArcher(graphics, row, col);
						}
						if (board[row][col] == 2000) {
							drawFighterRear(graphics, row, col);
						}
						if (board[row][col] == 300) {
							drawFighterFront(graphics, row, col);
						}
						if (board[row][col] == 3000) {
							drawFighterSide(graphics, row, col);
						}
					}
				}
				updateFrame(graphics);
				for (int slot = 0; slot < damageTable.length; slot++) {
					if (damageTable[slot] < 2) {
						damageTable[slot]++;
					} else {
						damageTable[slot] = 0;
					}
				}
				advanceStage();
				updateShot();
				updateSequenceA();
				updateSequenceB();
				updateSequenceC();
				updateSequenceD();

				/** 相手側の駒の行動を決める */
				if (phase == 1 && dragActive == 0) {
					switch (tick) {
					case 0:
						animFrame = 0;
						nextDelay = 5 + Math.abs(random.nextInt() % 20);
						if (bonusScore == 1000) {
							if (animStepB != -1) {
								hitFlag = 0;
								bonusScore = 10000;
							} else if (animStepC != -1 && animStepD != -1) { /** 2体生きている場合の処理 */
								choice = Math.abs(random.nextInt() % 2);
								switch (choice) {
								case 0:
									hitFlag = 1;
									break;
								case 1:
									hitFlag = 2;
									break;
								}
							} else if (animStepC == -1 && animStepD != -1) { /** 生きている駒が1体の処理 */
								hitFlag = 2;
							} else if (animStepC != -1 && animStepD == -1) {
								hitFlag = 1;
							}
						} else if (bonusScore == 2000) {
							if (animStepC != -1) {
								hitFlag = 1;
								bonusScore = 20000;
							} else if (animStepB != -1 && animStepD != -1) { /** 2体生きている場合の処理 */
								choice = Math.abs(random.nextInt() % 2);
								switch (choice) {
								case 0:
									hitFlag = 0;
									break;
								case 1:
									hitFlag = 2;
									break;
								}
							} else if (animStepB == -1 && animStepD != -1) {/** 生きている駒が1体の処理 */
								hitFlag = 2;
							} else if (animStepB != -1 && animStepD == -1) {
								hitFlag = 0;
							}
						} else if (bonusScore == 3000) {
							if (animStepD != -1) {
								bonusScore = 30000;
								hitFlag = 2;
							} else if (animStepB != -1 && animStepC != -1) { /** 2体生きている場合の処理 */
								choice = Math.abs(random.nextInt() % 2);
								switch (choice) {
								case 0:
									hitFlag = 0;
									break;
								case 1:
									hitFlag = 1;
									break;
								}
							} else if (animStepB == -1 && animStepC != -1) {/** 生きている駒が1体の処理 */
								hitFlag = 1;
							} else if (animStepB != -1 && animStepC == -1) {
								hitFlag = 0;
							}
						} else if (animStepB != -1 && animStepC != -1
								&& animStepD != -1) {
							choice = Math.abs(random.nextInt() % 3);
							hitFlag = choice;
						} else if (animStepB == -1 && animStepC != -1
								&& animStepD != -1) {
							choice = Math.abs(random.nextInt() % 2);
							switch (choice) {
							case 0:
								hitFlag = 1;
								break;
							case 1:
								hitFlag = 2;
								break;
							}
						} else if (animStepB != -1 && animStepC == -1
								&& animStepD != -1) {
							choice = Math.abs(random.nextInt() % 2);
							switch (choice) {
							case 0:
								hitFlag = 0;
								break;
							case 1:
								hitFlag = 2;
								break;
							}
						} else if (animStepB != -1 && animStepC != -1
								&& animStepD == -1) {
							choice = Math.abs(random.nextInt() % 2);
							switch (choice) {
							case 0:
								hitFlag = 0;
								break;
							case 1:
								hitFlag = 1;
								break;
							}
						} else if (animStepB == -1 && animStepC == -1
								&& animStepD != -1) {
							hitFlag = 2;
						} else if (animStepB == -1 && animStepC != -1
								&& animStepD == -1) {
							hitFlag = 1;
						} else if (animStepB != -1 && animStepC == -1
								&& animStepD == -1) {
							hitFlag = 0;
						}
						tick = 1;
						break;
					case 1:
						chooseLanding();
						landingAttempts = 1 + Math.abs(random.nextInt() % 100);
						actionKind = 0;
						tick = 2;
						break;
					case 2:
						if (actionKind == 0) {
							if (bonusScore == 10000) {
								actionCountdown = ballCountA + 5;
								actionKind = 2 + Math.abs(random.nextInt() % 2);
							} else if (bonusScore == 20000) {
								actionCountdown = ballCountB + 5;
								actionKind = 2 + Math.abs(random.nextInt() % 2);
							} else if (bonusScore == 30000) {
								actionCountdown = ballCountC + 5;
								actionKind = 2 + Math.abs(random.nextInt() % 2);
							} else {
								actionCountdown = 5
										+ Math.abs(random.nextInt() % 15);
								actionKind = 1 + Math.abs(random.nextInt() % 3);
							}
						} else {
							tick = 3;
						}
						break;
					case 3:
						switch (actionKind) {
						case 1:
							tick = 4;
							break;
						case 2:
							dropTimer = 4;
							if (actionCountdown == 0) {
								if (animStepD != -1) {
									animStepD = 0;
								}
								if (animStepC != -1) {
									animStepC = 0;
								}
								dropTimer = 0;
								tick = 4;
							}
							break;
						case 3:
							dropTimer = 6;
							if (actionCountdown == 0) {
								if (animStepD != -1) {
									animStepD = 0;
								}
								if (animStepC != -1) {
									animStepC = 0;
								}
								dropTimer = 0;
								tick = 4;
							}
							break;
						}
						break;
					case 4:
						switch (hitFlag) {
						case 0:
							angleA = 45;
							classifyAngles();
							posX = 0 + anchorCol1000
									* cellImages[0].getWidth() - offsetX[1]
									- effects[0].getWidth() / 2 - 1
									+ shotImages[0].getWidth();
							posY = baseY
									+ 20
									- (anchorRow1000 * cellImages[0]
											.getHeight() + shotImages[0]
											.getHeight()) + offsetY[1]
									+ effects[0].getHeight() - 2;
							if (animStepB == 0) {
								dragSteps = 0;
								startShot();
								animStepB = 1;
							}
							break;
						case 1:
							angleE = 45;
							classifyAngles();
							posX = 0
									+ anchorCol2000
									* cellImages[0].getWidth()
									- armOffsetX[0]
									- armOffsetX2[angleBucketD][1] + 4
									- bowOffsetX[angleBucketD][1]
									- effects[0].getWidth() / 2
									+ armFrames[0].getWidth();
							posY = baseY
									+ 20
									- (anchorRow2000 * cellImages[0]
											.getHeight() + 13 + armImages[0]
											.getHeight())
									+ armOffsetY2[angleBucketD][1]
									+ anchorTable[angleBucketD][1]
									+ effects[0].getHeight();

							if (leftPieceDone == 0) {
								dragSteps = 0;
								startShot();
								leftPieceDone = 1;
							}
							break;
						case 2:
							angleD = 45;
							classifyAngles();
							posX = 0
									+ anchorCol3000
									* cellImages[0].getWidth()
									- armOffsetX2[angleBucketC][1]
									- bowOffsetX[angleBucketC][1]
									- effects[0].getWidth() / 2
									+ barrelImages[0].getWidth();

							posY = baseY
									+ 20
									- (anchorRow3000 * cellImages[0]
											.getHeight() + barrelImages[0]
											.getHeight())
									+ armOffsetY2[angleBucketC][1]
									+ anchorTable[angleBucketC][1]
									+ effects[0].getHeight();

							if (midPieceDone == 0) {
								dragSteps = 0;
								startShot();
								midPieceDone = 1;
							}
							break;
						}
						break;
					}
				}
				/** 相手の駒が全滅すれば勝ち、自分の駒が全滅すれば負け */
				if (animStepB == -1 && animStepC == -1 && animStepD == -1) {
					phase = 3;
				}

				if (aimX == -1 && aimY == -1 && fireX == -1) {
					phase = 4;
				}
				graphics.setColor(255, 255, 255);
				paintHud(graphics);

				switch (phase) {
				case 3:
					/** Level Upの表示切替＊＊＊ */
					if (overlayImage == null) {
						try {
							if (level < 4) {
								overlayImage = Image.createImage("/levelup.png");
							} else {
								overlayImage = Image.createImage("/win.png");
							}
						} catch (Exception e) {
							System.out
									.println("Error in image loading" + e);
						}
					} else {
						graphics.drawImage(overlayImage, screenWidth / 2,
								(baseY + 20) / 2, Graphics.HCENTER
										| Graphics.VCENTER);
					}
					break;
				case 4:
					/** GAME OVERのポップアップ表示＊＊＊ */
					if (overlayImage == null) {
						try {
							overlayImage = Image.createImage("/lose.png");
						} catch (Exception e) {
							System.out
									.println("Error in image loading" + e);
						}
					} else {
						graphics.drawImage(overlayImage, screenWidth / 2,
								(baseY + 20) / 2, Graphics.HCENTER
										| Graphics.VCENTER);
					}
					break;
				}
				break;

			/** リザルト画面 */
			case 1:
				graphics.drawImage(background, 0, 0, 20);
				graphics.drawImage(digitImages[10], 137, 95, 17);
				drawScore(graphics, 137, 145, 31);

				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, game.height + 20 - 15, game.width, 15);
				game.textRenderer.drawString(graphics, "Level Up(*)", 5,
						game.height + 20 - 15 + 3, 20);
				game.textRenderer.drawString(graphics, "Submit(#)", game.width - 5,
						game.height + 20 - 15 + 3, 24); /** 右下の 送信ボタン]の表示＊＊＊ */
				break;

			/** リザルト画面 */
			case 2:
				graphics.drawImage(background, 0, 0, 20);
				graphics.drawImage(digitImages[10], 137, 95, 17);
				drawScore(graphics, 137, 145, 31);

				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, game.height + 20 - 15, game.width, 15);
				game.textRenderer.drawString(graphics, "Play Again(*)", 5,
						game.height + 20 - 15 + 3, 20);
				game.textRenderer.drawString(graphics, "Submit(#)", game.width - 5,
						game.height + 20 - 15 + 3, 24);
				break;

			/** セットアップ処理 */
			case 21:
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, 240, 320);
				graphics.setColor(255, 255, 255);
				/** ローディングテキスト表示＊＊＊ */
				graphics.drawString("LOADING...", game.width / 2, baseY / 2
						- 15, Graphics.HCENTER | Graphics.TOP);
				releaseImages();
				try {
					background = Image.createImage("/menubg.png");
					digitImages = new Image[11];
					for (int digit = 0; digit < digitImages.length; digit++) {
						digitImages[digit] = Image.createImage("/sc/" + digit
								+ ".png");
					}
				} catch (Exception e) {
					System.out.println("Error in image loading" + e);
				}
				cursorCol = 1;
				break;

			/** セットアップ処理 */
			case 22:
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, 240, 320);
				graphics.setColor(255, 255, 255);
				/** ローディングテキスト表示＊＊＊ */
				graphics.drawString("LOADING...", game.width / 2, baseY / 2
						- 15, Graphics.HCENTER | Graphics.TOP);
				releaseImages();
				try {
					background = Image.createImage("/menubg.png");
					digitImages = new Image[11];
					for (int digit = 0; digit < digitImages.length; digit++) {
						digitImages[digit] = Image.createImage("/sc/" + digit
								+ ".png");
					}
				} catch (Exception e) {
					System.out.println("Error in image loading" + e);
				}
				cursorCol = 2;
				break;

			/** 別の画面へ切り替え */
			case 101:
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, 240, 320);
				graphics.setColor(255, 255, 255);
				/** ローディングテキスト表示＊＊＊ */
				graphics.drawString("LOADING...", game.width / 2, baseY / 2
						- 15, Graphics.HCENTER | Graphics.TOP);
				MatchstickWars.state = 16;
				game.display.setCurrent(game.mainScreen);
				break;

			/** ステージ処理 */
			case 20:
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, 320, 320);
				graphics.setColor(255, 255, 255);
				/** ローディングテキスト表示＊＊＊ */
				graphics.drawString("LOADING...", game.width / 2, baseY / 2
						- 15, Graphics.HCENTER | Graphics.TOP);
				releaseImages();
				loadResources();

				/** ステージ書き換え*/
				switch (level) {
				case 1:
					board = new int[20][240];
					for (int row = 0; row < 20; row++) {
						for (int col = 0; col < 240; col++) {

							if (row < 8) {
								board[row][col] = 0;

							} else if (row == 8) {
								if (col >= 0 && col <= 62) {
									board[row][col] = 0;

								} else if (col >= 65
										&& col <= 65 + (ballCountB - 1)) {
									if (col == 65) {
										board[row][col] = 200;
									} else {
										board[row][col] = 201;
									}
								} else if (col >= 99 && col <= 162) {
									board[row][col] = 0;

								} else if (col >= 168
										&& col <= 168 + (ballCountB - 1)) {
									if (col == 168) {
										board[row][col] = 2000;
									} else {
										board[row][col] = 2001;
									}
								} else if (col >= 191
										&& col <= 191 + (ballCountC - 1)) {
									if (col == 191) {
										board[row][col] = 3000;
									} else {
										board[row][col] = 3001;
									}
								} else if (col >= 197 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 9) {
								if (col >= 0 && col <= 59) {
									board[row][col] = 0;
								} else if (col >= 102 && col <= 159) {
									board[row][col] = 0;
								} else if (col >= 203 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 10) {
								if (col >= 0 && col <= 56) {
									board[row][col] = 0;
								} else if (col >= 105 && col <= 156) {
									board[row][col] = 0;
								} else if (col >= 209 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 11) {
								if (col >= 0 && col <= 53) {
									board[row][col] = 0;
								} else if (col >= 108 && col <= 153) {
									board[row][col] = 0;
								} else if (col >= 215 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 12) {
								if (col >= 0 && col <= 50) {
									board[row][col] = 0;
								} else if (col >= 111 && col <= 150) {
									board[row][col] = 0;
								} else if (col >= 221 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 13) {
								if (col >= 0 && col <= 47) {
									board[row][col] = 0;
								} else if (col >= 114 && col <= 147) {
									board[row][col] = 0;
								} else if (col >= 227 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 14) {
								if (col >= 6 && col <= 41) {
									board[row][col] = 0;
								} else if (col >= 117 && col <= 144) {
									board[row][col] = 0;
								} else if (col >= 228 && col <= 228
										+ (ballCountA - 1)) {
									if (col == 228) {
										board[row][col] = 1000;
									} else {
										board[row][col] = 1001;
									}
								} else {
									board[row][col] = -1;
								}
							} else if (row == 15) {
								if (col >= 9 && col <= 38) {
									board[row][col] = 0;
								} else if (col >= 121 && col <= 141) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 16) {
								if (col >= 12 && col <= 35) {
									board[row][col] = 0;
								} else if (col >= 124 && col <= 138) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 17) {
								if (col >= 15 && col <= 15 + (ballCountA - 1)) {
									if (col == 15) {
										board[row][col] = 100;
									} else {
										board[row][col] = 101;
									}
								} else if (col >= 30 && col <= 30 + (ballCountC - 1)) {
									if (col == 30) {
										board[row][col] = 300;
									} else {
										board[row][col] = 301;
									}
								} else {
									board[row][col] = -1;
								}
							} else {
								board[row][col] = -1;
							}
						}
					}
					break;
					/** ステージ切り替え */
				case 2:
					board = new int[20][240];
					for (int row = 0; row < 20; row++) {
						for (int col = 0; col < 240; col++) {

							if (row < 8) {
								board[row][col] = 0;

							} else if (row == 8) {
								if (col >= 0 && col <= 34) {
									board[row][col] = 0;

								} else if (col >= 37
										&& col <= 37 + (ballCountA - 1)) {
									if (col == 37) {
										board[row][col] = 100;
									} else {
										board[row][col] = 101;
									}
								} else if (col >= 65
										&& col <= 65 + (ballCountB - 1)) {
									if (col == 65) {
										board[row][col] = 200;
									} else {
										board[row][col] = 201;
									}
								} else if (col >= 86 && col <= 149) {
									board[row][col] = 0;

								} else if (col >= 159
										&& col <= 159 + (ballCountC - 1)) {
									if (col == 159) {
										board[row][col] = 3000;
									} else {
										board[row][col] = 3001;
									}
								} else if (col >= 172
										&& col <= 172 + (ballCountB - 1)) {
									if (col == 172) {
										board[row][col] = 2000;
									} else {
										board[row][col] = 2001;
									}
								} else if (col >= 184 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 9) {
								if (col >= 0 && col <= 31) {
									board[row][col] = 0;
								} else if (col >= 89 && col <= 146) {
									board[row][col] = 0;
								} else if (col >= 187 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 10) {
								if (col >= 0 && col <= 28) {
									board[row][col] = 0;
								} else if (col >= 92 && col <= 143) {
									board[row][col] = 0;
								} else if (col >= 190 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 11) {
								if (col >= 0 && col <= 25) {
									board[row][col] = 0;
								} else if (col >= 95 && col <= 140) {
									board[row][col] = 0;
								} else if (col >= 193 && col <= 236) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 12) {
								if (col >= 0 && col <= 22) {
									board[row][col] = 0;
								} else if (col >= 98 && col <= 137) {
									board[row][col] = 0;
								} else if (col >= 196 && col <= 233) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 13) {
								if (col >= 0 && col <= 19) {
									board[row][col] = 0;
								} else if (col >= 101 && col <= 134) {
									board[row][col] = 0;
								} else if (col >= 199 && col <= 229) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 14) {
								if (col >= 0 && col <= 16) {
									board[row][col] = 0;
								} else if (col >= 104 && col <= 131) {
									board[row][col] = 0;
								} else if (col >= 213 && col <= 213
										+ (ballCountA - 1)) {
									if (col == 213) {
										board[row][col] = 1000;
									} else {
										board[row][col] = 1001;
									}
								} else {
									board[row][col] = -1;
								}
							} else if (row == 15) {
								if (col >= 0 && col <= 13) {
									board[row][col] = 0;
								} else if (col >= 107 && col <= 128) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 16) {
								if (col >= 0 && col <= 10) {
									board[row][col] = 0;
								} else if (col >= 110 && col <= 125) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 17) {
								if (col >= 0 && col <= 0 + (ballCountC - 1)) {
									if (col == 0) {
										board[row][col] = 300;
									} else {
										board[row][col] = 301;
									}
								} else {
									board[row][col] = -1;
								}
							} else {
								board[row][col] = -1;
							}
						}
					}
					break;
				case 3:
					initBoard();
					break;
				case 4:
					board = new int[20][240];
					for (int row = 0; row < 20; row++) {
						for (int col = 0; col < 240; col++) {

							if (row < 8) {
								board[row][col] = 0;

							} else if (row == 8) {
								if (col >= 0 && col <= 29) {
									board[row][col] = 0;

								} else if (col >= 33
										&& col <= 33 + (ballCountB - 1)) {
									if (col == 33) {
										board[row][col] = 200;
									} else {
										board[row][col] = 201;
									}
								} else if (col >= 54
										&& col <= 54 + (ballCountC - 1)) {
									if (col == 54) {
										board[row][col] = 300;
									} else {
										board[row][col] = 301;
									}
								} else if (col >= 183
										&& col <= 183 + (ballCountA - 1)) {
									if (col == 183) {
										board[row][col] = 1000;
									} else {
										board[row][col] = 1001;
									}
								} else if (col >= 153
										&& col <= 153 + (ballCountB - 1)) {
									if (col == 153) {
										board[row][col] = 2000;
									} else {
										board[row][col] = 2001;
									}
								} else if (col >= 67 && col <= 153) {
									board[row][col] = 0;

								} else if (col >= 195 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 9) {
								if (col >= 0 && col <= 24) {
									board[row][col] = 0;
								} else if (col >= 70 && col <= 150) {
									board[row][col] = 0;
								} else if (col >= 198 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 10) {
								if (col >= 0 && col <= 19) {
									board[row][col] = 0;
								} else if (col >= 73 && col <= 137) {
									board[row][col] = 0;
								} else if (col >= 201 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 11) {
								if (col >= 3 && col <= 3 + (ballCountA - 1)) {
									if (col == 3) {
										board[row][col] = 100;
									} else {
										board[row][col] = 101;
									}
								} else if (col >= 79 && col <= 131) {
									board[row][col] = 0;
								} else if (col >= 207 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 12) {
								if (col >= 82 && col <= 128) {
									board[row][col] = 0;
								} else if (col >= 210 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 13) {
								if (col >= 85 && col <= 125) {
									board[row][col] = 0;
								} else if (col >= 213 && col <= 239) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 14) {
								if (col >= 88 && col <= 122) {
									board[row][col] = 0;
								} else if (col >= 216 && col <= 236) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 15) {
								if (col >= 91 && col <= 119) {
									board[row][col] = 0;
								} else if (col >= 219 && col <= 233) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 16) {
								if (col >= 94 && col <= 116) {
									board[row][col] = 0;
								} else if (col >= 222 && col <= 230) {
									board[row][col] = 0;
								} else {
									board[row][col] = -1;
								}
							} else if (row == 17) {
								if (col >= 225 && col <= 225 + (ballCountC - 1)) {
									if (col == 225) {
										board[row][col] = 3000;
									} else {
										board[row][col] = 3001;
									}
								} else {
									board[row][col] = -1;
								}
							} else {
								board[row][col] = -1;
							}
						}
					}
					break;
				}
				tick = 0;
				horizontalSpeed = 0;
				gravity = 0;
				tick = 0;
				dragSteps = 0;
				angle3 = 0;
				emptyRowBelow = 0;
				emptyRowAbove = 0;
				comboCount = 0;
				bonusCount = 0;

				crateCount = fieldCols;
				crateX = fieldRows;
				crateY = fieldDepth;
				fuseTimer = initialLeftSpeed;
				fuseLength = initialMidSpeed;
				blastRadius = initialRightSpeed;
				phase = 0;
				changedFlag = 0;
				direction = 0;
				landingAttempts = 0;
				actionCountdown = 0;
				actionKind = 0;
				angle0 = 0;
				angle22 = 0;
				angle1 = 0;
				spawnCount = 0;
				activeTeam = 0;
				offsetX2 = 9999;
				delay100 = 0;
				delay200 = 0;
				delay300 = 0;
				delay1000 = 0;
				delay2000 = 0;
				delay3000 = 0;
				frame = 1;
				cursorCol = 0;
				scrollX = 0;
				cameraX = 0;
				mapHeight = 0;
				dropTimer = 0;
				activeTeam = 0;
				cameraY = 0;
				aimY = 0;
				aimX = 0;
				fireX = 0;
				selectedSlot = 0;
				animStepB = 0;
				animStepC = 0;
				animStepD = 0;
				hitFlag = 0;
				angle = 0;
				angleBucketA = 3;
				angleBucketB = 3;
				armCol = 0;
				done2 = 0;
				cursorX = 0;
				cursorY = 0;
				menuIndex = 0;
				angleA = 0;
				angleBucketC = 3;
				angleBucketD = 3;
				leftPieceDone = 0;
				midPieceDone = 0;
				nextDelay = 0;
				holdTicks = 0;
				dragActive = 0;
				aimAngle = 0;
				angleC = 0;
				angleD = 45;
				angleE = 45;
				animFrame = 0;
				cursorCol = 0;
				break;

			}
		} else if (paused) {
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, baseY / 2 - 15, screenWidth, 30);
			graphics.setColor(255, 255, 255);
			graphics.drawString("PAUSED", screenWidth / 2, baseY / 2 - 15 + 8,
					Graphics.HCENTER | Graphics.TOP);
		} else if (finished) { /** メニューの表示＊＊＊ */
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, baseY + 20 - menuItems.length * 15, 65,
					menuItems.length * 15);
			graphics.setColor(255, 255, 255);
			graphics.drawRect(0, baseY + 20 - menuItems.length * 15, 65,
					menuItems.length * 15);
			for (int item = 0; item < menuItems.length; item++) {
				if (item != menuIndex2) {
					game.textRenderer.setStyle(1);
				} else {
					game.textRenderer.setStyle(0);
				}
				game.textRenderer.drawString(graphics, menuItems[item], 5, baseY + 20 - menuItems.length
						* 15 + item * 15 + 4, 20);
			}
		}

		/** 画面外の部分を黒で塗りつぶす＊＊＊*/
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 320, screenWidth, 100);
		graphics.fillRect(screenWidth, 0, screenWidth, baseY);
	}
}
