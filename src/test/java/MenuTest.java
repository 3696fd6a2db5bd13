import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.*;
import org.junit.Test;

// The main menu and the items it opens: Instructions, Sound, About, Start Game. The MIDlet lives for the
// whole class and the test order is not fixed, so every test first brings the game back to the main menu.
public class MenuTest {
    private MatchstickWars game;

    @Test
    public void upFromTheFirstItemWrapsToTheLastAndDownWrapsBack() {
        // Phone.start keeps one MIDlet per JVM, so every test goes through select first to reach
        // the main menu from whatever screen the last test left.
        select(0);
        Phone.action(Canvas.UP);
        // The menu has seven rows, 0 to 6, so UP from the first lands on the last.
        assertEquals(6, highlighted());
        Phone.action(Canvas.DOWN);
        assertEquals(0, highlighted());
    }

    @Test
    public void instructionsOpenAndFireReturns() {
        int[] menu = select(1);
        Phone.action(Canvas.FIRE);
        Phone.frames(1);
        assertEquals(21, MatchstickWars.screenId);
        // The shot from select is taken with the menu painted, so any differing pixel shows
        // another screen was painted.
        assertFalse("the instructions replace the menu", Arrays.equals(menu, shot()));
        Phone.action(Canvas.FIRE);
        assertEquals(2, MatchstickWars.screenId);
    }

    @Test
    public void soundItemTurnsSoundOffAndOnAndItsLabelFollows() {
        int[] soundOn = select(2);
        Phone.action(Canvas.FIRE);
        Phone.frames(1);
        assertEquals(1, game.soundFlag);
        assertFalse("the label changes", Arrays.equals(soundOn, shot()));
        Phone.action(Canvas.FIRE);
        Phone.frames(1);
        assertEquals(0, game.soundFlag);
        // An exact pixel match holds only if the menu frame depends on nothing but the highlighted
        // row and the sound label.
        assertArrayEquals("the label is back", soundOn, shot());
    }

    @Test
    public void aboutOpensAndBackReturns() {
        select(5);
        Phone.action(Canvas.FIRE);
        assertEquals(25, MatchstickWars.screenId);
        Phone.key(Canvas.KEY_POUND);
        assertEquals(2, MatchstickWars.screenId);
    }

    @Test
    public void startGameShowsTheStoryThenLoadsLevelOneOnTheBattleCanvas() {
        select(0);
        Phone.action(Canvas.FIRE);
        assertEquals("story", 20, MatchstickWars.screenId);
        Phone.action(Canvas.FIRE);
        assertEquals("loading", 7778, MatchstickWars.screenId);
        Phone.frames(2); // LOADING asks for the battle canvas; the display switches on the event thread
        assertSame(game.battle, game.display.getCurrent());
        Phone.frames(30);
        assertEquals(1, game.battle.level);
        int black = 0;
        // Counts pure black pixels in the top 240x300 area. The limit is 240 * 300 / 10 = 7200, a
        // tenth of that area.
        for (int y = 0; y < 300; y++) for (int x = 0; x < 240; x++) if (Phone.pixel(x, y) == 0) black++;
        assertTrue("the field is drawn over the black LOADING screen", black < 240 * 300 / 10);
    }

    // brings the game to the main menu with the given item highlighted; returns the painted menu
    private int[] select(int item) {
        game = Phone.start();
        // Only at power-on is the game still on the splash. It gets up to 30 frames to leave it
        // before Yes(*) is pressed.
        if (MatchstickWars.screenId == 0) {
            for (int i = 0; i < 30 && MatchstickWars.screenId == 0; i++) Phone.frames(1);
            Phone.key(Canvas.KEY_STAR); // Yes: sound stays on
            Phone.action(Canvas.FIRE);
        }
        if (Phone.current() == game.battle) { // battle menu: Main Menu
            Phone.key(Canvas.KEY_STAR);
            for (int i = 0; i < 3; i++) Phone.action(Canvas.DOWN);
            Phone.action(Canvas.FIRE);
        }
        Phone.frames(1);
        assertEquals("main menu", 2, MatchstickWars.screenId);
        // At most seven DOWNs, one full turn of the seven rows. An item that is never highlighted
        // fails the assert below instead of looping.
        for (int i = 0; i < 7 && highlighted() != item; i++) Phone.action(Canvas.DOWN);
        assertEquals(item, highlighted());
        return shot();
    }

    // paints a frame and tells which main menu row is drawn yellow (-1: none)
    private static int highlighted() {
        Phone.frames(1);
        // Rows start at y = 114 and are 20 px apart, each scanned 15 px high. Row 2 spans y 154 to
        // 168.
        for (int i = 0; i < 7; i++)
            for (int y = 114 + i * 20; y < 114 + i * 20 + 15; y++)
                for (int x = 60; x < 240; x++)
                    if (Phone.pixel(x, y) == 0xFFFF00) return i;
        return -1;
    }

    private static int[] shot() {
        int[] rgb = new int[240 * 320];
        Phone.screen.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        return rgb;
    }
}
