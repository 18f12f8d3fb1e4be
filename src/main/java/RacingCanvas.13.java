/*
 * Holds the race state of a full-screen canvas and provides HUD drawing, two levels of reset, lap
 * scoring and a repaint request. resetRace puts the player, the five opponents, the timers and the
 * flags back to their start values before a race. resetPositions clears the lap scores and
 * rebuilds every working coordinate array from its init template. updateLapScore turns
 * finishPosition, timeLeft, damage and bonus into the current lap's score and a running total.
 * drawHud reads digit indices and damage from the same shared fields, and nothing here
 * synchronizes access to them.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// This file holds one section of the RacingCanvas class. It contains the canvas drawing for the HUD,
// the state reset, the lap score update, the position reset and the refresh call. Members declared in
// other sections are used here without being declared.
// Used here, declared in other parts:
//   int[] initGridY
final class RacingCanvas
        extends FullCanvas {
    /**
     * Current lap. updateLapScore uses it to choose which of lap1Score to lap5Score to write, and
     * only the values 1 to 5 change any score.
     */
    byte lap;
    byte mode;
    int screenWidth;
    int screenHeight;
    int counter;
    int totalScore;
    /**
     * Starts at 2, and resetRace sets it back to 2.
     */
    int speedLevel = 2;
    /**
     * Starts at 999. Scoring adds timeLeft / 10, so a full 999 is worth 99 points.
     */
    int timeLeft = 999;
    /**
     * Drawn as damage / 2 pixels inside a 50-pixel bar, so 100 fills the bar. Scoring also
     * subtracts damage / 2.
     */
    int damage;
    int bonus;
    boolean paused;
    Image separatorImage;
    Image scoreLabelImage;
    Image hudLabelImage;
    /**
     * Images indexed by timerTens and timerUnits. Each index drawn must lie inside the array, or
     * drawImage is never reached because the array access throws.
     */
    Image[] timerDigits;
    /**
     * Images indexed by scoreUnits, scoreTens and scoreHundreds, with the same bounds rule as
     * timerDigits.
     */
    Image[] scoreDigits;
    /**
     * Score of the lap most recently passed to updateLapScore. The totals are built from the
     * per-lap fields below, not from this one.
     */
    int lapScore;
    int lap1Score;
    int lap2Score;
    int lap3Score;
    int lap4Score;
    int lap5Score;
    /**
     * Starts at -1, and resetRace sets it back to -1.
     */
    int selection = -1;
    /**
     * Written only by updateLapScore. When finishPosition is outside 0 to 5 it keeps whatever the
     * previous call left.
     */
    int positionPoints;
    /**
     * Digit indices for the score readout: units, tens and hundreds drawn right to left.
     */
    int scoreUnits;
    int scoreTens;
    int scoreHundreds;
    /**
     * Working coordinate tables that gameplay may change. resetPositions replaces each one with a
     * fresh copy of the matching init array, so edits here never reach the templates.
     */
    int[] propsAX = new int[]{444, 444, 444, 444, 0, 0, 0, 0, 0};
    int[] propsAY = new int[]{72, 148, 224, 276, 17, 93, 169, 245, 321};
    int[] propsBX = new int[]{65, 65, 65, 65, 511, 511, 511, 511, 511};
    int[] propsBY = new int[]{72, 148, 224, 276, 17, 93, 169, 245, 321};
    int[] propsCX = new int[]{81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
    int[] propsCY = new int[]{72, 72, 72, 72, 72, 396, 396, 396, 396, 396, 396, 396};
    int[] propsDX = new int[]{81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
    int[] propsDY = new int[]{335, 335, 335, 335, 335, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Templates that no method shown here writes to. Their lengths decide the lengths of the
     * working arrays. One loop copies both the X and Y table of a pair, so each Y table must be at
     * least as long as its X table.
     */
    int[] initPropsAX = new int[]{444, 444, 444, 444, 0, 0, 0, 0, 0};
    int[] initPropsAY = new int[]{72, 148, 224, 276, 17, 93, 169, 245, 321};
    int[] initPropsBX = new int[]{65, 65, 65, 65, 511, 511, 511, 511, 511};
    int[] initPropsBY = new int[]{72, 148, 224, 276, 17, 93, 169, 245, 321};
    int[] initPropsCX = new int[]{81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
    int[] initPropsCY = new int[]{72, 72, 72, 72, 72, 396, 396, 396, 396, 396, 396, 396};
    int[] initPropsDX = new int[]{81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
    int[] initPropsDY = new int[]{335, 335, 335, 335, 335, 0, 0, 0, 0, 0, 0, 0};
    /**
     * 32 grid points in rows of four, with rows 25 pixels apart. Successive rows alternate between
     * two sets of X values.
     */
    int[] gridX = new int[]{130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343};
    int[] gridY = new int[]{109, 109, 109, 109, 134, 134, 134, 134, 159, 159, 159, 159, 184, 184, 184, 184, 209, 209, 209, 209, 234, 234, 234, 234, 259, 259, 259, 259, 284, 284, 284, 284};
    int[] initGridX = new int[]{130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343};
    /**
     * No initializer, so these stay null until assigned. resetPositions reads the lengths of the
     * matching init arrays, which must therefore be non-null before it runs.
     */
    int[] propsEX;
    int[] propsEY;
    int[] propsFX;
    int[] propsFY;
    int[] initPropsFX;
    int[] initPropsFY;
    int[] initPropsEX;
    int[] initPropsEY;
    /**
     * Input to updateLapScore: 0 earns 100 points, 5 earns nothing.
     */
    int finishPosition;
    int playerX;
    int playerY;
    int playerSpeed;
    int roadOffset;
    int roadScroll;
    int steerDirection;
    int trackSection;
    int sectionProgress;
    int scrollY;
    int scrollStep;
    int skidTimer;
    int crashTimer;
    int boostTimer;
    int blinkTimer;
    int countdownTimer;
    int messageTimer;
    int finishTimer;
    int hornTimer;
    int smokeFrame;
    int wheelFrame;
    int clockTicks;
    /**
     * Tens and units digits of the on-screen timer. The tens digit also gates the full lap score:
     * it must be 0 for position, time and damage to count.
     */
    int timerTens;
    int timerUnits;
    int opponent1Lap;
    int opponent2Lap;
    int opponent3Lap;
    int opponent4Lap;
    int opponent5Lap;
    int opponent1Frame;
    int opponent2Frame;
    int opponent3Frame;
    int opponent4Frame;
    int opponent5Frame;
    /**
     * Each opponent has its own group of fields: position, speed, offset, distance, move step,
     * score, lap, frame and flags. resetRace sets every group to its start values.
     */
    int opponent1X;
    int opponent1Y;
    int opponent2X;
    int opponent2Y;
    int opponent3X;
    int opponent3Y;
    int opponent4X;
    int opponent4Y;
    int opponent5X;
    int opponent5Y;
    int opponent1Speed;
    int opponent2Speed;
    int opponent3Speed;
    int opponent4Speed;
    int opponent5Speed;
    int opponent1Offset;
    int opponent2Offset;
    int opponent3Offset;
    int opponent4Offset;
    int opponent5Offset;
    int opponent1Distance;
    int opponent2Distance;
    int opponent3Distance;
    int opponent4Distance;
    int opponent5Distance;
    int opponent1MoveX;
    int opponent1MoveY;
    int opponent2MoveX;
    int opponent2MoveY;
    int opponent3MoveX;
    int opponent3MoveY;
    int opponent4MoveX;
    int opponent4MoveY;
    int opponent5MoveX;
    int opponent5MoveY;
    /**
     * Opponent scores, set to 0 by resetRace.
     */
    int opponent1Score;
    int opponent2Score;
    int opponent3Score;
    int opponent4Score;
    int opponent5Score;
    int itemX;
    int itemY;
    int itemType;
    int itemTimer;
    int bonusTimer;
    boolean raceStarted;
    boolean raceFinished;
    boolean crashed;
    boolean opponent1Passed;
    boolean opponent2Passed;
    boolean opponent3Passed;
    boolean opponent4Passed;
    boolean opponent5Passed;
    boolean opponent1Crashed;
    boolean opponent2Crashed;
    boolean opponent3Crashed;
    boolean opponent4Crashed;
    boolean opponent5Crashed;
    boolean leftPressed;
    boolean rightPressed;
    boolean upPressed;
    boolean downPressed;
    boolean firePressed;
    boolean skidding;
    boolean boosting;
    boolean blinking;
    boolean showMessage;
    boolean lapCompleted;
    boolean newRecord;
    boolean timeUp;
    boolean gameOver;
    boolean hornOn;
    boolean opponent1Finished;
    boolean opponent2Finished;
    boolean opponent3Finished;
    boolean opponent4Finished;
    boolean opponent5Finished;
    boolean checkpoint1Passed;
    boolean checkpoint2Passed;
    boolean checkpoint3Passed;
    boolean checkpoint4Passed;
    boolean checkpoint5Passed;
    boolean itemVisible;
    boolean itemTaken;
    boolean itemHit;
    boolean itemExpired;

    /**
     * Paints the overlay on top of whatever is already drawn. Score digits sit top-right, the
     * label and damage bar sit top-left, and the timer sits bottom-right.
     */
    private void drawHud(Graphics graphics) {
        // Anchor 24 is TOP|RIGHT, so each digit's right edge lands on the given x. Units sit at
        // the screen edge, and tens and hundreds sit 10 and 20 pixels further left.
        graphics.drawImage(this.scoreDigits[this.scoreUnits], this.screenWidth, 0, 24);
        graphics.drawImage(this.scoreDigits[this.scoreTens], this.screenWidth - 10, 0, 24);
        graphics.drawImage(this.scoreDigits[this.scoreHundreds], this.screenWidth - 20, 0, 24);
        graphics.drawImage(this.scoreLabelImage, this.screenWidth - 30, 0, 24);
        // Anchor 20 is TOP|LEFT, placing the label at the screen's top-left corner.
        graphics.drawImage(this.hudLabelImage, 0, 0, 20);
        // damage bar
        graphics.setColor(255, 255, 255);
        // A white background is painted first, so the red fill shows how much of the full 50
        // pixels is used. Damage 40 fills 20 pixels. Zero or negative damage draws no red, because
        // MIDP fillRect draws nothing when the width is zero or less.
        graphics.fillRect(50, 1, 50, 8);
        graphics.setColor(255, 0, 0);
        graphics.fillRect(50, 1, this.damage / 2, 8);
        graphics.setColor(0, 0, 0);
        // The outline is drawn last so the black border stays on top of both fills.
        graphics.drawRect(50, 1, 50, 8);
        // Anchor 40 is BOTTOM|RIGHT. The tens digit, separator and units digit line up at 30, 15
        // and 0 pixels from the right edge along the bottom.
        graphics.drawImage(this.timerDigits[this.timerTens], this.screenWidth - 30, this.screenHeight, 40);
        graphics.drawImage(this.separatorImage, this.screenWidth - 15, this.screenHeight, 40);
        graphics.drawImage(this.timerDigits[this.timerUnits], this.screenWidth, this.screenHeight, 40);
    }

    /**
     * Returns per-race state to its start values. It leaves lap, mode, paused, the lap scores,
     * totalScore, positionPoints and the coordinate arrays untouched; resetPositions handles the
     * scores and arrays.
     */
    final void resetRace() {
        this.bonus = 0;
        this.lapScore = 0;
        this.counter = 0;
        this.selection = -1;
        this.bonusTimer = 0;
        this.steerDirection = 0;
        // Player start position and scroll. Speed starts at 0, so the race begins from rest.
        this.playerX = 75;
        this.playerY = 25;
        this.roadOffset = -25;
        this.roadScroll = 0;
        this.playerSpeed = 0;
        this.clockTicks = 0;
        // The tens digit restarts at 5, so the full lap score cannot count until the timer has run
        // it down to 0.
        this.timerTens = 5;
        this.raceStarted = false;
        this.raceFinished = false;
        this.crashed = false;
        this.leftPressed = false;
        this.rightPressed = false;
        this.upPressed = false;
        this.downPressed = false;
        this.firePressed = false;
        this.skidding = false;
        this.boosting = false;
        this.blinking = false;
        this.showMessage = false;
        this.lapCompleted = false;
        this.newRecord = false;
        this.timeUp = false;
        this.gameOver = false;
        this.hornOn = false;
        this.checkpoint1Passed = false;
        this.checkpoint2Passed = false;
        this.checkpoint3Passed = false;
        this.checkpoint4Passed = false;
        this.checkpoint5Passed = false;
        this.speedLevel = 2;
        // Start positions of the five opponents. All of them begin with speed 2, distance 25 and
        // zero movement.
        this.opponent1X = 55;
        this.opponent1Y = 40;
        this.opponent2X = 35;
        this.opponent2Y = 55;
        this.opponent3X = 135;
        this.opponent3Y = 25;
        this.opponent4X = 115;
        this.opponent4Y = 40;
        this.opponent5X = 95;
        this.opponent5Y = 55;
        this.opponent1Speed = 2;
        this.opponent2Speed = 2;
        this.opponent3Speed = 2;
        this.opponent4Speed = 2;
        this.opponent5Speed = 2;
        this.opponent1Offset = 0;
        this.opponent2Offset = 0;
        this.opponent3Offset = 0;
        this.opponent4Offset = 0;
        this.opponent5Offset = 0;
        this.opponent1Distance = 25;
        this.opponent2Distance = 25;
        this.opponent3Distance = 25;
        this.opponent4Distance = 25;
        this.opponent5Distance = 25;
        this.opponent1MoveX = 0;
        this.opponent1MoveY = 0;
        this.opponent2MoveX = 0;
        this.opponent2MoveY = 0;
        this.opponent3MoveX = 0;
        this.opponent3MoveY = 0;
        this.opponent4MoveX = 0;
        this.opponent4MoveY = 0;
        this.opponent5MoveX = 0;
        this.opponent5MoveY = 0;
        this.trackSection = 1;
        this.sectionProgress = 0;
        this.scrollY = 0;
        this.scrollStep = 0;
        this.skidTimer = 0;
        this.crashTimer = 0;
        this.boostTimer = 0;
        this.blinkTimer = 0;
        this.countdownTimer = 0;
        this.messageTimer = 0;
        this.finishTimer = 0;
        this.hornTimer = 0;
        this.smokeFrame = 0;
        this.wheelFrame = 0;
        this.itemVisible = false;
        this.itemTaken = false;
        this.itemHit = false;
        this.itemExpired = false;
        this.itemX = 0;
        this.itemY = 0;
        this.itemType = 0;
        this.itemTimer = 0;
        this.opponent1Passed = false;
        this.opponent2Passed = false;
        this.opponent3Passed = false;
        this.opponent4Passed = false;
        this.opponent5Passed = false;
        this.opponent1Crashed = false;
        this.opponent2Crashed = false;
        this.opponent3Crashed = false;
        this.opponent4Crashed = false;
        this.opponent5Crashed = false;
        this.opponent1Frame = 0;
        this.opponent2Frame = 0;
        this.opponent3Frame = 0;
        this.opponent4Frame = 0;
        this.opponent5Frame = 0;
        this.opponent1Lap = 0;
        this.opponent2Lap = 0;
        this.opponent3Lap = 0;
        this.opponent4Lap = 0;
        this.opponent5Lap = 0;
        this.opponent1Finished = false;
        this.opponent2Finished = false;
        this.opponent3Finished = false;
        this.opponent4Finished = false;
        this.opponent5Finished = false;
        this.finishPosition = 0;
        // Restores the full time allowance and zero damage, so a new lap starts with the most time
        // points and no penalty.
        this.timeLeft = 999;
        this.counter = 0;
        this.damage = 0;
        this.opponent1Score = 0;
        this.opponent2Score = 0;
        this.opponent3Score = 0;
        this.opponent4Score = 0;
        this.opponent5Score = 0;
    }

    /**
     * Computes the score of the current lap and the running total. It must run once per lap in
     * order, because each total reads the lap fields written by earlier calls.
     */
    private void updateLapScore() {
        // points for the finishing position
        switch (this.finishPosition) {
            // Points for each finishing place. A value outside 0 to 5 matches no case, and the old
            // positionPoints is reused.
            case 0:
                this.positionPoints = 100;
                break;
            case 1:
                this.positionPoints = 70;
                break;
            case 2:
                this.positionPoints = 45;
                break;
            case 3:
                this.positionPoints = 25;
                break;
            case 4:
                this.positionPoints = 10;
                break;
            case 5:
                this.positionPoints = 0;
        }
        // the full lap score counts only once the timer's tens digit has reached zero
        switch (this.lap) {
            // Example: finishPosition 1, timerTens 0, timeLeft 999, damage 30, bonus 5 gives 70 +
            // 99 - 15 + 5 = 159. With timerTens not 0 the lap earns only the bonus, 5. Integer
            // division drops remainders, and a high damage can make the result negative.
            case 1:
                this.lap1Score = (this.timerTens == 0 ? this.positionPoints + this.timeLeft / 10 - this.damage / 2 + this.bonus : this.bonus);
                this.lapScore = this.lap1Score;
                this.totalScore = this.lap1Score;
                break;
            case 2:
                this.lap2Score = (this.timerTens == 0 ? this.positionPoints + this.timeLeft / 10 - this.damage / 2 + this.bonus : this.bonus);
                this.lapScore = this.lap2Score;
                // totalScore is rebuilt from the stored lap fields rather than added to. Calling
                // this twice in one lap therefore does not double-count, but it does overwrite
                // that lap's score.
                this.totalScore = (this.lap1Score + this.lap2Score);
                break;
            case 3:
                this.lap3Score = (this.timerTens == 0 ? this.positionPoints + this.timeLeft / 10 - this.damage / 2 + this.bonus : this.bonus);
                this.lapScore = this.lap3Score;
                this.totalScore = (this.lap1Score + this.lap2Score + this.lap3Score);
                break;
            case 4:
                this.lap4Score = (this.timerTens == 0 ? this.positionPoints + this.timeLeft / 10 - this.damage / 2 + this.bonus : this.bonus);
                this.lapScore = this.lap4Score;
                this.totalScore = (this.lap1Score + this.lap2Score + this.lap3Score + this.lap4Score);
                break;
            case 5:
                this.lap5Score = (this.timerTens == 0 ? this.positionPoints + this.timeLeft / 10 - this.damage / 2 + this.bonus : this.bonus);
                this.lapScore = this.lap5Score;
                this.totalScore = (this.lap1Score + this.lap2Score + this.lap3Score + this.lap4Score + this.lap5Score);
        }
    }

    /**
     * Clears all lap scores and the total, then restores every working coordinate array from its
     * template.
     */
    final void resetPositions() {
        this.totalScore = 0;
        this.lap1Score = 0;
        this.lap2Score = 0;
        this.lap3Score = 0;
        this.lap4Score = 0;
        this.lap5Score = 0;
        // New arrays are allocated instead of reusing the old ones. Anything still holding a
        // reference to a previous working array keeps the old values, and this method never writes
        // to the templates.
        this.propsAX = new int[this.initPropsAX.length];
        this.propsAY = new int[this.initPropsAY.length];
        this.propsBX = new int[this.initPropsBX.length];
        this.propsBY = new int[this.initPropsBY.length];
        this.propsDX = new int[this.initPropsDX.length];
        this.propsDY = new int[this.initPropsDY.length];
        this.propsCX = new int[this.initPropsCX.length];
        this.propsCY = new int[this.initPropsCY.length];
        this.propsEX = new int[this.initPropsEX.length];
        this.propsEY = new int[this.initPropsEY.length];
        this.gridX = new int[this.initGridX.length];
        this.gridY = new int[this.initGridY.length];
        this.propsFX = new int[this.initPropsFX.length];
        this.propsFY = new int[this.initPropsFY.length];
        // Each loop takes its length from the X template and copies the Y entries at the same
        // index. A Y template shorter than its X template would throw
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < this.initPropsAX.length; index++) {
            this.propsAX[index] = this.initPropsAX[index];
            this.propsAY[index] = this.initPropsAY[index];
        }
        for (int index = 0; index < this.initPropsBX.length; index++) {
            this.propsBX[index] = this.initPropsBX[index];
            this.propsBY[index] = this.initPropsBY[index];
        }
        for (int index = 0; index < this.initPropsDX.length; index++) {
            this.propsDX[index] = this.initPropsDX[index];
            this.propsDY[index] = this.initPropsDY[index];
        }
        for (int index = 0; index < this.initPropsCX.length; index++) {
            this.propsCX[index] = this.initPropsCX[index];
            this.propsCY[index] = this.initPropsCY[index];
        }
        for (int index = 0; index < this.initPropsEX.length; index++) {
            this.propsEX[index] = this.initPropsEX[index];
            this.propsEY[index] = this.initPropsEY[index];
        }
        // gridY is sized from initGridY but filled up to initGridX.length, so initGridY needs at
        // least 32 entries.
        for (int index = 0; index < this.initGridX.length; index++) {
            this.gridX[index] = this.initGridX[index];
            this.gridY[index] = this.initGridY[index];
        }
        for (int index = 0; index < this.initPropsFX.length; index++) {
            this.propsFX[index] = this.initPropsFX[index];
            this.propsFY[index] = this.initPropsFY[index];
        }
    }

    /**
     * Asks for a repaint of the whole screen area. In MIDP this only queues the request, and the
     * drawing happens later in the paint callback.
     */
    public final void repaintHud() {
        repaint(0, 0, this.screenWidth, this.screenHeight);
    }
}
