import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

// The battle game canvas.
final class BattleCanvas extends Canvas {

	private MatchstickWars game;

	// Values taken over from the game object
	private int screenWidth, baseY; 

	// Game variables
	int          score;
	private int delay1;
	int          level, cursorCol;

	private int frame;
	
	private int offsetX2, 
			phase, 
			menuIndex2,
			choice;
	private int tick; 
	private int horizontalSpeed, gravity, dragSteps, landingAttempts, 
				lives, actionCountdown, actionKind, bonusScore;
	private int angle3, emptyRowBelow, emptyRowAbove, comboCount, 
				bonusCount;
	private int filledSameRow, filledRowBelow;
	private int delay;
	private int count;
	private int filledThreeAbove; 
	//different delays for different states in the game
	private int delay100;
	private int delay200;
	private int delay300;
	private int delay1000;
	private int delay2000;

	boolean paused, finished;

	// Images for the Animation
	private Image background;
	private Image[] cellImages;
	private Image[] barrelImages;
	private Image[] armImages;
	private Image[] armFrames;
	private Image[] pieceImages;
	private Image[] effects;
	private Image[][] armFrames2;
	private Image banner;
	private Image[] buttonImages;
	private Image[] digitImages;
	private Image ardImage;
	private Image overlayImage;
	
	private Random random = new Random ();
	private String menuItems[] = { "Continue", "New Game", "Sound On", "Main Menu", "Exit" };
	
	private int[][] board;
	private int markerX;
	private int markerY;
	private int markerCol;
	private int markerRow;
	private int targetX;
	private int targetY;
	private int targetCol;
	private int targetRow;
		
	private int []  tileYOffsets = {
			0, -2,  -3, -7,  -6, -3,  -4, -2, -2, -2, -2, -2, -2, -2,
			-2, -2,   -1
	};
	private int[] offsetX =  {    -8,  3,  14, 11,  -4,  -5, 0  };
	private int[] offsetY =  {    -4,  -17,   -19, -13,   -10,   -13,  -13 };
	private int[] deltaX  =  {0	, 1,	 -1,	  -7,	  -5,  -1, -2, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2};
	private int[]    armOffsetX      = {  13,  -11,   -12,   -6,   -12, -4, 0, 0  };
	private int[]    armOffsetY      = {   0,  -19,   -22,  -19,   -21,  -6, 
			 													 2, 23  };
	private int[][] armOffsetX2 = {
			{ -2, -2, -2 }, { -2, -1, -1 }, { 1,  1,  1 }, { 5,  1,  4 },
			{ 2,  0,  1 }, { -2, -1, -2 }
	};
	private int[][] armOffsetY2 = {
			{ -2, 2, -3 }, { -2, 2,  2 }, { 0,  1,  0 }, { -2, -1, -2 },
			{ -2, -2,-2 }, { 0, 0,  0 }
	};
	private int[][] bowOffsetX = {    { 5, 5 },    { 9, 6 },    { 10, 8 },    { 9, 8 },    { 10, 7 },    { 12, 7 } };
	private int[][] anchorTable    = {    { -6, -6 },    { -6, -5 },    { -6, -5 },    { 2,  1 },    { 6,  5 },    { 9,  4 } };
	private int[] damageTable = { 0, 0, 0, 0, 0, 0 };
	private int aimX;
	private int aimY;
	private int fireX;
	private int animStepB;
	private int animStepC;
	private int animStepD;
	private int row0;
	private int col0;
	private int row2;
	private int col2;
	private int row1;
	private int col1;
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
	private int bubbleX, bubbleY;
	private int holdTicks, dragActive;
	private static Hashtable sineTable;
	private static int lastKey;
	private static int keyRepeat;
	
	private int dirty = 0, dragStartX, angle2, animFrame, posX, posY, direction;
	
	 // Sound player object
    private Player soundPlayer;
   
    // Input stream for the current sound
    private InputStream midiStream;

	/**
	 * The class constructor
	 *
	 */
	public BattleCanvas(MatchstickWars g) {
		game = g;
		// sine of the angle in degrees, scaled by 100000
		sineTable = new Hashtable();
        sineTable.put(String.valueOf(0),  new Integer(0));
        sineTable.put(String.valueOf(3),  new Integer(5236));
        sineTable.put(String.valueOf(6),  new Integer(10453));
        sineTable.put(String.valueOf(9),  new Integer(15643));
        sineTable.put(String.valueOf(12), new Integer(20791));
        sineTable.put(String.valueOf(15), new Integer(25882));
        sineTable.put(String.valueOf(18), new Integer(30902));
        sineTable.put(String.valueOf(21), new Integer(35837));
        sineTable.put(String.valueOf(24), new Integer(40674));
        sineTable.put(String.valueOf(27), new Integer(45400));
        sineTable.put(String.valueOf(30), new Integer(50000));
        sineTable.put(String.valueOf(33), new Integer(54464));
        sineTable.put(String.valueOf(36), new Integer(58779));
        sineTable.put(String.valueOf(39), new Integer(62932));
        sineTable.put(String.valueOf(42), new Integer(66913));
        sineTable.put(String.valueOf(45), new Integer(70711));
        sineTable.put(String.valueOf(48), new Integer(74314));
        sineTable.put(String.valueOf(51), new Integer(77715));
        sineTable.put(String.valueOf(54), new Integer(80902));
        sineTable.put(String.valueOf(57), new Integer(83867));
        sineTable.put(String.valueOf(60), new Integer(86603));
        sineTable.put(String.valueOf(63), new Integer(89101));
        sineTable.put(String.valueOf(66), new Integer(91355));
        sineTable.put(String.valueOf(69), new Integer(93358));
        sineTable.put(String.valueOf(72), new Integer(95106));
        sineTable.put(String.valueOf(75), new Integer(96593));
        sineTable.put(String.valueOf(78), new Integer(97815));
        sineTable.put(String.valueOf(81), new Integer(98769));
        sineTable.put(String.valueOf(84), new Integer(99452));
        sineTable.put(String.valueOf(87), new Integer(99863));
        sineTable.put(String.valueOf(90), new Integer(100000));
		
		screenWidth = game.screenWidth;
		baseY = game.screenHeight;
	}

	/**
	 * Resumes the game, loading the resources when needed.
	 */
	public final void resume() {
		game.manager.activate();
		if (cursorCol == 0)
			loadResources ();
		paused = false;
	}

	/**
	 * Sets the images and sound objects to null
	 */
	public final void releaseImages () {
		try {
			background       = null;
			cellImages       = null;
			barrelImages     = null;
			armImages        = null;
			armFrames        = null;
			pieceImages      = null;
			effects          = null;
			armFrames2       = null;
			banner           = null;
			buttonImages     = null;
			digitImages      = null;
			ardImage         = null;
			overlayImage     = null;

			midiStream       = null;
			soundPlayer      = null;
			System.gc ();

		} catch (Exception e) {
			System.out.println ("Error in image loading" + e);
		}
	}

	public final void showNotify() {
		resume();
	}

}
