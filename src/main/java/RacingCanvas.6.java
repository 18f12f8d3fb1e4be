/*
 * Moves and draws one computer-driven car on a full-screen canvas, one step per paintScene call.
 * Each call first steers: it checks the car's position against the turn list of the route chosen
 * by steerInput and may change aiDirection and advance aiWaypoint. It then sets aiSpeed from the
 * speed phase in aiSpeedState, moves aiX and aiY by that speed along the heading, and draws the
 * frame for the heading at the position plus the drawing offsets. All of this state lives in
 * fields, so each call continues the route, speed ramp and lap where the previous call left them.
 * The owner's settings and the frame array they select must be in place before the first paint.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the computer car's position, heading, speed phase and route progress between frames, so
 * the per-frame method needs no arguments beyond the Graphics to draw on.
 */
final class RacingCanvas extends FullCanvas {

    /**
     * Its settings.spriteSet is read on every paint to choose a frame array, so this must be
     * non-null by the time paintScene runs.
     */
    Racing_N60 game;
    /**
     * paintScene reads this only as a route selector: 1 to 5 each pick a turn table, and any other
     * value skips steering, so the car keeps whatever heading it has.
     */
    byte steerInput;

    byte mode;
    int count = 2;

    /**
     * Gives the cruising speed its jitter: nextInt() % 2 can be -1, 0 or 1, which Math.abs folds
     * to 0 or 1.
     */
    Random random = new Random();
    /**
     * Indexed directly by aiDirection and drawn when spriteSet is 2, so it needs a frame at every
     * heading value the car can hold.
     */
    Image[] carFrames;
    /**
     * Same indexing as carFrames, but drawn for sprite sets 0 and 1.
     */
    Image[] opponentFrames;
    /**
     * Checked for exactly 100 while cruising, where it forces a slow speed; starting at -1 keeps
     * that branch off until the value is changed.
     */
    int counter = -1;

    /**
     * Added with shiftX/shiftY only when drawing, turning the track position into the drawing
     * position; the turn tests never see them and use aiX and aiY alone.
     */
    int offsetX;
    int offsetY;
    /**
     * Track position in the same units as every turn threshold; paintScene changes it only by the
     * movement step and the snap of y to 55.
     */
    int aiX;
    int aiY;
    /**
     * Heading 0 to 7, clockwise from up as labelled in the movement switch, and also the frame
     * index into the sprite arrays.
     */
    int aiDirection;
    /**
     * Step per call on a straight heading; on a diagonal each axis moves half of it, rounded down.
     */
    int aiSpeed;
    int shiftX;
    int shiftY;
    /**
     * Index of the next turn on the current route; each route wraps to 0 after its last turn, so
     * routes 1 to 5 use 4, 12, 18, 20 and 24 indices.
     */
    int aiWaypoint;
    /**
     * Speed phase: 0 holds the car still, 1 accelerates and then hands over to 3, 3 cruises; any
     * other value leaves aiSpeed at whatever it last was.
     */
    int aiSpeedState;

    // Steers the computer car along the waypoints of the selected track, moves it and draws it.
    private void paintScene(Graphics g) {
        // Every turn is two tests. The first compares the coordinate the car travels along with a
        // threshold and, once it is passed, sets an odd marker heading. The second sees that
        // marker, replaces it with the next straight heading and advances aiWaypoint. Both run in
        // the same call, so the move below uses the new straight heading. The test sees the
        // position from the previous move, so the car can pass a threshold by up to one step; the
        // >= and <= tests still catch it.
        switch (steerInput) {
            // Route 1 is a plain rectangle of four turns: right along the top to x 432, down to y
            // 355, left to x 28 and up to y 60.
            case 1:
                // An aiWaypoint with no case in the chosen route, such as 5 left from a longer
                // route, matches nothing, and the car keeps driving straight.
                switch (aiWaypoint) {
                    case 0:
                        // Example: heading right at speed 8 from x 428, the move puts the car at
                        // 436; on the next call 436 >= 432 passes, the heading becomes down (4)
                        // and aiWaypoint becomes 1.
                        if (aiX >= 432) {
                            aiDirection = 3;
                        }
                        // This also passes when aiDirection is already 3 on entry, without the
                        // threshold, so a car left on that diagonal turns down here at once.
                        if (aiDirection == 3) {
                            aiDirection = 4;
                            aiWaypoint = 1;
                        }
                        break;
                    case 1:
                        if (aiY >= 355) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 2;
                        }
                        break;
                    case 2:
                        if (aiX <= 28) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 0;
                            aiWaypoint = 3;
                        }
                        break;
                    case 3:
                        // Closing turn of the lap. Snapping y to 55 removes the overshoot of the
                        // climb, so every lap starts on the same row at any speed. Example: from y
                        // 62 at speed 8 the car moves to 54, and the next call finds 54 <= 60,
                        // sets y to 55 and turns right.
                        if (aiY <= 60) {
                            aiDirection = 1;
                            aiY = 55;
                        }
                        // Wrapping to 0 restarts the route at its first turn, so the lap repeats
                        // without end.
                        if (aiDirection == 1) {
                            aiDirection = 2;
                            aiWaypoint = 0;
                        }
                        break;
                }
                break;
            // Route 2 is a serpentine of twelve turns: three sweeps right to about x 435 and back
            // left to x 67, each dropping to a lower band, then the same bottom run left to x 28
            // and climb to y 60 as route 1.
            case 2:
                switch (aiWaypoint) {
                    case 0:
                        if (aiX >= 435) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 4;
                            aiWaypoint = 1;
                        }
                        break;
                    case 1:
                        if (aiY >= 95) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 2;
                        }
                        break;
                    case 2:
                        // On this leftward run the marker is 5 and the new heading is 4, so the
                        // car turns down here; the next turn uses marker 3 to swing it right
                        // again.
                        if (aiX <= 67) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 4;
                            aiWaypoint = 3;
                        }
                        break;
                    case 3:
                        // The downward steps test absolute y, so the band spacing comes straight
                        // from these thresholds: 95, 195, 230, 312 and then 355.
                        if (aiY >= 195) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 2;
                            aiWaypoint = 4;
                        }
                        break;
                    case 4:
                        if (aiX >= 438) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 4;
                            aiWaypoint = 5;
                        }
                        break;
                    case 5:
                        if (aiY >= 230) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 6;
                        }
                        break;
                    case 6:
                        if (aiX <= 67) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 4;
                            aiWaypoint = 7;
                        }
                        break;
                    case 7:
                        if (aiY >= 312) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 2;
                            aiWaypoint = 8;
                        }
                        break;
                    case 8:
                        if (aiX >= 438) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 4;
                            aiWaypoint = 9;
                        }
                        break;
                    case 9:
                        if (aiY >= 355) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 10;
                        }
                        break;
                    // The last two turns match route 1, including the snap to y 55, so both routes
                    // start every lap on the same row heading right.
                    case 10:
                        if (aiX <= 28) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 0;
                            aiWaypoint = 11;
                        }
                        break;
                    case 11:
                        if (aiY <= 60) {
                            aiDirection = 1;
                            aiY = 55;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 2;
                            aiWaypoint = 0;
                        }
                        break;
                }
                break;
            // Route 3 has eighteen turns. It runs right to x 438, down to 170, left to 405, up to
            // 95 and left to 235, then takes short jogs to x 70, drops to y 315, goes right to
            // 400, rises to 270, and then follows the shared right, bottom and left edges.
            case 3:
                switch (aiWaypoint) {
                    case 0:
                        if (aiX >= 438) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 4;
                            aiWaypoint = 1;
                        }
                        break;
                    case 1:
                        if (aiY >= 170) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 2;
                        }
                        break;
                    case 2:
                        if (aiX <= 405) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 0;
                            aiWaypoint = 3;
                        }
                        break;
                    // Moving up, the threshold is an upper bound on y (<= 95), and marker 7 hands
                    // over to heading 6, left.
                    case 3:
                        if (aiY <= 95) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 6;
                            aiWaypoint = 4;
                        }
                        break;
                    case 4:
                        if (aiX <= 235) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 4;
                            aiWaypoint = 5;
                        }
                        break;
                    case 5:
                        if (aiY >= 203) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 2;
                            aiWaypoint = 6;
                        }
                        break;
                    case 6:
                        if (aiX >= 286) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 4;
                            aiWaypoint = 7;
                        }
                        break;
                    case 7:
                        if (aiY >= 239) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 8;
                        }
                        break;
                    case 8:
                        if (aiX <= 198) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 0;
                            aiWaypoint = 9;
                        }
                        break;
                    case 9:
                        if (aiY <= 100) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 6;
                            aiWaypoint = 10;
                        }
                        break;
                    case 10:
                        if (aiX <= 70) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 4;
                            aiWaypoint = 11;
                        }
                        break;
                    // The marker only has to match between the two tests, because it is replaced
                    // in the same call. Here marker 1 stands between heading down and heading
                    // right.
                    case 11:
                        if (aiY >= 315) {
                            aiDirection = 1;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 2;
                            aiWaypoint = 12;
                        }
                        break;
                    case 12:
                        if (aiX >= 400) {
                            aiDirection = 1;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 0;
                            aiWaypoint = 13;
                        }
                        break;
                    case 13:
                        if (aiY <= 270) {
                            aiDirection = 1;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 2;
                            aiWaypoint = 14;
                        }
                        break;
                    case 14:
                        if (aiX >= 444) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 4;
                            aiWaypoint = 15;
                        }
                        break;
                    case 15:
                        if (aiY >= 355) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 16;
                        }
                        break;
                    case 16:
                        if (aiX <= 28) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 0;
                            aiWaypoint = 17;
                        }
                        break;
                    case 17:
                        if (aiY <= 60) {
                            aiDirection = 1;
                            aiY = 55;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 2;
                            aiWaypoint = 0;
                        }
                        break;
                }
                break;
            // Route 4 has twenty turns. It opens like route 3 with a jog at the top right, then
            // takes a dip to y 170 between x 235 and 190, and later weaves between y 265 and 320
            // along the bottom band before the shared finish.
            case 4:
                switch (aiWaypoint) {
                    case 0:
                        if (aiX >= 438) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 4;
                            aiWaypoint = 1;
                        }
                        break;
                    case 1:
                        if (aiY >= 170) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 2;
                        }
                        break;
                    case 2:
                        if (aiX <= 400) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 0;
                            aiWaypoint = 3;
                        }
                        break;
                    case 3:
                        if (aiY <= 100) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 6;
                            aiWaypoint = 4;
                        }
                        break;
                    case 4:
                        if (aiX <= 235) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 4;
                            aiWaypoint = 5;
                        }
                        break;
                    case 5:
                        if (aiY >= 170) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 6;
                        }
                        break;
                    case 6:
                        if (aiX <= 190) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 0;
                            aiWaypoint = 7;
                        }
                        break;
                    case 7:
                        if (aiY <= 100) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 6;
                            aiWaypoint = 8;
                        }
                        break;
                    case 8:
                        if (aiX <= 70) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 4;
                            aiWaypoint = 9;
                        }
                        break;
                    case 9:
                        // From x 70 the car descends to y 320. The following turns climb to 265 at
                        // x 180, fall to 315 at x 225 and climb to 265 again at x 405, before the
                        // right-edge run at x 444.
                        if (aiY >= 320) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 2;
                            aiWaypoint = 10;
                        }
                        break;
                    case 10:
                        if (aiX >= 180) {
                            aiDirection = 1;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 0;
                            aiWaypoint = 11;
                        }
                        break;
                    case 11:
                        if (aiY <= 265) {
                            aiDirection = 1;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 2;
                            aiWaypoint = 12;
                        }
                        break;
                    case 12:
                        if (aiX >= 225) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 4;
                            aiWaypoint = 13;
                        }
                        break;
                    case 13:
                        if (aiY >= 315) {
                            aiDirection = 1;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 2;
                            aiWaypoint = 14;
                        }
                        break;
                    case 14:
                        if (aiX >= 405) {
                            aiDirection = 1;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 0;
                            aiWaypoint = 15;
                        }
                        break;
                    case 15:
                        if (aiY <= 265) {
                            aiDirection = 1;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 2;
                            aiWaypoint = 16;
                        }
                        break;
                    case 16:
                        if (aiX >= 444) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 4;
                            aiWaypoint = 17;
                        }
                        break;
                    case 17:
                        if (aiY >= 355) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 18;
                        }
                        break;
                    case 18:
                        if (aiX <= 28) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 0;
                            aiWaypoint = 19;
                        }
                        break;
                    case 19:
                        if (aiY <= 60) {
                            aiDirection = 1;
                            aiY = 55;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 2;
                            aiWaypoint = 0;
                        }
                        break;
                }
                break;
            // Route 5 is the longest table, with twenty-four turns: two dips along the top, a step
            // right to x 115 on the left side, and a hook on the right before the drop to the
            // shared bottom edge at y 355.
            case 5:
                switch (aiWaypoint) {
                    case 0:
                        if (aiX >= 438) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 4;
                            aiWaypoint = 1;
                        }
                        break;
                    case 1:
                        if (aiY >= 145) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 2;
                        }
                        break;
                    case 2:
                        if (aiX <= 400) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 0;
                            aiWaypoint = 3;
                        }
                        break;
                    case 3:
                        if (aiY <= 100) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 6;
                            aiWaypoint = 4;
                        }
                        break;
                    case 4:
                        if (aiX <= 290) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 4;
                            aiWaypoint = 5;
                        }
                        break;
                    case 5:
                        if (aiY >= 145) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 6;
                        }
                        break;
                    case 6:
                        if (aiX <= 255) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 0;
                            aiWaypoint = 7;
                        }
                        break;
                    case 7:
                        if (aiY <= 100) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 6;
                            aiWaypoint = 8;
                        }
                        break;
                    case 8:
                        if (aiX <= 65) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 4;
                            aiWaypoint = 9;
                        }
                        break;
                    case 9:
                        if (aiY >= 180) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 2;
                            aiWaypoint = 10;
                        }
                        break;
                    case 10:
                        if (aiX >= 115) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 4;
                            aiWaypoint = 11;
                        }
                        break;
                    case 11:
                        if (aiY >= 210) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 12;
                        }
                        break;
                    case 12:
                        if (aiX <= 65) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 4;
                            aiWaypoint = 13;
                        }
                        break;
                    case 13:
                        if (aiY >= 315) {
                            aiDirection = 1;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 2;
                            aiWaypoint = 14;
                        }
                        break;
                    case 14:
                        if (aiX >= 245) {
                            aiDirection = 1;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 0;
                            aiWaypoint = 15;
                        }
                        break;
                    case 15:
                        if (aiY <= 250) {
                            aiDirection = 1;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 2;
                            aiWaypoint = 16;
                        }
                        break;
                    case 16:
                        if (aiX >= 440) {
                            aiDirection = 3;
                        }
                        if (aiDirection == 3) {
                            aiDirection = 4;
                            aiWaypoint = 17;
                        }
                        break;
                    case 17:
                        // Here the right-side descent stops at y 335, short of the bottom edge.
                        // The car goes back left to x 400, up to 285 and left to 290 before its
                        // final drop to 355.
                        if (aiY >= 335) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 18;
                        }
                        break;
                    case 18:
                        if (aiX <= 400) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 0;
                            aiWaypoint = 19;
                        }
                        break;
                    case 19:
                        if (aiY <= 285) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 6;
                            aiWaypoint = 20;
                        }
                        break;
                    case 20:
                        if (aiX <= 290) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 4;
                            aiWaypoint = 21;
                        }
                        break;
                    case 21:
                        if (aiY >= 355) {
                            aiDirection = 5;
                        }
                        if (aiDirection == 5) {
                            aiDirection = 6;
                            aiWaypoint = 22;
                        }
                        break;
                    case 22:
                        if (aiX <= 28) {
                            aiDirection = 7;
                        }
                        if (aiDirection == 7) {
                            aiDirection = 0;
                            aiWaypoint = 23;
                        }
                        break;
                    case 23:
                        if (aiY <= 60) {
                            aiDirection = 1;
                            aiY = 55;
                        }
                        if (aiDirection == 1) {
                            aiDirection = 2;
                            aiWaypoint = 0;
                        }
                        break;
                }
                break;
        }

        // speed: stopped, accelerating, or cruising
        switch (aiSpeedState) {
            // A stopped car still runs steering and drawing, so it is redrawn in place each call.
            case 0:
                aiSpeed = 0;
                break;
            case 1:
                // Speed climbs by 2 per call: from 0 it goes 2, 4, 6, 8, 10 over five calls, and
                // the sixth call finds 10, adds nothing and switches to cruising. A start at 9
                // would end at 11, because the test is < 10.
                if (aiSpeed < 10) {
                    aiSpeed += 2;
                    break;
                }
                aiSpeedState = 3;
                break;
            // Cruising sets the speed afresh on every call, so the 10 reached while accelerating
            // drops to 7 or 8 on the first cruising call.
            case 3:
                // The test is for exactly 100: any other counter value, including the starting -1,
                // keeps normal cruising.
                if (counter == 100) {
                    aiSpeed = 4;
                    break;
                }
                // With the folded remainder of 0 or 1, the car moves 7 or 8 per call, picked again
                // on each call.
                aiSpeed = 7 + Math.abs(random.nextInt() % 2);
                break;
        }

        // Diagonals move aiSpeed / 2 on each axis with integer division: speed 7 gives 3 and 3,
        // speed 8 gives 4 and 4, speed 10 gives 5 and 5. A heading outside 0 to 7 leaves the car
        // where it is.
        switch (aiDirection) {
            case 0: // up
                aiY -= aiSpeed;
                break;
            case 1: // up-right
                aiY -= aiSpeed / 2;
                aiX += aiSpeed / 2;
                break;
            case 2: // right
                aiX += aiSpeed;
                break;
            case 3: // down-right
                aiY += aiSpeed / 2;
                aiX += aiSpeed / 2;
                break;
            case 4: // down
                aiY += aiSpeed;
                break;
            case 5: // down-left
                aiY += aiSpeed / 2;
                aiX -= aiSpeed / 2;
                break;
            case 6: // left
                aiX -= aiSpeed;
                break;
            case 7: // up-left
                aiY -= aiSpeed / 2;
                aiX -= aiSpeed / 2;
                break;
        }

        // Drawing uses the position after this call's move, so the sprite already shows the new
        // step and heading. A spriteSet outside 0 to 2 draws nothing, though the car still moves.
        switch (game.settings.spriteSet) {
            case 0:
            case 1:
                // TOP | LEFT anchors the frame's top-left corner at the computed point, so aiX and
                // aiY mark the sprite's corner, and the turn thresholds are measured against that
                // corner.
                g.drawImage(opponentFrames[aiDirection], aiX + offsetX + shiftX, aiY + offsetY + shiftY, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                // A heading with no entry in the chosen array throws
                // ArrayIndexOutOfBoundsException here, after the move has already happened.
                g.drawImage(carFrames[aiDirection], aiX + offsetX + shiftX, aiY + offsetY + shiftY, Graphics.TOP | Graphics.LEFT);
                break;
        }
    }
}
