/*
 * Runs a turn-based artillery battle on a MIDP Canvas, where paint() is both the renderer and the
 * game step. A 20-row, 240-column int board holds air, ground, burning ground and the cells of
 * three player units and three enemy units. Key handlers mostly set fields that the next paint
 * applies. In play (state 0) each paint applies controls, draws cells and units while recording
 * where each unit is, advances the shot through updateShot, steps unit animations, runs the
 * enemy's turn script and checks for a win or a loss. Other state values load a level, show
 * results or return to the menu.
 */
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

// The battle game canvas.
final class BattleCanvas extends Canvas {

	/**
	 * Owner object. It supplies the screen size, font, text renderer, display, menu screen and
	 * sound flag, and the lifecycle calls used by the menu. The constructor reads its screen size
	 * once, so a later change on the owner is not seen here.
	 */
	private MatchstickWars game;

	// Values taken over from the game object
	private int screenWidth, baseY; 

	// Game variables
	int          score;
	private int delay1;
	/**
	 * state chooses what paint does. 0 is play. 20 builds the level named by level (1 to 4) and
	 * then switches to 0. 21 and 22 load the result screen and switch to 1 and 2. 101 hands
	 * control back to the owner's menu. keyPressed moves level and state between these screens.
	 */
	int          level, state;

	/**
	 * Counts paint calls in play, starting at 1 and wrapping back to 1 after 10000. Its only
	 * reader here is the every-tenth-frame bonus decrement.
	 */
	private int frame;
	
	/**
	 * bonus starts at 9999 for each level and drops by 1 every 10 frames while a turn is running.
	 * It is added to score when the player confirms a win. phase is 0 for the player's turn, 1 for
	 * the enemy's, 3 once every enemy unit is gone and 4 once every player unit is gone.
	 * menuSelection indexes menuItems in the in-game menu. choice holds the most recent random
	 * pick.
	 */
	private int bonus, 
			phase, 
			menuSelection,
			choice;
	/**
	 * Position in the enemy's turn script in paint. Step 0 picks a unit and a power, 1 centres the
	 * camera and rolls aimRoll, 2 decides whether and how far to walk, 3 walks, and 4 aims and
	 * fires. It is reset to 0 each time the turn passes to the enemy.
	 */
	private int enemyStep; 
	/**
	 * aimDistance is how many pixels left of launchX the enemy shot lands, and aimPointY is the
	 * screen y it falls to. enemyShotStep counts the enemy shot's frames, and 20 of them cover the
	 * flight to the target. aimRoll (1 to 100) tells chooseLanding whether to aim at a unit or at
	 * random. walkCountdown is the number of enemy walk steps left and actionKind the walk choice:
	 * 1 none, 2 left, 3 right. lastHitEnemy is the code of the enemy unit the player hit last, or
	 * ten times that once the unit has been chosen to act.
	 */
	private int aimDistance, aimPointY, enemyShotStep, aimRoll, 
				lives, walkCountdown, actionKind, lastHitEnemy;
	/**
	 * Counts of ground cells the current explosion set burning, one count per row band of the
	 * crater: the hit row, the row above it, and the first, second and third rows below.
	 * updateShot zeroes them at impact and fills them in the first explosion frame. Later frames
	 * find no ground left in the bands, so the counts then read 0.
	 */
	private int burnedSameRow, burnedRowAbove, burnedRowBelow, burnedTwoBelow, 
				burnedThreeBelow;
	/**
	 * Counts of cells with codes 0 to 99 (ground or still burning) inside the same crater bands.
	 * The explosion is over, and falling begins, once these counts and the burned counts are all
	 * 0. They are set to -1 at impact, and each band's loop resets its count to 0 before it
	 * counts.
	 */
	private int filledSameRow, filledRowAbove;
	private int filledRowBelow;
	private int filledTwoBelow;
	private int filledThreeBelow; 
	//different delays for different states in the game
	private int delay100;
	/**
	 * Each delay counter belongs to one hit code in shotState: 100, 200, 300, 1000, 2000 or 3000.
	 * A hit zeroes all six. updateShot then raises the matching counter to 1 and returns. The hit
	 * unit's draw method shows hitImage in the frame where its counter equals 1, and the counter
	 * then passes 1 as the hit is settled.
	 */
	private int delay200;
	private int delay300;
	private int delay1000;
	private int delay2000;

	/**
	 * paused freezes play and shows a PAUSED strip. finished is true while the in-game menu is
	 * open. While either flag is set, paint skips its state switch, so the frame count, shot,
	 * animations and enemy script all stand still.
	 */
	boolean paused, finished;

	// Images for the Animation
	private Image background;
	/**
	 * cellImages[v] draws a board cell that holds v, for v from 0 to 16: 0 is ground and 1 to 16
	 * are the burning frames. Index 0 also supplies the cell width and height used in every
	 * conversion between board and pixels.
	 */
	private Image[] cellImages;
	/**
	 * Twenty man frames: 0 standing, 1 to 16 played after his health reaches 0, 17 to 19 walking.
	 * Walking state 20 reuses frame 18.
	 */
	private Image[] manImages;
	/**
	 * The rider (index 0) and the seven frames (1 to 7) played after the horseman's health reaches
	 * 0.
	 */
	private Image[] horsemanImages;
	/**
	 * Three horse frames. Frame 0 is for standing and for walking states 19 and 21, frame 1 for
	 * walking state 18, and frame 2 for walking state 20.
	 */
	private Image[] horseImages;
	/**
	 * chariotImages[0] is the base drawn under the chariot, and chariotImages[1 + chariotState] is
	 * the frame for states 0 to 10. Twelve entries therefore cover every chariot state.
	 */
	private Image[] chariotImages;
	/**
	 * Three flame frames, chosen by a fireFrames counter. Frame 0 is also drawn as the flying
	 * shot, and its width and height enter every launch-point sum.
	 */
	private Image[] fireImages;
	/**
	 * bowImages[bucket][throw] is the bow for an angle bucket 0 to 5 from classifyAngles and a
	 * throw step 0 to 2.
	 */
	private Image[][] bowImages;
	/**
	 * Flash drawn over a unit for the one frame in which its delay counter equals 1.
	 */
	private Image hitImage;
	/**
	 * Panels 0 and 1 are the bottom bar for the closed and the open selector. 2 to 5 are the
	 * pieces of the top HUD, and 6 and 7 form the marker over the selected field.
	 */
	private Image[] panelImages;
	/**
	 * Ten digits plus index 10, which drawSmallNumber uses as the minus sign. In play they are
	 * loaded from /panel/ for the HUD; on result screens they are loaded from /sc/ for the score.
	 */
	private Image[] digitImages;
	/**
	 * Marker drawn above the selected player unit during the player's turn.
	 */
	private Image ardImage;
	/**
	 * Win, level-up or lose picture. paint loads it on the first frame of phase 3 or 4 and draws
	 * it from the next frame on. releaseImages drops it, so the next result loads it again.
	 */
	private Image overlayImage;
	
	/**
	 * Source of every enemy decision. Picks use Math.abs(nextInt() % n), which gives a value from
	 * 0 to n - 1.
	 */
	private Random random = new Random ();
	/**
	 * Menu labels in display order. Picking item 2 rewrites its text between "Sound On" and "Sound
	 * Off", and the key handlers compare that text to decide which way to switch.
	 */
	private String menuItems[] = { "Continue", "New Game", "Sound On", "Main Menu", "Exit" };
	
	/**
	 * The battlefield, indexed board[row][col], with row 0 drawn at the bottom. -1 is air and 0 is
	 * ground. 1 to 16 is ground burning away: paint adds 1 each frame and turns 16 into -1. 100,
	 * 200 and 300 mark the leftmost cell of the player's chariot, horseman and man, and 101, 201
	 * and 301 their other cells. Enemy units use the same codes times ten. Units are found each
	 * frame only by scanning for their leftmost-cell code.
	 */
	private int[][] board;
	private int markerX;
	private int markerY;
	private int markerCol;
	private int markerRow;
	private int targetX;
	private int targetY;
	private int targetCol;
	private int targetRow;
		
	/**
	 * Horizontal pixel nudge for each cell image, indexed by the cell's code 0 to 16, added when
	 * paint draws that cell.
	 */
	private int []  cellOffsetX = {
			0, -2,  -3, -7,  -6, -3,  -4, -2, -2, -2, -2, -2, -2, -2,
			-2, -2,   -1
	};
	/**
	 * Pixel offsets of the chariot frame for states 0 to 6, measured from the cell's left edge and
	 * from the top of chariotImages[0]. States 7 to 10 are drawn centred and use no offset. Launch
	 * points read entry 2 for the player and entry 1 for the enemy.
	 */
	private int[] chariotOffsetX =  {    -8,  3,  14, 11,  -4,  -5, 0  };
	private int[] chariotOffsetY =  {    -4,  -17,   -19, -13,   -10,   -13,  -13 };
	/**
	 * Horizontal nudge of manImages[state] for man states 0 to 16, one entry per state.
	 */
	private int[] manOffsetX  =  {0	, 1,	 -1,	  -7,	  -5,  -1, -2, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2};
	/**
	 * Rider offsets for horseman states 0 to 7. X is measured from the cell's left edge. Y is
	 * added to the ground line minus the horse height, for death frames 1 to 7 only. Entry 0 of X
	 * places the standing rider and is part of the horseman's launch point.
	 */
	private int[]    horsemanOffsetX      = {  13,  -11,   -12,   -6,   -12, -4, 0, 0  };
	private int[]    horsemanOffsetY      = {   0,  -19,   -22,  -19,   -21,  -6, 
			 													 2, 23  };
	/**
	 * Bow position relative to the rider or the man, indexed by [angle bucket][throw step].
	 * Mirrored enemy drawings subtract it from the unit's right edge instead of adding it.
	 */
	private int[][] bowOffsetX = {
			{ -2, -2, -2 }, { -2, -1, -1 }, { 1,  1,  1 }, { 5,  1,  4 },
			{ 2,  0,  1 }, { -2, -1, -2 }
	};
	/**
	 * Vertical bow offset, added below the top of the man or rider image, with the same indexing
	 * as bowOffsetX.
	 */
	private int[][] bowOffsetY = {
			{ -2, 2, -3 }, { -2, 2,  2 }, { 0,  1,  0 }, { -2, -1, -2 },
			{ -2, -2,-2 }, { 0, 0,  0 }
	};
	/**
	 * Offset of the flame, and so of the launch point, from the bow, indexed by [bucket][throw].
	 * Only throw 0 and 1 exist, which matches the draw methods drawing the flame only while the
	 * throw is at most 1.
	 */
	private int[][] launchOffsetX = {    { 5, 5 },    { 9, 6 },    { 10, 8 },    { 9, 8 },    { 10, 7 },    { 12, 7 } };
	private int[][] launchOffsetY    = {    { -6, -6 },    { -6, -5 },    { -6, -5 },    { 2,  1 },    { 6,  5 },    { 9,  4 } };
	/**
	 * Six flame frame counters that paint steps together as 0, 1, 2, 0 once per frame. Index 0
	 * feeds the chariots, 1 the horsemen and 2 the men.
	 */
	private int[] fireFrames = { 0, 0, 0, 0, 0, 0 };
	/**
	 * Chariot state: 0 ready, 1 to 3 firing (the shot leaves on entering 2), 4 to 10 being
	 * destroyed, -1 gone with its cells cleared.
	 */
	private int chariotState;
	/**
	 * Horseman state: 0 ready, 1 to 7 dying (cells cleared at 7, then -1), 18 to 21 walking
	 * frames.
	 */
	private int horsemanState;
	/**
	 * Man state: 0 ready, 1 to 16 dying (cells cleared at 16, then -1), 17 to 20 walking frames.
	 */
	private int manState;
	/**
	 * The same meanings as the player's states, for the enemy's three units.
	 */
	private int enemyChariotState;
	private int enemyHorsemanState;
	private int enemyManState;
	/**
	 * Row and column of each unit's leftmost cell. Its draw method writes them whenever paint
	 * finds the unit's code, and the walk, aim and hit code read them. Once a unit is gone they
	 * keep its last position.
	 */
	private int chariotRow;
	private int chariotCol;
	private int manRow;
	private int manCol;
	private int horsemanRow;
	private int horsemanCol;
	/**
	 * The player's active unit, 0 chariot, 1 horseman, 2 man. It walks, aims, fires and is shown
	 * in the HUD.
	 */
	private int selectedSlot;
	/**
	 * The enemy unit that acts this turn, with the same numbering, chosen in step 0 of the enemy
	 * script.
	 */
	private int enemySlot;
	/**
	 * Cells spanned by each unit. Many move and clear loops spell out 10 or 3 cells directly, so
	 * these widths must agree with those loops.
	 */
	private int chariotWidth = 10;
	private int horsemanWidth = 10;
	private int manWidth = 3;
	private int enemyChariotRow;
	private int enemyChariotCol;
	private int enemyManRow;
	private int enemyManCol;
	private int enemyHorsemanRow;
	private int enemyHorsemanCol;
	/**
	 * Set when a collapse pass moves any cell. A pass that ends with it still 0 ends the turn.
	 */
	private int changedFlag;
	/**
	 * Chariot firing angle in degrees, moving in steps of 3 behind shownChariotAngle. Only
	 * multiples of 3 work, since lookupSine holds only those keys.
	 */
	private int chariotAngle;
	/**
	 * Bow sprite bucket set by classifyAngles, reset to 3 (flat) at level start.
	 */
	private int manAngleBucket;
	private int horsemanAngleBucket;
	/**
	 * Throw step: 0 ready, set to 1 by FIRE, moved to 2 by the update method in the frame it
	 * launches. It is reset to 0 when the turn passes, and FIRE accepts only 0, so each unit fires
	 * once per turn.
	 */
	private int horsemanThrow;
	private int manThrow;
	/**
	 * Player shot power, 0 to 50, changed by 1 per frame on field 2. It scales the table values
	 * into the shot's speed.
	 */
	private int chariotPower;
	private int horsemanPower;
	private int manPower;
	/**
	 * Enemy angles. The enemy script sets them to 45 before each shot.
	 */
	private int enemyChariotAngle;
	private int enemyManAngleBucket;
	private int enemyHorsemanAngleBucket;
	private int enemyHorsemanThrow;
	private int enemyManThrow;
	/**
	 * Enemy power, 5 to 24, drawn in step 0 of each enemy turn.
	 */
	private int enemyPower;
	/**
	 * Firing angles of the man and the horseman, moving in steps of 3 behind their shown angles.
	 */
	private int manAngle;
	private int horsemanAngle;
	private int enemyManAngle;
	private int enemyHorsemanAngle;
	/**
	 * Angles the HUD shows. Each moves by 1 degree per frame, between -45 and 90, while UP or DOWN
	 * is held on field 1.
	 */
	private int shownChariotAngle;
	private int shownManAngle;
	private int shownHorsemanAngle;
	/**
	 * Current health. Each hit takes 1; at 0 the unit's death frames begin.
	 */
	private int chariotHealth;
	private int horsemanHealth;
	private int manHealth;
	private int enemyChariotHealth;
	private int enemyHorsemanHealth;
	private int enemyManHealth;
	/**
	 * Starting health, used both to refill at level start and to scale the 10-pixel health bar.
	 */
	private int chariotFullHealth = 7;
	private int horsemanFullHealth = 5;
	private int manFullHealth = 3;
	private int enemyChariotFullHealth = 7;
	private int enemyHorsemanFullHealth = 5;
	private int enemyManFullHealth = 3;
	/**
	 * Shot position: x in board pixels, before scrollX is subtracted, and y on screen. updateShot
	 * recomputes both every flight frame and leaves them at the impact point for the crater
	 * frames, which read them.
	 */
	private int shotX, shotY;
	/**
	 * shotState: 0 no shot, 1 in flight, 10, 11 or 12 a crater from a chariot, horseman or man,
	 * 100 to 3000 a hit on that unit code, 10000 collapse.
	 */
	private int holdTicks, shotState;
	/**
	 * Maps the decimal string of a degree value 0, 3, ..., 90 to its sine times 100000. It is
	 * static and rebuilt by each constructor.
	 */
	private static Hashtable sineTable;
	/**
	 * Scratch fields that keep the folded angle and the value of the last table lookup.
	 */
	private static int tableAngle;
	private static int tableValue;
	
	/**
	 * shotSpeedX and shotSpeedY are the player's launch velocity times 100000 (table value times
	 * power). shotTime counts the player shot's frames. launchX and launchY are the start point of
	 * either side's shot. direction 1 switches the player's shot to the dropping path used for
	 * negative angles.
	 */
	private int dirty = 0, shotSpeedX, shotSpeedY, shotTime, launchX, launchY, direction;
	
	 // Sound player object
    private Player soundPlayer;
   
    // Input stream for the current sound
    private InputStream midiStream;

	/**
	 * The class constructor
	 *
	 */
	public BattleCanvas(MatchstickWars g) {
		// The sine table must exist before any shot is aimed, since lookupSine and lookupCosine
		// read it on every launch.
		game = g;
		// sine of the angle in degrees, scaled by 100000
		sineTable = new Hashtable();
        // Keys are built with String.valueOf, so lookups must build them the same way. Only
        // multiples of 3 from 0 to 90 are present.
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
		
		// The screen height is kept as baseY. Rows are then measured upward from baseY + 20, the
		// ground line used by every drawing and hit sum.
		screenWidth = game.screenWidth;
		baseY = game.screenHeight;
	}

	/**
	 * Resumes the game, loading the resources when needed.
	 */
	public final void resume() {
		// Called each time the canvas is shown. Only in play are this level's images and sound
		// rebuilt. The board and the unit fields stay as they were, so the battle goes on from
		// where it stopped.
		game.manager.activate();
		if (state == 0) {
			// the player and stream of the last showing are closed first
			releaseImages ();
			loadResources ();
		}
		// Showing the canvas always clears pause, even if play was paused before the canvas was
		// hidden.
		paused = false;
	}

	/**
	 * Sets the images and sound objects to null
	 */
	public final void releaseImages () {
		// Dropping references lets the old images be collected before a new set is loaded. The
		// whole body is in one try, so an exception while closing the player skips the rest,
		// including the nulling of the player and stream and the gc call.
		try {
			background       = null;
			cellImages       = null;
			manImages     = null;
			horsemanImages        = null;
			horseImages        = null;
			chariotImages      = null;
			fireImages          = null;
			bowImages       = null;
			hitImage           = null;
			panelImages     = null;
			digitImages      = null;
			ardImage         = null;
			overlayImage     = null;

			// The stream is closed only when a player exists; both references are nulled
			// afterwards.
			if (soundPlayer != null) {
				soundPlayer.close();
				midiStream.close();
			}
			midiStream       = null;
			soundPlayer      = null;
			System.gc ();

		} catch (Exception e) {
			System.out.println ("Error in image loading" + e);
		}
	}

	/**
	 * Called when the canvas becomes visible; play resumes through resume().
	 */
	public final void showNotify() {
		resume();
	}


	private int delay3000;
	/**
	 * Pixels of board scrolled off the left edge; every board x is drawn at x - scrollX. Manual
	 * scrolling in updateControls is clamped to 0 to 480, and centerCameraOnSlot to 0 to twice
	 * screenWidth.
	 */
	private int scrollX; /** 画面の動きを反映 */
	/**
	 * Held player action, set by key presses and cleared on release: 1 scroll left, 3 scroll
	 * right, 2 and 8 up and down on the selector, 4 and 6 walk left and right. updateControls
	 * applies it once per frame, so holding a key repeats its effect every frame.
	 */
	private int playerAction;
	/**
	 * 4 or 6 makes updateEnemyControls walk the enemy unit left or right each frame. The enemy
	 * walk methods clear it when walkCountdown runs out.
	 */
	private int enemyAction;
	/**
	 * 1 while the aiming selector is open, toggled by key 0. It decides whether the arrows walk
	 * the unit or edit a field, and which bottom panel is drawn.
	 */
	private int selectorOpen;
	/**
	 * Field the selector edits: 0 unit choice, 1 angle, 2 power.
	 */
	private int selectedField;
	private int spawnCount;
	private int activeTeam;

	/** 繰り返しループ */
	public final void paint(Graphics graphics) {
		graphics.setFont(game.font);
		// While paused or in the menu, nothing in the game advances, and only the matching overlay
		// is drawn.
		if (!paused && !finished) {
			switch (state) {

			/** ゲーム内容 */
			case 0:
				// frame wraps so the every-tenth-frame test keeps working after long play.
				if (frame < 10000) {
					frame++;
				} else {
					frame = 1;
				}
				// The bonus drains only during turns, not on the win or lose screen, so the amount
				// added at a win is fixed when the last enemy unit goes. 9999 lasts 99990 frames.
				if (phase == 0 || phase == 1) {
					if (frame % 10 == 0 && bonus > 0) {
						bonus--;
					}
				}
				// Controls are applied before drawing, so a walk or scroll shows in this frame.
				// classifyAngles refreshes the bow buckets from angles that were just changed.
				updateControls();
				updateEnemyControls();
				classifyAngles();
				// Anchor 20 is TOP|LEFT. The background does not scroll with the board.
				graphics.drawImage(background, 0, 0, 20);
				// Camera follow. While a shot flies, the view moves by the shot's x step, but only
				// while the shot is between half a screen and two and a half screens in. That
				// keeps scrollX inside the same range that centerCameraOnSlot uses.
				if (shotState == 1) {
					switch (phase) {
					case 0:
						// The step is x(shotTime) - x(shotTime - 1), from the same formula as
						// updateShot. For example, shotSpeedX of -1000000 (cosine table value of
						// -100000 times power 10) gives a step of 10 pixels per frame. shotX is
						// still last frame's value here, because updateShot runs after the board
						// is drawn.
						if (shotX
								+ (launchX - shotSpeedX * shotTime / 100000)
								- (launchX - shotSpeedX * (shotTime - 1)
										/ 100000) >= screenWidth / 2
								&& shotX
										+ (launchX - shotSpeedX * shotTime
												/ 100000)
										- (launchX - shotSpeedX
												* (shotTime - 1) / 100000) <= (screenWidth << 1)
												+ screenWidth / 2
								&& shotTime >= 1) {
							scrollX += launchX - shotSpeedX * shotTime
									/ 100000
									- (launchX - shotSpeedX
											* (shotTime - 1) / 100000);
						}
						break;
					case 1:
						// The enemy shot moves left by about aimDistance / 20 per step, so the
						// view is moved left by the same step; with aimDistance 600 that is 30
						// pixels per frame.
						if (shotX >= screenWidth / 2
								&& shotX <= (screenWidth << 1)
										+ screenWidth / 2 && enemyShotStep >= 1) {
							scrollX -= launchX - (enemyShotStep - 1)
									* aimDistance / 20
									- (launchX - enemyShotStep * aimDistance / 20);
						}
						break;
					}
				}
				// Every cell is scanned each frame. Visible ground and burning cells are drawn and
				// burn frames advance. Finding a unit's leftmost-cell code draws that unit, which
				// also records its row and column. A unit whose leftmost cell no longer holds its
				// code is neither drawn nor given a new position.
				for (int row = 0; row < 20; row++) {
					for (int col = 0; col < 240; col++) {
						// Visibility is tested on the cell's unshifted left edge, so a cell
						// starting left of the screen is skipped. Anchor 36 is BOTTOM|LEFT: row r
						// has its bottom at baseY + 20 - r times cell height, which puts row 0
						// lowest.
						if (0 + col * cellImages[0].getWidth() - scrollX < screenWidth && 0
								+ col * cellImages[0].getWidth() - scrollX >= 0) {
							if (board[row][col] >= 0 && board[row][col] <= 16) {
								graphics.drawImage(
										cellImages[board[row][col]],
										0
												+ col
												* cellImages[0].getWidth()
												- scrollX
												+ cellOffsetX[board[row][col]],
										baseY + 20
												- (row * cellImages[0]
														.getHeight()), 36);
							}
						}

						// Burn animation. A cell set to 1 by an explosion is drawn with frames 1
						// to 16 on 16 consecutive frames and then becomes air. This runs for every
						// cell, visible or not, and the crater step in updateShot waits for it to
						// finish.
						if (board[row][col] >= 1 && board[row][col] <= 16) {
							if (board[row][col] < 16) {
								board[row][col]++;
							} else {
								board[row][col] = -1;
							}
						}
						// Only leftmost-cell codes lead to drawing; body codes such as 101 or 2001
						// are never drawn themselves.
						if (board[row][col] == 100) {
							drawChariot(graphics, row, col);
						}
						if (board[row][col] == 1000) {
							drawEnemyChariot(graphics, row, col);
						}
						if (board[row][col] == 200) {
							drawHorseman(graphics, row, col);
						}
						if (board[row][col] == 2000) {
							drawEnemyHorseman(graphics, row, col);
						}
						if (board[row][col] == 300) {
							drawMan(graphics, row, col);
						}
						if (board[row][col] == 3000) {
							drawEnemyMan(graphics, row, col);
						}
					}
				}
				// updateShot runs after drawing and may rewrite the board with craters, falls or
				// removed units, so its effects show in the next frame.
				updateShot(graphics);
				// All six counters stay in step, so every flame shows the same frame.
				for (int slot = 0; slot < fireFrames.length; slot++) {
					if (fireFrames[slot] < 2) {
						fireFrames[slot]++;
					} else {
						fireFrames[slot] = 0;
					}
				}
				// Unit updates run after updateShot. A FIRE press between frames raises a throw
				// flag or state, and the shot is launched in these calls, but only while shotState
				// is 0.
				updateChariot();
				updateMan();
				updateHorseman();
				updateEnemyChariot();
				updateEnemyMan();
				updateEnemyHorseman();

				/** 相手側の駒の行動を決める */
				if (phase == 1 && shotState == 0) {
					// The enemy script runs only in the enemy's turn and only while no shot is
					// flying. It advances one step per frame, except that step 3 repeats until the
					// walk is done and step 4 stays until the shot ends the turn.
					switch (enemyStep) {
					case 0:
						shotTime = 0;
						// Power is drawn once per turn, from 5 to 24.
						enemyPower = 5 + Math.abs(random.nextInt() % 20);
						// If the player's last shot hit an enemy unit that is not gone, that unit
						// acts and lastHitEnemy becomes ten times its code. Step 2 reads this mark
						// as a forced walk. If the hit unit is already -1, a random survivor acts
						// and no mark is set.
						if (lastHitEnemy == 1000) {
							if (enemyChariotState != -1) {
								enemySlot = 0;
								lastHitEnemy = 10000;
							} else if (enemyHorsemanState != -1 && enemyManState != -1) { /** 2体生きている場合の処理 */
								choice = Math.abs(random.nextInt() % 2);
								switch (choice) {
								case 0:
									enemySlot = 1;
									break;
								case 1:
									enemySlot = 2;
									break;
								}
							} else if (enemyHorsemanState == -1 && enemyManState != -1) { /** 生きている駒が1体の処理 */
								enemySlot = 2;
							} else if (enemyHorsemanState != -1 && enemyManState == -1) {
								enemySlot = 1;
							}
						} else if (lastHitEnemy == 2000) {
							if (enemyHorsemanState != -1) {
								enemySlot = 1;
								lastHitEnemy = 20000;
							} else if (enemyChariotState != -1 && enemyManState != -1) { /** 2体生きている場合の処理 */
								choice = Math.abs(random.nextInt() % 2);
								switch (choice) {
								case 0:
									enemySlot = 0;
									break;
								case 1:
									enemySlot = 2;
									break;
								}
							} else if (enemyChariotState == -1 && enemyManState != -1) {/** 生きている駒が1体の処理 */
								enemySlot = 2;
							} else if (enemyChariotState != -1 && enemyManState == -1) {
								enemySlot = 0;
							}
						} else if (lastHitEnemy == 3000) {
							if (enemyManState != -1) {
								lastHitEnemy = 30000;
								enemySlot = 2;
							} else if (enemyChariotState != -1 && enemyHorsemanState != -1) { /** 2体生きている場合の処理 */
								choice = Math.abs(random.nextInt() % 2);
								switch (choice) {
								case 0:
									enemySlot = 0;
									break;
								case 1:
									enemySlot = 1;
									break;
								}
							} else if (enemyChariotState == -1 && enemyHorsemanState != -1) {/** 生きている駒が1体の処理 */
								enemySlot = 1;
							} else if (enemyChariotState != -1 && enemyHorsemanState == -1) {
								enemySlot = 0;
							}
						} else if (enemyChariotState != -1 && enemyHorsemanState != -1
								&& enemyManState != -1) {
							// Without a pending hit, including while a ten-fold mark is still set,
							// the slot is drawn uniformly from the units whose state is not -1.
							// For example, with the chariot gone, choice 0 or 1 maps to slot 1 or
							// 2.
							choice = Math.abs(random.nextInt() % 3);
							enemySlot = choice;
						} else if (enemyChariotState == -1 && enemyHorsemanState != -1
								&& enemyManState != -1) {
							choice = Math.abs(random.nextInt() % 2);
							switch (choice) {
							case 0:
								enemySlot = 1;
								break;
							case 1:
								enemySlot = 2;
								break;
							}
						} else if (enemyChariotState != -1 && enemyHorsemanState == -1
								&& enemyManState != -1) {
							choice = Math.abs(random.nextInt() % 2);
							switch (choice) {
							case 0:
								enemySlot = 0;
								break;
							case 1:
								enemySlot = 2;
								break;
							}
						} else if (enemyChariotState != -1 && enemyHorsemanState != -1
								&& enemyManState == -1) {
							choice = Math.abs(random.nextInt() % 2);
							switch (choice) {
							case 0:
								enemySlot = 0;
								break;
							case 1:
								enemySlot = 1;
								break;
							}
						} else if (enemyChariotState == -1 && enemyHorsemanState == -1
								&& enemyManState != -1) {
							enemySlot = 2;
						} else if (enemyChariotState == -1 && enemyHorsemanState != -1
								&& enemyManState == -1) {
							enemySlot = 1;
						} else if (enemyChariotState != -1 && enemyHorsemanState == -1
								&& enemyManState == -1) {
							enemySlot = 0;
						}
						enemyStep = 1;
						break;
					case 1:
						// Step 1 centres the camera on the chosen enemy unit, since phase 1 makes
						// centerCameraOnSlot read enemySlot. It then rolls aimRoll from 1 to 100
						// for chooseLanding.
						centerCameraOnSlot();
						aimRoll = 1 + Math.abs(random.nextInt() % 100);
						actionKind = 0;
						enemyStep = 2;
						break;
					case 2:
						// Step 2 takes two frames: the first picks the walk, and the second sees a
						// non-zero actionKind and moves on. A ten-fold mark forces a walk of the
						// marked unit's width plus 5 steps (15 for the chariot or horseman, 8 for
						// the man) in a random direction. Otherwise the walk is 5 to 19 steps,
						// with a one-in-three chance (actionKind 1) of no walk. The mark stays
						// until a new hit or an enemy removal overwrites lastHitEnemy.
						if (actionKind == 0) {
							if (lastHitEnemy == 10000) {
								walkCountdown = chariotWidth + 5;
								actionKind = 2 + Math.abs(random.nextInt() % 2);
							} else if (lastHitEnemy == 20000) {
								walkCountdown = horsemanWidth + 5;
								actionKind = 2 + Math.abs(random.nextInt() % 2);
							} else if (lastHitEnemy == 30000) {
								walkCountdown = manWidth + 5;
								actionKind = 2 + Math.abs(random.nextInt() % 2);
							} else {
								walkCountdown = 5
										+ Math.abs(random.nextInt() % 15);
								actionKind = 1 + Math.abs(random.nextInt() % 3);
							}
						} else {
							enemyStep = 3;
						}
						break;
					case 3:
						// Step 3 sets enemyAction to 4 (left) or 6 (right) every frame.
						// updateEnemyControls, which ran earlier in this frame, has already taken
						// one step and lowered walkCountdown. When the count reaches 0, the
						// walking frames go back to 0 and step 4 follows.
						switch (actionKind) {
						case 1:
							enemyStep = 4;
							break;
						case 2:
							enemyAction = 4;
							if (walkCountdown == 0) {
								if (enemyManState != -1) {
									enemyManState = 0;
								}
								if (enemyHorsemanState != -1) {
									enemyHorsemanState = 0;
								}
								enemyAction = 0;
								enemyStep = 4;
							}
							break;
						case 3:
							enemyAction = 6;
							if (walkCountdown == 0) {
								if (enemyManState != -1) {
									enemyManState = 0;
								}
								if (enemyHorsemanState != -1) {
									enemyHorsemanState = 0;
								}
								enemyAction = 0;
								enemyStep = 4;
							}
							break;
						}
						break;
					case 4:
						// Step 4 fixes the angle at 45, refreshes the bow buckets and sets the
						// launch point, mirrored relative to the player's sums: offsets are
						// subtracted from the unit's right edge. The throw flag is raised only
						// once. The unit's update method then copies the launch point into shotX
						// and shotY and sets shotState to 1, which stops this script until the
						// turn comes back.
						switch (enemySlot) {
						case 0:
							enemyChariotAngle = 45;
							classifyAngles();
							// Matches the flame drawn by drawEnemyChariot in state 1:
							// chariotOffsetX[1] is taken from the right edge, and half the flame
							// width plus 1 is subtracted.
							launchX = 0 + enemyChariotCol
									* cellImages[0].getWidth() - chariotOffsetX[1]
									- fireImages[0].getWidth() / 2 - 1
									+ chariotImages[0].getWidth();
							launchY = baseY
									+ 20
									- (enemyChariotRow * cellImages[0]
											.getHeight() + chariotImages[0]
											.getHeight()) + chariotOffsetY[1]
									+ fireImages[0].getHeight() - 2;
							// chooseLanding needs the launch point set just above, since it
							// measures aimDistance back from launchX.
							if (enemyChariotState == 0) {
								enemyShotStep = 0;
								chooseLanding();
								enemyChariotState = 1;
							}
							break;
						case 1:
							enemyHorsemanAngle = 45;
							classifyAngles();
							launchX = 0
									+ enemyHorsemanCol
									* cellImages[0].getWidth()
									- horsemanOffsetX[0]
									- bowOffsetX[enemyHorsemanAngleBucket][1] + 4
									- launchOffsetX[enemyHorsemanAngleBucket][1]
									- fireImages[0].getWidth() / 2
									+ horseImages[0].getWidth();
							launchY = baseY
									+ 20
									- (enemyHorsemanRow * cellImages[0]
											.getHeight() + 13 + horsemanImages[0]
											.getHeight())
									+ bowOffsetY[enemyHorsemanAngleBucket][1]
									+ launchOffsetY[enemyHorsemanAngleBucket][1]
									+ fireImages[0].getHeight();

							if (enemyHorsemanThrow == 0) {
								enemyShotStep = 0;
								chooseLanding();
								enemyHorsemanThrow = 1;
							}
							break;
						case 2:
							enemyManAngle = 45;
							classifyAngles();
							launchX = 0
									+ enemyManCol
									* cellImages[0].getWidth()
									- bowOffsetX[enemyManAngleBucket][1]
									- launchOffsetX[enemyManAngleBucket][1]
									- fireImages[0].getWidth() / 2
									+ manImages[0].getWidth();

							launchY = baseY
									+ 20
									- (enemyManRow * cellImages[0]
											.getHeight() + manImages[0]
											.getHeight())
									+ bowOffsetY[enemyManAngleBucket][1]
									+ launchOffsetY[enemyManAngleBucket][1]
									+ fireImages[0].getHeight();

							if (enemyManThrow == 0) {
								enemyShotStep = 0;
								chooseLanding();
								enemyManThrow = 1;
							}
							break;
						}
						break;
					}
				}
				/** 相手の駒が全滅すれば勝ち、自分の駒が全滅すれば負け */
				if (enemyChariotState == -1 && enemyHorsemanState == -1 && enemyManState == -1) {
					phase = 3;
				}

				// The loss check runs after the win check, so if both sides are gone in the same
				// frame, phase ends at 4.
				if (chariotState == -1 && horsemanState == -1 && manState == -1) {
					phase = 4;
				}
				graphics.setColor(255, 255, 255);
				paintHud(graphics);

				// A win after levels 1 to 3 shows the level-up picture; a win after level 4 shows
				// the win picture. A failed load prints the error and leaves overlayImage null, so
				// loading is tried again next frame.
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
				// Result screen after a won level below 4, with the total score from drawScore and
				// the soft-key labels. In keyPressed the left soft key gives level + 1 and state
				// 20, and the right one gives state 101.
				graphics.drawImage(background, 0, 0, 20);
				graphics.drawImage(digitImages[10], 137, 95, 17);
				drawScore(graphics, 137, 145, 31);

				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, game.screenHeight + 20 - 15, game.screenWidth, 15);
				game.textRenderer.drawText(graphics, "Level Up(*)", 5,
						game.screenHeight + 20 - 15 + 3, 20);
				game.textRenderer.drawText(graphics, "Submit(#)", game.screenWidth - 5,
						game.screenHeight + 20 - 15 + 3, 24); /** 右下の 送信ボタン]の表示＊＊＊ */
				break;

			/** リザルト画面 */
			case 2:
				// Result screen after the last level or a loss. In keyPressed the left soft key
				// restarts at level 1 with score 0, and the right one returns to the menu.
				graphics.drawImage(background, 0, 0, 20);
				graphics.drawImage(digitImages[10], 137, 95, 17);
				drawScore(graphics, 137, 145, 31);

				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, game.screenHeight + 20 - 15, game.screenWidth, 15);
				game.textRenderer.drawText(graphics, "Play Again(*)", 5,
						game.screenHeight + 20 - 15 + 3, 20);
				game.textRenderer.drawText(graphics, "Submit(#)", game.screenWidth - 5,
						game.screenHeight + 20 - 15 + 3, 24);
				break;

			/** セットアップ処理 */
			case 21:
				// Loading step for the first result screen. It blanks the screen, releases the
				// battle images and loads the menu background and the /sc/ digits, then moves to
				// state 1 so that the next paint draws the result.
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, 240, 320);
				graphics.setColor(255, 255, 255);
				/** ローディングテキスト表示＊＊＊ */
				graphics.drawString("LOADING...", game.screenWidth / 2, baseY / 2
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
				state = 1;
				break;

			/** セットアップ処理 */
			case 22:
				// The same loading as state 21, leading to result screen 2.
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, 240, 320);
				graphics.setColor(255, 255, 255);
				/** ローディングテキスト表示＊＊＊ */
				graphics.drawString("LOADING...", game.screenWidth / 2, baseY / 2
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
				state = 2;
				break;

			/** 別の画面へ切り替え */
			case 101:
				// Sets the owner's screenId to 16 and shows the owner's menu screen; this canvas
				// stops being current.
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, 240, 320);
				graphics.setColor(255, 255, 255);
				/** ローディングテキスト表示＊＊＊ */
				graphics.drawString("LOADING...", game.screenWidth / 2, baseY / 2
						- 15, Graphics.HCENTER | Graphics.TOP);
				MatchstickWars.screenId = 16;
				game.display.setCurrent(game.menu);
				break;

			/** ステージ処理 */
			case 20:
				// Level setup. It loads this level's images and sound, builds the board for level
				// 1 to 4, then resets every turn, unit, shot and camera field before switching to
				// state 0. A level outside 1 to 4 leaves board as it was.
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, 320, 320);
				graphics.setColor(255, 255, 255);
				/** ローディングテキスト表示＊＊＊ */
				graphics.drawString("LOADING...", game.screenWidth / 2, baseY / 2
						- 15, Graphics.HCENTER | Graphics.TOP);
				releaseImages();
				loadResources();

				/** ステージ書き換え*/
				switch (level) {
				case 1:
					// Level 1. Rows 0 to 7 are solid ground. Rows 8 to 16 form hills whose spans
					// shrink by 3 columns on each side per row. Each unit is written as its
					// leftmost-cell code followed by width - 1 body codes, resting on ground in
					// the row below. Player: horseman at row 8 column 65, chariot at row 17 column
					// 15, man at row 17 column 30. Enemy: horseman at row 8 column 168, man at row
					// 8 column 191, chariot at row 14 column 228.
					board = new int[20][240];
					for (int row = 0; row < 20; row++) {
						for (int col = 0; col < 240; col++) {

							// Craters burn rows 1 and up but never row 0, so the falls in
							// updateShot always have ground underneath.
							if (row < 8) {
								board[row][col] = 0;

							} else if (row == 8) {
								if (col >= 0 && col <= 62) {
									board[row][col] = 0;

								} else if (col >= 65
										&& col <= 65 + (horsemanWidth - 1)) {
									if (col == 65) {
										board[row][col] = 200;
									} else {
										board[row][col] = 201;
									}
								} else if (col >= 99 && col <= 162) {
									board[row][col] = 0;

								} else if (col >= 168
										&& col <= 168 + (horsemanWidth - 1)) {
									if (col == 168) {
										board[row][col] = 2000;
									} else {
										board[row][col] = 2001;
									}
								} else if (col >= 191
										&& col <= 191 + (manWidth - 1)) {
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
										+ (chariotWidth - 1)) {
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
								if (col >= 15 && col <= 15 + (chariotWidth - 1)) {
									if (col == 15) {
										board[row][col] = 100;
									} else {
										board[row][col] = 101;
									}
								} else if (col >= 30 && col <= 30 + (manWidth - 1)) {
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
					// Level 2 uses the same scheme. Player: chariot at row 8 column 37, horseman
					// at row 8 column 65, man at row 17 column 0. Enemy: man at row 8 column 159,
					// horseman at row 8 column 172, chariot at row 14 column 213.
					board = new int[20][240];
					for (int row = 0; row < 20; row++) {
						for (int col = 0; col < 240; col++) {

							if (row < 8) {
								board[row][col] = 0;

							} else if (row == 8) {
								if (col >= 0 && col <= 34) {
									board[row][col] = 0;

								} else if (col >= 37
										&& col <= 37 + (chariotWidth - 1)) {
									if (col == 37) {
										board[row][col] = 100;
									} else {
										board[row][col] = 101;
									}
								} else if (col >= 65
										&& col <= 65 + (horsemanWidth - 1)) {
									if (col == 65) {
										board[row][col] = 200;
									} else {
										board[row][col] = 201;
									}
								} else if (col >= 86 && col <= 149) {
									board[row][col] = 0;

								} else if (col >= 159
										&& col <= 159 + (manWidth - 1)) {
									if (col == 159) {
										board[row][col] = 3000;
									} else {
										board[row][col] = 3001;
									}
								} else if (col >= 172
										&& col <= 172 + (horsemanWidth - 1)) {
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
										+ (chariotWidth - 1)) {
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
								// The man starts at column 0, where walkLeft's col > 0 test allows
								// no step further left.
								if (col >= 0 && col <= 0 + (manWidth - 1)) {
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
					// Level 3's layout is built in initLevel3Board.
					initLevel3Board();
					break;
				case 4:
					// Level 4. Player: horseman at row 8 column 33, man at row 8 column 54,
					// chariot at row 11 column 3. Enemy: horseman at row 8 column 153, chariot at
					// row 8 column 183, man at row 17 column 225.
					board = new int[20][240];
					for (int row = 0; row < 20; row++) {
						for (int col = 0; col < 240; col++) {

							if (row < 8) {
								board[row][col] = 0;

							} else if (row == 8) {
								if (col >= 0 && col <= 29) {
									board[row][col] = 0;

								} else if (col >= 33
										&& col <= 33 + (horsemanWidth - 1)) {
									if (col == 33) {
										board[row][col] = 200;
									} else {
										board[row][col] = 201;
									}
								} else if (col >= 54
										&& col <= 54 + (manWidth - 1)) {
									if (col == 54) {
										board[row][col] = 300;
									} else {
										board[row][col] = 301;
									}
								} else if (col >= 183
										&& col <= 183 + (chariotWidth - 1)) {
									if (col == 183) {
										board[row][col] = 1000;
									} else {
										board[row][col] = 1001;
									}
								} else if (col >= 153
										&& col <= 153 + (horsemanWidth - 1)) {
									if (col == 153) {
										board[row][col] = 2000;
									} else {
										board[row][col] = 2001;
									}
								} else if (col >= 67 && col <= 153) {
									// Column 153 also falls in the enemy horseman's range, which
									// is tested first and wins, so ground on this row stops at
									// column 152. The order of the branches decides any overlap.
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
								if (col >= 3 && col <= 3 + (chariotWidth - 1)) {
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
								if (col >= 225 && col <= 225 + (manWidth - 1)) {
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
				// From here every per-level field goes back to its starting value. The player's
				// angles and powers start at 0 with bucket 3, the enemy angles at 45, health at
				// full and bonus at 9999, and state 0 starts play on the next paint. level and
				// score are kept.
				enemyStep = 0;
				aimDistance = 0;
				aimPointY = 0;
				enemyStep = 0;
				enemyShotStep = 0;
				burnedSameRow = 0;
				burnedRowAbove = 0;
				burnedRowBelow = 0;
				burnedTwoBelow = 0;
				burnedThreeBelow = 0;

				chariotHealth = chariotFullHealth;
				horsemanHealth = horsemanFullHealth;
				manHealth = manFullHealth;
				enemyChariotHealth = enemyChariotFullHealth;
				enemyHorsemanHealth = enemyHorsemanFullHealth;
				enemyManHealth = enemyManFullHealth;
				phase = 0;
				changedFlag = 0;
				direction = 0;
				aimRoll = 0;
				walkCountdown = 0;
				actionKind = 0;
				shownChariotAngle = 0;
				shownManAngle = 0;
				shownHorsemanAngle = 0;
				spawnCount = 0;
				activeTeam = 0;
				bonus = 9999;
				delay100 = 0;
				delay200 = 0;
				delay300 = 0;
				delay1000 = 0;
				delay2000 = 0;
				delay3000 = 0;
				frame = 1;
				state = 0;
				scrollX = 0;
				selectorOpen = 0;
				playerAction = 0;
				enemyAction = 0;
				activeTeam = 0;
				selectedField = 0;
				horsemanState = 0;
				chariotState = 0;
				manState = 0;
				selectedSlot = 0;
				enemyChariotState = 0;
				enemyHorsemanState = 0;
				enemyManState = 0;
				enemySlot = 0;
				chariotAngle = 0;
				manAngleBucket = 3;
				horsemanAngleBucket = 3;
				horsemanThrow = 0;
				manThrow = 0;
				chariotPower = 0;
				horsemanPower = 0;
				manPower = 0;
				enemyChariotAngle = 0;
				enemyManAngleBucket = 3;
				enemyHorsemanAngleBucket = 3;
				enemyHorsemanThrow = 0;
				enemyManThrow = 0;
				enemyPower = 0;
				holdTicks = 0;
				shotState = 0;
				manAngle = 0;
				horsemanAngle = 0;
				enemyManAngle = 45;
				enemyHorsemanAngle = 45;
				shotTime = 0;
				state = 0;
				break;

			}
		} else if (paused) {
			// Pause strip, 30 pixels tall and centred on baseY / 2. Nothing else is drawn in this
			// branch.
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, baseY / 2 - 15, screenWidth, 30);
			graphics.setColor(255, 255, 255);
			graphics.drawString("PAUSED", screenWidth / 2, baseY / 2 - 15 + 8,
					Graphics.HCENTER | Graphics.TOP);
		} else if (finished) { /** メニューの表示＊＊＊ */
			// The menu box grows upward from the ground line baseY + 20, 15 pixels per item, and
			// is 65 pixels wide. The selected item is drawn in HIGHLIGHT mode and the rest in
			// NORMAL.
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, baseY + 20 - menuItems.length * 15, 65,
					menuItems.length * 15);
			graphics.setColor(255, 255, 255);
			graphics.drawRect(0, baseY + 20 - menuItems.length * 15, 65,
					menuItems.length * 15);
			for (int item = 0; item < menuItems.length; item++) {
				if (item != menuSelection) {
					game.textRenderer.setMode(TextRenderer.NORMAL);
				} else {
					game.textRenderer.setMode(TextRenderer.HIGHLIGHT);
				}
				game.textRenderer.drawText(graphics, menuItems[item], 5, baseY + 20 - menuItems.length
						* 15 + item * 15 + 4, 20);
			}
		}

		/** 画面外の部分を黒で塗りつぶす＊＊＊*/
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 320, screenWidth, 100);
		graphics.fillRect(screenWidth, 0, screenWidth, baseY);
	}

    /**
     * Arrow and FIRE keys act in play only when neither paused nor in the menu, and return at once
     * in that case. Keys whose game action is none of the five reach the default branch, which
     * handles the soft keys and the digit keys 0, 1 and 3.
     */
    public final void keyPressed(int key) {
	int gameAction = getGameAction(key);

	switch (gameAction) {
	case UP:
	    if (!paused && !finished) {
		switch (state) {
		case 0:
		    switch (phase) {
		    case 0:
			switch (selectorOpen) {
			// With the selector open, UP edits the selected field through playerAction 2; with it
			// closed, UP does nothing in play.
			case 1:
			    playerAction = 2;
			    break;
			}
			break;
		    }
		    break;
		}
		return;
	    }
	    // In the menu, UP moves the selection up and wraps from item 0 to the last item.
	    if (finished) {
		if (menuSelection <= 0) {
		    menuSelection += menuItems.length - 1;
		} else {
		    menuSelection--;
		}
	    }
	    break;
	case LEFT:
	    if (!paused && !finished) {
		switch (state) {
		case 0:
		    switch (phase) {
		    case 0:
			switch (selectorOpen) {
			// Closed selector: LEFT walks the selected unit. Open selector: LEFT moves between
			// fields 0 to 2, wrapping from 0 to 2.
			case 0:
			    playerAction = 4;
			    break;
			case 1:
			    if (selectedField > 0) {
				selectedField--;
			    } else {
				selectedField = 2;
			    }
			    break;
			}
			break;
		    }
		    break;
		}
	    }
	    break;
	case RIGHT:
	    if (!paused && !finished) {
		switch (state) {
		case 0:
		    switch (phase) {
		    case 0:
			switch (selectorOpen) {
			case 0:
			    playerAction = 6;
			    break;
			case 1:
			    // RIGHT moves to the next field, wrapping from 2 back to 0.
			    if (selectedField < 2) {
				selectedField++;
			    } else {
				selectedField = 0;
			    }
			    break;
			}
			break;
		    }
		    break;
		}
	    }
	    break;
	case DOWN:
	    if (!paused && !finished) {
		switch (state) {
		case 0:
		    switch (phase) {
		    case 0:
			switch (selectorOpen) {
			case 1:
			    playerAction = 8;
			    break;
			}
			break;
		    }
		    break;
		}
		return;
	    }
	    // In the menu, DOWN wraps from the last item back to item 0.
	    if (finished) {
		if (menuSelection >= menuItems.length - 1) {
		    menuSelection = 0;
		} else {
		    menuSelection++;
		}
	    }
	    break;
	case FIRE:
	    if (!paused && !finished) {
		switch (state) {
		case 0:
		    switch (phase) {
		    case 0:
			switch (selectorOpen) {
			case 0:
			    // Fires only between shots and only while the unit's throw flag or state is 0. For
			    // example, a horseman that fired this turn keeps horsemanThrow at 2 until the turn
			    // passes. The board check also requires the unit's leftmost-cell code to still sit
			    // at its recorded position.
			    if (shotState == 0) {
				// Both shot-path counters restart, and the dropping path is switched off, before a
				// new shot.
				shotTime = 0;
				enemyShotStep = 0;
				direction = 0;
				// only a unit standing on its own cell type may shoot
				switch (selectedSlot) {
				case 0:
				    if (chariotState == 0 && board[chariotRow][chariotCol] == 100) {
					chariotState = 1;
				    }
				    break;
				case 1:
				    if (horsemanThrow == 0 && board[horsemanRow][horsemanCol] == 200) {
					horsemanThrow = 1;
				    }
				    break;
				case 2:
				    if (manThrow == 0 && board[manRow][manCol] == 300) {
					manThrow = 1;
				    }
				    break;
				}
			    }
			    break;
			}
			break;
		    // On the win screen FIRE adds the remaining bonus to score and opens the result
		    // screen: Level Up after levels 1 to 3, Play Again after level 4.
		    case 3:
			score += bonus;
			if (level < 4)
			    state = 21;
			else
			    state = 22;
			break;
		    // On the lose screen FIRE opens the Play Again result screen without adding a bonus.
		    case 4:
			state = 22;
			break;
		    }
		    break;
		}
		return;
	    }
	    // Menu choices: 0 closes the menu. 1 restarts at level 1 with score 0. 2 switches sound;
	    // game.soundFlag 0 lets the draw methods start the shot sound and 1 silences it. 3 shows
	    // the owner's menu with screenId 15. 4 ends the app.
	    if (finished) {
		switch (menuSelection) {
		case 0:
		    finished = false;
		    repaint();
		    break;
		case 1:
		    score = 0;
		    level = 1;
		    state = 20;
		    finished = false;
		    break;
		case 2:
		    if (menuItems[2].equals("Sound On")) {
			menuItems[2] = "Sound Off";
			game.soundFlag = 1;
		    } else if (menuItems[2].equals("Sound Off")) {
			menuItems[2] = "Sound On";
			game.soundFlag = 0;
		    }
		    break;
		case 3:
		    MatchstickWars.screenId = 15;
		    game.display.setCurrent(game.menu);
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
	    if (key == -21 || key == Canvas.KEY_STAR || key == 21 || key == -6) {
		// In play the left soft key opens the menu only during a turn and not while paused. On
		// result screens it moves on to the next level (state 1) or restarts (state 2).
		switch (state) {
		case 0:
		    if (!paused && phase <= 1) {
			if (!finished) {
			    menuSelection = 0;
			    finished = !finished;
			    repaint();
			} else {
			    // Repeats the FIRE menu choices, so the soft key can also confirm a choice.
			    switch (menuSelection) {
			    case 0:
				finished = false;
				repaint();
				break;
			    case 1:
				score = 0;
				level = 1;
				state = 20;
				finished = false;
				break;
			    case 2:
				if (menuItems[2].equals("Sound On")) {
				    menuItems[2] = "Sound Off";
				    game.soundFlag = 1;
				} else if (menuItems[2].equals("Sound Off")) {
				    menuItems[2] = "Sound On";
				    game.soundFlag = 0;
				}
				break;
			    case 3:
				MatchstickWars.screenId = 15;
				game.display.setCurrent(game.menu);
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
		    state = 20;
		    break;
		case 2:
		    score = 0;
		    level = 1;
		    state = 20;
		    break;
		}
	    }
	    // right soft key: pause
	    if (key == -22 || key == Canvas.KEY_POUND || key == 22 || key == -7) {
		// The right soft key switches pause in play when the menu is closed, and sends either
		// result screen to the menu through state 101.
		switch (state) {
		case 0:
		    if (!finished) {
			paused = !paused;
			repaint();
		    }
		    break;
		case 1:
		    state = 101;
		    break;
		case 2:
		    state = 101;
		    break;
		}
	    }
	    // Keys 0, 1 and 3 act in the player's turn without checking the pause or menu flags; they
	    // change only selection and camera fields.
	    switch (key) {
	    case Canvas.KEY_NUM0:
		switch (phase) {
		case 0:
		    switch (selectorOpen) {
		    case 0:
			// pick the first available unit, starting at the current one
			switch (selectedSlot) {
			case 0:
			    if (chariotState != -1)
				selectedSlot = 0;
			    else if (horsemanState != -1)
				selectedSlot = 1;
			    else if (manState != -1)
				selectedSlot = 2;
			    break;
			case 1:
			    if (horsemanState != -1)
				selectedSlot = 1;
			    else if (manState != -1)
				selectedSlot = 2;
			    else if (chariotState != -1)
				selectedSlot = 0;
			    break;
			case 2:
			    if (manState != -1)
				selectedSlot = 2;
			    else if (chariotState != -1)
				selectedSlot = 0;
			    else if (horsemanState != -1)
				selectedSlot = 1;
			    break;
			}
			// Each time the selector opens, the camera centres on the chosen unit and field 0 is
			// selected.
			centerCameraOnSlot();
			selectedField = 0;
			selectorOpen = 1;
			break;
		    case 1:
			selectorOpen = 0;
			break;
		    }
		    // Runs after both opening and closing, so closing the selector also re-centres the
		    // camera.
		    centerCameraOnSlot();
		    break;
		}
		break;
	    case Canvas.KEY_NUM1:
		switch (phase) {
		case 0:
		    switch (selectorOpen) {
		    case 0:
			// While key 1 is held, the view scrolls left 8 pixels per frame; key 3 below does the
			// same to the right.
			playerAction = 1;
			break;
		    }
		    break;
		}
		break;
	    case Canvas.KEY_NUM3:
		switch (phase) {
		case 0:
		    switch (selectorOpen) {
		    case 0:
			playerAction = 3;
			break;
		    }
		    break;
		}
		break;
	    }
	    break;
	}
    }

    /**
     * Stops held actions. Releasing an arrow ends walking or field editing. Releasing 1 or 3 ends
     * manual scrolling and snaps the camera back to the selected unit.
     */
    public final void keyReleased(int key) {
	int gameAction = getGameAction(key);

	switch (gameAction) {
	case UP:
	case LEFT:
	case RIGHT:
	case DOWN:
	    // Releasing an arrow while walking puts walking frames back to 0 but leaves firing and
	    // dying frames to run on.
	    if (!paused && !finished) {
		switch (state) {
		case 0:
		    switch (phase) {
		    case 0:
			switch (selectorOpen) {
			case 0:
			    // a walk stops; the lower frames are a throw or a fall, which run on
			    if (horsemanState > 7)
				horsemanState = 0;
			    if (manState > 16)
				manState = 0;
			    if (chariotState > 10)
				chariotState = 0;
			    playerAction = 0;
			    break;
			case 1:
			    playerAction = 0;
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
	    // The camera snaps back even while the selector is open.
	    case Canvas.KEY_NUM1:
	    case Canvas.KEY_NUM3:
		centerCameraOnSlot();
		playerAction = 0;
		holdTicks = 0;
		break;
	    }
	    break;
	}
    }

    /**
     * Draws img mirrored left to right at an anchor point, as drawImage would with that anchor.
     * The RIGHT or HCENTER bit and the BOTTOM or VCENTER bit shift the top-left corner by the full
     * or half width and height, since Sprite.setPosition takes the top-left. The idx argument is
     * not read; every call mirrors, and each call makes a new Sprite. For example, anchor 40
     * (BOTTOM|RIGHT) with a 12 by 20 image at (100, 50) puts the corner at (88, 30).
     */
    private static void drawAnchoredSprite(Graphics g, Image img, int x,
	    int y, int anchor, int idx) {
	int dx = 0;
	int dy = 0;
	if ((anchor & Graphics.RIGHT) != 0)
	    dx -= img.getWidth();
	else if ((anchor & Graphics.HCENTER) != 0)
	    dx -= (img.getWidth() >> 1);
	if ((anchor & Graphics.BOTTOM) != 0)
	    dy -= img.getHeight();
	else if ((anchor & Graphics.VCENTER) != 0)
	    dy -= (img.getHeight() >> 1);
	Sprite sprite = new Sprite(img);
	sprite.setTransform(Sprite.TRANS_MIRROR);
	sprite.setPosition(x + dx, y + dy);
	sprite.paint(g);
    }

    /**
     * Builds the MIDI player for the shot sound and loads the level's background and every sprite
     * set from fixed resource paths. Everything sits in one try, so the first missing file stops
     * loading and leaves the later arrays unset.
     */
    private void loadResources() {
	try {
		midiStream = this.getClass().getResourceAsStream("/shoot.mid");
		soundPlayer = Manager.createPlayer(midiStream, "audio/midi");
		// The player is realized once here, so the draw methods only need to call start().
		soundPlayer.realize();

		// Levels 1 and 4 share /bg/0.png; any other level loads no background.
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
		cellImages = new Image[17];
	    for (int i = 0; i < cellImages.length; ++i)
	    	cellImages[i] = Image.createImage("/match/" + i + ".png");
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

	    // Paths join the bucket and throw digits, for example /bow/31.png for bucket 3, throw 1.
	    bowImages = new Image[6][3];
	    for (int i = 0; i < 6; ++i)
	    	for (int j = 0; j < 3; ++j)
	    		bowImages[i][j] = Image.createImage("/bow/" + i + "" + j
					    + ".png");

	    panelImages = new Image[8];
	    for (int i = 0; i < panelImages.length; ++i)
	    	panelImages[i] = Image.createImage("/panel/p" + i + ".png");

	    // These HUD digits replace any /sc/ digits left from a result screen.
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
		// The y argument is ignored and digits go at y 20; anchor 17 is TOP|HCENTER. One-digit
		// values get a leading 0, so 7 draws 0 at x and 7 at x + 8. -45 draws digitImages[10] at x
		// - 8, then 4 and 5. Values outside -99 to 99 draw nothing. The HUD's angles (-45 to 90)
		// and powers (0 to 50) stay inside this range.
		if (number >= 0 && number <= 9) {
			g.drawImage(digitImages[0], x, 20, 17);
			g.drawImage(digitImages[number], x + 8, 20, 17);
		} else if (number >= 10 && number <= 99) {
			int tens = number / 10;
			int ones = number - 10 * tens;
			g.drawImage(digitImages[tens], x, 20, 17);
			g.drawImage(digitImages[ones], x + 8, 20, 17);
		} else if (number >= -99 && number <= -1) {
			g.drawImage(digitImages[10], x - 8, 20, 17);
			number = -number;
			int tens = number / 10;
			int ones = number - 10 * tens;
			g.drawImage(digitImages[tens], x, 20, 17);
			g.drawImage(digitImages[ones], x + 8, 20, 17);
		}
	}

    /**
     * Draws score with fixed positions around x 137 at y 145; the v, x and y arguments are not
     * read. Digits are 30 or 31 pixels apart and centred as a group. For example, 1234 puts 1, 2,
     * 3 and 4 at x 91, 122, 152 and 183. A negative score, or one of 100000 or more, draws
     * nothing.
     */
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

    /**
     * Applies the held playerAction once per frame: a scroll, a selector edit or a walk step. The
     * action stays set until release, so holding a key repeats it. For example, holding UP on the
     * power field for 20 frames raises power by 20, capped at 50.
     */
    private void updateControls() {
        switch (this.playerAction) {
            case 1:
                // scroll the view left
                if (this.scrollX - 8 > 0) {
                    this.scrollX -= 8;
                }
                else {
                    this.scrollX = 0;
                }
                break;
            case 2:
                // UP on field 0 moves through the units in the order 0, 2, 1, 0, skipping units
                // whose state is -1. If neither other unit is left, the slot stays. The camera
                // then centres on the new unit.
                switch (this.selectedField) {
                    case 0: {
                        // select the next available unit
                        switch (this.selectedSlot) {
                            case 0: {
                                if (this.manState != -1) {
                                    this.selectedSlot = 2;
                                }
                                else if (this.horsemanState != -1) {
                                    this.selectedSlot = 1;
                                }
                                break;
                            }
                            case 1: {
                                if (this.chariotState != -1) {
                                    this.selectedSlot = 0;
                                }
                                else if (this.manState != -1) {
                                    this.selectedSlot = 2;
                                }
                                break;
                            }
                            case 2: {
                                if (this.horsemanState != -1) {
                                    this.selectedSlot = 1;
                                }
                                else if (this.chariotState != -1) {
                                    this.selectedSlot = 0;
                                }
                                break;
                            }
                        }
                        this.centerCameraOnSlot();
                        break;
                    }
                    case 1: {
                        switch (this.selectedSlot) {
                            case 0: {
                                // The shown angle moves by 1 per frame up to 90, and the firing
                                // angle follows in steps of 3 whenever the shown value lands on a
                                // multiple of 3. For example, shown 0, 1, 2, 3 raises chariotAngle
                                // from 0 to 3 on the third frame. Going back down, the firing
                                // angle stays 3 at shown 2 and 1 and becomes 0 at shown 0.
                                if (this.shownChariotAngle < 90) {
                                    ++this.shownChariotAngle;
                                    if (this.shownChariotAngle % 3 == 0) {
                                        this.chariotAngle += 3;
                                    }
                                }
                                break;
                            }
                            case 1: {
                                if (this.shownHorsemanAngle < 90) {
                                    ++this.shownHorsemanAngle;
                                    if (this.shownHorsemanAngle % 3 == 0) {
                                        this.horsemanAngle += 3;
                                    }
                                }
                                break;
                            }
                            case 2: {
                                if (this.shownManAngle < 90) {
                                    ++this.shownManAngle;
                                    if (this.shownManAngle % 3 == 0) {
                                        this.manAngle += 3;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 2: {
                        switch (this.selectedSlot) {
                            case 0: {
                                // Power rises by 1 per frame to a cap of 50.
                                if (this.chariotPower < 50) {
                                    ++this.chariotPower;
                                }
                                break;
                            }
                            case 1: {
                                if (this.horsemanPower < 50) {
                                    ++this.horsemanPower;
                                }
                                break;
                            }
                            case 2: {
                                if (this.manPower < 50) {
                                    ++this.manPower;
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            case 3:
                // scroll the view right
                if (this.scrollX + 8 < 480) {
                    this.scrollX += 8;
                }
                else {
                    this.scrollX = 480;
                }
                break;
            case 4:
                // The walk methods get the unit's recorded leftmost cell and width, and kind
                // decides which codes they write.
                switch (this.selectedSlot) {
                    case 0: {
                        this.walkLeft(this.chariotRow, this.chariotCol, this.chariotWidth, this.selectedSlot);
                        break;
                    }
                    case 1: {
                        this.walkLeft(this.horsemanRow, this.horsemanCol, this.horsemanWidth, this.selectedSlot);
                        break;
                    }
                    case 2: {
                        this.walkLeft(this.manRow, this.manCol, this.manWidth, this.selectedSlot);
                        break;
                    }
                }
                break;
            case 6:
                switch (this.selectedSlot) {
                    case 0: {
                        this.walkRight(this.chariotRow, this.chariotCol, this.chariotWidth, this.selectedSlot);
                        break;
                    }
                    case 1: {
                        this.walkRight(this.horsemanRow, this.horsemanCol, this.horsemanWidth, this.selectedSlot);
                        break;
                    }
                    case 2: {
                        this.walkRight(this.manRow, this.manCol, this.manWidth, this.selectedSlot);
                        break;
                    }
                }
                break;
            case 8:
                switch (this.selectedField) {
                    case 0: {
                        // select the previous available unit
                        switch (this.selectedSlot) {
                            // DOWN on field 0 moves through the units in the other order, 0, 1, 2,
                            // 0, again skipping units that are gone.
                            case 0: {
                                if (this.horsemanState != -1) {
                                    this.selectedSlot = 1;
                                }
                                else if (this.manState != -1) {
                                    this.selectedSlot = 2;
                                }
                                break;
                            }
                            case 1: {
                                if (this.manState != -1) {
                                    this.selectedSlot = 2;
                                }
                                else if (this.chariotState != -1) {
                                    this.selectedSlot = 0;
                                }
                                break;
                            }
                            case 2: {
                                if (this.chariotState != -1) {
                                    this.selectedSlot = 0;
                                }
                                else if (this.horsemanState != -1) {
                                    this.selectedSlot = 1;
                                }
                                break;
                            }
                        }
                        this.centerCameraOnSlot();
                        break;
                    }
                    case 1: {
                        switch (this.selectedSlot) {
                            case 0: {
                                // The shown angle cannot go below -45. Negative firing angles
                                // switch the player's shot to the dropping path in the update
                                // methods.
                                if (this.shownChariotAngle > -45) {
                                    --this.shownChariotAngle;
                                    if (this.shownChariotAngle % 3 == 0) {
                                        this.chariotAngle -= 3;
                                    }
                                }
                                break;
                            }
                            case 1: {
                                if (this.shownHorsemanAngle > -45) {
                                    --this.shownHorsemanAngle;
                                    if (this.shownHorsemanAngle % 3 == 0) {
                                        this.horsemanAngle -= 3;
                                    }
                                }
                                break;
                            }
                            case 2: {
                                if (this.shownManAngle > -45) {
                                    --this.shownManAngle;
                                    if (this.shownManAngle % 3 == 0) {
                                        this.manAngle -= 3;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 2: {
                        switch (this.selectedSlot) {
                            case 0: {
                                if (this.chariotPower > 0) {
                                    --this.chariotPower;
                                }
                                break;
                            }
                            case 1: {
                                if (this.horsemanPower > 0) {
                                    --this.horsemanPower;
                                }
                                break;
                            }
                            case 2: {
                                if (this.manPower > 0) {
                                    --this.manPower;
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
        }
    }
    
    /**
     * Turns enemyAction into one walk step per frame for the unit in enemySlot. 4 walks left and 6
     * walks right, each passing the unit's recorded leftmost cell and width. Any other value does
     * nothing.
     */
    private void updateEnemyControls() {
        switch (this.enemyAction) {
            case 4: {
                switch (this.enemySlot) {
                    case 0: {
                        this.enemyWalkLeft(this.enemyChariotRow, this.enemyChariotCol, this.chariotWidth, this.enemySlot);
                        break;
                    }
                    case 1: {
                        this.enemyWalkLeft(this.enemyHorsemanRow, this.enemyHorsemanCol, this.horsemanWidth, this.enemySlot);
                        break;
                    }
                    case 2: {
                        this.enemyWalkLeft(this.enemyManRow, this.enemyManCol, this.manWidth, this.enemySlot);
                        break;
                    }
                }
                break;
            }
            case 6: {
                switch (this.enemySlot) {
                    case 0: {
                        this.enemyWalkRight(this.enemyChariotRow, this.enemyChariotCol, this.chariotWidth, this.enemySlot);
                        break;
                    }
                    case 1: {
                        this.enemyWalkRight(this.enemyHorsemanRow, this.enemyHorsemanCol, this.horsemanWidth, this.enemySlot);
                        break;
                    }
                    case 2: {
                        this.enemyWalkRight(this.enemyManRow, this.enemyManCol, this.manWidth, this.enemySlot);
                        break;
                    }
                }
                break;
            }
        }
    }
    
    // the table only holds angles from 0 to 90 degrees
    private static int lookupSine(final int degrees) {
        // Angles above 90 are folded with sin(180 - d) = sin(d); for example, 135 reads key 45 and
        // returns 70711. The folded angle must be a multiple of 3 from 0 to 90, the only keys
        // present. The value is unboxed into the static tableValue and returned.
        tableAngle = ((degrees > 90) ? (180 - degrees) : degrees);
        return tableValue = (Integer) sineTable.get(String.valueOf(tableAngle));
    }
    
    /**
     * Uses cos(d) = sin(90 - d) up to 90 and cos(d) = -sin(d - 90) above 90. For example, 120
     * gives -sin(30) = -50000 and 180 gives -100000. The player's shots pass 180 minus the angle,
     * so this returns minus the cosine of that angle, and the minus sign in the x formula turns it
     * into rightward motion.
     */
    private static int lookupCosine(int degrees) {
        tableAngle = ((degrees > 90) ? (degrees - 90) : (90 - degrees));
        tableValue = (Integer) sineTable.get(String.valueOf(tableAngle));
        if (degrees > 90) {
            degrees = -tableValue;
        }
        else {
            degrees = tableValue;
        }
        return degrees;
    }
    
    // picks the point the enemy aims at: one of the player's remaining units, or a random spot
    private void chooseLanding() {
        // An aimRoll above 40 (60 of the 100 values) gives a random landing: aimDistance is
        // launchX - 20 - r, with r from 0 to launchX - 21. The shot then lands between x 20 and
        // launchX - 1 at the launch height. launchX must be above 20, since launchX - 20 is the
        // modulus. Otherwise the enemy aims at a player unit whose leftmost-cell code still sits
        // at its recorded position, picked at random.
        if (this.aimRoll > 40) {
            this.aimDistance = this.launchX - 20 - Math.abs(this.random.nextInt() % (this.launchX - 20));
            this.aimPointY = this.launchY;
        }
        else if (this.board[this.chariotRow][this.chariotCol] == 100 && this.board[this.horsemanRow][this.horsemanCol] == 200 && this.board[this.manRow][this.manCol] == 300) {
            this.choice = Math.abs(this.random.nextInt() % 3);
            switch (this.choice) {
                case 0: {
                    this.aimDistance = this.launchX - (this.chariotCol * 3 + this.chariotWidth / 2);
                    // The target x is the column times 3 plus half the width. The target y is the
                    // middle of the unit's row: baseY + 20 minus row times cell height, minus half
                    // a cell. For example, with launchX 700 and the man at column 30, aimDistance
                    // is 700 - (90 + 1) = 609.
                    this.aimPointY = this.baseY + 20 - this.chariotRow * this.cellImages[0].getHeight() - this.cellImages[0].getHeight() / 2;
                    break;
                }
                case 1: {
                    this.aimDistance = this.launchX - (this.horsemanCol * 3 + this.horsemanWidth / 2);
                    this.aimPointY = this.baseY + 20 - this.horsemanRow * this.cellImages[0].getHeight() - this.cellImages[0].getHeight() / 2;
                    break;
                }
                case 2: {
                    this.aimDistance = this.launchX - (this.manCol * 3 + this.manWidth / 2);
                    this.aimPointY = this.baseY + 20 - this.manRow * this.cellImages[0].getHeight() - this.cellImages[0].getHeight() / 2;
                    break;
                }
            }
        }
        else if (this.board[this.chariotRow][this.chariotCol] < 0 && this.board[this.horsemanRow][this.horsemanCol] == 200 && this.board[this.manRow][this.manCol] == 300) {
            this.choice = Math.abs(this.random.nextInt() % 2);
            switch (this.choice) {
                case 0: {
                    this.aimDistance = this.launchX - (this.horsemanCol * 3 + this.horsemanWidth / 2);
                    this.aimPointY = this.baseY + 20 - this.horsemanRow * this.cellImages[0].getHeight() - this.cellImages[0].getHeight() / 2;
                    break;
                }
                case 1: {
                    this.aimDistance = this.launchX - (this.manCol * 3 + this.manWidth / 2);
                    this.aimPointY = this.baseY + 20 - this.manRow * this.cellImages[0].getHeight() - this.cellImages[0].getHeight() / 2;
                    break;
                }
            }
        }
        else if (this.board[this.chariotRow][this.chariotCol] == 100 && this.board[this.horsemanRow][this.horsemanCol] < 0 && this.board[this.manRow][this.manCol] == 300) {
            this.choice = Math.abs(this.random.nextInt() % 2);
            switch (this.choice) {
                case 0: {
                    this.aimDistance = this.launchX - (this.chariotCol * 3 + this.chariotWidth / 2);
                    this.aimPointY = this.baseY + 20 - this.chariotRow * this.cellImages[0].getHeight() - this.cellImages[0].getHeight() / 2;
                    break;
                }
                case 1: {
                    this.aimDistance = this.launchX - (this.manCol * 3 + this.manWidth / 2);
                    this.aimPointY = this.baseY + 20 - this.manRow * this.cellImages[0].getHeight() - this.cellImages[0].getHeight() / 2;
                    break;
                }
            }
        }
        else if (this.board[this.chariotRow][this.chariotCol] == 100 && this.board[this.horsemanRow][this.horsemanCol] == 200 && this.board[this.manRow][this.manCol] < 0) {
            this.choice = Math.abs(this.random.nextInt() % 2);
            switch (this.choice) {
                case 0: {
                    this.aimDistance = this.launchX - (this.chariotCol * 3 + this.chariotWidth / 2);
                    this.aimPointY = this.baseY + 20 - this.chariotRow * this.cellImages[0].getHeight() - this.cellImages[0].getHeight() / 2;
                    break;
                }
                case 1: {
                    this.aimDistance = this.launchX - (this.horsemanCol * 3 + this.horsemanWidth / 2);
                    this.aimPointY = this.baseY + 20 - this.horsemanRow * this.cellImages[0].getHeight() - this.cellImages[0].getHeight() / 2;
                    break;
                }
            }
        }
        else if (this.board[this.chariotRow][this.chariotCol] < 0 && this.board[this.horsemanRow][this.horsemanCol] < 0 && this.board[this.manRow][this.manCol] == 300) {
            this.aimDistance = this.launchX - (this.manCol * 3 + this.manWidth / 2);
            this.aimPointY = this.baseY + 20 - this.manRow * this.cellImages[0].getHeight() - this.cellImages[0].getHeight() / 2;
        }
        else if (this.board[this.chariotRow][this.chariotCol] < 0 && this.board[this.horsemanRow][this.horsemanCol] == 200 && this.board[this.manRow][this.manCol] < 0) {
            this.aimDistance = this.launchX - (this.horsemanCol * 3 + this.horsemanWidth / 2);
            this.aimPointY = this.baseY + 20 - this.horsemanRow * this.cellImages[0].getHeight() - this.cellImages[0].getHeight() / 2;
        }
        else if (this.board[this.chariotRow][this.chariotCol] == 100 && this.board[this.horsemanRow][this.horsemanCol] < 0 && this.board[this.manRow][this.manCol] < 0) {
            this.aimDistance = this.launchX - (this.chariotCol * 3 + this.chariotWidth / 2);
            this.aimPointY = this.baseY + 20 - this.chariotRow * this.cellImages[0].getHeight() - this.cellImages[0].getHeight() / 2;
        }
        else {
            // Any other mix, such as a recorded cell now holding a different code, falls back to a
            // random landing.
            this.aimDistance = this.launchX - 20 - Math.abs(this.random.nextInt() % (this.launchX - 20));
            this.aimPointY = this.launchY;
        }
    }
    
    /**
     * Scrolls so the active unit's leftmost cell sits at the screen centre, within 0 to twice
     * screenWidth. Phase 0 follows selectedSlot and phase 1 follows enemySlot; other phases change
     * nothing. For example, with screenWidth 240 and 3-pixel cells, column 100 (x 300) gives
     * scrollX 180, column 20 (x 60) gives 0, and column 230 (x 690) gives 480.
     */
    private void centerCameraOnSlot() {
        switch (this.phase) {
            case 0: {
                switch (this.selectedSlot) {
                    case 0: {
                        if (0 + this.chariotCol * this.cellImages[0].getWidth() >= this.screenWidth / 2 && 0 + this.chariotCol * this.cellImages[0].getWidth() <= (this.screenWidth << 1) + this.screenWidth / 2) {
                            this.scrollX = 0 + this.chariotCol * this.cellImages[0].getWidth() - this.screenWidth / 2;
                            break;
                        }
                        if (0 + this.chariotCol * this.cellImages[0].getWidth() < this.screenWidth / 2) {
                            this.scrollX = 0;
                            break;
                        }
                        if (0 + this.chariotCol * this.cellImages[0].getWidth() > (this.screenWidth << 1) + this.screenWidth / 2) {
                            this.scrollX = this.screenWidth << 1;
                            break;
                        }
                        break;
                    }
                    case 1: {
                        if (0 + this.horsemanCol * this.cellImages[0].getWidth() >= this.screenWidth / 2 && 0 + this.horsemanCol * this.cellImages[0].getWidth() <= (this.screenWidth << 1) + this.screenWidth / 2) {
                            this.scrollX = 0 + this.horsemanCol * this.cellImages[0].getWidth() - this.screenWidth / 2;
                            break;
                        }
                        if (0 + this.horsemanCol * this.cellImages[0].getWidth() < this.screenWidth / 2) {
                            this.scrollX = 0;
                            break;
                        }
                        if (0 + this.horsemanCol * this.cellImages[0].getWidth() > (this.screenWidth << 1) + this.screenWidth / 2) {
                            this.scrollX = this.screenWidth << 1;
                            break;
                        }
                        break;
                    }
                    case 2: {
                        if (0 + this.manCol * this.cellImages[0].getWidth() >= this.screenWidth / 2 && 0 + this.manCol * this.cellImages[0].getWidth() <= (this.screenWidth << 1) + this.screenWidth / 2) {
                            this.scrollX = 0 + this.manCol * this.cellImages[0].getWidth() - this.screenWidth / 2;
                            break;
                        }
                        if (0 + this.manCol * this.cellImages[0].getWidth() < this.screenWidth / 2) {
                            this.scrollX = 0;
                            break;
                        }
                        if (0 + this.manCol * this.cellImages[0].getWidth() > (this.screenWidth << 1) + this.screenWidth / 2) {
                            this.scrollX = this.screenWidth << 1;
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch (this.enemySlot) {
                    case 0: {
                        if (0 + this.enemyChariotCol * this.cellImages[0].getWidth() >= this.screenWidth / 2 && 0 + this.enemyChariotCol * this.cellImages[0].getWidth() <= (this.screenWidth << 1) + this.screenWidth / 2) {
                            this.scrollX = 0 + this.enemyChariotCol * this.cellImages[0].getWidth() - this.screenWidth / 2;
                            break;
                        }
                        if (0 + this.enemyChariotCol * this.cellImages[0].getWidth() < this.screenWidth / 2) {
                            this.scrollX = 0;
                            break;
                        }
                        if (0 + this.enemyChariotCol * this.cellImages[0].getWidth() > (this.screenWidth << 1) + this.screenWidth / 2) {
                            this.scrollX = this.screenWidth << 1;
                            break;
                        }
                        break;
                    }
                    case 1: {
                        if (0 + this.enemyHorsemanCol * this.cellImages[0].getWidth() >= this.screenWidth / 2 && 0 + this.enemyHorsemanCol * this.cellImages[0].getWidth() <= (this.screenWidth << 1) + this.screenWidth / 2) {
                            this.scrollX = 0 + this.enemyHorsemanCol * this.cellImages[0].getWidth() - this.screenWidth / 2;
                            break;
                        }
                        if (0 + this.enemyHorsemanCol * this.cellImages[0].getWidth() < this.screenWidth / 2) {
                            this.scrollX = 0;
                            break;
                        }
                        if (0 + this.enemyHorsemanCol * this.cellImages[0].getWidth() > (this.screenWidth << 1) + this.screenWidth / 2) {
                            this.scrollX = this.screenWidth << 1;
                            break;
                        }
                        break;
                    }
                    case 2: {
                        if (0 + this.enemyManCol * this.cellImages[0].getWidth() >= this.screenWidth / 2 && 0 + this.enemyManCol * this.cellImages[0].getWidth() <= (this.screenWidth << 1) + this.screenWidth / 2) {
                            this.scrollX = 0 + this.enemyManCol * this.cellImages[0].getWidth() - this.screenWidth / 2;
                            break;
                        }
                        if (0 + this.enemyManCol * this.cellImages[0].getWidth() < this.screenWidth / 2) {
                            this.scrollX = 0;
                            break;
                        }
                        if (0 + this.enemyManCol * this.cellImages[0].getWidth() > (this.screenWidth << 1) + this.screenWidth / 2) {
                            this.scrollX = this.screenWidth << 1;
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Draws the top bar with the selected player unit's picture, its shown angle at x 81 and its
     * power at x 141. It also draws the field marker while the selector is open, and the bottom
     * bar that matches selectorOpen. The player's unit is shown during both turns.
     */
    private void paintHud(final Graphics graphics) {
        graphics.drawImage(this.panelImages[2], 0, 1, 20);
        graphics.drawImage(this.panelImages[3], 5, 0, 20);
        graphics.drawImage(this.panelImages[4], 65, 0, 20);
        graphics.drawImage(this.panelImages[5], 125, 0, 20);
        switch (this.selectedSlot) {
            case 0: {
                graphics.drawImage(this.chariotImages[1], 8, 15, 20);
                graphics.drawImage(this.chariotImages[0], 10, 18, 20);
                this.drawSmallNumber(graphics, 81, 20, 8, this.shownChariotAngle);
                this.drawSmallNumber(graphics, 141, 20, 8, this.chariotPower);
                break;
            }
            case 1: {
                graphics.drawImage(this.horseImages[0], 10, 13, 20);
                graphics.drawImage(this.horsemanImages[0], 22, 10, 20);
                graphics.drawImage(this.bowImages[3][0], 23, 10, 20);
                this.drawSmallNumber(graphics, 81, 20, 8, this.shownHorsemanAngle);
                this.drawSmallNumber(graphics, 141, 20, 8, this.horsemanPower);
                break;
            }
            case 2: {
                graphics.drawImage(this.manImages[0], 19, 13, 20);
                graphics.drawImage(this.bowImages[3][0], 23, 11, 20);
                this.drawSmallNumber(graphics, 81, 20, 8, this.shownManAngle);
                this.drawSmallNumber(graphics, 141, 20, 8, this.manPower);
                break;
            }
            default:
                break;
        }
        if (this.selectorOpen == 1) {
            // marker over the selected field
            graphics.drawImage(this.panelImages[6], 3 + this.selectedField * 60, 1, 20);
            graphics.drawImage(this.panelImages[7], 3 + this.selectedField * 60 + this.panelImages[6].getWidth() / 2, 1 + this.panelImages[6].getHeight(), 33);
        }
        // panelImages[selectorOpen] depends on selectorOpen being 0 or 1. Anchor 33 is
        // BOTTOM|HCENTER, on the ground line.
        graphics.drawImage(this.panelImages[this.selectorOpen], this.screenWidth / 2, this.baseY + 20, 33);
    }

    /**
     * Scratch value for the player shot's upward term: 4 pixels per frame when shotSpeedY is
     * positive, 2.8 when it is negative, none when it is 0.
     */
    private int      arcOffset;

    /**
     * Advances whatever shotState says is happening, once per frame. State 1 is flight with hit
     * tests. States 10 to 12 are a crater that waits for its burn frames. States 100 to 3000 are a
     * hit that waits for the unit's removal. State 10000 is collapse into gaps. Every path that
     * finishes clears the throw flags, flips phase between 0 and 1, sets shotState to 0 and
     * re-centres the camera.
     */
    private void updateShot(Graphics g) {
        switch (shotState) {
        case 1:   // 飞行中
            switch (phase) {
            // Player path, with t = shotTime. x = launchX - shotSpeedX times t / 100000, which
            // moves right because shotSpeedX is negative. y = launchY - flame height - (shotSpeedY
            // / 100000 + 4) times t + t squared. For example, angle 45 and power 20 (shotSpeedY
            // 1414220) give about launchY - h - 18t + t squared, which rises until t is about 9.
            case 0:
                shotX = launchX - ((shotSpeedX * shotTime) / 100000);
                arcOffset = shotTime * 400000;
                if (shotSpeedY == 0) {
                    arcOffset = 0;
                } else if (shotSpeedY < 0) {
                    arcOffset = shotTime * 280000;
                }
                switch (direction) {
                case 0:
                    shotY = (100000 * (launchY - fireImages[1].getHeight())
                                    - ((shotSpeedY * shotTime - 100000 * shotTime * shotTime) + arcOffset))
                            / 100000;
                    break;
                // direction 1, used for negative angles, starts the shot below the launch point
                // and drops it by t squared / 2, while x still uses shotSpeedX.
                case 1:
                    shotY = (100000 * (launchY + fireImages[1].getHeight()) + 100000 * shotTime * shotTime / 2) / 100000;
                    break;
                }
                break;
            case 1:
                // Enemy path in 20 steps. x moves linearly from launchX to launchX - aimDistance.
                // y climbs straight to screen top 0 over steps 0 to 10, then falls from 0 to
                // aimPointY over steps 11 to 20 and keeps falling after that. For example, with
                // launchY 200 and aimPointY 250, step 5 gives y 100 and step 15 gives y 125.
                if (enemyShotStep <= 10) {
                    shotX = launchX - (enemyShotStep * aimDistance) / 20;
                    shotY = launchY - (enemyShotStep * launchY) / 10;
                } else if (enemyShotStep >= 11) {
                    shotX = launchX - (enemyShotStep * aimDistance) / 20;
                    shotY = 0 + (((enemyShotStep - 10) * aimPointY) / 10);
                }
                break;
            }
            // The shot is drawn before the hit test, shifted by scrollX; anchor 33 is
            // BOTTOM|HCENTER.
            g.drawImage(fireImages[0], shotX - scrollX, shotY, 33);
            // The hit cell has row (baseY + 20 - shotY - half the flame height) / cell height and
            // column shotX / cell width. Only rows 1 to 19 and columns 0 to 239 are tested. A shot
            // above row 19 flies on, and one at or below row 0 ends the turn in the else branch
            // below.
            if ((baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() > 0) {
                if (shotX / cellImages[0].getWidth() >= 0 && shotX / cellImages[0].getWidth() <= 239) {
                    if ((baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() < 20) {
                        // Ground starts a crater sized by the shooting unit: shotState 10, 11 or
                        // 12 for the chariot, horseman or man of the side whose turn it is.
                        // Burning cells and air let the shot pass.
                        if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][shotX / cellImages[0].getWidth()] == 0) {
                            burnedSameRow = 0;
                            burnedRowAbove = 0;
                            burnedRowBelow = 0;
                            burnedTwoBelow = 0;
                            burnedThreeBelow = 0;
                            filledSameRow = -1;
                            filledRowAbove = -1;
                            filledRowBelow = -1;
                            filledTwoBelow = -1;
                            filledThreeBelow = -1;
                            switch (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][shotX / cellImages[0].getWidth()]) {
                            case 0:
                                switch (phase) {
                                case 0:
                                    shotState = 10 + selectedSlot;
                                    break;
                                case 1:
                                    shotState = 10 + enemySlot;
                                    break;
                                }
                                break;
                            }
                        }
                        // Any unit code at the hit cell takes 1 health from that unit, whichever
                        // side fired. shotState becomes the unit's leftmost-cell code, so a hit on
                        // a body cell counts for the whole unit. All six delay counters restart so
                        // the hit flash can show.
                        if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][shotX / cellImages[0].getWidth()] >= 100) {
                            delay100 = 0;
                            delay200 = 0;
                            delay300 = 0;
                            delay1000 = 0;
                            delay2000 = 0;
                            delay3000 = 0;
                            switch (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][shotX / cellImages[0].getWidth()]) {
                            case 100:
                            case 101:
                                chariotHealth--;
                                shotState = 100;
                                break;
                            case 200:
                            case 201:
                                horsemanHealth--;
                                shotState = 200;
                                break;
                            case 300:
                            case 301:
                                manHealth--;
                                shotState = 300;
                                break;
                            case 1000:
                            case 1001:
                                enemyChariotHealth--;
                                shotState = 1000;
                                break;
                            case 2000:
                            case 2001:
                                enemyHorsemanHealth--;
                                shotState = 2000;
                                break;
                            case 3000:
                            case 3001:
                                enemyManHealth--;
                                shotState = 3000;
                                break;
                            }
                        }
                        // A second test looks one row lower, so a shot passing just over a unit
                        // still hits it. The test waits until the shot has cleared the shooter:
                        // for the player, a column beyond the unit's column plus width; for the
                        // enemy, a column left of its own. If both tests fire in a frame, both
                        // units lose health and the lower unit's code is kept.
                        switch (phase) {
                        case 0:
                            switch (selectedSlot) {
                            case 0:
                                if (shotX / cellImages[0].getWidth() > chariotCol + chariotWidth) {
                                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][shotX / cellImages[0].getWidth()] >= 100) {
                                        delay100 = 0;
                                        delay200 = 0;
                                        delay300 = 0;
                                        delay1000 = 0;
                                        delay2000 = 0;
                                        delay3000 = 0;
                                        switch (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][shotX / cellImages[0].getWidth()]) {
                                        case 100:
                                        case 101:
                                            chariotHealth--;
                                            shotState = 100;
                                            break;
                                        case 200:
                                        case 201:
                                            horsemanHealth--;
                                            shotState = 200;
                                            break;
                                        case 300:
                                        case 301:
                                            manHealth--;
                                            shotState = 300;
                                            break;
                                        case 1000:
                                        case 1001:
                                            enemyChariotHealth--;
                                            shotState = 1000;
                                            break;
                                        case 2000:
                                        case 2001:
                                            enemyHorsemanHealth--;
                                            shotState = 2000;
                                            break;
                                        case 3000:
                                        case 3001:
                                            enemyManHealth--;
                                            shotState = 3000;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 1:
                                if (shotX / cellImages[0].getWidth() > horsemanCol + horsemanWidth) {
                                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][shotX / cellImages[0].getWidth()] >= 100) {
                                        delay100 = 0;
                                        delay200 = 0;
                                        delay300 = 0;
                                        delay1000 = 0;
                                        delay2000 = 0;
                                        delay3000 = 0;
                                        switch (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][shotX / cellImages[0].getWidth()]) {
                                        case 100:
                                        case 101:
                                            chariotHealth--;
                                            shotState = 100;
                                            break;
                                        case 200:
                                        case 201:
                                            horsemanHealth--;
                                            shotState = 200;
                                            break;
                                        case 300:
                                        case 301:
                                            manHealth--;
                                            shotState = 300;
                                            break;
                                        case 1000:
                                        case 1001:
                                            enemyChariotHealth--;
                                            shotState = 1000;
                                            break;
                                        case 2000:
                                        case 2001:
                                            enemyHorsemanHealth--;
                                            shotState = 2000;
                                            break;
                                        case 3000:
                                        case 3001:
                                            enemyManHealth--;
                                            shotState = 3000;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                if (shotX / cellImages[0].getWidth() > manCol + manWidth) {
                                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][shotX / cellImages[0].getWidth()] >= 100) {
                                        delay100 = 0;
                                        delay200 = 0;
                                        delay300 = 0;
                                        delay1000 = 0;
                                        delay2000 = 0;
                                        delay3000 = 0;
                                        switch (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][shotX / cellImages[0].getWidth()]) {
                                        case 100:
                                        case 101:
                                            chariotHealth--;
                                            shotState = 100;
                                            break;
                                        case 200:
                                        case 201:
                                            horsemanHealth--;
                                            shotState = 200;
                                            break;
                                        case 300:
                                        case 301:
                                            manHealth--;
                                            shotState = 300;
                                            break;
                                        case 1000:
                                        case 1001:
                                            enemyChariotHealth--;
                                            shotState = 1000;
                                            break;
                                        case 2000:
                                        case 2001:
                                            enemyHorsemanHealth--;
                                            shotState = 2000;
                                            break;
                                        case 3000:
                                        case 3001:
                                            enemyManHealth--;
                                            shotState = 3000;
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                            break;
                        case 1:
                            switch (enemySlot) {
                            case 0:
                                if (shotX / cellImages[0].getWidth() < enemyChariotCol) {
                                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][shotX / cellImages[0].getWidth()] >= 100) {
                                        delay100 = 0;
                                        delay200 = 0;
                                        delay300 = 0;
                                        delay1000 = 0;
                                        delay2000 = 0;
                                        delay3000 = 0;
                                        switch (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][shotX / cellImages[0].getWidth()]) {
                                        case 100:
                                        case 101:
                                            chariotHealth--;
                                            shotState = 100;
                                            break;
                                        case 200:
                                        case 201:
                                            horsemanHealth--;
                                            shotState = 200;
                                            break;
                                        case 300:
                                        case 301:
                                            manHealth--;
                                            shotState = 300;
                                            break;
                                        case 1000:
                                        case 1001:
                                            enemyChariotHealth--;
                                            shotState = 1000;
                                            break;
                                        case 2000:
                                        case 2001:
                                            enemyHorsemanHealth--;
                                            shotState = 2000;
                                            break;
                                        case 3000:
                                        case 3001:
                                            enemyManHealth--;
                                            shotState = 3000;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 1:
                                if (shotX / cellImages[0].getWidth() < enemyHorsemanCol) {
                                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][shotX / cellImages[0].getWidth()] >= 100) {
                                        delay100 = 0;
                                        delay200 = 0;
                                        delay300 = 0;
                                        delay1000 = 0;
                                        delay2000 = 0;
                                        delay3000 = 0;
                                        switch (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][shotX / cellImages[0].getWidth()]) {
                                        case 100:
                                        case 101:
                                            chariotHealth--;
                                            shotState = 100;
                                            break;
                                        case 200:
                                        case 201:
                                            horsemanHealth--;
                                            shotState = 200;
                                            break;
                                        case 300:
                                        case 301:
                                            manHealth--;
                                            shotState = 300;
                                            break;
                                        case 1000:
                                        case 1001:
                                            enemyChariotHealth--;
                                            shotState = 1000;
                                            break;
                                        case 2000:
                                        case 2001:
                                            enemyHorsemanHealth--;
                                            shotState = 2000;
                                            break;
                                        case 3000:
                                        case 3001:
                                            enemyManHealth--;
                                            shotState = 3000;
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                if (shotX / cellImages[0].getWidth() < enemyManCol) {
                                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][shotX / cellImages[0].getWidth()] >= 100) {
                                        delay100 = 0;
                                        delay200 = 0;
                                        delay300 = 0;
                                        delay1000 = 0;
                                        delay2000 = 0;
                                        delay3000 = 0;
                                        switch (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][shotX / cellImages[0].getWidth()]) {
                                        case 100:
                                        case 101:
                                            chariotHealth--;
                                            shotState = 100;
                                            break;
                                        case 200:
                                        case 201:
                                            horsemanHealth--;
                                            shotState = 200;
                                            break;
                                        case 300:
                                        case 301:
                                            manHealth--;
                                            shotState = 300;
                                            break;
                                        case 1000:
                                        case 1001:
                                            enemyChariotHealth--;
                                            shotState = 1000;
                                            break;
                                        case 2000:
                                        case 2001:
                                            enemyHorsemanHealth--;
                                            shotState = 2000;
                                            break;
                                        case 3000:
                                        case 3001:
                                            enemyManHealth--;
                                            shotState = 3000;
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
                // A shot that leaves the board sideways ends the turn: past column 239 for the
                // player, below column 0 for the enemy. Integer division truncates toward zero, so
                // x from -1 to -(cell width - 1) still gives column 0, and the enemy shot must be
                // a full cell past the edge.
                switch (phase) {
                case 0:
                    if (shotX / cellImages[0].getWidth() > 239) {
                        if (chariotState != -1) chariotState = 0;
                        horsemanThrow = 0;
                        manThrow = 0;
                        if (enemyChariotState != -1) enemyChariotState = 0;
                        enemyHorsemanThrow = 0;
                        enemyManThrow = 0;
                        shotState = 0;
                        enemyStep = 0;
                        phase = 1;
                        centerCameraOnSlot();
                    }
                    break;
                case 1:
                    if (shotX / cellImages[0].getWidth() < 0) {
                        if (chariotState != -1) chariotState = 0;
                        horsemanThrow = 0;
                        manThrow = 0;
                        if (enemyChariotState != -1) enemyChariotState = 0;
                        enemyHorsemanThrow = 0;
                        enemyManThrow = 0;
                        enemyStep = 0;
                        phase = 0;
                        shotState = 0;
                        centerCameraOnSlot();
                    }
                    break;
                }
            } else {
                // A shot that reaches row 0 or lower ends the turn without damage.
                if (chariotState != -1) chariotState = 0;
                horsemanThrow = 0;
                manThrow = 0;
                if (enemyChariotState != -1) enemyChariotState = 0;
                enemyHorsemanThrow = 0;
                enemyManThrow = 0;
                switch (phase) {
                case 0:
                    enemyStep = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                shotState = 0;
                centerCameraOnSlot();
            }
            // Both flight counters advance every frame, whichever side fired; each path reads only
            // its own counter.
            shotTime++;
            enemyShotStep++;
            return;

        // ---- 命中地形，改写周围的格 ----
        case 10:
            // Chariot crater. Ground cells become 1, which starts their burn, over 18 columns of
            // the hit row and the row above, 14 of the row below, 10 two rows below and 6 three
            // rows below, all centred on the hit column. For example, column 100 burns 91 to 108
            // on the hit row. Rows above 18 and below 1 are never touched.
            for (int col = shotX / cellImages[0].getWidth() - 9; col < shotX / cellImages[0].getWidth() + 9; col++) {
                if (col == shotX / cellImages[0].getWidth() - 9) burnedSameRow = 0;
                if (col >= 0 && col <= 239)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][col] == 0) {
                        burnedSameRow++;
                        board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][col] = 1;
                    }
            }
            for (int col = shotX / cellImages[0].getWidth() - 9; col < shotX / cellImages[0].getWidth() + 9; col++) {
                if (col == shotX / cellImages[0].getWidth() - 9) burnedRowAbove = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1 <= 18)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] == 0) {
                        burnedRowAbove++;
                        board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] = 1;
                    }
            }
            for (int col = shotX / cellImages[0].getWidth() - 7; col < shotX / cellImages[0].getWidth() + 7; col++) {
                if (col == shotX / cellImages[0].getWidth() - 7) burnedRowBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1 >= 1)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] == 0) {
                        burnedRowBelow++;
                        board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] = 1;
                    }
            }
            for (int col = shotX / cellImages[0].getWidth() - 5; col < shotX / cellImages[0].getWidth() + 5; col++) {
                if (col == shotX / cellImages[0].getWidth() - 5) burnedTwoBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 2 >= 1)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] == 0) {
                        burnedTwoBelow++;
                        board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] = 1;
                    }
            }
            for (int col = shotX / cellImages[0].getWidth() - 3; col < shotX / cellImages[0].getWidth() + 3; col++) {
                if (col == shotX / cellImages[0].getWidth() - 3) burnedThreeBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 3 >= 1)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 3][col] == 0) {
                        burnedThreeBelow++;
                        board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 3][col] = 1;
                    }
            }
            // Then cells still coded 0 to 99 are counted in the same bands. On later frames the
            // burn step finds nothing new, so the crater stays in state 10 until paint has turned
            // every burning cell into air; then collapse (10000) starts.
            for (int col = shotX / cellImages[0].getWidth() - 9; col < shotX / cellImages[0].getWidth() + 9; col++) {
                if (col == shotX / cellImages[0].getWidth() - 9) filledSameRow = 0;
                if (col >= 0 && col <= 239 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][col] >= 0 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][col] < 100)
                    filledSameRow++;
            }
            for (int col = shotX / cellImages[0].getWidth() - 9; col < shotX / cellImages[0].getWidth() + 9; col++) {
                if (col == shotX / cellImages[0].getWidth() - 9) filledRowAbove = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1 <= 18)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] >= 0 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] < 100)
                        filledRowAbove++;
            }
            for (int col = shotX / cellImages[0].getWidth() - 7; col < shotX / cellImages[0].getWidth() + 7; col++) {
                if (col == shotX / cellImages[0].getWidth() - 7) filledRowBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1 >= 1)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] >= 0 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] < 100)
                        filledRowBelow++;
            }
            for (int col = shotX / cellImages[0].getWidth() - 5; col < shotX / cellImages[0].getWidth() + 5; col++) {
                if (col == shotX / cellImages[0].getWidth() - 5) filledTwoBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 2 >= 1)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] >= 0 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] < 100)
                        filledTwoBelow++;
            }
            for (int col = shotX / cellImages[0].getWidth() - 3; col < shotX / cellImages[0].getWidth() + 3; col++) {
                if (col == shotX / cellImages[0].getWidth() - 3) filledThreeBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 3 >= 1)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 3][col] >= 0 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 3][col] < 100)
                        filledThreeBelow++;
            }
            // All ten counts must be 0. The hit cell itself was ground, so at least one cell burns
            // on the first frame and the wait always covers the burn animation.
            if (filledSameRow == 0 && filledRowAbove == 0 && filledRowBelow == 0 && filledTwoBelow == 0 && filledThreeBelow == 0
                    && burnedSameRow == 0 && burnedRowAbove == 0 && burnedRowBelow == 0 && burnedTwoBelow == 0 && burnedThreeBelow == 0) {
                shotState = 10000;
                return;
            }
            break;

        // Horseman crater: bands of 14, 14, 10 and 6 columns over the hit row, the row above and
        // the first two rows below. It waits in the same way as the chariot crater.
        case 11:
            for (int col = shotX / cellImages[0].getWidth() - 7; col < shotX / cellImages[0].getWidth() + 7; col++) {
                if (col == shotX / cellImages[0].getWidth() - 7) burnedSameRow = 0;
                if (col >= 0 && col <= 239)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][col] == 0) {
                        burnedSameRow++;
                        board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][col] = 1;
                    }
            }
            for (int col = shotX / cellImages[0].getWidth() - 7; col < shotX / cellImages[0].getWidth() + 7; col++) {
                if (col == shotX / cellImages[0].getWidth() - 7) burnedRowAbove = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1 <= 18)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] == 0) {
                        burnedRowAbove++;
                        board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] = 1;
                    }
            }
            for (int col = shotX / cellImages[0].getWidth() - 5; col < shotX / cellImages[0].getWidth() + 5; col++) {
                if (col == shotX / cellImages[0].getWidth() - 5) burnedRowBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1 >= 1)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] == 0) {
                        burnedRowBelow++;
                        board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] = 1;
                    }
            }
            for (int col = shotX / cellImages[0].getWidth() - 3; col < shotX / cellImages[0].getWidth() + 3; col++) {
                if (col == shotX / cellImages[0].getWidth() - 3) burnedTwoBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 2 >= 1)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] == 0) {
                        burnedTwoBelow++;
                        board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] = 1;
                    }
            }
            for (int col = shotX / cellImages[0].getWidth() - 7; col < shotX / cellImages[0].getWidth() + 7; col++) {
                if (col == shotX / cellImages[0].getWidth() - 7) filledSameRow = 0;
                if (col >= 0 && col <= 239 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][col] >= 0 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][col] < 100)
                    filledSameRow++;
            }
            for (int col = shotX / cellImages[0].getWidth() - 7; col < shotX / cellImages[0].getWidth() + 7; col++) {
                if (col == shotX / cellImages[0].getWidth() - 7) filledRowAbove = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1 <= 18)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] >= 0 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] < 100)
                        filledRowAbove++;
            }
            for (int col = shotX / cellImages[0].getWidth() - 5; col < shotX / cellImages[0].getWidth() + 5; col++) {
                if (col == shotX / cellImages[0].getWidth() - 5) filledRowBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1 >= 1)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] >= 0 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] < 100)
                        filledRowBelow++;
            }
            for (int col = shotX / cellImages[0].getWidth() - 3; col < shotX / cellImages[0].getWidth() + 3; col++) {
                if (col == shotX / cellImages[0].getWidth() - 3) filledTwoBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 2 >= 1)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] >= 0 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 2][col] < 100)
                        filledTwoBelow++;
            }
            if (filledSameRow == 0 && filledRowAbove == 0 && filledRowBelow == 0 && filledTwoBelow == 0
                    && burnedSameRow == 0 && burnedRowAbove == 0 && burnedRowBelow == 0 && burnedTwoBelow == 0) {
                shotState = 10000;
                return;
            }
            break;

        // Man crater: bands of 10, 10 and 6 columns over the hit row, the row above and the row
        // below. It waits in the same way.
        case 12:
            for (int col = shotX / cellImages[0].getWidth() - 5; col < shotX / cellImages[0].getWidth() + 5; col++) {
                if (col == shotX / cellImages[0].getWidth() - 5) burnedSameRow = 0;
                if (col >= 0 && col <= 239)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][col] == 0) {
                        burnedSameRow++;
                        board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][col] = 1;
                    }
            }
            for (int col = shotX / cellImages[0].getWidth() - 5; col < shotX / cellImages[0].getWidth() + 5; col++) {
                if (col == shotX / cellImages[0].getWidth() - 5) burnedRowAbove = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1 <= 18)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] == 0) {
                        burnedRowAbove++;
                        board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] = 1;
                    }
            }
            for (int col = shotX / cellImages[0].getWidth() - 3; col < shotX / cellImages[0].getWidth() + 3; col++) {
                if (col == shotX / cellImages[0].getWidth() - 3) burnedRowBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1 >= 1)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] == 0) {
                        burnedRowBelow++;
                        board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] = 1;
                    }
            }
            for (int col = shotX / cellImages[0].getWidth() - 5; col < shotX / cellImages[0].getWidth() + 5; col++) {
                if (col == shotX / cellImages[0].getWidth() - 5) filledSameRow = 0;
                if (col >= 0 && col <= 239 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][col] >= 0 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight()][col] < 100)
                    filledSameRow++;
            }
            for (int col = shotX / cellImages[0].getWidth() - 5; col < shotX / cellImages[0].getWidth() + 5; col++) {
                if (col == shotX / cellImages[0].getWidth() - 5) filledRowAbove = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1 <= 18)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] >= 0 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() + 1][col] < 100)
                        filledRowAbove++;
            }
            for (int col = shotX / cellImages[0].getWidth() - 3; col < shotX / cellImages[0].getWidth() + 3; col++) {
                if (col == shotX / cellImages[0].getWidth() - 3) filledRowBelow = 0;
                if (col >= 0 && col <= 239 && (baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1 >= 1)
                    if (board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] >= 0 && board[(baseY + 20 - shotY - fireImages[0].getHeight() / 2) / cellImages[0].getHeight() - 1][col] < 100)
                        filledRowBelow++;
            }
            if (filledSameRow == 0 && filledRowAbove == 0 && filledRowBelow == 0 && burnedSameRow == 0 && burnedRowAbove == 0 && burnedRowBelow == 0) {
                shotState = 10000;
                return;
            }
            break;

        // ---- 命中目标 ----
        case 100:
            // Hit on the player's chariot. The first frame only raises delay100 to 1, so the flash
            // is drawn on the next frame. If health remains, the turn passes at once. At 0 health
            // a ready chariot starts its destruction frames. This case then repeats each frame
            // until updateChariot has cleared the chariot's leftmost cell; it then also sets the
            // body cells to -1 and passes the turn.
            if (delay100 < 1) { delay100++; return; }
            if (chariotHealth == 0) {
                if (chariotState == 0) chariotState = 4;
                if (board[chariotRow][chariotCol] < 0) {
                    board[chariotRow][chariotCol + 1] = -1;
                    board[chariotRow][chariotCol + 2] = -1;
                    board[chariotRow][chariotCol + 3] = -1;
                    board[chariotRow][chariotCol + 4] = -1;
                    board[chariotRow][chariotCol + 5] = -1;
                    board[chariotRow][chariotCol + 6] = -1;
                    board[chariotRow][chariotCol + 7] = -1;
                    board[chariotRow][chariotCol + 8] = -1;
                    board[chariotRow][chariotCol + 9] = -1;
                    if (chariotState != -1) chariotState = 0;
                    horsemanThrow = 0;
                    manThrow = 0;
                    if (enemyChariotState != -1) enemyChariotState = 0;
                    enemyHorsemanThrow = 0;
                    enemyManThrow = 0;
                    switch (phase) {
                    case 0:
                        enemyStep = 0;
                        phase = 1;
                        break;
                    case 1:
                        phase = 0;
                        break;
                    }
                    shotState = 0;
                    centerCameraOnSlot();
                }
            } else {
                if (chariotState != -1) chariotState = 0;
                horsemanThrow = 0;
                manThrow = 0;
                if (enemyChariotState != -1) enemyChariotState = 0;
                enemyHorsemanThrow = 0;
                enemyManThrow = 0;
                switch (phase) {
                case 0:
                    enemyStep = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                shotState = 0;
                centerCameraOnSlot();
            }
            delay100++;
            return;

        // Hit on the player's horseman. This works like the chariot case, but the death frames
        // start at state 1 and updateHorseman clears the cells at state 7.
        case 200:
            if (delay200 < 1) { delay200++; return; }
            if (horsemanHealth == 0) {
                if (horsemanState == 0) horsemanState = 1;
                if (board[horsemanRow][horsemanCol] < 0) {
                    board[horsemanRow][horsemanCol + 1] = -1;
                    board[horsemanRow][horsemanCol + 2] = -1;
                    board[horsemanRow][horsemanCol + 3] = -1;
                    board[horsemanRow][horsemanCol + 4] = -1;
                    board[horsemanRow][horsemanCol + 5] = -1;
                    board[horsemanRow][horsemanCol + 6] = -1;
                    board[horsemanRow][horsemanCol + 7] = -1;
                    board[horsemanRow][horsemanCol + 8] = -1;
                    board[horsemanRow][horsemanCol + 9] = -1;
                    if (chariotState != -1) chariotState = 0;
                    horsemanThrow = 0;
                    manThrow = 0;
                    if (enemyChariotState != -1) enemyChariotState = 0;
                    enemyHorsemanThrow = 0;
                    enemyManThrow = 0;
                    switch (phase) {
                    case 0:
                        enemyStep = 0;
                        phase = 1;
                        break;
                    case 1:
                        phase = 0;
                        break;
                    }
                    shotState = 0;
                    centerCameraOnSlot();
                }
            } else {
                if (chariotState != -1) chariotState = 0;
                horsemanThrow = 0;
                manThrow = 0;
                if (enemyChariotState != -1) enemyChariotState = 0;
                enemyHorsemanThrow = 0;
                enemyManThrow = 0;
                switch (phase) {
                case 0:
                    enemyStep = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                shotState = 0;
                centerCameraOnSlot();
            }
            delay200++;
            return;

        // Hit on the player's man, with death frames 1 to 16 and three cells to clear.
        case 300:
            if (delay300 < 1) { delay300++; return; }
            if (manHealth == 0) {
                if (manState == 0) manState = 1;
                if (board[manRow][manCol] < 0) {
                    board[manRow][manCol + 1] = -1;
                    board[manRow][manCol + 2] = -1;
                    if (chariotState != -1) chariotState = 0;
                    horsemanThrow = 0;
                    manThrow = 0;
                    if (enemyChariotState != -1) enemyChariotState = 0;
                    enemyHorsemanThrow = 0;
                    enemyManThrow = 0;
                    switch (phase) {
                    case 0:
                        enemyStep = 0;
                        phase = 1;
                        break;
                    case 1:
                        phase = 0;
                        break;
                    }
                    shotState = 0;
                    centerCameraOnSlot();
                }
            } else {
                if (chariotState != -1) chariotState = 0;
                horsemanThrow = 0;
                manThrow = 0;
                if (enemyChariotState != -1) enemyChariotState = 0;
                enemyHorsemanThrow = 0;
                enemyManThrow = 0;
                switch (phase) {
                case 0:
                    enemyStep = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                shotState = 0;
                centerCameraOnSlot();
            }
            delay300++;
            return;

        // Hit on the enemy chariot. A hit during the player's turn also sets lastHitEnemy to 1000,
        // which makes this unit act first in the enemy's next turn.
        case 1000:
            if (delay1000 < 1) { delay1000++; return; }
            if (enemyChariotHealth == 0) {
                if (enemyChariotState == 0) enemyChariotState = 4;
                if (board[enemyChariotRow][enemyChariotCol] < 0) {
                    board[enemyChariotRow][enemyChariotCol + 1] = -1;
                    board[enemyChariotRow][enemyChariotCol + 2] = -1;
                    board[enemyChariotRow][enemyChariotCol + 3] = -1;
                    board[enemyChariotRow][enemyChariotCol + 4] = -1;
                    board[enemyChariotRow][enemyChariotCol + 5] = -1;
                    board[enemyChariotRow][enemyChariotCol + 6] = -1;
                    board[enemyChariotRow][enemyChariotCol + 7] = -1;
                    board[enemyChariotRow][enemyChariotCol + 8] = -1;
                    board[enemyChariotRow][enemyChariotCol + 9] = -1;
                    if (chariotState != -1) chariotState = 0;
                    horsemanThrow = 0;
                    manThrow = 0;
                    if (enemyChariotState != -1) enemyChariotState = 0;
                    enemyHorsemanThrow = 0;
                    enemyManThrow = 0;
                    switch (phase) {
                    case 0:
                        lastHitEnemy = 1000;
                        enemyStep = 0;
                        phase = 1;
                        break;
                    case 1:
                        phase = 0;
                        break;
                    }
                    shotState = 0;
                    centerCameraOnSlot();
                }
            } else {
                if (chariotState != -1) chariotState = 0;
                horsemanThrow = 0;
                manThrow = 0;
                if (enemyChariotState != -1) enemyChariotState = 0;
                enemyHorsemanThrow = 0;
                enemyManThrow = 0;
                switch (phase) {
                case 0:
                    lastHitEnemy = 1000;
                    enemyStep = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                shotState = 0;
                centerCameraOnSlot();
            }
            delay1000++;
            return;

        // Hit on the enemy horseman. It records 2000 during the player's turn and otherwise works
        // like the player's horseman case.
        case 2000:
            if (delay2000 < 1) { delay2000++; return; }
            if (enemyHorsemanHealth == 0) {
                if (enemyHorsemanState == 0) enemyHorsemanState = 1;
                if (board[enemyHorsemanRow][enemyHorsemanCol] < 0) {
                    board[enemyHorsemanRow][enemyHorsemanCol + 1] = -1;
                    board[enemyHorsemanRow][enemyHorsemanCol + 2] = -1;
                    board[enemyHorsemanRow][enemyHorsemanCol + 3] = -1;
                    board[enemyHorsemanRow][enemyHorsemanCol + 4] = -1;
                    board[enemyHorsemanRow][enemyHorsemanCol + 5] = -1;
                    board[enemyHorsemanRow][enemyHorsemanCol + 6] = -1;
                    board[enemyHorsemanRow][enemyHorsemanCol + 7] = -1;
                    board[enemyHorsemanRow][enemyHorsemanCol + 8] = -1;
                    board[enemyHorsemanRow][enemyHorsemanCol + 9] = -1;
                    if (chariotState != -1) chariotState = 0;
                    horsemanThrow = 0;
                    manThrow = 0;
                    if (enemyChariotState != -1) enemyChariotState = 0;
                    enemyHorsemanThrow = 0;
                    enemyManThrow = 0;
                    switch (phase) {
                    case 0:
                        lastHitEnemy = 2000;
                        enemyStep = 0;
                        phase = 1;
                        break;
                    case 1:
                        phase = 0;
                        break;
                    }
                    shotState = 0;
                    centerCameraOnSlot();
                }
            } else {
                if (chariotState != -1) chariotState = 0;
                horsemanThrow = 0;
                manThrow = 0;
                if (enemyChariotState != -1) enemyChariotState = 0;
                enemyHorsemanThrow = 0;
                enemyManThrow = 0;
                switch (phase) {
                case 0:
                    lastHitEnemy = 2000;
                    enemyStep = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                shotState = 0;
                centerCameraOnSlot();
            }
            delay2000++;
            return;

        // Hit on the enemy man. It records 3000 during the player's turn and otherwise works like
        // the player's man case.
        case 3000:
            if (delay3000 < 1) { delay3000++; return; }
            if (enemyManHealth == 0) {
                if (enemyManState == 0) enemyManState = 1;
                if (board[enemyManRow][enemyManCol] < 0) {
                    board[enemyManRow][enemyManCol + 1] = -1;
                    board[enemyManRow][enemyManCol + 2] = -1;
                    if (chariotState != -1) chariotState = 0;
                    horsemanThrow = 0;
                    manThrow = 0;
                    if (enemyChariotState != -1) enemyChariotState = 0;
                    enemyHorsemanThrow = 0;
                    enemyManThrow = 0;
                    switch (phase) {
                    case 0:
                        lastHitEnemy = 3000;
                        enemyStep = 0;
                        phase = 1;
                        break;
                    case 1:
                        phase = 0;
                        break;
                    }
                    shotState = 0;
                    centerCameraOnSlot();
                }
            } else {
                if (chariotState != -1) chariotState = 0;
                horsemanThrow = 0;
                manThrow = 0;
                if (enemyChariotState != -1) enemyChariotState = 0;
                enemyHorsemanThrow = 0;
                enemyManThrow = 0;
                switch (phase) {
                case 0:
                    lastHitEnemy = 3000;
                    enemyStep = 0;
                    phase = 1;
                    break;
                case 1:
                    phase = 0;
                    break;
                }
                shotState = 0;
                centerCameraOnSlot();
            }
            delay3000++;
            return;

        // ---- 下落 ----
        case 10000:
            // One collapse pass per frame, column by column and from row 0 upward. Ground with air
            // below it moves down one row. Because rows are scanned upward, one air cell can rise
            // through a whole column of ground in a single pass, while a gap of n rows needs n
            // passes. A unit moves down a row when all cells under its full width are air and its
            // cells match its exact leftmost and body pattern.
            for (int col = 0; col < 240; col++) {
                for (int row = 0; row < 19; row++) {
                    // changedFlag is reset at the first cell of each pass and read at the last
                    // cell (row 18, column 239), so a pass that moved nothing ends the turn.
                    if (row == 0 && col == 0) changedFlag = 0;
                    if (board[row][col] < 0 && board[row + 1][col] == 0) {
                        changedFlag = 1;
                        board[row + 1][col] = -1;
                        board[row][col] = 0;
                    }
                    if (col >= 0) {
                        // The column limits keep the width test on the board: a man needs col of
                        // at most 237, and a ten-cell unit col of at most 230.
                        if (col <= 239 - (manWidth - 1) && board[row][col] < 0 && board[row][col + 1] < 0 && board[row][col + 2] < 0) {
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
                        if (col <= 239 - (horsemanWidth - 1) && board[row][col] < 0 && board[row][col + 1] < 0 && board[row][col + 2] < 0 && board[row][col + 3] < 0 && board[row][col + 4] < 0 && board[row][col + 5] < 0 && board[row][col + 6] < 0 && board[row][col + 7] < 0 && board[row][col + 8] < 0 && board[row][col + 9] < 0) {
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
                    // Collapse ends the turn like every other finished shot; the unit that was
                    // hit, if any, was already handled.
                    if (row == 18 && col == 239 && changedFlag == 0) {
                        if (chariotState != -1) chariotState = 0;
                        horsemanThrow = 0;
                        manThrow = 0;
                        if (enemyChariotState != -1) enemyChariotState = 0;
                        enemyHorsemanThrow = 0;
                        enemyManThrow = 0;
                        shotState = 0;
                        switch (phase) {
                        case 0:
                            enemyStep = 0;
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

    // Draws the player's chariot at the given field row and column, with its bar and marker.
    private void drawChariot(Graphics g, int row, int col) {
        // Drawing is skipped when the cell's x is off screen; the horse image width serves as the
        // right-hand margin for every unit. The row and column are recorded at the end whether or
        // not anything was drawn.
        if ((0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX) < this.screenWidth &&
                (0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + this.horseImages[0].getWidth()) >= 0) {
            // States 0 to 3 draw frame 1 + state at its offsets over the base image. States 4 to 6
            // show only the frame at its offsets, and states 7 to 10 centre the frame on the cell.
            if (this.chariotState >= 0 && this.chariotState <= 3) {
                if (this.delay100 == 1) {
                    g.drawImage(hitImage,
                        0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + this.chariotImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight(),
                        Graphics.HCENTER | Graphics.VCENTER);
                }
                g.drawImage(this.chariotImages[1 + this.chariotState],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + chariotOffsetX[this.chariotState],
                    baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() + chariotOffsetY[this.chariotState],
                    Graphics.TOP | Graphics.LEFT);
                g.drawImage(this.chariotImages[0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - row * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM);
                // The flame sits at the firing point. In state 1, the frame after FIRE, the shot
                // sound starts when game.soundFlag is 0, and errors from start() are ignored.
                if (this.chariotState == 0) {
                    g.drawImage(fireImages[fireFrames[0]],
                            0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX +
                            chariotOffsetX[this.chariotState] + fireImages[0].getWidth() / 2 + 1,
                            baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() +
                            chariotOffsetY[this.chariotState] + fireImages[0].getHeight() - 4,
                            Graphics.HCENTER | Graphics.BOTTOM);
                } else if (this.chariotState == 1) {
                    g.drawImage(fireImages[fireFrames[0]],
                            0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX +
                            chariotOffsetX[this.chariotState] + fireImages[0].getWidth() / 2 + 1,
                            baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() +
                            chariotOffsetY[this.chariotState] + fireImages[0].getHeight() - 2,
                            Graphics.HCENTER | Graphics.BOTTOM);
                    if (this.game.soundFlag == 0) {
                        try {
                            soundPlayer.start();
                        } catch (Exception ex) {}
                    }
                }
            } else if (this.chariotState >= 4 && this.chariotState <= 6) {
                g.drawImage(this.chariotImages[1 + this.chariotState],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + chariotOffsetX[this.chariotState],
                    baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() + chariotOffsetY[this.chariotState],
                    Graphics.TOP | Graphics.LEFT);
            } else if (this.chariotState >= 7 && this.chariotState <= 10) {
                g.drawImage(this.chariotImages[1 + this.chariotState],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + this.chariotImages[0].getWidth() / 2,
                    baseY + 20 - row * cellImages[0].getHeight(),
                    Graphics.HCENTER | Graphics.BOTTOM);
            }
            // The health bar is 10 pixels wide with a red part of health times 10 / full health; 4
            // of 7 gives 5 pixels. It shows only in state 0, as does the selection marker.
            if (this.chariotState == 0) {
                g.setColor(0xFFFFFF);
                g.fillRect(0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() - 5,
                        10, 4);
                g.setColor(0xFF0000);
                g.fillRect(0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() - 5,
                        this.chariotHealth * 10 / this.chariotFullHealth, 4);
                g.setColor(0x000000);
                g.drawRect(0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() - 5,
                        10, 4);
                if (this.phase == 0 && this.selectedSlot == 0) {
                    g.drawImage(this.ardImage,
                            0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + this.chariotImages[0].getWidth() / 2,
                            baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() - 5 - 2,
                            Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
        }
        // These writes are how the rest of the class learns where the chariot is; they happen on
        // every paint that finds code 100.
        this.chariotRow = row;
        this.chariotCol = col;
    }

    // Draws the enemy's chariot: the same frames as drawChariot, mirrored.
    private void drawEnemyChariot(Graphics g, int row, int col) {
        // Mirrors the player's frames with drawAnchoredSprite. X offsets are subtracted from the
        // right edge (cell x plus base width) instead of added to the left edge. The flame uses
        // the same mirrored sum as the launch point in enemy step 4. Only a health bar is drawn,
        // with no selection marker.
        if ((0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX) < this.screenWidth &&
                (0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + this.horseImages[0].getWidth()) >= 0) {
            if (this.enemyChariotState >= 0 && this.enemyChariotState <= 3) {
                if (this.delay1000 == 1) {
                    g.drawImage(hitImage,
                            0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + this.chariotImages[0].getWidth() / 2,
                            baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight(),
                            Graphics.HCENTER | Graphics.VCENTER);
                }
                drawAnchoredSprite(g, this.chariotImages[1 + this.enemyChariotState],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX - chariotOffsetX[this.enemyChariotState] + this.chariotImages[0].getWidth(),
                    baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() + chariotOffsetY[this.enemyChariotState],
                    Graphics.RIGHT | Graphics.TOP, Sprite.TRANS_MIRROR);
                drawAnchoredSprite(g, this.chariotImages[0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - row * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM, Sprite.TRANS_MIRROR);
                if (this.enemyChariotState == 0) {
                    g.drawImage(fireImages[fireFrames[0]],
                            0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX -
                            chariotOffsetX[this.enemyChariotState] - fireImages[0].getWidth() / 2 - 1 + this.chariotImages[0].getWidth(),
                            baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() +
                            chariotOffsetY[this.enemyChariotState] + fireImages[0].getHeight() - 4,
                            Graphics.HCENTER | Graphics.BOTTOM);
                } else if (this.enemyChariotState == 1) {
                    g.drawImage(fireImages[fireFrames[0]],
                            0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX -
                            chariotOffsetX[this.enemyChariotState] - fireImages[0].getWidth() / 2 - 1 + this.chariotImages[0].getWidth(),
                            baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() +
                            chariotOffsetY[this.enemyChariotState] + fireImages[0].getHeight() - 2,
                            Graphics.HCENTER | Graphics.BOTTOM);
                    if (this.game.soundFlag == 0) {
                        try {
                            soundPlayer.start();
                        } catch (Exception ex) {}
                    }
                }
            } else if (this.enemyChariotState >= 4 && this.enemyChariotState <= 6) {
                drawAnchoredSprite(g, this.chariotImages[1 + this.enemyChariotState],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX - chariotOffsetX[this.enemyChariotState] + this.chariotImages[0].getWidth(),
                    baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() + chariotOffsetY[this.enemyChariotState],
                    Graphics.RIGHT | Graphics.TOP, Sprite.TRANS_MIRROR);
            } else if (this.enemyChariotState >= 7 && this.enemyChariotState <= 10) {
                drawAnchoredSprite(g, this.chariotImages[1 + this.enemyChariotState],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX - this.chariotImages[0].getWidth() / 2 + this.chariotImages[0].getWidth(),
                    baseY + 20 - row * cellImages[0].getHeight(),
                    Graphics.HCENTER | Graphics.BOTTOM, Sprite.TRANS_MIRROR);
            }
            if (this.enemyChariotState == 0) {
                g.setColor(0xFFFFFF);
                g.fillRect(0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() - 5,
                        10, 4);
                g.setColor(0xFF0000);
                g.fillRect(0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() - 5,
                        this.enemyChariotHealth * 10 / this.enemyChariotFullHealth, 4);
                g.setColor(0x000000);
                g.drawRect(0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - this.chariotImages[0].getHeight() - 5,
                        10, 4);
            }
        }
        // The position is recorded even when the unit is off screen, so aiming and hits keep
        // working.
        this.enemyChariotRow = row;
        this.enemyChariotCol = col;
    }

    // Draws the horseman: horse, rider and bow with its fire, or one of its other frames.
    private void drawHorseman(Graphics g, int row, int col) {
        // The visibility test is the same as the chariot's: the horse width is the right-hand
        // margin.
        if ((0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX) < this.screenWidth &&
                (0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + this.horseImages[0].getWidth()) >= 0) {
            // State 0 draws the horse, the rider 13 pixels up, and the bow for the current bucket
            // and throw. The flame shows until the throw passes 1, and the sound starts on throw
            // 1.
            if (this.horsemanState == 0) {
                if (this.delay200 == 1) {
                    g.drawImage(hitImage,
                            0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX +
                            this.horsemanOffsetX[0] + this.horsemanImages[0].getWidth() / 2,
                            baseY + 20 - row * cellImages[0].getHeight() - 13 - this.horsemanImages[0].getHeight(),
                            Graphics.HCENTER | Graphics.VCENTER);
                }
                g.drawImage(this.horseImages[0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - row * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.horsemanImages[0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + this.horsemanOffsetX[0],
                    baseY + 20 - row * cellImages[0].getHeight() - 13,
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.bowImages[horsemanAngleBucket][horsemanThrow],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX +
                    this.horsemanOffsetX[0] + this.bowOffsetX[horsemanAngleBucket][horsemanThrow] - 4,
                    baseY + 20 - row * cellImages[0].getHeight() - 13 - this.horsemanImages[0].getHeight() +
                    this.bowOffsetY[horsemanAngleBucket][horsemanThrow],
                    Graphics.TOP | Graphics.LEFT);
                if (horsemanThrow <= 1) {
                    g.drawImage(fireImages[fireFrames[1]],
                            0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX +
                            this.horsemanOffsetX[0] + this.bowOffsetX[horsemanAngleBucket][horsemanThrow] - 4 +
                            this.launchOffsetX[horsemanAngleBucket][horsemanThrow] + fireImages[0].getWidth() / 2,
                            baseY + 20 - row * cellImages[0].getHeight() - 13 - this.horsemanImages[0].getHeight() +
                            this.bowOffsetY[horsemanAngleBucket][horsemanThrow] + this.launchOffsetY[horsemanAngleBucket][horsemanThrow] +
                            fireImages[0].getHeight(),
                            Graphics.HCENTER | Graphics.BOTTOM);
                    if (horsemanThrow == 1 && this.game.soundFlag == 0) {
                        try {
                            soundPlayer.start();
                        } catch (Exception ex) {}
                    }
                }
            } else if (this.horsemanState >= 1 && this.horsemanState <= 7) {
                // States 1 to 7 are single death frames placed with horsemanOffsetX and
                // horsemanOffsetY.
                g.drawImage(this.horsemanImages[this.horsemanState],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + this.horsemanOffsetX[this.horsemanState],
                    baseY + 20 - row * cellImages[0].getHeight() + this.horsemanOffsetY[this.horsemanState] -
                    this.horseImages[0].getHeight(),
                    Graphics.TOP | Graphics.LEFT);
            } else if (this.horsemanState == 18) {
                // Walking states 18 to 21 cycle horse frames 1, 0, 2, 0 and always show the bow at
                // bucket 3, throw 0. States 18 and 20 place the rider 12 pixels right and 12 up;
                // 19 and 21 use the standing offsets.
                g.drawImage(this.horseImages[1],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - row * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.horsemanImages[0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + 12,
                    baseY + 20 - row * cellImages[0].getHeight() - 12,
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.bowImages[3][0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + 12 +
                    this.bowOffsetX[3][0] - 4,
                    baseY + 20 - row * cellImages[0].getHeight() - 12 - this.horsemanImages[0].getHeight() +
                    this.bowOffsetY[3][0],
                    Graphics.TOP | Graphics.LEFT);
                g.drawImage(fireImages[fireFrames[1]],
                        0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + 12 +
                        this.bowOffsetX[3][0] - 4 + this.launchOffsetX[3][0] + fireImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - this.horsemanImages[0].getHeight() +
                        this.bowOffsetY[3][0] + this.launchOffsetY[3][0] + fireImages[0].getHeight(),
                        Graphics.HCENTER | Graphics.BOTTOM);
            } else if (this.horsemanState == 19) {
                g.drawImage(this.horseImages[0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - row * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.horsemanImages[0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + this.horsemanOffsetX[0],
                    baseY + 20 - row * cellImages[0].getHeight() - 13,
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.bowImages[3][0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX +
                    this.horsemanOffsetX[0] + this.bowOffsetX[3][0] - 4,
                    baseY + 20 - row * cellImages[0].getHeight() - 13 - this.horsemanImages[0].getHeight() +
                    this.bowOffsetY[3][0],
                    Graphics.TOP | Graphics.LEFT);
                g.drawImage(fireImages[fireFrames[1]],
                        0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + 12 +
                        this.bowOffsetX[3][0] - 4 + this.launchOffsetX[3][0] + fireImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - this.horsemanImages[0].getHeight() +
                        this.bowOffsetY[3][0] + this.launchOffsetY[3][0] + fireImages[0].getHeight(),
                        Graphics.HCENTER | Graphics.BOTTOM);
            } else if (this.horsemanState == 20) {
                g.drawImage(this.horseImages[2],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - row * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.horsemanImages[0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + 12,
                    baseY + 20 - row * cellImages[0].getHeight() - 12,
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.bowImages[3][0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + 12 +
                    this.bowOffsetX[3][0] - 4,
                    baseY + 20 - row * cellImages[0].getHeight() - 12 - this.horsemanImages[0].getHeight() +
                    this.bowOffsetY[3][0],
                    Graphics.TOP | Graphics.LEFT);
                g.drawImage(fireImages[fireFrames[1]],
                        0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + 12 +
                        this.bowOffsetX[3][0] - 4 + this.launchOffsetX[3][0] + fireImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - this.horsemanImages[0].getHeight() +
                        this.bowOffsetY[3][0] + this.launchOffsetY[3][0] + fireImages[0].getHeight(),
                        Graphics.HCENTER | Graphics.BOTTOM);
            } else if (this.horsemanState == 21) {
                g.drawImage(this.horseImages[0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                    baseY + 20 - row * cellImages[0].getHeight(),
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.horsemanImages[0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + this.horsemanOffsetX[0],
                    baseY + 20 - row * cellImages[0].getHeight() - 13,
                    Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(this.bowImages[3][0],
                    0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX +
                    this.horsemanOffsetX[0] + this.bowOffsetX[3][0] - 4,
                    baseY + 20 - row * cellImages[0].getHeight() - 13 - this.horsemanImages[0].getHeight() +
                    this.bowOffsetY[3][0],
                    Graphics.TOP | Graphics.LEFT);
                g.drawImage(fireImages[fireFrames[1]],
                        0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX + 12 +
                        this.bowOffsetX[3][0] - 4 + this.launchOffsetX[3][0] + fireImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - this.horsemanImages[0].getHeight() +
                        this.bowOffsetY[3][0] + this.launchOffsetY[3][0] + fireImages[0].getHeight(),
                        Graphics.HCENTER | Graphics.BOTTOM);
            }
            // Health bar and selection marker as for the chariot, placed above the rider.
            if (this.horsemanState == 0) {
                g.setColor(0xFFFFFF);
                g.fillRect(0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - this.horsemanImages[0].getHeight() - 5,
                        10, 4);
                g.setColor(0xFF0000);
                g.fillRect(0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - this.horsemanImages[0].getHeight() - 5,
                        this.horsemanHealth * 10 / this.horsemanFullHealth, 4);
                g.setColor(0x000000);
                g.drawRect(0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - this.horsemanImages[0].getHeight() - 5,
                        10, 4);
                if (this.phase == 0 && this.selectedSlot == 1) {
                    g.drawImage(this.ardImage,
                            0 * cellImages[0].getWidth() + col * cellImages[0].getWidth() - scrollX +
                            this.horseImages[0].getWidth() / 2,
                            baseY + 20 - row * cellImages[0].getHeight() - 13 - this.horsemanImages[0].getHeight() - 5 - 2,
                            Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
        }
        // Position record as in drawChariot.
        this.horsemanRow = row;
        this.horsemanCol = col;
    }


    /**
     * Mirror of drawHorseman. The numeric anchors are 36 BOTTOM|LEFT, 40 BOTTOM|RIGHT, 24
     * TOP|RIGHT, 33 BOTTOM|HCENTER and 3 HCENTER|VCENTER.
     */
    private void drawEnemyHorseman(Graphics graphics, int row, int col) {
        // Only draw when the unit's tile lies inside the visible, scrolled area.
        if (0 + col * cellImages[0].getWidth() - scrollX < screenWidth && 0 + col * cellImages[0].getWidth() - scrollX + horseImages[0].getWidth() >= 0) {
            if (enemyHorsemanState == 0) {
                if (delay2000 == 1) {
                    // Hit flash for the frame in which delay2000 equals 1, centred over the
                    // rider's mirrored position.
                    graphics.drawImage(hitImage, 0 + col * cellImages[0].getWidth() - scrollX - horsemanOffsetX[0] + horseImages[0].getWidth() - horsemanImages[0].getWidth() / 2,
                            baseY + 20 - row * cellImages[0].getHeight() - 13 - horsemanImages[0].getHeight(), 3);
                }

                drawAnchoredSprite(graphics,
                        horseImages[0],
                        0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        36,
                        Sprite.TRANS_MIRROR);

                // horsemanImages[enemyHorsemanState] is index 0 here, since this branch runs only
                // in state 0.
                drawAnchoredSprite(graphics,
                        horsemanImages[enemyHorsemanState],
                        0 + col * cellImages[0].getWidth() - scrollX - horsemanOffsetX[enemyHorsemanState] + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 13,
                        40,
                        Sprite.TRANS_MIRROR);

                drawAnchoredSprite(graphics,
                        bowImages[enemyHorsemanAngleBucket][enemyHorsemanThrow],
                        0 + col * cellImages[0].getWidth() - scrollX - horsemanOffsetX[0] - bowOffsetX[enemyHorsemanAngleBucket][enemyHorsemanThrow] + 4 + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - horsemanImages[0].getHeight() + bowOffsetY[enemyHorsemanAngleBucket][enemyHorsemanThrow],
                        24,
                        Sprite.TRANS_MIRROR);

                // The flame repeats the launch-point sum of enemy step 4 for the horseman, so the
                // shot starts at the drawn flame.
                if (enemyHorsemanThrow <= 1) {
                    graphics.drawImage(fireImages[fireFrames[1]],
                            0 + col * cellImages[0].getWidth() - scrollX - horsemanOffsetX[0] - bowOffsetX[enemyHorsemanAngleBucket][enemyHorsemanThrow] + 4 - launchOffsetX[enemyHorsemanAngleBucket][enemyHorsemanThrow] - fireImages[0].getWidth() / 2
                                    + horseImages[0].getWidth(),
                            baseY + 20 - row * cellImages[0].getHeight() - 13 - horsemanImages[0].getHeight() + bowOffsetY[enemyHorsemanAngleBucket][enemyHorsemanThrow] + launchOffsetY[enemyHorsemanAngleBucket][enemyHorsemanThrow]
                                    + fireImages[0].getHeight(),
                            33);

                    if (enemyHorsemanThrow == 1 && game.soundFlag == 0) {
                        try {
                            soundPlayer.start();
                        } catch (Exception exception) {
                        }
                    }
                }
            } else if (enemyHorsemanState >= 1 && enemyHorsemanState <= 7) {
                // Death frames 1 to 7, mirrored from the right edge.
                drawAnchoredSprite(graphics,
                        horsemanImages[enemyHorsemanState],
                        0 + col * cellImages[0].getWidth() - scrollX - horsemanOffsetX[enemyHorsemanState] + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() + horsemanOffsetY[enemyHorsemanState] - horseImages[0].getHeight(),
                        24,
                        Sprite.TRANS_MIRROR);
            } else if (enemyHorsemanState == 18) {
                // Walking frames as for the player's horseman, with the rider placed 12 pixels in
                // from the right edge.
                drawAnchoredSprite(graphics,
                        horseImages[1],
                        0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        36,
                        Sprite.TRANS_MIRROR);

                drawAnchoredSprite(graphics,
                        horsemanImages[0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12,
                        40,
                        Sprite.TRANS_MIRROR);

                drawAnchoredSprite(graphics,
                        bowImages[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - bowOffsetX[3][0] + 4 + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - horsemanImages[0].getHeight() + bowOffsetY[3][0],
                        24,
                        Sprite.TRANS_MIRROR);

                graphics.drawImage(fireImages[fireFrames[1]],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - bowOffsetX[3][0] + 4 - launchOffsetX[3][0] - fireImages[0].getWidth() / 2
                                + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - horsemanImages[0].getHeight() + bowOffsetY[3][0] + launchOffsetY[3][0] + fireImages[0].getHeight(),
                        33);
            } else if (enemyHorsemanState == 19) {
                drawAnchoredSprite(graphics,
                        horseImages[0],
                        0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        36,
                        Sprite.TRANS_MIRROR);

                drawAnchoredSprite(graphics,
                        horsemanImages[0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 13,
                        40,
                        Sprite.TRANS_MIRROR);

                drawAnchoredSprite(graphics,
                        bowImages[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - horsemanOffsetX[0] - bowOffsetX[3][0] + 4 + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - horsemanImages[0].getHeight() + bowOffsetY[3][0],
                        24,
                        Sprite.TRANS_MIRROR);

                graphics.drawImage(fireImages[fireFrames[1]],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - bowOffsetX[3][0] + 4 - launchOffsetX[3][0] - fireImages[0].getWidth() / 2
                                + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - horsemanImages[0].getHeight() + bowOffsetY[3][0] + launchOffsetY[3][0] + fireImages[0].getHeight(),
                        33);
            } else if (enemyHorsemanState == 20) {
                drawAnchoredSprite(graphics,
                        horseImages[2],
                        0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        36,
                        Sprite.TRANS_MIRROR);

                drawAnchoredSprite(graphics,
                        horsemanImages[0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12,
                        40,
                        Sprite.TRANS_MIRROR);

                drawAnchoredSprite(graphics,
                        bowImages[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - bowOffsetX[3][0] + 4 + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - horsemanImages[0].getHeight() + bowOffsetY[3][0],
                        24,
                        Sprite.TRANS_MIRROR);

                graphics.drawImage(fireImages[fireFrames[1]],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - bowOffsetX[3][0] + 4 - launchOffsetX[3][0] - fireImages[0].getWidth() / 2
                                + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - horsemanImages[0].getHeight() + bowOffsetY[3][0] + launchOffsetY[3][0] + fireImages[0].getHeight(),
                        33);
            } else if (enemyHorsemanState == 21) {
                drawAnchoredSprite(graphics,
                        horseImages[0],
                        0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        36,
                        Sprite.TRANS_MIRROR);

                drawAnchoredSprite(graphics,
                        horsemanImages[0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 13,
                        40,
                        Sprite.TRANS_MIRROR);

                drawAnchoredSprite(graphics,
                        bowImages[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - bowOffsetX[3][0] + 4 + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - horsemanImages[0].getHeight() + bowOffsetY[3][0],
                        24,
                        Sprite.TRANS_MIRROR);

                graphics.drawImage(fireImages[fireFrames[1]],
                        0 + col * cellImages[0].getWidth() - scrollX - 12 - bowOffsetX[3][0] + 4 - launchOffsetX[3][0] - fireImages[0].getWidth() / 2
                                + horseImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - 12 - horsemanImages[0].getHeight() + bowOffsetY[3][0] + launchOffsetY[3][0] + fireImages[0].getHeight(),
                        33);
            }

            // Health bar above the unit.
            if (enemyHorsemanState == 0) {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - horsemanImages[0].getHeight() - 5,
                        10,
                        4);
                graphics.setColor(255, 0, 0);
                graphics.fillRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - horsemanImages[0].getHeight() - 5,
                        enemyHorsemanHealth * 10 / enemyHorsemanFullHealth,
                        4);
                graphics.setColor(0, 0, 0);
                graphics.drawRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - 13 - horsemanImages[0].getHeight() - 5,
                        10,
                        4);
            }
        }

        // Position record as in drawChariot.
        enemyHorsemanRow = row;
        enemyHorsemanCol = col;
    }

    private void drawMan(Graphics graphics, int row, int col) {
        // Only draw when the unit's tile lies inside the visible, scrolled area.
        if (0 + col * cellImages[0].getWidth() - scrollX < screenWidth && 0 + col * cellImages[0].getWidth() - scrollX + horseImages[0].getWidth() >= 0) {
            // States 0 to 16 draw manImages[state] with manOffsetX. Only state 0 adds the bow and
            // flame, so dying frames show no bow.
            if (manState >= 0 && manState <= 16) {
                if (delay300 == 1) {
                    graphics.drawImage(hitImage, 0 + col * cellImages[0].getWidth() - scrollX + manOffsetX[0] + manImages[0].getWidth() / 2,
                            baseY + 20 - row * cellImages[0].getHeight() - manImages[0].getHeight(), 3);
                }

                graphics.drawImage(manImages[manState], 0 + col * cellImages[0].getWidth() - scrollX + manOffsetX[manState], baseY + 20 - row * cellImages[0].getHeight(), 36);

                // The bow and flame use the same sums as the launch point in updateMan. The sound
                // starts on throw 1 when soundFlag is 0.
                if (manState == 0) {
                    graphics.drawImage(bowImages[manAngleBucket][manThrow],
                            0 + col * cellImages[0].getWidth() - scrollX + bowOffsetX[manAngleBucket][manThrow],
                            baseY + 20 - row * cellImages[0].getHeight() - manImages[0].getHeight() + bowOffsetY[manAngleBucket][manThrow],
                            20);

                    if (manThrow <= 1) {
                        graphics.drawImage(fireImages[fireFrames[2]],
                                0 + col * cellImages[0].getWidth() - scrollX + bowOffsetX[manAngleBucket][manThrow] + launchOffsetX[manAngleBucket][manThrow] + fireImages[0].getWidth() / 2,
                                baseY + 20 - row * cellImages[0].getHeight() - manImages[0].getHeight() + bowOffsetY[manAngleBucket][manThrow] + launchOffsetY[manAngleBucket][manThrow]
                                        + fireImages[0].getHeight(),
                                33);

                        if (manThrow == 1 && game.soundFlag == 0) {
                            try {
                                soundPlayer.start();
                            } catch (Exception exception) {
                            }
                        }
                    }
                }
            } else if (manState == 17) {
                // Walking states 17 to 20 show frames 17, 18, 19 and 18, centred at the cell's x
                // plus half the man's width, with the bow fixed at bucket 3, throw 0.
                graphics.drawImage(manImages[17], 0 + col * cellImages[0].getWidth() - scrollX + manImages[0].getWidth() / 2, baseY + 20 - row * cellImages[0].getHeight(), 33);
                graphics.drawImage(bowImages[3][0], 0 + col * cellImages[0].getWidth() - scrollX + bowOffsetX[3][0], baseY + 20 - row * cellImages[0].getHeight() - manImages[17].getHeight()
                        + bowOffsetY[3][0], 20);
                graphics.drawImage(fireImages[fireFrames[2]], 0 + col * cellImages[0].getWidth() - scrollX + bowOffsetX[3][0] + launchOffsetX[3][0] + fireImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[17].getHeight() + bowOffsetY[3][0] + launchOffsetY[3][0] + fireImages[0].getHeight(), 33);
            } else if (manState == 18) {
                graphics.drawImage(manImages[18], 0 + col * cellImages[0].getWidth() - scrollX + manImages[0].getWidth() / 2, baseY + 20 - row * cellImages[0].getHeight(), 33);
                graphics.drawImage(bowImages[3][0], 0 + col * cellImages[0].getWidth() - scrollX + bowOffsetX[3][0], baseY + 20 - row * cellImages[0].getHeight() - manImages[18].getHeight()
                        + bowOffsetY[3][0], 20);
                graphics.drawImage(fireImages[fireFrames[2]], 0 + col * cellImages[0].getWidth() - scrollX + bowOffsetX[3][0] + launchOffsetX[3][0] + fireImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[18].getHeight() + bowOffsetY[3][0] + launchOffsetY[3][0] + fireImages[0].getHeight(), 33);
            } else if (manState == 19) {
                graphics.drawImage(manImages[19], 0 + col * cellImages[0].getWidth() - scrollX + manImages[0].getWidth() / 2, baseY + 20 - row * cellImages[0].getHeight(), 33);
                graphics.drawImage(bowImages[3][0], 0 + col * cellImages[0].getWidth() - scrollX + bowOffsetX[3][0], baseY + 20 - row * cellImages[0].getHeight() - manImages[19].getHeight()
                        + bowOffsetY[3][0], 20);
                graphics.drawImage(fireImages[fireFrames[2]], 0 + col * cellImages[0].getWidth() - scrollX + bowOffsetX[3][0] + launchOffsetX[3][0] + fireImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[19].getHeight() + bowOffsetY[3][0] + launchOffsetY[3][0] + fireImages[0].getHeight(), 33);
            } else if (manState == 20) {
                graphics.drawImage(manImages[18], 0 + col * cellImages[0].getWidth() - scrollX + manImages[0].getWidth() / 2, baseY + 20 - row * cellImages[0].getHeight(), 33);
                graphics.drawImage(bowImages[3][0], 0 + col * cellImages[0].getWidth() - scrollX + bowOffsetX[3][0], baseY + 20 - row * cellImages[0].getHeight() - manImages[18].getHeight()
                        + bowOffsetY[3][0], 20);
                graphics.drawImage(fireImages[fireFrames[2]], 0 + col * cellImages[0].getWidth() - scrollX + bowOffsetX[3][0] + launchOffsetX[3][0] + fireImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[18].getHeight() + bowOffsetY[3][0] + launchOffsetY[3][0] + fireImages[0].getHeight(), 33);
            }

            // Health bar above the unit, plus a marker when it is the selected one.
            if (manState == 0) {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[0].getHeight() - 5,
                        10,
                        4);
                graphics.setColor(255, 0, 0);
                graphics.fillRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[0].getHeight() - 5,
                        manHealth * 10 / manFullHealth,
                        4);
                graphics.setColor(0, 0, 0);
                graphics.drawRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[0].getHeight() - 5,
                        10,
                        4);

                // The selection marker shows only during the player's turn and only over the
                // selected unit.
                if (phase == 0 && selectedSlot == 2) {
                    graphics.drawImage(ardImage,
                            0 + col * cellImages[0].getWidth() - scrollX + manImages[0].getWidth() / 2,
                            baseY + 20 - row * cellImages[0].getHeight() - manImages[0].getHeight() - 5 - 2,
                            33);
                }
            }
        }

        // Position record as in drawChariot.
        manRow = row;
        manCol = col;
    }

    /**
     * Mirror of drawMan. Bow and flame offsets are subtracted from the man's right edge (x plus
     * man width), which matches the launch point of enemy step 4 for slot 2.
     */
    private void drawEnemyMan(Graphics graphics, int row, int col) {
        // Only draw when the unit's tile lies inside the visible, scrolled area.
        if (0 + col * cellImages[0].getWidth() - scrollX < screenWidth && 0 + col * cellImages[0].getWidth() - scrollX + horseImages[0].getWidth() >= 0) {
            if (enemyManState >= 0 && enemyManState <= 16) {
                if (delay3000 == 1) {
                    graphics.drawImage(hitImage, 0 + col * cellImages[0].getWidth() - scrollX + manOffsetX[0] + manImages[0].getWidth() / 2,
                            baseY + 20 - row * cellImages[0].getHeight() - manImages[0].getHeight(), 3);
                }

                // manOffsetX is still added, not subtracted, for the body frame.
                drawAnchoredSprite(graphics,
                        manImages[enemyManState],
                        0 + col * cellImages[0].getWidth() - scrollX + manOffsetX[enemyManState],
                        baseY + 20 - row * cellImages[0].getHeight(),
                        36,
                        Sprite.TRANS_MIRROR);

                // The bow and flame are drawn only in state 0, the same rule as for the player's
                // man.
                if (enemyManState == 0) {
                    drawAnchoredSprite(graphics,
                            bowImages[enemyManAngleBucket][enemyManThrow],
                            0 + col * cellImages[0].getWidth() - scrollX - bowOffsetX[enemyManAngleBucket][enemyManThrow] + manImages[0].getWidth(),
                            baseY + 20 - row * cellImages[0].getHeight() - manImages[0].getHeight() + bowOffsetY[enemyManAngleBucket][enemyManThrow],
                            24,
                            Sprite.TRANS_MIRROR);

                    if (enemyManThrow <= 1) {
                        graphics.drawImage(fireImages[fireFrames[2]],
                                0 + col * cellImages[0].getWidth() - scrollX - bowOffsetX[enemyManAngleBucket][enemyManThrow] - launchOffsetX[enemyManAngleBucket][enemyManThrow] - fireImages[0].getWidth() / 2
                                        + manImages[0].getWidth(),
                                baseY + 20 - row * cellImages[0].getHeight() - manImages[0].getHeight() + bowOffsetY[enemyManAngleBucket][enemyManThrow] + launchOffsetY[enemyManAngleBucket][enemyManThrow]
                                        + fireImages[0].getHeight(),
                                33);

                        if (enemyManThrow == 1 && game.soundFlag == 0) {
                            try {
                                soundPlayer.start();
                            } catch (Exception exception) {
                            }
                        }
                    }
                }
            } else if (enemyManState == 17) {
                drawAnchoredSprite(graphics,
                        manImages[17],
                        0 + col * cellImages[0].getWidth() - scrollX + manImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        33,
                        Sprite.TRANS_MIRROR);

                drawAnchoredSprite(graphics,
                        bowImages[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - bowOffsetX[3][0] + manImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[17].getHeight() + bowOffsetY[3][0],
                        24,
                        Sprite.TRANS_MIRROR);

                graphics.drawImage(fireImages[fireFrames[2]],
                        0 + col * cellImages[0].getWidth() - scrollX - bowOffsetX[3][0] - launchOffsetX[3][0] - fireImages[0].getWidth() / 2 + manImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[17].getHeight() + bowOffsetY[3][0] + launchOffsetY[3][0] + fireImages[0].getHeight(),
                        33);
            } else if (enemyManState == 18) {
                drawAnchoredSprite(graphics,
                        manImages[18],
                        0 + col * cellImages[0].getWidth() - scrollX + manImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        33,
                        Sprite.TRANS_MIRROR);

                drawAnchoredSprite(graphics,
                        bowImages[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - bowOffsetX[3][0] + manImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[18].getHeight() + bowOffsetY[3][0],
                        24,
                        Sprite.TRANS_MIRROR);

                graphics.drawImage(fireImages[fireFrames[2]],
                        0 + col * cellImages[0].getWidth() - scrollX - bowOffsetX[3][0] - launchOffsetX[3][0] - fireImages[0].getWidth() / 2 + manImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[18].getHeight() + bowOffsetY[3][0] + launchOffsetY[3][0] + fireImages[0].getHeight(),
                        33);
            } else if (enemyManState == 19) {
                drawAnchoredSprite(graphics,
                        manImages[19],
                        0 + col * cellImages[0].getWidth() - scrollX + manImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        33,
                        Sprite.TRANS_MIRROR);

                drawAnchoredSprite(graphics,
                        bowImages[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - bowOffsetX[3][0] + manImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[19].getHeight() + bowOffsetY[3][0],
                        24,
                        Sprite.TRANS_MIRROR);

                graphics.drawImage(fireImages[fireFrames[2]],
                        0 + col * cellImages[0].getWidth() - scrollX - bowOffsetX[3][0] - launchOffsetX[3][0] - fireImages[0].getWidth() / 2 + manImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[19].getHeight() + bowOffsetY[3][0] + launchOffsetY[3][0] + fireImages[0].getHeight(),
                        33);
            } else if (enemyManState == 20) {
                drawAnchoredSprite(graphics,
                        manImages[18],
                        0 + col * cellImages[0].getWidth() - scrollX + manImages[0].getWidth() / 2,
                        baseY + 20 - row * cellImages[0].getHeight(),
                        33,
                        Sprite.TRANS_MIRROR);

                drawAnchoredSprite(graphics,
                        bowImages[3][0],
                        0 + col * cellImages[0].getWidth() - scrollX - bowOffsetX[3][0] + manImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[18].getHeight() + bowOffsetY[3][0],
                        24,
                        Sprite.TRANS_MIRROR);

                graphics.drawImage(fireImages[fireFrames[2]],
                        0 + col * cellImages[0].getWidth() - scrollX - bowOffsetX[3][0] - launchOffsetX[3][0] - fireImages[0].getWidth() / 2 + manImages[0].getWidth(),
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[18].getHeight() + bowOffsetY[3][0] + launchOffsetY[3][0] + fireImages[0].getHeight(),
                        33);
            }

            // Health bar above the unit.
            if (enemyManState == 0) {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[0].getHeight() - 5,
                        10,
                        4);
                graphics.setColor(255, 0, 0);
                graphics.fillRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[0].getHeight() - 5,
                        enemyManHealth * 10 / enemyManFullHealth,
                        4);
                graphics.setColor(0, 0, 0);
                graphics.drawRect(0 + col * cellImages[0].getWidth() - scrollX,
                        baseY + 20 - row * cellImages[0].getHeight() - manImages[0].getHeight() - 5,
                        10,
                        4);
            }
        }

        // Position record as in drawChariot.
        enemyManRow = row;
        enemyManCol = col;
    }


    // Walks the player's unit left: one cell along the ground, or a unit's width down or up a step where the ground there is free
    private void walkLeft(int row, int col, int width, int kind) {
        // Three moves are possible. If the cell left of the unit is air and the cell below that is
        // also air, the unit steps down one row by its full width, provided that landing strip is
        // air over ground. If the cell left is air and the cell below it is ground, the unit
        // shifts one cell left. If the cell left is not air, the unit climbs one row by its full
        // width, provided that strip is ground with air above. On row 0 nothing moves.
        if (col > 0) {
            if (board[row][col - 1] < 0) {
                if (row > 0) {
                    if (board[row - 1][col - 1] < 0) {
                        // col - width of at least 0 keeps the landing strip on the board, so a
                        // chariot at column 5 cannot step down.
                        if (col - width >= 0) {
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
                                        // The old cells are cleared first, and then the unit is
                                        // written one row lower, ending one column left of where
                                        // it started.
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
                                        board[row - 1][col - width] = 100;
                                        board[row - 1][col - width + 1] = 101;
                                        board[row - 1][col - width + 2] = 101;
                                        board[row - 1][col - width + 3] = 101;
                                        board[row - 1][col - width + 4] = 101;
                                        board[row - 1][col - width + 5] = 101;
                                        board[row - 1][col - width + 6] = 101;
                                        board[row - 1][col - width + 7] = 101;
                                        board[row - 1][col - width + 8] = 101;
                                        board[row - 1][col - width + 9] = 101;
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
                                        board[row - 1][col - width] = 200;
                                        board[row - 1][col - width + 1] = 201;
                                        board[row - 1][col - width + 2] = 201;
                                        board[row - 1][col - width + 3] = 201;
                                        board[row - 1][col - width + 4] = 201;
                                        board[row - 1][col - width + 5] = 201;
                                        board[row - 1][col - width + 6] = 201;
                                        board[row - 1][col - width + 7] = 201;
                                        board[row - 1][col - width + 8] = 201;
                                        board[row - 1][col - width + 9] = 201;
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
                                        board[row - 1][col - width] = 300;
                                        board[row - 1][col - width + 1] = 301;
                                        board[row - 1][col - width + 2] = 301;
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
                        // Flat shift: clearing the last cell (col + 9, or col + 2 for the man) and
                        // rewriting two codes moves the unit one column left without touching the
                        // cells between. For example, a chariot at 20 to 29 ends at 19 to 28.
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
            } else if (row < 19 && col - width >= 0) {
                // A blocked step climbs. The strip of width cells to the left on this row must be
                // ground, and the strip above it air. row < 19 keeps row + 1 on the board.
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
                            board[row + 1][col - width] = 100;
                            board[row + 1][col - width + 1] = 101;
                            board[row + 1][col - width + 2] = 101;
                            board[row + 1][col - width + 3] = 101;
                            board[row + 1][col - width + 4] = 101;
                            board[row + 1][col - width + 5] = 101;
                            board[row + 1][col - width + 6] = 101;
                            board[row + 1][col - width + 7] = 101;
                            board[row + 1][col - width + 8] = 101;
                            board[row + 1][col - width + 9] = 101;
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
                            board[row + 1][col - width] = 200;
                            board[row + 1][col - width + 1] = 201;
                            board[row + 1][col - width + 2] = 201;
                            board[row + 1][col - width + 3] = 201;
                            board[row + 1][col - width + 4] = 201;
                            board[row + 1][col - width + 5] = 201;
                            board[row + 1][col - width + 6] = 201;
                            board[row + 1][col - width + 7] = 201;
                            board[row + 1][col - width + 8] = 201;
                            board[row + 1][col - width + 9] = 201;
                        }
                        break;
                    case 2:
                        if (board[row][col - 1] == 0 && board[row][col - 2] == 0 && board[row][col - 3] == 0 && board[row + 1][col - 1] < 0
                                && board[row + 1][col - 2] < 0 && board[row + 1][col - 3] < 0) {
                            board[row][col] = -1;
                            board[row][col + 1] = -1;
                            board[row][col + 2] = -1;
                            board[row + 1][col - width] = 300;
                            board[row + 1][col - width + 1] = 301;
                            board[row + 1][col - width + 2] = 301;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // 特殊方块动画帧循环
        switch (kind) {
            // Each call advances the walk frame. A standing horseman starts at 18 and loops 18 to
            // 21; a man starts at 17 and loops 17 to 20. A dying unit is left alone, and
            // keyReleased puts the frame back to 0.
            case 1:
                if (horsemanState == 0) {
                    horsemanState = 18;
                    break;
                }
                if (horsemanState >= 18 && horsemanState < 21) {
                    horsemanState++;
                    break;
                }
                if (horsemanState == 21) {
                    horsemanState = 18;
                }
                break;
            case 2:
                if (manState == 0) {
                    manState = 17;
                    break;
                }
                if (manState >= 17 && manState < 20) {
                    manState++;
                    break;
                }
                if (manState == 20) {
                    manState = 17;
                }
                break;
            default:
                break;
        }
        // The camera follows the walking unit after every step, whether or not it moved.
        centerCameraOnSlot();
    }

  /**
   * Cell codes that walkRight writes; the enemy versions are these times ten.
   */
  private static final int CHARIOT_HEAD = 100;
  private static final int CHARIOT_BODY = 101;
  private static final int HORSEMAN_HEAD = 200;
  private static final int HORSEMAN_BODY = 201;
  private static final int MAN_HEAD = 300;
  private static final int MAN_BODY = 301;

  // marks a cell the unit has left
  private static final int VACATED = -1;
  /**
   * Values of the kind argument, the same numbering as selectedSlot.
   */
  private static final int CHARIOT = 0;
  private static final int HORSEMAN = 1;
  private static final int MAN = 2;

  /**
   * Moves the player's unit one step right, provided its last cell is not at column 239. If the
   * next cell is air and the cell under the unit's last cell is ground, the unit either steps down
   * a row by its full width onto air over ground, or shifts one cell when ground lies under the
   * next column. Within one width of the right edge it shifts regardless. On row 0 it always
   * shifts. If the next cell is not air, it climbs a row onto ground with air above.
   */
  private void walkRight(int row, int col, int width, int kind) {
    if (col + width - 1 < 239) {
      if (board[row][col + width] < 0) {
        if (row > 0) {
          if (board[row - 1][col + width - 1] == 0) {
            // col + 2 times width - 1 of at most 239 keeps the landing strip on the board. For
            // example, a chariot at column 220 can step down onto 230 to 239.
            if (col + width - 1 + width <= 239) {
              switch (kind) {
                case CHARIOT:
                  if (board[row - 1][col + width - 1 + 1] < 0
                      && board[row - 1][col + width - 1 + 2] < 0
                      && board[row - 1][col + width - 1 + 3] < 0
                      && board[row - 1][col + width - 1 + 4] < 0
                      && board[row - 1][col + width - 1 + 5] < 0
                      && board[row - 1][col + width - 1 + 6] < 0
                      && board[row - 1][col + width - 1 + 7] < 0
                      && board[row - 1][col + width - 1 + 8] < 0
                      && board[row - 1][col + width - 1 + 9] < 0
                      && board[row - 1][col + width - 1 + 10] < 0
                      && board[row - 2][col + width - 1 + 1] == 0
                      && board[row - 2][col + width - 1 + 2] == 0
                      && board[row - 2][col + width - 1 + 3] == 0
                      && board[row - 2][col + width - 1 + 4] == 0
                      && board[row - 2][col + width - 1 + 5] == 0
                      && board[row - 2][col + width - 1 + 6] == 0
                      && board[row - 2][col + width - 1 + 7] == 0
                      && board[row - 2][col + width - 1 + 8] == 0
                      && board[row - 2][col + width - 1 + 9] == 0
                      && board[row - 2][col + width - 1 + 10] == 0) {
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
                    board[row - 1][col + width - 1 + 1] = CHARIOT_HEAD;
                    board[row - 1][col + width - 1 + 2] = CHARIOT_BODY;
                    board[row - 1][col + width - 1 + 3] = CHARIOT_BODY;
                    board[row - 1][col + width - 1 + 4] = CHARIOT_BODY;
                    board[row - 1][col + width - 1 + 5] = CHARIOT_BODY;
                    board[row - 1][col + width - 1 + 6] = CHARIOT_BODY;
                    board[row - 1][col + width - 1 + 7] = CHARIOT_BODY;
                    board[row - 1][col + width - 1 + 8] = CHARIOT_BODY;
                    board[row - 1][col + width - 1 + 9] = CHARIOT_BODY;
                    board[row - 1][col + width - 1 + 10] = CHARIOT_BODY;
                  } else if (board[row - 1][col + width - 1 + 1] == 0) {
                    // Flat shift: the leftmost cell is cleared and two codes are rewritten, so a
                    // chariot at 20 to 29 moves to 21 to 30.
                    board[row][col] = VACATED;
                    board[row][col + 1] = CHARIOT_HEAD;
                    board[row][col + 9 + 1] = CHARIOT_BODY;
                  }
                  break;
                case HORSEMAN:
                  if (board[row - 1][col + width - 1 + 1] < 0
                      && board[row - 1][col + width - 1 + 2] < 0
                      && board[row - 1][col + width - 1 + 3] < 0
                      && board[row - 1][col + width - 1 + 4] < 0
                      && board[row - 1][col + width - 1 + 5] < 0
                      && board[row - 1][col + width - 1 + 6] < 0
                      && board[row - 1][col + width - 1 + 7] < 0
                      && board[row - 1][col + width - 1 + 8] < 0
                      && board[row - 1][col + width - 1 + 9] < 0
                      && board[row - 1][col + width - 1 + 10] < 0
                      && board[row - 2][col + width - 1 + 1] == 0
                      && board[row - 2][col + width - 1 + 2] == 0
                      && board[row - 2][col + width - 1 + 3] == 0
                      && board[row - 2][col + width - 1 + 4] == 0
                      && board[row - 2][col + width - 1 + 5] == 0
                      && board[row - 2][col + width - 1 + 6] == 0
                      && board[row - 2][col + width - 1 + 7] == 0
                      && board[row - 2][col + width - 1 + 8] == 0
                      && board[row - 2][col + width - 1 + 9] == 0
                      && board[row - 2][col + width - 1 + 10] == 0) {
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
                    board[row - 1][col + width - 1 + 1] = HORSEMAN_HEAD;
                    board[row - 1][col + width - 1 + 2] = HORSEMAN_BODY;
                    board[row - 1][col + width - 1 + 3] = HORSEMAN_BODY;
                    board[row - 1][col + width - 1 + 4] = HORSEMAN_BODY;
                    board[row - 1][col + width - 1 + 5] = HORSEMAN_BODY;
                    board[row - 1][col + width - 1 + 6] = HORSEMAN_BODY;
                    board[row - 1][col + width - 1 + 7] = HORSEMAN_BODY;
                    board[row - 1][col + width - 1 + 8] = HORSEMAN_BODY;
                    board[row - 1][col + width - 1 + 9] = HORSEMAN_BODY;
                    board[row - 1][col + width - 1 + 10] = HORSEMAN_BODY;
                  } else if (board[row - 1][col + width - 1 + 1] == 0) {
                    board[row][col] = VACATED;
                    board[row][col + 1] = HORSEMAN_HEAD;
                    board[row][col + 9 + 1] = HORSEMAN_BODY;
                  }
                  break;
                case MAN:
                  if (board[row - 1][col + width - 1 + 1] < 0
                      && board[row - 1][col + width - 1 + 2] < 0
                      && board[row - 1][col + width - 1 + 3] < 0
                      && board[row - 2][col + width - 1 + 1] == 0
                      && board[row - 2][col + width - 1 + 2] == 0
                      && board[row - 2][col + width - 1 + 3] == 0) {
                    board[row][col] = VACATED;
                    board[row][col + 1] = VACATED;
                    board[row][col + 2] = VACATED;
                    board[row - 1][col + width - 1 + 1] = MAN_HEAD;
                    board[row - 1][col + width - 1 + 2] = MAN_BODY;
                    board[row - 1][col + width - 1 + 3] = MAN_BODY;
                  } else if (board[row - 1][col + width - 1 + 1] == 0) {
                    board[row][col] = VACATED;
                    board[row][col + 1] = MAN_HEAD;
                    board[row][col + 2 + 1] = MAN_BODY;
                  }
                  break;
              }
            } else {
              // Within one width of the right edge there is no room to step down, so the unit
              // shifts one cell whatever lies under the next column.
              board[row][col] = VACATED;
              switch (kind) {
                case CHARIOT:
                  board[row][col + 1] = CHARIOT_HEAD;
                  board[row][col + 9 + 1] = CHARIOT_BODY;
                  break;
                case HORSEMAN:
                  board[row][col + 1] = HORSEMAN_HEAD;
                  board[row][col + 9 + 1] = HORSEMAN_BODY;
                  break;
                case MAN:
                  board[row][col + 1] = MAN_HEAD;
                  board[row][col + 2 + 1] = MAN_BODY;
                  break;
              }
            }
          }
        } else {
          // On row 0 there is no row below to test, so the unit shifts.
          board[row][col] = VACATED;
          switch (kind) {
            case CHARIOT:
              board[row][col + 1] = CHARIOT_HEAD;
              board[row][col + 9 + 1] = CHARIOT_BODY;
              break;
            case HORSEMAN:
              board[row][col + 1] = HORSEMAN_HEAD;
              board[row][col + 9 + 1] = HORSEMAN_BODY;
              break;
            case MAN:
              board[row][col + 1] = MAN_HEAD;
              board[row][col + 2 + 1] = MAN_BODY;
              break;
          }
        }
      } else if (row < 19 && col + width + width < 239) {
        // the cells ahead are ground on this row with air above them: climb one row up
        switch (kind) {
          case CHARIOT:
            if (board[row][col + width] == 0
                && board[row][col + width + 1] == 0
                && board[row][col + width + 2] == 0
                && board[row][col + width + 3] == 0
                && board[row][col + width + 4] == 0
                && board[row][col + width + 5] == 0
                && board[row][col + width + 6] == 0
                && board[row][col + width + 7] == 0
                && board[row][col + width + 8] == 0
                && board[row][col + width + 9] == 0
                && board[row + 1][col + width] < 0
                && board[row + 1][col + width + 1] < 0
                && board[row + 1][col + width + 2] < 0
                && board[row + 1][col + width + 3] < 0
                && board[row + 1][col + width + 4] < 0
                && board[row + 1][col + width + 5] < 0
                && board[row + 1][col + width + 6] < 0
                && board[row + 1][col + width + 7] < 0
                && board[row + 1][col + width + 8] < 0
                && board[row + 1][col + width + 9] < 0) {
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
              board[row + 1][col + width] = CHARIOT_HEAD;
              board[row + 1][col + width + 1] = CHARIOT_BODY;
              board[row + 1][col + width + 2] = CHARIOT_BODY;
              board[row + 1][col + width + 3] = CHARIOT_BODY;
              board[row + 1][col + width + 4] = CHARIOT_BODY;
              board[row + 1][col + width + 5] = CHARIOT_BODY;
              board[row + 1][col + width + 6] = CHARIOT_BODY;
              board[row + 1][col + width + 7] = CHARIOT_BODY;
              board[row + 1][col + width + 8] = CHARIOT_BODY;
              board[row + 1][col + width + 9] = CHARIOT_BODY;
            }
            break;
          case HORSEMAN:
            if (board[row][col + width] == 0
                && board[row][col + width + 1] == 0
                && board[row][col + width + 2] == 0
                && board[row][col + width + 3] == 0
                && board[row][col + width + 4] == 0
                && board[row][col + width + 5] == 0
                && board[row][col + width + 6] == 0
                && board[row][col + width + 7] == 0
                && board[row][col + width + 8] == 0
                && board[row][col + width + 9] == 0
                && board[row + 1][col + width] < 0
                && board[row + 1][col + width + 1] < 0
                && board[row + 1][col + width + 2] < 0
                && board[row + 1][col + width + 3] < 0
                && board[row + 1][col + width + 4] < 0
                && board[row + 1][col + width + 5] < 0
                && board[row + 1][col + width + 6] < 0
                && board[row + 1][col + width + 7] < 0
                && board[row + 1][col + width + 8] < 0
                && board[row + 1][col + width + 9] < 0) {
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
              board[row + 1][col + width] = HORSEMAN_HEAD;
              board[row + 1][col + width + 1] = HORSEMAN_BODY;
              board[row + 1][col + width + 2] = HORSEMAN_BODY;
              board[row + 1][col + width + 3] = HORSEMAN_BODY;
              board[row + 1][col + width + 4] = HORSEMAN_BODY;
              board[row + 1][col + width + 5] = HORSEMAN_BODY;
              board[row + 1][col + width + 6] = HORSEMAN_BODY;
              board[row + 1][col + width + 7] = HORSEMAN_BODY;
              board[row + 1][col + width + 8] = HORSEMAN_BODY;
              board[row + 1][col + width + 9] = HORSEMAN_BODY;
            }
            break;
          case MAN:
            if (board[row][col + width] == 0
                && board[row][col + width + 1] == 0
                && board[row][col + width + 2] == 0
                && board[row + 1][col + width] < 0
                && board[row + 1][col + width + 1] < 0
                && board[row + 1][col + width + 2] < 0) {
              board[row][col] = VACATED;
              board[row][col + 1] = VACATED;
              board[row][col + 2] = VACATED;
              board[row + 1][col + width] = MAN_HEAD;
              board[row + 1][col + width + 1] = MAN_BODY;
              board[row + 1][col + width + 2] = MAN_BODY;
            }
            break;
        }
      }
    }
    // cycle the animation counters of the horseman and the man
    switch (kind) {
      case HORSEMAN:
        if (horsemanState == 0) {
          horsemanState = 18;
        } else if (horsemanState >= 18 && horsemanState < 21) {
          horsemanState++;
        } else if (horsemanState == 21) {
          horsemanState = 18;
        }
        break;
      case MAN:
        if (manState == 0) {
          manState = 17;
        } else if (manState >= 17 && manState < 20) {
          manState++;
        } else if (manState == 20) {
          manState = 17;
        }
        break;
    }
    // The camera follows after every step, as in walkLeft.
    centerCameraOnSlot();
  }

  /**
   * Walks the enemy's unit of the given kind left from its head at (row, col), minding the
   * neighbouring columns, then updates its animation steps and the camera.
   */
  private void enemyWalkLeft(int row, int col, int width, int kind) {
    // The geometry is the same as walkLeft's, with enemy codes. The step-down test is written as
    // its negation: any cell that is not air, or any missing ground under the strip, blocks it.
    // Unlike walkLeft, on row 0 the unit shifts one cell without checks.
    if (col > 0) {
      if (board[row][col - 1] < 0) {
        if (row > 0) {
          if (board[row - 1][col - 1] < 0) {
            if (col - width >= 0) {
              switch (kind) {
                case 0:
                  if (board[row - 1][col - 1] >= 0 || board[row - 1][col - 2] >= 0
                      || board[row - 1][col - 3] >= 0 || board[row - 1][col - 4] >= 0
                      || board[row - 1][col - 5] >= 0 || board[row - 1][col - 6] >= 0
                      || board[row - 1][col - 7] >= 0 || board[row - 1][col - 8] >= 0
                      || board[row - 1][col - 9] >= 0 || board[row - 1][col - 10] >= 0
                      || board[row - 2][col - 1] != 0 || board[row - 2][col - 2] != 0
                      || board[row - 2][col - 3] != 0 || board[row - 2][col - 4] != 0
                      || board[row - 2][col - 5] != 0 || board[row - 2][col - 6] != 0
                      || board[row - 2][col - 7] != 0 || board[row - 2][col - 8] != 0
                      || board[row - 2][col - 9] != 0
                      || board[row - 2][col - 10] != 0) {
                    if (board[row - 1][col - 1] == 0) {
                      board[row][col + 9] = -1;
                      board[row][col] = 1001;
                      board[row][col - 1] = 1000;
                    }
                    break;
                  }
                  // Step down: clear the ten old cells and write the chariot one row lower, ending
                  // one column left of where it started.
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
                  board[row - 1][col - width] = 1000;
                  board[row - 1][col - width + 1] = 1001;
                  board[row - 1][col - width + 2] = 1001;
                  board[row - 1][col - width + 3] = 1001;
                  board[row - 1][col - width + 4] = 1001;
                  board[row - 1][col - width + 5] = 1001;
                  board[row - 1][col - width + 6] = 1001;
                  board[row - 1][col - width + 7] = 1001;
                  board[row - 1][col - width + 8] = 1001;
                  board[row - 1][col - width + 9] = 1001;
                  break;
                case 1:
                  if (board[row - 1][col - 1] >= 0 || board[row - 1][col - 2] >= 0
                      || board[row - 1][col - 3] >= 0 || board[row - 1][col - 4] >= 0
                      || board[row - 1][col - 5] >= 0 || board[row - 1][col - 6] >= 0
                      || board[row - 1][col - 7] >= 0 || board[row - 1][col - 8] >= 0
                      || board[row - 1][col - 9] >= 0 || board[row - 1][col - 10] >= 0
                      || board[row - 2][col - 1] != 0 || board[row - 2][col - 2] != 0
                      || board[row - 2][col - 3] != 0 || board[row - 2][col - 4] != 0
                      || board[row - 2][col - 5] != 0 || board[row - 2][col - 6] != 0
                      || board[row - 2][col - 7] != 0 || board[row - 2][col - 8] != 0
                      || board[row - 2][col - 9] != 0
                      || board[row - 2][col - 10] != 0) {
                    if (board[row - 1][col - 1] == 0) {
                      board[row][col + 9] = -1;
                      board[row][col] = 2001;
                      board[row][col - 1] = 2000;
                    }
                    break;
                  }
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
                  board[row - 1][col - width] = 2000;
                  board[row - 1][col - width + 1] = 2001;
                  board[row - 1][col - width + 2] = 2001;
                  board[row - 1][col - width + 3] = 2001;
                  board[row - 1][col - width + 4] = 2001;
                  board[row - 1][col - width + 5] = 2001;
                  board[row - 1][col - width + 6] = 2001;
                  board[row - 1][col - width + 7] = 2001;
                  board[row - 1][col - width + 8] = 2001;
                  board[row - 1][col - width + 9] = 2001;
                  break;
                case 2:
                  if (board[row - 1][col - 1] >= 0 || board[row - 1][col - 2] >= 0
                      || board[row - 1][col - 3] >= 0 || board[row - 2][col - 1] != 0
                      || board[row - 2][col - 2] != 0
                      || board[row - 2][col - 3] != 0) {
                    if (board[row - 1][col - 1] == 0) {
                      board[row][col + 2] = -1;
                      board[row][col] = 3001;
                      board[row][col - 1] = 3000;
                    }
                    break;
                  }
                  board[row][col] = -1;
                  board[row][col + 1] = -1;
                  board[row][col + 2] = -1;
                  board[row - 1][col - width] = 3000;
                  board[row - 1][col - width + 1] = 3001;
                  board[row - 1][col - width + 2] = 3001;
                  break;
                default:
                  break;
              }
            }
          } else if (board[row - 1][col - 1] == 0) {
            switch (kind) {
              case 0:
                board[row][col + 9] = -1;
                board[row][col] = 1001;
                board[row][col - 1] = 1000;
                break;
              case 1:
                board[row][col + 9] = -1;
                board[row][col] = 2001;
                board[row][col - 1] = 2000;
                break;
              case 2:
                board[row][col + 2] = -1;
                board[row][col] = 3001;
                board[row][col - 1] = 3000;
                break;
              default:
                break;
            } 
          } 
        } else {
          switch (kind) {
            case 0:
              board[row][col + 9] = -1;
              board[row][col] = 1001;
              board[row][col - 1] = 1000;
              break;
            case 1:
              board[row][col + 9] = -1;
              board[row][col] = 2001;
              board[row][col - 1] = 2000;
              break;
            case 2:
              board[row][col + 2] = -1;
              board[row][col] = 3001;
              board[row][col - 1] = 3000;
              break;
            default:
              break;
          } 
        } 
      } else if (row < 19 && col - width >= 0) {
        switch (kind) {
          case 0:
            if (board[row][col - 1] == 0 && board[row][col - 2] == 0
                && board[row][col - 3] == 0 && board[row][col - 4] == 0
                && board[row][col - 5] == 0 && board[row][col - 6] == 0
                && board[row][col - 7] == 0 && board[row][col - 8] == 0
                && board[row][col - 9] == 0 && board[row][col - 10] == 0
                && board[row + 1][col - 1] < 0 && board[row + 1][col - 2] < 0
                && board[row + 1][col - 3] < 0 && board[row + 1][col - 4] < 0
                && board[row + 1][col - 5] < 0 && board[row + 1][col - 6] < 0
                && board[row + 1][col - 7] < 0 && board[row + 1][col - 8] < 0
                && board[row + 1][col - 9] < 0 && board[row + 1][col - 10] < 0) {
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
              board[row + 1][col - width] = 1000;
              board[row + 1][col - width + 1] = 1001;
              board[row + 1][col - width + 2] = 1001;
              board[row + 1][col - width + 3] = 1001;
              board[row + 1][col - width + 4] = 1001;
              board[row + 1][col - width + 5] = 1001;
              board[row + 1][col - width + 6] = 1001;
              board[row + 1][col - width + 7] = 1001;
              board[row + 1][col - width + 8] = 1001;
              board[row + 1][col - width + 9] = 1001;
            } 
            break;
          case 1:
            if (board[row][col - 1] == 0 && board[row][col - 2] == 0
                && board[row][col - 3] == 0 && board[row][col - 4] == 0
                && board[row][col - 5] == 0 && board[row][col - 6] == 0
                && board[row][col - 7] == 0 && board[row][col - 8] == 0
                && board[row][col - 9] == 0 && board[row][col - 10] == 0
                && board[row + 1][col - 1] < 0 && board[row + 1][col - 2] < 0
                && board[row + 1][col - 3] < 0 && board[row + 1][col - 4] < 0
                && board[row + 1][col - 5] < 0 && board[row + 1][col - 6] < 0
                && board[row + 1][col - 7] < 0 && board[row + 1][col - 8] < 0
                && board[row + 1][col - 9] < 0 && board[row + 1][col - 10] < 0) {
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
              board[row + 1][col - width] = 2000;
              board[row + 1][col - width + 1] = 2001;
              board[row + 1][col - width + 2] = 2001;
              board[row + 1][col - width + 3] = 2001;
              board[row + 1][col - width + 4] = 2001;
              board[row + 1][col - width + 5] = 2001;
              board[row + 1][col - width + 6] = 2001;
              board[row + 1][col - width + 7] = 2001;
              board[row + 1][col - width + 8] = 2001;
              board[row + 1][col - width + 9] = 2001;
            } 
            break;
          case 2:
            if (board[row][col - 1] == 0 && board[row][col - 2] == 0
                && board[row][col - 3] == 0 && board[row + 1][col - 1] < 0
                && board[row + 1][col - 2] < 0 && board[row + 1][col - 3] < 0) {
              board[row][col] = -1;
              board[row][col + 1] = -1;
              board[row][col + 2] = -1;
              board[row + 1][col - width] = 3000;
              board[row + 1][col - width + 1] = 3001;
              board[row + 1][col - width + 2] = 3001;
            } 
            break;
          default:
            break;
        } 
      } 
    } 
    // Walk frames cycle as for the player's units; a dying enemy unit is left alone here.
    switch (kind) {
      case 1:
        if (enemyHorsemanState == 0) {
          enemyHorsemanState = 18;
          break;
        } 
        if (enemyHorsemanState >= 18 && enemyHorsemanState < 21) {
          enemyHorsemanState++;
          break;
        } 
        if (enemyHorsemanState == 21)
          enemyHorsemanState = 18; 
        break;
      case 2:
        if (enemyManState == 0) {
          enemyManState = 17;
          break;
        } 
        if (enemyManState >= 17 && enemyManState < 20) {
          enemyManState++;
          break;
        } 
        if (enemyManState == 20)
          enemyManState = 17; 
        break;
      default:
        break;
    } 
    centerCameraOnSlot();
    // Each step lowers walkCountdown by one. A step that finds it already at 0 instead puts both
    // enemy walk frames back to 0 (unless the unit is gone) and clears enemyAction. Step 3 of the
    // script moves on as soon as the count reaches 0, so a count of N gives N steps.
    if (walkCountdown > 0) {
      walkCountdown--;
      return;
    } 
    if (enemyManState != -1)
      enemyManState = 0; 
    if (enemyHorsemanState != -1)
      enemyHorsemanState = 0; 
    enemyAction = 0;
  }


    /**
     * Enemy counterpart of walkRight. It writes codes 1000, 2000 and 3000 with their body codes,
     * follows the same movement rules, and ends with the same walkCountdown handling as
     * enemyWalkLeft.
     */
    private void enemyWalkRight(int row, int col, int width, int kind) {
        if (col + width - 1 < 239) {
            if (board[row][col + width] < 0) {
                if (row > 0) {
                    if (board[row - 1][col + width - 1] == 0) {
                        // For example, a horseman at column 200 can step down, since 200 + 19 is
                        // at most 239. At column 225 it shifts one cell instead.
                        if (col + width - 1 + width <= 239) {
                            switch (kind) {
                                case 0:
                                    if ((board[row - 1][col + width - 1 + 1] < 0 && board[row - 1][col + width - 1 + 2] < 0 && board[row - 1][col + width - 1 + 3] < 0 && board[row - 1][col + width - 1 + 4] < 0 && board[row - 1][col + width - 1 + 5] < 0
                                            && board[row - 1][col + width - 1 + 6] < 0 && board[row - 1][col + width - 1 + 7] < 0 && board[row - 1][col + width - 1 + 8] < 0 && board[row - 1][col + width - 1 + 9] < 0 && board[row - 1][col + width - 1 + 10] < 0
                                            && board[row - 2][col + width - 1 + 1] == 0 && board[row - 2][col + width - 1 + 2] == 0 && board[row - 2][col + width - 1 + 3] == 0 && board[row - 2][col + width - 1 + 4] == 0 && board[row - 2][col + width - 1 + 5] == 0
                                            && board[row - 2][col + width - 1 + 6] == 0 && board[row - 2][col + width - 1 + 7] == 0 && board[row - 2][col + width - 1 + 8] == 0 && board[row - 2][col + width - 1 + 9] == 0 && board[row - 2][col + width - 1 + 10] == 0)) {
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
                                        board[row - 1][col + width - 1 + 1] = 1000;
                                        board[row - 1][col + width - 1 + 2] = 1001;
                                        board[row - 1][col + width - 1 + 3] = 1001;
                                        board[row - 1][col + width - 1 + 4] = 1001;
                                        board[row - 1][col + width - 1 + 5] = 1001;
                                        board[row - 1][col + width - 1 + 6] = 1001;
                                        board[row - 1][col + width - 1 + 7] = 1001;
                                        board[row - 1][col + width - 1 + 8] = 1001;
                                        board[row - 1][col + width - 1 + 9] = 1001;
                                        board[row - 1][col + width - 1 + 10] = 1001;
                                    } else if (board[row - 1][col + width - 1 + 1] == 0) {
                                        board[row][col] = -1;
                                        board[row][col + 1] = 1000;
                                        board[row][col + 9 + 1] = 1001;
                                    }
                                    break;
                                case 1:
                                    if ((board[row - 1][col + width - 1 + 1] < 0 && board[row - 1][col + width - 1 + 2] < 0 && board[row - 1][col + width - 1 + 3] < 0 && board[row - 1][col + width - 1 + 4] < 0 && board[row - 1][col + width - 1 + 5] < 0
                                            && board[row - 1][col + width - 1 + 6] < 0 && board[row - 1][col + width - 1 + 7] < 0 && board[row - 1][col + width - 1 + 8] < 0 && board[row - 1][col + width - 1 + 9] < 0 && board[row - 1][col + width - 1 + 10] < 0
                                            && board[row - 2][col + width - 1 + 1] == 0 && board[row - 2][col + width - 1 + 2] == 0 && board[row - 2][col + width - 1 + 3] == 0 && board[row - 2][col + width - 1 + 4] == 0 && board[row - 2][col + width - 1 + 5] == 0
                                            && board[row - 2][col + width - 1 + 6] == 0 && board[row - 2][col + width - 1 + 7] == 0 && board[row - 2][col + width - 1 + 8] == 0 && board[row - 2][col + width - 1 + 9] == 0 && board[row - 2][col + width - 1 + 10] == 0)) {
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
                                        board[row - 1][col + width - 1 + 1] = 2000;
                                        board[row - 1][col + width - 1 + 2] = 2001;
                                        board[row - 1][col + width - 1 + 3] = 2001;
                                        board[row - 1][col + width - 1 + 4] = 2001;
                                        board[row - 1][col + width - 1 + 5] = 2001;
                                        board[row - 1][col + width - 1 + 6] = 2001;
                                        board[row - 1][col + width - 1 + 7] = 2001;
                                        board[row - 1][col + width - 1 + 8] = 2001;
                                        board[row - 1][col + width - 1 + 9] = 2001;
                                        board[row - 1][col + width - 1 + 10] = 2001;
                                    } else if (board[row - 1][col + width - 1 + 1] == 0) {
                                        board[row][col] = -1;
                                        board[row][col + 1] = 2000;
                                        board[row][col + 9 + 1] = 2001;
                                    }
                                    break;
                                case 2:
                                    if ((board[row - 1][col + width - 1 + 1] < 0 && board[row - 1][col + width - 1 + 2] < 0 && board[row - 1][col + width - 1 + 3] < 0 && board[row - 2][col + width - 1 + 1] == 0 && board[row - 2][col + width - 1 + 2] == 0 && board[row - 2][col + width - 1 + 3] == 0)) {
                                        board[row][col] = -1;
                                        board[row][col + 1] = -1;
                                        board[row][col + 2] = -1;
                                        board[row - 1][col + width - 1 + 1] = 3000;
                                        board[row - 1][col + width - 1 + 2] = 3001;
                                        board[row - 1][col + width - 1 + 3] = 3001;
                                    } else if (board[row - 1][col + width - 1 + 1] == 0) {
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
                            switch (kind) {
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
                    switch (kind) {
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
                // climb one row ahead when the ground there has air above it
            } else if (row < 19 && col + width + width < 239) {
                switch (kind) {
                    case 0:
                        if (board[row][col + width] == 0 && board[row][col + width + 1] == 0 && board[row][col + width + 2] == 0 && board[row][col + width + 3] == 0 && board[row][col + width + 4] == 0 && board[row][col + width + 5] == 0 && board[row][col + width + 6] == 0 && board[row][col + width + 7] == 0 && board[row][col + width + 8] == 0 && board[row][col + width + 9] == 0
                                && board[row + 1][col + width] < 0 && board[row + 1][col + width + 1] < 0 && board[row + 1][col + width + 2] < 0 && board[row + 1][col + width + 3] < 0 && board[row + 1][col + width + 4] < 0 && board[row + 1][col + width + 5] < 0 && board[row + 1][col + width + 6] < 0 && board[row + 1][col + width + 7] < 0 && board[row + 1][col + width + 8] < 0 && board[row + 1][col + width + 9] < 0) {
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
                            board[row + 1][col + width] = 1000;
                            board[row + 1][col + width + 1] = 1001;
                            board[row + 1][col + width + 2] = 1001;
                            board[row + 1][col + width + 3] = 1001;
                            board[row + 1][col + width + 4] = 1001;
                            board[row + 1][col + width + 5] = 1001;
                            board[row + 1][col + width + 6] = 1001;
                            board[row + 1][col + width + 7] = 1001;
                            board[row + 1][col + width + 8] = 1001;
                            board[row + 1][col + width + 9] = 1001;
                        }
                        break;
                    case 1:
                        if (board[row][col + width] == 0 && board[row][col + width + 1] == 0 && board[row][col + width + 2] == 0 && board[row][col + width + 3] == 0 && board[row][col + width + 4] == 0 && board[row][col + width + 5] == 0 && board[row][col + width + 6] == 0 && board[row][col + width + 7] == 0 && board[row][col + width + 8] == 0 && board[row][col + width + 9] == 0
                                && board[row + 1][col + width] < 0 && board[row + 1][col + width + 1] < 0 && board[row + 1][col + width + 2] < 0 && board[row + 1][col + width + 3] < 0 && board[row + 1][col + width + 4] < 0 && board[row + 1][col + width + 5] < 0 && board[row + 1][col + width + 6] < 0 && board[row + 1][col + width + 7] < 0 && board[row + 1][col + width + 8] < 0 && board[row + 1][col + width + 9] < 0) {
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
                            board[row + 1][col + width] = 2000;
                            board[row + 1][col + width + 1] = 2001;
                            board[row + 1][col + width + 2] = 2001;
                            board[row + 1][col + width + 3] = 2001;
                            board[row + 1][col + width + 4] = 2001;
                            board[row + 1][col + width + 5] = 2001;
                            board[row + 1][col + width + 6] = 2001;
                            board[row + 1][col + width + 7] = 2001;
                            board[row + 1][col + width + 8] = 2001;
                            board[row + 1][col + width + 9] = 2001;
                        }
                        break;
                    case 2:
                        if (board[row][col + width] == 0 && board[row][col + width + 1] == 0 && board[row][col + width + 2] == 0
                                && board[row + 1][col + width] < 0 && board[row + 1][col + width + 1] < 0 && board[row + 1][col + width + 2] < 0) {
                            board[row][col] = -1;
                            board[row][col + 1] = -1;
                            board[row][col + 2] = -1;
                            board[row + 1][col + width] = 3000;
                            board[row + 1][col + width + 1] = 3001;
                            board[row + 1][col + width + 2] = 3001;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // cycle the animation frame of the moving block
        switch (kind) {
            case 1:
                if (enemyHorsemanState == 0) {
                    enemyHorsemanState = 18;
                } else if (enemyHorsemanState >= 18 && enemyHorsemanState < 21) {
                    enemyHorsemanState++;
                } else if (enemyHorsemanState == 21) {
                    enemyHorsemanState = 18;
                }
                break;
            case 2:
                if (enemyManState == 0) {
                    enemyManState = 17;
                } else if (enemyManState >= 17 && enemyManState < 20) {
                    ++enemyManState;
                } else if (enemyManState == 20) {
                    enemyManState = 17;
                }
                break;
            default:
                break;
        }
        centerCameraOnSlot();
        // As in enemyWalkLeft, a step taken when the count is already 0 ends the walk and clears
        // enemyAction.
        if (walkCountdown > 0) {
            walkCountdown--;
        } else {
            if (enemyManState != -1) {
                enemyManState = 0;
            }
            if (enemyHorsemanState != -1) {
                enemyHorsemanState = 0;
            }
            enemyAction = 0;
        }
    }

    /**
     * Advances the chariot's state each frame. Firing runs 1, 2, 3, 0. Entering 2 with no shot
     * flying sets the launch point from offset frame 2, the velocity from angle and power, and
     * shotState 1. Destruction runs 4 to 10. At 10 the ten cells are cleared and the state becomes
     * -1, which the hit case in updateShot waits for.
     */
    private void updateChariot() {
        if (chariotState >= 1 && chariotState <= 3) {
            if (chariotState == 3) {
                chariotState = 0;
                return;
            }
            chariotState++;
            if (chariotState == 2 && shotState == 0) {
                launchX = 0 + chariotCol * cellImages[0].getWidth() + chariotOffsetX[chariotState] + fireImages[0].getWidth() / 2 + 1;
                launchY = baseY + 20 - chariotRow * cellImages[0].getHeight() - chariotImages[0].getHeight() + chariotOffsetY[chariotState] + fireImages[0].getHeight() - 2;
                // For example, angle 60 and power 10 give shotSpeedY = 86603 times 10 and
                // shotSpeedX = -50000 times 10, which is 5 pixels right per frame. A negative
                // angle uses its absolute value and sets direction 1.
                if (chariotAngle >= 0) {
                    shotSpeedY = lookupSine(180 - chariotAngle) * chariotPower;
                    shotSpeedX = lookupCosine(180 - chariotAngle) * chariotPower;
                } else {
                    shotSpeedY = lookupSine(180 - (0 - chariotAngle)) * chariotPower;
                    shotSpeedX = lookupCosine(180 - (0 - chariotAngle)) * chariotPower;
                    direction = 1;
                }
                shotState = 1;
            }
        } else if (chariotState >= 4 && chariotState <= 10) {
            if (chariotState == 10) {
                board[chariotRow][chariotCol] = -1;
                board[chariotRow][chariotCol + 1] = -1;
                board[chariotRow][chariotCol + 2] = -1;
                board[chariotRow][chariotCol + 3] = -1;
                board[chariotRow][chariotCol + 4] = -1;
                board[chariotRow][chariotCol + 5] = -1;
                board[chariotRow][chariotCol + 6] = -1;
                board[chariotRow][chariotCol + 7] = -1;
                board[chariotRow][chariotCol + 8] = -1;
                board[chariotRow][chariotCol + 9] = -1;
                chariotState = -1;
                return;
            }
            chariotState++;
        }
    }

    /**
     * Plays the man's death frames 1 to 16 and then clears his three cells. It also launches his
     * shot: on throw 1, with no shot flying, it sets the launch point, velocity and shotState 1.
     * The throw then becomes 2 even if a shot was already flying.
     */
    private void updateMan() {
        if (manState >= 1 && manState <= 16) {
            if (manState == 16) {
                board[manRow][manCol] = -1;
                board[manRow][manCol + 1] = -1;
                board[manRow][manCol + 2] = -1;
                manState = -1;
            } else {
                manState++;
            }
        }
        switch (manThrow) {
            case 1:
                if (shotState == 0) {
                    launchX = 0 + manCol * cellImages[0].getWidth() + bowOffsetX[manAngleBucket][1] + launchOffsetX[manAngleBucket][1] + fireImages[0].getWidth() / 2;
                    launchY = baseY + 20 - manRow * cellImages[0].getHeight() - manImages[0].getHeight() + bowOffsetY[manAngleBucket][1] + launchOffsetY[manAngleBucket][1] + fireImages[0].getHeight();
                    // Buckets 0 to 3 (angles 0 to 90) use the rising path. Buckets 4 and 5
                    // (negative angles) use the absolute angle with direction 1.
                    switch (manAngleBucket) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            shotSpeedY = lookupSine(180 - manAngle) * manPower;
                            shotSpeedX = lookupCosine(180 - manAngle) * manPower;
                            break;
                        case 4:
                        case 5:
                            shotSpeedY = lookupSine(180 - (0 - manAngle)) * manPower;
                            shotSpeedX = lookupCosine(180 - (0 - manAngle)) * manPower;
                            direction = 1;
                            break;
                        default:
                            break;
                    }
                    shotState = 1;
                }
                manThrow++;
                break;
            default:
                break;
        }
    }

    /**
     * DEAD marks a removed unit. ELIMINATION_START and ELIMINATION_END bound the enemy chariot's
     * destruction frames in updateEnemyChariot.
     */
    private static final int DEAD = -1;

    private static final int ELIMINATION_START = 4;

    private static final int ELIMINATION_END = 10;

    /**
     * Plays the horseman's death frames 1 to 7, then clears his ten cells. It launches his shot on
     * throw 1 in the same way as updateMan.
     */
    private void updateHorseman() {
        if (horsemanState >= 1 && horsemanState <= 7) {
            if (horsemanState == 7) {
                board[horsemanRow][horsemanCol] = -1;
                board[horsemanRow][horsemanCol + 1] = -1;
                board[horsemanRow][horsemanCol + 2] = -1;
                board[horsemanRow][horsemanCol + 3] = -1;
                board[horsemanRow][horsemanCol + 4] = -1;
                board[horsemanRow][horsemanCol + 5] = -1;
                board[horsemanRow][horsemanCol + 6] = -1;
                board[horsemanRow][horsemanCol + 7] = -1;
                board[horsemanRow][horsemanCol + 8] = -1;
                board[horsemanRow][horsemanCol + 9] = -1;
                horsemanState = -1;
            } else {
                horsemanState++;
            }
        }

        switch (horsemanThrow) {
        case 1:
            if (shotState == 0) {
                // The launch point is the flame's drawn position: the rider at horsemanOffsetX[0],
                // the bow offset minus 4, the flame offset and half the flame width, all with
                // throw index 1.
                launchX = 0 + horsemanCol * cellImages[0].getWidth() + horsemanOffsetX[0] + bowOffsetX[horsemanAngleBucket][1] - 4 + launchOffsetX[horsemanAngleBucket][1]
                        + fireImages[0].getWidth() / 2;
                launchY = baseY + 20 - horsemanRow * cellImages[0].getHeight() - 13 - horsemanImages[0].getHeight() + bowOffsetY[horsemanAngleBucket][1]
                        + launchOffsetY[horsemanAngleBucket][1] + fireImages[0].getHeight();

                switch (horsemanAngleBucket) {
                case 0:
                case 1:
                case 2:
                case 3:
                    shotSpeedY = lookupSine(180 - horsemanAngle) * horsemanPower;
                    shotSpeedX = lookupCosine(180 - horsemanAngle) * horsemanPower;
                    break;
                case 4:
                case 5:
                    shotSpeedY = lookupSine(180 - (0 - horsemanAngle)) * horsemanPower;
                    shotSpeedX = lookupCosine(180 - (0 - horsemanAngle)) * horsemanPower;
                    direction = 1;
                    break;
                }

                shotState = 1;
            }
            horsemanThrow++;
            break;

        }
    }

    /**
     * Enemy chariot. Firing runs 1, 2, 3, 0. On entering 2 with no shot flying, the shot starts at
     * the launch point set by enemy step 4. The velocity fields are filled from the 45-degree
     * angle, but the enemy path in updateShot moves by enemyShotStep and aimDistance. Destruction
     * 4 to 10 ends with the cells cleared, lastHitEnemy set to 0 and the state at -1.
     */
    private void updateEnemyChariot() {
        if (enemyChariotState >= 1 && enemyChariotState <= 3) {
            if (enemyChariotState == 3) {
                if (enemyChariotState != DEAD) {
                    enemyChariotState = 0;
                    return;
                }
            } else {
                enemyChariotState++;
                if (enemyChariotState == 2 && shotState == 0) {
                    // shotX and shotY start at the launch point, so the first drawn frame already
                    // lies on the flame.
                    shotX = launchX;
                    shotY = launchY;
                    shotSpeedY = lookupSine(enemyChariotAngle) * enemyPower;
                    shotSpeedX = lookupCosine(enemyChariotAngle) * enemyPower;
                    shotState = 1;
                    return;
                }
            }
        } else if (enemyChariotState >= ELIMINATION_START && enemyChariotState <= ELIMINATION_END) {
            if (enemyChariotState == ELIMINATION_END) {
                board[enemyChariotRow][enemyChariotCol] = -1;
                board[enemyChariotRow][enemyChariotCol + 1] = -1;
                board[enemyChariotRow][enemyChariotCol + 2] = -1;
                board[enemyChariotRow][enemyChariotCol + 3] = -1;
                board[enemyChariotRow][enemyChariotCol + 4] = -1;
                board[enemyChariotRow][enemyChariotCol + 5] = -1;
                board[enemyChariotRow][enemyChariotCol + 6] = -1;
                board[enemyChariotRow][enemyChariotCol + 7] = -1;
                board[enemyChariotRow][enemyChariotCol + 8] = -1;
                board[enemyChariotRow][enemyChariotCol + 9] = -1;
                lastHitEnemy = 0;
                enemyChariotState = DEAD;
                return;
            } else {
                enemyChariotState++;
                return;
            }
        }
    }

    /**
     * Plays the enemy man's death frames 1 to 16 and then clears his three cells. It launches his
     * shot on throw 1 from the launch point prepared by enemy step 4.
     */
    private void updateEnemyMan() {
        if (enemyManState >= 1 && enemyManState <= 16) {
            if (enemyManState == 16) {
                board[enemyManRow][enemyManCol] = -1;
                board[enemyManRow][enemyManCol + 1] = -1;
                board[enemyManRow][enemyManCol + 2] = -1;
                // Clearing lastHitEnemy when the unit is removed makes the next enemy turn pick
                // its unit at random.
                lastHitEnemy = 0;
                enemyManState = -1;
            } else {
                enemyManState++;
            }
        }
        switch (enemyManThrow) {
        case 1:
            if (shotState == 0) {
                shotX = launchX;
                shotY = launchY;
                switch (enemyManAngleBucket) {
                case 0:
                case 1:
                case 2:
                case 3:
                    shotSpeedY = lookupSine(enemyManAngle) * enemyPower;
                    shotSpeedX = lookupCosine(enemyManAngle) * enemyPower;
                    break;
                case 4:
                case 5:
                    // 0 - angle must be a table key, so this branch needs an angle from -90 to 0
                    // in steps of 3.
                    shotSpeedY = lookupSine(0 - enemyManAngle) * enemyPower;
                    shotSpeedX = lookupCosine(0 - enemyManAngle) * enemyPower;
                    direction = 1;
                    break;
                }
                shotState = 1;
            }
            enemyManThrow++;
            break;
        }
    }

    /**
     * Enemy horseman: death frames 1 to 7, then its ten cells are cleared and lastHitEnemy goes
     * back to 0. The shot launches on throw 1 as for the enemy man.
     */
    private void updateEnemyHorseman() {
        if (enemyHorsemanState >= 1 && enemyHorsemanState <= 7) {
            if (enemyHorsemanState == 7) {
                board[enemyHorsemanRow][enemyHorsemanCol] = -1;
                board[enemyHorsemanRow][enemyHorsemanCol + 1] = -1;
                board[enemyHorsemanRow][enemyHorsemanCol + 2] = -1;
                board[enemyHorsemanRow][enemyHorsemanCol + 3] = -1;
                board[enemyHorsemanRow][enemyHorsemanCol + 4] = -1;
                board[enemyHorsemanRow][enemyHorsemanCol + 5] = -1;
                board[enemyHorsemanRow][enemyHorsemanCol + 6] = -1;
                board[enemyHorsemanRow][enemyHorsemanCol + 7] = -1;
                board[enemyHorsemanRow][enemyHorsemanCol + 8] = -1;
                board[enemyHorsemanRow][enemyHorsemanCol + 9] = -1;
                lastHitEnemy = 0;
                enemyHorsemanState = -1;
            } else {
                enemyHorsemanState++;
            }
        }

        switch (enemyHorsemanThrow) {
        case 1:
            if (shotState == 0) {
                // The enemy shot starts exactly at the prepared launch point; only enemyShotStep
                // moves it from here.
                shotX = launchX;
                shotY = launchY;
                switch (enemyHorsemanAngleBucket) {
                case 0:
                case 1:
                case 2:
                case 3:
                    shotSpeedY = lookupSine(enemyHorsemanAngle) * enemyPower;
                    shotSpeedX = lookupCosine(enemyHorsemanAngle) * enemyPower;
                    break;
                case 4:
                case 5:
                    shotSpeedY = lookupSine(0 - enemyHorsemanAngle) * enemyPower;
                    shotSpeedX = lookupCosine(0 - enemyHorsemanAngle) * enemyPower;
                    direction = 1;
                    break;
                }
                shotState = 1;
            }
            enemyHorsemanThrow++;
            break;
        }
    }

    // Maps each angle in degrees to a direction bucket used to pick sprite offsets.
    private void classifyAngles() {

        // Buckets: 0 to 21 gives 3, 22 to 45 gives 2, 46 to 69 gives 1, 70 to 90 gives 0, -24 to
        // -1 gives 4, and -45 to -25 gives 5. For example, 45 gives 2 and -30 gives 5. An angle
        // outside -45 to 90 keeps its previous bucket. The chariot angle is not bucketed, since
        // the chariot's drawing uses no bow.
        if (manAngle >= 0 && manAngle <= 21) {
            manAngleBucket = 3;
        } else if (manAngle > 21 && manAngle <= 45) {
            manAngleBucket = 2;
        } else if (manAngle > 45 && manAngle <= 69) {
            manAngleBucket = 1;
        } else if (manAngle > 69 && manAngle <= 90) {
            manAngleBucket = 0;
        } else if (manAngle >= -24 && manAngle < 0) {
            manAngleBucket = 4;
        } else if (manAngle >= -45 && manAngle < -24) {
            manAngleBucket = 5;
        }

        // The horseman uses the same ranges; his bucket chooses both the bow sprite and the launch
        // offsets.
        if (horsemanAngle >= 0 && horsemanAngle <= 21) {
            horsemanAngleBucket = 3;
        } else if (horsemanAngle > 21 && horsemanAngle <= 45) {
            horsemanAngleBucket = 2;
        } else if (horsemanAngle > 45 && horsemanAngle <= 69) {
            horsemanAngleBucket = 1;
        } else if (horsemanAngle > 69 && horsemanAngle <= 90) {
            horsemanAngleBucket = 0;
        } else if (horsemanAngle >= -24 && horsemanAngle < 0) {
            horsemanAngleBucket = 4;
        } else if (horsemanAngle >= -45 && horsemanAngle < -24) {
            horsemanAngleBucket = 5;
        }

        if (enemyManAngle >= 0 && enemyManAngle <= 21) {
            enemyManAngleBucket = 3;
        } else if (enemyManAngle > 21 && enemyManAngle <= 45) {
            enemyManAngleBucket = 2;
        } else if (enemyManAngle > 45 && enemyManAngle <= 69) {
            enemyManAngleBucket = 1;
        } else if (enemyManAngle > 69 && enemyManAngle <= 90) {
            enemyManAngleBucket = 0;
        } else if (enemyManAngle >= -24 && enemyManAngle < 0) {
            enemyManAngleBucket = 4;
        } else if (enemyManAngle >= -45 && enemyManAngle < -24) {
            enemyManAngleBucket = 5;
        }

        if (enemyHorsemanAngle >= 0 && enemyHorsemanAngle <= 21) {
            enemyHorsemanAngleBucket = 3;
        } else if (enemyHorsemanAngle > 21 && enemyHorsemanAngle <= 45) {
            enemyHorsemanAngleBucket = 2;
        } else if (enemyHorsemanAngle > 45 && enemyHorsemanAngle <= 69) {
            enemyHorsemanAngleBucket = 1;
        } else if (enemyHorsemanAngle > 69 && enemyHorsemanAngle <= 90) {
            enemyHorsemanAngleBucket = 0;
        } else if (enemyHorsemanAngle >= -24 && enemyHorsemanAngle < 0) {
            enemyHorsemanAngleBucket = 4;
        } else if (enemyHorsemanAngle >= -45 && enemyHorsemanAngle < -24) {
            enemyHorsemanAngleBucket = 5;
        }

    }

    // Builds level 3's 20x240 board layout row by row.
    private void initLevel3Board() {
        // Replaces board with a new array, using the same scheme as the other levels: rows 0 to 7
        // solid and hills in rows 8 to 16. Player: horseman at row 8 column 73, man at row 13
        // column 58, chariot at row 17 column 28. Enemy: man at row 8 column 158, chariot at row 8
        // column 172, horseman at row 14 column 213.
        board = new int[20][240];

        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 240; j++) {
                if (i < 8) {
                    board[i][j] = 0;
                } else if (i == 8) {
                    if (j >= 0 && j <= 69) {
                        board[i][j] = 0;
                    } else if (j >= 73 && j <= 73 + (horsemanWidth - 1)) {
                        if (j == 73) {
                            board[i][j] = 200;
                        } else {
                            board[i][j] = 201;
                        }
                    } else if (j >= 86 && j <= 149) {
                        board[i][j] = 0;
                    } else if (j >= 158 && j <= 158 + (manWidth - 1)) {
                        if (j == 158) {
                            board[i][j] = 3000;
                        } else {
                            board[i][j] = 3001;
                        }
                    } else if (j >= 172 && j <= 172 + (chariotWidth - 1)) {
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
                    } else if (j >= 58 && j <= 58 + (manWidth - 1)) {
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
                    } else if (j >= 213 && j <= 213 + (horsemanWidth - 1)) {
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
                    if (j >= 28 && j <= 28 + (chariotWidth - 1)) {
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
