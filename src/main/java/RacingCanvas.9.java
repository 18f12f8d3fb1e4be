/*
 * Moves and draws one computer-controlled car per frame on a Nokia full-screen canvas. Each
 * drawCar call runs four stages in a fixed order. First, the selected route advances the car's
 * heading at corner thresholds. Second, speed is updated or a six-frame coin or dust effect is
 * played. Third, the car is moved along its heading. Fourth, a sprite is drawn from the image set
 * chosen by the canvas mode. All state lives in fields that persist between calls, so each call is
 * one animation step and depends on the previous one.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class RacingCanvas extends FullCanvas {
      /**
       * Only used to jitter the cruising speed.
       */
      Random random = new Random();
      /**
       * Sprite set used instead of carImages when the canvas mode is 1. It is indexed the same
       * way: entries 0 to 7 are the headings and entries 8 and 9 are the effect frames, so it
       * needs at least ten images.
       */
      Image[] carFrames;
      /**
       * While this equals 100, the cruising speed is pinned to 4 instead of the random 7 to 9.
       */
      int counter = -1;
	  byte mode;
	  /**
	   * Track position in pixels, before offsetX and shakeX are added for drawing; the route
	   * thresholds compare against this value alone.
	   */
	  int carX;
      int carY;
      /**
       * Heading from 0 to 7, clockwise from straight up: 0 up, 2 right, 4 down, 6 left, with odd
       * values for the diagonals between them. It also indexes the sprite arrays, so it must stay
       * within 0 to 7.
       */
      int direction;
      boolean finished;
      /**
       * Pixels moved per call along a straight heading; diagonals move half of it on each axis.
       */
      int speed;
      /**
       * Added only to drawn coordinates, never to carX, so a shake moves the picture without
       * moving the car on the track.
       */
      int shakeX;
      int count = 2;
      int shakeY;
      /**
       * Index of the next corner on the current route; the last corner of every route sets it back
       * to 0.
       */
      int waypoint;
      /**
       * Speed mode read when no effect is running: 0 holds the car still, 1 accelerates, 3
       * cruises; any other value leaves speed as it is.
       */
      int speedState;
      /**
       * Step of the six-frame effect animation, from 0 to 5. It also chooses between the heading
       * sprite (0) and sprites 8 and 9 (1 and 2).
       */
      int effectFrame;
	  /**
	   * Added with shakeX to carX when drawing, so the same track coordinates can be drawn at a
	   * shifted place on screen.
	   */
	  int offsetX;
      int offsetY;
	  /**
	   * Default sprite set: entries 0 to 7 match the headings and entries 8 and 9 are the effect
	   * frames.
	   */
	  Image[] carImages;
      /**
       * Selects the route from 1 to 5; any other value matches no route, so the car keeps its
       * current heading indefinitely.
       */
      byte steerInput;
	  Racing_N60 midlet; // Ana sınıfa referans
	  /**
	   * Effect selector: 0 means normal driving, 1 plays the horizontal coin effect, 2 plays the
	   * vertical dust effect. Each effect clears this back to 0 on its last frame.
	   */
	  int contactRight;
	  /**
	   * Drawn beside the car during effect 1, sliding out and back along x.
	   */
	  Image coinImage;
	  /**
	   * Drawn below the car during effect 2, sliding out and back along y.
	   */
	  Image dustImage;

	  
    /**
     * The corner checks run before the move, so a turn reacts to the position left by the previous
     * call. The sprite is drawn after the move, at the new position. Callers must have set
     * carImages or carFrames, the effect images and midlet before the first call.
     */
    private void drawCar(Graphics graphics) {
        // Follow the track's waypoints: turn once the car passes each corner.
        switch(steerInput) {
        // Route 1 is a plain rectangle: right to x 472, down to y 385, left to x -7, then up to y
        // 17 and around again.
        case 1:
            // Every corner below follows the same pattern. Crossing the threshold sets an odd
            // diagonal value, and the next test immediately replaces it with the new straight
            // heading and advances waypoint. The route code therefore never leaves a diagonal
            // heading for the move stage. If direction already held that odd value, the corner
            // would be taken without crossing the threshold.
            switch(waypoint) {
            case 0:
                // Worked example: at carX 470 moving right at speed 8, this test fails and the
                // move gives 478. On the next call 478 >= 472 turns the car down, so corners
                // overshoot by up to one step.
                if(carX >= 472)
                    direction = 3;
                if(direction == 3) {
                    direction = 4;
                    waypoint = 1;
                }
                break;

            case 1:
                if(carY >= 385)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 2;
                }
                break;

            case 2:
                if(carX <= -7)
                    direction = 7;
                if(direction == 7) {
                    direction = 0;
                    waypoint = 3;
                }
                break;

            case 3:
                // Unlike the other corners, this one also resets carY to 25, which puts every lap
                // back on the same top row. Example: from carY 21 moving up at speed 8 the car
                // reaches 13; on the next call 13 <= 17 snaps it to 25 and points it right.
                if(carY <= 17) {
                    carY = 25;
                    direction = 1;
                }
                if(direction == 1) {
                    direction = 2;
                    waypoint = 0;
                }
                break;
            }
            break;

        // Route 2 snakes down the screen. It runs three passes right to x 472, drops down between
        // them, and turns down at x 120 on the leftward legs before finishing on the same bottom
        // and left legs as route 1.
        case 2:
            switch(waypoint) {
            case 0:
                if(carX >= 472)
                    direction = 3;
                if(direction == 3) {
                    direction = 4;
                    waypoint = 1;
                }
                break;

            case 1:
                if(carY >= 127)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 2;
                }
                break;

            case 2:
                // Heading left, this corner turns the car straight down rather than up. The odd
                // value 5 is only used as the trigger marker.
                if(carX <= 120)
                    direction = 5;
                if(direction == 5) {
                    direction = 4;
                    waypoint = 3;
                }
                break;

            case 3:
                if(carY >= 160)
                    direction = 3;
                if(direction == 3) {
                    direction = 2;
                    waypoint = 4;
                }
                break;

            case 4:
                if(carX >= 472)
                    direction = 3;
                if(direction == 3) {
                    direction = 4;
                    waypoint = 5;
                }
                break;

            case 5:
                if(carY >= 255)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 6;
                }
                break;

            case 6:
                if(carX <= 120)
                    direction = 5;
                if(direction == 5) {
                    direction = 4;
                    waypoint = 7;
                }
                break;

            case 7:
                if(carY >= 295)
                    direction = 3;
                if(direction == 3) {
                    direction = 2;
                    waypoint = 8;
                }
                break;

            case 8:
                if(carX >= 472)
                    direction = 3;
                if(direction == 3) {
                    direction = 4;
                    waypoint = 9;
                }
                break;

            case 9:
                if(carY >= 385)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 10;
                }
                break;

            // The last two corners match route 1's closing legs: off the left edge to x -7, then
            // up to the snap at the top.
            case 10:
                if(carX <= -7)
                    direction = 7;
                if(direction == 7) {
                    direction = 0;
                    waypoint = 11;
                }
                break;

            case 11:
                if(carY <= 17) {
                    carY = 25;
                    direction = 1;
                }
                if(direction == 1) {
                    direction = 2;
                    waypoint = 0;
                }
                break;
            }
            break;

        // Route 3 adds inner zigzags in the middle of the screen between its first right run and
        // its final outer loop. Its legs alternate between up and down turns, so the trigger
        // values differ from corner to corner.
        case 3:
            switch(waypoint) {
            case 0:
                if(carX >= 472)
                    direction = 3;
                if(direction == 3) {
                    direction = 4;
                    waypoint = 1;
                }
                break;

            case 1:
                if(carY >= 203)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 2;
                }
                break;

            case 2:
                if(carX <= 367)
                    direction = 7;
                if(direction == 7) {
                    direction = 0;
                    waypoint = 3;
                }
                break;

            case 3:
                // Heading up, crossing y 135 turns the car left, which begins a leftward jog
                // inside the track.
                if(carY <= 135)
                    direction = 7;
                if(direction == 7) {
                    direction = 6;
                    waypoint = 4;
                }
                break;

            case 4:
                if(carX <= 270)
                    direction = 5;
                if(direction == 5) {
                    direction = 4;
                    waypoint = 5;
                }
                break;

            case 5:
                if(carY >= 165)
                    direction = 3;
                if(direction == 3) {
                    direction = 2;
                    waypoint = 6;
                }
                break;

            case 6:
                if(carX >= 325)
                    direction = 3;
                if(direction == 3) {
                    direction = 4;
                    waypoint = 7;
                }
                break;

            case 7:
                if(carY >= 262)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 8;
                }
                break;

            case 8:
                if(carX <= 140)
                    direction = 7;
                if(direction == 7) {
                    direction = 0;
                    waypoint = 9;
                }
                break;

            case 9:
                if(carY <= 135)
                    direction = 7;
                if(direction == 7) {
                    direction = 6;
                    waypoint = 10;
                }
                break;

            case 10:
                if(carX <= 100)
                    direction = 5;
                if(direction == 5) {
                    direction = 4;
                    waypoint = 11;
                }
                break;

            case 11:
                // Heading down, the car turns right at y 295. Route 3's next corners then send it
                // right to x 357 and back up to y 240 before the outer loop.
                if(carY >= 295)
                    direction = 1;
                if(direction == 1) {
                    direction = 2;
                    waypoint = 12;
                }
                break;

            case 12:
                if(carX >= 357)
                    direction = 1;
                if(direction == 1) {
                    direction = 0;
                    waypoint = 13;
                }
                break;

            case 13:
                if(carY <= 240)
                    direction = 1;
                if(direction == 1) {
                    direction = 2;
                    waypoint = 14;
                }
                break;

            case 14:
                if(carX >= 470)
                    direction = 3;
                if(direction == 3) {
                    direction = 4;
                    waypoint = 15;
                }
                break;

            case 15:
                if(carY >= 385)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 16;
                }
                break;

            case 16:
                if(carX <= -7)
                    direction = 7;
                if(direction == 7) {
                    direction = 0;
                    waypoint = 17;
                }
                break;

            case 17:
                if(carY <= 17) {
                    carY = 25;
                    direction = 1;
                }
                if(direction == 1) {
                    direction = 2;
                    waypoint = 0;
                }
                break;
            }
            break;

        // Route 4 has 20 corners: inner zigzags, then a short up-and-down detour through x 130 to
        // x 340 before the usual outer bottom-left loop.
        case 4:
            switch(waypoint) {
            case 0:
                if(carX >= 472)
                    direction = 3;
                if(direction == 3) {
                    direction = 4;
                    waypoint = 1;
                }
                break;

            case 1:
                if(carY >= 205)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 2;
                }
                break;

            case 2:
                // Heading left from the first descent, the car turns up at x 345.
                if(carX <= 345)
                    direction = 7;
                if(direction == 7) {
                    direction = 0;
                    waypoint = 3;
                }
                break;

            case 3:
                if(carY <= 130)
                    direction = 7;
                if(direction == 7) {
                    direction = 6;
                    waypoint = 4;
                }
                break;

            case 4:
                if(carX <= 310)
                    direction = 5;
                if(direction == 5) {
                    direction = 4;
                    waypoint = 5;
                }
                break;

            case 5:
                if(carY >= 200)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 6;
                }
                break;

            case 6:
                if(carX <= 135)
                    direction = 7;
                if(direction == 7) {
                    direction = 0;
                    waypoint = 7;
                }
                break;

            case 7:
                if(carY <= 135)
                    direction = 7;
                if(direction == 7) {
                    direction = 6;
                    waypoint = 8;
                }
                break;

            case 8:
                if(carX <= 100)
                    direction = 5;
                if(direction == 5) {
                    direction = 4;
                    waypoint = 9;
                }
                break;

            case 9:
                if(carY >= 290)
                    direction = 3;
                if(direction == 3) {
                    direction = 2;
                    waypoint = 10;
                }
                break;

            case 10:
                if(carX >= 130)
                    direction = 1;
                if(direction == 1) {
                    direction = 0;
                    waypoint = 11;
                }
                break;

            case 11:
                if(carY <= 245)
                    direction = 1;
                if(direction == 1) {
                    direction = 2;
                    waypoint = 12;
                }
                break;

            case 12:
                if(carX >= 305)
                    direction = 3;
                if(direction == 3) {
                    direction = 4;
                    waypoint = 13;
                }
                break;

            case 13:
                if(carY >= 290)
                    direction = 1;
                if(direction == 1) {
                    direction = 2;
                    waypoint = 14;
                }
                break;

            case 14:
                if(carX >= 340)
                    direction = 1;
                if(direction == 1) {
                    direction = 0;
                    waypoint = 15;
                }
                break;

            case 15:
                if(carY <= 245)
                    direction = 1;
                if(direction == 1) {
                    direction = 2;
                    waypoint = 16;
                }
                break;

            case 16:
                if(carX >= 470)
                    direction = 3;
                if(direction == 3) {
                    direction = 4;
                    waypoint = 17;
                }
                break;

            case 17:
                if(carY >= 385)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 18;
                }
                break;

            case 18:
                if(carX <= -7)
                    direction = 7;
                if(direction == 7) {
                    direction = 0;
                    waypoint = 19;
                }
                break;

            case 19:
                if(carY <= 17) {
                    carY = 25;
                    direction = 1;
                }
                if(direction == 1) {
                    direction = 2;
                    waypoint = 0;
                }
                break;
            }
            break;

        // Route 5 has 24 corners, the most of any route, and is the only one with an extra jog on
        // the bottom leg.
        case 5:
            switch(waypoint) {
            case 0:
                if(carX >= 472)
                    direction = 3;
                if(direction == 3) {
                    direction = 4;
                    waypoint = 1;
                }
                break;

            case 1:
                if(carY >= 175)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 2;
                }
                break;

            case 2:
                if(carX <= 365)
                    direction = 7;
                if(direction == 7) {
                    direction = 0;
                    waypoint = 3;
                }
                break;

            case 3:
                if(carY <= 130)
                    direction = 7;
                if(direction == 7) {
                    direction = 6;
                    waypoint = 4;
                }
                break;

            case 4:
                if(carX <= 330)
                    direction = 5;
                if(direction == 5) {
                    direction = 4;
                    waypoint = 5;
                }
                break;

            case 5:
                if(carY >= 175)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 6;
                }
                break;

            case 6:
                if(carX <= 210)
                    direction = 7;
                if(direction == 7) {
                    direction = 0;
                    waypoint = 7;
                }
                break;

            case 7:
                if(carY <= 125)
                    direction = 7;
                if(direction == 7) {
                    direction = 6;
                    waypoint = 8;
                }
                break;

            case 8:
                if(carX <= 115)
                    direction = 5;
                if(direction == 5) {
                    direction = 4;
                    waypoint = 9;
                }
                break;

            case 9:
                if(carY >= 157)
                    direction = 3;
                if(direction == 3) {
                    direction = 2;
                    waypoint = 10;
                }
                break;

            case 10:
                if(carX >= 160)
                    direction = 3;
                if(direction == 3) {
                    direction = 4;
                    waypoint = 11;
                }
                break;

            case 11:
                if(carY >= 243)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 12;
                }
                break;

            case 12:
                if(carX <= 115)
                    direction = 5;
                if(direction == 5) {
                    direction = 4;
                    waypoint = 13;
                }
                break;

            case 13:
                if(carY >= 285)
                    direction = 1;
                if(direction == 1) {
                    direction = 2;
                    waypoint = 14;
                }
                break;

            case 14:
                if(carX >= 200)
                    direction = 1;
                if(direction == 1) {
                    direction = 0;
                    waypoint = 15;
                }
                break;

            case 15:
                if(carY <= 215)
                    direction = 1;
                if(direction == 1) {
                    direction = 2;
                    waypoint = 16;
                }
                break;

            case 16:
                if(carX >= 470)
                    direction = 3;
                if(direction == 3) {
                    direction = 4;
                    waypoint = 17;
                }
                break;

            case 17:
                if(carY >= 385)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 18;
                }
                break;

            case 18:
                // Unlike the other routes, the bottom leg does not run straight to x -7. The car
                // turns up at x 365, left at y 310, down at x 323, and only then continues left
                // along y 380.
                if(carX <= 365)
                    direction = 7;
                if(direction == 7) {
                    direction = 0;
                    waypoint = 19;
                }
                break;

            case 19:
                if(carY <= 310)
                    direction = 7;
                if(direction == 7) {
                    direction = 6;
                    waypoint = 20;
                }
                break;

            case 20:
                if(carX <= 323)
                    direction = 5;
                if(direction == 5) {
                    direction = 4;
                    waypoint = 21;
                }
                break;

            case 21:
                if(carY >= 380)
                    direction = 5;
                if(direction == 5) {
                    direction = 6;
                    waypoint = 22;
                }
                break;

            case 22:
                if(carX <= -7)
                    direction = 7;
                if(direction == 7) {
                    direction = 0;
                    waypoint = 23;
                }
                break;

            case 23:
                // This is the same top snap as every other route, and it restarts the route at
                // waypoint 0.
                if(carY <= 17) {
                    carY = 25;
                    direction = 1;
                }
                if(direction == 1) {
                    direction = 2;
                    waypoint = 0;
                }
                break;
            }
            break;
        }
        // Speed is either set by speedState here or, while an effect runs, raised by the effect;
        // it is never both in the same call.
        switch(contactRight) {
        case 0:
            // Only states 0, 1 and 3 are handled. Another speedState keeps the speed from the
            // previous call.
            switch(speedState) {
            case 0:
                speed = 0;
                break;

            case 1:
                // Worked example: starting from 0, speed goes 2, 4, 6, 8, 10 over five calls. On
                // the sixth call 10 fails the test, so the state switches to cruising while the
                // speed stays 10 for that frame.
                if(speed < 10)
                    speed += 2;
                else
                    speedState = 3;
                break;

            case 3:
                if(counter == 100) {
                    speed = 4;
                } else {
                 // Java's % keeps the sign, so nextInt() % 3 lies in -2 to 2 and its absolute
                 // value in 0 to 2. This gives a fresh speed of 7, 8 or 9 on every call.
                 speed = 7 + Math.abs(random.nextInt() % 3);
                }
                break;
            }
            break;

        case 1:
            // The six steps place the coin at x offsets 5, 10, 15, 15, 10, 5, so it moves out and
            // back once. The car's speed is subtracted from each offset.
            switch(effectFrame) {
            case 0:
                // The anchor 20 is Graphics.TOP | Graphics.LEFT, so x and y give the image's
                // top-left corner. Worked example: at speed 8 this first coin is drawn 3 pixels
                // left of the car's drawn x.
                graphics.drawImage(coinImage, carX + offsetX + shakeX + 5 - speed, 
                        carY + offsetY + shakeY, 20);
                effectFrame = 1;
                break;

            case 1:
                graphics.drawImage(coinImage, carX + offsetX + shakeX + 10 - speed, 
                        carY + offsetY + shakeY, 20);
                effectFrame = 2;
                break;

            case 2:
                graphics.drawImage(coinImage, carX + offsetX + shakeX + 15 - speed, 
                        carY + offsetY + shakeY, 20);
                effectFrame = 3;
                break;

            case 3:
                graphics.drawImage(coinImage, carX + offsetX + shakeX + 15 - speed, 
                        carY + offsetY + shakeY, 20);
                effectFrame = 4;
                break;

            case 4:
                graphics.drawImage(coinImage, carX + offsetX + shakeX + 10 - speed, 
                        carY + offsetY + shakeY, 20);
                effectFrame = 5;
                break;

            case 5:
                graphics.drawImage(coinImage, carX + offsetX + shakeX + 5 - speed, 
                        carY + offsetY + shakeY, 20);
                effectFrame = 0;
                // Clearing both fields on the last step ends the effect, so the next call returns
                // to speedState control.
                contactRight = 0;
                break;
            }
            // Speed rises by 2 on every effect frame, so a six-frame effect starting at speed 8
            // ends at 20. Cruising then re-rolls it to 7 to 9 on the following call.
            speed += 2;
            break;

        case 2:
            // The dust effect mirrors the coin effect on the y axis, with offsets 6, 12, 18, 18,
            // 12, 6 minus the speed.
            switch(effectFrame) {
            case 0:
                graphics.drawImage(dustImage, carX + offsetX + shakeX, carY + offsetY + shakeY + 6 - speed, 20);
                effectFrame = 1;
                break;

            case 1:
                graphics.drawImage(dustImage, carX + offsetX + shakeX, carY + offsetY + shakeY + 12 - speed, 20);
                effectFrame = 2;
                break;

            case 2:
                graphics.drawImage(dustImage, carX + offsetX + shakeX, carY + offsetY + shakeY + 18 - speed, 20);
                effectFrame = 3;
                break;

            case 3:
                graphics.drawImage(dustImage, carX + offsetX + shakeX, carY + offsetY + shakeY + 18 - speed, 20);
                effectFrame = 4;
                break;

            case 4:
                graphics.drawImage(dustImage, carX + offsetX + shakeX, carY + offsetY + shakeY + 12 - speed, 20);
                effectFrame = 5;
                break;

            case 5:
                graphics.drawImage(dustImage, carX + offsetX + shakeX, carY + offsetY + shakeY + 6 - speed, 20);
                effectFrame = 0;
                // Clearing both fields ends the dust effect just as with the coin.
                contactRight = 0;
                break;
            }
            // The same speed boost as the coin effect applies here.
            speed += 2;
            break;
        }
        // Integer halving makes diagonals slower than straight runs and drops the odd remainder.
        // Example: speed 9 moves 9 pixels on a straight heading but only 4 on each axis
        // diagonally.
        switch(direction) {
        case 1:
            // Screen y grows downward, so heading up subtracts from carY.
            carY -= speed / 2;
            carX += speed / 2;
            break;

        case 2:
            carX += speed;
            break;

        case 3:
            carY += speed / 2;
            carX += speed / 2;
            break;

        case 4:
            carY += speed;
            break;

        case 5:
            carY += speed / 2;
            carX -= speed / 2;
            break;

        case 6:
            carX -= speed;
            break;

        case 7:
            carY -= speed / 2;
            carX -= speed / 2;
            break;

        case 0:
            carY -= speed;
            break;
        }
        // The sprite set depends on the mode read through midlet's canvas, not on this object's
        // mode field. A mode other than 0, 1 or 2 draws no car.
        switch(midlet.canvas.mode){
        case 0:
        // effectFrame has already been advanced by the effect stage above. The first two frames of
        // an effect therefore show sprites 8 and 9.
        switch(effectFrame) {
        case 0:
            // When no effect is running, the sprite for the current heading is drawn at the sum of
            // track position, offset and shake.
            graphics.drawImage(carImages[direction], carX + offsetX+ shakeX, carY + offsetY + shakeY, 
                    20);
            break;

        case 1:
            // When effectFrame is 3, 4 or 5, no case here matches and this mode draws no car
            // sprite. That happens during the last three frames of each effect.
            graphics.drawImage(carImages[8], carX + offsetX+ shakeX, carY + offsetY + shakeY, 20);
            break;

        case 2:
            graphics.drawImage(carImages[9], carX + offsetX+ shakeX, carY + offsetY + shakeY, 20);
            break;
        
        }
            break;
        case 1:
            // This mode uses the same frame selection as mode 0, but takes its sprites from
            // carFrames.
            switch(effectFrame) {
            case 0:
                graphics.drawImage(carFrames[direction], carX + offsetX + shakeX, carY + offsetY + shakeY, 
                        20);
                break;

            case 1:
                graphics.drawImage(carFrames[8], carX + offsetX + shakeX, carY + offsetY + shakeY, 20);
                break;

            case 2:
                graphics.drawImage(carFrames[9], carX + offsetX + shakeX, carY + offsetY + shakeY, 20);
                break;
            
            }
                break;
        case 2:
            // This mode picks the same frames as mode 0 from carImages, then also draws the
            // heading sprite below.
            switch(effectFrame) {
            case 0:
                graphics.drawImage(carImages[direction], carX + offsetX+ shakeX, carY + offsetY + shakeY, 
                        20);
                break;

            case 1:
                graphics.drawImage(carImages[8], carX + offsetX+ shakeX, carY + offsetY + shakeY, 20);
                break;

            case 2:
                graphics.drawImage(carImages[9], carX + offsetX+ shakeX, carY + offsetY + shakeY, 20);
                break;
            
            }
        // This draw runs for every effectFrame, so in mode 2 the heading sprite always appears, on
        // top of any sprite 8 or 9 drawn just before.
        graphics.drawImage(carImages[direction], carX + offsetX+ shakeX, carY + offsetY + shakeY, 
                20);
            break;
        }
    }
	
}
