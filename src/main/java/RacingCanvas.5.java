/*
 * Moves one car around a closed course, one step per call of render. First the current waypoint of
 * the layout chosen by steerInput is tested against carX or carY. When the car reaches it, the car
 * turns and waypoint advances. Then speedMode sets speed, the car moves along its direction, and
 * the image for that direction is drawn. carFrame is shared by all of these steps: it is the turn
 * flag, the movement direction and the image index. Each layout's last waypoint brings the car
 * back to heading right near the top edge and resets waypoint to 0, so laps repeat without end.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Part of the RacingCanvas class: the per-frame logic that steers the car along the
// waypoints of the current track, updates its speed and position, and draws it.
final class RacingCanvas extends FullCanvas {

    /**
     * Read only for settings.carSet, which chooses the image array in the drawing step of render.
     */
    Racing_N60 midlet;

    /**
     * Any value outside 1 to 5 matches no layout, so the car keeps its current direction. render
     * does not reset waypoint when this value changes, so an index that is valid for a longer
     * layout may match no case in a shorter one.
     */
    byte steerInput;                        //Selects the waypoint layout (1 to 5)
    byte option;
    int setting = 2;
    /**
     * Used only in cruise mode, where nextInt decides each call whether speed is 7 or 8.
     */
    Random random = new Random();

    /**
     * Drawn when settings.carSet is 1. It is indexed by carFrame, so it needs an entry for every
     * direction 0 to 7.
     */
    Image[] carFrames;                      //Car frames, one per direction
    /**
     * Drawn when settings.carSet is 0 or 2, and indexed by carFrame in the same way.
     */
    Image[] carImages;                      //Car images, one per direction
    /**
     * Starts at -1. The cruise step in render drops speed to 4 only on calls where this equals
     * exactly 100, so whatever changes it decides when that slowdown happens.
     */
    int counter = -1;

    /**
     * Screen offsets added to the car's track position only when drawing; the waypoint tests use
     * carX and carY alone.
     */
    int offsetX, offsetY;
    /**
     * Turn tests read these before the car moves in the same call, so the car can pass a threshold
     * by up to speed minus one pixels before it turns.
     */
    int carX, carY;                         //Car position
    /**
     * Directions as the movement step applies them: 0 up, 1 up-right, 2 right, 3 down-right, 4
     * down, 5 down-left, 6 left, 7 up-left.
     */
    int carFrame;                           //Current direction frame (0 to 7)
    /**
     * Pixels moved per call along a straight direction; diagonal directions move speed/2 on each
     * axis instead.
     */
    int speed;
    /**
     * Together with extraY, a second drawing offset added on top of offsetX and offsetY; it never
     * affects steering.
     */
    int extraX;
    int extraY;
    /**
     * Valid ranges are 0-3, 0-11, 0-17, 0-19 and 0-23 for steerInput 1 to 5. A value past the end
     * matches no case, and the car never turns again.
     */
    int waypoint;                           //Index of the next waypoint
    /**
     * Values 0, 1 and 3 are handled in render; any other value leaves speed as it was. Mode 1 is
     * the only one that changes this field, switching it to 3.
     */
    int speedMode;


    /**
     * Advances the car one step and draws it, in the order turn, speed, move, draw. That order
     * means a turn found in this call already steers this call's movement, and the image drawn
     * matches the direction just moved. Position, speed and waypoint change even when the drawing
     * step returns early.
     */
    private void render(Graphics g) {


        // Each waypoint case ends with break show_car_animation, which jumps straight to the speed
        // step. The few plain breaks inside cases leave the waypoint switch and then reach the
        // layout's own break, which lands in the same place.
        show_car_animation : {
            // Every layout follows one pattern. Waypoint N tests one coordinate against a
            // threshold; once it is reached, the car turns and waypoint becomes N+1. The final
            // waypoint always sends the car right from the top-left corner and sets waypoint back
            // to 0.
            switch (steerInput) {
                // Layout 1 has four waypoints and forms a plain rectangle: right until carX 450,
                // down until carY 365, left until carX 14, up until carY 45, then right again.
                case 1: {
                    switch (waypoint) {
                        case 0:
                                   // Example: heading right at speed 7 from carX 446, this test
                                   // fails (446 < 450) and the car moves to 453. The next call
                                   // sees 453 and turns, so the car starts down 3 pixels past the
                                   // threshold.
                                   if (carX >= (450))
                                        carFrame = 3;
                                   // The first if sets an intermediate frame, and this second if
                                   // replaces it at once with the final direction. The
                                   // intermediate value is therefore never moved on or drawn; it
                                   // only acts as a flag. Because this check reads carFrame rather
                                   // than the position, a car that arrives already holding the
                                   // flag value would turn without reaching the threshold.
                                   if (carFrame == 3) {
                                       carFrame = 4;
                                       waypoint = 1;
                                       // This plain break leaves only the waypoint switch. The
                                       // layout's trailing break then leaves the outer switch, so
                                       // control reaches the speed step just as with the labeled
                                       // break.
                                       break;
                                   }
                                   break show_car_animation;
                        // The car heads down (frame 4) until carY reaches 365, then turns left
                        // through flag 5 to frame 6.
                        case 1: if (carY >= (365)) {
                                       carFrame = 5;
                                   }
                                   if (carFrame == 5) {
                                       carFrame = 6;
                                       waypoint = 2;
                                   }
                                   break show_car_animation;
                        // Turns from left (6) to up (0) once carX is 14 or less, with 7 as the
                        // flag.
                        case 2: if (carX <= (14))
                                       carFrame = 7;
                                   if (carFrame == 7) {
                                       carFrame = 0;
                                       waypoint = 3;
                                   }
                                   break show_car_animation;
                        case 3: if (carY <= (45)) {
                                       // Unlike the other turns, this one also pins carY to 40, so
                                       // every lap's top run uses the same row whatever the
                                       // overshoot. From carY 46 moving up at speed 7, the test
                                       // fails and the car reaches 39; the next call sets it back
                                       // to 40 and turns right.
                                       carY = 40;
                                       carFrame = 1;
                                   }
                                   if (carFrame == 1) {
                                       carFrame = 2;
                                       // Wrapping to 0 starts the same waypoint sequence again;
                                       // nothing in render counts laps.
                                       waypoint = 0;
                                   }
                                   break show_car_animation;

                    }
                    // Reached through the plain break in waypoint 0, or when waypoint is outside 0
                    // to 3. In the second case the car keeps its current direction.
                    break;
                }
                // Layout 2 has twelve waypoints and forms a serpentine. The car runs right along
                // the top to carX 455, then alternates left and right runs between carX 88 and 455
                // on rows at carY 113, 180, 245 and 300. It finishes with the same outer return as
                // layout 1: down to 365, left to 14, up to 45.
                case 2: {
                    switch (waypoint) {
                        case 0: if (carX >= (455))
                                       carFrame = 3;
                                   if (carFrame == 3) {
                                       carFrame = 4;
                                       waypoint = 1;
                                   }
                                   break show_car_animation;
                        // Unlike layout 1, the first drop stops at carY 113, so the car runs back
                        // left along a second row.
                        case 1: if (carY >= (113)) {
                                       carFrame = 5;
                                   }
                                   if (carFrame == 5) {
                                       carFrame = 6;
                                       waypoint = 2;
                                   }
                                   break show_car_animation;
                        // Coming from a left run (frame 6), flag 5 and final 4 turn the car down
                        // at carX 88. The inner rows end there, not at the 14 of the outer edge.
                        case 2: if (carX <= (88)) {
                                       carFrame = 5;
                                   }
                                   if (carFrame == 5) {
                                       carFrame = 4;
                                       waypoint = 3;
                                   }
                                   break show_car_animation;
                        // Heading down (4) until carY 180, then flag 3 and final 2 send the car
                        // right along the next row.
                        case 3: if (carY >= (180))
                                       carFrame = 3;
                                   if (carFrame == 3) {
                                       carFrame = 2;
                                       waypoint = 4;
                                   }
                                   break show_car_animation;
                        case 4: if (carX >= (455))
                                       carFrame = 3;
                                   if (carFrame == 3) {
                                       carFrame = 4;
                                       waypoint = 5;
                                   }
                                   break show_car_animation;
                        case 5: if (carY >= (245)) {
                                       carFrame = 5;
                                   }
                                   if (carFrame == 5) {
                                       carFrame = 6;
                                       waypoint = 6;
                                   }
                                   break show_car_animation;
                        case 6: if (carX <= (88)) {
                                       carFrame = 5;
                                   }
                                   if (carFrame == 5) {
                                       carFrame = 4;
                                       waypoint = 7;
                                   }
                                   break show_car_animation;
                        case 7: if (carY >= (300))
                                       carFrame = 3;
                                   if (carFrame == 3) {
                                       carFrame = 2;
                                       waypoint = 8;
                                   }
                                   break show_car_animation;
                        // Third arrival at carX 455. Waypoints 9 to 11 repeat layout 1's outer
                        // return with the same thresholds 365, 14 and 45.
                        case 8: if (carX >= (455))
                                       carFrame = 3;
                                   if (carFrame == 3) {
                                       carFrame = 4;
                                       waypoint = 9;
                                   }
                                   break show_car_animation;
                        case 9: if (carY >= (365)) {
                                       carFrame = 5;
                                   }
                                   if (carFrame == 5) {
                                       carFrame = 6;
                                       waypoint = 10;
                                   }
                                   break show_car_animation;
                        case 10: if (carX <= (14))
                                        carFrame = 7;
                                   if (carFrame == 7) {
                                       carFrame = 0;
                                       waypoint = 11;
                                   }
                                   break show_car_animation;
                        case 11: if (carY <= (45)) {
                                       carY = 40;
                                       carFrame = 1;
                                   }
                                   if (carFrame == 1) {
                                       carFrame = 2;
                                       waypoint = 0;
                                   }
                                   break show_car_animation;
                    }
                    break;
                }
                // Layout 3 has eighteen waypoints: right to carX 455, down to 190, left to 380, up
                // to 115, left to 250, down to 190, right to 308, down to 252, left to 165, up to
                // 114, left to 83, down to 305, right to 383, up to 257, right to 457, then down
                // to 365, left to 14 and up to 45.
                case 3: {
                    switch (waypoint) {
                        case 0: if (carX >= (455))
                                       carFrame = 3;
                                   if (carFrame == 3) {
                                       carFrame = 4;
                                       waypoint = 1;
                                   }
                                   break show_car_animation;
                        case 1: if (carY >= (190)) {
                                       carFrame = 5;
                                   }
                                   if (carFrame == 5) {
                                       carFrame = 6;
                                       waypoint = 2;
                                   }
                                   break show_car_animation;
                        case 2: if (carX <= (380)) {
                                       carFrame = 7;
                                   }
                                   if (carFrame == 7) {
                                       carFrame = 0;
                                       waypoint = 3;
                                   }
                                   break show_car_animation;
                        // The car arrives heading up (0), gets flag 7 and final 6, and leaves
                        // heading left.
                        case 3: if (carY <= (115)) {
                                       carFrame = 7;
                                   }
                                   if (carFrame == 7) {
                                       carFrame = 6;
                                       waypoint = 4;
                                   }
                                   break show_car_animation;
                        // Layouts 3 and 4 share waypoints 0 to 3 exactly (455, 190, 380, 115).
                        // They first differ here: this layout turns at carX 250, layout 4 at 270.
                        case 4: if (carX <= (250)) {
                                       carFrame = 5;
                                   }
                                   if (carFrame == 5) {
                                       carFrame = 4;
                                       waypoint = 5;
                                   }
                                   break show_car_animation;
                        case 5: if (carY >= (190))
                                       carFrame = 3;
                                   if (carFrame == 3) {
                                       carFrame = 2;
                                       waypoint = 6;
                                   }
                                   break show_car_animation;
                        case 6: if (carX >= (308))
                                       carFrame = 3;
                                   if (carFrame == 3) {
                                       carFrame = 4;
                                       waypoint = 7;
                                   }
                                   break show_car_animation;
                        case 7: if (carY >= (252)) {
                                       carFrame = 5;
                                   }
                                   if (carFrame == 5) {
                                       carFrame = 6;
                                       waypoint = 8;
                                   }
                                   break show_car_animation;
                        case 8: if (carX <= (165)) {
                                       carFrame = 7;
                                   }
                                   if (carFrame == 7) {
                                       carFrame = 0;
                                       waypoint = 9;
                                   }
                                   break show_car_animation;
                        case 9: if (carY <= (114)) {
                                       carFrame = 7;
                                   }
                                   if (carFrame == 7) {
                                       carFrame = 6;
                                       waypoint = 10;
                                   }
                                   break show_car_animation;
                        case 10: if (carX <= (83)) {
                                        carFrame = 5;
                                    }
                                    if (carFrame == 5) {
                                        carFrame = 4;
                                        waypoint = 11;
                                    }
                                    break show_car_animation;
                        // The car arrives heading down (4), yet this turn uses flag 1 and then 2,
                        // so it turns straight to the right. The flag need not lie between the old
                        // and new directions, because it is overwritten in the same call.
                        case 11: if (carY >= (305))
                                        carFrame = 1;
                                    if (carFrame == 1) {
                                        carFrame = 2;
                                        waypoint = 12;
                                    }
                                    break show_car_animation;
                        case 12: if (carX >= (383))
                                        carFrame = 1;
                                    if (carFrame == 1) {
                                        carFrame = 0;
                                        waypoint = 13;
                                    }
                                    break show_car_animation;
                        case 13: if (carY <= (257)) {
                                    carFrame = 1;
                                }
                                if (carFrame == 1) {
                                    carFrame = 2;
                                    waypoint = 14;
                                }
                                break show_car_animation;
                        case 14: if (carX >= (457))
                                    carFrame = 3;
                                if (carFrame == 3) {
                                    carFrame = 4;
                                    waypoint = 15;
                                }
                                break show_car_animation;
                        case 15: if (carY >= (365)) {
                                    carFrame = 5;
                                }
                                if (carFrame == 5) {
                                    carFrame = 6;
                                    waypoint = 16;
                                }
                                break show_car_animation;
                        case 16: if (carX <= (14))
                                     carFrame = 7;
                                if (carFrame == 7) {
                                    carFrame = 0;
                                    waypoint = 17;
                                }
                                break show_car_animation;
                        case 17: if (carY <= (45)) {
                                    carY = 40;
                                    carFrame = 1;
                                }
                                if (carFrame == 1) {
                                    carFrame = 2;
                                    waypoint = 0;
                                }
                                break show_car_animation;


                    }
                    // Reached only when waypoint is outside 0 to 17 for this layout, which leaves
                    // the car's direction unchanged.
                    break;

                }
                // Layout 4 has twenty waypoints. It starts like layout 3 (right to 455, down to
                // 190, left to 380, up to 115), then goes left to 270, down to 187, left to 160,
                // up to 115, left to 82, down to 300, right to 160, up to 255, right to 270, down
                // to 300, right to 382, up to 255 and right to 457. It ends with the outer return
                // to 365, 14 and 45.
                case 4: {
                    switch (waypoint) {
                        case 0: if (carX >= (455))
                                       carFrame = 3;
                                   if (carFrame == 3) {
                                       carFrame = 4;
                                       waypoint = 1;
                                   }
                                   break show_car_animation;
                        case 1: if (carY >= (190)) {
                                       carFrame = 5;
                                   }
                                   if (carFrame == 5) {
                                       carFrame = 6;
                                       waypoint = 2;
                                   }
                                   break show_car_animation;
                        case 2: if (carX <= (380)) {
                                       carFrame = 7;
                                   }
                                   if (carFrame == 7) {
                                       carFrame = 0;
                                       waypoint = 3;
                                   }
                                   break show_car_animation;
                        case 3: if (carY <= (115)) {
                                       carFrame = 7;
                                   }
                                   if (carFrame == 7) {
                                       carFrame = 6;
                                       waypoint = 4;
                                   }
                                   break show_car_animation;
                        case 4: if (carX <= (270)) {
                                       carFrame = 5;
                                   }
                                   if (carFrame == 5) {
                                       carFrame = 4;
                                       waypoint = 5;
                                   }
                                   break show_car_animation;
                        case 5: if (carY >= (187)) {
                                       carFrame = 5;
                                   }
                                   if (carFrame == 5) {
                                       carFrame = 6;
                                       waypoint = 6;
                                   }
                                   break show_car_animation;
                        case 6: if (carX <= (160)) {
                                       carFrame = 7;
                                   }
                                   if (carFrame == 7) {
                                       carFrame = 0;
                                       waypoint = 7;
                                   }
                                   break show_car_animation;
                        case 7: if (carY <= (115)) {
                                       carFrame = 7;
                                   }
                                   if (carFrame == 7) {
                                       carFrame = 6;
                                       waypoint = 8;
                                   }
                                   break show_car_animation;
                        case 8: if (carX <= (82)) {
                                       carFrame = 5;
                                   }
                                   if (carFrame == 5) {
                                       carFrame = 4;
                                       waypoint = 9;
                                   }
                                   break show_car_animation;
                        case 9: if (carY >= (300))
                                       carFrame = 3;
                                   if (carFrame == 3) {
                                       carFrame = 2;
                                       waypoint = 10;
                                   }
                                   break show_car_animation;
                        // Heading right (2) on the carY 300 row, the car turns up at carX 160.
                        // Waypoints 10 to 15 make two up-and-down steps between carY 255 and 300
                        // before the final run to carX 457.
                        case 10: if (carX >= (160))
                                        carFrame = 1;
                                    if (carFrame == 1) {
                                        carFrame = 0;
                                        waypoint = 11;
                                    }
                                    break show_car_animation;
                        case 11: if (carY <= (255)) {
                                        carFrame = 1;
                                    }
                                    if (carFrame == 1) {
                                        carFrame = 2;
                                        waypoint = 12;
                                    }
                                    break show_car_animation;
                        case 12: if (carX >= (270))
                                        carFrame = 3;
                                    if (carFrame == 3) {
                                        carFrame = 4;
                                        waypoint = 13;
                                    }
                                    break show_car_animation;
                        case 13: if (carY >= (300))
                                        carFrame = 1;
                                    if (carFrame == 1) {
                                        carFrame = 2;
                                        waypoint = 14;
                                    }
                                    break show_car_animation;
                        case 14: if (carX >= (382))
                                        carFrame = 1;
                                    if (carFrame == 1) {
                                        carFrame = 0;
                                        waypoint = 15;
                                    }
                                    break show_car_animation;
                        case 15: if (carY <= (255)) {
                                    carFrame = 1;
                                }
                                if (carFrame == 1) {
                                    carFrame = 2;
                                    waypoint = 16;
                                }
                                break show_car_animation;
                        case 16: if (carX >= (457))
                                    carFrame = 3;
                                if (carFrame == 3) {
                                    carFrame = 4;
                                    waypoint = 17;
                                }
                                break show_car_animation;
                        case 17: if (carY >= (365)) {
                                    carFrame = 5;
                                }
                                if (carFrame == 5) {
                                    carFrame = 6;
                                    waypoint = 18;
                                }
                                break show_car_animation;
                        case 18: if (carX <= (14))
                                     carFrame = 7;
                                if (carFrame == 7) {
                                    carFrame = 0;
                                    waypoint = 19;
                                }
                                break show_car_animation;
                        case 19: if (carY <= (45)) {
                                    carY = 40;
                                    carFrame = 1;
                                }
                                if (carFrame == 1) {
                                    carFrame = 2;
                                    waypoint = 0;
                                }
                                break show_car_animation;
                    }
                    // Reached only when waypoint is outside 0 to 19, which leaves the car's
                    // direction unchanged.
                    break;
                }
                // Layout 5 has twenty-four waypoints: right to 455, down to 160, left to 385, up
                // to 115, left to 305, down to 160, left to 225, up to 115, left to 95, down to
                // 170, right to 145, down to 230, left to 95, down to 300, right to 225, up to
                // 230, right to 457, down to 365, left to 390, up to 300, left to 310, down to
                // 365, left to 14 and up to 45.
                case 5:{

                    switch (waypoint) {
                        case 0: if (carX >= (455))
                                   carFrame = 3;
                               if (carFrame == 3) {
                                   carFrame = 4;
                                   waypoint = 1;
                                   // As in layout 1, this plain break and the one in waypoint 1
                                   // reach the speed step by way of the layout's trailing break.
                                   break;
                               }
                               break show_car_animation;
                        case 1: if (carY >= (160)) {
                                   carFrame = 5;
                               }
                               if (carFrame == 5) {
                                   carFrame = 6;
                                   waypoint = 2;
                                   break;
                               }
                               break show_car_animation;

                        case 2: if (carX <= (385)) {
                                   carFrame = 7;
                               }
                               if (carFrame == 7) {
                                   carFrame = 0;
                                   waypoint = 3;
                               }
                               break show_car_animation;
                        case 3: if (carY <= (115)) {
                                   carFrame = 7;
                               }
                               if (carFrame == 7) {
                                   carFrame = 6;
                                   waypoint = 4;
                               }
                               break show_car_animation;
                        case 4: if (carX <= (305)) {
                                   carFrame = 5;
                               }
                               if (carFrame == 5) {
                                   carFrame = 4;
                                   waypoint = 5;
                               }
                               break show_car_animation;
                        case 5: if (carY >= (160)) {
                                   carFrame = 5;
                               }
                               if (carFrame == 5) {
                                   carFrame = 6;
                                   waypoint = 6;
                                }
                               break show_car_animation;

                        case 6: if (carX <= (225)) {
                                   carFrame = 7;
                               }
                               if (carFrame == 7) {
                                   carFrame = 0;
                                   waypoint = 7;
                               }
                               break show_car_animation;

                        case 7: if (carY <= (115)) {
                                   carFrame = 7;
                               }
                               if (carFrame == 7) {
                                   carFrame = 6;
                                   waypoint = 8;
                               }
                               break show_car_animation;
                        case 8: if (carX <= (95)) {
                                   carFrame = 5;
                               }
                              if (carFrame == 5) {
                                   carFrame = 4;
                                   waypoint = 9;
                               }
                              break show_car_animation;
                        case 9: if (carY >= (170)) {
                                    carFrame = 3;
                                }
                               if (carFrame == 3) {
                                    carFrame = 2;
                                    waypoint = 10;
                                }
                               break show_car_animation;
                        // Heading right from carX 95 along carY 170, the car turns down after
                        // about 50 pixels, at carX 145.
                        case 10: if (carX >= (145)) {
                                carFrame = 3;
                            }
                           if (carFrame == 3) {
                                carFrame = 4;
                                waypoint = 11;
                            }
                           break show_car_animation;
                        case 11: if (carY >= (230)) {
                                    carFrame = 5;
                                }
                               if (carFrame == 5) {
                                    carFrame = 6;
                                    waypoint = 12;
                                }
                               break show_car_animation;
                        case 12: if (carX <= (95)) {
                                   carFrame = 5;
                               }
                               if (carFrame == 5) {
                                   carFrame = 4;
                                   waypoint = 13;
                               }
                               break show_car_animation;
                        case 13: if (carY >= (300)) {
                                   carFrame = 1;
                               }
                               if (carFrame == 1) {
                                   carFrame = 2;
                                   waypoint = 14;
                               }
                               break show_car_animation;
                        case 14: if (carX >= (225)) {
                                   carFrame = 1;
                               }
                               if (carFrame == 1) {
                                   carFrame = 0;
                                   waypoint = 15;
                               }
                               break show_car_animation;
                        case 15: if (carY <= (230)) {
                                   carFrame = 1;
                               }
                               if (carFrame == 1) {
                                   carFrame = 2;
                                   waypoint = 16;
                               }
                               break show_car_animation;
                        case 16: if (carX >= (457))
                                    carFrame = 3;
                                if (carFrame == 3) {
                                    carFrame = 4;
                                    waypoint = 17;
                                }
                                break show_car_animation;
                        case 17: if (carY >= (365)) {
                                    carFrame = 5;
                                }
                                if (carFrame == 5) {
                                    carFrame = 6;
                                    waypoint = 18;
                                }
                                break show_car_animation;
                        // After first reaching carY 365, the car turns up at carX 390 for a loop:
                        // up to 300, left to 310, back down to 365. Only then does it make the
                        // final left run to carX 14.
                        case 18: if (carX <= (390)) {
                                     carFrame = 7;
                                }
                                if (carFrame == 7) {
                                    carFrame = 0;
                                    waypoint = 19;
                                }
                                break show_car_animation;
                        case 19: if (carY <= (300)) {
                                     carFrame = 7;
                                }
                                if (carFrame == 7) {
                                    carFrame = 6;
                                    waypoint = 20;
                                }
                                break show_car_animation;
                        case 20: if (carX <= (310)) {
                                   carFrame = 5;
                                }
                                if (carFrame == 5) {
                                   carFrame = 4;
                                   waypoint = 21;
                                }
                                break show_car_animation;
                        case 21: if (carY >= (365)) {
                                     carFrame = 5;
                                 }
                                 if (carFrame == 5) {
                                     carFrame = 6;
                                     waypoint = 22;
                                 }
                               break show_car_animation;
                        case 22: if (carX <= (14))
                                     carFrame = 7;

                                 if (carFrame == 7) {
                                     carFrame = 0;
                                     waypoint = 23;
                                 }
                                 break show_car_animation;
                        case 23: if (carY <= (45)) {
                                     carY = 40;
                                     carFrame = 1;
                                 }
                                 if (carFrame == 1) {
                                     carFrame = 2;
                                     waypoint = 0;
                                 }
                                 break show_car_animation;
                    }
                    // Reached through the plain breaks in waypoints 0 and 1, or when waypoint is
                    // outside 0 to 23.
                    break;
                }
                // Any steerInput other than 1 to 5 skips steering entirely. The car still moves
                // and is drawn in its current direction.
                default:
                    break;
            }

        }

        // Speed: 0 stops the car, 1 accelerates up to 10, 3 cruises
        switch (speedMode) {
            // Mode 0 zeroes speed on every call, so each movement case below changes the position
            // by 0 and the car is drawn in place.
            case 0: speed = 0;
                    break;
            // Adds 2 while speed is below 10: from 0 the values run 2, 4, 6, 8, 10 over five
            // calls. On the sixth call speed is already 10, so it is not raised and the mode
            // switches to cruise, which first applies on the following call. An odd starting speed
            // such as 9 ends at 11.
            case 1: if (speed < 10) {
                        speed += 2;
                        break;
                    }
                    speedMode = 3;
                    break;
            // Cruise speed is recomputed on every call. Whatever acceleration reached is replaced
            // on the next call by 4, 7 or 8.
            case 3: if (counter == 100)
                        speed = 4;
                    else
                        speed = 7 + Math.abs(random.nextInt() % 2);
                    break;
            // Any other mode, such as 2, keeps the speed left by the previous call.
            default:
                    break;
        }

        // Move the car in the direction of its current frame
        switch (carFrame) {
            // Screen y grows downward, so up (frame 0) decreases carY.
            case 0: carY -= speed;
                    break;
            // Diagonals move speed/2 on each axis with integer division. At speed 7 the car moves
            // 3 and 3, and at speed 1 it does not move at all. Every turn in the steering tables
            // ends on an even frame, so these cases apply only to an odd frame already held when
            // render starts.
            case 1: carY -= speed/2;
                    carX += speed/2;
                    break;
            case 2: carX += speed;
                    break;
            case 3: carY += speed/2;
                    carX += speed/2;
                    break;
            case 4: carY += speed;
                    break;
            case 5: carY += speed/2;
                    carX -= speed/2;
                    break;
            case 6: carX -= speed;
                    break;
            case 7: carY -= speed/2;
                    carX -= speed/2;
                    break;
            // A carFrame outside 0 to 7 leaves the position unchanged for this call.
            default:
                    break;
        }
    
        // carSet chooses the image set: 0 and 2 draw from carImages, 1 from carFrames. The drawn
        // position is carX plus offsetX plus extraX, and likewise for y, anchored at the image's
        // top-left corner. So carX, carY marks the sprite's corner, not its centre.
        switch (midlet.settings.carSet) {
            case 0:
                g.drawImage(carImages[carFrame], carX + offsetX + extraX, carY + offsetY + extraY, Graphics.TOP | Graphics.LEFT);
                break;
            case 1: g.drawImage(carFrames[carFrame], carX + offsetX + extraX, carY + offsetY + extraY, Graphics.TOP | Graphics.LEFT);
                    break;
            case 2: g.drawImage(carImages[carFrame], carX + offsetX + extraX, carY + offsetY + extraY, Graphics.TOP | Graphics.LEFT);
                    break;
             // Any other carSet returns without drawing. The turn, speed and movement of this call
             // have already been applied, so the car keeps advancing while nothing is drawn.
             default:
                return;
            }

        }

}
