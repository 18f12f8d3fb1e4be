/*
 * Draws and drives the game's menu screens around one shared static number, Racing_N60.state.
 * paint switches on that number to draw the current screen, and the transition states 15, 16 and
 * 17 move it straight on to the next one. keyPressed maps raw key codes to actions. Inside menus
 * it moves the highlight or steps the car choice, and confirmations go to handleSelect, which sets
 * a new state, switches the displayed screen or configures midlet.canvas and starts a race. Images
 * load in the constructor, are partly dropped by releaseImages and are brought back by
 * reloadImages after a race. parseScores fills the name and score table that the top score screen
 * draws.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas whose fields persist between repaints, so paint and keyPressed always read
 * the same menu indices, car choice and animation counters.
 */
public final class GameScreen extends FullCanvas {

    /*
    Screen states (Racing_N60.state)
    0: loading splash
    1: intro
    2: main menu
    3: race selection
    13: score submit prompt
    15: back from a running race, goes to the pause menu
    16, 17: race ended, goes to the score submit prompt
    20: title song screen
    21: instructions
    23: top scores
    24: global scorecard
    25: about
    26: exit
    100: pause menu
    200: car selection
    999: loading the race
     */
    Racing_N60 midlet;
    /**
     * Decides which cars can be picked and how far the race list wraps (indices 0 to
     * highestUnlockedRace).
     */
    int highestUnlockedRace;
    /**
     * Index into carNames, from 0 to 2. The left and right keys clamp it to that range without
     * wrapping, and selecting on state 20 resets it to 0.
     */
    int selectedCar = 0;
    /**
     * All images are loaded once in the constructor. Ten of them are nulled by releaseImages, and
     * eight of those are restored by reloadImages.
     */
    Image loadingImage;
    Image introImage;
    Image arrowUpImage;
    Image arrowDownImage;
    Image arrowLeftImage;
    Image arrowRightImage;
    Image menuImage;
    Image buttonImage;
    Image buttonSelectedImage;
    Image softKeyImage;
    Image gameOverImage;
    Image mainTitleImage;
    Image introTitleImage;
    Image circleImage;
    Image car1Image;
    Image car2Image;
    /**
     * Counts 0, 1, ... 100 and then back to 0, so it takes 101 distinct values, one step per
     * advanceTick call.
     */
    public int tick = 0;
    /**
     * Shared frame counter. The splash bar uses it from 0 to 120 in steps of 5, and the intro uses
     * it from 0 to 6. Both fit in a byte, and the splash resets it to 0 before handing over to the
     * intro.
     */
    byte animStep;
    /**
     * While true, the select key and every menu up or down move are ignored.
     */
    boolean paused;
    /**
     * Set true when the left soft key or star picks submit in state 11 or 13. Set false when the
     * right soft key or pound declines in state 13.
     */
    boolean submitPending;
    /**
     * Six name slots filled by parseScores. The top score screen draws only slots 0 to 4.
     */
    String[] scoreNames = {"A", "B", "C", "D", "E", "F"};
    /**
     * Slots 0 to 4 are the stored table. Slot 5 receives either the sixth score from parseScores
     * or the current race total when the submit prompt is declined.
     */
    int[] scores = {0, 0, 0, 0, 0, 0};
    /**
     * handleSelect maps item i to state 20 + i, so this order must match the states 20 to 26. The
     * exception is item 2, which toggles its own label between "Sound On" and "Sound Off". Item
     * 0's label is rewritten to "Continue" or "Play Again" and doubles as the game mode.
     */
    String[] mainMenuItems = {"Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Brightfin", "Exit"};
    /**
     * Five names for raceIndex 0 to 4. All five are drawn, but keyPressed only lets the highlight
     * reach 0 to highestUnlockedRace.
     */
    String[] raceNames = {"Race 1", "Race 2", "Race 3", "Race 4", "Race 5"};
    /**
     * The positions are fixed by the switch in handleSelect: 0 resumes, 1 restarts, 2 goes to the
     * main menu and 3 exits.
     */
    String[] pauseMenuItems = {"Continue", "New Game", "Main Menu", "Exit"};
    String[] carNames = {"Red Devil", "Blue Assasin", "Yellow Flame"};
    /**
     * Highlighted row of the main menu. It wraps at both ends and is reset to 0 when the title
     * song screen is confirmed.
     */
    int mainMenuIndex;
    int pauseMenuIndex;
    /**
     * Set to 0 by the transition states and to 2 whenever a race is launched. The top score screen
     * draws its table only while it is 0.
     */
    int loadStage;
    int raceIndex;
    /**
     * Instructions page, 0 or 1. The down and up arrows move it within that range.
     */
    int instructionPage;

    /**
     * Loads every image resource up front. All sixteen loads share one try block, so the first
     * failing load skips the rest, and those fields stay null; the stack trace is printed.
     */
    public GameScreen(Racing_N60 midlet) {
        super();
        this.midlet = midlet;
        try {
            circleImage = Image.createImage("/circle.png");
            mainTitleImage = Image.createImage("/mtitle.png");
            introTitleImage = Image.createImage("/ititle.png");
            gameOverImage = Image.createImage("/gameover.png");
            introImage = Image.createImage("/intro.png");
            menuImage = Image.createImage("/menu.png");
            loadingImage = Image.createImage("/loading.gif");
            arrowUpImage = Image.createImage("/arrowu.png");
            arrowDownImage = Image.createImage("/arrowd.png");
            arrowLeftImage = Image.createImage("/arrowl.png");
            arrowRightImage = Image.createImage("/arrowr.png");
            car1Image = Image.createImage("/npc1i.png");
            car2Image = Image.createImage("/npc2i.png");
            softKeyImage = Image.createImage("/p.png");
            buttonImage = Image.createImage("/btns2.png");
            buttonSelectedImage = Image.createImage("/btns3.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the menu images not needed during a race and asks for a garbage collection. menuImage,
     * mainTitleImage, the up and down arrows, softKeyImage and gameOverImage stay loaded.
     */
    public final void releaseImages() {
        // Nulling these references lets the images be collected while the race runs. introImage
        // and loadingImage are never reloaded later.
        circleImage = null;
        introTitleImage = null;
        introImage = null;
        loadingImage = null;
        arrowLeftImage = null;
        arrowRightImage = null;
        buttonImage = null;
        buttonSelectedImage = null;
        car1Image = null;
        car2Image = null;
        // Only a request; the platform decides when collection actually happens.
        System.gc();
    }

    /**
     * Brings back eight of the ten images that releaseImages dropped; introImage and loadingImage
     * stay null. midlet.canvas.unload runs before any load, so the race canvas gives up its
     * resources first. A failing load skips the later ones, as in the constructor.
     */
    private void reloadImages() {
        midlet.canvas.unload();
        try {
            circleImage = Image.createImage("/circle.png");
            introTitleImage = Image.createImage("/ititle.png");
            arrowLeftImage = Image.createImage("/arrowl.png");
            arrowRightImage = Image.createImage("/arrowr.png");
            car1Image = Image.createImage("/npc1i.png");
            car2Image = Image.createImage("/npc2i.png");
            buttonImage = Image.createImage("/btns2.png");
            buttonSelectedImage = Image.createImage("/btns3.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void paint(Graphics g) {

        // Every repaint starts from the base font and a black 250 by 250 area. Each case then
        // draws its screen on top.
        g.setFont(midlet.baseFont);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 250, 250);

        switch (Racing_N60.state) {

            // Splash screen with a progress bar across a 120-pixel track at the bottom centre.
            case 0:

                g.setColor(0xffffff);
                g.fillRect(0, 0, 250, 250);
                g.drawImage(loadingImage, midlet.width / 2, midlet.height / 2, Graphics.VCENTER | Graphics.HCENTER);
                // Colour is still white here, so this fills the bar track before the red progress
                // is painted over it.
                g.fillRect(midlet.width / 2 - 60, midlet.height - 20, 120, 10);
                g.setColor(255, 0, 0);
                // The counter grows by 5 per repaint, and the red width equals it. The first frame
                // is therefore 5 pixels wide, and the bar fills the 120-pixel track on the 24th
                // repaint.
                animStep += 5;
                g.fillRect(midlet.width / 2 - 60, midlet.height - 20, animStep, 10);
                g.setColor(0, 0, 0);
                g.drawRect(midlet.width / 2 - 60, midlet.height - 20, 120, 10);
                g.setColor(0xffffff);
                g.setFont(midlet.bodyFont);

                // Once the bar is full, the counter is cleared so the intro starts at its first
                // frame, and the state moves to the intro.
                if (animStep >= 120) {
                    animStep = 0;
                    Racing_N60.state = 1;
                    return;
                }

                return;

            case 1:

                g.drawImage(introImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);

                // Seven-frame cycle driven by animStep. Frames 1 and 3 draw the title 4 pixels
                // right of centre and the rest draw it centred, so the title shakes twice and then
                // rests for three repaints.
                switch (animStep) {
                    case 0:
                        g.drawImage(introTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        animStep = 1;
                        break;
                    case 1:
                        g.drawImage(introTitleImage, midlet.width / 2 + 4, 0, Graphics.TOP | Graphics.HCENTER);
                        animStep = 2;
                        break;
                    case 2:
                        g.drawImage(introTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        animStep = 3;
                        break;
                    case 3:
                        g.drawImage(introTitleImage, midlet.width / 2 + 4, 0, Graphics.TOP | Graphics.HCENTER);
                        animStep = 4;
                        break;
                    case 4:
                        g.drawImage(introTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        animStep = 5;
                        break;
                    case 5:
                        g.drawImage(introTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        animStep = 6;
                        break;
                    case 6:
                        g.drawImage(introTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        animStep = 0;
                        break;
                    default:
                        break;
                }

                g.setColor(0);
                // Soft key hint image at the bottom centre. Selecting here returns to the main
                // menu through handleSelect.
                g.drawImage(softKeyImage, midlet.width / 2, midlet.height - 10, Graphics.TOP | Graphics.HCENTER);

                return;

            case 2:

                g.setColor(0, 0, 0);
                g.fillRect(0, 0, midlet.width, midlet.height);
                g.drawImage(menuImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(mainTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);

                g.setColor(255, 255, 0);
                g.setFont(midlet.baseFont);

                // Rows are 20 pixels apart, starting at height / 6 - 6 + 35; with a 208-pixel
                // height, row 0 sits at 63 and row 6 at 183. The text is 3 pixels below its
                // button. The selected row gets a black outline with red text and an extra image
                // 65 pixels right of centre. Other rows get a grey outline.
                for (int i = 0; i < mainMenuItems.length; i++) {
                    if (i == mainMenuIndex) {
                        g.drawImage(buttonImage, midlet.width / 2, midlet.height / 6 - 6 + i * 20 + 35, Graphics.TOP | Graphics.HCENTER);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        drawOutlinedText(g, mainMenuItems[i], (midlet.width / 2), (midlet.height / 6 - 3 + i * 20 + 35), 0, 0, 0, 255, 0, 0);
                        g.drawImage(buttonSelectedImage, (midlet.width / 2) + 65, midlet.height / 6 - 7 + i * 20 + 35, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(buttonImage, midlet.width / 2, midlet.height / 6 - 6 + i * 20 + 35, Graphics.TOP | Graphics.HCENTER);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        drawOutlinedText(g, mainMenuItems[i], (midlet.width / 2), (midlet.height / 6 - 3 + i * 20 + 35), 100, 100, 100, 255, 0, 0);
                    }
                }

                return;

            case 3:

                g.drawImage(menuImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(mainTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.setFont(midlet.headingFont);
                // Draws the race list through drawMenu, highlighting raceIndex. Locked races are
                // still listed.
                drawMenu(g, raceNames, raceIndex);

                return;

            // Submit prompt. "Yes" sits bottom left and "No" bottom right, matching the left soft
            // key or star (submit) and the right soft key or pound (decline) in keyPressed.
            case 13:

                g.setColor(0, 0, 0);
                g.fillRect(0, 0, midlet.width, midlet.height);
                g.setColor(0, 0, 0);
                g.setFont(midlet.bodyFont);

                drawOutlinedText(g, "Submit your score to", (midlet.width / 2), (midlet.height / 2) - 60, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "compete with gamers", (midlet.width / 2), (midlet.height / 2) - 45, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "all round the globe.", (midlet.width / 2), (midlet.height / 2) - 30, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "(This feature will", (midlet.width / 2), (midlet.height / 2) - 15, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "depend on carrier", (midlet.width / 2), (midlet.height / 2), 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "networks and handset", (midlet.width / 2), (midlet.height / 2) + 15, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "compatibility.)", (midlet.width / 2), (midlet.height / 2) + 30, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "Yes", 15, (midlet.height) - 12, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "No", (midlet.width) - 15, (midlet.height) - 12, 255, 0, 0, 255, 255, 255);

                return;

            // Entered when a race is left for the pause menu. The loading strip is drawn and the
            // images are restored. Main item 0 becomes "Continue" so the main menu can also resume
            // the race, and the pause highlight starts on its first item.
            case 15:

                drawLoading(g);
                // Queues another repaint, which will find state 100 set below and draw the pause
                // menu.
                repaint();
                reloadImages();
                mainMenuItems[0] = "Continue";
                pauseMenuIndex = 0;
                Racing_N60.state = 100;
                loadStage = 0;

                // Break rather than return, so the display switch after the switch statement runs.
                break;

            // Race-end transition. Item 0 becomes "Play Again", so choosing it later resets the
            // race canvas, and the flow continues to the submit prompt in state 13.
            case 16:

                drawLoading(g);
                reloadImages();
                mainMenuItems[0] = "Play Again";
                Racing_N60.state = 13;
                loadStage = 0;

                break;

            // Same steps as state 16, with the last two assignments in the other order.
            case 17:

                drawLoading(g);
                reloadImages();
                mainMenuItems[0] = "Play Again";
                loadStage = 0;
                Racing_N60.state = 13;

                break;

            case 20:

                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(menuImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(mainTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.setFont(midlet.bodyFont);

                // Ten lyric lines at fixed heights, 13 pixels apart from y 60 to 177, centred
                // horizontally.
                drawOutlinedText(g, "Nobody gonna take my car", (midlet.width / 2), 60, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "I'm gonna race it all around", (midlet.width / 2), 73, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "Nobody gonna beat my car", (midlet.width / 2), 86, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "It can break", (midlet.width / 2), 99, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "the speed of sound", (midlet.width / 2), 112, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "Oooh! It's a Speed machine!", (midlet.width / 2), 125, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "It's got everything,", (midlet.width / 2), 138, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "driving power big fat tyres", (midlet.width / 2), 151, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "and metallic sheen", (midlet.width / 2), 164, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "It's my Speed Machine!!!", (midlet.width / 2), 177, 255, 0, 0, 255, 255, 255);

                g.drawImage(softKeyImage, midlet.width / 2, midlet.height - 13, Graphics.TOP | Graphics.HCENTER);

                return;

            case 21:

                g.drawImage(menuImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(mainTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.setFont(midlet.headingFont);

                drawOutlinedText(g, "Instructions", (midlet.width / 2), 60, 255, 0, 0, 255, 255, 255);
                g.setFont(midlet.bodyFont);

                // Two pages. Page 0 ends with a down arrow and page 1 with an up arrow, matching
                // the keys that turn the page in keyPressed.
                switch (instructionPage) {

                    case 0:

                        drawOutlinedText(g, "The car runs on", (midlet.width / 2), 80, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, "auto-acceleration mode.", (midlet.width / 2), 95, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, "Use LEFT/4 or RIGHT/6 key", (midlet.width / 2), 110, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, "Use DOWN/8 key for brakes", (midlet.width / 2), 125, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, "to navigate the car", (midlet.width / 2), 140, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, "Beat the opponents", (midlet.width / 2), 155, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, "and sustain minimum", (midlet.width / 2), 170, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, "damage to the car", (midlet.width / 2), 185, 255, 0, 0, 255, 255, 255);
                        g.drawImage(arrowDownImage, midlet.width - 20, 195, Graphics.TOP | Graphics.RIGHT);
                        break;

                    case 1:

                        drawOutlinedText(g, "to earn points.", (midlet.width / 2), 80, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, "Jumping over", (midlet.width / 2), 95, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, "the ramp earns you.", (midlet.width / 2), 110, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, "additional points.", (midlet.width / 2), 125, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, "Go through", (midlet.width / 2), 140, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, "all the check points ", (midlet.width / 2), 155, 255, 0, 0, 255, 255, 255);
                        // Borrows the first checkpoint marker image from the race canvas, so that
                        // image must already be loaded there.
                        g.drawImage(midlet.canvas.gateMarkerImages[0], (midlet.width / 2) + 60, 155, Graphics.TOP | Graphics.HCENTER);
                        drawOutlinedText(g, "to complete the lap.", (midlet.width / 2), 170, 255, 0, 0, 255, 255, 255);
                        g.drawImage(arrowUpImage, midlet.width - 20, 195, Graphics.TOP | Graphics.RIGHT);
                        break;
                }

                return;

            case 23:

                // The table is drawn only while loadStage is 0; otherwise the screen is just the
                // black clear. The round rectangle takes the white text colour left by the last
                // drawOutlinedText call.
                if (loadStage == 0) {

                    g.drawImage(menuImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                    g.drawImage(mainTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                    g.setFont(midlet.headingFont);

                    drawOutlinedText(g, "Top Score", (midlet.width / 2), 60, 255, 0, 0, 255, 255, 255);
                    g.setFont(midlet.bodyFont);

                    g.drawRoundRect(10, 90, midlet.width - 20, midlet.height - 105, 30, 25);
                    int yOffset = 90;

                    drawOutlinedText(g, "TOP 5", 30, 75, 255, 0, 0, 255, 255, 255);
                    drawOutlinedText(g, "Name", 75, 75, 255, 0, 0, 255, 255, 255);
                    drawOutlinedText(g, "Score", 145, 75, 255, 0, 0, 255, 255, 255);

                    // scores.length - 1 gives five rows, so slot 5 is never shown. Rows are 22
                    // pixels apart from y 90, at 90, 112, 134, 156 and 178, with the text 4 pixels
                    // below each divider line.
                    for (int i = 0; i < scores.length - 1; i++) {
                        g.setColor(255, 255, 255);
                        g.drawLine(10, yOffset - 3, midlet.width - 10, yOffset - 3);
                        drawOutlinedText(g, "" + (i + 1), 30, yOffset + 4, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, scoreNames[i], 75, yOffset + 4, 255, 0, 0, 255, 255, 255);
                        drawOutlinedText(g, "" + scores[i], 145, yOffset + 4, 255, 0, 0, 255, 255, 255);

                        yOffset += 22;
                    }

                }

                return;

            case 24:

                g.drawImage(menuImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(mainTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.setFont(midlet.headingFont);

                drawOutlinedText(g, "Global Scorecard", (midlet.width / 2), 60, 255, 0, 0, 255, 255, 255);
                g.setFont(midlet.bodyFont);

                drawOutlinedText(g, "Retrieval of", (midlet.width / 2), (midlet.height / 2) - 20, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "Global Scorecard", (midlet.width / 2), (midlet.height / 2) - 5, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "will depend on carrier", (midlet.width / 2), (midlet.height / 2) + 10, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "networks and handset", (midlet.width / 2), (midlet.height / 2) + 25, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "compatibility", (midlet.width / 2), (midlet.height / 2) + 40, 255, 0, 0, 255, 255, 255);

                // "Back" on the right and "Continue" on the left. The right soft key returns to
                // state 2, and the left soft key opens midlet.scoreboardForm in mode 1.
                drawOutlinedText(g, "Back", (midlet.width - 30), (midlet.height - 15), 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "Continue", 40, (midlet.height - 15), 255, 0, 0, 255, 255, 255);

                return;

            case 25:

                g.drawImage(menuImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(mainTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.setFont(midlet.headingFont);

                drawOutlinedText(g, "About Brightfin", (midlet.width / 2), 60, 255, 0, 0, 255, 255, 255);
                g.setFont(midlet.bodyFont);

                drawOutlinedText(g, "Did you know that Fugu", (midlet.width / 2), 80, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "is a fatal delicacy?", (midlet.width / 2), 93, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "Now experience the same", (midlet.width / 2), 106, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "heart pounding but yet", (midlet.width / 2), 119, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "deliciously prepared", (midlet.width / 2), 132, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "menu of games @", (midlet.width / 2), 145, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "www.brightfin.example.", (midlet.width / 2), 158, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "What r u waiting for?", (midlet.width / 2), 171, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "Get Hooked!", (midlet.width / 2), 184, 255, 0, 0, 255, 255, 255);

                return;

            // Painting this state ends the application. Pause item 3 is one way to reach it; the
            // main menu's last item maps here too.
            case 26:

                midlet.destroyApp(false);
                midlet.notifyDestroyed();

                return;

            case 100:

                g.setColor(255, 255, 255);
                g.fillRect(0, 0, 250, 250);
                g.drawImage(menuImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(mainTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);

                g.setColor(255, 255, 0);
                g.setFont(midlet.headingFont);

                // Same layout as the main menu, but rows are 25 pixels apart from height / 4 - 6 +
                // 30. With a 208-pixel height, rows sit at 76, 101, 126 and 151.
                for (int i = 0; i < pauseMenuItems.length; i++) {
                    //Display options on screen
                    if (i == pauseMenuIndex) {
                        //Draw menu highlight
                        g.drawImage(buttonImage, midlet.width / 2, midlet.height / 4 - 6 + i * 25 + 30, Graphics.TOP | Graphics.HCENTER);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        drawOutlinedText(g, pauseMenuItems[i], (midlet.width / 2), (midlet.height / 4 - 3 + i * 25 + 30), 0, 0, 0, 255, 0, 0);
                        //Draw selected image
                        g.drawImage(buttonSelectedImage, (midlet.width / 2) + 65, midlet.height / 4 - 7 + i * 25 + 30, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        //Draw menu without highlight
                        g.drawImage(buttonImage, midlet.width / 2, midlet.height / 4 - 6 + i * 25 + 30, Graphics.TOP | Graphics.HCENTER);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        drawOutlinedText(g, pauseMenuItems[i], (midlet.width / 2), (midlet.height / 4 - 3 + i * 25 + 30), 100, 100, 100, 255, 0, 0);
                    }
                }

                return;

            case 200:

                g.setColor(0xffffff);
                g.fillRect(0, 0, 250, 250);
                g.drawImage(menuImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(mainTitleImage, midlet.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
                g.setFont(midlet.bodyFont);

                drawOutlinedText(g, "Select your car", (midlet.width / 2), 70, 255, 0, 0, 255, 255, 255);
                g.setColor(255, 0, 0);
                // Red frame 49 by 34 with a white 45 by 30 inside, at x 66. The left and right
                // arrows are drawn inside it at x 66 and 105.
                g.fillRect(64, 82, 49, 34);
                g.setColor(255, 255, 255);
                g.fillRect(66, 84, 45, 30);

                // Arrows appear only where a move is possible: right for cars 0 and 1, left for
                // cars 1 and 2. Each car draws three rows of circles at height / 2 + 37, + 52 and
                // + 67, beside the Engine, Top Speed and Handling labels. The circle counts per
                // row are 4, 4, 3 for car 0; 4, 3, 4 for car 1; and 3, 4, 4 for car 2.
                switch (selectedCar) {

                    case 0:

                        g.drawImage(arrowRightImage, 105, 95, Graphics.TOP | Graphics.LEFT);
                        // Car 0 uses buttonSelectedImage as its picture and has no LOCKED label,
                        // so it is always available.
                        g.drawImage(buttonSelectedImage, midlet.width / 2, midlet.height / 2 + 5, Graphics.BOTTOM | Graphics.HCENTER);
                        g.drawImage(circleImage, 80, midlet.height / 2 + 37, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 90, midlet.height / 2 + 37, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 100, midlet.height / 2 + 37, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 110, midlet.height / 2 + 37, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 100, midlet.height / 2 + 52, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 110, midlet.height / 2 + 52, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 120, midlet.height / 2 + 52, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 130, midlet.height / 2 + 52, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 90, midlet.height / 2 + 67, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 100, midlet.height / 2 + 67, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 110, midlet.height / 2 + 67, Graphics.TOP | Graphics.HCENTER);

                        break;

                    case 1:

                        g.drawImage(arrowRightImage, 105, 95, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(arrowLeftImage, 66, 95, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(car1Image, midlet.width / 2, midlet.height / 2 + 5, Graphics.BOTTOM | Graphics.HCENTER);
                        g.drawImage(circleImage, 80, midlet.height / 2 + 37, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 90, midlet.height / 2 + 37, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 100, midlet.height / 2 + 37, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 110, midlet.height / 2 + 37, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 100, midlet.height / 2 + 52, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 110, midlet.height / 2 + 52, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 120, midlet.height / 2 + 52, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 90, midlet.height / 2 + 67, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 100, midlet.height / 2 + 67, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 110, midlet.height / 2 + 67, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 120, midlet.height / 2 + 67, Graphics.TOP | Graphics.HCENTER);

                        // Car 1 is locked while highestUnlockedRace is below 1, and car 2 while it is
                        // below 3. handleSelect uses the same thresholds.
                        if (highestUnlockedRace < 1) {
                            drawOutlinedText(g, "LOCKED", midlet.width / 2, midlet.height / 2, 255, 0, 0, 255, 255, 0);
                        }
                        break;

                    case 2:

                        g.drawImage(arrowLeftImage, 66, 95, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(car2Image, midlet.width / 2, midlet.height / 2 + 5, Graphics.BOTTOM | Graphics.HCENTER);
                        g.drawImage(circleImage, 80, midlet.height / 2 + 37, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 90, midlet.height / 2 + 37, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 100, midlet.height / 2 + 37, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 100, midlet.height / 2 + 52, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 110, midlet.height / 2 + 52, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 120, midlet.height / 2 + 52, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 130, midlet.height / 2 + 52, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 90, midlet.height / 2 + 67, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 100, midlet.height / 2 + 67, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 110, midlet.height / 2 + 67, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(circleImage, 120, midlet.height / 2 + 67, Graphics.TOP | Graphics.HCENTER);

                        if (highestUnlockedRace < 3) {
                            drawOutlinedText(g, "LOCKED", midlet.width / 2, midlet.height / 2, 255, 0, 0, 255, 255, 0);
                        }
                        break;
                }

                // Name, then the three rating labels placed 2 pixels above their circle rows,
                // shared by all three cars.
                drawOutlinedText(g, carNames[selectedCar], midlet.width / 2, midlet.height / 2 + 15, 255, 0, 0, 255, 255, 255);

                drawOutlinedText(g, "Engine:", midlet.width / 2 - 35, midlet.height / 2 + 35, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "Top Speed:", midlet.width / 2 - 30, midlet.height / 2 + 50, 255, 0, 0, 255, 255, 255);
                drawOutlinedText(g, "Handling:", midlet.width / 2 - 30, midlet.height / 2 + 65, 255, 0, 0, 255, 255, 255);
                return;

            case 999:

                // Same strip as drawLoading. handleSelect sets state 999 just before switching the
                // display to the race canvas.
                g.setColor(0xffffff);
                g.fillRect(0, midlet.height - 15, midlet.width, 15);
                g.setFont(midlet.headingFont);
                g.setColor(0, 0, 0);
                g.drawString("LOADING...", midlet.width / 2, midlet.height - 15, Graphics.TOP | Graphics.HCENTER);

                return;

            default:
                return;
        }

        // Only the transition states fall through to here
        midlet.display.setCurrent(midlet.gameScreen);
    }

    /**
     * Advances tick and asks for a repaint. Timed screens such as the splash bar and the intro
     * shake advance only when paint runs.
     */
    public final void advanceTick() {

        tick = tick < 100 ? tick + 1 : 0;
        repaint();
    }

    /**
     * Each key case either acts and returns, or sets moveDown and breaks out to the shared menu
     * move at the end. The arrow codes and the 2 and 8 keys take the break path.
     */
    @Override
    public final void keyPressed(int keyCode) {
        // Direction of the menu selection move for the arrow and 2/8 keys
        boolean moveDown;

        switch (keyCode) {

            case -7: // right soft key
            case KEY_POUND: {
                if (Racing_N60.state == 24) {
                    Racing_N60.state = 2;
                    return;
                }
                if (Racing_N60.state == 13) {
                    submitPending = false;
                    // The current race total goes into the unshown sixth slot before it is
                    // compared with the five stored scores.
                    scores[5] = midlet.canvas.totalScore;

                    // Only a total lower than all five stored scores goes straight back to the main
                    // menu. Any other result goes on to the submit screen.
                    if (midlet.canvas.totalScore < scores[0]
                            && midlet.canvas.totalScore < scores[1]
                            && midlet.canvas.totalScore < scores[2]
                            && midlet.canvas.totalScore < scores[3]
                            && midlet.canvas.totalScore < scores[4]) {
                        // Showing this canvas again with state 2 draws the main menu.
                        Racing_N60.state = 2;
                        midlet.display.setCurrent(midlet.gameScreen);
                    } else {
                        midlet.display.setCurrent(midlet.submitScreen);
                    }
                }
                return;
            }

            // Acts on the states 24, 11 and 13 first. It then calls handleSelect except in states
            // 10, 7, 13 and 11, so elsewhere this key works like select but also while paused.
            // From state 24 the state has just become 12, which no branch of handleSelect matches,
            // so nothing more happens.
            case -6: // left soft key
            case KEY_STAR: {
                if (Racing_N60.state == 24) {
                    Racing_N60.state = 12;
                    midlet.scoreboardForm.mode = 1;
                    midlet.display.setCurrent(midlet.scoreboardForm);
                } else if (Racing_N60.state == 11) {
                    submitPending = true;
                    midlet.display.setCurrent(midlet.helpForm);
                } else if (Racing_N60.state == 13) {
                    submitPending = true;
                    midlet.display.setCurrent(midlet.submitScreen);
                }
                if (Racing_N60.state != 10 && Racing_N60.state != 7 && Racing_N60.state != 13 && Racing_N60.state != 11) {
                    handleSelect();
                }
                return;
            }

            case -5: // select key
            case KEY_NUM5: {
                // Select is ignored while paused and in states 7, 13 and 11, where the soft keys
                // decide instead.
                if (!paused && Racing_N60.state != 7 && Racing_N60.state != 13 && Racing_N60.state != 11) {
                    handleSelect();
                }
                return;
            }

            case -4: // right arrow
            case KEY_NUM6: {
                // Moves one car right, stopping at 2 without wrapping. Locked cars can still be
                // viewed; handleSelect refuses them.
                if (Racing_N60.state == 200 && selectedCar < 2) {
                    selectedCar++;
                }
                return;
            }

            case -3: // left arrow
            case KEY_NUM4: {
                if (Racing_N60.state == 200 && selectedCar > 0) {
                    selectedCar--;
                }
                return;
            }

            // In states 20 and 21 this also turns instruction page 0 to page 1 before the shared
            // menu move. The 2 and 8 keys below only move menus and never turn pages.
            case -2: { // down arrow
                if ((Racing_N60.state == 20 || Racing_N60.state == 21) && instructionPage == 0) {
                    instructionPage++;
                }
                moveDown = true;
                break;
            }

            case -1: { // up arrow
                if ((Racing_N60.state == 20 || Racing_N60.state == 21) && instructionPage > 0) {
                    instructionPage--;
                }
                moveDown = false;
                break;
            }

            case KEY_NUM2: {
                moveDown = false;
                break;
            }

            case KEY_NUM8: {
                moveDown = true;
                break;
            }

            default:
                return;
        }

        // Only states 2, 3 and 100 react, and nothing moves while paused.
        if (!paused) {
            if (moveDown) {
                if (Racing_N60.state == 2) {
                    // Down from the last item wraps to the top; from index 6 of the main menu it
                    // goes to 0.
                    mainMenuIndex = mainMenuIndex >= mainMenuItems.length - 1 ? 0 : mainMenuIndex + 1;
                } else if (Racing_N60.state == 3) {
                    // Races wrap over 0 to highestUnlockedRace inclusive; with highestUnlockedRace 2 the order
                    // is 0, 1, 2, 0. Going up from 0 jumps to highestUnlockedRace.
                    raceIndex = raceIndex >= (highestUnlockedRace) ? 0 : raceIndex + 1;
                } else if (Racing_N60.state == 100) {
                    pauseMenuIndex = pauseMenuIndex >= pauseMenuItems.length - 1 ? 0 : pauseMenuIndex + 1;
                }
            } else {
                if (Racing_N60.state == 2) {
                    // Up from 0 wraps to the last item: 0 + (7 - 1) = 6.
                    mainMenuIndex = mainMenuIndex <= 0 ? mainMenuIndex + (mainMenuItems.length - 1) : mainMenuIndex - 1;
                } else if (Racing_N60.state == 3) {
                    raceIndex = raceIndex <= 0 ? raceIndex + (highestUnlockedRace) : raceIndex - 1;
                } else if (Racing_N60.state == 100) {
                    // Up from 0 wraps to 0 + (4 - 1) = 3, the last pause item.
                    pauseMenuIndex = pauseMenuIndex <= 0 ? pauseMenuIndex + (pauseMenuItems.length - 1) : pauseMenuIndex - 1;
                }
            }
        }
    }

    /**
     * Acts on the current state. Some branches only change the state, and paint draws it on the
     * next repaint. Race starts also switch the display to midlet.canvas.
     */
    private void handleSelect() {
        // The intro, instructions, top score and about screens all return to the main menu on
        // select.
        if (Racing_N60.state == 1 || Racing_N60.state == 21 || Racing_N60.state == 23 || Racing_N60.state == 25) {
            Racing_N60.state = 2;
        } else if (Racing_N60.state == 2 && mainMenuIndex == 2) {
            if (mainMenuItems[2].equals("Sound On")) {
                mainMenuItems[2] = "Sound Off";
                midlet.soundOff = 1;
            } else if (mainMenuItems[2].equals("Sound Off")) {
                mainMenuItems[2] = "Sound On";
                midlet.soundOff = 0;
            }
        } else if (Racing_N60.state == 2) {
            // Maps the highlighted row to a screen: row 0 gives 20 (title song), row 3 gives 23
            // (top score) and row 6 gives 26 (exit).
            Racing_N60.state = 20 + mainMenuIndex;
            // The label of item 0 doubles as the game mode. "Play Again" resets the race canvas,
            // "Start Game" zeroes the total, and "Continue" replaces state 20 with 999 and resumes
            // the race.
            if (mainMenuItems[0].equals("Play Again") && mainMenuIndex == 0) {
                midlet.canvas.resetState();
                midlet.canvas.resetArrays();
            }
            if (mainMenuItems[0].equals("Start Game") && mainMenuIndex == 0) {
                midlet.canvas.totalScore = 0;
            }
            if (mainMenuItems[0].equals("Continue") && mainMenuIndex == 0) {
                // Resuming from the main menu also calls canvas.load before showing the race
                // canvas, unlike the pause menu's Continue.
                Racing_N60.state = 999;
                midlet.canvas.load();
                if (midlet.soundOff == 0) {
                    try {
                        // Any exception from starting the music is swallowed, so the race still
                        // starts silently.
                        midlet.music.start();
                    } catch (Exception e) {
                    }
                }

                loadStage = 2;
                midlet.display.setCurrent(midlet.canvas);
            }
        } else if (Racing_N60.state == 100) {
            // Continue resumes the race on the canvas, optionally with music. New Game resets the
            // canvas and goes through the title song screen, as Start Game does. Main Menu returns
            // to state 2. Exit sets state 26, whose paint case ends the application.
            switch (pauseMenuIndex) {
                case 0:
                    Racing_N60.state = 999;
                    loadStage = 2;

                    if (midlet.soundOff == 0) {
                        try {
                            midlet.music.start();
                        } catch (Exception e) {
                        }
                    }

                    midlet.display.setCurrent(midlet.canvas);

                    break;
                case 1:
                    midlet.canvas.resetState();
                    midlet.canvas.resetArrays();
                    Racing_N60.state = 20;
                    midlet.display.setCurrent(midlet.gameScreen);
                    break;
                case 2:
                    Racing_N60.state = 2;
                    midlet.display.setCurrent(midlet.gameScreen);
                    break;
                case 3:
                    Racing_N60.state = 26;
                    break;
            }
        } else if (Racing_N60.state == 20) {
            // Confirming the title song screen opens car selection with car 0 shown and resets the
            // main menu highlight to its first row.
            mainMenuIndex = 0;
            selectedCar = 0;
            Racing_N60.state = 200;
        } else if (Racing_N60.state == 200) {
            // Only unlocked cars lead on to the race selection
            if (highestUnlockedRace < 1) {
                if (selectedCar == 0) {
                    Racing_N60.state = 3;
                }
            } else if (highestUnlockedRace >= 1 && highestUnlockedRace < 3) {
                if (selectedCar == 0 || selectedCar == 1) {
                    Racing_N60.state = 3;
                }
            } else if (highestUnlockedRace >= 3 && highestUnlockedRace < 5) {
                Racing_N60.state = 3;
            }
        } else if (Racing_N60.state == 3) {
            // The state is set to loading before the display switches, so this screen shows the
            // LOADING strip if it is painted again.
            Racing_N60.state = 999;

            // Race 0 keeps the layout the canvas already has and sets stage 1. Races 1 to 4 load
            // the layouts of stages 2 to 5. All of them use mode 2.
            switch (raceIndex) {
                case 0:
                    midlet.canvas.stage = 1;
                    midlet.canvas.mode = 2;
                    break;
                case 1:
                    midlet.canvas.loadStage2Layout();
                    midlet.canvas.stage = 2;
                    midlet.canvas.mode = 2;
                    break;
                case 2:
                    midlet.canvas.loadStage3Layout();
                    midlet.canvas.stage = 3;
                    midlet.canvas.mode = 2;
                    break;
                case 3:
                    midlet.canvas.loadStage4Layout();
                    midlet.canvas.stage = 4;
                    midlet.canvas.mode = 2;
                    break;
                case 4:
                    midlet.canvas.loadStage5Layout();
                    midlet.canvas.stage = 5;
                    midlet.canvas.mode = 2;
                    break;
            }
            // Marks a race as launched; the top score table stays hidden until a transition state
            // sets this back to 0.
            loadStage = 2;
            midlet.display.setCurrent(midlet.canvas);
        }
    }

    /**
     * Covers only a 15-pixel strip at the bottom, leaving the rest of the screen as it was, and
     * writes black "LOADING..." centred on it.
     */
    private void drawLoading(Graphics g) {

        g.setColor(0xffffff);
        g.fillRect(0, midlet.height - 15, midlet.width, 15);
        g.setFont(midlet.headingFont);
        g.setColor(0, 0, 0);
        g.drawString("LOADING...", midlet.width / 2, midlet.height - 15, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Rows are 20 pixels apart from height / 5 + 35; with a 208-pixel height, row 0 sits at 76 and
     * row 4 at 156. The highlight style matches the main menu, but the text is 3 pixels below the
     * button and the marker 1 pixel above it.
     */
    private void drawMenu(Graphics g, String[] items, int selected) {

        for (int i = 0; i < items.length; i++) {
            //Display options on screen
            if (i == selected) {
                //Draw menu highlight
                g.drawImage(buttonImage, midlet.width / 2, midlet.height / 5 + i * 20 + 35, Graphics.TOP | Graphics.HCENTER);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                drawOutlinedText(g, items[i], (midlet.width / 2), (midlet.height / 5) + 3 + i * 20 + 35, 0, 0, 0, 255, 0, 0);
                g.drawImage(buttonSelectedImage, (midlet.width / 2) + 65, (midlet.height / 5) - 1 + i * 20 + 35, Graphics.TOP | Graphics.HCENTER);
            } else {
                //Draw menu without highlight
                g.drawImage(buttonImage, midlet.width / 2, midlet.height / 5 + i * 20 + 35, Graphics.TOP | Graphics.HCENTER);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                drawOutlinedText(g, items[i], (midlet.width / 2), (midlet.height / 5) + 3 + i * 20 + 35, 100, 100, 100, 255, 0, 0);
            }
        }
    }

    /**
     * Fakes an outline by drawing the string four times, offset 1 pixel left, right, down and up,
     * in the outline colour, then once at x, y in the text colour. The anchor is top-centre, so x
     * is the text's centre. The graphics colour stays set to the text colour afterwards.
     */
    public static void drawOutlinedText(Graphics g, String text, int x, int y, int outlineRed, int outlineGreen, int outlineBlue, int textRed, int textGreen, int textBlue) {
        g.setColor(outlineRed, outlineGreen, outlineBlue);
        g.drawString(text, x - 1, y, Graphics.TOP | Graphics.HCENTER);
        g.drawString(text, x + 1, y, Graphics.TOP | Graphics.HCENTER);
        g.drawString(text, x, y + 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString(text, x, y - 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(textRed, textGreen, textBlue);
        g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Expects name0@score0/name1*score1~name2^score2(name3)score3!name4#score4%name5&score5,
     * optionally followed by $ and a tail. For example, "AL@120/BO*90~CY^80(DI)70!ED#60%FA&50"
     * gives AL with 120 through FA with 50. Each field is cut at the first occurrence of its
     * separators, so a name holding any separator character shifts the cuts.
     */
    final void parseScores(String scoreStr) {
        // Any missing separator or non-numeric score throws and is caught here. Slots filled
        // before the failure keep their new values, and later slots keep their old ones.
        try {
            scoreNames[0] = scoreStr.substring(0, scoreStr.indexOf('@'));
            scores[0] = Integer.parseInt(scoreStr.substring(scoreStr.indexOf('@') + 1, scoreStr.indexOf('/')));
            scoreNames[1] = scoreStr.substring(scoreStr.indexOf('/') + 1, scoreStr.indexOf('*'));
            scores[1] = Integer.parseInt(scoreStr.substring(scoreStr.indexOf('*') + 1, scoreStr.indexOf('~')));
            scoreNames[2] = scoreStr.substring(scoreStr.indexOf('~') + 1, scoreStr.indexOf('^'));
            scores[2] = Integer.parseInt(scoreStr.substring(scoreStr.indexOf('^') + 1, scoreStr.indexOf('(')));
            scoreNames[3] = scoreStr.substring(scoreStr.indexOf('(') + 1, scoreStr.indexOf(')'));
            scores[3] = Integer.parseInt(scoreStr.substring(scoreStr.indexOf(')') + 1, scoreStr.indexOf('!')));
            scoreNames[4] = scoreStr.substring(scoreStr.indexOf('!') + 1, scoreStr.indexOf('#'));
            scores[4] = Integer.parseInt(scoreStr.substring(scoreStr.indexOf('#') + 1, scoreStr.indexOf('%')));
            scoreNames[5] = scoreStr.substring(scoreStr.indexOf('%') + 1, scoreStr.indexOf('&'));
            // With a '$', the last score ends before it and everything after it goes to
            // midlet.scoreTableTail. Without one, the last score runs to the end of the string and
            // scoreTableTail is left as it was.
            if (scoreStr.indexOf("$") != -1) {
                scores[5] = Integer.parseInt(scoreStr.substring(scoreStr.indexOf('&') + 1, scoreStr.indexOf('$')));
                midlet.scoreTableTail = scoreStr.substring(scoreStr.indexOf('$') + 1, scoreStr.length());
            } else {
                scores[5] = Integer.parseInt(scoreStr.substring(scoreStr.indexOf('&') + 1, scoreStr.length()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
