import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the MIDlet in MicroEmulator without a window, once a JVM, and plays it as a player would:
// frames painted into an offscreen screen and keys sent to the current canvas, both on the
// emulator's event thread, in turn with its screen changes.
final class Phone {
    static MatchstickWars game;
    static Image screen;

    static MatchstickWars start() {
        if (game == null) {
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "MatchstickWars"});
            game = (MatchstickWars) MIDletBridge.getCurrentMIDlet();
            screen = Image.createImage(240, 320);
        }
        return game;
    }

    static Canvas current() {
        return (Canvas) game.display.getCurrent();
    }

    // paints n frames of whatever canvas is current
    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            onEventThread(new Runnable() {
                public void run() {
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
        key(current().getKeyCode(gameAction));
    }

    static void key(int keyCode) {
        press(keyCode);
        release(keyCode);
    }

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
                if (current() == game.battle) {
                    game.battle.keyReleased(keyCode);
                }
            }
        });
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static void onEventThread(final Runnable task) {
        final boolean[] done = new boolean[1];
        game.display.callSerially(new Runnable() {
            public void run() {
                try {
                    task.run();
                } finally {
                    synchronized (done) {
                        done[0] = true;
                        done.notify();
                    }
                }
            }
        });
        synchronized (done) {
            while (!done[0]) {
                try {
                    done.wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
