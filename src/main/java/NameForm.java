/*
 * Collects a name and email and, on OK, stores them and returns to the menu after setting the
 * shared static screen id. save() works on the six-slot name and score arrays owned by the menu,
 * sorting the new entry into place and writing the whole table to a record store as one delimited
 * string.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

// Asks the player's name and email before the country picker, and keeps the local top scores.
final class NameForm extends Form implements CommandListener {
    static final String STORE = "MatchstickWars";

    String name = "";
    String email = "";
    String country = "";
    /**
     * Holds the same name and email as the fields, in that order, after each OK.
     */
    String[] inputs = new String[2];

    private MatchstickWars game;
    private TextField nameField = new TextField("Name", "", 20, TextField.ANY);
    private TextField emailField = new TextField("Email", "", 40, TextField.EMAILADDR);

    NameForm(MatchstickWars game) {
        super("Submit your score");
        this.game = game;
        append(nameField);
        append(emailField);
        addCommand(new Command("OK", Command.OK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        name = inputs[0] = nameField.getString();
        email = inputs[1] = emailField.getString();
        MatchstickWars.screenId = 99999;
        game.display.setCurrent(game.menu);
    }

    // Moves the new entry (slot 5) into its place, best first and above equal scores, and writes the table.
    void save() {
        String[] names = game.menu.entryNames;
        int[] scores = game.menu.entryScores;
        // Bubbles slot 5 upward while it is at least the score above, so the arrays need six
        // entries; e.g. scores 90,70,50,40,30,60 swap three times, leaving 60 in slot 2.
        for (int i = 5; i > 0 && scores[i] >= scores[i - 1]; i--) {
            String n = names[i];
            int s = scores[i];
            names[i] = names[i - 1];
            scores[i] = scores[i - 1];
            names[i - 1] = n;
            scores[i - 1] = s;
        }
        // the format that MenuCanvas.parseScoreData reads
        String text = names[0] + "@" + scores[0] + "/" + names[1] + "*" + scores[1] + "~" + names[2] + "^" + scores[2]
                + "(" + names[3] + ")" + scores[3] + "!" + names[4] + "#" + scores[4] + "%" + names[5] + "&" + scores[5];
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            byte[] data = text.getBytes();
            // A fresh store gets its first record added; later saves overwrite record 1.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
