import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {

    /**
     * The start shows the loading screen, its bar fills into the intro, and a key brings the
     * main menu with its seven items.
     */
    @Test
    public void startReachesTheMainMenu() throws Exception {
        Racing_N60 midlet = GameHarness.start(false);
        assertSame(midlet.gameScreen, midlet.display.getCurrent());
        assertEquals(176, midlet.width);
        assertEquals(208, midlet.height);
        long end = System.currentTimeMillis() + 10000;
        while (Racing_N60.state != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(1, Racing_N60.state);
        midlet.gameScreen.keyPressed(-5);
        assertEquals(2, Racing_N60.state);
        assertEquals(7, midlet.gameScreen.mainMenuItems.length);
    }
}
