import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

// Shows the score being submitted and sends it through MenuCanvas.
final class ScoreForm extends Form implements Runnable {
    String name;
    int score;
    // 1 = a submission waits to be sent
    int mode;
    int cursor;

    private MatchstickWars game;

    ScoreForm(MatchstickWars game) {
        super("Global Scorecard");
        this.game = game;
    }

    public void run() {
        MatchstickWars.screenId = 240;
        game.menu.keyPressed(game.menu.getKeyCode(Canvas.FIRE));
        deleteAll();
        append(MatchstickWars.screenId == 24 || MatchstickWars.screenId == 255 ? "Your score was submitted." : "Your score could not be submitted.");
        game.display.setCurrent(game.menu);
    }
}
