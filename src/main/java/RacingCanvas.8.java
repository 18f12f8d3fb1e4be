/*
 * Moves and draws one computer-driven car on a full-screen Nokia canvas. Each drawFrame call runs
 * four steps in a fixed order. It steers by a per-stage table of turn points, updates speed
 * through a small state machine, moves posX and posY one step, and draws the sprite for the
 * current heading. All of the car's motion state lives in instance fields and carries over from
 * one call to the next. The car therefore follows its route only if drawFrame is called once per
 * frame, with stage, waypoint, direction and speedState kept consistent between calls.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps the route, speed and sprites of a single car; nothing here reads keys, so the car's path
 * comes only from the steering tables in drawFrame.
 */
final class RacingCanvas extends FullCanvas {

    /**
     * Used only through game.b.c in the drawing step, whose value picks which sprite array is
     * drawn; it must be set before drawFrame runs or that step fails with a NullPointerException.
     */
    Racing_N60 game;
    /**
     * Sprites indexed by direction, so at least eight entries (indices 0 to 7) are needed; drawn
     * only when game.b.c is 2.
     */
    Image[] carFrames;
    /**
     * Same layout as carFrames, one image per direction 0 to 7; drawn when game.b.c is 0 or 1.
     */
    Image[] opponentFrames;
    /**
     * Source of the per-frame speed jitter in the cruising state; one nextInt call is made per
     * cruising frame unless counter is 100.
     */
    Random random = new Random();
    /**
     * Picks which route table steers the car: values 1 to 5 each have a table, and any other value
     * skips steering entirely, so the car keeps its current heading and still moves.
     */
    byte stage;
    byte mode;
    /**
     * Track coordinates of the car's top-left corner, the only values the turn thresholds compare
     * against; the offset and shift fields are added at draw time only and never change where
     * turns happen.
     */
    int posX;
    int posY;
    /**
     * Heading 0 to 7, also used directly as the sprite index. Every turn in the route tables ends
     * on an even value (0, 2, 4 or 6), so once a turn has been taken the car only moves straight.
     */
    int direction;
    /**
     * Extra screen displacement added to the draw position only, on top of offsetX and offsetY.
     */
    int shiftX;
    int shiftY;
    /**
     * Index of the next turn in the current stage's route. Stage 1 uses 0 to 3, stage 2 uses 0 to
     * 11, stage 3 uses 0 to 17, stage 4 uses 0 to 19 and stage 5 uses 0 to 23, and the last entry
     * of each wraps back to 0. A value outside the stage's range matches no case, so no further
     * turns are taken.
     */
    int waypoint;
    /**
     * Speed mode: 0 holds the car still, 1 accelerates by 2 per frame and 3 cruises with jitter.
     * Any other value leaves speed as it was.
     */
    int speedState;
    /**
     * Screen offset added to posX and posY when drawing, so the track coordinates can be drawn at
     * any place on screen.
     */
    int offsetX;
    int offsetY;
    /**
     * Pixels moved per frame on a straight heading; diagonal headings move speed / 2 on each axis,
     * rounded down.
     */
    int speed;
    /**
     * Starts at -1 and is only read here: while cruising, a value of exactly 100 pins the speed at
     * 4.
     */
    int counter = -1;
    int count = 2;

    /**
     * Advances the car one frame and draws it. Steering runs first, on the position left by the
     * previous call, so a turn fires one frame after the threshold is crossed and the car may sit
     * up to one step past it. Speed is updated before moving, so the new speed is applied in the
     * same frame. The sprite is drawn after moving, using the heading that was just used for the
     * move.
     */
    private void drawFrame(Graphics g) {
        // Steer along the track: once the next waypoint is reached, turn and advance to the following one
        switch (stage) {
            // Stage 1 is a plain rectangle. The car goes right until posX reaches 432, down until
            // posY reaches 355, left until posX reaches 28, then up until posY reaches 57, after
            // which it heads right again with waypoint 0.
            case 1:
                switch (waypoint) {
                    case 0:
                        // Every turn follows the same two-test pattern. Passing the threshold
                        // (with >= or <=, so an overshoot still counts) writes a marker value into
                        // direction. The second test then turns that marker into the new straight
                        // heading and advances waypoint in the same call, so the marker is never
                        // used to move or draw. The second test looks only at direction, so if
                        // direction already holds the marker on entry, the turn happens at once
                        // wherever the car is.
                        if (posX >= 432) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 4;
                            waypoint = 1;
                        }
                        break;

                    case 1:
                        if (posY >= 355) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 2;
                        }
                        break;

                    case 2:
                        if (posX <= 28) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 0;
                            waypoint = 3;
                        }
                        break;

                    case 3:
                        // The stage 1 top edge uses 57 and does not clamp posY, unlike the closing
                        // turn of stages 2 to 5, which clamps to 55.
                        if (posY <= 57) {
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 2;
                            waypoint = 0;
                        }
                        break;
                }
                break;

            // Stage 3 has 18 turns. It goes right to 438, down to 170, up to 95 after going left
            // to 405, left to 235, and down to 203. It then goes right to 286, down to 239, left
            // to 198, up to 100, left to 70 and down to 315. It then goes right to 400, up to 270,
            // right to 444, down to 355 and left to 28, and finally up to 60, where it wraps to
            // waypoint 0.
            case 3:
                switch (waypoint) {
                    case 0:
                        if (posX >= 438) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 4;
                            waypoint = 1;
                        }
                        break;

                    case 1:
                        if (posY >= 170) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 2;
                        }
                        break;

                    case 2:
                        if (posX <= 405) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 0;
                            waypoint = 3;
                        }
                        break;

                    case 3:
                        if (posY <= 95) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 6;
                            waypoint = 4;
                        }
                        break;

                    case 4:
                        if (posX <= 235) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 4;
                            waypoint = 5;
                        }
                        break;

                    case 5:
                        if (posY >= 203) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 2;
                            waypoint = 6;
                        }
                        break;

                    case 6:
                        if (posX >= 286) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 4;
                            waypoint = 7;
                        }
                        break;

                    case 7:
                        if (posY >= 239) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 8;
                        }
                        break;

                    case 8:
                        if (posX <= 198) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 0;
                            waypoint = 9;
                        }
                        break;

                    case 9:
                        if (posY <= 100) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 6;
                            waypoint = 10;
                        }
                        break;

                    case 10:
                        if (posX <= 70) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 4;
                            waypoint = 11;
                        }
                        break;

                    // The marker written here is 1, even though the turn is from down to right.
                    // Markers are only matched against the value written just above them, so they
                    // need not lie between the old and new headings.
                    case 11:
                        if (posY >= 315) {
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 2;
                            waypoint = 12;
                        }
                        break;

                    case 12:
                        if (posX >= 400) {
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 0;
                            waypoint = 13;
                        }
                        break;

                    case 13:
                        if (posY <= 270) {
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 2;
                            waypoint = 14;
                        }
                        break;

                    case 14:
                        if (posX >= 444) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 4;
                            waypoint = 15;
                        }
                        break;

                    case 15:
                        if (posY >= 355) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 16;
                        }
                        break;

                    case 16:
                        if (posX <= 28) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 0;
                            waypoint = 17;
                        }
                        break;

                    // Closing turn of the lap, upward and then right. It is the only turn in this
                    // stage that also rewrites the position.
                    case 17:
                        if (posY <= 60) {
                            // Because speed varies from frame to frame, the car reaches the top at
                            // different rows on each lap. Clamping posY to 55 starts every lap's
                            // top straight on the same row. For example, posY 62 moving up at
                            // speed 9 lands at 53; the next call sees 53 <= 60, sets posY to 55
                            // and heads right.
                            posY = 55;
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 2;
                            waypoint = 0;
                        }
                        break;
                }
                break;

            // Stage 2 zig-zags in 12 turns. It goes right to 435 and down to 95, left to 67 and
            // down to 195, right to 438 and down to 230, left to 67 and down to 312, and right to
            // 438 and down to 355. It then goes left to 28 and up to 60, where it wraps.
            case 2:
                switch (waypoint) {
                    case 0:
                        if (posX >= 435) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 4;
                            waypoint = 1;
                        }
                        break;

                    case 1:
                        if (posY >= 95) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 2;
                        }
                        break;

                    case 2:
                        // The marker written here is 5 rather than 7 because the new heading is
                        // down (4), not up; each marker only needs to match its own second test.
                        if (posX <= 67) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 4;
                            waypoint = 3;
                        }
                        break;

                    case 3:
                        if (posY >= 195) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 2;
                            waypoint = 4;
                        }
                        break;

                    case 4:
                        if (posX >= 438) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 4;
                            waypoint = 5;
                        }
                        break;

                    case 5:
                        if (posY >= 230) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 6;
                        }
                        break;

                    case 6:
                        if (posX <= 67) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 4;
                            waypoint = 7;
                        }
                        break;

                    case 7:
                        if (posY >= 312) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 2;
                            waypoint = 8;
                        }
                        break;

                    case 8:
                        if (posX >= 438) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 4;
                            waypoint = 9;
                        }
                        break;

                    case 9:
                        if (posY >= 355) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 10;
                        }
                        break;

                    case 10:
                        if (posX <= 28) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 0;
                            waypoint = 11;
                        }
                        break;

                    // Same clamp to row 55 as the stage 3 lap end, so every lap of this stage
                    // restarts from the same top row.
                    case 11:
                        if (posY <= 60) {
                            posY = 55;
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 2;
                            waypoint = 0;
                        }
                        break;
                }
                break;

            // Stage 4 has 20 turns. It opens like stage 3 but turns up at x 400 instead of 405. It
            // also adds a loop, right to 180, up to 265, right to 225, down to 315, right to 405
            // and up to 265, before the shared right-down-left-up run that closes the lap.
            case 4:
                switch (waypoint) {
                    case 0:
                        if (posX >= 438) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 4;
                            waypoint = 1;
                        }
                        break;

                    case 1:
                        if (posY >= 170) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 2;
                        }
                        break;

                    case 2:
                        if (posX <= 400) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 0;
                            waypoint = 3;
                        }
                        break;

                    case 3:
                        if (posY <= 100) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 6;
                            waypoint = 4;
                        }
                        break;

                    case 4:
                        if (posX <= 235) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 4;
                            waypoint = 5;
                        }
                        break;

                    // Both tests here use the same marker 5, and the next case uses 7. The marker
                    // only has to match the value written in this same case, so reuse across
                    // consecutive cases is harmless.
                    case 5:
                        if (posY >= 170) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 6;
                        }
                        break;

                    case 6:
                        if (posX <= 190) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 0;
                            waypoint = 7;
                        }
                        break;

                    case 7:
                        if (posY <= 100) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 6;
                            waypoint = 8;
                        }
                        break;

                    case 8:
                        if (posX <= 70) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 4;
                            waypoint = 9;
                        }
                        break;

                    case 9:
                        if (posY >= 320) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 2;
                            waypoint = 10;
                        }
                        break;

                    case 10:
                        if (posX >= 180) {
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 0;
                            waypoint = 11;
                        }
                        break;

                    // Cases 11 to 15 make the car rise to 265, drop back to 315 and rise to 265
                    // again, which depends on waypoint advancing exactly once per turn.
                    case 11:
                        if (posY <= 265) {
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 2;
                            waypoint = 12;
                        }
                        break;

                    case 12:
                        if (posX >= 225) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 4;
                            waypoint = 13;
                        }
                        break;

                    case 13:
                        if (posY >= 315) {
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 2;
                            waypoint = 14;
                        }
                        break;

                    case 14:
                        if (posX >= 405) {
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 0;
                            waypoint = 15;
                        }
                        break;

                    case 15:
                        if (posY <= 265) {
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 2;
                            waypoint = 16;
                        }
                        break;

                    case 16:
                        if (posX >= 444) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 4;
                            waypoint = 17;
                        }
                        break;

                    case 17:
                        if (posY >= 355) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 18;
                        }
                        break;

                    case 18:
                        if (posX <= 28) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 0;
                            waypoint = 19;
                        }
                        break;

                    // Lap end for stage 4, clamping to row 55 like the other stages after stage 1.
                    case 19:
                        if (posY <= 60) {
                            posY = 55;
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 2;
                            waypoint = 0;
                        }
                        break;
                }
                break;

            // Stage 5 has 24 turns, the longest route. It adds two narrow hairpins, one down to
            // 145 and back up to 100 between x 400 and 290, and one between x 290 and 255. A lower
            // hairpin around x 400 to 440 and y 250 to 335 comes before the last drop to 355.
            case 5:
                switch (waypoint) {
                    case 0:
                        if (posX >= 438) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 4;
                            waypoint = 1;
                        }
                        break;

                    case 1:
                        if (posY >= 145) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 2;
                        }
                        break;

                    case 2:
                        if (posX <= 400) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 0;
                            waypoint = 3;
                        }
                        break;

                    case 3:
                        if (posY <= 100) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 6;
                            waypoint = 4;
                        }
                        break;

                    case 4:
                        if (posX <= 290) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 4;
                            waypoint = 5;
                        }
                        break;

                    case 5:
                        if (posY >= 145) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 6;
                        }
                        break;

                    case 6:
                        if (posX <= 255) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 0;
                            waypoint = 7;
                        }
                        break;

                    case 7:
                        if (posY <= 100) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 6;
                            waypoint = 8;
                        }
                        break;

                    case 8:
                        if (posX <= 65) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 4;
                            waypoint = 9;
                        }
                        break;

                    case 9:
                        if (posY >= 180) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 2;
                            waypoint = 10;
                        }
                        break;

                    // A right-then-down step of only 50 pixels (65 to 115). At cruising speed 7 to
                    // 9 this takes about six frames, so the turn still fires cleanly on the >=
                    // test.
                    case 10:
                        if (posX >= 115) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 4;
                            waypoint = 11;
                        }
                        break;

                    case 11:
                        if (posY >= 210) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 12;
                        }
                        break;

                    case 12:
                        if (posX <= 65) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 4;
                            waypoint = 13;
                        }
                        break;

                    case 13:
                        if (posY >= 315) {
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 2;
                            waypoint = 14;
                        }
                        break;

                    case 14:
                        if (posX >= 245) {
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 0;
                            waypoint = 15;
                        }
                        break;

                    case 15:
                        if (posY <= 250) {
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 2;
                            waypoint = 16;
                        }
                        break;

                    case 16:
                        if (posX >= 440) {
                            direction = 3;
                        }
                        if (direction == 3) {
                            direction = 4;
                            waypoint = 17;
                        }
                        break;

                    case 17:
                        if (posY >= 335) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 18;
                        }
                        break;

                    case 18:
                        if (posX <= 400) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 0;
                            waypoint = 19;
                        }
                        break;

                    // Turns from left to up-left marker and then to left (6), after a climb to 285
                    // that began at x 400.
                    case 19:
                        if (posY <= 285) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 6;
                            waypoint = 20;
                        }
                        break;

                    case 20:
                        if (posX <= 290) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 4;
                            waypoint = 21;
                        }
                        break;

                    case 21:
                        if (posY >= 355) {
                            direction = 5;
                        }
                        if (direction == 5) {
                            direction = 6;
                            waypoint = 22;
                        }
                        break;

                    case 22:
                        if (posX <= 28) {
                            direction = 7;
                        }
                        if (direction == 7) {
                            direction = 0;
                            waypoint = 23;
                        }
                        break;

                    // Lap end for stage 5; after clamping to row 55, waypoint wraps to 0 and the
                    // first turn is again at x 438.
                    case 23:
                        if (posY <= 60) {
                            posY = 55;
                            direction = 1;
                        }
                        if (direction == 1) {
                            direction = 2;
                            waypoint = 0;
                        }
                        break;
                }
                break;
        }
        // Speed: stopped, accelerating up to 10, then cruising
        switch (speedState) {
            // Acceleration. Starting at 0, speed goes 2, 4, 6, 8, 10 over five frames. On the
            // sixth call, speed is 10, so the state switches to cruising while speed stays 10 for
            // that frame. A starting odd speed such as 9 would reach 11 before switching.
            case 1:
                if (speed < 10) {
                    speed += 2;
                } else {
                    // The switch happens in a frame where speed is not changed, so cruising jitter
                    // starts on the following call.
                    speedState = 3;
                }
                break;

            // Cruising state; speed is reassigned every frame rather than adjusted, so it does not
            // drift.
            case 3:
                // Exact equality: only a counter value of exactly 100 slows the car to 4, and any
                // other value, including the initial -1, gives normal cruising.
                if (counter == 100) {
                    speed = 4;
                } else {
                    // nextInt() % 3 lies in -2 to 2, and Math.abs folds it to 0 to 2, so speed is
                    // 7, 8 or 9. For example, a remainder of -2 gives 7 + 2 = 9.
                    speed = 7 + Math.abs(random.nextInt() % 3);
                }
                break;

            // Stopped. Speed is forced to 0 every frame, so the car still turns at a threshold it
            // is already past but does not move.
            case 0:
                speed = 0;
                break;
        }
        // Move along one of eight directions, 0 being up and counting clockwise
        switch (direction) {
            case 0:
                posY -= speed;
                break;

            // Diagonals split speed by integer division. Speed 7 moves 3 on each axis and speed 1
            // moves nothing. Diagonal headings are reached only if direction was odd before this
            // call and no route case changed it.
            case 1:
                posY -= speed / 2;
                posX += speed / 2;
                break;

            case 2:
                posX += speed;
                break;

            // The parentheses around speed / 2 change nothing; this moves down-right by the same
            // halved amount as the other diagonals.
            case 3:
                posY += (speed / 2);
                posX += speed / 2;
                break;

            case 4:
                posY += speed;
                break;

            case 5:
                posY += speed / 2;
                posX -= speed / 2;
                break;

            case 6:
                posX -= speed;
                break;

            case 7:
                posY -= speed / 2;
                posX -= speed / 2;
                break;
        }
        // game.b.c picks the sprite set. Values 0 and 1 draw opponentFrames and 2 draws carFrames;
        // any other value draws nothing, although the position was already advanced above.
        switch (game.b.c) {
            case 0:
                // Anchor 20 is Graphics.TOP | Graphics.LEFT, so the image's top-left corner is
                // placed at the track position plus offset plus shift. An out-of-range direction
                // would throw ArrayIndexOutOfBoundsException here.
                g.drawImage(opponentFrames[direction], posX + offsetX + shiftX, posY + offsetY + shiftY, 20);
                break;

            case 1:
                g.drawImage(opponentFrames[direction], posX + offsetX + shiftX, posY + offsetY + shiftY, 20);
                break;

            case 2:
                // Same placement as the opponent case, with the other sprite array; both arrays
                // are indexed by the heading just used for movement, so the drawn sprite always
                // matches this frame's move.
                g.drawImage(carFrames[direction], posX + offsetX + shiftX, posY + offsetY + shiftY, 20);
                break;
        }
    }

}
