/*
 * Moves and draws the player's car each frame on a full-screen canvas, and overlays a damage
 * animation. updateAndPaint first moves along one of eight headings held in count. It scrolls the
 * track offsets while they stay in bounds and otherwise moves the car's own screen position. It
 * then changes the per-frame step, runs any six-frame coin or dust effect, and draws the sprite
 * for the selected car. drawAnimatedSprite reads the same heading and position, so it lines up
 * with the car that was just drawn.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Racing canvas: paints the player's car, its coin and dust effects and the two-frame damage animation.
final class RacingCanvas extends FullCanvas {

    /**
     * Starting value for timeLeft.
     */
    private static final int INITIAL_BANK_TIMER = 999;
    /**
     * Starting value for count, which is both the heading (0 to 7) and the sprite index; heading 2
     * moves offsetX down or the car right.
     */
    private static final int INITIAL_GEAR = 2;
    /**
     * Ceiling for accumulatorA when counterB is 1 or 4.
     */
    private static final int GEAR_HALF_THRESHOLD = 10;
    /**
     * The coin x offsets run 5, 10, 15, 15, 10, 5 over six frames, so the coin moves out and back.
     */
    private static final int COIN_X_OFFSET_SMALL = 5;
    private static final int COIN_X_OFFSET_LARGE = 10;
    private static final int COIN_X_OFFSET_END = 15;
    /**
     * The dust y offsets run 6, 12, 18, 18, 12, 6 in the same out-and-back pattern.
     */
    private static final int DUST_Y_OFFSET_SMALL = 6;
    private static final int DUST_Y_OFFSET_MEDIUM = 12;
    private static final int DUST_Y_OFFSET_LARGE = 18;
    private static final int COLOR_BLACK = 0;

    //main class reference
    Racing_N60 game;
    byte stage;
    byte mode;
    // player state
    int count = INITIAL_GEAR;
    int timeLeft = INITIAL_BANK_TIMER;
    /**
     * drawAnimatedSprite draws nothing until this reaches 60.
     */
    int damage = 0;
    /**
     * Raised by 5 on the first frame of each coin or dust effect.
     */
    int baseValue;
    // animation images
    Image coinImage, dustImage;
    /**
     * Each car array needs at least 10 entries: 0 to 7 for headings, 8 for the coin pose and 9 for
     * the dust pose. animFrames needs at least 2.
     */
    Image[] carFrames, carImages, opponentFrames, animFrames;
    // car position, speed and effect state
    int maxSpeed;
    int acceleration;
    /**
     * Pixels moved per frame, along either the track offsets or the car position.
     */
    int accumulatorA;
    /**
     * offsetX scrolls only while above -390 or at most 0, and offsetY only while above -230 or at
     * most 30, depending on direction.
     */
    int offsetX;
    int offsetY;
    /**
     * Picks the speed change used while phase is 0: 0 brakes by 2, 1 accelerates by 2, 3 eases
     * down by 1, 4 eases up by 1, and any other value leaves the speed alone.
     */
    int counterB;
    /**
     * 0 means normal driving, 1 plays the coin effect and 2 plays the dust effect; both effects
     * reset it to 0 when they finish.
     */
    int phase;
    /**
     * Frame within the current effect, stepping 0 to 5 and then back to 0.
     */
    int counterBt;
    int animIndex;
    int animFrame;
    /**
     * If flagA, flagB or collided is set, the heading movement is skipped, but speed changes,
     * effects and drawing still run.
     */
    boolean flagA;
    boolean flagB;
    boolean collided;

    /**
     * Runs one frame: moves, then changes speed, then draws. The move uses the accumulatorA value
     * from before this frame's change.
     */
    private void updateAndPaint(Graphics gfx) {
        // scroll the track while it is within bounds, otherwise move the car itself
        if (!flagA && !flagB && !collided) {
            switch (this.count) {
            // Heading 0 is straight up. With offsetY at 31 and accumulatorA at 10, the car's y
            // goes down by 10 instead of offsetY growing.
            case 0:
                if (this.offsetY <= 30) {
                    this.offsetY += this.accumulatorA;
                } else {
                    this.acceleration -= this.accumulatorA;
                }
                break;
            case 1:
                // Diagonals use half the step on each axis; integer division makes a step of 5
                // into 2 per axis.
                if (this.offsetX > -390 && this.offsetY <= 30) {
                    this.offsetY += this.accumulatorA / 2;
                    this.offsetX -= this.accumulatorA / 2;
                } else {
                    this.acceleration -= this.accumulatorA / 2;
                    this.maxSpeed += this.accumulatorA / 2;
                }
                break;
            case 2:
                if (this.offsetX > -390) {
                    this.offsetX -= this.accumulatorA;
                } else {
                    this.maxSpeed += this.accumulatorA;
                }
                break;
            case 3:
                if (this.offsetX > -390 && this.offsetY > -230) {
                    this.offsetY -= this.accumulatorA / 2;
                    this.offsetX -= this.accumulatorA / 2;
                } else {
                    this.acceleration += this.accumulatorA / 2;
                    this.maxSpeed += this.accumulatorA / 2;
                }
                break;
            case 4:
                if (this.offsetY > -230) {
                    this.offsetY -= this.accumulatorA;
                } else {
                    this.acceleration += this.accumulatorA;
                }
                break;
            case 5:
                if (this.offsetX <= 0 && this.offsetY > -230) {
                    this.offsetY -= this.accumulatorA / 2;
                    this.offsetX += this.accumulatorA / 2;
                } else {
                    this.acceleration += this.accumulatorA / 2;
                    this.maxSpeed -= this.accumulatorA / 2;
                }
                break;
            case 6:
                if (this.offsetX <= 0) {
                    this.offsetX += this.accumulatorA;
                } else {
                    this.maxSpeed -= this.accumulatorA;
                }
                break;
            case 7:
                if (this.offsetX <= 0 && this.offsetY <= 30) {
                    this.offsetY += this.accumulatorA / 2;
                    this.offsetX += this.accumulatorA / 2;
                } else {
                    this.acceleration -= this.accumulatorA / 2;
                    this.maxSpeed -= this.accumulatorA / 2;
                }
                break;
            default:
                break;
            }
        }
        // Speed control runs only while no effect plays. Each effect frame adds 2 to accumulatorA
        // instead.
        switch (this.phase) {
        case 0:
            switch (this.counterB) {
            case 0:
                if (this.accumulatorA > 0) {
                    this.accumulatorA -= 2;
                }
                break;
            case 1:
                // From 6 the step goes 8, then 10, then stays capped at 10.
                if (this.accumulatorA < GEAR_HALF_THRESHOLD) {
                    this.accumulatorA += 2;
                } else {
                    this.accumulatorA = GEAR_HALF_THRESHOLD;
                }
                break;
            case 3:
                // Eases down toward a floor of 2.
                if (this.accumulatorA > 2) {
                    this.accumulatorA -= 1;
                }
                break;
            case 4:
                if (this.accumulatorA < GEAR_HALF_THRESHOLD) {
                    this.accumulatorA += 1;
                }
                break;
            }
            break;
        case 1:
            // The coin frames are drawn before the car, so the car is painted over them.
            switch (this.counterBt) {
            case 0:
                gfx.setColor(COLOR_BLACK, COLOR_BLACK, COLOR_BLACK);
                gfx.drawImage(this.coinImage, this.maxSpeed + COIN_X_OFFSET_SMALL, this.acceleration, 20);
                // Added only on frame 0, so each effect adds 5 exactly once.
                this.baseValue += 5;
                this.counterBt = 1;
                break;
            case 1:
                gfx.setColor(COLOR_BLACK, COLOR_BLACK, COLOR_BLACK);
                gfx.drawImage(this.coinImage, this.maxSpeed + COIN_X_OFFSET_LARGE, this.acceleration, 20);
                this.counterBt = 2;
                break;
            case 2:
                gfx.setColor(COLOR_BLACK, COLOR_BLACK, COLOR_BLACK);
                gfx.drawImage(this.coinImage, this.maxSpeed + COIN_X_OFFSET_END, this.acceleration, 20);
                this.counterBt = 3;
                break;
            case 3:
                gfx.setColor(COLOR_BLACK, COLOR_BLACK, COLOR_BLACK);
                gfx.drawImage(this.coinImage, this.maxSpeed + COIN_X_OFFSET_END, this.acceleration, 20);
                this.counterBt = 4;
                break;
            case 4:
                gfx.setColor(COLOR_BLACK, COLOR_BLACK, COLOR_BLACK);
                gfx.drawImage(this.coinImage, this.maxSpeed + COIN_X_OFFSET_LARGE, this.acceleration, 20);
                this.counterBt = 5;
                break;
            case 5:
                gfx.setColor(COLOR_BLACK, COLOR_BLACK, COLOR_BLACK);
                gfx.drawImage(this.coinImage, this.maxSpeed + COIN_X_OFFSET_SMALL, this.acceleration, 20);
                this.counterBt = 0;
                this.phase = 0;
                break;
            }
            // Over six frames this adds 12, which can push accumulatorA past the ceiling of 10
            // until counterB 1 clamps it again.
            this.accumulatorA += 2;
            break;
        case 2:
            switch (this.counterBt) {
            case 0:
                // Same six-frame cycle as the coin, but the dust moves vertically below the car.
                gfx.drawImage(this.dustImage, this.maxSpeed, this.acceleration + DUST_Y_OFFSET_SMALL, 20);
                this.baseValue += 5;
                this.counterBt = 1;
                break;
            case 1:
                gfx.drawImage(this.dustImage, this.maxSpeed, this.acceleration + DUST_Y_OFFSET_MEDIUM, 20);
                this.counterBt = 2;
                break;
            case 2:
                gfx.drawImage(this.dustImage, this.maxSpeed, this.acceleration + DUST_Y_OFFSET_LARGE, 20);
                this.counterBt = 3;
                break;
            case 3:
                gfx.drawImage(this.dustImage, this.maxSpeed, this.acceleration + DUST_Y_OFFSET_LARGE, 20);
                this.counterBt = 4;
                break;
            case 4:
                gfx.drawImage(this.dustImage, this.maxSpeed, this.acceleration + DUST_Y_OFFSET_MEDIUM, 20);
                this.counterBt = 5;
                break;
            case 5:
                gfx.drawImage(this.dustImage, this.maxSpeed, this.acceleration + DUST_Y_OFFSET_SMALL, 20);
                this.counterBt = 0;
                this.phase = 0;
                break;
            }
            this.accumulatorA += 2;
            break;
        }
        // the chosen car decides which sprite set is drawn
        switch (this.game.settings.selectedCar) {
        case 0:
            switch (this.phase) {
            case 0:
                // Normal driving uses the heading as the sprite index, so count must be between 0
                // and 7.
                gfx.drawImage(this.carFrames[this.count], this.maxSpeed, this.acceleration, 20);
                break;
            case 1:
                // Fixed pose shown while the coin effect plays.
                gfx.drawImage(this.carFrames[8], this.maxSpeed, this.acceleration, 20);
                break;
            case 2:
                gfx.drawImage(this.carFrames[9], this.maxSpeed, this.acceleration, 20);
                break;
            }
            break;
        case 1:
            switch (this.phase) {
            case 0:
                gfx.drawImage(this.carImages[this.count], this.maxSpeed, this.acceleration, 20);
                break;
            case 1:
                gfx.drawImage(this.carImages[8], this.maxSpeed, this.acceleration, 20);
                break;
            case 2:
                gfx.drawImage(this.carImages[9], this.maxSpeed, this.acceleration, 20);
                break;
            }
            break;
        case 2:
            switch (this.phase) {
            case 0:
                gfx.drawImage(this.opponentFrames[this.count], this.maxSpeed, this.acceleration, 20);
                break;
            case 1:
                gfx.drawImage(this.opponentFrames[8], this.maxSpeed, this.acceleration, 20);
                break;
            case 2:
                gfx.drawImage(this.opponentFrames[9], this.maxSpeed, this.acceleration, 20);
                break;
            }
            break;
        }
    }

    /**
     * When damage is 60 or more, alternates two animFrames images at a spot that depends on the
     * heading.
     */
    private void drawAnimatedSprite(Graphics gfx) {
        if (this.damage >= 60) {
            // animIndex steps 1, 2, 3, 4, 0 and repeats, one step per call.
            this.animIndex = this.animIndex <= 3 ? this.animIndex + 1 : 0;
            // Index 4 matches neither range, so frame 1 is kept from index 3. Over each five-call
            // cycle frame 1 shows for three calls and frame 0 for two.
            if (this.animIndex >= 0 && this.animIndex <= 1) {
                this.animFrame = 0;
            } else if (this.animIndex >= 2 && this.animIndex <= 3) {
                this.animFrame = 1;
            }
            // Anchor values are combined Graphics constants: 17 is TOP|HCENTER, 10 is
            // RIGHT|VCENTER, 33 is BOTTOM|HCENTER and 6 is LEFT|VCENTER.
            switch (this.count) {
            case 0:
                gfx.drawImage(this.animFrames[this.animFrame], this.maxSpeed + 5, this.acceleration + 15, 17);
                break;
            case 1:
                gfx.drawImage(this.animFrames[this.animFrame], this.maxSpeed + 5, this.acceleration + 15, 17);
                break;
            case 2:
                // For heading 2 the image's right edge sits at the car's x, centred 6 pixels below
                // its y.
                gfx.drawImage(this.animFrames[this.animFrame], this.maxSpeed, this.acceleration + 6, 10);
                break;
            case 3:
                // Headings 3 to 5 set the image's bottom on the car's y line, centred 5 pixels
                // right of its x.
                gfx.drawImage(this.animFrames[this.animFrame], this.maxSpeed + 5, this.acceleration, 33);
                break;
            case 4:
                gfx.drawImage(this.animFrames[this.animFrame], this.maxSpeed + 5, this.acceleration, 33);
                break;
            case 5:
                gfx.drawImage(this.animFrames[this.animFrame], this.maxSpeed + 5, this.acceleration, 33);
                break;
            case 6:
                // For heading 6 the image's left edge is 15 pixels right of the car's x.
                gfx.drawImage(this.animFrames[this.animFrame], this.maxSpeed + 15, this.acceleration + 6, 6);
                break;
            case 7:
                gfx.drawImage(this.animFrames[this.animFrame], this.maxSpeed + 5, this.acceleration + 15, 17);
                break;
            }
        }
    }
}
