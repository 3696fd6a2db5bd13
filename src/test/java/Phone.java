import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import static org.junit.Assert.*;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the MIDlet in MicroEmulator without a window, once a JVM, and plays it as a player would:
// frames painted into an offscreen screen and keys sent to the current canvas, both on the
// emulator's event thread, in turn with its screen changes.
final class Phone {
    /**
     * These are static, so one MIDlet and one screen serve every test class in the JVM.
     */
    static MatchstickWars game;
    static Image screen;

    static MatchstickWars start() {
        if (game == null) {
            // This runs only while game is null, so the emulator is launched once per JVM.
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "MatchstickWars"});
            game = (MatchstickWars) MIDletBridge.getCurrentMIDlet();
            // The offscreen screen has the same 240x320 size the device is started with.
            screen = Image.createImage(240, 320);
        }
        return game;
    }

    static Displayable current() {
        return game.display.getCurrent();
    }

    // paints n frames of the battle canvas when it is current, else of the menu canvas
    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            onEventThread(new Runnable() {
                public void run() {
                    // current() is read on the event thread, so the canvas painted is the one
                    // current at that moment.
                    if (current() == game.battle) {
                        game.battle.paint(screen.getGraphics());
                    } else {
                        game.menu.paint(screen.getGraphics());
                    }
                }
            });
        }
    }

    // presses and releases a game action (Canvas.UP, Canvas.FIRE, ...) on the current canvas
    static void action(int gameAction) {
        // The key code is looked up on the menu canvas, whichever canvas receives it.
        key(game.menu.getKeyCode(gameAction));
    }

    static void key(int keyCode) {
        press(keyCode);
        release(keyCode);
    }

    // keys go to the battle canvas when it is current, else to the menu canvas
    static void press(final int keyCode) {
        onEventThread(new Runnable() {
            public void run() {
                if (current() == game.battle) {
                    game.battle.keyPressed(keyCode);
                } else {
                    game.menu.keyPressed(keyCode);
                }
            }
        });
    }

    static void release(final int keyCode) {
        onEventThread(new Runnable() {
            public void run() {
                // Only the battle canvas gets releases; the menu canvas gets presses alone.
                if (current() == game.battle) {
                    game.battle.keyReleased(keyCode);
                }
            }
        });
    }

    // a direction held across the given frames: the battle carries it out frame by frame
    static void hold(int gameAction, int frames) {
        int key = game.battle.getKeyCode(gameAction);
        press(key);
        frames(frames);
        release(key);
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops alpha, so callers compare plain 0xRRGGBB values.
        return rgb[0] & 0xFFFFFF;
    }

    // the main menu: through the splash (No(#) to sound) and the intro, or back from Top Score or the scorecard
    static MatchstickWars mainMenu() {
        start();
        if (MatchstickWars.screenId == 0) {
            for (int i = 0; i < 50 && MatchstickWars.screenId == 0; i++) frames(1);
            key(Canvas.KEY_POUND);
            action(Canvas.FIRE);
        }
        // From Top Score (23) or the scorecard (255), # returns to the main menu.
        if (MatchstickWars.screenId == 23 || MatchstickWars.screenId == 255) key(Canvas.KEY_POUND);
        frames(1);
        assertEquals("main menu", 2, MatchstickWars.screenId);
        return game;
    }

    // opens a main menu item
    static void open(int item) {
        // The row is read from mainMenuSelection rather than pixels. FIRE is pressed even if the
        // item was not reached within seven DOWNs.
        for (int i = 0; i < 7 && (Integer) field(game.menu, "mainMenuSelection") != item; i++) action(Canvas.DOWN);
        action(Canvas.FIRE);
        frames(1);
    }

    // a fresh level 1: Start Game the first time, then New Game in the battle menu
    static void newGame() {
        if (game == null) {
            // splash, Yes(*) to sound, intro, Start Game, story
            start();
            frames(30);
            key(Canvas.KEY_STAR);
            action(Canvas.FIRE);
            frames(1);
            action(Canvas.FIRE);
            frames(1);
            action(Canvas.FIRE);
        } else {
            set("paused", false, "phase", 0, "finished", true, "menuSelection", 1);
            action(Canvas.FIRE);
        }
        frames(3);
        assertEquals(1, game.battle.level);
        assertEquals(0, game.battle.state);
    }

    // reads a private field, or sets it to the value given
    static Object field(Object target, String name, Object... value) {
        try {
            // getDeclaredField sees only fields declared on the runtime class itself. A missing
            // name comes back wrapped in a RuntimeException.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            // An empty value array only reads. For a primitive field the value must be its
            // wrapper, such as Integer for int or Boolean for boolean.
            if (value.length > 0) f.set(target, value[0]);
            return f.get(target);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // a private int of the battle
    static int get(String name) {
        // This throws ClassCastException if the field is not an int.
        return (Integer) field(game.battle, name);
    }

    // sets name/value pairs of the battle between two frames (the MIDlet's own loop paints too)
    static void set(final Object... pairs) {
        onEventThread(new Runnable() {
            public void run() {
                // Names sit at even indexes and values at the odd index after. An odd-length list
                // throws here, and the exception is rethrown to the caller.
                for (int i = 0; i < pairs.length; i += 2) field(game.battle, (String) pairs[i], pairs[i + 1]);
            }
        });
    }

    // runs the task on the event thread, between two frames, and rethrows what escapes it
    static void onEventThread(final Runnable task) {
        // The anonymous class can only capture final locals, so the results go back through
        // one-element arrays.
        final Throwable[] thrown = new Throwable[1];
        final boolean[] done = new boolean[1];
        // The task is queued on the event thread. Calling onEventThread from that thread itself
        // would wait forever, because the task queued behind it could never run.
        game.display.callSerially(new Runnable() {
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    thrown[0] = t;
                } finally {
                    synchronized (done) {
                        // done is set before notify, so a caller that has not started waiting yet
                        // sees it and never blocks.
                        done[0] = true;
                        done.notify();
                    }
                }
            }
        });
        synchronized (done) {
            // The loop re-checks done after every wake-up, so a spurious wake-up does not end the
            // wait early.
            while (!done[0]) {
                try {
                    done.wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // Unchecked throwables are rethrown as they are; checked ones are wrapped.
        if (thrown[0] instanceof RuntimeException) throw (RuntimeException) thrown[0];
        if (thrown[0] instanceof Error) throw (Error) thrown[0];
        if (thrown[0] != null) throw new RuntimeException(thrown[0]);
    }
}
