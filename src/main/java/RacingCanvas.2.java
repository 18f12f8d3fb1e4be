/*
 * Holds the images, coordinate tables and tuning values for a full-screen racing canvas, together
 * with two rectangle-overlap tests used for collisions. The constructor fills every table and
 * loads every picture from the JAR's root folder in one pass, then copies the start speed and lap
 * count from the owning midlet. load and unload form a pair around the finished flag, so the
 * midlet's loader runs only once until unload clears the flag again. The two static overlap
 * methods read only image sizes and do not touch any instance state.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Image;

/**
 * The Nokia FullCanvas base class gives a drawing area with no command bar, so every image and
 * coordinate here is placed on the whole screen.
 */
final class RacingCanvas extends FullCanvas {
    /**
     * Assigned at the end of the constructor; load reaches the midlet's loader through this
     * reference, so load must not be called before construction has finished.
     */
    Racing_N60 midlet;
    byte steerInput;
    byte mode;
    int baseSpeed;
    int baseLaps;
    /**
     * True between a call to load and the next call to unload; both methods test it first, so
     * calling either one twice in a row does nothing the second time.
     */
    boolean finished;
    /**
     * Starts at 999; nothing in this class counts it down.
     */
    int timeLeft = 999;
    int damage;
    Image bgSky;
    Image bgHills;
    Image bgTrees;
    Image guard2;
    Image dashImage;
    /**
     * Loaded from /time.png by the constructor.
     */
    Image carPlayer;
    /**
     * Loaded from /damage.png by the constructor.
     */
    Image audioPlayer;
    Image carTraffic2;
    Image carTraffic3;
    Image digitImage;
    Image hudPanel;
    Image grass;
    Image carImage;
    Image menuLogo;
    Image menuButton;
    Image menuButtonSelected;
    Image menuBackground;
    Image pauseBackground;
    Image helpScreen;
    Image arcDownRight;
    Image arcDownLeft;
    Image arcUpRight;
    Image arcLeftUp;
    Image arcRightDown;
    Image arcLeftDown;
    Image arcUpLeft;
    Image arcRightUp;
    Image nitroIcon;
    Image finishFlag;
    Image finishFlag2;
    Image brakeImage;
    Image bridgeImage;
    Image crashImage;
    Image crashImage2;
    Image coinImage;
    Image dustImage;
    /**
     * Filled from /car0.png through /car7.png, then /car66.png at index 8 and /car00.png at index
     * 9.
     */
    Image[] carFrames;
    Image[] carImages;
    Image[] opponentFrames;
    Image[] barriers;
    Image[] animFrames;
    /**
     * Six entries, indexed 0 to 5, loaded from /0.png through /5.png.
     */
    Image[] digits;
    Image[] frameImages;
    /**
     * Each ...X array pairs by index with the ...Y array of the same name and has the same length,
     * so entry i is the point (layout1X[i], layout1Y[i]).
     */
    int[] layout1X;
    int[] layout1Y;
    int[] layout2X;
    int[] layout2Y;
    int[] layout3X;
    int[] layout3Y;
    int[] layout4X;
    int[] layout4Y;
    /**
     * 35 points: five rows of seven columns, 50 pixels apart both ways, starting at (64, 78).
     */
    int[] gridX;
    int[] gridY;
    int[] layout5X;
    int[] layout5Y;
    int[] layout6X;
    int[] layout6Y;
    int[] layout7X;
    int[] layout7Y;
    int[] bridgeX;
    int[] bridgeY;
    int[] layout8X;
    int[] layout8Y;
    int[] layout9X;
    int[] layout9Y;
    int[] grid2X;
    int[] grid2Y;
    /**
     * Each offscreen pair holds one point at (5000, 5000), far beyond every other coordinate in
     * these tables, whose largest value is 511.
     */
    int[] offscreen1X;
    int[] offscreen1Y;
    int[] offscreen2X;
    int[] offscreen2Y;
    int[] offscreen3X;
    int[] offscreen3Y;
    int[] offscreen4X;
    int[] offscreen4Y;
    /**
     * Tuning values with fixed start values; this class never changes them after construction.
     */
    int maxSpeed = 75;
    int acceleration = 25;
    int offsetX = -25;
    int stage = 1;
    int reserve = 5;
    int boostCount = 5;
    /**
     * Five numbered positions; each markerXn and markerYn shares its number with stepN, intervalN
     * and tickN below.
     */
    int markerX1 = 55;
    int markerY1 = 40;
    int markerX2 = 35;
    int markerY2 = 55;
    int markerX3 = 135;
    int markerY3 = 25;
    int markerX4 = 115;
    int markerY4 = 40;
    int markerX5 = 95;
    int markerY5 = 55;
    int step1 = 2;
    int step2 = 2;
    int step3 = 2;
    int step4 = 2;
    int step5 = 2;
    int interval1 = 25;
    int interval2 = 25;
    int interval3 = 25;
    int interval4 = 25;
    int interval5 = 25;
    int tick1 = 0;
    int tick2 = 0;
    int tick3 = 0;
    int tick4 = 0;
    int tick5 = 0;

    /**
     * Builds all coordinate tables first, then loads the images, and only after that stores the
     * midlet. Images that fail to load are never retried.
     */
    public RacingCanvas(Racing_N60 midlet) {
        int[] table0 = {371, 371, 371, 371};
        int[] table1 = {109, 159, 209, 259};
        // layout1 places 23 points in five rows: three rows of five at y 72, 210 and 330, and two
        // rows of four at y 140 and 271.
        layout1X = new int[]{118, 180, 245, 304, 370, 118, 180, 245, 304, 370, 118, 180, 245, 304, 370, 215, 278, 348, 425, 215, 278, 348, 425};
        layout1Y = new int[]{72, 72, 72, 72, 72, 210, 210, 210, 210, 210, 330, 330, 330, 330, 330, 140, 140, 140, 140, 271, 271, 271, 271};
        layout2X = new int[]{118, 172, 298, 370, 232, 232, 63, 63, 63, 133, 133, 205, 290, 155, 225, 300, 370};
        layout2Y = new int[]{72, 72, 72, 72, 120, 170, 135, 200, 270, 170, 230, 275, 275, 330, 330, 330, 330};
        layout3X = new int[]{144, 298, 360, 61, 61, 61, 197, 262, 396, 450, 144, 298, 376};
        layout3Y = new int[]{72, 72, 72, 129, 192, 252, 216, 216, 216, 216, 329, 329, 329};
        layout4X = new int[]{144, 360, 280, 360, 144, 216, 62, 62, 62, 62};
        layout4Y = new int[]{72, 72, 190, 259, 330, 330, 108, 150, 242, 288};
        // grid2X and grid2Y below hold the same 35 values as this pair, but they are separate
        // arrays, so writing into one table leaves the other unchanged.
        gridX = new int[]{64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364};
        gridY = new int[]{78, 78, 78, 78, 78, 78, 78, 128, 128, 128, 128, 128, 128, 128, 178, 178, 178, 178, 178, 178, 178, 228, 228, 228, 228, 228, 228, 228, 278, 278, 278, 278, 278, 278, 278};
        // layout5 and layout6 hold equal values in separate arrays. Values such as -13 and 511 lie
        // outside the 0 to 500 range that most of the other points use.
        layout5X = new int[]{65, 431, 65, 431, -13, -13, 511, 511};
        layout5Y = new int[]{72, 72, 332, 332, 396, -3, -3, 396};
        layout6X = new int[]{65, 431, 65, 431, -13, -13, 511, 511};
        layout6Y = new int[]{72, 72, 332, 332, 396, -3, -3, 396};
        layout7X = new int[]{65, 431, 153, 498, 65, 433, 153, 498, 65, 433, -13, -13, 511, 511};
        layout7Y = new int[]{72, 72, 140, 140, 210, 210, 271, 271, 330, 330, 396, -3, -3, 396};
        bridgeX = new int[]{65, 431, 230, 65, 438, -13, -13, 511, 511, 498, 359, 235, 352, 138, 352};
        bridgeY = new int[]{72, 72, 72, 332, 332, 396, -3, -3, 396, 216, 216, 216, 144, 276, 276};
        layout8X = new int[]{65, 431, 222, 65, 438, 222, -13, -13, 511, 511, 131, 340, 498};
        layout8Y = new int[]{72, 72, 72, 332, 332, 332, 396, -3, -3, 396, 216, 216, 216};
        layout9X = new int[]{65, 431, 285, 65, 282, -13, -13, 511, 511, 207, 355, 498, 199, 199, 290, 431, 355};
        layout9Y = new int[]{72, 72, 72, 332, 332, 396, -3, -3, 396, 190, 190, 190, 137, 260, 260, 260, 396};
        int[] table2 = {36, 36, 46, 56, 56, 66, 76, 76, 86, 431, 441, 441, 451, 461, 461, 471, 481, 481, 74, 124, 64, 74, 84, 94, 104, 114, 124, 134, 144, 144, 144, 154, 154, 154, 392, 402, 392, 402, 412, 392, 402, 412, 422, 422, 432};
        int[] table3 = {65, 56, 56, 45, 36, 36, 26, 17, 17, 17, 17, 27, 37, 37, 47, 57, 57, 67, 114, 114, 124, 124, 124, 124, 124, 124, 104, 104, 94, 84, 74, 84, 74, 64, 64, 64, 71, 71, 71, 79, 79, 79, 79, 89, 89};
        grid2X = new int[]{64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364};
        grid2Y = new int[]{78, 78, 78, 78, 78, 78, 78, 128, 128, 128, 128, 128, 128, 128, 178, 178, 178, 178, 178, 178, 178, 228, 228, 228, 228, 228, 228, 228, 278, 278, 278, 278, 278, 278, 278};
        int[] table4 = {36, 36, 46, 56, 56, 66, 76, 76, 86, 74, 124, 64, 74, 84, 94, 104, 114, 124, 134, 144, 144, 144, 154, 154, 154};
        int[] table5 = {65, 56, 56, 45, 36, 36, 26, 17, 17, 114, 114, 124, 124, 124, 124, 124, 124, 104, 104, 94, 84, 74, 84, 74, 64};
        // A table of length one, so any loop over it visits a single point at (5000, 5000).
        offscreen1X = new int[]{5000};
        offscreen1Y = new int[]{5000};
        int[] table6 = {36, 36, 46, 56, 56, 66, 76, 76, 86, 74, 124, 64, 74, 84, 94, 104, 114, 124, 134, 144, 144, 144, 154, 154, 154};
        int[] table7 = {65, 56, 56, 45, 36, 36, 26, 17, 17, 114, 114, 124, 124, 124, 124, 124, 124, 104, 104, 94, 84, 74, 84, 74, 64};
        offscreen2X = new int[]{5000};
        offscreen2Y = new int[]{5000};
        int[] table8 = {36, 36, 46, 56, 56, 66, 76, 76, 86, 74, 124, 64, 74, 84, 94, 104, 114, 124, 134, 144, 144, 144, 154, 154, 154};
        int[] table9 = {65, 56, 56, 45, 36, 36, 26, 17, 17, 114, 114, 124, 124, 124, 124, 124, 124, 104, 104, 94, 84, 74, 84, 74, 64};
        offscreen3X = new int[]{5000};
        offscreen3Y = new int[]{5000};
        int[] table10 = {36, 36, 46, 56, 56, 66, 76, 76, 86, 74, 124, 64, 74, 84, 94, 104, 114, 124, 134, 144, 144, 144, 154, 154, 154};
        int[] table11 = {65, 56, 56, 45, 36, 36, 26, 17, 17, 114, 114, 124, 124, 124, 124, 124, 124, 104, 104, 94, 84, 74, 84, 74, 64};
        offscreen4X = new int[]{5000};
        offscreen4Y = new int[]{5000};

        // All images share one try block, so the first resource that fails to load skips every
        // load after it. Those fields stay null and the arrays keep null entries past the failure
        // point.
        try {
            bgTrees = Image.createImage("/g1.png");
            guard2 = Image.createImage("/g2.png");
            nitroIcon = Image.createImage("/tyre.png");
            bgSky = Image.createImage("/th.png");
            bgHills = Image.createImage("/tv.png");
            carTraffic2 = Image.createImage("/sidel.png");
            carTraffic3 = Image.createImage("/sider.png");
            digitImage = Image.createImage("/sideu.png");
            hudPanel = Image.createImage("/sided.png");
            grass = Image.createImage("/grass.png");
            finishFlag = Image.createImage("/jp1.png");
            finishFlag2 = Image.createImage("/jp2.png");
            carPlayer = Image.createImage("/time.png");
            audioPlayer = Image.createImage("/damage.png");
            brakeImage = Image.createImage("/jpt1.png");
            bridgeImage = Image.createImage("/jpt2.png");
            coinImage = Image.createImage("/sh1.png");
            dustImage = Image.createImage("/sh2.png");
            crashImage = Image.createImage("/fr.png");
            carImage = Image.createImage("/tree.png");
            menuLogo = Image.createImage("/ssv.png");
            menuButton = Image.createImage("/ssh.png");
            menuButtonSelected = Image.createImage("/sarr.png");
            menuBackground = Image.createImage("/sarl.png");
            pauseBackground = Image.createImage("/saru.png");
            helpScreen = Image.createImage("/sard.png");
            arcDownLeft = Image.createImage("/arcdl.png");
            arcUpRight = Image.createImage("/arcur.png");
            arcLeftUp = Image.createImage("/arclu.png");
            arcRightDown = Image.createImage("/arcrd.png");
            arcDownRight = Image.createImage("/arcdr.png");
            arcLeftDown = Image.createImage("/arcld.png");
            arcUpLeft = Image.createImage("/arcul.png");
            arcRightUp = Image.createImage("/arcru.png");
            crashImage2 = Image.createImage("/start.png");

            // Each array is created just before its entries are filled. If a load inside the block
            // fails, the array exists but holds only the entries loaded before the failure.
            animFrames = new Image[2];
            animFrames[0] = Image.createImage("/sm1.png");
            animFrames[1] = Image.createImage("/sm2.png");

            carFrames = new Image[10];
            carFrames[0] = Image.createImage("/car0.png");
            carFrames[1] = Image.createImage("/car1.png");
            carFrames[2] = Image.createImage("/car2.png");
            carFrames[3] = Image.createImage("/car3.png");
            carFrames[4] = Image.createImage("/car4.png");
            carFrames[5] = Image.createImage("/car5.png");
            carFrames[6] = Image.createImage("/car6.png");
            carFrames[7] = Image.createImage("/car7.png");
            carFrames[8] = Image.createImage("/car66.png");
            carFrames[9] = Image.createImage("/car00.png");

            carImages = new Image[10];
            carImages[0] = Image.createImage("/npc10.png");
            carImages[1] = Image.createImage("/npc11.png");
            carImages[2] = Image.createImage("/npc12.png");
            carImages[3] = Image.createImage("/npc13.png");
            carImages[4] = Image.createImage("/npc14.png");
            carImages[5] = Image.createImage("/npc15.png");
            carImages[6] = Image.createImage("/npc16.png");
            carImages[7] = Image.createImage("/npc17.png");
            carImages[8] = Image.createImage("/npc166.png");
            carImages[9] = Image.createImage("/npc100.png");

            opponentFrames = new Image[10];
            opponentFrames[0] = Image.createImage("/npc20.png");
            opponentFrames[1] = Image.createImage("/npc21.png");
            opponentFrames[2] = Image.createImage("/npc22.png");
            opponentFrames[3] = Image.createImage("/npc23.png");
            opponentFrames[4] = Image.createImage("/npc24.png");
            opponentFrames[5] = Image.createImage("/npc25.png");
            opponentFrames[6] = Image.createImage("/npc26.png");
            opponentFrames[7] = Image.createImage("/npc27.png");
            opponentFrames[8] = Image.createImage("/npc266.png");
            opponentFrames[9] = Image.createImage("/npc200.png");

            barriers = new Image[2];
            barriers[0] = Image.createImage("/rb.png");
            barriers[1] = Image.createImage("/gb.png");

            digits = new Image[6];
            digits[0] = Image.createImage("/0.png");
            digits[1] = Image.createImage("/1.png");
            digits[2] = Image.createImage("/2.png");
            digits[3] = Image.createImage("/3.png");
            digits[4] = Image.createImage("/4.png");
            digits[5] = Image.createImage("/5.png");

            dashImage = Image.createImage("/dash.png");

            frameImages = new Image[10];
            frameImages[0] = Image.createImage("/r0.png");
            frameImages[1] = Image.createImage("/r1.png");
            frameImages[2] = Image.createImage("/r2.png");
            frameImages[3] = Image.createImage("/r3.png");
            frameImages[4] = Image.createImage("/r4.png");
            frameImages[5] = Image.createImage("/r5.png");
            frameImages[6] = Image.createImage("/r6.png");
            frameImages[7] = Image.createImage("/r7.png");
            frameImages[8] = Image.createImage("/r8.png");
            frameImages[9] = Image.createImage("/r9.png");
        } catch (Exception e) {
            // The failure is only printed to the console and the constructor carries on, so
            // callers must cope with images that are null.
            System.out.println(new StringBuffer().append("Error in image loading").append(e).toString());
        }

        // Runs after the try block, so the midlet reference and the copied values are set even
        // when image loading failed.
        this.midlet = midlet;
        // Copies the ints once. Later changes to the midlet's baseSpeed or baseLaps do not reach
        // this canvas unless they are copied again.
        baseSpeed = midlet.baseSpeed;
        baseLaps = midlet.baseLaps;
    }

    /**
     * Asks the midlet's loader to run and marks the canvas as loaded. A second call before unload
     * skips the loader, so the loader's work happens at most once per load and unload cycle.
     */
    public final void load() {
        if (!finished) {
            midlet.loader.load();
            finished = true;
        }
    }

    /**
     * Requests a garbage collection and clears finished, so the next load call runs the loader
     * again. It does nothing if load has not run since the last unload.
     */
    public final void unload() {
        if (finished) {
            try {
                // Only a request to the VM: it may collect nothing, and images still held by this
                // canvas's fields stay reachable whatever it does.
                System.gc();
                finished = false;
            } catch (Exception e) {
                System.out.println(new StringBuffer().append("Error in image loading").append(e).toString());
            }
        }
    }

    // Tests whether the image placed at (x, y) overlaps the 55x55 box at (boxX, boxY).
    private static boolean overlapsBox(Image image, int x, int y, int boxX, int boxY) {
        // The target is always a 55 by 55 square, whatever its image. Only the sprite's real size
        // comes from the image passed in.
        final byte boxW = 55;
        final byte boxH = 55;

        int unused = 0;
        // Each edge of the sprite is found as an offset from (x, y): its right edge is x + width
        // and its bottom edge is y + height.
        int width = image.getWidth();
        int height = image.getHeight();

        // Each clause pairs one horizontal case with one vertical case. The horizontal cases are:
        // the sprite crosses the box's left edge, lies inside it, crosses its right edge, or spans
        // both edges, and the vertical cases are the same for top and bottom. All but one clause
        // use <= or >=, so edges that only touch still count. Example: a 20 by 20 sprite at (30,
        // 30) against a box at (40, 40) has its right and bottom edges at 50, which lie between 40
        // and 95, so the first clause is true.
        if ((x <= boxX && x + width >= boxX && x + width <= boxX + boxW && y <= boxY && y + height >= boxY && y + height <= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + width <= boxX + boxW && y <= boxY && y + height >= boxY && y + height <= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + width >= boxX + boxW && y <= boxY && y + height >= boxY && y + height <= boxY + boxH) ||
            (x <= boxX && x + width >= boxX && x + width <= boxX + boxW && y >= boxY && y <= boxY + boxH && y + height >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + width <= boxX + boxW && y >= boxY && y <= boxY + boxH && y + height >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + width >= boxX + boxW && y >= boxY && y <= boxY + boxH && y + height >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + width >= boxX + boxW && y >= boxY && y <= boxY + boxH && y + height <= boxY + boxH) ||
            (x <= boxX && x + width >= boxX && x + width <= boxX + boxW && y >= boxY && y <= boxY + boxH && y + height <= boxY + boxH) ||
            (x > boxX && x < boxX + boxW && x + width < boxX + boxW && y >= boxY && y <= boxY + boxH && y + height <= boxY + boxH) ||
            (x <= boxX && x + width >= boxX && x + width >= boxX + boxW && y <= boxY && y + height >= boxY && y + height >= boxY + boxH) ||
            (x <= boxX && x + width >= boxX && x + width <= boxX + boxW && y <= boxY && y + height >= boxY && y + height >= boxY + boxH) ||
            (x <= boxX && x + width >= boxX && x + width >= boxX + boxW && y <= boxY && y + height >= boxY && y + height <= boxY + boxH) ||
            (x <= boxX && x + width >= boxX && x + width <= boxX + boxW && y <= boxY && y + height >= boxY && y + height >= boxY + boxH)) {
            return true;
        }

        // This is the one pairing that the clauses above do not test: the sprite starts inside the
        // box horizontally and crosses its right edge, while spanning it top to bottom. For a
        // sprite at (100, 0), x is greater than 95, and no clause holds: each needs either x <= 40
        // or x <= 95. The result is false.
        return (x >= boxX && x <= boxX + boxW && x + width >= boxX + boxW && y <= boxY && y + height >= boxY && y + height >= boxY + boxH);
    }

    // Tests whether the sprite placed at (x, y) overlaps the box image placed at (boxX, boxY).
    private static boolean overlapsImages(Image sprite, Image box, int x, int y, int boxX, int boxY) {
        // Runs the same clause-by-clause test as overlapsBox, but the box size comes from the
        // second image instead of the fixed 55 by 55 square. The sprite and box images must both
        // be non-null.
        int unused = 0;
        // Width and height of both images are read once here, so each clause below compares only
        // plain ints.
        int spriteW = sprite.getWidth();
        int spriteH = sprite.getHeight();
        int boxW = box.getWidth();
        int boxH = box.getHeight();

        // Touching edges count as overlap, as in overlapsBox. Example: a 10 by 10 sprite at (0, 0)
        // against a 30 by 30 box at (10, 10) has its right edge at 10 and bottom edge at 10, equal
        // to boxX and boxY, so the first clause is true.
        if ((x <= boxX && x + spriteW >= boxX && x + spriteW <= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH <= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + spriteW <= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH <= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + spriteW >= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH <= boxY + boxH) ||
            (x <= boxX && x + spriteW >= boxX && x + spriteW <= boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + spriteW <= boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + spriteW >= boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + spriteW >= boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH <= boxY + boxH) ||
            (x <= boxX && x + spriteW >= boxX && x + spriteW <= boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH <= boxY + boxH) ||
            (x > boxX && x < boxX + boxW && x + spriteW < boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH <= boxY + boxH) ||
            (x <= boxX && x + spriteW >= boxX && x + spriteW >= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH >= boxY + boxH) ||
            (x <= boxX && x + spriteW >= boxX && x + spriteW <= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH >= boxY + boxH) ||
            (x <= boxX && x + spriteW >= boxX && x + spriteW >= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH <= boxY + boxH) ||
            (x <= boxX && x + spriteW >= boxX && x + spriteW <= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH >= boxY + boxH)) {
            return true;
        }

        // Covers the sprite that starts inside horizontally, runs past the box's right edge and
        // spans its full height. It gives the same result as the last line of overlapsBox whenever
        // the box image is 55 by 55.
        return (x >= boxX && x <= boxX + boxW && x + spriteW >= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH >= boxY + boxH);
    }
}
