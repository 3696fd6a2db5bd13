import javax.microedition.lcdui.Displayable;

// Repaints the current canvas about twenty times a second; the screens animate and change state in paint.
final class FrameLoop implements Runnable {
    // games started
    int count;

    private MatchstickWars game;
    private Thread thread;

    FrameLoop(MatchstickWars game) {
        this.game = game;
    }

    void activate() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    void stop() {
        thread = null;
    }

    public void run() {
        while (thread == Thread.currentThread()) {
            Displayable current = game.display.getCurrent();
            if (current == game.menu) {
                game.menu.refresh();
            } else if (current == game.battle) {
                game.battle.repaint();
            } else if (current == game.scoreForm && game.scoreForm.mode == 1) {
                // sent on the event thread, so no screen is painted halfway through
                game.scoreForm.mode = 0;
                game.display.callSerially(game.scoreForm);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }
}
