import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.*;
import org.junit.Test;
import org.microemu.MIDletBridge;

// Exit, in a class (and so a JVM) of its own: after it the MIDlet is gone.
// MicroEmulator does not exit the JVM on notifyDestroyed (only with --quit); it destroys the MIDlet
// and starts its launcher MIDlet in its place.
public class ExitTest {
    @Test
    public void exitFromTheMainMenuDestroysTheMidlet() {
        MatchstickWars game = Phone.start();
        // Waits out the splash, screen 0, before any key counts.
        for (int i = 0; i < 30 && MatchstickWars.screenId == 0; i++) Phone.frames(1);
        Phone.key(Canvas.KEY_STAR);
        Phone.action(Canvas.FIRE);
        Phone.frames(1);
        Phone.action(Canvas.UP); // Exit, the last item
        Phone.action(Canvas.FIRE);
        // Screen 26 is set at once when Exit is chosen; the MIDlet is gone only after the next
        // frame.
        assertEquals(26, MatchstickWars.screenId);
        Phone.frames(1);
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
