import java.io.InputStreamReader;
import java.io.Reader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet: starts the game, holds what every screen shares, runs the frame loop and handles
 * the commands of the score and help screens.
 */
public final class Racing_N60 extends MIDlet implements CommandListener, Runnable {

    /**
     * The screen state; GameScreen lists the values.
     */
    static int state;
    Display display;
    GameScreen gameScreen;
    RacingCanvas canvas;
    /**
     * The full-screen size, taken from gameScreen before the race canvas copies it.
     */
    int width, height;
    Font baseFont, bodyFont, headingFont;
    /**
     * 0 while the sound is on.
     */
    int soundOff;
    /**
     * The race music; null if it could not be created, which its callers ignore.
     */
    Player music;
    /**
     * The text after '$' in the last table parseScores read.
     */
    String scoreTableTail;
    /**
     * Name entry for a new score: OK enters it in the top five, Back goes to the main menu.
     */
    TextBox submitScreen;
    ScoreboardForm scoreboardForm;
    Form helpForm;
    /**
     * Base URL of the score server, from the Score-Server-URL property; null means no server.
     */
    private String serverUrl;
    private boolean running;
    private final Command okCommand = new Command("OK", Command.OK, 1);
    private final Command backCommand = new Command("Back", Command.BACK, 1);

    /**
     * Sets everything up on the first call only; a resume keeps the game as it was.
     */
    public void startApp() {
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        baseFont = Font.getDefaultFont();
        bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        headingFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        gameScreen = new GameScreen(this);
        // GameScreen is a full-screen canvas, so its size is the screen's.
        width = gameScreen.getWidth();
        height = gameScreen.getHeight();
        canvas = new RacingCanvas(this);
        try {
            music = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String progress = read("progress");
        if (progress != null) {
            gameScreen.highestUnlockedRace = Integer.parseInt(progress);
        }
        String table = read("scores");
        if (table != null) {
            gameScreen.parseScores(table);
        }
        serverUrl = getAppProperty("Score-Server-URL");

        submitScreen = new TextBox("Enter your name", "", 10, TextField.ANY);
        submitScreen.addCommand(okCommand);
        submitScreen.addCommand(backCommand);
        submitScreen.setCommandListener(this);
        scoreboardForm = new ScoreboardForm("Global Scorecard");
        scoreboardForm.append("Connecting...");
        scoreboardForm.addCommand(backCommand);
        scoreboardForm.setCommandListener(this);
        helpForm = new Form("Help");
        helpForm.addCommand(backCommand);
        helpForm.setCommandListener(this);

        state = 0;
        display.setCurrent(gameScreen);
        running = true;
        new Thread(this).start();
    }

    public void pauseApp() {
    }

    /**
     * Ends the frame loop and stops the music.
     */
    public void destroyApp(boolean unconditional) {
        running = false;
        try {
            music.stop();
        } catch (Exception e) {
        }
    }

    /**
     * The frame loop. Every 50 ms it asks the screen that shows for a repaint, and starts the
     * fetch the scoreboard form asks for.
     */
    public void run() {
        while (running) {
            Displayable current = display.getCurrent();
            if (current == gameScreen) {
                gameScreen.advanceTick();
            } else if (current == canvas) {
                canvas.repaintScreen();
            } else if (current == scoreboardForm && scoreboardForm.mode == 1) {
                scoreboardForm.mode = 0;
                if (serverUrl != null) {
                    exchange(null, 0, scoreboardForm);
                } else {
                    showTopScore();
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * OK on the name entry puts the name and the race total into the top five, stores the table
     * and, if the player asked for it, submits the score. Back on any form goes to the main menu.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            String name = submitScreen.getString();
            int total = canvas.totalScore;
            String[] names = gameScreen.scoreNames;
            int[] scores = gameScreen.scores;
            // The entry goes above every score it equals or beats, and the fifth drops out.
            int place = 5;
            while (place > 0 && scores[place - 1] <= total) {
                place--;
            }
            for (int i = 4; i > place; i--) {
                names[i] = names[i - 1];
                scores[i] = scores[i - 1];
            }
            if (place < 5) {
                names[place] = name;
                scores[place] = total;
            }
            names[5] = name;
            scores[5] = total;
            // The form parseScores reads.
            write("scores", names[0] + "@" + scores[0] + "/" + names[1] + "*" + scores[1] + "~" + names[2] + "^" + scores[2]
                    + "(" + names[3] + ")" + scores[3] + "!" + names[4] + "#" + scores[4] + "%" + names[5] + "&" + scores[5]);
            if (gameScreen.submitPending && serverUrl != null) {
                exchange(name, total, submitScreen);
            } else {
                showTopScore();
            }
        } else {
            state = 2;
            display.setCurrent(gameScreen);
        }
    }

    /**
     * Keeps gameScreen.highestUnlockedRace for the next start.
     */
    void saveProgress() {
        write("progress", String.valueOf(gameScreen.highestUnlockedRace));
    }

    private void showTopScore() {
        state = 23;
        display.setCurrent(gameScreen);
    }

    /**
     * On a thread of its own, asks the score server for its table (name null) or submits name and
     * score to it, and gives the reply to gameScreen.parseScores. Then, reply or not, the Top
     * Score screen follows if from still shows.
     */
    private void exchange(final String name, final int score, final Displayable from) {
        new Thread() {
            public void run() {
                try {
                    String url = serverUrl + "scores";
                    if (name != null) {
                        url = serverUrl + "submit?score=" + score + "&name=" + encode(name);
                    }
                    HttpConnection connection = (HttpConnection) Connector.open(url);
                    Reader in = new InputStreamReader(connection.openInputStream(), "UTF-8");
                    StringBuffer reply = new StringBuffer();
                    for (int ch = in.read(); ch != -1; ch = in.read()) {
                        reply.append((char) ch);
                    }
                    in.close();
                    connection.close();
                    gameScreen.parseScores(reply.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (display.getCurrent() == from) {
                    showTopScore();
                }
            }
        }.start();
    }

    /**
     * URL-encodes text: letters and digits stay, every other UTF-8 byte becomes %XX.
     */
    private static String encode(String text) throws java.io.UnsupportedEncodingException {
        byte[] bytes = text.getBytes("UTF-8");
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')) {
                out.append((char) b);
            } else {
                out.append('%').append(Integer.toHexString(0x100 | b).substring(1));
            }
        }
        return out.toString();
    }

    /**
     * Keeps value as the only record of the record store called store.
     */
    private void write(String store, String value) {
        try {
            RecordStore records = RecordStore.openRecordStore(store, true);
            byte[] data = value.getBytes("UTF-8");
            if (records.getNumRecords() == 0) {
                records.addRecord(data, 0, data.length);
            } else {
                records.setRecord(1, data, 0, data.length);
            }
            records.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value write kept in the record store called store, or null if there is none.
     */
    private String read(String store) {
        try {
            RecordStore records = RecordStore.openRecordStore(store, false);
            String value = new String(records.getRecord(1), "UTF-8");
            records.closeRecordStore();
            return value;
        } catch (Exception e) {
            return null;
        }
    }
}
