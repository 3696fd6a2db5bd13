import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

// Shows the score being submitted, sends it through MenuCanvas and shows the result until OK.
final class ScoreForm extends Form implements Runnable, CommandListener {
    String name;
    int score;
    // 1 = a submission waits to be sent
    int mode;
    int cursor;

    private MatchstickWars game;
    private Command ok = new Command("OK", Command.OK, 1);

    ScoreForm(MatchstickWars game) {
        super("Global Scorecard");
        this.game = game;
        setCommandListener(this);
    }

    public void run() {
        // The FIRE pressed on screen 240 has MenuCanvas send the waiting submission; only screen
        // 24 or 255 afterwards counts as submitted, any other as a failure.
        MatchstickWars.screenId = 240;
        game.menu.keyPressed(game.menu.getKeyCode(Canvas.FIRE));
        deleteAll();
        append(MatchstickWars.screenId == 24 || MatchstickWars.screenId == 255 ? "Your score was submitted." : "Your score could not be submitted.");
        addCommand(ok);
        // in front again where the server's answer already put up the scorecard
        game.display.setCurrent(this);
    }

    public void commandAction(Command c, Displayable d) {
        // run adds OK again with each result, so it shows only while a result is on screen.
        removeCommand(ok);
        // the next submission starts on an empty form
        deleteAll();
        game.display.setCurrent(game.menu);
    }
}
