/*
 * Draws one frame of a scrolling top-down track and keeps race bookkeeping for a player position
 * and five checkpoint slots. Every world coordinate, both in the tables and in drawLayout, is
 * shifted by offsetX and offsetY, so changing those two fields scrolls the whole scene at once.
 * paintFrame draws in a fixed back-to-front order. While drawing, it tests the player position
 * (maxSpeed, acceleration) against walls and obstacles, adding damage and pushing that position
 * back. handleInput compares each slot's position with two fixed boxes and turns alternating
 * touches into lap counts, then into the completed total. The int tables are read as paired x and
 * y lists of equal length.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class RacingCanvas extends FullCanvas {
    Racing_N60 midlet;
    /**
     * Chooses which of the five piece layouts drawLayout draws, from 1 to 5. Any other value draws
     * none, and only 1 also draws the grass tiles.
     */
    byte steerInput;
    byte subState;
    int timer;
    int delay;
    /**
     * Index into both carImages and carFrames for the sprite used in every overlap test, so it
     * must stay below the length of each array.
     */
    int count = 2;
    /**
     * Grows by 4 for each wall piece the player overlaps during one paint, so touching two pieces
     * at once adds 8 per frame.
     */
    int damage;
    int score;
    Image bgSky;
    Image bgHills;
    Image carTraffic2;
    Image carTraffic3;
    Image digitImage;
    Image barrierImage;
    Image grass;
    Image carImage;
    Image menuLogo;
    Image menuButton;
    Image centerPiece;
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
    Image hudPanel;
    Image[] carFrames;
    Image[] carImages;
    /**
     * handleInput counts the fifth slot's laps and checks every slot's total only while this is 0,
     * so at its starting value of -1 none of that runs.
     */
    int counter = -1;
    /**
     * Paired with laneXsA as the x and y of each carTraffic2 piece: four at x 444 with y 72, 148,
     * 224 and 276, and five at x 0 with y 17 to 321 in steps of 76.
     */
    int[] trafficXsA = {444, 444, 444, 444, 0, 0, 0, 0, 0};
    int[] laneXsA = {72, 148, 224, 276, 17, 93, 169, 245, 321};
    /**
     * These values are used as x, paired with laneXsB as y, for the carTraffic3 pieces: four at x
     * 65 and five at x 511.
     */
    int[] laneHeightsA = {65, 65, 65, 65, 511, 511, 511, 511, 511};
    int[] laneXsB = {72, 148, 224, 276, 17, 93, 169, 245, 321};
    /**
     * Paired x and y of the barrierImage pieces: five on a row at y 72 and seven on a row at y
     * 396.
     */
    int[] lapX = {81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
    int[] lapY = {72, 72, 72, 72, 72, 396, 396, 396, 396, 396, 396, 396};
    /**
     * posY supplies the x and posX the y of each digitImage piece: five on a row at y 335 and
     * seven on a row at y 0, reusing the x values of lapX.
     */
    int[] posY = {81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
    int[] posX = {335, 335, 335, 335, 335, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Paired x and y of the bgHills wall pieces, which paintFrame also tests for contact: seven
     * along y -30 and seven along y 418, with x from -15 to 465 in steps of 80.
     */
    int[] pXs = {-15, 65, 145, 225, 305, 385, 465, -15, 65, 145, 225, 305, 385, 465};
    int[] pYs = {-30, -30, -30, -30, -30, -30, -30, 418, 418, 418, 418, 418, 418, 418};
    /**
     * Paired x and y of the bgSky side pieces, also tested for contact: six at x -25 and six at x
     * 535, with y from -14 to 386 in steps of 80.
     */
    int[] oXs = {-25, -25, -25, -25, -25, -25, 535, 535, 535, 535, 535, 535};
    int[] oYs = {-14, 66, 146, 226, 306, 386, -14, 66, 146, 226, 306, 386};
    /**
     * Paired x and y of the menuLogo pieces, nine per row at y -34 and y 398, spaced 65 apart.
     * They are only drawn, never tested.
     */
    int[] bXs = {-15, 50, 115, 180, 245, 310, 375, 440, 505, -15, 50, 115, 180, 245, 310, 375, 440, 505};
    int[] bYs = {-34, -34, -34, -34, -34, -34, -34, -34, -34, 398, 398, 398, 398, 398, 398, 398, 398, 398};
    /**
     * Paired x and y of the menuButton pieces, seven per column at x -25 and x 515. They are only
     * drawn, never tested.
     */
    int[] cXs = {-25, -25, -25, -25, -25, -25, -25, 515, 515, 515, 515, 515, 515, 515};
    int[] cYs = {-40, 25, 90, 155, 220, 285, 350, -40, 25, 90, 155, 220, 285, 350};
    /**
     * Paired x and y of 32 carImage tiles in eight rows 25 apart, from y 109 to 284. Even rows use
     * x 130, 190, 253 and 313, odd rows use 161, 223, 283 and 343, which gives a staggered grid.
     */
    int[] carXs = {130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161,
            223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343};
    int[] carYs = {109, 109, 109, 109, 134, 134, 134, 134, 159, 159, 159, 159, 184, 184, 184, 184, 209, 209, 209, 209, 234,
            234, 234, 234, 259, 259, 259, 259, 284, 284, 284, 284};
    /**
     * bufferJ/bufferK place the grass tiles and bufferL/bufferM place the nitroIcon tiles. They
     * have no initializer here, so they must be assigned before paintFrame runs. Each loop indexes
     * the second array by the first one's length, so the second must be at least as long.
     */
    int[] bufferJ;
    int[] bufferK;
    int[] bufferL;
    int[] bufferM;
    /**
     * Number of slots whose lap count has reached boostCount. Each slot adds to it at most once,
     * guarded by flagAb to flagAf.
     */
    int completed;
    /**
     * paintFrame passes maxSpeed and acceleration as the player's x and y to every collision test,
     * and these are the values the walls push back.
     */
    int maxSpeed;
    int acceleration;
    /**
     * Half the distance a wall pushes the player back. An obstacle hit in paintFrame sets it to 4,
     * which makes later pushes 8.
     */
    int accumulatorA;
    int offsetX;
    int offsetY;
    int counterB;
    int boostCount;
    /**
     * Lap counts for the five slots in order, compared with boostCount.
     */
    int comboA;
    int comboB;
    int comboC;
    int comboD;
    int comboE;
    /**
     * 0/1 armed state for each slot, in the order counterY, counterZ, counterAa, counterAb,
     * counterAc.
     */
    int counterY;
    int counterZ;
    int counterAa;
    int counterAb;
    int counterAc;
    /**
     * Base x and y of each slot, paired as Ad/Ae, Af/Ag, Ah/Ai, Aj/Ak and Al/Am.
     */
    int counterAd;
    int counterAe;
    int counterAf;
    int counterAg;
    int counterAh;
    int counterAi;
    int counterAj;
    int counterAk;
    int counterAl;
    int counterAm;
    /**
     * Added to each slot's base: counterAx to counterBb add to x, and counterBc to counterBg add
     * to y, in slot order.
     */
    int counterAx;
    int counterAy;
    int counterAz;
    int counterBa;
    int counterBb;
    int counterBc;
    int counterBd;
    int counterBe;
    int counterBf;
    int counterBg;
    /**
     * paintFrame tests the obstacle sets only while this is 0.
     */
    int phase;
    boolean flagA;
    boolean flagB;
    boolean flagC;
    boolean flagD;
    boolean flagE;
    boolean flagF;
    boolean flagG;
    boolean flagH;
    boolean flagI;
    boolean flagJ;
    boolean flagK;
    boolean flagL;
    boolean flagM;
    /**
     * Latches that keep each slot from adding to completed more than once.
     */
    boolean flagAb;
    boolean flagAc;
    boolean flagAd;
    boolean flagAe;
    boolean flagAf;

    // For each of the five cars: touching the first checkpoint arms it, touching the
    // second one while armed counts a lap.
    private void handleInput(Graphics graphics) {
        // The first slot's position is its base plus the scroll plus its displacement. It is
        // tested against offsetX + 11, offsetY + 297 using carImages[count], so both sides move
        // with the scroll and only their relative placement matters.
        flagD = overlapsBox(carImages[count], counterAd + offsetX + counterAx, counterAe + offsetY + counterBc, offsetX + 11, offsetY + 297);

        if (flagD) {
            // Only the step from 0 to 1 happens here, so repeated touches of the first box keep
            // the slot armed without changing anything else.
            if (counterY == 0) {
                counterY = 1;
            }
            flagD = false;
        }

        // The counting test uses carFrames[count] at offsetX + 180, offsetY + 17, the same spot
        // where paintFrame draws hudPanel.
        flagI = overlapsBox(carFrames[count], counterAd + offsetX + counterAx, counterAe + offsetY + counterBc, offsetX + 180, offsetY + 17);

        if (flagI) {
            // A lap counts only when the slot is armed, and counting disarms it. Touching this box
            // twice in a row adds 1, not 2, until the first box is touched again.
            if (counterY == 1) {
                counterY = 0;
                comboA += 1;
            }
            flagI = false;
        }

        // The next four slots repeat the same pair of tests, each with its own base, displacement,
        // armed state and lap count.
        flagE = overlapsBox(carImages[count], counterAf + offsetX + counterAy, counterAg + offsetY + counterBd, offsetX + 11, offsetY + 297);

        if (flagE) {
            if (counterZ == 0) {
                counterZ = 1;
            }
            flagE = false;
        }

        flagJ = overlapsBox(carFrames[count], counterAf + offsetX + counterAy, counterAg + offsetY + counterBd, offsetX + 180, offsetY + 17);

        if (flagJ) {
            if (counterZ == 1) {
                counterZ = 0;
                comboB += 1;
            }
            flagJ = false;
        }

        flagF = overlapsBox(carImages[count], counterAh + offsetX + counterAz, counterAi + offsetY + counterBe, offsetX + 11, offsetY + 297);

        if (flagF) {
            if (counterAa == 0) {
                counterAa = 1;
            }
            flagF = false;
        }

        flagK = overlapsBox(carFrames[count], counterAh + offsetX + counterAz, counterAi + offsetY + counterBe, offsetX + 180, offsetY + 17);

        if (flagK) {
            if (counterAa == 1) {
                counterAa = 0;
                comboC += 1;
            }
            flagK = false;
        }

        flagG = overlapsBox(carImages[count], counterAj + offsetX + counterBa, counterAk + offsetY + counterBf, offsetX + 11, offsetY + 297);

        if (flagG) {
            if (counterAb == 0) {
                counterAb = 1;
            }
            flagG = false;
        }

        flagL = overlapsBox(carFrames[count], counterAj + offsetX + counterBa, counterAk + offsetY + counterBf, offsetX + 180, offsetY + 17);

        if (flagL) {
            if (counterAb == 1) {
                counterAb = 0;
                comboD += 1;
            }
            flagL = false;
        }

        flagH = overlapsBox(carImages[count], counterAl + offsetX + counterBb, counterAm + offsetY + counterBg, offsetX + 11, offsetY + 297);

        if (flagH) {
            if (counterAc == 0) {
                counterAc = 1;
            }
            flagH = false;
        }

        // The fifth slot's counting box is tested on every call, but the result is acted on only
        // while counter is 0. Otherwise flagM stays set.
        flagM = overlapsBox(carFrames[count], counterAl + offsetX + counterBb, counterAm + offsetY + counterBg, offsetX + 180, offsetY + 17);

        if (counter == 0) {

            if (flagM) {
                if (counterAc == 1) {
                    counterAc = 0;
                    comboE += 1;
                }
                flagM = false;
            }

            // Each latch lets a slot add to completed only once. With boostCount 3, comboA
            // reaching 3 adds 1, and later laps to 4 or 5 add nothing more.
            if (!flagAb && comboA >= boostCount) {
                completed += 1;
                flagAb = true;
            }

            if (!flagAc && comboB >= boostCount) {
                completed += 1;
                flagAc = true;
            }

            if (!flagAd && comboC >= boostCount) {
                completed += 1;
                flagAd = true;
            }

            if (!flagAe && comboD >= boostCount) {
                completed += 1;
                flagAe = true;
            }

            if (!flagAf && comboE >= boostCount) {
                completed += 1;
                flagAf = true;
            }
        }
    }

    /**
     * Draws the fixed track pieces for layout steerInput at world positions shifted by the scroll.
     * Anchor 20 is Graphics.TOP | Graphics.LEFT, so each position is the image's top-left corner.
     */
    private void drawLayout(Graphics g) {
        switch (steerInput) {
            // Layouts 1 to 4 share menuBackground at (265, 364), pauseBackground at (28, 200) and
            // the four corner arcs at (465, 360), (36, 360), (465, 45) and (40, 45). Layout 5
            // keeps the arcs and pauseBackground but has no menuBackground.
            case 1:
                // Sums such as 182 + 182 only give the y, here 364. With offsetY -100 the piece
                // lands at screen y 264.
                g.drawImage(menuBackground, 265 + offsetX, 182 + 182 + offsetY, 20);
                g.drawImage(pauseBackground, 28 + offsetX, 200 + offsetY, 20);
                g.drawImage(helpScreen, 473 + offsetX, 200 + offsetY, 20);
                g.drawImage(arcDownLeft, 465 + offsetX, 360 + offsetY, 20);
                g.drawImage(arcLeftUp, 36 + offsetX, 360 + offsetY, 20);
                g.drawImage(arcRightDown, 465 + offsetX, 45 + offsetY, 20);
                g.drawImage(arcUpRight, 40 + offsetX, 45 + offsetY, 20);
                return;
            case 2:
                // Stacks three menuBackground and two centerPiece images at x 265, then adds extra
                // arcs at x 465 and x 110.
                g.drawImage(menuBackground, 265 + offsetX, 182 + 182 + offsetY, 20);
                g.drawImage(menuBackground, 265 + offsetX, 55 + 55 + offsetY, 20);
                g.drawImage(menuBackground, 265 + offsetX, 121 + 121 + offsetY, 20);
                g.drawImage(centerPiece, 265 + offsetX, 152 + 28 + offsetY, 20);
                g.drawImage(centerPiece, 265 + offsetX, 152 + 152 + offsetY, 20);
                g.drawImage(pauseBackground, 28 + offsetX, 200 + offsetY, 20);
                g.drawImage(arcDownLeft, 465 + offsetX, 360 + offsetY, 20);
                g.drawImage(arcDownLeft, 465 + offsetX, 52 + 53 + offsetY, 20);
                g.drawImage(arcDownLeft, 465 + offsetX, 117 + 118 + offsetY, 20);
                g.drawImage(arcLeftUp, 36 + offsetX, 360 + offsetY, 20);
                g.drawImage(arcRightDown, 465 + offsetX, 45 + offsetY, 20);
                g.drawImage(arcUpRight, 40 + offsetX, 45 + offsetY, 20);
                g.drawImage(arcRightDown, 465 + offsetX, 92 + 93 + offsetY, 20);
                g.drawImage(arcRightDown, 465 + offsetX, 155 + 155 + offsetY, 20);
                g.drawImage(arcLeftDown, 110 + offsetX, 57 + 58 + offsetY, 20);
                g.drawImage(arcLeftDown, 110 + offsetX, 125 + 125 + offsetY, 20);
                g.drawImage(arcDownRight, 110 + offsetX, 85 + 85 + offsetY, 20);
                g.drawImage(arcDownRight, 110 + offsetX, 147 + 148 + offsetY, 20);
                return;
            case 3:
                g.drawImage(menuBackground, 265 + offsetX, 182 + 182 + offsetY, 20);
                g.drawImage(pauseBackground, 28 + offsetX, 200 + offsetY, 20);
                g.drawImage(arcDownLeft, 465 + offsetX, 360 + offsetY, 20);
                g.drawImage(arcDownLeft, 465 + offsetX, 90 + 90 + offsetY, 20);
                g.drawImage(arcDownLeft, 320 + offsetX, 122 + 123 + offsetY, 20);
                g.drawImage(arcLeftUp, 36 + offsetX, 360 + offsetY, 20);
                g.drawImage(arcRightDown, 465 + offsetX, 45 + offsetY, 20);
                g.drawImage(arcRightDown, 465 + offsetX, 127 + 128 + offsetY, 20);
                g.drawImage(arcRightDown, 325 + offsetX, 95 + 95 + offsetY, 20);
                g.drawImage(arcUpRight, 40 + offsetX, 45 + offsetY, 20);
                g.drawImage(arcUpRight, 415 + offsetX, 250 + offsetY, 20);
                g.drawImage(arcLeftUp, 405 + offsetX, 180 + offsetY, 20);
                g.drawImage(arcLeftUp, 190 + offsetX, 240 + offsetY, 20);
                g.drawImage(arcRightUp, 405 + offsetX, 147 + 148 + offsetY, 20);
                g.drawImage(arcDownRight, 105 + offsetX, 147 + 148 + offsetY, 20);
                g.drawImage(arcDownRight, 275 + offsetX, 180 + offsetY, 20);
                g.drawImage(arcLeftDown, 105 + offsetX, 60 + 60 + offsetY, 20);
                g.drawImage(arcLeftDown, 275 + offsetX, 60 + 60 + offsetY, 20);
                g.drawImage(arcUpLeft, 180 + offsetX, 57 + 58 + offsetY, 20);
                g.drawImage(arcUpLeft, 395 + offsetX, 57 + 58 + offsetY, 20);
                return;
            case 4:
                g.drawImage(menuBackground, 265 + offsetX, 182 + 182 + offsetY, 20);
                g.drawImage(pauseBackground, 28 + offsetX, 200 + offsetY, 20);
                g.drawImage(arcDownLeft, 465 + offsetX, 360 + offsetY, 20);
                g.drawImage(arcDownLeft, 465 + offsetX, 90 + 90 + offsetY, 20);
                g.drawImage(arcDownLeft, 280 + offsetX, 90 + 90 + offsetY, 20);
                g.drawImage(arcLeftUp, 36 + offsetX, 360 + offsetY, 20);
                g.drawImage(arcLeftUp, 180 + offsetX, 90 + 90 + offsetY, 20);
                g.drawImage(arcLeftUp, 395 + offsetX, 90 + 90 + offsetY, 20);
                g.drawImage(arcRightDown, 465 + offsetX, 45 + offsetY, 20);
                g.drawImage(arcRightDown, 280 + offsetX, 127 + 128 + offsetY, 20);
                g.drawImage(arcRightDown, 475 + offsetX, 127 + 128 + offsetY, 20);
                g.drawImage(arcUpRight, 40 + offsetX, 45 + offsetY, 20);
                g.drawImage(arcUpRight, 190 + offsetX, 127 + 128 + offsetY, 20);
                g.drawImage(arcUpRight, 400 + offsetX, 127 + 128 + offsetY, 20);
                g.drawImage(arcUpLeft, 170 + offsetX, 57 + 58 + offsetY, 20);
                g.drawImage(arcUpLeft, 385 + offsetX, 57 + 58 + offsetY, 20);
                g.drawImage(arcLeftDown, 110 + offsetX, 60 + 60 + offsetY, 20);
                g.drawImage(arcLeftDown, 290 + offsetX, 60 + 60 + offsetY, 20);
                g.drawImage(arcDownRight, 110 + offsetX, 147 + 148 + offsetY, 20);
                g.drawImage(arcDownRight, 295 + offsetX, 147 + 148 + offsetY, 20);
                g.drawImage(arcRightUp, 180 + offsetX, 147 + 148 + offsetY, 20);
                g.drawImage(arcRightUp, 395 + offsetX, 147 + 148 + offsetY, 20);
                return;
            case 5:
                g.drawImage(pauseBackground, 28 + offsetX, 200 + offsetY, 20);
                g.drawImage(arcDownLeft, 465 + offsetX, 360 + offsetY, 20);
                g.drawImage(arcDownLeft, 465 + offsetX, 77 + 78 + offsetY, 20);
                g.drawImage(arcDownLeft, 320 + offsetX, 77 + 78 + offsetY, 20);
                g.drawImage(arcDownLeft, 320 + offsetX, 180 + 180 + offsetY, 20);
                g.drawImage(arcDownLeft, 160 + offsetX, 220 + offsetY, 20);
                g.drawImage(arcLeftUp, 36 + offsetX, 360 + offsetY, 20);
                g.drawImage(arcLeftUp, 405 + offsetX, 77 + 78 + offsetY, 20);
                g.drawImage(arcLeftUp, 255 + offsetX, 77 + 78 + offsetY, 20);
                g.drawImage(arcLeftUp, 405 + offsetX, 180 + 180 + offsetY, 20);
                g.drawImage(arcRightDown, 465 + offsetX, 45 + offsetY, 20);
                g.drawImage(arcRightDown, 160 + offsetX, 85 + 85 + offsetY, 20);
                g.drawImage(arcRightDown, 465 + offsetX, 117 + 118 + offsetY, 20);
                g.drawImage(arcUpRight, 40 + offsetX, 45 + offsetY, 20);
                g.drawImage(arcUpRight, 255 + offsetX, 117 + 118 + offsetY, 20);
                g.drawImage(arcUpLeft, 240 + offsetX, 57 + 58 + offsetY, 20);
                g.drawImage(arcUpLeft, 390 + offsetX, 57 + 58 + offsetY, 20);
                g.drawImage(arcUpLeft, 390 + offsetX, 300 + offsetY, 20);
                g.drawImage(arcLeftDown, 330 + offsetX, 57 + 58 + offsetY, 20);
                g.drawImage(arcLeftDown, 115 + offsetX, 57 + 58 + offsetY, 20);
                g.drawImage(arcLeftDown, 115 + offsetX, 117 + 118 + offsetY, 20);
                g.drawImage(arcLeftDown, 335 + offsetX, 300 + offsetY, 20);
                g.drawImage(arcDownRight, 120 + offsetX, 80 + 80 + offsetY, 20);
                g.drawImage(arcDownRight, 120 + offsetX, 145 + 145 + offsetY, 20);
                g.drawImage(arcRightUp, 240 + offsetX, 290 + offsetY, 20);
                return;
            // Any other value, including 0, draws no layout pieces.
            default:
                return;
        }
    }

    /**
     * Paints back to front, so later images cover earlier ones. Collision tests are mixed in with
     * the drawing, so the player position and damage change during the paint itself.
     */
    private void paintFrame(Graphics g) {
        /** Background */
        g.setColor(150, 150, 150);
        // The grey fill clears a 176 by 208 area before anything else is drawn.
        g.fillRect(0, 0, 176, 208);

        g.setColor(255, 255, 255);
        // Six white bracket marks, each a 2 by 14 bar with 4 by 2 ticks at its top and bottom on
        // the left. For the first, the bar spans x 115 to 117 and y 23 to 37, and the ticks start
        // at x 111 on y 23 and y 35.
        g.fillRect(115 + offsetX, 23 + offsetY, 2, 14);
        g.fillRect(111 + offsetX, 23 + offsetY, 4, 2);
        g.fillRect(111 + offsetX, 35 + offsetY, 4, 2);
        g.fillRect(95 + offsetX, 38 + offsetY, 2, 14);
        g.fillRect(91 + offsetX, 38 + offsetY, 4, 2);
        g.fillRect(91 + offsetX, 50 + offsetY, 4, 2);
        g.fillRect(75 + offsetX, 53 + offsetY, 2, 14);
        g.fillRect(71 + offsetX, 53 + offsetY, 4, 2);
        g.fillRect(71 + offsetX, 65 + offsetY, 4, 2);
        g.fillRect(135 + offsetX, 53 + offsetY, 2, 14);
        g.fillRect(131 + offsetX, 53 + offsetY, 4, 2);
        g.fillRect(131 + offsetX, 65 + offsetY, 4, 2);
        g.fillRect(155 + offsetX, 38 + offsetY, 2, 14);
        g.fillRect(151 + offsetX, 38 + offsetY, 4, 2);
        g.fillRect(151 + offsetX, 50 + offsetY, 4, 2);
        g.fillRect(175 + offsetX, 23 + offsetY, 2, 14);
        g.fillRect(171 + offsetX, 23 + offsetY, 4, 2);
        g.fillRect(171 + offsetX, 35 + offsetY, 4, 2);

        // hudPanel sits at the same world point, offsetX + 180, offsetY + 17, that handleInput
        // uses as the counting box.
        g.drawImage(hudPanel, 180 + offsetX, 17 + offsetY, 20);

        drawLayout(g);

        // Grass tiles appear only in layout 1, on top of the layout pieces.
        if (steerInput == 1) {
            for (int i = 0; i < bufferJ.length; ++i) {
                g.drawImage(grass, bufferJ[i] + offsetX, bufferK[i] + offsetY, 20);
            }
        }

        for (int i = 0; i < bXs.length; ++i) {
            g.drawImage(menuLogo, bXs[i] + offsetX, bYs[i] + offsetY, 20);
        }

        for (int i = 0; i < cXs.length; ++i) {
            g.drawImage(menuButton, cXs[i] + offsetX, cYs[i] + offsetY, 20);
        }

        /** Walls push the car back and add damage on contact */
        for (int i = 0; i < pXs.length; ++i) {
            g.drawImage(bgHills, pXs[i] + offsetX, pYs[i] + offsetY, 20);
            flagA = collides(bgHills, maxSpeed, acceleration, offsetX + pXs[i], offsetY + pYs[i]);

            if (flagA) {
                damage += 4;
                // The push moves away from the piece's top edge along y. With accumulatorA 3,
                // piece top -30 and acceleration 50, the first test moves it to 56 and the second
                // then fails. On a tie only the first test passes, because by the second the value
                // has already moved, so a tie pushes toward larger y. When accumulatorA is 0 there
                // is no push.
                if (acceleration >= offsetY + pYs[i]) acceleration += accumulatorA * 2;

                if (acceleration <= offsetY + pYs[i]) acceleration -= accumulatorA * 2;
            }
        }

        for (int i = 0; i < oXs.length; ++i) {
            g.drawImage(bgSky, oXs[i] + offsetX, oYs[i] + offsetY, 20);
            flagB = collides(bgSky, maxSpeed, acceleration, offsetX + oXs[i], offsetY + oYs[i]);

            if (flagB) {
                damage += 4;
                // Side pieces do the same along x with maxSpeed, adding 4 damage for each piece
                // touched.
                if (maxSpeed >= offsetX + oXs[i]) maxSpeed += accumulatorA * 2;

                if (maxSpeed <= offsetX + oXs[i]) maxSpeed -= accumulatorA * 2;
            }
        }

        // The four obstacle sets are drawn here for every phase but tested below only while phase
        // is 0.
        for (int i = 0; i < trafficXsA.length; ++i) {
            g.drawImage(carTraffic2, trafficXsA[i] + offsetX, laneXsA[i] + offsetY, 20);
        }

        for (int i = 0; i < laneHeightsA.length; ++i) {
            g.drawImage(carTraffic3, laneHeightsA[i] + offsetX, laneXsB[i] + offsetY, 20);
        }

        for (int i = 0; i < posY.length; ++i) {
            g.drawImage(digitImage, posY[i] + offsetX, posX[i] + offsetY, 20);
        }

        for (int i = 0; i < lapX.length; ++i) {
            g.drawImage(barrierImage, lapX[i] + offsetX, lapY[i] + offsetY, 20);
        }

        if (phase == 0) {
            for (int i = 0; i < trafficXsA.length; ++i) {
                // Any overlap sets counterB to 1 and accumulatorA to 4, and several hits in one
                // frame give the same result. Neither damage nor the position changes here. Walls
                // were already tested earlier in this paint, so the new push distance takes effect
                // from the next paint on.
                flagC = overlapsImages(carFrames[count], carTraffic2, maxSpeed, acceleration, offsetX + trafficXsA[i], offsetY + laneXsA[i]);
                if (flagC) {
                    counterB = 1;
                    accumulatorA = 4;
                }
            }

            for (int i = 0; i < laneHeightsA.length; ++i) {
                flagC = overlapsImages(carFrames[count], carTraffic3, maxSpeed, acceleration, offsetX + laneHeightsA[i], offsetY + laneXsB[i]);
                if (flagC) {
                    counterB = 1;
                    accumulatorA = 4;
                }
            }

            for (int i = 0; i < posY.length; ++i) {
                flagC = overlapsImages(carFrames[count], digitImage, maxSpeed, acceleration, offsetX + posY[i], offsetY + posX[i]);
                if (flagC) {
                    counterB = 1;
                    accumulatorA = 4;
                }
            }
            for (int k = 0; k < lapX.length; ++k) {
                flagC = overlapsImages(carFrames[count], barrierImage, maxSpeed, acceleration, offsetX + lapX[k], offsetY + lapY[k]);
                if (flagC) {
                    counterB = 1;
                    accumulatorA = 4;
                }
            }
        }

        // nitroIcon tiles are drawn for every layout, above the obstacles.
        for (int i = 0; i < bufferL.length; ++i) {
            g.drawImage(nitroIcon, bufferL[i] + offsetX, bufferM[i] + offsetY, 20);
        }
        for (int i = 0; i < carXs.length; ++i) {
            // The carImage grid is drawn after the nitro tiles, so it covers them where they
            // overlap.
            g.drawImage(carImage, carXs[i] + offsetX, carYs[i] + offsetY, 20);
        }

        // paintLevel runs last, so whatever it draws lies on top of the whole scene.
        paintLevel(g);
    }
}
