import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The race's end: end screens, scorecard, the step to the next track, pause and saved progress.
 */
public class RaceEndTest {

    /**
     * A race runs from its countdown to the "next round" screen, on to the scorecard and to
     * track 2, which unlocks car 1 and saves it.
     */
    @Test(timeout = 20000)
    public void raceRunsToItsEndAndOnToTheNextTrack() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        midlet.gameScreen.highestUnlockedRace = 0;
        RacingCanvas canvas = GameHarness.raceAtCountdown(midlet);
        Graphics g = GameHarness.graphics();
        for (int i = 0; i < 50 && canvas.racePhase == -1; i++) {
            canvas.paint(g);
        }
        assertEquals("the countdown hands over to the running race", 0, canvas.racePhase);

        canvas.lapsLeft = 0;
        canvas.paint(g);
        assertTrue(canvas.stageScore >= 100);
        assertEquals("next round screen", 101, canvas.racePhase);

        canvas.keyPressed(-5);
        assertEquals("scorecard", 1, canvas.mode);
        canvas.keyPressed(-5);
        assertEquals(2, canvas.stage);
        assertEquals(0, canvas.mode);
        assertEquals("track 2 starts at its countdown", -1, canvas.racePhase);
        assertArrayEquals("layout A is loaded", canvas.stage2LeftBarrierXs, canvas.leftBarrierXs);
        assertEquals(1, midlet.gameScreen.highestUnlockedRace);
        assertEquals("1", readRecord("progress"));
    }

    /**
     * The progress saveProgress keeps is read back by the next start of the MIDlet.
     */
    @Test(timeout = 20000)
    public void progressIsKeptAcrossStarts() throws Exception {
        Racing_N60 first = GameHarness.start(true);
        first.gameScreen.highestUnlockedRace = 3;
        first.saveProgress();

        Racing_N60 second = GameHarness.start(true);
        assertEquals(3, second.gameScreen.highestUnlockedRace);
    }

    /**
     * '#' pauses (paint draws only the PAUSED band and the race stands still), '*' leaves for
     * the pause menu through state 15, and its Continue brings the race back.
     */
    @Test(timeout = 20000)
    public void pausePauseMenuAndResume() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        RacingCanvas canvas = GameHarness.raceAtCountdown(midlet);
        canvas.racePhase = 0;

        canvas.keyPressed(RacingCanvas.KEY_POUND);
        assertTrue(canvas.paused);
        int score = canvas.frameTick;
        int timeLeft = canvas.timeLeft;
        Image screen = Image.createImage(176, 208);
        Graphics g = screen.getGraphics();
        g.setColor(0x0000ff);
        g.fillRect(0, 0, 176, 208);
        canvas.paint(g);
        assertEquals("PAUSED band", 0xffffff, pixel(screen, 2, 104));
        assertEquals("the rest is not cleared", 0x0000ff, pixel(screen, 2, 20));
        assertEquals(score, canvas.frameTick);
        assertEquals(timeLeft, canvas.timeLeft);
        canvas.keyPressed(RacingCanvas.KEY_POUND);
        assertFalse(canvas.paused);

        canvas.keyPressed(RacingCanvas.KEY_STAR);
        assertEquals(15, Racing_N60.state);
        midlet.gameScreen.paint(GameHarness.graphics());
        assertEquals("pause menu", 100, Racing_N60.state);
        assertEquals("Continue", midlet.gameScreen.mainMenuItems[0]);
        GameHarness.flush(midlet);
        assertSame(midlet.gameScreen, midlet.display.getCurrent());

        assertEquals(0, midlet.gameScreen.pauseMenuIndex);
        midlet.gameScreen.keyPressed(-5);
        assertEquals(999, Racing_N60.state);
        GameHarness.flush(midlet);
        assertSame(canvas, midlet.display.getCurrent());
    }

    /**
     * The race music plays only while Sound is On, and stops on pause and at the end.
     */
    @Test(timeout = 20000)
    public void musicFollowsSoundPauseAndEnd() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        RacingCanvas canvas = GameHarness.raceAtCountdown(midlet);
        Graphics g = GameHarness.graphics();
        midlet.soundOff = 1;
        canvas.paint(g);
        assertTrue("silent with Sound Off", midlet.music.getState() != Player.STARTED);

        midlet.soundOff = 0;
        canvas.paint(g);
        assertEquals(Player.STARTED, midlet.music.getState());
        canvas.keyPressed(RacingCanvas.KEY_POUND);
        assertTrue("stopped on pause", midlet.music.getState() != Player.STARTED);
        canvas.keyPressed(RacingCanvas.KEY_POUND);

        canvas.paint(g);
        assertEquals(Player.STARTED, midlet.music.getState());
        canvas.racePhase = 102;
        canvas.paint(g);
        assertTrue("stopped at the end", midlet.music.getState() != Player.STARTED);
    }

    /**
     * On track 1 the gates count only in nextGate order; a gate touched out of turn
     * changes nothing, and the fourth closes the lap.
     */
    @Test(timeout = 20000)
    public void gatesAdvanceOnlyInOrder() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        RacingCanvas canvas = GameHarness.raceAtCountdown(midlet);
        canvas.resetState();
        // Gate boxes of track 1 (world x, y), from paintLevel.
        int[][] gates = {{444, 208}, {260, 360}, {11, 297}, {180, 17}};

        touch(canvas, gates[1]);
        assertEquals(0, canvas.nextGate);
        assertEquals(1, canvas.gate1Highlight);
        assertEquals(0, canvas.gate2Highlight);
        assertEquals(0, canvas.gate3Highlight);

        touch(canvas, gates[0]);
        assertEquals(1, canvas.nextGate);
        assertEquals(0, canvas.gate1Highlight);
        assertEquals(1, canvas.gate2Highlight);

        touch(canvas, gates[3]);
        assertEquals("the last gate out of turn", 1, canvas.nextGate);
        assertEquals(5, canvas.lapsLeft);

        touch(canvas, gates[1]);
        touch(canvas, gates[2]);
        assertEquals(3, canvas.nextGate);
        touch(canvas, gates[3]);
        assertEquals(0, canvas.nextGate);
        assertEquals(1, canvas.gate1Highlight);
        assertEquals(4, canvas.lapsLeft);
    }

    /**
     * Time out or damage of 100 ends on the retirement screen (103); all laps with a lap
     * score under 100 on "knocked out" (102).
     */
    @Test(timeout = 20000)
    public void endScreenFollowsTimeDamageAndLapScore() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        RacingCanvas canvas = GameHarness.raceAtCountdown(midlet);
        Graphics g = GameHarness.graphics();

        running(canvas);
        canvas.timeLeft = 1;
        canvas.frameTick = 1;
        canvas.paint(g);
        assertEquals("time out", 103, canvas.racePhase);

        running(canvas);
        canvas.damage = 100;
        canvas.paint(g);
        assertEquals("wrecked", 103, canvas.racePhase);

        running(canvas);
        canvas.lapsLeft = 0;
        canvas.damage = 90;
        canvas.timeLeft = 20;
        canvas.paint(g);
        assertTrue(canvas.stageScore < 100);
        assertEquals("knocked out", 102, canvas.racePhase);
    }

    /**
     * Fire on an end screen steps 102 to 100 and 103 to 99, and from 99 or 100 leaves for
     * the menu with state 16.
     */
    @Test(timeout = 20000)
    public void fireStepsThroughTheEndScreens() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        RacingCanvas canvas = GameHarness.raceAtCountdown(midlet);

        canvas.racePhase = 102;
        canvas.keyPressed(-5);
        assertEquals(100, canvas.racePhase);
        canvas.racePhase = 103;
        canvas.keyPressed(-5);
        assertEquals(99, canvas.racePhase);

        for (int counter : new int[] {99, 100}) {
            midlet.display.setCurrent(canvas);
            GameHarness.flush(midlet);
            Racing_N60.state = 999;
            canvas.racePhase = counter;
            canvas.keyPressed(-5);
            assertEquals(16, Racing_N60.state);
            GameHarness.flush(midlet);
            assertSame(midlet.gameScreen, midlet.display.getCurrent());
        }
    }

    /**
     * Fire on the scorecard loads the next layout for stages 1 to 4 and leaves for the menu
     * (state 16) after stage 5.
     */
    @Test(timeout = 20000)
    public void scorecardLeadsToTheNextTrackOrTheMenu() throws Exception {
        Racing_N60 midlet = GameHarness.start(true);
        RacingCanvas canvas = GameHarness.raceAtCountdown(midlet);
        int[][] layouts = {canvas.stage2LeftBarrierXs, canvas.stage3LeftBarrierXs, canvas.stage4LeftBarrierXs, canvas.stage5LeftBarrierXs};
        for (int stage = 1; stage <= 4; stage++) {
            canvas.stage = (byte) stage;
            canvas.mode = 1;
            canvas.keyPressed(-5);
            assertEquals(stage + 1, canvas.stage);
            assertEquals(0, canvas.mode);
            assertArrayEquals(layouts[stage - 1], canvas.leftBarrierXs);
        }

        midlet.display.setCurrent(canvas);
        GameHarness.flush(midlet);
        Racing_N60.state = 999;
        canvas.mode = 1;
        canvas.keyPressed(-5);
        assertEquals(16, Racing_N60.state);
        assertEquals(5, canvas.stage);
        GameHarness.flush(midlet);
        assertSame(midlet.gameScreen, midlet.display.getCurrent());
    }

    /**
     * Puts the race back to a fresh running frame (racePhase 0).
     */
    private static void running(RacingCanvas canvas) {
        canvas.resetState();
        canvas.racePhase = 0;
    }

    /**
     * Scrolls the track so that the gate box at world (x, y) sits at screen (60, 60) and places
     * the car inside it, then runs paintLevel once.
     */
    private static void touch(RacingCanvas canvas, int[] gate) throws Exception {
        canvas.offsetX = 60 - gate[0];
        canvas.offsetY = 60 - gate[1];
        canvas.playerX = 70;
        canvas.playerY = 70;
        canvas.playerHeading = 2;
        Method paintLevel = RacingCanvas.class.getDeclaredMethod("paintLevel", Graphics.class);
        paintLevel.setAccessible(true);
        paintLevel.invoke(canvas, GameHarness.graphics());
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    private static String readRecord(String name) throws Exception {
        javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(name, false);
        try {
            return new String(store.getRecord(1), "UTF-8");
        } finally {
            store.closeRecordStore();
        }
    }
}
