import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import static org.junit.Assert.*;
import org.junit.Test;

// Top Score and the No(#) path of score submission: the five best local scores, best first, kept in the record store.
// The tests share the MIDlet and its record store and may run in any order: each works from the table it finds.
public class TopScoreTest {
    private MatchstickWars game;

    @Test
    public void aFinishedGameSubmittedWithNoIsListedAndStillThereAfterARestart() throws Exception {
        // The record store persists across tests, so the expected table is built from the one
        // found here.
        int[] before = top(game = Phone.mainMenu());
        Phone.open(0); // Start Game: the story
        Phone.action(Canvas.FIRE); // LOADING, then level 1
        Phone.frames(3);
        assertSame(game.battle, Phone.current());
        Phone.set("enemyChariotState", -1, "enemyHorsemanState", -1, "enemyManState", -1); // all enemies dead
        Phone.frames(1);
        Phone.action(Canvas.FIRE); // the bonus is added
        Phone.frames(2);
        Phone.key(Canvas.KEY_STAR); // Level Up
        Phone.frames(2);
        Phone.set("chariotState", -1, "horsemanState", -1, "manState", -1); // all own units dead
        Phone.frames(1);
        Phone.action(Canvas.FIRE);
        Phone.frames(2);
        int score = game.battle.score;
        assertTrue(score > 0);
        Phone.key(Canvas.KEY_POUND); // Submit
        // The result screen gets up to 10 frames to move on to Submit your score.
        for (int i = 0; i < 10 && MatchstickWars.screenId != 13; i++) Phone.frames(1);
        assertEquals("Submit your score", 13, MatchstickWars.screenId);
        Phone.key(Canvas.KEY_POUND); // No
        assertEquals(2, MatchstickWars.screenId);
        int[] table = add(before, score);
        assertArrayEquals(table, top(game));
        Phone.open(3);
        assertEquals("Top Score", 23, MatchstickWars.screenId);

        // a restart: the MIDlet is destroyed, then started as at power-on, which reads the record store
        game.destroyApp(true);
        Thread.sleep(200); // the frame loop ends
        MenuCanvas old = game.menu;
        // screenId and display are reset so startApp goes through the power-on path.
        MatchstickWars.screenId = 0;
        game.display = null;
        game.startApp();
        assertNotSame(old, game.menu);
        assertArrayEquals(table, top(game));
        assertNull("a table with no $ part leaves the extra text empty", game.extraText);
        Phone.mainMenu();
        Phone.open(3);
        assertEquals(23, MatchstickWars.screenId);
    }

    @Test
    public void noKeepsTheFiveBestBestFirstAndAScoreBeatingNoneChangesNothing() throws Exception {
        int[] table = top(game = Phone.mainMenu());
        for (int score : new int[] {30, 10, 50, 20, 40}) {
            table = add(table, score);
            no(score);
            assertArrayEquals("after " + score, table, top(game));
        }
        byte[] stored = record();
        // One below the fifth best beats none. Comparing the record bytes shows the store was left
        // untouched.
        no(table[4] - 1);
        assertArrayEquals(table, top(game));
        assertArrayEquals("the record store is not rewritten", stored, record());
    }

    // "Submit your score" as the result screen's Submit(#) leaves it, with the game's score, then No(#)
    private void no(int score) {
        game.battle.score = score;
        // This jumps straight to Submit your score without playing, using the score just set on
        // the battle.
        MatchstickWars.screenId = 13;
        Phone.key(Canvas.KEY_POUND);
        assertEquals(2, MatchstickWars.screenId);
    }

    // the table with one more score: the five best, best first
    private static int[] add(int[] table, int score) {
        // The copy adds one slot, the sort is ascending, and the top five are taken in reverse.
        // For example, {50,40,30,20,10} plus 45 sorts to {10,20,30,40,45,50} and gives
        // {50,45,40,30,20}.
        int[] t = Arrays.copyOf(table, 6);
        t[5] = score;
        Arrays.sort(t);
        return new int[] {t[5], t[4], t[3], t[2], t[1]};
    }

    private static int[] top(MatchstickWars game) {
        // Only the first five entries are compared. copyOf pads with zeros if there are fewer.
        return Arrays.copyOf(game.menu.entryScores, 5);
    }

    private static byte[] record() throws Exception {
        // With false the store must already exist; record 1 is the one compared.
        RecordStore store = RecordStore.openRecordStore(NameForm.STORE, false);
        byte[] data = store.getRecord(1);
        store.closeRecordStore();
        return data;
    }
}
