/*
 * Builds every screen once, on the first startApp, loads the saved score text from the record
 * store into the menu canvas and shows the menu. Every startApp, a resume included, then starts
 * the frame loop, and pauseApp and destroyApp stop it. The other classes reach the display,
 * screens, font and sizes through these fields.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class MatchstickWars extends MIDlet {
    // the screen that MenuCanvas shows; 0 is the splash screen
    static int screenId;

    Display display;
    MenuCanvas menu;
    BattleCanvas battle;
    NameForm nameForm;
    ScoreForm scoreForm;
    TextRenderer textRenderer;
    Font font;
    FrameLoop manager;
    int screenWidth;
    int screenHeight;
    // 0 = sound on
    int soundFlag;
    String extraText;

    protected void startApp() {
        // Null only on the first call, so a resume after pauseApp keeps the screens as they were.
        if (display == null) {
            display = Display.getDisplay(this);
            font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            textRenderer = new TextRenderer();
            menu = new MenuCanvas(this);
            menu.setFullScreenMode(true);
            // Read after setFullScreenMode, so the sizes are those of the full screen.
            screenWidth = menu.getWidth();
            // the last 20 pixels hold the soft key labels
            screenHeight = menu.getHeight() - 20;
            battle = new BattleCanvas(this);
            battle.setFullScreenMode(true);
            nameForm = new NameForm(this);
            scoreForm = new ScoreForm(this);
            manager = new FrameLoop(this);
            try {
                // With create true a first run gets an empty store, whose record count of zero
                // skips the parse.
                RecordStore store = RecordStore.openRecordStore(NameForm.STORE, true);
                if (store.getNumRecords() > 0) {
                    menu.parseScoreData(new String(store.getRecord(1)));
                }
                store.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
            display.setCurrent(menu);
        }
        // activate starts a thread only when none runs, so calling it on each startApp adds none.
        manager.activate();
    }

    protected void pauseApp() {
        manager.stop();
    }

    protected void destroyApp(boolean unconditional) {
        manager.stop();
    }
}
