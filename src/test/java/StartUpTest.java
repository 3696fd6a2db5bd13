/*
 * Plays the start-up on the one MIDlet that Phone launches per JVM, so it expects to find the
 * splash still showing. It samples the splash's red bar twice, waits for the sound question,
 * answers No with the pound key, fires past the intro, and checks the main menu against a
 * reference drawing of the label.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import static org.junit.Assert.*;
import org.junit.Test;

// Start-up: splash with a filling bar, the sound question answered No(#), the intro, FIRE to the main menu.
public class StartUpTest {
    @Test
    public void splashBarFillsThenNoTurnsSoundOffAndFireOnTheIntroOpensTheMenu() {
        MatchstickWars game = Phone.start();
        Phone.frames(1);
        // Counts red pixels on row 285 for x 60 to 179 after one frame, so the count after two
        // more frames can show growth.
        int bar = redInBar();
        Phone.frames(2);
        assertTrue("the red bar grows", redInBar() > bar);

        // Screen id 0 is the splash; the loop stops as soon as it changes, and 30 frames bound the
        // wait.
        for (int i = 0; i < 30 && MatchstickWars.screenId == 0; i++) Phone.frames(1);
        assertEquals("sound question", 101, MatchstickWars.screenId);
        Phone.key(Canvas.KEY_POUND);
        assertEquals("sound off", 1, game.soundFlag);
        assertEquals("intro", 1, MatchstickWars.screenId);

        // Read before FIRE because entering the main menu replaces this player, and the old
        // reference is what gets checked as closed.
        Player music = (Player) Phone.field(game.menu, "musicPlayer");
        Phone.action(Canvas.FIRE);
        Phone.frames(1);
        assertEquals("main menu", 2, MatchstickWars.screenId);
        assertEquals("the menu loads its music anew and closes the first player", Player.CLOSED, music.getState());
        Phone.frames(1);
        assertTrue("the third item reads Sound Off", thirdItemReads(game, "Sound Off"));
    }

    private static int redInBar() {
        int red = 0;
        for (int x = 60; x < 180; x++) if (Phone.pixel(x, 285) == 0xFF0000) red++;
        return red;
    }

    // the white pixels of the menu's third row are those of the label drawn alone in the game's font
    private static boolean thirdItemReads(MatchstickWars game, String label) {
        Image ref = Image.createImage(240, 320);
        Graphics g = ref.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setFont(game.font);
        g.setColor(0xFFFFFF);
        // y = 110 + 2 * 20 + 4 = 154, the top of the third row, which is also where the 20-row
        // band read below starts.
        g.drawString(label, 60, 110 + 2 * 20 + 4, Graphics.LEFT | Graphics.TOP);
        int[] row = new int[240 * 20];
        ref.getRGB(row, 0, 240, 0, 154, 240, 20);
        for (int i = 0; i < row.length; i++) {
            boolean white = (row[i] & 0xFFFFFF) == 0xFFFFFF;
            // Index i maps to x = i % 240 and y = 154 + i / 240, so i = 485 gives (5, 156); any
            // pixel white in one image but not the other fails.
            if (white != (Phone.pixel(i % 240, 154 + i / 240) == 0xFFFFFF)) return false;
        }
        return true;
    }
}
