/*
 * Draws every screen of a race on a full-screen canvas, picking what to show from two state
 * fields. mode chooses the race itself (0), a scorecard (1) or a two-page help screen (2). In the
 * race, counter moves from the start phase (-1) to running (0), then to one of three end screens
 * (101, 102, 103), with two further scorecard layouts at 99 and 100. Each paint of the running
 * race advances the timer, checks the car against five obstacles and applies crash damage. It can
 * also switch counter to an end screen, so painting itself drives the game's state. The paused
 * flag overrides all of this with a single banner.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Reads the shared fonts, screen size, audio player and menu images from midlet. Those must be set
 * up before the first paint.
 */
final class RacingCanvas extends FullCanvas {

    Racing_N60 midlet;
    /**
     * Chooses which of frameCount, animTick, menuIndex, menuCount or lastKey the scorecards print
     * as "Race Score", for values 1 to 5. Any other value prints no race-score line.
     */
    byte stage;
    /**
     * Top-level screen selector read by paint: 0 is the race and its result screens, 1 the
     * scorecard, 2 help. Any other value draws only the black fill.
     */
    byte mode;
    /**
     * Used as the width in the scorecard fills and the pause band. baseLaps is used as the
     * matching height.
     */
    int baseSpeed;
    int baseLaps;
    boolean finished;
    /**
     * Raised by one on every running-race paint. Its parity makes the time count fall once per two
     * frames.
     */
    int score;
    /**
     * Printed as the "Total Score" on every scorecard layout.
     */
    int lap;
    /**
     * Index into carFrames for the player's car sprite. It is put back to 2, its starting value,
     * when the laps run out.
     */
    int count = 2;
    /**
     * Race clock, lowered once every second running frame and never below 0. Reaching 0 sends the
     * race to the retirement screen (counter 103). Starting from 999, about 1998 running frames
     * pass before that happens.
     */
    int timeLeft = 999;
    /**
     * Grows by 4 per crash. At 100 or more it is clamped to 100 and the race ends on screen 103,
     * so from 0 that takes 25 crashes. Scorecards subtract half of it.
     */
    int damage;
    /**
     * Shown as the "Jump Bonus" on the scorecards.
     */
    int baseValue;
    boolean paused;
    Random random = new Random();
    Image bgSky;
    Image bgTrees;
    Image dashImage;
    Image carPlayer;
    Image audioPlayer;
    Image menuButton;
    Image crashImage;
    Image[] carFrames;
    Image[] carImages;
    Image[] opponentFrames;
    Image[] barriers;
    /**
     * Compared with 100 when the laps run out: 100 or more leads to the next-round screen (101),
     * less to the knocked-out screen (102).
     */
    int distance;
    int frameCount;
    int animTick;
    int menuIndex;
    int menuCount;
    int lastKey;
    /**
     * Race-phase selector inside mode 0: -1 start phase with countdown, 0 running, 99 and 100
     * scorecards, 101 next round, 102 knocked out, 103 retired. Other values draw nothing more
     * after the black fill.
     */
    int counter = -1;
    /**
     * Shown beside the rank on the long scorecard as the points for that placing.
     */
    int difficultyOffset;
    /**
     * Zero-based finishing place; the scorecard adds 1 before printing "Ranked".
     */
    int completed;
    /**
     * Help page number in mode 2. Only 0 and 1 draw a page; other values leave just the title,
     * soft key and background.
     */
    int scrollIndex;
    /**
     * Used as the car's x position on screen: it is the crash image's left edge and the car
     * sprite's x in the overlap checks. A crash nudges it by 5.
     */
    int maxSpeed;
    /**
     * Used as the car's y position on screen, paired with maxSpeed, and nudged by 5 in the same
     * direction on a crash.
     */
    int acceleration;
    int velocity;
    int offsetX;
    int offsetY;
    /**
     * Set to 4 by a crash and to 1 when the laps run out.
     */
    int carState;
    /**
     * When this reaches 0 during a running frame, the race ends and the result screen is chosen by
     * distance.
     */
    int lapsRemaining;
    /**
     * Each obstacle's drawn position is its base coordinate plus the shared offsetX/offsetY plus
     * its own ShiftX/ShiftY. The same sum is passed to the overlap checks.
     */
    int obstacle1X;
    int obstacle1Y;
    int obstacle2X;
    int obstacle2Y;
    int obstacle3X;
    int obstacle3Y;
    int obstacle4X;
    int obstacle4Y;
    int obstacle5X;
    int obstacle5Y;
    /**
     * Frame indexes into the obstacle image arrays. Frames 1, 3 and 4 index carImages; frames 2
     * and 5 index opponentFrames.
     */
    int obstacle1Frame;
    int obstacle2Frame;
    int obstacle3Frame;
    int obstacle4Frame;
    int obstacle5Frame;
    int obstacle1ShiftX;
    int obstacle2ShiftX;
    int obstacle3ShiftX;
    int obstacle4ShiftX;
    int obstacle5ShiftX;
    int obstacle1ShiftY;
    int obstacle2ShiftY;
    int obstacle3ShiftY;
    int obstacle4ShiftY;
    int obstacle5ShiftY;
    /**
     * Results of this frame's overlap checks. After a crash they are all reset to false, and the
     * next running frame recomputes them anyway.
     */
    boolean hitObstacle1;
    boolean hitObstacle2;
    boolean hitObstacle3;
    boolean hitObstacle4;
    boolean hitObstacle5;

    // Tests whether a 10x10 box at (x, y) touches the image placed at (x2, y2).
    private static boolean collides(Image image, int x, int y, int x2, int y2) {
        int padding = 0;
        // The image size gives the far edges x2 + width and y2 + height that every case below
        // compares against.
        int width = image.getWidth();
        int height = image.getHeight();
        boolean result;
        // The chain of conditionals tries fixed edge arrangements of the box against the image and
        // returns true at the first that holds; the last case's own result is returned. For
        // example, with a 20x20 image at (0,0), a box at (5,5) lies fully inside and matches the
        // case that needs x > x2 and x + 10 < x2 + width. A box at (-5,-5) straddles the top-left
        // corner and matches the first case.
        return result = x <= x2 && x + 10 >= x2 && x + 10 <= x2 + width && y <= y2 && y + 10 >= y2
                        && y + 10 <= y2 + height ? true
                : x >= x2 && x <= x2 + width && x + 10 <= x2 + width && y <= y2 && y + 10 >= y2
                        && y + 10 <= y2 + height ? true
                : x >= x2 && x <= x2 + width && x + 10 >= x2 + width && y <= y2 && y + 10 >= y2
                        && y + 10 <= y2 + height ? true
                : x <= x2 && x + 10 >= x2 && x + 10 <= x2 + width && y >= y2 && y <= y2 + height
                        && y + 10 >= y2 + height ? true
                : x >= x2 && x <= x2 + width && x + 10 <= x2 + width && y >= y2 && y <= y2 + height
                        && y + 10 >= y2 + height ? true
                : x >= x2 && x <= x2 + width && x + 10 >= x2 + width && y >= y2 && y <= y2 + height
                        && y + 10 >= y2 + height ? true
                : x >= x2 && x <= x2 + width && x + 10 >= x2 + width && y >= y2 && y <= y2 + height
                        && y + 10 <= y2 + height ? true
                : x <= x2 && x + 10 >= x2 && x + 10 <= x2 + width && y >= y2 && y <= y2 + height
                        && y + 10 <= y2 + height ? true
                : x > x2 && x < x2 + width && x + 10 < x2 + width && y >= y2 && y <= y2 + height
                        && y + 10 <= y2 + height ? true
                : x <= x2 && x + 10 >= x2 && x + 10 >= x2 + width && y <= y2 && y + 10 >= y2 && y + 10 >= y2 + height
                ? true
                : x <= x2 && x + 10 >= x2 && x + 10 <= x2 + width && y <= y2 && y + 10 >= y2 && y + 10 >= y2 + height
                ? true
                : x <= x2 && x + 10 >= x2 && x + 10 >= x2 + width && y <= y2 && y + 10 >= y2 && y + 10 <= y2 + height
                ? true
                : x <= x2 && x + 10 >= x2 && x + 10 <= x2 + width && y <= y2 && y + 10 >= y2 && y + 10 >= y2 + height
                ? true
                : x >= x2 && x <= x2 + width && x + 10 >= x2 + width && y <= y2 && y + 10 >= y2
                        && y + 10 >= y2 + height;
    }

    /**
     * Runs whenever the platform makes this canvas visible, so load is repeated on every return to
     * this screen, not only the first.
     */
    @Override
    public final void showNotify() {
        // Everything paint reads for the race is expected to be ready once this returns.
        this.load();
    }

    @Override
    public final void paint(Graphics graphics) {
        // While paused, the whole branch below is skipped and only the pause banner is drawn.
        if (!this.paused) {
            graphics.setColor(0, 0, 0);
            // The clear is a fixed 250 by 250 area regardless of the real screen size.
            graphics.fillRect(0, 0, 250, 250);
            Graphics out;
            Image img;
            int x;
            int y;
            int anchor;
            // Each branch either draws completely and returns, or sets out, img, x, y and anchor
            // and breaks. Breaking leads to one shared drawImage at the end.
            switch (this.mode) {
                case 0: {
                    // Music is started in both the start and running phases. Any exception from
                    // the player is swallowed so painting continues. Result screens stop the
                    // player instead.
                    if ((this.counter == -1 || this.counter == 0) && this.midlet.soundState == 0) {
                        try {
                            this.midlet.audioPlayer.start();
                        } catch (Exception ex) {
                        }
                    }

                    switch (this.counter) {
                        case -1: {
                            // The start phase draws the same layers as the running phase, plus
                            // drawCountdown. It does not advance score or time and does not test
                            // for collisions.
                            this.splitCounterDigits();
                            this.paintFrame(graphics);
                            this.updateAndPaint(graphics);
                            this.render(graphics);
                            this.paintScene(graphics);
                            this.render2(graphics);
                            this.drawScene(graphics);
                            this.drawFrame(graphics);
                            this.drawAnimatedSprite(graphics);
                            this.handleInput(graphics);
                            this.drawCountdown(graphics);
                            this.drawHud(graphics);
                            graphics.setColor(255, 0, 0);
                            graphics.setFont(this.midlet.smallFont);
                            return;
                        }
                        case 0: {
                            // Because this is done per paint, the race pace follows how often
                            // paint is called.
                            ++this.score;
                            // Every even score lowers timeLeft by one, floored at 0, and refreshes
                            // the digit split. With score going 1, 2, 3, 4, timeLeft drops on the
                            // 2nd and 4th frames.
                            if (this.score % 2 == 0) {
                                if (this.timeLeft > 0) {
                                    --this.timeLeft;
                                }
                                this.splitCounterDigits();
                            }
                            this.paintFrame(graphics);
                            this.updateAndPaint(graphics);
                            this.render(graphics);
                            this.paintScene(graphics);
                            this.render2(graphics);
                            this.drawScene(graphics);
                            this.drawFrame(graphics);
                            this.drawAnimatedSprite(graphics);
                            this.handleInput(graphics);
                            this.drawHud(graphics);
                            graphics.setColor(255, 0, 0);
                            graphics.setFont(this.midlet.smallFont);
                            // Each check compares the car frame at (maxSpeed, acceleration) with
                            // one obstacle's current image at its summed position. All five checks
                            // run, so more than one flag can be set in a frame.
                            this.hitObstacle1 = overlapsImages(this.carFrames[this.count], this.carImages[this.obstacle1Frame],
                                    this.maxSpeed, this.acceleration,
                                    this.obstacle1X + this.offsetX + this.obstacle1ShiftX,
                                    this.obstacle1Y + this.offsetY + this.obstacle1ShiftY);
                            this.hitObstacle2 = overlapsImages(this.carFrames[this.count], this.opponentFrames[this.obstacle2Frame],
                                    this.maxSpeed, this.acceleration,
                                    this.obstacle2X + this.offsetX + this.obstacle2ShiftX,
                                    this.obstacle2Y + this.offsetY + this.obstacle2ShiftY);
                            this.hitObstacle3 = overlapsImages(this.carFrames[this.count], this.carImages[this.obstacle3Frame],
                                    this.maxSpeed, this.acceleration,
                                    this.obstacle3X + this.offsetX + this.obstacle3ShiftX,
                                    this.obstacle3Y + this.offsetY + this.obstacle3ShiftY);
                            this.hitObstacle4 = overlapsImages(this.carFrames[this.count], this.carImages[this.obstacle4Frame],
                                    this.maxSpeed, this.acceleration,
                                    this.obstacle4X + this.offsetX + this.obstacle4ShiftX,
                                    this.obstacle4Y + this.offsetY + this.obstacle4ShiftY);
                            this.hitObstacle5 = overlapsImages(this.carFrames[this.count], this.opponentFrames[this.obstacle5Frame],
                                    this.maxSpeed, this.acceleration,
                                    this.obstacle5X + this.offsetX + this.obstacle5ShiftX,
                                    this.obstacle5Y + this.offsetY + this.obstacle5ShiftY);
                            // Any single hit counts as one crash: the crash image is drawn once
                            // and damage rises by 4, however many obstacles were touched.
                            if (this.hitObstacle1 || this.hitObstacle2 || this.hitObstacle3 || this.hitObstacle4 || this.hitObstacle5) {
                                // Anchor 20 is TOP plus LEFT, so the crash image's top-left corner
                                // sits at the car's position.
                                graphics.drawImage(this.crashImage, this.maxSpeed, this.acceleration, 20);
                                RacingCanvas canvas;
                                int newValue;
                                // The car is pushed down-right by 5 while both coordinates are
                                // under their limits (maxSpeed below 140, acceleration below 170),
                                // otherwise up-left by 5. For example, (100, 160) becomes (105,
                                // 165), while (140, 160) becomes (135, 155).
                                if (this.maxSpeed < 140 && this.acceleration < 170) {
                                    this.acceleration += 5;
                                    canvas = this;
                                    newValue = this.maxSpeed + 5;
                                } else {
                                    this.acceleration -= 5;
                                    canvas = this;
                                    newValue = this.maxSpeed - 5;
                                }
                                canvas.maxSpeed = newValue;
                                this.damage += 4;
                                // Zeroing velocity is part of the crash penalty; carState 4 marks
                                // the crashed state.
                                this.velocity = 0;
                                this.carState = 4;
                                this.hitObstacle1 = false;
                                this.hitObstacle2 = false;
                                this.hitObstacle3 = false;
                                this.hitObstacle4 = false;
                                this.hitObstacle5 = false;
                            }
                            // This check comes before the time and damage check. If time is 0 or
                            // damage is at least 100 in the same frame, counter is overwritten
                            // with 103.
                            if (this.lapsRemaining == 0) {
                                this.carState = 1;
                                this.count = 2;
                                this.updateLayout();
                                RacingCanvas canvas;
                                int newValue;
                                // Exactly 100 counts as reaching the next round; 99 gives the
                                // knocked-out screen.
                                if (this.distance >= 100) {
                                    canvas = this;
                                    newValue = 101;
                                } else {
                                    canvas = this;
                                    newValue = 102;
                                }
                                canvas.counter = newValue;
                            }
                            // The race continues only while time remains and damage is under 100.
                            // Otherwise it ends as a retirement.
                            if (this.timeLeft > 0 && this.damage < 100) {
                                return;
                            }
                            // Clamping makes the scorecards show at most 50 damage points (100 /
                            // 2) and a time bonus of 0.
                            this.damage = 100;
                            this.timeLeft = 0;
                            this.updateLayout();
                            this.counter = 103;
                            return;
                        }
                        // A short scorecard: it stops the music, then shows only the jump bonus,
                        // the stage's race score and the total.
                        case 99: {
                            try {
                                this.midlet.audioPlayer.stop();
                            } catch (Exception ex) {
                            }
                            graphics.setColor(0, 0, 0);
                            // The clear uses baseSpeed by baseLaps, not the 250 by 250 area
                            // cleared earlier.
                            graphics.fillRect(0, 0, baseSpeed, baseLaps);
                            graphics.setFont(this.midlet.smallFont);
                            GameScreen.drawOutlinedText(graphics, "Scorecard", this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 50,
                                    255, 0, 0, 255, 255, 255);
                            graphics.setColor(255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "Jump Bonus: " + this.baseValue, this.midlet.screenWidth / 2,
                                    this.midlet.screenHeight / 2 - 30, 255, 0, 0, 255, 255, 255);
                            // Stage 5 falls into default, which also just breaks, so all five
                            // stages print exactly one line.
                            switch (this.stage) {
                                case 1:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.frameCount,
                                            this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 10, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 2:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.animTick,
                                            this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 10, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 3:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.menuIndex,
                                            this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 10, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 4:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.menuCount,
                                            this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 10, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 5:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.lastKey,
                                            this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 10, 255, 0, 0, 255, 255, 255);
                                default:
                                    break;

                            }

                            GameScreen.drawOutlinedText(graphics, "Total Score: " + this.lap, this.midlet.screenWidth / 2,
                                    this.midlet.screenHeight / 2 + 25, 255, 0, 0, 255, 255, 255);
                            // Anchor 17 is TOP plus HCENTER, so the soft-key image is centred
                            // horizontally at y 170.
                            graphics.drawImage(this.midlet.menuScreen.softKeyImage, this.midlet.screenWidth / 2, 170, 17);
                            return;
                        }
                        // The full scorecard adds the ranking, time bonus and damage lines. It
                        // does not stop the music, unlike the 99 screen.
                        case 100: {
                            graphics.setColor(0, 0, 0);
                            graphics.fillRect(0, 0, baseSpeed, baseLaps);
                            graphics.setFont(this.midlet.smallFont);
                            GameScreen.drawOutlinedText(graphics, "Scorecard", this.midlet.screenWidth / 2, 30, 255, 0, 0, 255,
                                    255, 255);
                            GameScreen.drawOutlinedText(graphics, "Ranked " + (this.completed + 1) + " = "
                                    + this.difficultyOffset + "pts", this.midlet.screenWidth / 2, 50, 255, 0, 0, 255, 255, 255);
                            // Integer division drops the remainder: 457 time units left gives 45
                            // points.
                            GameScreen.drawOutlinedText(graphics, "Time Bonus = " + this.timeLeft / 10 + "pts",
                                    this.midlet.screenWidth / 2, 65, 255, 0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "Jump Bonus = " + this.baseValue + "pts",
                                    this.midlet.screenWidth / 2, 80, 255, 0, 0, 255, 255, 255);
                            // Odd damage rounds down when halved, so 37 damage shows as -18pts.
                            GameScreen.drawOutlinedText(graphics, "Damage = -" + this.damage / 2 + "pts",
                                    this.midlet.screenWidth / 2, 95, 255, 0, 0, 255, 255, 255);
                            switch (this.stage) {
                                case 1:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.frameCount,
                                            this.midlet.screenWidth / 2, 115, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 2:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.animTick,
                                            this.midlet.screenWidth / 2, 115, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 3:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.menuIndex,
                                            this.midlet.screenWidth / 2, 115, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 4:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.menuCount,
                                            this.midlet.screenWidth / 2, 115, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 5:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.lastKey,
                                            this.midlet.screenWidth / 2, 115, 255, 0, 0, 255, 255, 255);
                                default:
                                    break;

                            }

                            GameScreen.drawOutlinedText(graphics, "Total Score = " + this.lap, this.midlet.screenWidth / 2, 130,
                                    255, 0, 0, 255, 255, 255);
                            graphics.drawImage(this.midlet.menuScreen.softKeyImage, this.midlet.screenWidth / 2, 170, 17);
                            return;
                        }
                        // The three end screens stop the music, draw the menu background, result
                        // title and soft key, then print the selected car's name above a fixed
                        // message.
                        case 101: {
                            try {
                                this.midlet.audioPlayer.stop();
                            } catch (Exception ex) {
                            }
                            graphics.drawImage(this.midlet.menuScreen.backgroundImage, this.midlet.screenWidth / 2, 0, 17);
                            graphics.drawImage(this.midlet.menuScreen.resultTitleImage, this.midlet.screenWidth / 2, 0, 17);
                            // The soft key sits 18 pixels above the bottom edge here, rather than
                            // at the fixed y 170 used by the scorecards.
                            graphics.drawImage(this.midlet.menuScreen.softKeyImage, this.midlet.screenWidth / 2, this.midlet.screenHeight - 18, 17);
                            graphics.setColor(255, 0, 0);
                            graphics.setFont(this.midlet.largeFont);
                            // The name is looked up with menuScreen.selectedCar, so that index
                            // must be valid for carNames.
                            GameScreen.drawOutlinedText(graphics, this.midlet.menuScreen.carNames[this.midlet.menuScreen.selectedCar], this.midlet.screenWidth / 2,
                                    80, 255, 0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "makes it to", this.midlet.screenWidth / 2, 100, 255, 0, 0, 255,
                                    255, 255);
                            GameScreen.drawOutlinedText(graphics, "the next round!", this.midlet.screenWidth / 2, 120, 255, 0, 0,
                                    255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "Well Done!", this.midlet.screenWidth / 2, 140, 255, 0, 0, 255,
                                    255, 255);
                            return;
                        }
                        case 102: {
                            try {
                                this.midlet.audioPlayer.stop();
                            } catch (Exception ex) {
                            }
                            graphics.drawImage(this.midlet.menuScreen.backgroundImage, this.midlet.screenWidth / 2, 0, 17);
                            graphics.drawImage(this.midlet.menuScreen.resultTitleImage, this.midlet.screenWidth / 2, 0, 17);
                            graphics.drawImage(this.midlet.menuScreen.softKeyImage, this.midlet.screenWidth / 2, this.midlet.screenHeight - 18, 17);
                            graphics.setColor(255, 0, 0);
                            graphics.setFont(this.midlet.largeFont);
                            GameScreen.drawOutlinedText(graphics, this.midlet.menuScreen.carNames[this.midlet.menuScreen.selectedCar], this.midlet.screenWidth / 2,
                                    90, 255, 0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "knocked out of", this.midlet.screenWidth / 2, 110, 255, 0, 0,
                                    255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "the race!", this.midlet.screenWidth / 2, 130, 255, 0, 0, 255,
                                    255, 255);
                            return;
                        }
                        // The retirement message has more lines, so it uses the small font where
                        // the other two end screens use the large one.
                        case 103: {
                            try {
                                this.midlet.audioPlayer.stop();
                            } catch (Exception ex) {
                            }
                            graphics.drawImage(this.midlet.menuScreen.backgroundImage, this.midlet.screenWidth / 2, 0, 17);
                            graphics.drawImage(this.midlet.menuScreen.resultTitleImage, this.midlet.screenWidth / 2, 0, 17);
                            graphics.drawImage(this.midlet.menuScreen.softKeyImage, this.midlet.screenWidth / 2, this.midlet.screenHeight - 18, 17);
                            graphics.setColor(255, 0, 0);
                            graphics.setFont(this.midlet.smallFont);
                            GameScreen.drawOutlinedText(graphics, this.midlet.menuScreen.carNames[this.midlet.menuScreen.selectedCar], this.midlet.screenWidth / 2,
                                    80, 255, 0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "has sustained heavy damage", this.midlet.screenWidth / 2, 100,
                                    255, 0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "and has been forced to", this.midlet.screenWidth / 2, 120, 255,
                                    0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "retire from the race", this.midlet.screenWidth / 2, 140, 255,
                                    0, 0, 255, 255, 255);
                            return;
                        }
                        default:
                            return;
                    }
                }
                // Same layout and values as counter 100, but reached through mode. Its soft key is
                // drawn by the shared call after the switch.
                case 1: {
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, baseSpeed, baseLaps);
                    graphics.setColor(255, 0, 0);
                    graphics.setFont(this.midlet.smallFont);
                    GameScreen.drawOutlinedText(graphics, "Scorecard", this.midlet.screenWidth / 2, 30, 255, 0, 0, 255, 255, 255);
                    GameScreen.drawOutlinedText(graphics, "Ranked " + (this.completed + 1) + " = "
                            + this.difficultyOffset + "pts", this.midlet.screenWidth / 2, 50, 255, 0, 0, 255, 255, 255);
                    GameScreen.drawOutlinedText(graphics, "Time Bonus = " + this.timeLeft / 10 + "pts",
                            this.midlet.screenWidth / 2, 65, 255, 0, 0, 255, 255, 255);
                    GameScreen.drawOutlinedText(graphics, "Jump Bonus = " + this.baseValue + "pts", this.midlet.screenWidth / 2,
                            80, 255, 0, 0, 255, 255, 255);
                    GameScreen.drawOutlinedText(graphics, "Damage = -" + this.damage / 2 + "pts", this.midlet.screenWidth / 2, 95,
                            255, 0, 0, 255, 255, 255);
                    switch (this.stage) {
                        case 1:
                            GameScreen.drawOutlinedText(graphics, "Race Score = " + this.frameCount, this.midlet.screenWidth / 2,
                                    115, 255, 0, 0, 255, 255, 255);
                            break;
                        case 2:
                            GameScreen.drawOutlinedText(graphics, "Race Score = " + this.animTick, this.midlet.screenWidth / 2,
                                    115, 255, 0, 0, 255, 255, 255);
                            break;
                        case 3:
                            GameScreen.drawOutlinedText(graphics, "Race Score = " + this.menuIndex, this.midlet.screenWidth / 2,
                                    115, 255, 0, 0, 255, 255, 255);
                            break;
                        case 4:
                            GameScreen.drawOutlinedText(graphics, "Race Score = " + this.menuCount, this.midlet.screenWidth / 2,
                                    115, 255, 0, 0, 255, 255, 255);
                            break;
                        case 5:
                            GameScreen.drawOutlinedText(graphics, "Race Score = " + this.lastKey, this.midlet.screenWidth / 2,
                                    115, 255, 0, 0, 255, 255, 255);
                        default:
                            break;

                    }
                    GameScreen.drawOutlinedText(graphics, "Total Score = " + this.lap, this.midlet.screenWidth / 2, 130, 255, 0,
                            0, 255, 255, 255);
                    // These locals carry the soft-key draw to the single drawImage after the
                    // switch.
                    out = graphics;
                    img = this.midlet.menuScreen.softKeyImage;
                    x = this.midlet.screenWidth / 2;
                    y = 170;
                    anchor = 17;
                    break;
                }
                // The help screen draws the background, title and soft key first. The chosen
                // page's text and its page-turn image follow.
                case 2: {
                    graphics.drawImage(this.midlet.menuScreen.backgroundImage, this.midlet.screenWidth / 2, 0, 17);
                    graphics.drawImage(this.midlet.menuScreen.helpTitleImage, this.midlet.screenWidth / 2, 0, 17);
                    graphics.setColor(255, 255, 255);
                    graphics.setFont(this.midlet.smallFont);
                    graphics.drawImage(this.midlet.menuScreen.softKeyImage, this.midlet.screenWidth / 2, 195, 17);
                    // Page 0 explains the controls and scoring; page 1 explains jumps and
                    // checkpoints. Each page sets its own page-turn image for the drawImage after
                    // this switch.
                    switch (this.scrollIndex) {
                        case 0: {
                            GameScreen.drawOutlinedText(graphics, "The car runs on", this.midlet.screenWidth / 2, 60, 255, 0, 0,
                                    255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "auto-acceleration mode.", this.midlet.screenWidth / 2, 75, 255,
                                    0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "Use LEFT/4 or RIGHT/6 key", this.midlet.screenWidth / 2, 90,
                                    255, 0, 0, 255, 255, 255);
                            // Lines appear on screen in order of their y values, not call order:
                            // this line at 120 shows below "to navigate the car" at 105.
                            GameScreen.drawOutlinedText(graphics, "Use DOWN/8 key for brakes", this.midlet.screenWidth / 2, 120,
                                    255, 0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "to navigate the car", this.midlet.screenWidth / 2, 105, 255,
                                    0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "Beat the opponents", this.midlet.screenWidth / 2, 135, 255, 0,
                                    0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "and sustain minimum", this.midlet.screenWidth / 2, 150, 255, 0,
                                    0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "damage to the car", this.midlet.screenWidth / 2, 165, 255, 0,
                                    0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "to earn points.", this.midlet.screenWidth / 2, 180, 255, 0, 0,
                                    255, 255, 255);
                            out = graphics;
                            img = this.midlet.menuScreen.nextPageImage;
                            x = this.midlet.screenWidth - 20;
                            y = 180;
                            // Anchor 24 is TOP plus RIGHT, so the page-turn image's right edge is
                            // 20 pixels in from the screen edge.
                            anchor = 24;
                            break;
                        }
                        case 1: {
                            GameScreen.drawOutlinedText(graphics, "Jumping over", this.midlet.screenWidth / 2, 75, 255, 0, 0, 255,
                                    255, 255);
                            GameScreen.drawOutlinedText(graphics, "the ramp earns you.", this.midlet.screenWidth / 2, 90, 255, 0,
                                    0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "additional points.", this.midlet.screenWidth / 2, 105, 255, 0,
                                    0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "Go through", this.midlet.screenWidth / 2, 120, 255, 0, 0, 255,
                                    255, 255);
                            GameScreen.drawOutlinedText(graphics, "all the check points ", this.midlet.screenWidth / 2, 135, 255,
                                    0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "to complete the lap.", this.midlet.screenWidth / 2, 150, 255,
                                    0, 0, 255, 255, 255);
                            // The barrier image comes from midlet.raceCanvas rather than from this
                            // instance. That canvas and its barriers array must exist before the
                            // help screen is painted.
                            graphics.drawImage(this.midlet.raceCanvas.barriers[0], this.midlet.screenWidth / 2 + 60, 135, 17);
                            out = graphics;
                            img = this.midlet.menuScreen.lastPageImage;
                            x = this.midlet.screenWidth - 20;
                            y = 175;
                            anchor = 24;
                            break;
                        }
                        // An unknown page returns early and skips the page-turn image.
                        default:
                            return;
                    }
                    out.drawImage(img, x, y, anchor);
                    return;
                }
                default:
                    return;
            }
            // Reached only from mode 1, which sets out, img, x, y and anchor before its break.
            out.drawImage(img, x, y, anchor);
            return;
        } else {
            // Constants 0, 1, 0 are FACE_SYSTEM, STYLE_BOLD and SIZE_MEDIUM.
            graphics.setFont(Font.getFont(0, 1, 0));
            graphics.setColor(255, 255, 255);
            // Only a 20-pixel white band centred on baseLaps / 2 is painted. The rest of the
            // screen is not cleared in this branch.
            graphics.fillRect(0, this.baseLaps / 2 - 10, this.baseSpeed, 20);
            graphics.setColor(0, 0, 0);
            // The text is placed 8 pixels above the band's centre, a little higher than the band's
            // own centre line.
            GameScreen.drawOutlinedText(graphics, "PAUSED", this.midlet.screenWidth / 2, this.baseLaps / 2 - 8, 0, 0, 0, 255,
                    255, 255);
        }

    }
}
