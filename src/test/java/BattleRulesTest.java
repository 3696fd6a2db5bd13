import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.*;
import org.junit.Test;

// The battle rules under both sides' turns and a level's end: hits, deaths, shots leaving the field, craters and settling, win and loss.
// Level 1 as laid out: ground rows 0-7 everywhere; row 8 has 3000 at cols 191-193, air 194-196, ground 197-239;
// row 9 has ground from col 203. Shots are set up through the fields updateShot reads, between two frames;
// the MIDlet's own frame loop is stopped (as pauseApp does), so that only the test paints frames.
public class BattleRulesTest {
    // unit, health, state, head row, head col
    static final String[][] UNITS = {
        {"100", "chariotHealth", "chariotState", "chariotRow", "chariotCol"},
        {"200", "horsemanHealth", "horsemanState", "horsemanRow", "horsemanCol"},
        {"300", "manHealth", "manState", "manRow", "manCol"},
        {"1000", "enemyChariotHealth", "enemyChariotState", "enemyChariotRow", "enemyChariotCol"},
        {"2000", "enemyHorsemanHealth", "enemyHorsemanState", "enemyHorsemanRow", "enemyHorsemanCol"},
        {"3000", "enemyManHealth", "enemyManState", "enemyManRow", "enemyManCol"}};

    @Test
    public void aHitLowersTheHealthOfTheUnitHitOnly() {
        quietLevel();
        for (int u = 0; u < 6; u++) {
            int[] health = healths();
            shootAt(u);
            // The frame cap makes a shot that never ends fail the checks instead of hanging the
            // test.
            for (int i = 0; i < 20 && Phone.get("shotState") != 0; i++) Phone.frames(1);
            // Only unit u loses one point; the other five must stay as they were.
            health[u]--;
            assertArrayEquals(UNITS[u][0] + " hit", health, healths());
            assertTrue(UNITS[u][0] + " stands", Phone.get(UNITS[u][2]) >= 0);
            // The enemy's shot on the player's units hands the turn to phase 0, the player's shot
            // on the enemy to phase 1.
            assertEquals("the turn passes", u < 3 ? 0 : 1, Phone.get("phase"));
        }
    }

    @Test
    public void aUnitWithHealthOneDiesWhenHitAndASideLosesWithItsThirdUnitOnly() {
        for (int side = 0; side < 2; side++) {
            quietLevel();
            for (int k = 0; k < 3; k++) {
                String[] unit = UNITS[3 * side + k];
                int row = Phone.get(unit[3]), col = Phone.get(unit[4]);
                Phone.set(unit[1], 1);
                shootAt(3 * side + k);
                for (int i = 0; i < 60 && Phone.get("shotState") != 0; i++) Phone.frames(1);
                assertEquals(unit[0] + " dead", -1, Phone.get(unit[2]));
                assertEquals(unit[0] + " gone from the field", -1, board()[row][col]);
                // Until the third unit the turn passes as usual (phase equals side); the third
                // ends the level: 4 (lost) when the player's units die, 3 (won) when the enemy's
                // do.
                assertEquals("won/lost with the third", k < 2 ? side : 4 - side, Phone.get("phase"));
            }
        }
    }

    @Test
    public void aShotLeavingTheFieldEndsWithoutDamageAndPassesTheTurn() {
        quietLevel();
        int[] health = healths();
        int[][] field = copy(board());
        // {phase, x, y}: the enemy's past the left edge, the enemy's below the field, the player's past the right edge
        int[][] shots = {{1, -30, 100}, {1, 300, 330}, {0, 725, 100}};
        for (int[] s : shots) {
            shot(s[0], s[1], s[2]);
            // A shot off the field must end within five frames.
            for (int i = 0; i < 5 && Phone.get("shotState") != 0; i++) Phone.frames(1);
            assertEquals("the shot ended", 0, Phone.get("shotState"));
            assertEquals("the turn moved on", 1 - s[0], Phone.get("phase"));
            assertArrayEquals(health, healths());
            assertTrue("no crater", Arrays.deepEquals(field, board()));
        }
    }

    @Test
    public void groundAndUnitsSettleIntoACraterOnlyOnceAllOfItHasBurntOut() {
        quietLevel();
        // This is the canvas's own board array, so later reads see every frame's changes without
        // fetching it again.
        int[][] b = board();
        assertEquals(3000, b[8][191]);
        // the player's shot (unit 100's: the widest crater, rows 7+1..7-3) lands on the ground at row 7, col 195
        shot(0, 195 * 3 + 1, 320 - 78);
        for (int i = 0; i < 30 && (Phone.get("shotState") != 10 || b[8][197] < 12); i++) Phone.frames(1);
        assertTrue("the crater burns", b[7][195] > 0 && b[4][194] > 0 && b[5][191] > 0);
        // a cell of its deepest row (col 194 of row 4) burns on after the rest
        cell(4, 194, 1);
        for (int i = 0; i < 10 && b[8][197] > 0; i++) Phone.frames(1);
        assertEquals("the rest has burnt out", -1, b[8][197]);
        assertTrue("row 4 burns on", b[4][194] > 0);
        assertEquals("no settling while row 4 burns", 10, Phone.get("shotState"));
        assertEquals(3000, b[8][191]);
        // Settling happens while the phase is still 0; the turn passes only after it.
        for (int i = 0; i < 60 && Phone.get("phase") == 0; i++) Phone.frames(1);
        assertEquals("3000 dropped to the ground left at (4,191)", 3000, b[5][191]);
        assertEquals(-1, b[8][191]);
        assertEquals("the ground at (9,203) fell to row 7", 0, b[7][203]);
        assertEquals(-1, b[9][203]);
        assertEquals(-1, b[8][203]);
        assertEquals("then the turn passed", 1, Phone.get("phase"));
    }

    @Test
    public void aThrowAfterADownwardThrowRisesAgain() {
        quietLevel();
        Phone.key(Canvas.KEY_NUM0);
        Phone.action(Canvas.RIGHT);
        // From angle 0, fifteen DOWN presses give -15; the thirty UP presses after RIGHT set the
        // power.
        Phone.hold(Canvas.DOWN, 15);
        Phone.action(Canvas.RIGHT);
        Phone.hold(Canvas.UP, 30);
        Phone.key(Canvas.KEY_NUM0);
        assertTrue("thrown at -15, it falls", rise() < 0);
        // Waits out the enemy's turn until the player may throw again with no shot in flight.
        for (int i = 0; i < 600 && (Phone.get("phase") != 0 || Phone.get("shotState") != 0); i++) Phone.frames(1);
        Phone.key(Canvas.KEY_NUM0);
        Phone.action(Canvas.RIGHT);
        // -15 raised by 60 gives the 45 of the second throw.
        Phone.hold(Canvas.UP, 60);
        Phone.key(Canvas.KEY_NUM0);
        assertTrue("thrown at 45, it rises", rise() > 0);
    }

    @Test
    public void aDirectionKeyReleasedLeavesAThrowAndAFallRunning() {
        quietLevel();
        // The key code of the LEFT action, so it can be released without having been pressed.
        int left = Phone.game.battle.getKeyCode(Canvas.LEFT);
        Phone.action(Canvas.FIRE);
        Phone.release(left);
        assertEquals("the chariot's throw goes on", 1, Phone.get("chariotState"));
        for (int i = 0; i < 600 && (Phone.get("phase") != 0 || Phone.get("shotState") != 0); i++) Phone.frames(1);
        for (int u = 0; u < 3; u++) {
            String[] unit = UNITS[u];
            Phone.set(unit[1], 1);
            // the player's own shot on its own unit
            shot(0, Phone.get(unit[4]) * 3 + 4, 320 - 10 * Phone.get(unit[3]) - 8);
            for (int i = 0; i < 20 && Phone.get(unit[2]) <= 0; i++) Phone.frames(1);
            int fall = Phone.get(unit[2]);
            assertTrue(unit[0] + " falls", fall > 0);
            Phone.release(left);
            assertEquals(unit[0] + " falls on", fall, Phone.get(unit[2]));
            for (int i = 0; i < 60 && Phone.get("shotState") != 0; i++) Phone.frames(1);
            assertEquals(unit[0] + " dead", -1, Phone.get(unit[2]));
        }
    }

    @Test
    public void anAimBelowMinus24DegreesTakesTheSteepestBowFrame() {
        quietLevel();
        Phone.key(Canvas.KEY_NUM0);
        // One UP on the unit field wraps from slot 0 to slot 2.
        Phone.hold(Canvas.UP, 1);
        assertEquals("the man", 2, Phone.get("selectedSlot"));
        Phone.action(Canvas.RIGHT);
        Phone.hold(Canvas.DOWN, 36);
        Phone.key(Canvas.KEY_NUM0);
        Phone.frames(1);
        assertEquals(-36, Phone.get("manAngle"));
        // -36 is below -24, so the bow takes bucket 5.
        assertEquals(5, Phone.get("manAngleBucket"));
    }

    // throws with the selected unit and tells how far the shot rose over its first frames
    static int rise() {
        Phone.action(Canvas.FIRE);
        // Measures from shotTime 2, once the shot has left its launch point.
        for (int i = 0; i < 10 && Phone.get("shotTime") < 2; i++) Phone.frames(1);
        int y = Phone.get("shotY");
        Phone.frames(3);
        // Screen y grows downward, so a positive difference means the shot rose.
        return y - Phone.get("shotY");
    }

    // a shot flying straight down, at (x, y) on the next frame: the player's (phase 0) or the enemy's (phase 1)
    static void shot(int phase, int x, int y) {
        Phone.set("phase", phase, "enemyStep", 0, "launchX", x, "launchY", y - 6, "direction", 1, "shotSpeedX", 0, "shotTime", 0,
                "aimDistance", 0, "aimPointY", y, "enemyShotStep", 20, "shotState", 1);
    }

    // on the second cell of the unit's row: the enemy's shot on the player's units, the player's on the enemy's
    static void shootAt(int u) {
        // For a head at col 15, row 17: x = 15 * 3 + 4 = 49, y = 320 - 170 - 8 = 142.
        shot(u < 3 ? 1 : 0, Phone.get(UNITS[u][4]) * 3 + 4, 320 - 10 * Phone.get(UNITS[u][3]) - 8);
    }

    static int[] healths() {
        int[] h = new int[6];
        for (int u = 0; u < 6; u++) h[u] = Phone.get(UNITS[u][1]);
        return h;
    }

    static int[][] copy(int[][] b) {
        int[][] c = new int[b.length][];
        // Each row is cloned, so frames changing the board never reach the copy.
        for (int r = 0; r < b.length; r++) c[r] = b[r].clone();
        return c;
    }

    // a fresh level 1, with only the test painting frames
    static void quietLevel() {
        Phone.newGame();
        Phone.game.manager.stop();
        try {
            Thread.sleep(120);
        } catch (InterruptedException e) {
        }
    }

    static int[][] board() {
        return (int[][]) Phone.field(Phone.game.battle, "board");
    }

    static void cell(final int row, final int col, final int code) {
        Phone.onEventThread(new Runnable() {
            public void run() {
                board()[row][col] = code;
            }
        });
    }
}
