import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

final class BattleCanvas extends Canvas {
    private MatchstickWars game;
    private int screenWidth;
    private int baseY;
    int score;
    private int phase;
    private int tick;
    private int delay300;
    private int delay2000;
    private int delay3000;
    boolean paused;
    boolean finished;
    private Image[] cellImages;
    private Image[] barrelImages;
    private Image[] armImages;
    private Image[] armFrames;
    private Image[] effects;
    private Image[][] armFrames2;
    private Image banner;
    private Image ardImage;
    private int scrollX;
    private int[] deltaX = {0, 1, -1, -7, -5, -1, -2, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2};
    private int[] armOffsetX = {13, -11, -12, -6, -12, -4, 0, 0};
    private int[] armOffsetY = {0, -19, -22, -19, -21, -6, 2, 23};
    private int[][] armOffsetX2 = {{-2, -2, -2}, {-2, -1, -1}, {1, 1, 1}, {5, 1, 4}, {2, 0, 1}, {-2, -1, -2}};
    private int[][] armOffsetY2 = {{-2, 2, -3}, {-2, 2, 2}, {0, 1, 0}, {-2, -1, -2}, {-2, -2, -2}, {0, 0, 0}};
    private int[][] bowOffsetX = {{5, 5}, {9, 6}, {10, 8}, {9, 8}, {10, 7}, {12, 7}};
    private int[][] anchorTable = {{-6, -6}, {-6, -5}, {-6, -5}, {2, 1}, {6, 5}, {9, 4}};
    private int[] damageTable = {0, 0, 0, 0, 0, 0};
    private int fireX;
    private int animStepC;
    private int animStepD;
    private int row2;
    private int col2;
    private int selectedSlot;
    private int anchorRow3000;
    private int anchorCol3000;
    private int anchorRow2000;
    private int anchorCol2000;
    private int angleBucketA;
    private int done2;
    private int angleBucketC;
    private int angleBucketD;
    private int leftPieceDone;
    private int midPieceDone;
    private int crateY;
    private int fuseLength;
    private int blastRadius;
    private int fieldDepth = 3;
    private int initialMidSpeed = 5;
    private int initialRightSpeed = 3;
    private Player soundPlayer;

    private void drawFighterRear(Graphics graphics, int row, int col) {
        // Only draw when the unit's tile lies inside the visible, scrolled area.
        if (0 + col * cellImages[0].getWidth() - scrollX < screenWidth && 0 + col * cellImages[0].getWidth() - scrollX + armFrames[0].getWidth() >= 0) {
            if (animStepC == 0) {
                if (delay2000 == 1) {
                    graphics.drawImage(banner, 0 + col * cellImages[0].getWidth() - scrollX - armOffsetX[0] + armFrames[0].getWidth() - armImages[0].getWidth() / 2,
                            baseY + 20 - row * cellImages[0].getHeight() - 13 - armImages[0].getHeight(), 3);
                }

                drawAnchoredSprite(graphics,
                        armFrames[0],
                        0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        36,
                        2);

                drawAnchoredSprite(graphics,
                        armImages[animStepC],
                        0 + col * cellImages[0].getWidth() - scrollX - armOffsetX[animStepC] + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 13,
                        40,
                        2);

                drawAnchoredSprite(graphics,
                        armFrames2[angleBucketD][leftPieceDone],
                        0 + col * cellImages[0].getWidth() - scrollX - armOffsetX[0] - armOffsetX2[angleBucketD][leftPieceDone] + 4 + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - armImages[0].getHeight() + armOffsetY2[angleBucketD][leftPieceDone],
                        24,
                        2);

                if (leftPieceDone <= 1) {
                    graphics.drawImage(effects[damageTable[1]],
                            0 + col * cellImages[0].getWidth() - scrollX - armOffsetX[0] - armOffsetX2[angleBucketD][leftPieceDone] + 4 - bowOffsetX[angleBucketD][leftPieceDone] - effects[0].getWidth() / 2
                                    + armFrames[0].getWidth(),
                            baseY + 20 - row * cellImages[0].getHeight() - 13 - armImages[0].getHeight() + armOffsetY2[angleBucketD][leftPieceDone] + anchorTable[angleBucketD][leftPieceDone]
                                    + effects[0].getHeight(),
                            33);

                    if (leftPieceDone == 1 && game.soundMode == 0) {
                        try {
                            soundPlayer.start();
                        } catch (Exception exception) {
                        }
                    }
                }
            } else if (animStepC >= 1 && animStepC <= 7) {
                drawAnchoredSprite(graphics,
                        armImages[animStepC],
                        0 + col * cellImages[0].getWidth() - scrollX - armOffsetX[animStepC] + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() + armOffsetY[animStepC] - armFrames[0].getHeight(),
                        24,
                        2);
            } else if (animStepC == 18) {
                drawAnchoredSprite(graphics,
                        armFrames[1],
                        0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        36,
                        2);

                drawAnchoredSprite(graphics,
                        armImages[0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12,
                        40,
                        2);

                drawAnchoredSprite(graphics,
                        armFrames2[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - armOffsetX2[3][0] + 4 + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - armImages[0].getHeight() + armOffsetY2[3][0],
                        24,
                        2);

                graphics.drawImage(effects[damageTable[1]],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - armOffsetX2[3][0] + 4 - bowOffsetX[3][0] - effects[0].getWidth() / 2
                                + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - armImages[0].getHeight() + armOffsetY2[3][0] + anchorTable[3][0] + effects[0].getHeight(),
                        33);
            } else if (animStepC == 19) {
                drawAnchoredSprite(graphics,
                        armFrames[0],
                        0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        36,
                        2);

                drawAnchoredSprite(graphics,
                        armImages[0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 13,
                        40,
                        2);

                drawAnchoredSprite(graphics,
                        armFrames2[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - armOffsetX[0] - armOffsetX2[3][0] + 4 + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - armImages[0].getHeight() + armOffsetY2[3][0],
                        24,
                        2);

                graphics.drawImage(effects[damageTable[1]],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - armOffsetX2[3][0] + 4 - bowOffsetX[3][0] - effects[0].getWidth() / 2
                                + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - armImages[0].getHeight() + armOffsetY2[3][0] + anchorTable[3][0] + effects[0].getHeight(),
                        33);
            } else if (animStepC == 20) {
                drawAnchoredSprite(graphics,
                        armFrames[2],
                        0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        36,
                        2);

                drawAnchoredSprite(graphics,
                        armImages[0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12,
                        40,
                        2);

                drawAnchoredSprite(graphics,
                        armFrames2[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - armOffsetX2[3][0] + 4 + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - armImages[0].getHeight() + armOffsetY2[3][0],
                        24,
                        2);

                graphics.drawImage(effects[damageTable[1]],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - armOffsetX2[3][0] + 4 - bowOffsetX[3][0] - effects[0].getWidth() / 2
                                + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - armImages[0].getHeight() + armOffsetY2[3][0] + anchorTable[3][0] + effects[0].getHeight(),
                        33);
            } else if (animStepC == 21) {
                drawAnchoredSprite(graphics,
                        armFrames[0],
                        0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        36,
                        2);

                drawAnchoredSprite(graphics,
                        armImages[0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 13,
                        40,
                        2);

                drawAnchoredSprite(graphics,
                        armFrames2[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - armOffsetX2[3][0] + 4 + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - armImages[0].getHeight() + armOffsetY2[3][0],
                        24,
                        2);

                graphics.drawImage(effects[damageTable[1]],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - armOffsetX2[3][0] + 4 - bowOffsetX[3][0] - effects[0].getWidth() / 2
                                + armFrames[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - armImages[0].getHeight() + armOffsetY2[3][0] + anchorTable[3][0] + effects[0].getHeight(),
                        33);
            }

            // Health bar above the unit.
            if (animStepC == 0) {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - armImages[0].getHeight() - 5,
                        10,
                        4);
                graphics.setColor(255, 0, 0);
                graphics.fillRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - armImages[0].getHeight() - 5,
                        fuseLength * 10 / initialMidSpeed,
                        4);
                graphics.setColor(0, 0, 0);
                graphics.drawRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - armImages[0].getHeight() - 5,
                        10,
                        4);
            }
        }

        anchorRow2000 = row;
        anchorCol2000 = col;
    }

    private void drawFighterFront(Graphics graphics, int row, int col) {
        // Only draw when the unit's tile lies inside the visible, scrolled area.
        if (0 + col * cellImages[0].getWidth() - scrollX < screenWidth && 0 + col * cellImages[0].getWidth() - scrollX + armFrames[0].getWidth() >= 0) {
            if (fireX >= 0 && fireX <= 16) {
                if (delay300 == 1) {
                    graphics.drawImage(banner, 0 + col * cellImages[0].getWidth() - scrollX + deltaX[0] + barrelImages[0].getWidth() / 2,
                            baseY + 20 - row * cellImages[0].getHeight() - barrelImages[0].getHeight(), 3);
                }

                graphics.drawImage(barrelImages[fireX], 0 + col * cellImages[0].getWidth() - scrollX + deltaX[fireX], baseY + 20 - row * cellImages[0].getHeight(), 36);

                if (fireX == 0) {
                    graphics.drawImage(armFrames2[angleBucketA][done2],
                            0 + col * cellImages[0].getWidth() - scrollX + armOffsetX2[angleBucketA][done2],
                            baseY + 20 - row * cellImages[0].getHeight() - barrelImages[0].getHeight() + armOffsetY2[angleBucketA][done2],
                            20);

                    if (done2 <= 1) {
                        graphics.drawImage(effects[damageTable[2]],
                                0 + col * cellImages[0].getWidth() - scrollX + armOffsetX2[angleBucketA][done2] + bowOffsetX[angleBucketA][done2] + effects[0].getWidth() / 2,
                                baseY + 20 - row * cellImages[0].getHeight() - barrelImages[0].getHeight() + armOffsetY2[angleBucketA][done2] + anchorTable[angleBucketA][done2]
                                        + effects[0].getHeight(),
                                33);

                        if (done2 == 1 && game.soundMode == 0) {
                            try {
                                soundPlayer.start();
                            } catch (Exception exception) {
                            }
                        }
                    }
                }
            } else if (fireX == 17) {
                graphics.drawImage(barrelImages[17], 0 + col * cellImages[0].getWidth() - scrollX + barrelImages[0].getWidth() / 2, baseY + 20 - row * cellImages[0].getHeight(), 33);
                graphics.drawImage(armFrames2[3][0], 0 + col * cellImages[0].getWidth() - scrollX + armOffsetX2[3][0], baseY + 20 - row * cellImages[0].getHeight() - barrelImages[17].getHeight()
                        + armOffsetY2[3][0], 20);
                graphics.drawImage(effects[damageTable[2]], 0 + col * cellImages[0].getWidth() - scrollX + armOffsetX2[3][0] + bowOffsetX[3][0] + effects[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[17].getHeight() + armOffsetY2[3][0] + anchorTable[3][0] + effects[0].getHeight(), 33);
            } else if (fireX == 18) {
                graphics.drawImage(barrelImages[18], 0 + col * cellImages[0].getWidth() - scrollX + barrelImages[0].getWidth() / 2, baseY + 20 - row * cellImages[0].getHeight(), 33);
                graphics.drawImage(armFrames2[3][0], 0 + col * cellImages[0].getWidth() - scrollX + armOffsetX2[3][0], baseY + 20 - row * cellImages[0].getHeight() - barrelImages[18].getHeight()
                        + armOffsetY2[3][0], 20);
                graphics.drawImage(effects[damageTable[2]], 0 + col * cellImages[0].getWidth() - scrollX + armOffsetX2[3][0] + bowOffsetX[3][0] + effects[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[18].getHeight() + armOffsetY2[3][0] + anchorTable[3][0] + effects[0].getHeight(), 33);
            } else if (fireX == 19) {
                graphics.drawImage(barrelImages[19], 0 + col * cellImages[0].getWidth() - scrollX + barrelImages[0].getWidth() / 2, baseY + 20 - row * cellImages[0].getHeight(), 33);
                graphics.drawImage(armFrames2[3][0], 0 + col * cellImages[0].getWidth() - scrollX + armOffsetX2[3][0], baseY + 20 - row * cellImages[0].getHeight() - barrelImages[19].getHeight()
                        + armOffsetY2[3][0], 20);
                graphics.drawImage(effects[damageTable[2]], 0 + col * cellImages[0].getWidth() - scrollX + armOffsetX2[3][0] + bowOffsetX[3][0] + effects[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[19].getHeight() + armOffsetY2[3][0] + anchorTable[3][0] + effects[0].getHeight(), 33);
            } else if (fireX == 20) {
                graphics.drawImage(barrelImages[18], 0 + col * cellImages[0].getWidth() - scrollX + barrelImages[0].getWidth() / 2, baseY + 20 - row * cellImages[0].getHeight(), 33);
                graphics.drawImage(armFrames2[3][0], 0 + col * cellImages[0].getWidth() - scrollX + armOffsetX2[3][0], baseY + 20 - row * cellImages[0].getHeight() - barrelImages[18].getHeight()
                        + armOffsetY2[3][0], 20);
                graphics.drawImage(effects[damageTable[2]], 0 + col * cellImages[0].getWidth() - scrollX + armOffsetX2[3][0] + bowOffsetX[3][0] + effects[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[18].getHeight() + armOffsetY2[3][0] + anchorTable[3][0] + effects[0].getHeight(), 33);
            }

            // Health bar above the unit, plus a marker when it is the selected one.
            if (fireX == 0) {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[0].getHeight() - 5,
                        10,
                        4);
                graphics.setColor(255, 0, 0);
                graphics.fillRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[0].getHeight() - 5,
                        crateY * 10 / fieldDepth,
                        4);
                graphics.setColor(0, 0, 0);
                graphics.drawRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[0].getHeight() - 5,
                        10,
                        4);

                if (phase == 0 && selectedSlot == 2) {
                    graphics.drawImage(ardImage,
                            0 + col * cellImages[0].getWidth() - scrollX + barrelImages[0].getWidth() / 2,
                            baseY + 20 - row * cellImages[0].getHeight() - barrelImages[0].getHeight() - 5 - 2,
                            33);
                }
            }
        }

        row2 = row;
        col2 = col;
    }

    private void drawFighterSide(Graphics graphics, int row, int col) {
        // Only draw when the unit's tile lies inside the visible, scrolled area.
        if (0 + col * cellImages[0].getWidth() - scrollX < screenWidth && 0 + col * cellImages[0].getWidth() - scrollX + armFrames[0].getWidth() >= 0) {
            if (animStepD >= 0 && animStepD <= 16) {
                if (delay3000 == 1) {
                    graphics.drawImage(banner, 0 + col * cellImages[0].getWidth() - scrollX + deltaX[0] + barrelImages[0].getWidth() / 2,
                            baseY + 20 - row * cellImages[0].getHeight() - barrelImages[0].getHeight(), 3);
                }

                drawAnchoredSprite(graphics,
                        barrelImages[animStepD],
                        0 + col * cellImages[0].getWidth() - scrollX + deltaX[animStepD],
                        baseY + 20 - row * cellImages[0].getHeight(),
                        36,
                        2);

                if (animStepD == 0) {
                    drawAnchoredSprite(graphics,
                            armFrames2[angleBucketC][midPieceDone],
                            0 + col * cellImages[0].getWidth() - scrollX - armOffsetX2[angleBucketC][midPieceDone] + barrelImages[0].getWidth(),
                            baseY + 20 - row * cellImages[0].getHeight() - barrelImages[0].getHeight() + armOffsetY2[angleBucketC][midPieceDone],
                            24,
                            2);

                    if (midPieceDone <= 1) {
                        graphics.drawImage(effects[damageTable[2]],
                                0 + col * cellImages[0].getWidth() - scrollX - armOffsetX2[angleBucketC][midPieceDone] - bowOffsetX[angleBucketC][midPieceDone] - effects[0].getWidth() / 2
                                        + barrelImages[0].getWidth(),
                                baseY + 20 - row * cellImages[0].getHeight() - barrelImages[0].getHeight() + armOffsetY2[angleBucketC][midPieceDone] + anchorTable[angleBucketC][midPieceDone]
                                        + effects[0].getHeight(),
                                33);

                        if (midPieceDone == 1 && game.soundMode == 0) {
                            try {
                                soundPlayer.start();
                            } catch (Exception exception) {
                            }
                        }
                    }
                }
            } else if (animStepD == 17) {
                drawAnchoredSprite(graphics,
                        barrelImages[17],
                        0 + col * cellImages[0].getWidth() - scrollX + barrelImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        33,
                        2);

                drawAnchoredSprite(graphics,
                        armFrames2[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - armOffsetX2[3][0] + barrelImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[17].getHeight() + armOffsetY2[3][0],
                        24,
                        2);

                graphics.drawImage(effects[damageTable[2]],
                        0 + col * cellImages[0].getWidth() - scrollX - armOffsetX2[3][0] - bowOffsetX[3][0] - effects[0].getWidth() / 2 + barrelImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[17].getHeight() + armOffsetY2[3][0] + anchorTable[3][0] + effects[0].getHeight(),
                        33);
            } else if (animStepD == 18) {
                drawAnchoredSprite(graphics,
                        barrelImages[18],
                        0 + col * cellImages[0].getWidth() - scrollX + barrelImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        33,
                        2);

                drawAnchoredSprite(graphics,
                        armFrames2[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - armOffsetX2[3][0] + barrelImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[18].getHeight() + armOffsetY2[3][0],
                        24,
                        2);

                graphics.drawImage(effects[damageTable[2]],
                        0 + col * cellImages[0].getWidth() - scrollX - armOffsetX2[3][0] - bowOffsetX[3][0] - effects[0].getWidth() / 2 + barrelImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[18].getHeight() + armOffsetY2[3][0] + anchorTable[3][0] + effects[0].getHeight(),
                        33);
            } else if (animStepD == 19) {
                drawAnchoredSprite(graphics,
                        barrelImages[19],
                        0 + col * cellImages[0].getWidth() - scrollX + barrelImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        33,
                        2);

                drawAnchoredSprite(graphics,
                        armFrames2[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - armOffsetX2[3][0] + barrelImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[19].getHeight() + armOffsetY2[3][0],
                        24,
                        2);

                graphics.drawImage(effects[damageTable[2]],
                        0 + col * cellImages[0].getWidth() - scrollX - armOffsetX2[3][0] - bowOffsetX[3][0] - effects[0].getWidth() / 2 + barrelImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[19].getHeight() + armOffsetY2[3][0] + anchorTable[3][0] + effects[0].getHeight(),
                        33);
            } else if (animStepD == 20) {
                drawAnchoredSprite(graphics,
                        barrelImages[18],
                        0 + col * cellImages[0].getWidth() - scrollX + barrelImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        33,
                        2);

                drawAnchoredSprite(graphics,
                        armFrames2[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - armOffsetX2[3][0] + barrelImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[18].getHeight() + armOffsetY2[3][0],
                        24,
                        2);

                graphics.drawImage(effects[damageTable[2]],
                        0 + col * cellImages[0].getWidth() - scrollX - armOffsetX2[3][0] - bowOffsetX[3][0] - effects[0].getWidth() / 2 + barrelImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[18].getHeight() + armOffsetY2[3][0] + anchorTable[3][0] + effects[0].getHeight(),
                        33);
            }

            // Health bar above the unit.
            if (animStepD == 0) {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[0].getHeight() - 5,
                        10,
                        4);
                graphics.setColor(255, 0, 0);
                graphics.fillRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[0].getHeight() - 5,
                        blastRadius * 10 / initialRightSpeed,
                        4);
                graphics.setColor(0, 0, 0);
                graphics.drawRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - barrelImages[0].getHeight() - 5,
                        10,
                        4);
            }
        }

        anchorRow3000 = row;
        anchorCol3000 = col;
    }

}
