/*
 * Moves and draws a single car sprite around one of five fixed looping tracks. Each call to
 * drawScene runs three stages in a fixed order over shared fields. First, the steering switch
 * compares posX or posY with the threshold of the current waypoint in the track that steerInput
 * selects, and turns the car. Next, the speedState switch sets speed. Last, the direction switch
 * moves the car by that speed and the sprite is drawn at the new position. Position, direction,
 * waypoint and speed persist between calls, so repeated calls advance the car along its track.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the car's state as package-private fields that drawScene both reads and updates, so any
 * other code that writes posX, posY, direction, waypoint or speedState changes where the next call
 * steers and draws.
 */
final class RacingCanvas extends FullCanvas {

    /**
     * Only game.canvas.mode is read here, to pick the sprite array; game and game.canvas must be
     * non-null before drawScene runs.
     */
    Racing_N60 game;
    int baseSpeed;
	/**
	 * Chooses the waypoint table in drawScene: values 1 to 5 select tracks of 4, 12, 18, 20 and 24
	 * waypoints, and any other value skips steering, so the car keeps its current direction.
	 */
	byte steerInput;
	/**
	 * drawScene does not read this field; it switches on game.canvas.mode, which is this field
	 * only if game.canvas refers to this object.
	 */
	byte mode;
	/**
	 * Shared generator for the speed jitter in speedState 3, drawn from once per call while in
	 * that state.
	 */
	Random random = new Random();
	int count=2;
	/**
	 * offsetX and offsetY are added to the position, together with drawShiftX and drawShiftY, only
	 * when drawing, so they move the sprite on screen without changing the coordinates the
	 * waypoint thresholds compare against.
	 */
	int offsetX;
	int offsetY;
	/**
	 * Sprites indexed by direction, used when the mode is 1; the array needs an entry for every
	 * direction value 0 to 7 that can be drawn, or the index throws.
	 */
	Image carFrames[];
	/**
	 * Sprites indexed by direction for modes 0 and 2, with the same index range rule as carFrames.
	 */
	Image carImages[];
    /**
     * Heading 0 to 7, which also indexes the sprite arrays; steering uses odd values only as a
     * one-step signal that a waypoint was reached.
     */
    int direction;
    /**
     * posX and posY are the sprite's top-left corner in track coordinates; the tracks keep them
     * roughly within 14..457 across and 40..365 down.
     */
    int posX;
    int posY;
	/**
	 * Only the value 100 matters here: in speedState 3 it drops speed to 4 instead of the random 7
	 * to 9, and the starting value -1 keeps the normal speed until other code changes it.
	 */
	int counter=-1;
    /**
     * Pixels moved per call along the heading; diagonals use speed / 2 on each axis.
     */
    int speed;

    /**
     * Extra screen shift added on top of offsetX and offsetY at draw time only.
     */
    int drawShiftX;
	int drawShiftY;
	/**
	 * Index of the next turn in the current track's table; it must be valid for the current
	 * steerInput, since a value with no case in that track's switch hits default and the car never
	 * turns again.
	 */
	int waypoint;
	/**
	 * Speed mode: 0 stopped, 1 accelerating, 3 cruising with jitter; any other value leaves speed
	 * as it is.
	 */
	int speedState;

    // Steers the car through the waypoints of the current track, moves it in one of
    // eight directions and draws the frame for that direction.
    private void drawScene(Graphics g) {
        // Steering runs before movement, so each turn is decided on the position left by the
        // previous call: the car turns on the call after it crosses a threshold and may have
        // passed it by up to speed - 1 pixels.
        switch (steerInput) {
            // Track 1 is a plain rectangle: right to x 450, down to y 365, left to x 14, up to y
            // 45, then back to waypoint 0.
            case 1:
                switch (waypoint) {
                default:
                    break;

                // Every waypoint follows the same two-step pattern: the threshold test sets an odd
                // direction, and the second test turns that odd value into the next even heading
                // and advances waypoint in the same call. Example: posX 448 moving right at speed
                // 8 ends at 456; the next call sees 456 >= 450, sets 3, then waypoint 1 and
                // direction 4, so the car moves down from x 456.
                case 0:
                    if (posX >= 450) {
                        direction = 3;
                    }
                    // This test also passes if direction already held 3 on entry, so a waypoint
                    // can be passed without its threshold being reached.
                    if (direction == 3) {
                        waypoint = 1;
                        direction = 4;
                    }
                    break;

                case 1:
                    if (posY >= 365) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 2;
                        direction = 6;
                    }
                    break;

                case 2:
                    if (posX <= 14) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 3;
                        direction = 0;
                    }
                    break;

                case 3:
                    if (posY <= 45) {
                        direction = 1;
                    }
                    // The last waypoint wraps to 0 so the track loops indefinitely; unlike tracks
                    // 2 to 5 it does not snap posY, so the row the next lap starts on depends on
                    // how far the car went past 45.
                    if (direction == 1) {
                        waypoint = 0;
                        direction = 2;
                    }
                    break;
                }
                break;

            // Track 2 snakes down the screen: it runs right to x 455 and left to x 88 alternately,
            // dropping to y 113, 180, 245 and 300 between passes, then goes right again, down to
            // 365, left to 14 and up to 45.
            case 2:
                switch (waypoint) {
                default:
                    break;

                case 0:
                    if (posX >= 455) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 1;
                        direction = 4;
                    }
                    break;

                case 1:
                    if (posY >= 113) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 2;
                        direction = 6;
                    }
                    break;

                // Here the odd signal is 5 rather than 7 while heading left, so the car turns down
                // (4) instead of up; the value only has to match between the two tests.
                case 2:
                    if (posX <= 88) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 3;
                        direction = 4;
                    }
                    break;

                case 3:
                    if (posY >= 180) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 4;
                        direction = 2;
                    }
                    break;

                case 4:
                    if (posX >= 455) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 5;
                        direction = 4;
                    }
                    break;

                case 5:
                    if (posY >= 245) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 6;
                        direction = 6;
                    }
                    break;

                case 6:
                    if (posX <= 88) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 7;
                        direction = 4;
                    }
                    break;

                case 7:
                    if (posY >= 300) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 8;
                        direction = 2;
                    }
                    break;

                case 8:
                    if (posX >= 455) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 9;
                        direction = 4;
                    }
                    break;

                case 9:
                    if (posY >= 365) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 10;
                        direction = 6;
                    }
                    break;

                case 10:
                    if (posX <= 14) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 11;
                        direction = 0;
                    }
                    break;

                // Clamping posY to 40 makes every lap restart on the same row however far the car
                // went past y 45 going up. Example: posY 43 after moving up gives 43 <= 45, so
                // posY becomes 40 and the car heads right again.
                case 11:
                    if (posY <= 45) {
                        posY = 40;
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 0;
                        direction = 2;
                    }
                    break;
                }
                break;

            // Track 3 has 18 waypoints; the headings alternate between horizontal and vertical
            // runs, so each case tests only the coordinate the car is currently moving along.
            case 3:
                switch (waypoint) {
                default:
                    break;

                case 0:
                    if (posX >= 455) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 1;
                        direction = 4;
                    }
                    break;

                case 1:
                    if (posY >= 190) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 2;
                        direction = 6;
                    }
                    break;

                // Each comparison matches the direction of travel, using >= when the coordinate
                // grows and <= when it shrinks, so the threshold must lie ahead of the car when
                // the waypoint becomes current, or the turn fires on the next call.
                case 2:
                    if (posX <= 380) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 3;
                        direction = 0;
                    }
                    break;

                case 3:
                    if (posY <= 115) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 4;
                        direction = 6;
                    }
                    break;

                case 4:
                    if (posX <= 250) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 5;
                        direction = 4;
                    }
                    break;

                case 5:
                    if (posY >= 190) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 6;
                        direction = 2;
                    }
                    break;

                case 6:
                    if (posX >= 308) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 7;
                        direction = 4;
                    }
                    break;

                case 7:
                    if (posY >= 252) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 8;
                        direction = 6;
                    }
                    break;

                case 8:
                    if (posX <= 165) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 9;
                        direction = 0;
                    }
                    break;

                case 9:
                    if (posY <= 114) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 10;
                        direction = 6;
                    }
                    break;

                case 10:
                    if (posX <= 83) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 11;
                        direction = 4;
                    }
                    break;

                case 11:
                    if (posY >= 305) {
                        direction = 1;
                    }
                    // Reaching y 305 while heading down sets 1, which becomes heading 2, right;
                    // the car ends up turning right from a downward run.
                    if (direction == 1) {
                        waypoint = 12;
                        direction = 2;
                    }
                    break;

                case 12:
                    if (posX >= 383) {
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 13;
                        direction = 0;
                    }
                    break;

                case 13:
                    if (posY <= 257) {
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 14;
                        direction = 2;
                    }
                    break;

                case 14:
                    if (posX >= 457) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 15;
                        direction = 4;
                    }
                    break;

                case 15:
                    if (posY >= 365) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 16;
                        direction = 6;
                    }
                    break;

                case 16:
                    if (posX <= 14) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 17;
                        direction = 0;
                    }
                    break;

                case 17:
                    // Same lap-closing snap to y 40 as in track 2.
                    if (posY <= 45) {
                        posY = 40;
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 0;
                        direction = 2;
                    }
                    break;
                }
                break;

            // Track 4 has 20 waypoints and shares its first four turns with track 3. It then
            // weaves between x 270, 160 and 82 and rows 187 to 300, and ends with the same outer
            // return via x 457, y 365, x 14 and y 45.
            case 4:
                switch (waypoint) {
                default:
                    break;

                case 0:
                    if (posX >= 455) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 1;
                        direction = 4;
                    }
                    break;

                case 1:
                    if (posY >= 190) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 2;
                        direction = 6;
                    }
                    break;

                case 2:
                    if (posX <= 380) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 3;
                        direction = 0;
                    }
                    break;

                case 3:
                    if (posY <= 115) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 4;
                        direction = 6;
                    }
                    break;

                case 4:
                    if (posX <= 270) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 5;
                        direction = 4;
                    }
                    break;

                // Reaching y 187 heading down turns the car left (6) here, while the same-numbered
                // waypoint of track 3 turns right at y 190.
                case 5:
                    if (posY >= 187) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 6;
                        direction = 6;
                    }
                    break;

                case 6:
                    if (posX <= 160) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 7;
                        direction = 0;
                    }
                    break;

                case 7:
                    if (posY <= 115) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 8;
                        direction = 6;
                    }
                    break;

                case 8:
                    if (posX <= 82) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 9;
                        direction = 4;
                    }
                    break;

                case 9:
                    if (posY >= 300) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 10;
                        direction = 2;
                    }
                    break;

                case 10:
                    if (posX >= 160) {
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 11;
                        direction = 0;
                    }
                    break;

                case 11:
                    if (posY <= 255) {
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 12;
                        direction = 2;
                    }
                    break;

                case 12:
                    if (posX >= 270) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 13;
                        direction = 4;
                    }
                    break;

                case 13:
                    if (posY >= 300) {
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 14;
                        direction = 2;
                    }
                    break;

                case 14:
                    if (posX >= 382) {
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 15;
                        direction = 0;
                    }
                    break;

                case 15:
                    if (posY <= 255) {
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 16;
                        direction = 2;
                    }
                    break;

                case 16:
                    if (posX >= 457) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 17;
                        direction = 4;
                    }
                    break;

                case 17:
                    if (posY >= 365) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 18;
                        direction = 6;
                    }
                    break;

                case 18:
                    if (posX <= 14) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 19;
                        direction = 0;
                    }
                    break;

                case 19:
                    if (posY <= 45) {
                        posY = 40;
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 0;
                        direction = 2;
                    }
                    break;
                }
                break;

            // Track 5 is the longest, with 24 waypoints. After its inner weave and reaching y 365
            // near x 457, it climbs to y 300 at x 390, runs left to x 310 and drops back to 365
            // before the final left run to x 14.
            case 5:
                switch (waypoint) {
                default:
                    break;

                case 0:
                    if (posX >= 455) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 1;
                        direction = 4;
                    }
                    break;

                case 1:
                    if (posY >= 160) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 2;
                        direction = 6;
                    }
                    break;

                case 2:
                    if (posX <= 385) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 3;
                        direction = 0;
                    }
                    break;

                case 3:
                    if (posY <= 115) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 4;
                        direction = 6;
                    }
                    break;

                case 4:
                    if (posX <= 305) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 5;
                        direction = 4;
                    }
                    break;

                case 5:
                    if (posY >= 160) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 6;
                        direction = 6;
                    }
                    break;

                case 6:
                    if (posX <= 225) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 7;
                        direction = 0;
                    }
                    break;

                case 7:
                    if (posY <= 115) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 8;
                        direction = 6;
                    }
                    break;

                case 8:
                    if (posX <= 95) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 9;
                        direction = 4;
                    }
                    break;

                case 9:
                    if (posY >= 170) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 10;
                        direction = 2;
                    }
                    break;

                case 10:
                    if (posX >= 145) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 11;
                        direction = 4;
                    }
                    break;

                case 11:
                    if (posY >= 230) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 12;
                        direction = 6;
                    }
                    break;

                case 12:
                    if (posX <= 95) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 13;
                        direction = 4;
                    }
                    break;

                case 13:
                    if (posY >= 300) {
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 14;
                        direction = 2;
                    }
                    break;

                case 14:
                    if (posX >= 225) {
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 15;
                        direction = 0;
                    }
                    break;

                case 15:
                    if (posY <= 230) {
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 16;
                        direction = 2;
                    }
                    break;

                case 16:
                    if (posX >= 457) {
                        direction = 3;
                    }
                    if (direction == 3) {
                        waypoint = 17;
                        direction = 4;
                    }
                    break;

                case 17:
                    if (posY >= 365) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 18;
                        direction = 6;
                    }
                    break;

                case 18:
                    if (posX <= 390) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 19;
                        direction = 0;
                    }
                    break;

                case 19:
                    if (posY <= 300) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 20;
                        direction = 6;
                    }
                    break;

                case 20:
                    if (posX <= 310) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 21;
                        direction = 4;
                    }
                    break;

                case 21:
                    if (posY >= 365) {
                        direction = 5;
                    }
                    if (direction == 5) {
                        waypoint = 22;
                        direction = 6;
                    }
                    break;

                case 22:
                    if (posX <= 14) {
                        direction = 7;
                    }
                    if (direction == 7) {
                        waypoint = 23;
                        direction = 0;
                    }
                    break;

                case 23:
                    // Same snap to y 40 closing the lap.
                    if (posY <= 45) {
                        posY = 40;
                        direction = 1;
                    }
                    if (direction == 1) {
                        waypoint = 0;
                        direction = 2;
                    }
                    break;
                }
                break;
            }
            // Speed is set after steering and before movement, so a change here already affects
            // this call's step.
            switch (speedState) {
			// Stopped: speed is forced to 0 on every call, so the car is still drawn but does not
			// move.
			case 0: 
				speed = 0;
				break;
				
			// Accelerates by 2 per call while speed is below 10, then moves to state 3 on the
			// following call without changing speed on that call. From 0 the speed goes 2, 4, 6,
			// 8, 10 before the switch; starting from an odd speed such as 9, it climbs to 11
			// first.
			case 1: 
				if(speed<10)
				speed += 2;
			else
				speedState=3;
				break;
				
			// Cruising: each call picks a new speed unless counter is exactly 100.
			case 3:
				// random.nextInt() % 3 lies in -2..2 because Java's remainder keeps the dividend's
				// sign, so Math.abs gives 0..2 and speed ranges from 7 to 9; for example nextInt()
				// = -7 gives -1, abs 1, speed 8.
				if (counter ==100)
					speed = 4;
				else
					speed = 7 + Math.abs((random.nextInt()%3)); 
			break;
			// State 2 and any other value land here and keep the last speed.
			default:
		}
        // Eight directions: 0 up, 2 right, 4 down, 6 left, odd values diagonal.
        switch (direction) {
        case 0:
            posY -= speed;
            break;

        // Diagonals move speed / 2 on each axis with integer division, so speed 7 gives 3 per
        // axis, and a speed of 0 or 1 leaves the car still.
        case 1:
            posY -= speed /2;
            posX += speed /2;
            break;

        case 2:
            posX += speed;
            break;

        case 3:
            posY += speed /2;
            posX += speed /2;
            break;

        case 4:
            posY += speed;
            break;

        case 5:
            posY += speed /2;
            posX -= speed /2;
            break;

        case 6:
            posX -= speed ;
            break;

        case 7:
            posY -= speed /2;
            posX -= speed /2;
            break;
        }
        // The sprite is drawn after the move with TOP | LEFT anchoring, so posX and posY mark its
        // top-left corner; a mode other than 0 to 2 draws nothing, though the car still moves.
        switch (game.canvas.mode) {
        default:
            break;

        case 0:
            // carImages is indexed by the direction after steering, so the image matches the
            // heading just moved along.
            g.drawImage(carImages[direction], posX + offsetX
                            + drawShiftX, posY + offsetY
                            + drawShiftY, Graphics.TOP | Graphics.LEFT);
            break;

        case 1:
            // Mode 1 uses carFrames in place of carImages, at the same position.
            g.drawImage(carFrames[direction], posX + offsetX
                            + drawShiftX, posY + offsetY
                            + drawShiftY, Graphics.TOP | Graphics.LEFT);
            break;

        case 2:
            // Mode 2 draws exactly as mode 0 does.
            g.drawImage(carImages[direction], posX + offsetX
                            + drawShiftX, posY + offsetY
                            + drawShiftY, Graphics.TOP | Graphics.LEFT);
            break;
        }
    }
}
