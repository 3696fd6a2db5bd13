import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class BattleCanvas extends Canvas {

    private MatchstickWars game;
    private int gameTimer;
    int score;
    int level;
    int counter;
    private int bonus;
    private int phase;
    private int menuIndex;
    private int scrollOffset;
    private int shotTimer;
    boolean paused;
    boolean finished;

    private Image background;
    private Image[] matchImages;
    private Image[] manImages;
    private Image[] horsemanImages;
    private Image[] horseImages;
    private Image[] chariotImages;
    private Image[] fireImages;
    private Image[][] bowImages;
    private Image hitImage;
    private Image[] panelImages;
    private Image[] digitImages;
    private Image ardImage;
    private String[] menuItems = new String[] { "Continue", "New Game", "Sound On", "Main Menu", "Exit" };
    private int[][] mapData;

    private int keyAction;
    private int holdCounter;
    private int selectMode;
    private int selectedSlot;
    private int firstUnitState;
    private int secondUnitState;
    private int thirdUnitState;
    private int firstUnitRow;
    private int firstUnitCol;
    private int thirdUnitRow;
    private int thirdUnitCol;
    private int secondUnitRow;
    private int secondUnitCol;
    private int selectedUnit;
    private int secondUnitFire;
    private int thirdUnitFire;
    private int fireCooldown;
    private int shotFrame;
    private Player player;
    private InputStream stream;

    public final void keyPressed(int key) {
	int gameAction = getGameAction(key);

	switch (gameAction) {
	case 1:
	    if (!paused && !finished) {
		switch (counter) {
		case 0:
		    switch (phase) {
		    case 0:
			switch (selectMode) {
			case 1:
			    keyAction = 2;
			    break;
			}
			break;
		    }
		    break;
		}
		return;
	    }
	    if (finished) {
		if (menuIndex <= 0) {
		    menuIndex += menuItems.length - 1;
		} else {
		    menuIndex--;
		}
	    }
	    break;
	case 2:
	    if (!paused && !finished) {
		switch (counter) {
		case 0:
		    switch (phase) {
		    case 0:
			switch (selectMode) {
			case 0:
			    keyAction = 4;
			    break;
			case 1:
			    if (selectedSlot > 0) {
				selectedSlot--;
			    } else {
				selectedSlot = 2;
			    }
			    break;
			}
			break;
		    }
		    break;
		}
	    }
	    break;
	case 5:
	    if (!paused && !finished) {
		switch (counter) {
		case 0:
		    switch (phase) {
		    case 0:
			switch (selectMode) {
			case 0:
			    keyAction = 6;
			    break;
			case 1:
			    if (selectedSlot < 2) {
				selectedSlot++;
			    } else {
				selectedSlot = 0;
			    }
			    break;
			}
			break;
		    }
		    break;
		}
	    }
	    break;
	case 6:
	    if (!paused && !finished) {
		switch (counter) {
		case 0:
		    switch (phase) {
		    case 0:
			switch (selectMode) {
			case 1:
			    keyAction = 8;
			    break;
			}
			break;
		    }
		    break;
		}
		return;
	    }
	    if (finished) {
		if (menuIndex >= menuItems.length - 1) {
		    menuIndex = 0;
		} else {
		    menuIndex++;
		}
	    }
	    break;
	case 8:
	    if (!paused && !finished) {
		switch (counter) {
		case 0:
		    switch (phase) {
		    case 0:
			switch (selectMode) {
			case 0:
			    if (fireCooldown == 0) {
				shotFrame = 0;
				shotTimer = 0;
				// only a unit standing on its own cell type may shoot
				switch (selectedUnit) {
				case 0:
				    if (firstUnitState == 0 && mapData[firstUnitRow][firstUnitCol] == 100) {
					firstUnitState = 1;
				    }
				    break;
				case 1:
				    if (secondUnitFire == 0 && mapData[secondUnitRow][secondUnitCol] == 200) {
					secondUnitFire = 1;
				    }
				    break;
				case 2:
				    if (thirdUnitFire == 0 && mapData[thirdUnitRow][thirdUnitCol] == 300) {
					thirdUnitFire = 1;
				    }
				    break;
				}
			    }
			    break;
			}
			break;
		    case 3:
			score += bonus;
			if (level < 4)
			    counter = 21;
			else
			    counter = 22;
			break;
		    case 4:
			counter = 22;
			break;
		    }
		    break;
		}
		return;
	    }
	    if (finished) {
		switch (menuIndex) {
		case 0:
		    finished = false;
		    repaint();
		    break;
		case 1:
		    score = 0;
		    level = 1;
		    counter = 20;
		    finished = false;
		    break;
		case 2:
		    if (menuItems[2].equals("Sound On")) {
			menuItems[2] = "Sound Off";
			game.soundMuted = 1;
		    } else if (menuItems[2].equals("Sound Off")) {
			menuItems[2] = "Sound On";
			game.soundMuted = 0;
		    }
		    break;
		case 3:
		    MatchstickWars.screenState = 15;
		    game.display.setCurrent(game.mainMenu);
		    break;
		case 4:
		    game.destroyApp(false);
		    game.notifyDestroyed();
		    break;
		}
	    }
	    break;
	default:
	    // left soft key: open the menu or pick its selected item
	    if (key == -21 || key == 42 || key == 21 || key == -6) {
		switch (counter) {
		case 0:
		    if (!paused && phase <= 1) {
			if (!finished) {
			    menuIndex = 0;
			    finished = !finished;
			    repaint();
			} else {
			    switch (menuIndex) {
			    case 0:
				finished = false;
				repaint();
				break;
			    case 1:
				score = 0;
				level = 1;
				counter = 20;
				finished = false;
				break;
			    case 2:
				if (menuItems[2].equals("Sound On")) {
				    menuItems[2] = "Sound Off";
				    game.soundMuted = 1;
				} else if (menuItems[2].equals("Sound Off")) {
				    menuItems[2] = "Sound On";
				    game.soundMuted = 0;
				}
				break;
			    case 3:
				MatchstickWars.screenState = 15;
				game.display.setCurrent(game.mainMenu);
				break;
			    case 4:
				game.destroyApp(false);
				game.notifyDestroyed();
				break;
			    }
			}
		    }
		    break;
		case 1:
		    level++;
		    counter = 20;
		    break;
		case 2:
		    score = 0;
		    level = 1;
		    counter = 20;
		    break;
		}
	    }
	    // right soft key: pause
	    if (key == -22 || key == 35 || key == 22 || key == -7) {
		switch (counter) {
		case 0:
		    if (!finished) {
			paused = !paused;
			repaint();
		    }
		    break;
		case 1:
		    counter = 101;
		    break;
		case 2:
		    counter = 101;
		    break;
		}
	    }
	    switch (key) {
	    case 48:
		switch (phase) {
		case 0:
		    switch (selectMode) {
		    case 0:
			// pick the first available unit, starting at the current one
			switch (selectedUnit) {
			case 0:
			    if (firstUnitState != -1)
				selectedUnit = 0;
			    else if (secondUnitState != -1)
				selectedUnit = 1;
			    else if (thirdUnitState != -1)
				selectedUnit = 2;
			    break;
			case 1:
			    if (secondUnitState != -1)
				selectedUnit = 1;
			    else if (thirdUnitState != -1)
				selectedUnit = 2;
			    else if (firstUnitState != -1)
				selectedUnit = 0;
			    break;
			case 2:
			    if (thirdUnitState != -1)
				selectedUnit = 2;
			    else if (firstUnitState != -1)
				selectedUnit = 0;
			    else if (secondUnitState != -1)
				selectedUnit = 1;
			    break;
			}
			centerCameraOnSlot();
			selectedSlot = 0;
			selectMode = 1;
			break;
		    case 1:
			selectMode = 0;
			break;
		    }
		    centerCameraOnSlot();
		    break;
		}
		break;
	    case 49:
		switch (phase) {
		case 0:
		    switch (selectMode) {
		    case 0:
			keyAction = 1;
			break;
		    }
		    break;
		}
		break;
	    case 51:
		switch (phase) {
		case 0:
		    switch (selectMode) {
		    case 0:
			keyAction = 3;
			break;
		    }
		    break;
		}
		break;
	    }
	    break;
	}
    }

    public final void keyReleased(int key) {
	int gameAction = getGameAction(key);

	switch (gameAction) {
	case 1:
	case 2:
	case 5:
	case 6:
	    if (!paused && !finished) {
		switch (counter) {
		case 0:
		    switch (phase) {
		    case 0:
			switch (selectMode) {
			case 0:
			    if (secondUnitState > 0)
				secondUnitState = 0;
			    if (thirdUnitState > 0)
				thirdUnitState = 0;
			    if (firstUnitState > 0)
				firstUnitState = 0;
			    keyAction = 0;
			    break;
			case 1:
			    keyAction = 0;
			    break;
			}
			break;
		    }
		    break;
		}
	    }
	    break;
	default:
	    switch (key) {
	    case 49:
	    case 51:
		centerCameraOnSlot();
		keyAction = 0;
		holdCounter = 0;
		break;
	    }
	    break;
	}
    }

    private static void drawAnchoredSprite(Graphics g, Image img, int x,
	    int y, int anchor, int idx) {
	int off_x = 0;
	int off_y = 0;
	if ((anchor & 8) != 0)
	    off_x -= img.getWidth();
	else if ((anchor & 1) != 0)
	    off_x -= (img.getWidth() >> 1);
	if ((anchor & 32) != 0)
	    off_y -= img.getHeight();
	else if ((anchor & 2) != 0)
	    off_y -= (img.getHeight() >> 1);
	Sprite bg_spr = new Sprite(img);
	bg_spr.setTransform(2);
	bg_spr.setPosition(x + off_x, y + off_y);
	bg_spr.paint(g);
    }

    private void loadResources() {
	try {
		stream = this.getClass().getResourceAsStream("/shoot.mid");
		player = Manager.createPlayer(stream, "audio/midi");
		player.realize();

		switch(level){	case 1:
	    background = Image.createImage("/bg/0.png");
	    break;
		case 2:  background = Image.createImage("/bg/1.png");
	    break;
		case 3:  background = Image.createImage("/bg/2.png");
			break;
		case 4:  background = Image.createImage("/bg/0.png");
			break;
		}
		matchImages = new Image[17];
	    for (int i = 0; i < matchImages.length; ++i)
	    	matchImages[i] = Image.createImage("/match/" + i + ".png");
	    manImages = new Image[20];
	    for (int i = 0; i < manImages.length; i++)
	    	manImages[i] = Image.createImage("/man/" + i + ".png");

	    horsemanImages = new Image[8];
	    for (int i = 0; i < horsemanImages.length; ++i)
	    	horsemanImages[i] = Image.createImage("/horseman/" + i + ".png");

	    horseImages = new Image[3];
	    for (int i = 0; i < horseImages.length; ++i)
	    	horseImages[i] = Image.createImage("/horse/" + i + ".png");

	    fireImages = new Image[3];
	    for (int i = 0; i < fireImages.length; ++i)
	    	fireImages[i] = Image.createImage("/fire/" + i + ".png");

	    chariotImages = new Image[12];
	    for (int i = 0; i < chariotImages.length; ++i)
	    	chariotImages[i] = Image.createImage("/chariot/" + i + ".png");

	    bowImages = new Image[6][3];
	    for (int i = 0; i < 6; ++i)
	    	for (int j = 0; j < 3; ++j)
	    		bowImages[i][j] = Image.createImage("/bow/" + i + "" + j
					    + ".png");

	    panelImages = new Image[8];
	    for (int i = 0; i < panelImages.length; ++i)
	    	panelImages[i] = Image.createImage("/panel/p" + i + ".png");

	    digitImages = new Image[11];
	    for (int i = 0; i < digitImages.length; ++i)
	    	digitImages[i] = Image.createImage("/panel/" + i + ".png");

	    hitImage = Image.createImage("/hit.png");
	    ardImage = Image.createImage("/ard.png");
	} catch (Exception e) {
	    System.out.println("Error in image loading" + e);
	}
    }

	// draws a two-digit number (with a minus sign when negative) at x
	private void drawSmallNumber(Graphics g, int x, int y, int anchor,
				     int number) {
		if (number >= 0 && number <= 9) {
			g.drawImage(digitImages[0], x, 20, 17);
			g.drawImage(digitImages[number], x + 8, 20, 17);
		} else if (number >= 10 && number <= 99) {
			int D = number / 10;
			int A = number - 10 * D;
			g.drawImage(digitImages[D], x, 20, 17);
			g.drawImage(digitImages[A], x + 8, 20, 17);
		} else if (number >= -99 && number <= -1) {
			g.drawImage(digitImages[10], x - 8, 20, 17);
			number = -number;
			int D = number / 10;
			int A = number - 10 * D;
			g.drawImage(digitImages[D], x, 20, 17);
			g.drawImage(digitImages[A], x + 8, 20, 17);
		}
	}

    private void drawScore(Graphics g, int v, int x, int y) {
	if (score >= 0 && score <= 9) {
	    g.drawImage(digitImages[score], 137, 145, 17);
	} else if (score >= 10 && score <= 99) {
	    int A = score / 10;
	    int B = score - 10 * A;
	    g.drawImage(digitImages[A], 122, 145, 17);
	    g.drawImage(digitImages[B], 152, 145, 17);
	} else if (score >= 100 && score <= 999) {
	    int A = score / 100;
	    int rest = score - 100 * A;
	    int B = rest / 10;
	    int C = rest - 10 * B;
	    g.drawImage(digitImages[A], 106, 145, 17);
	    g.drawImage(digitImages[B], 137, 145, 17);
	    g.drawImage(digitImages[C], 168, 145, 17);
	} else if (score >= 1000 && score <= 9999) {
	    int A = score / 1000;
	    int rest = score - 1000 * A;
	    int B = rest / 100;
	    rest -= 100 * B;
	    int C = rest / 10;
	    int D = rest - 10 * C;
	    g.drawImage(digitImages[A], 91, 145, 17);
	    g.drawImage(digitImages[B], 122, 145, 17);
	    g.drawImage(digitImages[C], 152, 145, 17);
	    g.drawImage(digitImages[D], 183, 145, 17);
	} else if (score >= 10000 && score <= 99999) {
	    int A = score / 10000;
	    int rest = score - 10000 * A;
	    int B = rest / 1000;
	    rest -= 1000 * B;
	    int C = rest / 100;
	    rest -= 100 * C;
	    int D = rest / 10;
	    int E = rest - 10 * D;
	    g.drawImage(digitImages[A], 75, 145, 17);
	    g.drawImage(digitImages[B], 106, 145, 17);
	    g.drawImage(digitImages[C], 137, 145, 17);
	    g.drawImage(digitImages[D], 168, 145, 17);
	    g.drawImage(digitImages[E], 199, 145, 17);
	}
    }
}
