/*
 * Plays the battle through key presses and frame steps, then reads the game's values by name to
 * check each result. Every test starts from newGame, which brings the menu canvas back from a
 * Submit left by the test before and then starts level 1, so each test begins on a fresh level
 * whatever screen the last one left showing.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import static org.junit.Assert.*;
import org.junit.Test;

// Both sides' turns, a level's end, the battle menu and pause, played with keys on level 1 (unit 100's head at col 15, row 17).
public class BattleTest {
    /**
     * Taken again in newGame, so it is the canvas of the game now shown.
     */
    BattleCanvas battle;

    @Test
    public void playersTurnSelectorSetsAngleAndPowerWithinLimitsWalkingMovesTheUnitFireThrows() {
        newGame();
        Phone.key(Canvas.KEY_NUM0);
        assertEquals("selector open", 1, Phone.get("selectorOpen"));
        Phone.action(Canvas.RIGHT);
        assertEquals("angle", 1, Phone.get("selectedField"));
        // Held far past the limits: 150 steps up stop at 90 and 150 down at -45, and 60 steps of
        // power stop at 50 and at 0.
        Phone.hold(Canvas.UP, 150);
        assertEquals(90, Phone.get("shownChariotAngle"));
        Phone.hold(Canvas.DOWN, 150);
        assertEquals(-45, Phone.get("shownChariotAngle"));
        Phone.hold(Canvas.UP, 80);
        Phone.action(Canvas.RIGHT);
        assertEquals("power", 2, Phone.get("selectedField"));
        Phone.hold(Canvas.UP, 60);
        assertEquals(50, Phone.get("chariotPower"));
        Phone.hold(Canvas.DOWN, 60);
        assertEquals(0, Phone.get("chariotPower"));
        Phone.hold(Canvas.UP, 25);
        assertEquals("other units keep theirs", 0, Phone.get("shownHorsemanAngle") + Phone.get("horsemanPower") + Phone.get("shownManAngle") + Phone.get("manPower"));
        Phone.key(Canvas.KEY_NUM0);
        assertEquals("selector closed", 0, Phone.get("selectorOpen"));

        Phone.hold(Canvas.LEFT, 2);
        assertTrue("walked left", Phone.get("chariotCol") < 15);
        Phone.action(Canvas.FIRE);
        // Up to 5 frames for the shot to start, then up to 300 for it to end.
        for (int i = 0; i < 5 && Phone.get("shotState") != 1; i++) Phone.frames(1);
        assertEquals("the shot flies", 1, Phone.get("shotState"));
        for (int i = 0; i < 300 && Phone.get("shotState") == 1; i++) Phone.frames(1);
        assertNotEquals("and ends", 1, Phone.get("shotState"));
    }

    @Test
    public void afterThePlayersShotTheEnemyThrowsAndTheTurnComesBack() {
        newGame();
        Phone.key(Canvas.KEY_NUM0);
        Phone.action(Canvas.LEFT);
        Phone.hold(Canvas.UP, 30);
        Phone.key(Canvas.KEY_NUM0);
        Phone.action(Canvas.FIRE);
        // Up to 300 frames for the player's shot to end and hand over the turn, then 600 for the
        // enemy's turn.
        for (int i = 0; i < 300 && Phone.get("phase") == 0; i++) Phone.frames(1);
        assertEquals("the enemy's turn", 1, Phone.get("phase"));
        for (int i = 0; i < 600 && Phone.get("phase") == 1; i++) Phone.frames(1);
        assertEquals("the player's turn again", 0, Phone.get("phase"));
        // the frames a shot flew, zeroed on the first frame of the enemy's turn
        assertTrue("the enemy threw", Phone.get("shotTime") > 0);
    }

    @Test
    public void winLevelUpLosePlayAgainAndSubmit() {
        newGame();
        // A state of -1 marks a dead unit; with all three enemies dead, one frame ends the level
        // in phase 3.
        Phone.set("enemyChariotState", -1, "enemyHorsemanState", -1, "enemyManState", -1);
        Phone.frames(1);
        assertEquals("won", 3, Phone.get("phase"));
        int bonus = Phone.get("bonus");
        assertTrue(bonus > 9000);
        // FIRE on the win adds the bonus to a score of zero, so the score equals it, and brings
        // the Level Up / Submit choice.
        Phone.action(Canvas.FIRE);
        Phone.frames(2);
        assertEquals("Level Up(*) / Submit(#)", 1, battle.state);
        assertEquals(bonus, battle.score);
        Phone.key(Canvas.KEY_STAR);
        Phone.frames(2);
        assertEquals(2, battle.level);
        assertEquals(bonus, battle.score);
        // Column 37 is where level 2 places the chariot, against 15 on level 1.
        assertEquals("level 2's field", 37, Phone.get("chariotCol"));
        assertEquals(0, Phone.get("phase") + Phone.get("state"));

        lose();
        assertEquals("Play Again(*) / Submit(#)", 2, battle.state);
        Phone.key(Canvas.KEY_STAR);
        Phone.frames(2);
        assertEquals(1, battle.level);
        assertEquals(0, battle.score);
        assertEquals("level 1's field", 15, Phone.get("chariotCol"));
        // Healths of 7, 5 and 3 are those of a new level 1.
        assertEquals(7 + 5 + 3, Phone.get("chariotHealth") + Phone.get("horsemanHealth") + Phone.get("manHealth"));
        assertEquals(0, Phone.get("phase") + Phone.get("state"));

        lose();
        Phone.key(Canvas.KEY_POUND);
        // Up to ten frames for Submit to reach the menu canvas's score prompt.
        for (int i = 0; i < 10 && MatchstickWars.screenId != 13; i++) Phone.frames(1);
        assertSame(Phone.game.menu, Phone.current());
        assertEquals("Submit your score", 13, MatchstickWars.screenId);
    }

    @Test
    public void battleMenuPauseAndMainMenuContinue() {
        newGame();
        Phone.key(Canvas.KEY_STAR);
        assertTrue("menu open", battle.finished);
        // The selection starts on the first item, so UP wraps to the last, item 4, and two DOWNs
        // from there wrap to 0 and then 1.
        Phone.action(Canvas.UP);
        assertEquals("wraps to Exit", 4, Phone.get("menuSelection"));
        Phone.action(Canvas.DOWN);
        Phone.action(Canvas.DOWN);
        assertEquals(1, Phone.get("menuSelection"));
        Phone.action(Canvas.UP);
        Phone.action(Canvas.FIRE);
        assertFalse("Continue closes it", battle.finished);

        Phone.key(Canvas.KEY_POUND);
        assertTrue(battle.paused);
        // The frame counter stands still over five frames while paused and moves again one frame
        // after the second #.
        int frame = Phone.get("frame");
        Phone.frames(5);
        assertEquals("frozen", frame, Phone.get("frame"));
        Phone.key(Canvas.KEY_POUND);
        Phone.frames(1);
        assertFalse(battle.paused);
        assertTrue("running", Phone.get("frame") > frame);

        Phone.hold(Canvas.LEFT, 2);
        battle.score = 1234;
        String before = state();
        Player music = (Player) Phone.field(Phone.game.menu, "musicPlayer"), shot = (Player) Phone.field(battle, "soundPlayer");
        Phone.key(Canvas.KEY_STAR);
        // Three DOWNs from the first item select item 3, Main Menu.
        for (int i = 0; i < 3; i++) Phone.action(Canvas.DOWN);
        Phone.action(Canvas.FIRE);
        for (int i = 0; i < 10 && MatchstickWars.screenId != 2; i++) Phone.frames(1);
        assertSame("Main Menu", Phone.game.menu, Phone.current());
        assertEquals("the menu's music is loaded anew and the old player closed", Player.CLOSED, music.getState());
        assertEquals("the battle's player too", Player.CLOSED, shot.getState());
        // FIRE on the main menu picks Continue, and the battle must come back with the level,
        // score, state and columns it had.
        Phone.action(Canvas.FIRE);
        Phone.frames(1);
        assertSame("Continue", battle, Phone.current());
        assertFalse(battle.finished);
        assertEquals(before, state());

        // hidden and shown again, as by a call: the battle's player is loaded anew and the old one closed
        shot = (Player) Phone.field(battle, "soundPlayer");
        show(new Form("call"));
        show(battle);
        assertEquals(Player.CLOSED, shot.getState());
        assertEquals(before, state());
    }

    /**
     * Switches the display on the event thread, then queues an empty task behind the switch so the
     * test waits until the event thread is past it.
     */
    private static void show(final Displayable screen) {
        Phone.onEventThread(new Runnable() {
            public void run() {
                Phone.game.display.setCurrent(screen);
            }
        });
        Phone.onEventThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Level, score, state and the six units' columns in one string, so one comparison shows
     * whether a round trip reset anything.
     */
    private String state() {
        return battle.level + " " + battle.score + " " + battle.state + " " + Phone.get("chariotCol") + " "
                + Phone.get("horsemanCol") + " " + Phone.get("manCol") + " " + Phone.get("enemyChariotCol") + " "
                + Phone.get("enemyHorsemanCol") + " " + Phone.get("enemyManCol");
    }

    /**
     * With the player's three units dead one frame gives phase 4; FIRE and two frames bring the
     * Play Again / Submit choice.
     */
    private void lose() {
        Phone.set("chariotState", -1, "horsemanState", -1, "manState", -1);
        Phone.frames(1);
        assertEquals("lost", 4, Phone.get("phase"));
        Phone.action(Canvas.FIRE);
        Phone.frames(2);
    }

    // a fresh level 1: from the menu canvas (after Submit) back to the main menu's first item, then New Game
    private void newGame() {
        // Skipped when no game has started yet or the battle already shows; otherwise screen 2 is
        // forced and FIRE pressed up to five times until the battle is current.
        if (Phone.game != null && Phone.current() != Phone.game.battle) {
            MatchstickWars.screenId = 2;
            for (int i = 0; i < 5 && Phone.current() != Phone.game.battle; i++) {
                Phone.action(Canvas.FIRE);
                Phone.frames(1);
            }
        }
        Phone.newGame();
        battle = Phone.game.battle;
    }
}
