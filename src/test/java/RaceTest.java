import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class RaceTest {

    private RacingCanvas canvas;
    private Graphics g;

    @Before
    public void raceAtCountdown() throws Exception {
        canvas = GameHarness.raceAtCountdown(GameHarness.start(true));
        g = GameHarness.graphics();
    }

    /**
     * The race runs from the countdown: racePhase reaches 0, then over 40 running frames the track
     * scrolls, all five computer cars leave their start places, and the timer falls one per two
     * frames with its digits following it.
     */
    @Test
    public void raceRunsFromTheCountdown() {
        for (int f = 0; f < 50 && canvas.racePhase == -1; f++) {
            canvas.paint(g);
        }
        assertEquals(0, canvas.racePhase);
        for (int f = 0; f < 40; f++) {
            canvas.paint(g);
        }
        assertEquals(0, canvas.racePhase);
        assertTrue("track scrolls left on heading 2, offsetX " + canvas.offsetX, canvas.offsetX < -25);
        assertMoved("opponent 1", 55, 40, canvas.opponent1X, canvas.opponent1Y);
        assertMoved("opponent 2", 35, 55, canvas.opponent2X, canvas.opponent2Y);
        assertMoved("opponent 3", 135, 25, canvas.opponent3X, canvas.opponent3Y);
        assertMoved("opponent 4", 115, 40, canvas.opponent4X, canvas.opponent4Y);
        assertMoved("opponent 5", 95, 55, canvas.opponent5X, canvas.opponent5Y);
        assertEquals(999 - 20, canvas.timeLeft);
        assertDigits(9, 7, 9);
    }

    /**
     * Track 4's left ramp is tested with its own image (16x20 at 17, 230): a car heading up whose
     * nose is 2 pixels below the 16-pixel-high ramp 1's shape still jumps (playerJumpRamp 2).
     */
    @Test
    public void track4LeftRampUsesItsOwnImage() {
        canvas.stage = 4;
        canvas.racePhase = 0;
        canvas.playerHeading = 0;
        canvas.offsetX = 0;
        canvas.offsetY = -150;
        canvas.playerX = 17;
        canvas.playerY = 248 - 150;
        canvas.paint(g);
        assertEquals(2, canvas.playerJumpRamp);
    }

    /**
     * overlapsBox tests a sprite against a fixed 55x55 box: touching edges count, one pixel apart
     * does not, and the last return catches a sprite that starts inside, crosses the right edge
     * and spans the box top to bottom, but not one that starts past the right edge.
     */
    @Test
    public void overlapsBoxUsesAFixed55Box() throws Exception {
        Image sprite = Image.createImage(20, 20);
        assertTrue(overlapsBox(sprite, 30, 30, 40, 40));
        assertTrue(overlapsBox(sprite, 20, 20, 40, 40));
        assertFalse(overlapsBox(sprite, 19, 20, 40, 40));
        assertTrue(overlapsBox(sprite, 95, 95, 40, 40));
        assertFalse(overlapsBox(sprite, 96, 95, 40, 40));
        assertFalse(overlapsBox(sprite, 100, 0, 40, 40));
        Image tall = Image.createImage(60, 100);
        assertTrue(overlapsBox(tall, 60, 0, 40, 40));
        assertFalse(overlapsBox(tall, 100, 0, 40, 40));
    }

    /**
     * overlapsImages takes the box size from the second image (here 30x20, so width and height
     * are not interchangeable): touching edges count, one pixel past does not, and the last
     * return catches a sprite that starts inside, runs past the right edge and spans the height.
     */
    @Test
    public void overlapsImagesUsesTheBoxImageSize() throws Exception {
        Image sprite = Image.createImage(10, 10);
        Image box = Image.createImage(30, 20);
        assertTrue(overlapsImages(sprite, box, 0, 0, 10, 10));
        assertFalse(overlapsImages(sprite, box, -1, 0, 10, 10));
        assertTrue(overlapsImages(sprite, box, 40, 10, 10, 10));
        assertFalse(overlapsImages(sprite, box, 41, 10, 10, 10));
        assertTrue(overlapsImages(sprite, box, 10, 30, 10, 10));
        assertFalse(overlapsImages(sprite, box, 10, 31, 10, 10));
        assertTrue(overlapsImages(Image.createImage(30, 40), box, 20, 0, 10, 10));
    }

    /**
     * collides tests a 10x10 box against an image: fully inside (strict case) and straddling a
     * corner count, touching either side counts, one pixel apart does not, and the last case
     * catches a box crossing the right edge of an image lower than the box.
     */
    @Test
    public void collidesUsesA10Box() throws Exception {
        Image image = Image.createImage(20, 20);
        assertTrue(collides(image, 5, 5, 0, 0));
        assertTrue(collides(image, -5, -5, 0, 0));
        assertTrue(collides(image, -10, 0, 0, 0));
        assertFalse(collides(image, -11, 0, 0, 0));
        assertTrue(collides(image, 20, 0, 0, 0));
        assertFalse(collides(image, 21, 0, 0, 0));
        assertTrue(collides(Image.createImage(20, 5), 15, -2, 0, 0));
    }

    /**
     * updateStageScore maps completed 0..5 to 100/70/45/25/10/0 points (other values keep the old
     * points), writes stageNScore for stage N (position + time/10 - damage/2 + bonus once lapsLeft
     * is 0, else only the bonus) and rebuilds totalScore from the lap fields, so a repeated call
     * does not count a lap twice; stages outside 1..5 write no score.
     */
    @Test
    public void lapScoreGoesToTheStagesFieldAndTheTotal() throws Exception {
        stageScore(1, 0, 0, 999, 30, 5);
        assertEquals(100 + 99 - 15 + 5, canvas.stage1Score);
        assertEquals(189, canvas.stageScore);
        assertEquals(189, canvas.totalScore);

        stageScore(2, 5, 3, 999, 0, 7);
        assertEquals(0, canvas.positionPoints);
        assertEquals(7, canvas.stage2Score);
        assertEquals(189 + 7, canvas.totalScore);

        stageScore(3, 1, 0, 57, 41, 0);
        assertEquals(70 + 5 - 20, canvas.stage3Score);
        assertEquals(196 + 55, canvas.totalScore);

        stageScore(4, 4, 0, 100, 0, 10);
        assertEquals(10 + 10 + 10, canvas.stage4Score);
        assertEquals(251 + 30, canvas.totalScore);

        stageScore(5, 9, 0, 0, 100, 0);
        assertEquals(10, canvas.positionPoints);
        assertEquals(10 - 50, canvas.stage5Score);
        assertEquals(281 - 40, canvas.totalScore);

        stageScore(6, 2, 0, 999, 0, 0);
        assertEquals(45, canvas.positionPoints);
        stageScore(0, 3, 0, 999, 0, 0);
        assertEquals(25, canvas.positionPoints);
        assertEquals(-40, canvas.stageScore);
        assertEquals(241, canvas.totalScore);
        assertEquals(189, canvas.stage1Score);
    }

    /**
     * splitTimeLeftDigits puts timeLeft's units, tens and hundreds into timeUnitsDigit,
     * timeTensDigit and timeHundredsDigit at each range's edge, and leaves them as they were for a
     * value above 999.
     */
    @Test
    public void timerSplitsIntoDigits() throws Exception {
        splitDigits(9);
        assertDigits(0, 0, 9);
        splitDigits(10);
        assertDigits(0, 1, 0);
        splitDigits(345);
        assertDigits(3, 4, 5);
        splitDigits(1000);
        assertEquals("1000", canvas.timeLeftText);
        assertDigits(3, 4, 5);
    }

    /**
     * Right ('6') and left ('4') step the playerHeading through 0..7 with wrap-around, but only
     * while running (racePhase 0), unpaused and with no effect playing (playerJumpRamp 0).
     */
    @Test
    public void steeringWrapsAndIsGated() {
        canvas.racePhase = 0;
        canvas.playerHeading = 7;
        canvas.keyPressed(RacingCanvas.KEY_NUM6);
        assertEquals(0, canvas.playerHeading);
        canvas.keyPressed(RacingCanvas.KEY_NUM4);
        assertEquals(7, canvas.playerHeading);

        canvas.paused = true;
        canvas.keyPressed(RacingCanvas.KEY_NUM6);
        assertEquals(7, canvas.playerHeading);
        canvas.paused = false;
        canvas.playerJumpRamp = 1;
        canvas.keyPressed(RacingCanvas.KEY_NUM6);
        assertEquals(7, canvas.playerHeading);
        canvas.playerJumpRamp = 0;
        canvas.racePhase = -1;
        canvas.keyPressed(RacingCanvas.KEY_NUM4);
        assertEquals(7, canvas.playerHeading);
    }

    /**
     * The brake key '8' sets playerSpeedState to 3 while running and its release sets it back to 1;
     * during the countdown it does nothing.
     */
    @Test
    public void brakeKeySetsAndReleasesPlayerSpeedState() {
        canvas.keyPressed(RacingCanvas.KEY_NUM8);
        assertEquals(0, canvas.playerSpeedState);
        canvas.racePhase = 0;
        canvas.keyPressed(RacingCanvas.KEY_NUM8);
        assertEquals(3, canvas.playerSpeedState);
        canvas.keyReleased(RacingCanvas.KEY_NUM8);
        assertEquals(1, canvas.playerSpeedState);
    }

    /**
     * A car hit (an opponent placed on the player) adds 4 damage, stops the car (playerSpeed 0,
     * playerSpeedState 4) and pushes it 5 down-right; a top-wall hit adds 4 damage and pushes the car
     * down by twice its speed.
     */
    @Test
    public void hitsAddDamage() throws Exception {
        runUntilFullSpeed();
        canvas.opponent1X = canvas.playerX - canvas.offsetX - canvas.opponent1ShiftX;
        canvas.opponent1Y = canvas.playerY - canvas.offsetY - canvas.opponent1ShiftY;
        canvas.paint(g);
        assertEquals(4, canvas.damage);
        assertEquals(0, canvas.playerSpeed);
        assertEquals(4, canvas.playerSpeedState);
        assertEquals(80, canvas.playerX);
        assertEquals(30, canvas.playerY);

        canvas = GameHarness.raceAtCountdown(GameHarness.start(true));
        runUntilFullSpeed();
        canvas.playerY = -3;
        canvas.paint(g);
        assertEquals(4, canvas.damage);
        assertEquals(-3 + 2 * 10, canvas.playerY);
    }

    /** Paints through the countdown and on until the car's step reaches its cap of 10. */
    private void runUntilFullSpeed() {
        for (int f = 0; f < 50 && (canvas.racePhase != 0 || canvas.playerSpeed < 10); f++) {
            canvas.paint(g);
        }
        assertEquals(0, canvas.racePhase);
        assertEquals(10, canvas.playerSpeed);
        assertEquals(0, canvas.damage);
    }

    private void stageScore(int stage, int completed, int lapsLeft, int timeLeft, int damage, int bonus)
            throws Exception {
        canvas.stage = (byte) stage;
        canvas.completed = completed;
        canvas.lapsLeft = lapsLeft;
        canvas.timeLeft = timeLeft;
        canvas.damage = damage;
        canvas.bonus = bonus;
        // Twice, as paint does when the laps and the time run out in the same frame: the total
        // is rebuilt from the lap fields, so the second call must not count the lap again.
        method("updateStageScore").invoke(canvas);
        method("updateStageScore").invoke(canvas);
    }

    private void splitDigits(int timeLeft) throws Exception {
        canvas.timeLeft = timeLeft;
        method("splitTimeLeftDigits").invoke(canvas);
    }

    private void assertDigits(int hundreds, int tens, int units) {
        assertEquals("hundreds", hundreds, canvas.timeHundredsDigit);
        assertEquals("tens", tens, canvas.timeTensDigit);
        assertEquals("units", units, canvas.timeUnitsDigit);
    }

    private static void assertMoved(String car, int startX, int startY, int x, int y) {
        assertTrue(car + " still at its start place", x != startX || y != startY);
    }

    private static boolean overlapsBox(Image image, int x, int y, int boxX, int boxY) throws Exception {
        return (Boolean) method("overlapsBox").invoke(null, image, x, y, boxX, boxY);
    }

    private static boolean overlapsImages(Image sprite, Image box, int x, int y, int boxX, int boxY)
            throws Exception {
        return (Boolean) method("overlapsImages").invoke(null, sprite, box, x, y, boxX, boxY);
    }

    private static boolean collides(Image image, int x, int y, int imageX, int imageY) throws Exception {
        return (Boolean) method("collides").invoke(null, image, x, y, imageX, imageY);
    }

    private static Method method(String name) {
        for (Method m : RacingCanvas.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m;
            }
        }
        throw new AssertionError("no method " + name);
    }
}
