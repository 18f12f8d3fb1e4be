import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's headless device (176x208, in-memory record stores) and
 * paints its screens off-screen, so the tests run the game's own classes as the phone would.
 */
final class GameHarness {

    private static boolean deviceStarted;

    private GameHarness() {
    }

    /**
     * A new Racing_N60, started as the emulator starts it; the record stores of earlier starts in
     * this JVM stay. With stopLoop, its frame loop is ended so that a test alone drives the paints.
     */
    static Racing_N60 start(boolean stopLoop) throws Exception {
        if (!deviceStarted) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "176", "208", "--quiet"});
            deviceStarted = true;
        }
        Racing_N60 midlet = new Racing_N60();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        MIDletBridge.setThreadMIDletContext(null);
        if (stopLoop) {
            midlet.destroyApp(false);
            Thread.sleep(100);
        }
        flush(midlet);
        return midlet;
    }

    /**
     * Waits until the display has taken every setCurrent asked for so far.
     */
    static void flush(Racing_N60 midlet) throws InterruptedException {
        final Object done = new Object();
        synchronized (done) {
            midlet.display.callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notifyAll();
                    }
                }
            });
            done.wait(2000);
        }
    }

    /**
     * An off-screen graphics of the screen's size to call paint with.
     */
    static Graphics graphics() {
        return Image.createImage(176, 208).getGraphics();
    }

    /**
     * The race canvas loaded for stage 1 and placed at the countdown, as Start Game leaves it.
     */
    static RacingCanvas raceAtCountdown(Racing_N60 midlet) {
        RacingCanvas canvas = midlet.canvas;
        canvas.load();
        canvas.stage = 1;
        canvas.mode = 0;
        canvas.racePhase = -1;
        return canvas;
    }
}
