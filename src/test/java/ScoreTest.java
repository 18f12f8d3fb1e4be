/*
 * Drives the game through GameHarness with raw key codes and the midlet's commands, checking the
 * static Racing_N60.state after each step and, after GameHarness.flush, which screen is current.
 * The menu tests walk the main menu, the score prompt, the name entry and the car and race lists.
 * The server tests start one ScoreServer in this JVM on a free port and point the midlet's private
 * serverUrl at it by reflection. They then compare the game's six-slot table with a fresh reply
 * from that server. Because state and the server are shared across tests, each test first sets the
 * table and state it starts from.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import javax.microedition.lcdui.Command;

import org.junit.Test;

/**
 * Menus, the score prompt, the top five and the global scorecard.
 */
public class ScoreTest {

    /**
     * Zero until serverPort() starts the server; after that it holds the port that every later
     * test and get() reuse.
     */
    private static int serverPort;

    /**
     * Every main menu item reaches its screen and comes back, Sound toggles soundOff, and
     * Start Game leads through car and race selection to the race canvas.
     */
    @Test(timeout = 20000)
    public void mainMenuItemsReachTheirScreens() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        GameScreen menu = midlet.gameScreen;
        // State is static and survives other tests, so the menu is forced into a known position:
        // main menu, only race 0 open.
        menu.highestUnlockedRace = 0;
        Racing_N60.state = 2;

        // Each -2 moves the cursor one item down and -5 selects it. Returning from a screen leaves
        // the cursor on that item, so the blocks below visit items 1 to 5 in menu order.
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertEquals("Instructions", 21, Racing_N60.state);
        menu.keyPressed(-5);
        assertEquals(2, Racing_N60.state);

        menu.keyPressed(-2);
        menu.keyPressed(-5);
        // Selecting Sound flips soundOff and relabels item 2 without leaving state 2; a second
        // select flips both back.
        assertEquals(1, midlet.soundOff);
        assertEquals("Sound Off", menu.mainMenuItems[2]);
        menu.keyPressed(-5);
        assertEquals(0, midlet.soundOff);
        assertEquals("Sound On", menu.mainMenuItems[2]);
        assertEquals(2, Racing_N60.state);

        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertEquals("Top Score", 23, Racing_N60.state);
        menu.keyPressed(-5);
        assertEquals(2, Racing_N60.state);

        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertEquals("Global Scorecard", 24, Racing_N60.state);
        // Global Scorecard is left with -7, not with -5 as the other screens are.
        menu.keyPressed(-7);
        assertEquals(2, Racing_N60.state);

        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertEquals("About", 25, Racing_N60.state);
        menu.keyPressed(-5);
        assertEquals(2, Racing_N60.state);

        // Five presses of -1 walk from About, item 5, back to Start Game, item 0.
        for (int i = 0; i < 5; i++) {
            menu.keyPressed(-1);
        }
        // A nonzero total shows that starting a game resets totalScore to 0.
        midlet.canvas.totalScore = 42;
        menu.keyPressed(-5);
        assertEquals("title song", 20, Racing_N60.state);
        assertEquals(0, midlet.canvas.totalScore);
        menu.keyPressed(-5);
        assertEquals("car selection", 200, Racing_N60.state);
        menu.keyPressed(-5);
        assertEquals("race selection", 3, Racing_N60.state);
        menu.keyPressed(-5);
        // State 999 is the race itself at stage 1; flush lets the queued display change land
        // before checking that the race canvas is current.
        assertEquals(999, Racing_N60.state);
        assertEquals(1, midlet.canvas.stage);
        GameHarness.flush(midlet);
        assertSame(midlet.canvas, midlet.display.getCurrent());
    }

    /**
     * After a race, No on the score prompt with a total below the five goes to the menu;
     * otherwise the name entry's OK enters name and total in order, shows Top Score and keeps the
     * table for the next start; Back goes to the menu.
     */
    @Test(timeout = 20000)
    public void scorePromptEntersTheTopFiveAndKeepsIt() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        GameScreen menu = midlet.gameScreen;
        // Slots 0 to 4 become P to T with 50 down to 10; slot 5 becomes U with 0.
        setTable(menu, 50, 40, 30, 20, 10);

        // A total of 5 is below the lowest top-five score of 10, so KEY_POUND skips the name entry
        // and returns to the menu.
        midlet.canvas.totalScore = 5;
        Racing_N60.state = 13;
        menu.keyPressed(GameScreen.KEY_POUND);
        assertEquals(2, Racing_N60.state);
        GameHarness.flush(midlet);
        assertSame(menu, midlet.display.getCurrent());

        // A total of 25 falls between 30 and 20, so the name entry opens. After OK, ZED takes slot
        // 3, S moves to slot 4, T drops out, and slot 5 records ZED with 25.
        midlet.canvas.totalScore = 25;
        Racing_N60.state = 13;
        menu.keyPressed(-7);
        GameHarness.flush(midlet);
        assertSame(midlet.submitScreen, midlet.display.getCurrent());
        midlet.submitScreen.setString("ZED");
        midlet.commandAction(command(midlet, "okCommand"), midlet.submitScreen);
        assertEquals("Top Score", 23, Racing_N60.state);
        assertArrayEquals(new String[] {"P", "Q", "R", "ZED", "S", "ZED"}, menu.scoreNames);
        assertArrayEquals(new int[] {50, 40, 30, 25, 20, 25}, menu.scores);
        GameHarness.flush(midlet);
        assertSame(menu, midlet.display.getCurrent());

        midlet.display.setCurrent(midlet.submitScreen);
        GameHarness.flush(midlet);
        midlet.commandAction(command(midlet, "backCommand"), midlet.submitScreen);
        assertEquals(2, Racing_N60.state);
        GameHarness.flush(midlet);
        assertSame(menu, midlet.display.getCurrent());

        // A fresh start must load the table that the previous OK stored, so its arrays equal the
        // current ones.
        Racing_N60 next = GameHarness.start(true);
        assertArrayEquals(menu.scoreNames, next.gameScreen.scoreNames);
        assertArrayEquals(menu.scores, next.gameScreen.scores);
    }

    /**
     * Yes on the score prompt and OK send the score to the score server, and the table shown
     * on Top Score is the server's reply.
     */
    @Test(timeout = 20000)
    public void submittedScoreShowsTheServersTable() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        GameScreen menu = midlet.gameScreen;
        setServer(midlet, serverPort());
        // The local scores are set far from anything the server holds, so a match with the
        // server's reply can only come from replacing the table.
        setTable(menu, 500, 400, 300, 200, 100);

        // A total of 77 is below all five local scores, yet KEY_STAR still opens the name entry.
        // awaitState polls for 23 instead of asserting at once, which allows the submit to finish
        // on another thread.
        midlet.canvas.totalScore = 77;
        Racing_N60.state = 13;
        menu.keyPressed(GameScreen.KEY_STAR);
        GameHarness.flush(midlet);
        assertSame(midlet.submitScreen, midlet.display.getCurrent());
        midlet.submitScreen.setString("ACE");
        midlet.commandAction(command(midlet, "okCommand"), midlet.submitScreen);
        awaitState(23);

        // The server is shared with other tests, so the check uses a fresh GET rather than fixed
        // values. Slot 5 always holds the last entry submitted, so ACE&77 appears there.
        String reply = get("scores");
        assertTrue(reply, reply.contains("ACE&77"));
        assertEquals(reply, table(menu));
        GameHarness.flush(midlet);
        assertSame(menu, midlet.display.getCurrent());
    }

    /**
     * Continue on Global Scorecard fetches the server's table onto Top Score; with the
     * server down it still reaches Top Score.
     */
    @Test(timeout = 20000)
    public void globalScorecardFetchesTheServersTable() throws Exception {
        get("submit?score=900&name=SRV");
        // This start runs the loading sequence, so the test waits for state 1 before setting state
        // 24, and destroys the midlet at the end.
        Racing_N60 midlet = GameHarness.start(false);
        try {
            GameScreen menu = midlet.gameScreen;
            awaitState(1);
            setTable(menu, 50, 40, 30, 20, 10);
            setServer(midlet, serverPort());
            Racing_N60.state = 24;
            menu.keyPressed(GameScreen.KEY_STAR);
            awaitState(23);
            assertEquals(get("scores"), table(menu));
            // The score of 900 is higher than any other score these tests submit, so SRV reaches
            // slot 0.
            assertEquals("SRV", menu.scoreNames[0]);

            setTable(menu, 50, 40, 30, 20, 10);
            // freePort closed its socket before returning, so nothing listens on that port and the
            // fetch fails. State still reaches 23 and the local 50 stays.
            setServer(midlet, freePort());
            Racing_N60.state = 24;
            menu.keyPressed(GameScreen.KEY_STAR);
            awaitState(23);
            assertEquals("the local table stays", 50, menu.scores[0]);
            GameHarness.flush(midlet);
            assertSame(menu, midlet.display.getCurrent());
        } finally {
            midlet.destroyApp(true);
        }
    }

    /**
     * parseScores reads the six pairs, puts a '$' tail into scoreTableTail, and a malformed
     * string keeps the slots parsed before the fault.
     */
    @Test(timeout = 20000)
    public void parseScoresReadsTheTableForm() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        GameScreen menu = midlet.gameScreen;

        // Each slot is a name and a score. Each score has its own delimiter before it (@ * ^ ) #
        // &), and each following slot has its own delimiter before its name (/ ~ ( ! %).
        menu.parseScores("A@10/B*9~C^8(D)7!E#6%F&5");
        assertArrayEquals(new String[] {"A", "B", "C", "D", "E", "F"}, menu.scoreNames);
        assertArrayEquals(new int[] {10, 9, 8, 7, 6, 5}, menu.scores);

        // Text after '$' goes to scoreTableTail and leaves slot 5's score of 1 intact.
        menu.parseScores("G@6/H*5~I^4(J)3!K#2%L&1$tail");
        assertEquals(1, menu.scores[5]);
        assertEquals("tail", midlet.scoreTableTail);

        // Only slot 0 parses before the fault, so slots 1 to 5 keep H to L and 5 to 1 from the
        // previous string.
        menu.parseScores("Z@42/broken");
        assertEquals("Z", menu.scoreNames[0]);
        assertEquals(42, menu.scores[0]);
        assertArrayEquals(new String[] {"Z", "H", "I", "J", "K", "L"}, menu.scoreNames);
        assertArrayEquals(new int[] {42, 5, 4, 3, 2, 1}, menu.scores);
    }

    /**
     * OK inserts the total above every score it equals or beats, a new best at slot 0 with
     * the fifth dropping out; a total below all five stays out of the top five (slot 5 only).
     */
    @Test(timeout = 20000)
    public void topFiveInsertKeepsOrder() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        GameScreen menu = midlet.gameScreen;
        setTable(menu, 50, 40, 30, 20, 10);

        // A total of 60 beats all of 50, 40, 30, 20, 10, so it takes slot 0 and shifts the rest
        // down; the 10 drops out.
        enter(midlet, "NEW", 60);
        assertArrayEquals(new String[] {"NEW", "P", "Q", "R", "S", "NEW"}, menu.scoreNames);
        assertArrayEquals(new int[] {60, 50, 40, 30, 20, 60}, menu.scores);

        // A total of 40 equals slot 2's 40, and ties go above, so TIE takes slot 2 ahead of Q.
        enter(midlet, "TIE", 40);
        assertArrayEquals(new String[] {"NEW", "P", "TIE", "Q", "R", "TIE"}, menu.scoreNames);
        assertArrayEquals(new int[] {60, 50, 40, 40, 30, 40}, menu.scores);

        // A total of 5 is below the lowest score, now 30, so the five stay as they were and only
        // slot 5 records LOW with 5.
        enter(midlet, "LOW", 5);
        assertArrayEquals(new String[] {"NEW", "P", "TIE", "Q", "R", "LOW"}, menu.scoreNames);
        assertArrayEquals(new int[] {60, 50, 40, 40, 30, 5}, menu.scores);
    }

    /**
     * The prompt answers only to the soft keys: Yes sets submitPending and opens the name
     * entry; No with a total equal to the lowest of the five still opens it, without submitting.
     */
    @Test(timeout = 20000)
    public void scorePromptBranches() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        GameScreen menu = midlet.gameScreen;
        setTable(menu, 50, 40, 30, 20, 10);
        // A total of 10 exactly equals the lowest of the five, the boundary case for No.
        midlet.canvas.totalScore = 10;

        Racing_N60.state = 13;
        menu.keyPressed(-5);
        assertEquals("select does nothing", 13, Racing_N60.state);
        // The Yes key -6 sets submitPending and opens the name entry.
        menu.keyPressed(-6);
        assertTrue(menu.submitPending);
        GameHarness.flush(midlet);
        assertSame(midlet.submitScreen, midlet.display.getCurrent());

        // The menu is made current again to answer the prompt a second time, since state is still
        // 13.
        midlet.display.setCurrent(menu);
        GameHarness.flush(midlet);
        // No on a tying total opens the name entry with submitPending cleared; by then slot 5
        // holds the total of 10.
        menu.keyPressed(GameScreen.KEY_POUND);
        assertFalse(menu.submitPending);
        assertEquals(10, menu.scores[5]);
        assertEquals(13, Racing_N60.state);
        GameHarness.flush(midlet);
        assertSame(midlet.submitScreen, midlet.display.getCurrent());
    }

    /**
     * Car selection leads on only for unlocked cars, and the race list wraps over 0 to
     * highestUnlockedRace.
     */
    @Test(timeout = 20000)
    public void lockedCarsAndRaces() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        GameScreen menu = midlet.gameScreen;

        // With only race 0 open, car 1 (-4 from car 0) refuses selection while car 0 (-3 back)
        // leads to state 3. The race list cannot move from 0.
        menu.highestUnlockedRace = 0;
        Racing_N60.state = 200;
        menu.keyPressed(-4);
        menu.keyPressed(-5);
        assertEquals("car 1 locked", 200, Racing_N60.state);
        menu.keyPressed(-3);
        menu.keyPressed(-5);
        assertEquals(3, Racing_N60.state);
        menu.keyPressed(-2);
        assertEquals("one race only", 0, menu.raceIndex);

        menu.highestUnlockedRace = 1;
        Racing_N60.state = 200;
        // The car cursor was left on car 0, so two -4 presses reach car 2, which is locked. Car 1
        // is now open because highestUnlockedRace is 1.
        menu.keyPressed(-4);
        menu.keyPressed(-4);
        menu.keyPressed(-5);
        assertEquals("car 2 locked", 200, Racing_N60.state);
        menu.keyPressed(-3);
        menu.keyPressed(-5);
        assertEquals(3, Racing_N60.state);

        // From race 0, -2 steps to 1, then 2, then wraps to 0; -1 from 0 wraps to 2, the highest
        // open race.
        menu.highestUnlockedRace = 2;
        int[] down = new int[3];
        for (int i = 0; i < 3; i++) {
            menu.keyPressed(-2);
            down[i] = menu.raceIndex;
        }
        assertArrayEquals(new int[] {1, 2, 0}, down);
        menu.keyPressed(-1);
        assertEquals(2, menu.raceIndex);
    }

    /**
     * Copies into the existing arrays so GameScreen keeps the same array objects; the names are P
     * to U and slot 5's score is 0.
     */
    private static void setTable(GameScreen menu, int s0, int s1, int s2, int s3, int s4) {
        String[] names = {"P", "Q", "R", "S", "T", "U"};
        int[] scores = {s0, s1, s2, s3, s4, 0};
        System.arraycopy(names, 0, menu.scoreNames, 0, 6);
        System.arraycopy(scores, 0, menu.scores, 0, 6);
    }

    /**
     * The table in the form the game stores and the server sends.
     */
    private static String table(GameScreen menu) {
        // The same delimiter order as ScoreServer's reply, so the two strings can be compared
        // directly.
        String[] n = menu.scoreNames;
        int[] s = menu.scores;
        return n[0] + "@" + s[0] + "/" + n[1] + "*" + s[1] + "~" + n[2] + "^" + s[2] + "(" + n[3] + ")" + s[3] + "!" + n[4]
                + "#" + s[4] + "%" + n[5] + "&" + s[5];
    }

    /**
     * OK on the name entry with this name and race total.
     */
    private static void enter(Racing_N60 midlet, String name, int total) throws Exception {
        // The total is set before OK, since OK inserts canvas.totalScore under the typed name.
        midlet.canvas.totalScore = total;
        midlet.submitScreen.setString(name);
        midlet.commandAction(command(midlet, "okCommand"), midlet.submitScreen);
    }

    private static Command command(Racing_N60 midlet, String name) throws Exception {
        // Reads the midlet's own private Command instance, so commandAction receives exactly the
        // object the midlet created.
        Field field = Racing_N60.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Command) field.get(midlet);
    }

    private static void setServer(Racing_N60 midlet, int port) throws Exception {
        Field field = Racing_N60.class.getDeclaredField("serverUrl");
        field.setAccessible(true);
        field.set(midlet, "http://127.0.0.1:" + port + "/");
    }

    private static void awaitState(int state) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds, inside the 20-second test timeout. It then
        // asserts, so a stall fails showing the expected and actual states.
        long end = System.currentTimeMillis() + 10000;
        while (Racing_N60.state != state && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(state, Racing_N60.state);
    }

    private static int freePort() throws Exception {
        // Port 0 lets the OS choose a free port. The socket closes on return, so the port is free
        // until something else binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * The stand-in score server, started once per JVM.
     */
    private static synchronized int serverPort() throws Exception {
        // Being synchronized and checking for zero starts the server at most once.
        // ScoreServer.main returns after start() while the HttpServer keeps serving.
        if (serverPort == 0) {
            int port = freePort();
            ScoreServer.main(new String[] {String.valueOf(port)});
            serverPort = port;
        }
        return serverPort;
    }

    private static String get(String path) throws Exception {
        // It uses 5-second connect and read timeouts, then reads the whole body in 256-byte chunks
        // and decodes it as UTF-8, the charset the server writes.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + serverPort() + "/" + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
