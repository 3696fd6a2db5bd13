/*
 * Drives the game's menu side of the display: each repaint draws whichever screen the shared
 * static MatchstickWars.screenId selects, and key presses move selections or change that id, with
 * handleSelect acting on the fire key and the left soft key. A change of screen id takes effect on
 * the next paint. Several ids release resources, reload the menu music and background, reset
 * battle fields and hand the display to the battle canvas or back to this menu. Paged text screens
 * share pageIndex with drawPagedText. Score submission and the global scorecard send HTTP GET
 * requests to one backend address, split the reply text into rows and switch to scorecard screen
 * 255.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * A full-screen Canvas whose paint and keyPressed run on the platform's event thread, while the
 * scorecard fetch runs on a thread of its own and writes rankLines, scoreLines and screenId from
 * there.
 */
public final class MenuCanvas extends Canvas {
    /**
     * The MIDlet that holds the shared display, font, text renderer, battle canvas, forms and the
     * sound flag that every music call here checks.
     */
    private MatchstickWars game;
    /**
     * Base address ending in '&', so query parameters are appended straight after it; submitScore
     * sends name, email, score and country, while fetchScoreboard sends only name and email.
     */
    private static final String SUBMIT_SCORE_URL = "http://www.tidewatergames.example/backend/globalhighscore1.asp?game=MatchstickWars&";

    /**
     * Marks the end of each entry in the submission reply; parseEntries splits on it and skips its
     * full length.
     */
    private static final String SEPARATOR = "~~";
    private static final String REQUEST_PARAM_DELIM = "&";

    /**
     * Recomputed by drawPagedText on every call from the line count and the lines per page.
     */
    private int pageCount;

    /**
     * Set from the final character of score data that contains a '$' section.
     */
    int variant;
    /**
     * Images /fire/0.png to /fire/2.png are loaded in the constructor, one per index.
     */
    private final static int fireImageCount = 3;
    private Image[] fireImages;

    private Image loadingImage;

    private Image introImage;
    private Image menuBackground;
    private Image soundImage;
    /**
     * One-based page of the current paged text. Up and down on text screens move it without
     * bounds, handleSelect resets it to 0, and drawPagedText clamps it into 1..pageCount on the
     * next paint.
     */
    private int pageIndex;
    /**
     * A byte, advanced by 5 per splash frame and reset once it reaches 120, so it stays below the
     * byte limit of 127.
     */
    private byte progress;
    /**
     * Set when the left soft key is pressed on screen 11 or 13. On the country screen it decides
     * whether the score goes on to the score form for submission or the player returns to the main
     * menu.
     */
    boolean awaitingName = false;
    /**
     * True once the menu has been entered from a paused battle (screen 15). Screen 20 then returns
     * straight to the battle instead of showing the story. "Play Again" and the pause menu's "New
     * Game" clear it.
     */
    private boolean resumed;

    /**
     * Six slots: indices 0 to 4 are the stored top scores shown on screen 23, and index 5 takes
     * the latest player's name and score.
     */
    String[] entryNames = {"A", "B", "C", "D", "E", "F"};
    int[] entryScores = {0, 0, 0, 0, 0, 0};

    private String[] entryLabels;

    /**
     * Index 0 changes to "Continue" or "Play Again" depending on how the menu was reached, and
     * handleSelect branches on that text. Index 2 toggles between "Sound On" and "Sound Off".
     * Every other index opens screen 20 plus the index.
     */
    private String[] mainMenuItems = {"Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Tidewater Games", "Exit"};
    private String[] pauseMenuItems = {"Continue", "New Game", "Main Menu", "Exit"};
    private String[] textLines;

    /**
     * Both selections wrap at either end in keyPressed.
     */
    private int mainMenuSelection;
    private int pauseMenuSelection;

    /**
     * Set to 2 whenever the display passes to the battle canvas and to 0 whenever the menu is
     * shown again after a battle.
     */
    int nextScreen;
    /**
     * The letter strip on the country screen; its index matches the row index of countries.
     */
    private String[] alphabet = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};


    /**
     * Twenty-six rows, one per letter from a to z, each ending in "other"; countryIndex picks the
     * row and countryOption the entry within it.
     */
    private String[][] countries = {
        {"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan","other"},//a
        {"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"},//b
        {"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"},//c
        {"Denmark", "other"},//d
        {"Ecuador", "Egypt", "Estonia", "Ethiopia","other"},//e
        {"Finland", "France","other"},//f
        {"Germany", "Ghana", "Greece","other"},//g
        {"Hong Kong", "Hungary","other"},//h
        {"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy","other"},//i
        {"Jamaica", "Japan", "Jordan","other",},//j
        {"Kazakhstan", "Kenya", "Kuwait", "other"},//k
        {"Latvia", "Lebanon", "Libya", "Lithuania", "other"},//l
        {"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco","other"},//m
        {"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway","other"},//n
        {"Oman", "other"},//o
        {"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other", },//p
        {"Qatar", "other"},//q
        {"Romania", "Russia","other"},//r
        {"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"},//s
        {"Taiwan", "Tanzania", "Thailand", "Turkey", "other"},//t
        {"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"},//u
        {"Venezuela", "Vietnam","other"},//v
        {"other"},//w
        {"other"},//x
        {"Yemen","other"},//y
        {"Zambia", "Zimbabwe","other"}//z
       };

        /**
         * Row of countries for the highlighted letter, 0..25, wrapping on left and right.
         */
        private int countryIndex = 0;
        /**
         * Entry within the current row; reset to 0 on a letter change, because rows differ in
         * length.
         */
        private int countryOption = 0;
    /**
     * Highlighted box 0..2 on screen 7777, wrapping on up and down.
     */
    private int selectedBox = 0;
    /**
     * Entry count read from the digits after '{' at the end of the submission reply.
     */
    private int scoreCount;


    /**
     * Left column of the scorecard, one buffer per row of the reply, allocated 100 at a time by
     * fetchScoreboard.
     */
    private StringBuffer[] rankLines;
    /**
     * Right column of the scorecard. Eleven buffers are allocated before each fetch, and index 0
     * receives no score, because scoreRow is incremented before it is first used.
     */
    private StringBuffer[] scoreLines;
    /**
     * The reply's first row, upper-cased, when it begins with "your rank is"; otherwise null,
     * which changes which rows the scorecard shows.
     */
    private String playerRank;
    private String[] entryValues;
    private String playerName;
    private String playerEmail;
    private String responseText;
    private String requestUrl;
    /**
     * Opened by submitScore, and closed and cleared in its finally block.
     */
    private HttpConnection connection;
    private Player musicPlayer;
    private InputStream midiStream;
    /**
     * Rows scrolled on the scorecard, 0..5; handleSelect resets it to 0.
     */
    private int scrollOffset;


    /**
     * Loads the splash, intro and sound prompt images and prepares the MIDI player; the menu
     * background is loaded later by loadMenuResources. A single try covers every step, so a
     * failure is printed and leaves the remaining fields null.
     */
    public MenuCanvas(MatchstickWars midlet) {
        try {
            game = midlet;
            fireImages = new Image[fireImageCount];
            for (int i = 0; i < fireImages.length; i++) {
                fireImages[i] = Image.createImage("/fire/" + i + ".png");
            }
            loadingImage = Image.createImage("/loading.png");
            introImage = Image.createImage("/intro.png");
            soundImage = Image.createImage("/sound.png");

            // The stream is kept in a field so closeMusic can close it together with its player.
            midiStream = this.getClass().getResourceAsStream("/intro.mid");
            musicPlayer = Manager.createPlayer(midiStream, "audio/midi");
            // Realizing the player now lets the later start calls in paint begin playback without
            // loading the file first.
            musicPlayer.realize();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Drops the images and the music so their memory can be reclaimed. Afterwards only the menu
     * background and the player are recreated, by loadMenuResources; the splash, intro and sound
     * prompt images stay null.
     */
    public final void releaseImages() {

        fireImages = null;
        loadingImage = null;
        introImage = null;
        menuBackground = null;
        // Closing comes before clearing the references, so the player and its stream are released
        // instead of just dropped.
        closeMusic();
        midiStream = null;
        musicPlayer = null;
        soundImage = null;
        System.gc();
    }

    // closes the menu's music player and its stream, when there is one
    private void closeMusic() {
        try {
            // The player and the stream are always assigned together, so a non-null player implies
            // there is a stream to close.
            if (musicPlayer != null) {
                musicPlayer.close();
                midiStream.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Frees the battle canvas's images, marks the battle paused, replaces the music player with a
     * freshly realized one over a new stream, and loads the menu background. A failure in the
     * battle release is printed and does not stop the rest.
     */
    private void loadMenuResources() {
        BattleCanvas battle = game.battle;
        try {
            battle.releaseImages();
        } catch (Exception e) {
            System.out.println("Error in image loading" + e);
        }
        // Set even when releaseImages threw, so the battle is paused whatever happened above.
        battle.paused = true;
        try {
            // a resumed game comes back with the menu's player still open
            closeMusic();
            midiStream = this.getClass().getResourceAsStream("/intro.mid");
            musicPlayer = Manager.createPlayer(midiStream, "audio/midi");
        musicPlayer.realize();
            menuBackground = Image.createImage("/menubg.png");

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Clears a fixed 320 by 320 area to black, then dispatches on the screen id. Several cases
     * change the screen id, the display or the battle's fields as part of painting, so a
     * transition can happen during a paint. Finally the band below y = 320 is blacked out.
     */
    public final void paint(Graphics g) {

        g.setFont(game.font);

        g.setColor(0, 0, 0);
        // A fixed size is used rather than the canvas size; the per-screen fills below use
        // game.screenWidth and screenHeight.
        g.fillRect(0, 0, 320, 320);
        switch (MatchstickWars.screenId) {
            case 0:
                // splash screen with a filling progress bar

                g.setColor(255, 255, 255);
                g.fillRect(0, 0, game.screenWidth, 320);


                g.drawImage(loadingImage, game.screenWidth / 2, game.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

                g.setColor(255, 255, 255);
                // The bar is 120 px wide and centred. progress is drawn as the width of the red
                // fill, so the bar is full at 120.
                g.fillRect(game.screenWidth / 2 - 60, game.screenHeight - 20, 120, 10);

                g.setColor(255, 0, 0);
                g.fillRect(game.screenWidth / 2 - 60, game.screenHeight - 20, progress, 10);

                g.setColor(0, 0, 0);
                g.drawRect(game.screenWidth / 2 - 60, game.screenHeight - 20, 120, 10);

                // Starting from 0 the bar takes 24 paints to reach 120, after which progress
                // resets and the sound prompt, screen 101, follows.
                progress += 5;
                if (progress >= 120) {
                    progress = 0;
                    MatchstickWars.screenId = 101;
                }
                break;

            // The intro screen: music starts if sound is on, and fire or the left soft key moves
            // on to screen 11112 through handleSelect.
            case 1:

              // soundFlag 0 means sound on and 1 means off; the same test guards every start and
              // stop of the player.
              if (game.soundFlag == 0) {
                                try {
                                    musicPlayer.start();
                                } catch (Exception e) {
                                }
              }
                g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);



                break;
            case 101:
                // sound on/off prompt

                g.setColor(255, 255, 255);
                g.fillRect(0, 0, game.screenWidth, 320);


                g.drawImage(soundImage, game.screenWidth / 2, game.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);


                g.setColor(0, 0, 0);
                // The soft-key bar sits just below the play area, 15 px tall from screenHeight +
                // 5. "*" or the left soft key accepts through handleSelect, and "#" or the right
                // soft key switches sound off; both lead to screen 1.
                g.fillRect(0, game.screenHeight + 20 - 15, game.screenWidth, 15);
                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, "Yes(*)", 5, game.screenHeight + 20 - 15 + 3, Graphics.TOP | Graphics.LEFT);
                game.textRenderer.drawText(g, "No(#)", game.screenWidth - 5, game.screenHeight + 20 - 15 + 3, Graphics.TOP | Graphics.RIGHT);



                break;
            case 88888:

                g.setColor(255, 255, 255);
                g.fillRect(0, 0, game.screenWidth, game.screenHeight);


                g.drawImage(null, game.screenWidth / 2, game.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

                // Counts up like the splash screen: after 24 paints it moves to screen 20.
                progress += 5;
                if (progress >= 120) {
                    progress = 0;
                    MatchstickWars.screenId = 20;
                }
                break;

            // Starts a new battle: music stops, the manager's counter increases, the battle is set
            // to level 1, score 0 and state 20, and the display passes to the battle canvas.
            // Screen 20 reaches this through handleSelect.
            case 7778:


              if (game.soundFlag == 0) {
                                try {
                                    musicPlayer.stop();
                                } catch (Exception e) {
                                }
                        }
                game.manager.count++;
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", game.screenWidth / 2, game.screenHeight / 2 - 15, Graphics.TOP | Graphics.HCENTER);
                game.battle.level = 1;
                game.battle.score = 0;
                game.battle.state = 20;
                nextScreen = 2;

                game.display.setCurrent(game.battle);
                break;
            case 8888:

                g.setColor(255, 255, 255);
                g.fillRect(0, 0, game.screenWidth, game.screenHeight);


                g.drawImage(null, game.screenWidth / 2, game.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

                // The same 24-paint timer as the splash screen, ending on the intro screen 1.
                progress += 5;
                if (progress >= 120) {
                    progress = 0;
                    MatchstickWars.screenId = 1;
                }
                break;

            // Leaves the intro: music stops and progress resets. releaseImages closes the intro
            // player before loadMenuResources opens a new one, so only one player is ever open.
            // Then the main menu follows.
            case 11112:


                if (game.soundFlag == 0) {
                                try {
                                    musicPlayer.stop();
                                } catch (Exception e) {
                                }
                        }
                progress = 0;
                releaseImages();
                loadMenuResources();
                MatchstickWars.screenId = 2;
                break;
            case 999:
                drawLoading(g);
                break;

            // Main menu: the highlighted row is mainMenuSelection, and music restarts on each
            // paint while sound is on.
            case 2:
              if (game.soundFlag == 0) {
                                try {
                                    musicPlayer.start();
                                } catch (Exception e) {
                                }
                        }
                g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                for (int i = 0; i < mainMenuItems.length; i++) {

                    if (i != mainMenuSelection) {
                        game.textRenderer.setMode(TextRenderer.NORMAL);
                    } else {
                        game.textRenderer.setMode(TextRenderer.HIGHLIGHT);
                    }

                    // Rows are 20 px apart from y = 114, so item 3, "Top Score", is drawn at y =
                    // 174.
                    game.textRenderer.drawText(g, mainMenuItems[i], 60, 110 + i * 20 + 4, Graphics.LEFT | Graphics.TOP);
                }
                break;

            // Shows the background only; fire on this screen moves to the submit prompt, screen
            // 13, in keyPressed.
            case 9:

                g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

                break;
            // Shows the background only; handleSelect moves from here to the submit prompt, screen
            // 13.
            case 910:

                g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

                break;

            // Submit prompt. "*" or the left soft key opens the name form with awaitingName set.
            // "#" or the right soft key records the score locally and returns to the main menu.
            // Fire is ignored on this screen.
            case 13:

                g.setColor(0, 0, 0);
                g.fillRect(0, 0, game.screenWidth, game.screenHeight);
                g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

                textLines = new String[]{"Submit your score",
                    "to compete with",
                    "gamers from all",
                    "around the globe",
                    "(This feature",
                    "will depend on",
                    "carrier networks",
                    "and handset",
                    "compatibility.)"
                };
                // Nine lines with nine per page make a single page, so no arrows are drawn.
                drawPagedText(g, textLines, 137, 100, 9, 15, 1);



                g.setColor(0, 0, 0);
                g.fillRect(0, game.screenHeight + 20 - 15, game.screenWidth, 15);
                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, "Yes(*)", 5, game.screenHeight + 20 - 15 + 3, Graphics.TOP | Graphics.LEFT);
                game.textRenderer.drawText(g, "No(#)", game.screenWidth - 5, game.screenHeight + 20 - 15 + 3, Graphics.TOP | Graphics.RIGHT);



                break;
            // Entered from a paused battle: the menu resources load, item 0 becomes "Continue" and
            // resumed is set, so choosing it or screen 20 goes back into the same battle.
            case 15:
                drawLoading(g);
                loadMenuResources();
                mainMenuItems[0] = "Continue";
                resumed = true;
                pauseMenuSelection = 0;
                MatchstickWars.screenId = 2;
                nextScreen = 0;

                game.display.setCurrent(game.menu);
                break;
            // After a battle ends: resources are swapped, item 0 becomes "Play Again" and the
            // submit prompt is shown.
            case 16:
                drawLoading(g);
                releaseImages();
                loadMenuResources();
                mainMenuItems[0] = "Play Again";
                MatchstickWars.screenId = 13;
                nextScreen = 0;

                game.display.setCurrent(game.menu);
                break;
            // Unlike the neighbouring cases, the loading text is drawn after the resources are
            // reloaded; the background-only screen 9 follows.
            case 17:
                releaseImages();
                loadMenuResources();

                drawLoading(g);

                mainMenuItems[0] = "Play Again";

                nextScreen = 0;
                MatchstickWars.screenId = 9;

                game.display.setCurrent(game.menu);
                break;
            // Like case 17, but the next screen is 910, which handleSelect turns into the submit
            // prompt.
            case 9999:
                drawLoading(g);
                releaseImages();
                loadMenuResources();
                mainMenuItems[0] = "Play Again";
                nextScreen = 0;
                MatchstickWars.screenId = 910;
                game.display.setCurrent(game.menu);
                break;
            // Country picker. The strip shows 15 letters: while countryIndex is below 15 these are
            // a to o with the current one highlighted; beyond that the strip shifts so the current
            // letter sits in the last slot.
            case 99999:

                TextRenderer.drawStyled(g,"select your country",game.screenWidth/2,10,Graphics.TOP | Graphics.LEFT ,0,TextRenderer.HIGHLIGHT);
                TextRenderer.drawStyled(g,"{",10,30,Graphics.TOP | Graphics.LEFT ,0,TextRenderer.HIGHLIGHT);
                TextRenderer.drawStyled(g,"}",game.screenWidth-10,30,Graphics.TOP | Graphics.LEFT ,0,TextRenderer.HIGHLIGHT);
                for(int i=0;i<15;i++){
                    if(countryIndex<15){
                        if(i==countryIndex)
                            TextRenderer.drawStyled(g,alphabet[i],18+i*10+32,30,Graphics.TOP | Graphics.LEFT ,0,TextRenderer.HIGHLIGHT);
                        else
                            TextRenderer.drawStyled(g,alphabet[i],18+(i)*10+32,30,Graphics.TOP | Graphics.LEFT ,0,TextRenderer.NORMAL);
                    }else{
                        // For example, with countryIndex 20 slot i shows alphabet[i + 6], so the
                        // strip runs from g to u and slot 14 highlights u, index 20.
                        if(i==14)
                            TextRenderer.drawStyled(g,alphabet[i+(countryIndex-14)],18+i*10+32,30,Graphics.TOP | Graphics.LEFT ,0,TextRenderer.HIGHLIGHT);
                        else
                            TextRenderer.drawStyled(g,alphabet[i+(countryIndex-14)],18+i*10+32,30,Graphics.TOP | Graphics.LEFT ,0,TextRenderer.NORMAL);
                    }

                }
                // Entries of the current letter's row, 10 px apart from y = 50, with countryOption
                // highlighted.
                for(int i=0;i<countries[countryIndex].length;i++){
                    if(i==countryOption)
                        TextRenderer.drawStyled(g,countries[countryIndex][i],game.screenWidth/2,50+i*10,Graphics.TOP | Graphics.LEFT ,0,TextRenderer.HIGHLIGHT);
                    else
                        TextRenderer.drawStyled(g,countries[countryIndex][i],game.screenWidth/2,50+(i)*10,Graphics.TOP | Graphics.LEFT ,0,TextRenderer.NORMAL);
                }
                break;
            case 18:
                drawLoading(g);
                releaseImages();
                loadMenuResources();
                mainMenuItems[0] = "Continue";
                nextScreen = 0;
                MatchstickWars.screenId = 13;

                game.display.setCurrent(game.menu);
                break;
            case 19:
                drawLoading(g);
                releaseImages();
                loadMenuResources();
                mainMenuItems[0] = "Play Again";
                nextScreen = 0;
                MatchstickWars.screenId = 13;
                game.display.setCurrent(game.menu);
                break;
            // Story screen for a new game; if the menu came from a paused battle, the display goes
            // straight back to the battle.
            case 20:
                if (!resumed) {
                    if (game.soundFlag == 0) {
                                try {
                                    musicPlayer.start();
                                } catch (Exception e) {
                                }
                        }
                    g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

                    textLines = new String[]{"From the ashes of the",
                        "past, the 'Flame Wars'",
                        "have erupted yet again.",
                        "Lead valiant commander",
                        "Torch into battle against",
                        "the insidious Captain",
                        "Arson in an epic war",
                        "that could either end",
                        "in a scorching success",
                        "or go out in a blaze",
                        "of glory."
                    };
                    // Eleven lines with thirteen per page make one page.
                    drawPagedText(g, textLines, 137, 120, 13, 13, 1);
                } else {

                    nextScreen = 2;

                    game.display.setCurrent(game.battle);
                }
                break;
            // Instructions, titled with the menu's own item text; "#" or select returns to the
            // main menu.
            case 21:

                if (game.soundFlag == 0) {
                                try {
                                    musicPlayer.start();
                                } catch (Exception e) {
                                }
                        }
                g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, mainMenuItems[1], 137, 80, Graphics.TOP | Graphics.HCENTER);
                g.setColor(0, 0, 0);
                g.fillRect(0, game.screenHeight + 20 - 15, game.screenWidth, 15);
                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, "Back(#)", game.screenWidth, game.screenHeight + 20 - 15 + 3, Graphics.TOP | Graphics.RIGHT);

                textLines = new String[]{"Press '0' to",  "activate/deactivate", "menu. Once the menu", "is activated, you can", "select your choice of", "weapon, angle and power", "by using LEFT/4-RIGHT/6", "-UP/2-DOWN/8 keys. ", "Press Joystick/5 to", "shoot at the enemy."
                };
                // Ten lines with thirteen per page make one page.
                drawPagedText(g, textLines, 137, 110, 13, 15, 1);

                break;
            // Top score table: a grey panel with six alternating stripes, black at y = 115, 155
            // and 195 and dark grey at 135, 175 and 215, a header in the first and five rank and
            // score rows from y = 139.
            case 23: {

              if (game.soundFlag == 0) {
                                try {
                                    musicPlayer.start();
                                } catch (Exception e) {
                                }
                        }
                g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, mainMenuItems[3], 137, 80, Graphics.TOP | Graphics.HCENTER);


                g.setColor(153, 153, 153);
                g.fillRect(65, 105, 150, 150);


                for (int i = 0; i < 3; i++) {
                    g.setColor(0, 0, 0);
                    g.fillRect(75, 115 + i * 40, 130, 20);
                }


                for (int i = 0; i < 3; i++) {
                    g.setColor(0x5b, 0x5b, 0x5b);
                    g.fillRect(75, 115 + i * 40 + 20, 130, 20);
                }
                int y = 115+24;

                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, "Rank", 80, 115+5, Graphics.TOP|Graphics.LEFT);
                game.textRenderer.drawText(g, "Score", 80+40, 115+5, Graphics.TOP|Graphics.LEFT);
                // The loop stops one short of the array length, so slots 0 to 4 are listed; slot 5
                // holds the latest player's score.
                for (int i = 0; i < entryScores.length-1; i++) {
                    game.textRenderer.drawText(g, "" + (i + 1), 80+10, y+3, Graphics.TOP|Graphics.LEFT);
                    game.textRenderer.drawText(g, "" + entryScores[i], 80+40, y+3, Graphics.TOP|Graphics.LEFT);
                    y+=20;
                }

                g.setColor(0, 0, 0);
                g.fillRect(0, game.screenHeight + 20 - 15, game.screenWidth, 15);
                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, "Back(#)", game.screenWidth, game.screenHeight + 20 - 15 + 3, Graphics.TOP | Graphics.RIGHT);

                break;
            }

            // Notice before the global scorecard: "*", fire or the left soft key starts the fetch
            // through handleSelect, and "#" goes back.
            case 24:

              if (game.soundFlag == 0) {
                                try {
                                    musicPlayer.start();
                                } catch (Exception e) {
                                }
                        }
                g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, mainMenuItems[4], 137, 80, Graphics.TOP | Graphics.HCENTER);

                textLines = new String[]{"Retrieval of", "Global Scorecard", "will depend on",
                "carrier networks", "and handset", "compatibility"};
                // Six lines with ten per page make one page.
                drawPagedText(g, textLines, 137, 150, 10, 15, 1);


                g.setColor(0, 0, 0);
                g.fillRect(0, game.screenHeight + 20 - 15, game.screenWidth, 15);
                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, "Continue(*)", 5, game.screenHeight + 20 - 15 + 3, Graphics.TOP | Graphics.LEFT);
                game.textRenderer.drawText(g, "Back(#)", game.screenWidth - 5, game.screenHeight + 20 - 15 + 3, Graphics.TOP | Graphics.RIGHT);

                break;
            // Global scorecard, built from rankLines, scoreLines and playerRank as fetchScoreboard
            // filled them; up and down scroll it by scrollOffset.
            case 255: {

              if (game.soundFlag == 0) {
                                try {
                                    musicPlayer.start();
                                } catch (Exception e) {
                                }
                        }
                g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);


                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, mainMenuItems[4], 137, 80, Graphics.TOP | Graphics.HCENTER);


                g.setColor(153, 153, 153);
                g.fillRect(65, 105, 150, 150);


                for (int i = 0; i < 2; i++) {
                    g.setColor(0, 0, 0);
                    g.fillRect(75, 110+ i * 40+40, 130, 20);
                }


                for (int i = 0; i < 3; i++) {
                    g.setColor(0x5b, 0x5b, 0x5b);
                    g.fillRect(75, 110 + i * 40 + 20, 130, 20);
                }


                int y = 110+24;
                int endRow = 0;
                int i = 0;

                game.textRenderer.setMode(TextRenderer.NORMAL);
                // the player's own rank line takes the first row when present
                if (playerRank != null) {
                    game.textRenderer.drawText(g, playerRank, 75 + 5, 110 + 5, Graphics.TOP | Graphics.LEFT);

                    i = 1;
                    endRow = 6;
                } else {

                    endRow = 5;
                }

                // The offset goes up to 5, so the highest score index read is 10, the last of the
                // eleven scoreLines.
                for (int k = 1; i < endRow; i++, k++) {

                    game.textRenderer.drawText(g, rankLines[i + scrollOffset].toString(), 80, y+3, Graphics.TOP|Graphics.LEFT);

                    game.textRenderer.drawText(g, scoreLines[k + scrollOffset].toString(), 80+95, y+3, Graphics.TOP|Graphics.RIGHT);
                    y+=20;
                }


                // "{" marks rows above and "}" marks rows below, drawn at the same point with
                // opposite anchors.
                if(scrollOffset>0)
                    game.textRenderer.drawText(g, "{", 140, game.screenHeight-12, Graphics.BOTTOM | Graphics.HCENTER);
                if(scrollOffset<5)
                    game.textRenderer.drawText(g, "}", 140, game.screenHeight-12, Graphics.TOP | Graphics.HCENTER);
                g.setColor(0, 0, 0);
                g.fillRect(0, game.screenHeight + 20 - 15, game.screenWidth, 15);
                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, "Back(#)", game.screenWidth-5, game.screenHeight + 20 - 15 + 3, Graphics.TOP | Graphics.RIGHT);
                break;
            }

            // The about screen, titled with menu item 5; "#" or select returns to the main menu.
            case 25:

                g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, mainMenuItems[5], 137, 80, Graphics.TOP | Graphics.HCENTER);
                textLines = new String[]{"Did you know that Fugu",
                    "is a fatal delicacy?",
                    "Now experience the",
                    "same heart pounding",
                    "but yet deliciously",
                    "prepared menu of games",
                    "@ www.tidewatergames.example.",
                    "What are you waiting",
                    "for? Get Hooked!"
                };
                drawPagedText(g, textLines, 137, 140, 9, 15, 1);

                g.setColor(0, 0, 0);
                g.fillRect(0, game.screenHeight + 20 - 15, game.screenWidth, 15);
                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, "Back(#)", game.screenWidth, game.screenHeight + 20 - 15 + 3, Graphics.TOP | Graphics.RIGHT);

                break;

            // Exit: stops the music when sound is on, then lets the MIDlet clean up and tells the
            // platform it has ended.
            case 26:
                if (game.soundFlag == 0) {
                                try {
                                    musicPlayer.stop();
                                } catch (Exception e) {
                                }
                        }
                game.destroyApp(false);
                game.notifyDestroyed();
                break;

            // Pause menu, rows 20 px apart from y = 134 at x = 17; handleSelect acts on
            // pauseMenuSelection.
            case 100:

                if (game.soundFlag == 0) {
                                try {
                                    musicPlayer.start();
                                } catch (Exception e) {
                                }
                        }
                g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                for (int i = 0; i < pauseMenuItems.length; i++) {

                    if (i != pauseMenuSelection) {
                        game.textRenderer.setMode(TextRenderer.NORMAL);
                    } else {
                        game.textRenderer.setMode(TextRenderer.HIGHLIGHT);
                    }

                    game.textRenderer.drawText(g, pauseMenuItems[i], 17, 130 + i * 20 + 4, Graphics.LEFT | Graphics.TOP);
                }

                break;


            // Three boxes with fixed text. The selected box is filled red, then all three are
            // outlined in white after the text is drawn. Up and down cycle selectedBox.
            case 7777:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 240, 320);
                g.setColor(255, 0, 0);

                switch (selectedBox) {
                    case 0:
                        g.fillRect(5, 10, game.screenWidth - 10, 60);

                        break;
                    case 1:
                        g.fillRect(5, 90, game.screenWidth - 10, 60);
                        break;
                    case 2:
                        g.fillRect(5, 170, game.screenWidth - 10, 20);
                        break;
                }

                game.textRenderer.setMode(TextRenderer.NORMAL);
                game.textRenderer.drawText(g, "Thoi gian su dung da het,", game.screenWidth / 2, 25, Graphics.TOP | Graphics.HCENTER);
                game.textRenderer.drawText(g, "de choi tiep hay bam vao", game.screenWidth / 2, 35, Graphics.TOP | Graphics.HCENTER);
                game.textRenderer.drawText(g, "day de gui tin nhan kich,", game.screenWidth / 2, 45, Graphics.TOP | Graphics.HCENTER);
                game.textRenderer.drawText(g, "hoat.", game.screenWidth / 2, 55, Graphics.TOP | Graphics.HCENTER);
                game.textRenderer.drawText(g, "Nhap ma so vao day de tiep", game.screenWidth / 2, 115, Graphics.TOP | Graphics.HCENTER);
                game.textRenderer.drawText(g, "tuc choi", game.screenWidth / 2, 125, Graphics.TOP | Graphics.HCENTER);
                game.textRenderer.drawText(g, "Thoat", game.screenWidth / 2, 175, Graphics.TOP | Graphics.HCENTER);





                g.setColor(255, 255, 255);

                g.drawRect(5, 10, game.screenWidth - 10, 60);
                g.drawRect(5, 90, game.screenWidth - 10, 60);
                g.drawRect(5, 170, game.screenWidth - 10, 20);
                break;
        }
        // Blanks the strip below y = 320 that the per-screen drawing can reach.
        g.setColor(0, 0, 0);
        g.fillRect(0, 320, 240, 50);
    }

    /**
     * Requests a repaint of the same fixed area that paint clears.
     */
    public final void refresh() {

        repaint(0, 0, 320, 320);
    }

    /**
     * Maps the key to a game action first. Up, down, left, right and fire are handled per screen,
     * and any other key falls to default, where the soft keys, "*" and "#" are matched by raw
     * code. A key that the handset maps to a game action never reaches those raw-code checks.
     */
    public final void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
            case UP:
            {
                if (MatchstickWars.screenId == 2) {
                    // With seven items, pressing up at 0 gives 0 + 6 = 6, the last item.
                    mainMenuSelection = (mainMenuSelection <= 0) ? (mainMenuSelection + (mainMenuItems.length - 1)) : (mainMenuSelection - 1);
                    return;
                } else if (MatchstickWars.screenId == 100) {
                    pauseMenuSelection = (pauseMenuSelection <= 0) ? (pauseMenuSelection + (pauseMenuItems.length - 1)) : (pauseMenuSelection - 1);
                    return;
                }
                else if (MatchstickWars.screenId == 99999) {
                                       countryOption = (countryOption <= 0) ? (countryOption + (countries[countryIndex].length-1)):(countryOption- 1);
                                       return;
                                  }
                else if (MatchstickWars.screenId == 255) {
                    // At offset 0 up does nothing on the scorecard.
                    if(scrollOffset>0)
                    {
                        scrollOffset--;
                        return;
                    }
                }

                else if (MatchstickWars.screenId == 7777) {
                    if(selectedBox>0)
                        selectedBox--;
                    else
                        selectedBox=2;
                    return;
                }
                else if (MatchstickWars.screenId == 210 || MatchstickWars.screenId == 21 || MatchstickWars.screenId == 212 || MatchstickWars.screenId == 213 || MatchstickWars.screenId == 214) {
                    pageIndex--;
                    return;
                }

                break;
            }
            case DOWN: {
                if (MatchstickWars.screenId == 2) {
                    mainMenuSelection = (mainMenuSelection >= mainMenuItems.length - 1) ? 0 : (mainMenuSelection + 1);
                    return;
                } else if (MatchstickWars.screenId == 100) {
                    pauseMenuSelection = (pauseMenuSelection >= pauseMenuItems.length - 1) ? 0 : (pauseMenuSelection + 1);
                    return;
                }
                else if (MatchstickWars.screenId == 255) {
                    // Down stops at offset 5, which keeps the scorecard's highest index at 10.
                    if(scrollOffset<5)
                    {scrollOffset++;
                    return;
                }
                }
                else if (MatchstickWars.screenId == 99999) {
                                       countryOption = (countryOption >= countries[countryIndex].length-1) ?0:(countryOption + 1);
                                       return;
                                   } else if (MatchstickWars.screenId == 7777) {
                    if(selectedBox<2)
                        selectedBox++;
                    else
                        selectedBox=0;
                    return;
                }
                else if (MatchstickWars.screenId == 210 || MatchstickWars.screenId == 21 || MatchstickWars.screenId == 212 || MatchstickWars.screenId == 213 || MatchstickWars.screenId == 214) {
                    pageIndex++;
                    return;
                }
                break;
            }
            case RIGHT:
            {
                if (MatchstickWars.screenId == 99999) {
                    // Going right from z (25) wraps to a (0), and the entry resets, because the
                    // new row may be shorter.
                    countryIndex = (countryIndex >= 25) ? (0):(countryIndex+1);
                    countryOption=0;
                    return;
                }
                break;
            }
            case LEFT: {
                if(MatchstickWars.screenId == 99999) {
                    // Going left from a (0) gives 0 + 25, which is z.
                    countryIndex = (countryIndex <= 0) ? (countryIndex+25):(countryIndex- 1);
                    countryOption=0;
                    return;
                }
                break;
            }

            case FIRE: {
                // Fire selects on every screen except 7, 9, 10, 11 and 13; on screen 9 it opens
                // the submit prompt instead.
                if (MatchstickWars.screenId != 10 && MatchstickWars.screenId != 7 && MatchstickWars.screenId != 13 && MatchstickWars.screenId != 11 && MatchstickWars.screenId != 9) {
                    handleSelect();
                    return;
                } else if (MatchstickWars.screenId == 9) {
                    MatchstickWars.screenId = 13;
                    game.display.setCurrent(game.menu);
                    return;
                }
                break;
            }
            default:

                // left soft key codes vary by handset
                if (keyCode == -21 || keyCode == Canvas.KEY_STAR || keyCode == 21 || keyCode == -6) {
                    if (MatchstickWars.screenId == 11) {
                        awaitingName = true;
                        game.display.setCurrent(game.scoreForm);
                    } else if (MatchstickWars.screenId == 13) {
                        awaitingName = true;
                        game.display.setCurrent(game.nameForm);
                    }
                    if (MatchstickWars.screenId != 10 && MatchstickWars.screenId != 7 && MatchstickWars.screenId != 13 && MatchstickWars.screenId != 11) {
                        handleSelect();
                    }
                }
                // right soft key codes vary by handset
                if (keyCode == -22 || keyCode == Canvas.KEY_POUND || keyCode == 22 || keyCode == -7) {
                    // Back from the info screens to the main menu.
                    if (MatchstickWars.screenId == 24 || MatchstickWars.screenId == 21 || MatchstickWars.screenId == 23 || MatchstickWars.screenId == 25 || MatchstickWars.screenId == 255) {
                        MatchstickWars.screenId = 2;
                        return;
                    } else if (MatchstickWars.screenId == 101) {
                        // Declining sound at the prompt sets the label and flag before the intro
                        // plays, so the intro screen never starts the music.
                        mainMenuItems[2]="Sound Off";
                        game.soundFlag=1;
                        MatchstickWars.screenId = 1;
                        return;
                    } else if (MatchstickWars.screenId == 13) {
                        // Declining submission keeps the score in slot 5 and saves the name form
                        // only when the score reaches at least one of the five stored scores.
                        awaitingName = false;
                        entryScores[5] = game.battle.score;
                        // The checks are joined by "or", so any score at least as large as the
                        // smallest stored one qualifies; with stored scores 50, 40, 30, 20 and 10,
                        // a score of 15 passes on the last check.
                        if(game.battle.score>=entryScores[0] || game.battle.score>=entryScores[1]|| game.battle.score>=entryScores[2] || game.battle.score>=entryScores[3]|| game.battle.score>=entryScores[4])
                        {
                        entryScores[5] = game.battle.score;
                        entryNames[5] = game.nameForm.name;
                        game.nameForm.save();
                        }
                        MatchstickWars.screenId = 2;
                        game.display.setCurrent(game.menu);
                    }

                }


                break;
        }
    }

    /**
     * Acts on the current screen: returns to the main menu, runs a menu or pause choice, starts a
     * scorecard fetch or submission, or confirms a country. It always ends by resetting the scroll
     * and page, so the next screen starts at its top.
     */
    private void handleSelect() {

        // Info and scorecard screens go back to the main menu.
        if (MatchstickWars.screenId == 23 || MatchstickWars.screenId == 21 || MatchstickWars.screenId == 25 || MatchstickWars.screenId == 211 || MatchstickWars.screenId == 212 || MatchstickWars.screenId == 213 || MatchstickWars.screenId == 214 || MatchstickWars.screenId == 255) {
            MatchstickWars.screenId = 2;

        } else if (MatchstickWars.screenId == 101) {
            MatchstickWars.screenId = 1;
        }  else if (MatchstickWars.screenId == 1) {
            MatchstickWars.screenId = 11112;
        }  else if (MatchstickWars.screenId == 20) {
            MatchstickWars.screenId = 7778;
        } else if (MatchstickWars.screenId == 2) {
            // Item 0 dispatches on its current label and item 2 toggles sound. Any other item
            // opens screen 20 + selection: 1 opens 21 (instructions), 3 opens 23 (top score), 4
            // opens 24 (global), 5 opens 25 (about) and 6 opens 26 (exit).
            if (mainMenuSelection > 0) {
                if (mainMenuSelection == 2) {
                    if (mainMenuItems[2].equals("Sound On")) {
                        mainMenuItems[2] = "Sound Off";
                            try {
                                musicPlayer.stop();
                            } catch (Exception e) {
                            }
                        game.soundFlag = 1;
                    } else if (mainMenuItems[2].equals("Sound Off")) {
                        mainMenuItems[2] = "Sound On";
                            try {
                                musicPlayer.start();
                            } catch (Exception e) {
                            }
                        game.soundFlag = 0;
                    }
                } else {
                    MatchstickWars.screenId = 20 + mainMenuSelection;
                }



            } else {
                // Only one of the three labels can match at a time. "Play Again" clears resumed so
                // that screen 20 shows the story and starts a fresh battle.
                if (mainMenuItems[0].equals("Play Again")) {
                    resumed = false;
                    MatchstickWars.screenId = 20;
                    game.display.setCurrent(game.menu);
                }
                if (mainMenuItems[0].equals("Start Game")) {
                    MatchstickWars.screenId = 20;
                    game.display.setCurrent(game.menu);
                }

                // Continue stops the menu music and resumes the existing battle rather than
                // resetting it.
                if (mainMenuItems[0].equals("Continue")) {
                    if (game.soundFlag == 0) {
                                try {
                                    musicPlayer.stop();
                                } catch (Exception e) {
                                }
                        }
                    game.battle.finished = false;
                    game.battle.resume();
                    nextScreen = 2;
                    game.display.setCurrent(game.battle);
                }


            }
        } else if (MatchstickWars.screenId == 24) {
            // the request waits in a thread of its own, not in the key handler; a second one waits for the first
            new Thread() {
                public void run() {
                    synchronized (MenuCanvas.class) {
                        // The score column is re-created before each fetch, because
                        // fetchScoreboard only appends to it.
                        scoreLines=new StringBuffer[11];
                            for(int i=0;i<scoreLines.length;i++)
                                scoreLines[i]=new StringBuffer("");
                        rankLines = fetchScoreboard();
                    }
                }
            }.start();

        }
        else if (MatchstickWars.screenId == 240) {

            // When parseEntries has reached the last entry it switches to 255; this redirect to 24
            // and the recursive handleSelect start the fetch branch, which moves to 255 again once
            // its rows are ready.
            submitScore();
            if (MatchstickWars.screenId == 255) {
                // the scorecard shows the table with the player's new rank
                MatchstickWars.screenId = 24;
                handleSelect();
            }
         }
         else if (MatchstickWars.screenId == 100) {

            // Pause choices: 0 returns to the battle, 1 goes to the story screen for a new game, 2
            // to the main menu, and 3 exits through screen 26.
            switch (pauseMenuSelection) {
                case 0:
                    if (game.soundFlag == 0) {
                                try {
                                    musicPlayer.stop();
                                } catch (Exception e) {
                                }
                        }
                    nextScreen = 2;
                    game.display.setCurrent(game.battle);
                    break;
                case 1:
                    // Clearing resumed makes screen 20 show the story instead of jumping back into
                    // the paused battle.
                    resumed = false;
                    MatchstickWars.screenId = 20;
                    game.display.setCurrent(game.menu);
                    break;
                case 2:

                    MatchstickWars.screenId = 2;
                    game.display.setCurrent(game.menu);
                    break;
                case 3:
                    MatchstickWars.screenId = 26;
                    break;
            }
        }
        else if (MatchstickWars.screenId == 910) {
            MatchstickWars.screenId = 13;
            game.display.setCurrent(game.menu);

        }
        else if (MatchstickWars.screenId == 99999) {
                        // Confirming a country stores it on the name form and records the score as
                        // the decline path does; with awaitingName set, the score form is filled
                        // and shown, otherwise the player returns to the main menu.
                        game.nameForm.country=countries[countryIndex][countryOption];
                        entryScores[5] = game.battle.score;
                       if(game.battle.score>=entryScores[0] || game.battle.score>=entryScores[1]|| game.battle.score>=entryScores[2] || game.battle.score>=entryScores[3]|| game.battle.score>=entryScores[4])
                        {
                        entryScores[5] = game.battle.score;
                        entryNames[5] = game.nameForm.name;
                        game.nameForm.save();
                        }
                        if (awaitingName){
                            MatchstickWars.screenId = 11;
                            ScoreForm form = game.scoreForm;

                            form.name = game.nameForm.name;
                            form.score = game.battle.score;
                            form.mode = 1;
                            form.cursor = 0;

                            // The form shows a summary of name, email, country and score, followed
                            // by a waiting line.
                            form.append("Name: " + form.name + "\nEmail: " + game.nameForm.email+"\nCountry: "+game.nameForm.country+"\nScore: " + form.score + "\n");
                            form.append("Submitting your score please wait...");

                            game.display.setCurrent(game.scoreForm);
                        }else{
                            MatchstickWars.screenId = 2;
                            game.display.setCurrent(game.menu);
                        }
       }

        // These run after every branch, including ones that just changed the screen, so the new
        // screen starts unscrolled and on its first page.
        scrollOffset = 0;
        pageIndex = 0;

    }

    /**
     * A black screen with centred "LOADING..." text, used while resources are swapped.
     */
    private void drawLoading(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, game.screenWidth, game.screenHeight);
        g.setColor(255, 255, 255);
        g.drawString("LOADING...", game.screenWidth / 2, game.screenHeight / 2 - 15, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Draws one page of textLines, centred at px, with lines gap px apart from py, clamping
     * pageIndex into 1..pageCount and drawing "}" or "{" arrows when there are more pages below or
     * above.
     */
    private void drawPagedText(Graphics g, String textLines[], int px, int py, int pageLines, int gap, int mode) {

        // pageCount is the ceiling of lines over pageLines: 10 lines at 4 per page give 10 / 4 + 1
        // = 3 pages.
        if (textLines.length % pageLines == 0) {
            pageCount = textLines.length / pageLines;

        } else {
            pageCount = textLines.length / pageLines + 1;

        }

        if (pageIndex < 1) {
            pageIndex = 1;

        }
        if (pageIndex > pageCount) {
            pageIndex = pageCount;

        }



        game.textRenderer.setMode(TextRenderer.NORMAL);
        // Page p covers indices (p − 1) × pageLines up to p × pageLines − 1; with 4 per page, page
        // 2 draws indices 4 to 7 at offsets 0 to 3.
        for (int i = (pageIndex * pageLines - pageLines); i < pageIndex * pageLines; i++) {

            game.textRenderer.drawText(g, textLines[i], px, py + (i - pageIndex * pageLines + pageLines) * gap, Graphics.TOP | Graphics.HCENTER);
            // Setting i past the end stops the loop after the last line on a partial last page;
            // with 10 lines, page 3 draws indices 8 and 9 only.
            if (i == (textLines.length - 1)) {
                i = 100;
            }
        }
        // The first page shows only "}", the last only "{", and middle pages both; a single page
        // shows neither.
        if (pageIndex == 1 && pageCount != 1) {
            game.textRenderer.drawText(g, "}", 90, game.screenHeight - 12, Graphics.TOP | Graphics.HCENTER);
        } else if (pageIndex == pageCount && pageCount != 1) {
            game.textRenderer.drawText(g, "{", 90, game.screenHeight - 12, Graphics.BOTTOM | Graphics.HCENTER);
        } else if (pageCount > 1) {
            game.textRenderer.drawText(g, "}", 90, game.screenHeight - 12, Graphics.TOP | Graphics.HCENTER);
            game.textRenderer.drawText(g, "{", 90, game.screenHeight - 12, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }


    // Entries are delimited as name@score/name*score~name^score(name)score!name#score%name&score[$text]
    final void parseScoreData(String text) {
        // Each field is cut out between fixed marker characters. A missing marker or a non-numeric
        // score throws, which is printed, and the slots filled before the failure keep their new
        // values.
        try {
            entryNames[0] = text.substring(0, text.indexOf('@'));
            entryScores[0] = Integer.parseInt(text.substring(text.indexOf('@') + 1, text.indexOf('/')));
            entryNames[1] = text.substring(text.indexOf('/') + 1, text.indexOf('*'));
            entryScores[1] =Integer.parseInt(text.substring(text.indexOf('*') + 1, text.indexOf('~')));
            entryNames[2] = text.substring(text.indexOf('~') + 1, text.indexOf('^'));
            entryScores[2] = Integer.parseInt(text.substring(text.indexOf('^') + 1, text.indexOf('(')));
            entryNames[3] = text.substring(text.indexOf('(') + 1, text.indexOf(')'));
            entryScores[3] =  Integer.parseInt(text.substring(text.indexOf(')') + 1, text.indexOf('!')));
            entryNames[4] = text.substring(text.indexOf('!') + 1, text.indexOf('#'));
            entryScores[4] = Integer.parseInt(text.substring(text.indexOf('#') + 1, text.indexOf('%')));
            entryNames[5] = text.substring(text.indexOf('%') + 1, text.indexOf('&'));
            // With a '$' section, the sixth score ends at '$' and the remainder is extra text;
            // without one, the score runs to the end of the text.
            if(text.indexOf("$")!=-1){
            entryScores[5] = Integer.parseInt(text.substring(text.indexOf('&') + 1, text.indexOf('$')));
            game.extraText= text.substring(text.indexOf('$') + 1, text.length());
            }else{
                entryScores[5] = Integer.parseInt(text.substring(text.indexOf('&') + 1, text.length()));
            }

            if(text.indexOf("$")!=-1){
            // The extra text is taken again without its final character, which is parsed as
            // variant; for example, "…&10$Hi7" gives score 10, extra text "Hi" and variant 7.
            game.extraText= text.substring(text.indexOf('$') + 1, text.length()-1);
            variant=Integer.parseInt(text.substring(text.length()-1));
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // Percent-encodes a value for use in a query string.
    private static String urlEncode(String value) {
        // Encodes the value's bytes, keeping ASCII letters, digits and "-", "_", ".", "~" as they
        // are and writing every other byte as "%" plus two upper-case hex digits; a space becomes
        // "%20".
        StringBuffer out = new StringBuffer();
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Falls back to the platform's default encoding if UTF-8 is not supported.
            bytes = value.getBytes();
        }
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || b == '-' || b == '_' || b == '.' || b == '~') {
                out.append((char) b);
            } else {
                String hex = Integer.toHexString(b).toUpperCase();
                out.append('%');
                // toHexString gives a single digit for bytes below 16, so 10 becomes "a",
                // upper-cased to "A" and padded to "%0A".
                if (hex.length() < 2) {
                    out.append('0');
                }
                out.append(hex);
            }
        }
        return out.toString();
    }

    /**
     * Sends name, email, score and country as a GET request, reads the whole reply into
     * responseText and hands it to parseEntries, which may switch to the scorecard. Any failure is
     * printed and sends the player to the main menu.
     */
    private void submitScore() {
        InputStream stream = null;

        try
        {
          // A missing name or email is sent as an empty value.
          if(game.nameForm.inputs[0]!=null && game.nameForm.inputs[0]!="")
                playerName = game.nameForm.inputs[0];
            else
                playerName="";
            if(game.nameForm.inputs[1]!=null && game.nameForm.inputs[1]!="")
                playerEmail = game.nameForm.inputs[1];
            else
                playerEmail="";
            responseText = "";
            requestUrl = SUBMIT_SCORE_URL + "name=" + urlEncode(playerName) + REQUEST_PARAM_DELIM + "email=" + urlEncode(playerEmail)
                    + REQUEST_PARAM_DELIM + "score=" + game.scoreForm.score + REQUEST_PARAM_DELIM + "country=" + urlEncode(game.nameForm.country);

            connection = (HttpConnection) Connector.open(requestUrl);

            stream = connection.openInputStream();

            connection.getLength();
            connection.getResponseCode();
            int ch;
            // Each byte read becomes one char, so the reply is handled as single-byte text;
            // escaped characters are rebuilt later by insertUnicodes.
            while((ch = stream.read()) != -1)
               responseText = responseText + (char)ch;
            System.out.println(responseText);
            parseEntries();

        }catch(Exception e)
        {

            e.printStackTrace();
            MatchstickWars.screenId = 2;
        }finally{
            try{
            // The connection is closed and cleared whether the request succeeded or not; the
            // stream is closed only if it was opened.
            connection.close();
            connection= null;
            System.gc();
            if (stream != null)
            stream.close();
            }catch(Exception e){

                e.printStackTrace();
            }
        }


   }
    /**
     * Requests the scoreboard with name and email, then splits the reply into rows at "~~". Within
     * a row, the characters before a '-' go to the rank row and those after it to the next
     * scoreLines slot, and a first row starting "your rank is" becomes playerRank. The rows are
     * returned and also set as rankLines.
     */
    private StringBuffer[] fetchScoreboard(){
     StringBuffer rows[] = null;
     HttpConnection conn=null;
     InputStream stream=null;
        try
        {rows = new StringBuffer[100];

            if(game.nameForm.inputs[0]!=null && game.nameForm.inputs[0]!="")
                playerName = game.nameForm.inputs[0];
            else
                playerName="";
            if(game.nameForm.inputs[1]!=null && game.nameForm.inputs[1]!="")
                playerEmail = game.nameForm.inputs[1];
            else
                playerEmail="";
            int inScore=0;
            for(int k=0;k<rows.length;k++)
                    rows[k]=new StringBuffer("");
           StringBuffer entry =  new StringBuffer("");
            String request = SUBMIT_SCORE_URL + "name=" + urlEncode(playerName) + REQUEST_PARAM_DELIM + "email=" + urlEncode(playerEmail);

            conn = (HttpConnection) Connector.open(request);

            stream = conn.openInputStream();


            int ch;
            while((ch = stream.read()) != -1)
               entry.append((char)ch);

            System.out.println(entry);
            int j=0;int scoreRow=0;
            // Only the first row is checked for the player's rank.
            boolean isRank=true;
            playerRank=null;
            // rows are separated by "~~"; text after '-' in a row is its score column
            for(int i=0;i<entry.length();i++){

               if( entry.charAt(i)=='~' && entry.charAt(i+1)=='~'){

                   if(isRank){

                   isRank=false;


                   // "your rank is" is exactly 12 characters, so a row such as "your rank is 37"
                   // still matches after being cut to 12 and trimmed.
                   String temp=rows[j].toString().substring(0, Math.min(12, rows[j].length())).trim();
                   System.out.println("temp="+temp);
                   if(temp.endsWith("your rank is")){

                       playerRank=rows[j].toString().toUpperCase();
                       System.out.println("rank="+playerRank);
                   }


                 }
                  // Skips the second '~', starts the next row and returns to collecting rank text
                  // until the next '-'.
                  i++;
                  j++;

                  inScore=0;

               }
               else{
                   if(rows[j]==null)
                       rows[j]=new StringBuffer(entry.charAt(i));
                   else if(inScore==0 || scoreRow>10){


                           if(entry.charAt(i)=='-')
                            {
                                inScore=1;
                               scoreRow++;

                            }
                            else
                           rows[j].append(entry.charAt(i));

                   }
                   else{

                       // The characters after the row's '-' are appended to the current score slot
                       // until the row ends.
                       scoreLines[scoreRow].append(entry.charAt(i));
                   }

               }
            }

        }
        catch(Exception e)
        {

            e.printStackTrace();
            // no scorecard without its rows: back to the main menu, as a failed submission goes
            if (MatchstickWars.screenId == 24)
            MatchstickWars.screenId = 2;
        }finally
            {try{
                conn.close();
                System.gc();
                // the rows are in place before the scorecard shows; Back(#) meanwhile keeps the screen it chose
                rankLines = rows;
                // The scorecard opens only if the player is still on screen 24; pressing back
                // meanwhile leaves the chosen screen in place.
                if (MatchstickWars.screenId == 24)
                MatchstickWars.screenId=255;
                if (stream != null)
                stream.close();

            }
            catch(Exception e){

                e.printStackTrace();
            }

            }

        return rows;
   }
   /**
    * Reads the entry count from the digits after '{', then splits responseText at each "~~" into
    * raw and decoded entries. Reaching the last index switches to the scorecard, which is the
    * signal handleSelect checks after submitScore.
    */
   private void parseEntries() {
        try {
            scoreCount = Integer.parseInt(responseText.substring(responseText.indexOf('{') + 1, responseText.length()));
            entryValues = new String[scoreCount];
            entryLabels = new String[scoreCount];
            for (int i = 0; responseText.indexOf(SEPARATOR) != -1; ) {
                entryValues[i] = responseText.substring(0,responseText.indexOf(SEPARATOR));

                entryLabels[i]= insertUnicodes(entryValues[i]);
                responseText = responseText.substring(responseText.indexOf(SEPARATOR) + SEPARATOR.length());
                // The index stops at count − 1, so further entries overwrite the last slot; for
                // "a~~b~~c~~{3", reaching index 2 after "b" switches screens, and "c" then fills
                // slot 2.
                if (i < scoreCount - 1) {
                    i++;

                    if (i == scoreCount - 1) {

                        MatchstickWars.screenId =255;
                        game.display.setCurrent(game.menu);

                    }
                }
            }

        } catch (Exception e) {

           e.printStackTrace();
        }
    }
   // Replaces "\\uXXXX" escapes in the text with the characters they encode.
   private String insertUnicodes(String input){
       StringBuffer result = new StringBuffer();
        // start begins at −2 so the first search starts at 0; each chunk runs from one escape to
        // the next, and text without any escape is appended whole.
        int start = -2, end = input.indexOf("\\u", start + 2);
        while (start != end) {
            if (end == -1) {
                result.append(input);
                break;
            }
            if (start < 0) {
                start = 0;
            }
            // When the text begins with an escape, end is 0, so the next escape is searched to
            // bound the first chunk.
            if (end == 0) {
                end = input.indexOf("\\u", start + 2);
            }
            if (end == -1) {
                end = 0;
            }
            String substring = input.substring(start, end);
            if (substring.indexOf("\\u") >= 0) {
                String unicodeChar = substring.substring(2, 6);
                String other = substring.substring(6, substring.length());
                result.append((char) Integer.parseInt(unicodeChar, 16));
                result.append(other);
            } else {
                result.append(substring);
            }
            start = end;
            // With no further escape, the last chunk runs to the end; start then equals end, which
            // stops the loop.
            if ((end = input.indexOf("\\u", start + 2)) == -1) {
                end = input.length();
            }
        }
        return result.toString();
   }
}
