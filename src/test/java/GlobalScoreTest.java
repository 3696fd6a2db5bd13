/*
 * Runs the score server as a separate Java process for the whole class, reads the port it prints
 * and points the JVM's HTTP proxy properties at it, so the game's scorecard and submission
 * requests go there; ask sends requests the same way to seed and inspect its data. Two tests point
 * the proxy port at a closed or a slow socket instead and set it back in finally. Each test drives
 * the MIDlet from the main menu, waits on the request thread by polling screenId and the current
 * screen, and reads the menu canvas's fields by name.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import static org.junit.Assert.*;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The global scorecard and score submission against the stand-in score server (stubs/ScoreServer.java), reached through the HTTP proxy
// settings. It keeps what it is sent for the whole class; the tests run in any order.
public class GlobalScoreTest {
    static Process server;
    static String port;
    MatchstickWars game;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server's first line of output names the port it listens on, read on the next line.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "0").start();
        port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().replace("ScoreServer listening on ", "");
        // These properties send HttpURLConnection traffic in this JVM through the proxy, the
        // game's requests included.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        // Seeded out of order, so the best-first order the scorecard shows comes from the server;
        // 30000 comes first and 15000 third.
        for (String seed : new String[] {"Ben 20000", "Dee 3000", "Ann 30000", "Fay 1000", "Cal 15000", "Eve 2000", "Gus 500"}) {
            String[] s = seed.split(" ");
            // %40 is the URL-encoded @ of the email.
            ask("name=" + s[0] + "&email=" + s[0] + "%40x.org&score=" + s[1] + "&country=Chile");
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Test
    public void theScorecardShowsTheServersRowsBestFirstScrollsAndGoesBack() throws Throwable {
        view(null, null); // a player who never submitted: no rank row
        assertEquals(255, MatchstickWars.screenId);
        assertNull(Phone.field(game.menu, "playerRank"));
        // Empty name and email ask for the plain list; rows are separated by ~~, each as
        // name-score.
        String[] rows = ask("name=&email=").split("~~");
        assertTrue(rows[0].startsWith("Ann "));
        StringBuffer[] names = (StringBuffer[]) Phone.field(game.menu, "rankLines"), scores = (StringBuffer[]) Phone.field(game.menu, "scoreLines");
        // Row i's name sits in rankLines[i] but its score in scoreLines[i + 1], one place further
        // on.
        for (int i = 0; i < rows.length; i++) assertEquals(rows[i], names[i] + "-" + scores[i + 1]);
        // Six DOWNs, more than the scroll allows, so the offset is seen to stop at 5.
        for (int i = 0; i < 6; i++) Phone.action(Canvas.DOWN);
        assertEquals("five rows further at most", 5, Phone.field(game.menu, "scrollOffset"));
        Phone.frames(1);
        Phone.key(Canvas.KEY_POUND);
        assertEquals("Back", 2, MatchstickWars.screenId);
    }

    @Test
    public void aPlayerTheServerKnowsHasHisRankInTheFirstRow() throws Throwable {
        view("Cal", "Cal@x.org");
        // 15000 lies behind 30000 and 20000, hence rank 3; playerRank holds the rank line in upper
        // case while rankLines[0] keeps the server's lower-case text.
        assertEquals("YOUR RANK IS 3", Phone.field(game.menu, "playerRank"));
        StringBuffer[] names = (StringBuffer[]) Phone.field(game.menu, "rankLines"), scores = (StringBuffer[]) Phone.field(game.menu, "scoreLines");
        assertEquals("your rank is 3", names[0].toString());
        // Names come padded, so the row is compared trimmed.
        assertEquals("Ann", names[1].toString().trim());
        assertEquals("30000", scores[1].toString());
        Phone.frames(1);
    }

    @Test
    public void aGameSubmittedWithYesReachesTheServerAndEndsOnTheScorecardWithTheRank() throws Throwable {
        game = Phone.mainMenu();
        Phone.open(0); // Start Game: the story
        Phone.action(Canvas.FIRE); // LOADING, then level 1
        Phone.frames(3);
        Phone.set("enemyChariotState", -1, "enemyHorsemanState", -1, "enemyManState", -1); // all enemies dead
        Phone.frames(1);
        Phone.action(Canvas.FIRE); // the bonus is added
        Phone.frames(2);
        Phone.key(Canvas.KEY_STAR); // Level Up
        Phone.frames(2);
        Phone.set("chariotState", -1, "horsemanState", -1, "manState", -1); // all own units dead
        Phone.frames(1);
        Phone.action(Canvas.FIRE);
        Phone.frames(2);
        int score = game.battle.score;
        // Between the seeded 3000 and 15000, so the new score ranks 4th after 30000, 20000 and
        // 15000.
        assertTrue(score > 3000 && score < 15000);
        Phone.key(Canvas.KEY_POUND); // Submit
        for (int i = 0; i < 10 && MatchstickWars.screenId != 13; i++) Phone.frames(1);
        // RIGHT, DOWN, DOWN move the country picker from where it starts to Belgium.
        submit("Zed", "zed@x.org", "Your score was submitted.", Canvas.RIGHT, Canvas.DOWN, Canvas.DOWN);

        assertEquals("the scorecard", 255, MatchstickWars.screenId);
        assertEquals("YOUR RANK IS 4", Phone.field(game.menu, "playerRank"));
        assertEquals("Belgium", game.nameForm.country);
        String sent = (String) Phone.field(game.menu, "requestUrl"); // no answer of the server shows a country
        // The request the game sent ends with the whole submission, the score and the picked
        // country included.
        assertTrue(sent, sent.endsWith("name=Zed&email=zed%40x.org&score=" + score + "&country=Belgium"));
        String answer = ask("name=Zed&email=zed%40x.org");
        // Asking as this player now gives the rank line first and the player's row with the name
        // padded with spaces before the dash.
        assertTrue(answer, answer.startsWith("your rank is 4~~") && answer.contains("~~Zed         -" + score + "~~"));
    }

    @Test
    public void withTheServerUnreachableTheViewAndTheSubmissionEndOnTheMenu() throws Throwable {
        // Binding port 0 takes a free port; closing it at once leaves a port where connections are
        // refused.
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        closed.close();
        try {
            view(null, null); // the request fails inside; nothing escapes
            assertEquals("no empty scorecard", 2, MatchstickWars.screenId);
            game.battle.score = 700;
            MatchstickWars.screenId = 13; // as Submit(#) on a result screen leaves it
            // No picks, so the picker's starting country goes with the attempt.
            submit("Yan", "yan@x.org", "Your score could not be submitted.");
            assertEquals("main menu", 2, MatchstickWars.screenId);
        } finally {
            // ask uses its own proxy with the saved port, so this restore is for the game's
            // requests in later tests.
            System.setProperty("http.proxyPort", port);
        }
        // The server never received this player.
        assertFalse(ask("name=Yan&email=yan%40x.org").contains("Yan"));
    }

    @Test
    public void theRequestRunsBesideTheKeysAShortFirstRowIsReadAndBackBeforeTheAnswerStaysOnTheMenu() throws Throwable {
        final ServerSocket slow = new ServerSocket(0);
        final CountDownLatch[] answer = {new CountDownLatch(1), new CountDownLatch(1)};
        new Thread() { // a server that answers rows of unpadded names once told to
            public void run() {
                try {
                    for (CountDownLatch told : answer) {
                        // Two connections are served, one per latch: the first for the view that
                        // waits for its answer, the second for the one left with Back.
                        Socket s = slow.accept();
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                        // Reads request lines up to the blank line that ends the headers.
                        while (in.readLine().length() > 0) { }
                        // Holds the answer until the test counts the latch down, or five seconds
                        // pass.
                        told.await(5, TimeUnit.SECONDS);
                        // An HTTP/1.0 answer without a length, ended by closing the socket; its
                        // rows carry no { count.
                        s.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\nAl-9~~Bo-8~~".getBytes());
                        s.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // Only the game's requests go to this socket; ask keeps the saved port.
        System.setProperty("http.proxyPort", "" + slow.getLocalPort());
        try {
            game = Phone.mainMenu();
            Phone.open(4);
            Phone.key(Canvas.KEY_STAR);
            assertEquals("the key is handled while the server has not answered", 24, MatchstickWars.screenId);
            answer[0].countDown();
            // Up to 250 waits of 20 ms, five seconds, for the answer to bring up the scorecard,
            // screen 255.
            for (int i = 0; i < 250 && MatchstickWars.screenId == 24; i++) Thread.sleep(20);
            assertEquals(255, MatchstickWars.screenId);
            StringBuffer[] names = (StringBuffer[]) Phone.field(game.menu, "rankLines"), scores = (StringBuffer[]) Phone.field(game.menu, "scoreLines");
            // The unpadded names are read whole, and the scores again sit one place after their
            // names.
            assertEquals("Al Bo 9 8", names[0] + " " + names[1] + " " + scores[1] + " " + scores[2]);
            assertNull(Phone.field(game.menu, "playerRank"));
            Phone.frames(1);

            Phone.key(Canvas.KEY_POUND);
            Phone.open(4);
            Phone.key(Canvas.KEY_STAR);
            Phone.key(Canvas.KEY_POUND); // Back before the answer
            answer[1].countDown();
            // Half a second for the late answer to arrive and be handled before the screen is
            // checked.
            Thread.sleep(500);
            assertEquals("the answer does not take the player off the main menu", 2, MatchstickWars.screenId);
        } finally {
            System.setProperty("http.proxyPort", port);
            slow.close();
        }
    }

    @Test
    public void parseEntriesReadsTheCountAfterTheBraceAndDecodesUnicodeEscapes() throws Throwable {
        game = Phone.mainMenu();
        // parseEntries is private, so it is called through reflection.
        final Method parse = MenuCanvas.class.getDeclaredMethod("parseEntries");
        parse.setAccessible(true);
        final int[] shown = new int[1];
        // The text holds backslash-u escapes as literal characters and ends with { and a count of
        // 3 rows.
        Phone.field(game.menu, "responseText", "Ann-30000~~\\u0041l-9~~B\\u00e9a-8~~{3");
        Phone.onEventThread(new Runnable() { // the scorecard it switches to is not painted
            public void run() {
                try {
                    parse.invoke(game.menu);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                shown[0] = MatchstickWars.screenId;
                MatchstickWars.screenId = 2;
            }
        });
        assertArrayEquals(new String[] {"Ann-30000", "\\u0041l-9", "B\\u00e9a-8"}, (String[]) Phone.field(game.menu, "entryValues"));
        assertArrayEquals(new String[] {"Ann-30000", "Al-9", "B\u00e9a-8"}, (String[]) Phone.field(game.menu, "entryLabels"));
        assertEquals("the last counted row shows the scorecard", 255, shown[0]);

        Phone.field(game.menu, "responseText", "Ann-30000~~"); // no count: nothing is read
        // Called off the event thread here, as with nothing read the screen stays at 2.
        parse.invoke(game.menu);
        // The three rows from the earlier call remain.
        assertEquals(3, ((String[]) Phone.field(game.menu, "entryValues")).length);
        assertEquals(2, MatchstickWars.screenId);
    }

    // main menu, Global Scorecard, Continue(*) as the given player
    private void view(String name, String email) throws Throwable {
        // Stored inputs make the menu canvas ask as a player who submitted before; nulls ask as
        // one who never did.
        game = Phone.mainMenu();
        game.nameForm.inputs[0] = name;
        game.nameForm.inputs[1] = email;
        // Item 4 of the main menu is the Global Scorecard, whose Continue prompt is screen 24.
        Phone.open(4);
        assertEquals(24, MatchstickWars.screenId);
        Phone.key(Canvas.KEY_STAR);
        assertSame(game.menu, game.display.getCurrent());
        for (int i = 0; i < 250 && MatchstickWars.screenId == 24; i++) Thread.sleep(20); // the request's own thread
    }

    // on "Submit your score": Yes(*), the name form's OK, the country picker, then the score form sends and shows the result until OK
    private void submit(String name, String email, String result, int... picks) throws Throwable {
        Phone.key(Canvas.KEY_STAR);
        // Up to two seconds for Yes(*) to bring up the name form.
        for (int i = 0; i < 100 && game.display.getCurrent() != game.nameForm; i++) Thread.sleep(20);
        assertSame("name form", game.nameForm, game.display.getCurrent());
        ((TextField) Phone.field(game.nameForm, "nameField")).setString(name);
        ((TextField) Phone.field(game.nameForm, "emailField")).setString(email);
        // The name form's command handler runs on the event thread, as a press of OK would run it.
        Phone.onEventThread(new Runnable() {
            public void run() {
                game.nameForm.commandAction(null, game.nameForm);
            }
        });
        for (int i = 0; i < 100 && game.display.getCurrent() != game.menu; i++) Thread.sleep(20);
        // Screen 99999 of the menu canvas is the country picker.
        assertEquals("country picker", 99999, MatchstickWars.screenId);
        for (int a : picks) Phone.action(a);
        Phone.action(Canvas.FIRE);
        // Up to ten seconds for the request, until the score form holds just its result line.
        for (int i = 0; i < 500 && game.scoreForm.size() != 1; i++) Thread.sleep(20);
        // ScoreForm.run appends the result before it calls setCurrent, so a short pause lets the
        // form come to the front before it is checked.
        Thread.sleep(200);
        assertEquals(result, ((StringItem) game.scoreForm.get(0)).getText());
        assertSame("the result shows until OK", game.scoreForm, game.display.getCurrent());
        Phone.onEventThread(new Runnable() {
            public void run() {
                game.scoreForm.commandAction(null, game.scoreForm);
            }
        });
        // Waits both for the request thread to leave screen 24 and for the menu canvas to be
        // current again.
        for (int i = 0; i < 500 && (MatchstickWars.screenId == 24 || game.display.getCurrent() != game.menu); i++) Thread.sleep(20);
        assertSame("back on the menu canvas", game.menu, game.display.getCurrent());
    }

    // a request to the stand-in through the proxy, as the game's host sends it
    private static String ask(String query) throws Exception {
        // The host is never looked up here: with an HTTP proxy the whole URL goes to the proxy,
        // which is the server.
        URL url = new URL("http://www.tidewatergames.example/backend/globalhighscore1.asp?game=MatchstickWars&" + query);
        InputStream in = url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.parseInt(port))))
                .getInputStream();
        StringBuilder text = new StringBuilder();
        for (int c; (c = in.read()) != -1; ) text.append((char) c);
        in.close();
        return text.toString();
    }
}
