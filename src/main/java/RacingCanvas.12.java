/*
 * Draws one of five race tracks onto a Nokia full-screen canvas and runs that track's collision
 * and lap logic in the same pass. paintLevel picks the layout from stage and shifts every world
 * coordinate by offsetX and offsetY. It then tests the player's car, held in screen coordinates
 * carX and carY, against wall tiles, gate boxes and the finish and checkpoint flags. Gates must be
 * touched in a fixed order tracked by activeSlot: the gate to hit next is drawn with barriers[1]
 * and the rest with barriers[0], and touching the last gate removes one from lapsLeft. Results are
 * left in fields such as phase, contactRight, crashState and lapsLeft.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Extends FullCanvas so drawing covers the whole display; all game state is kept in
 * package-private fields rather than passed between methods.
 */
final class RacingCanvas extends FullCanvas {
	Racing_N60 game;
	/**
	 * Track number read by paintLevel: 1 to 5 each pick a layout, and any other value draws
	 * nothing and changes no state.
	 */
	byte stage;
	byte mode;
	/** index of the frame the car is drawn with **/
	int count = 2;
	int auxValue;
	/**
	 * Drawn as every wall tile of track 1, and used as each tile's shape in the wall collision
	 * test.
	 */
	Image carImage;
	Image finishFlag;
	Image checkpointFlag;
	Image brakeImage;
	Image bridgeImage;
	/**
	 * Player car sprites indexed by count; the selected sprite is the shape used in every player
	 * collision test.
	 */
	Image[] carFrames;
	/**
	 * Opponent sprites, also indexed by the player's count, so count must stay below the length of
	 * both arrays.
	 */
	Image[] opponentFrames;
	/**
	 * Gate marker images: a gate draws barriers[0] normally and barriers[1] while it is the next
	 * gate to pass, so the array needs at least two entries.
	 */
	Image[] barriers;
	/** sceneXs: The X coordinates of the wall tiles on the first track **/
	int[] sceneXs = {84, 114, 144, 174, 204, 234, 264, 294, 324, 354, 384, 414, 84, 114, 144, 174, 204, 234, 264, 294, 324,
			354, 384, 414, 73, 73, 73, 73, 73, 73, 73, 73, 73, 423, 423, 423, 423, 423, 423, 423, 423, 423};
	/** sceneYs: The Y coordinates of the wall tiles on the first track **/
	int[] sceneYs = {84, 84, 84, 84, 84, 84, 84, 84, 84, 84, 84, 84, 323, 323, 323, 323, 323, 323, 323, 323, 323, 323, 323,
			323, 109, 134, 159, 184, 209, 234, 259, 284, 309, 109, 134, 159, 184, 209, 234, 259, 284, 309};
	/**
	 * Car position in screen coordinates: it is compared directly against world positions plus
	 * offsetX and offsetY, so the scroll offset is never added to it here.
	 */
	int carX;
	int carY;
	/**
	 * Also sets how far a wall hit pushes the car back, which is twice this value; it is zeroed
	 * after the hit.
	 */
	int speed;
	/**
	 * Scroll offset added to every world coordinate before drawing or testing. For example, with
	 * offsetX = -100 the first gate of track 1, at world x 444, is tested at screen x 344.
	 */
	int offsetX;
	int offsetY;
	/**
	 * Set to 4 whenever the car touches a wall tile on track 1; nothing in this method clears it.
	 */
	int crashState;
	/**
	 * countC through countM hold 0 or 1 and pick the barriers image for each gate in track order;
	 * the gate whose value is 1 is the one activeSlot expects next. As int fields they start at 0.
	 */
	int countC;
	int countA;
	int countB;
	int countC2;
	int countD2;
	int countE;
	int countF;
	int countG;
	int countH;
	int countI;
	int countJ;
	int countK;
	int countL;
	int countM;
	/** index of the gate the car has to pass next **/
	int activeSlot;
	/**
	 * Lowered by one each time the last gate is reached in order; it is not compared with zero
	 * here.
	 */
	int lapsLeft;
	/**
	 * Opponent base position; the opponent is drawn and tested at this plus offsetX and
	 * opponentOffsetX, and likewise for Y.
	 */
	int opponentX;
	int opponentY;
	/**
	 * Set to 1 when the player's car overlaps the finish flag and to 2 when it overlaps the
	 * checkpoint flag. The checkpoint test runs second, so overlapping both gives 2. It keeps its
	 * last value when neither overlaps.
	 */
	int phase;
	int opponentOffsetX;
	int opponentOffsetY;
	/**
	 * Works like phase for the opponent car: 1 at the finish flag, 2 at the checkpoint flag,
	 * unchanged otherwise.
	 */
	int contactRight;
	/**
	 * Holds one wall tile's collision result only inside the track 1 loop.
	 */
	boolean collided;
	/**
	 * flagN through flagAa2 each hold one gate's overlap result for the current test and are set
	 * back to false once handled.
	 */
	boolean flagN;
	boolean flagO;
	boolean flagP;
	boolean flagQ;
	boolean flagR;
	boolean flagS;
	boolean flagT;
	boolean flagU;
	boolean flagV;
	boolean flagW;
	boolean flagX;
	boolean flagY;
	boolean flagAa;
	boolean flagAa2;
	/**
	 * Overlap results for both cars against the finish and checkpoint flags, recomputed on every
	 * paintLevel call for stages 1 to 5.
	 */
	boolean playerAtFinish;
	boolean opponentAtFinish;
	boolean playerAtCheckpoint;
	boolean opponentAtCheckpoint;

	/**
	 * Draws the current stage with g and, in the same call, runs every collision, gate and flag
	 * test, so race state only advances when this is called. It must run after carX, carY,
	 * offsetX, offsetY and count are updated for the frame, because every test reads them. Later
	 * drawImage calls paint over earlier ones.
	 */
	private void paintLevel(Graphics g) {
		switch (stage) {
		case 1: {
			// The track 1 wall has 42 tiles from sceneXs and sceneYs: a top row at y 84 and a
			// bottom row at y 323 spaced 30 apart, plus left and right columns at x 73 and 423
			// spaced 25 apart. The loop bound comes from sceneXs, so sceneYs must be at least as
			// long.
			for (int i = 0; i < sceneXs.length; i++) {
				// Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4), so every coordinate passed
				// is the image's top-left corner.
				g.drawImage(carImage, sceneXs[i] + offsetX, sceneYs[i] + offsetY, 20);
				collided = overlapsImages(carFrames[count], carImage, carX, carY, offsetX + sceneXs[i], offsetY + sceneYs[i]);
				if (collided == true) {
					// push the car back away from the wall tile
					if (count == 0 || count == 4) {
						if (carY >= offsetY + sceneYs[i]) {
							carY = carY + speed * 2;
						}
						if (carY <= offsetY + sceneYs[i]) {
							carY = carY - speed * 2;
						}
					}
					// Frames 2 and 6 push the car right by 2*speed when it is at or right of the
					// tile's X.
					if (count == 2 || count == 6) {
						if (carX >= offsetX + sceneXs[i]) {
							carX = carX + speed * 2;
						}
					}
					if (carX <= offsetX + sceneXs[i]) {
						carX = carX - speed * 2;
					}
					// Speed is zeroed only after the push, so the push uses the speed the car had
					// at impact.
					speed = 0;
					crashState = 4;
					// Cleared so that a hit is never left in the field after it has been handled.
					collided = false;

				}
			}

			// Each gate's image index comes from its count field, so only the gate activeSlot
			// expects shows barriers[1].
			g.drawImage(barriers[countC], 515 + offsetX, 215 + offsetY, 20);
			g.drawImage(barriers[countA], 250 + offsetX, 335 + offsetY, 20);
			g.drawImage(barriers[countB], 7 + offsetX, 333 + offsetY, 20);
			g.drawImage(barriers[countC2], 180 + offsetX, 2 + offsetY, 20);
			g.drawImage(finishFlag, 215 + offsetX, 380 + offsetY, 20);
			g.drawImage(brakeImage, 235 + offsetX, 379 + offsetY, 20);
			g.drawImage(checkpointFlag, 17 + offsetX, 230 + offsetY, 20);
			g.drawImage(bridgeImage, 18 + offsetX, 250 + offsetY, 20);
			// Both cars are tested against the flags at the same screen positions the flags were
			// drawn at. The opponent uses opponentFrames[count], which is the player's frame
			// index.
			playerAtFinish = overlapsImages(carFrames[count], finishFlag, carX, carY, 215 + offsetX, 380 + offsetY);
			opponentAtFinish = overlapsImages(opponentFrames[count], finishFlag, opponentX + offsetX + opponentOffsetX, opponentY + offsetY + opponentOffsetY, 215 + offsetX, 380 + offsetY);
			playerAtCheckpoint = overlapsImages(carFrames[count], checkpointFlag, carX, carY, 17 + offsetX, 230 + offsetY);
			opponentAtCheckpoint = overlapsImages(opponentFrames[count], checkpointFlag, opponentX + offsetX + opponentOffsetX, opponentY + offsetY + opponentOffsetY, 17 + offsetX, 230 + offsetY);
			if (playerAtFinish) {
				phase = 1;
			}
			if (playerAtCheckpoint) {
				phase = 2;
			}

			if (opponentAtFinish) {
				contactRight = 1;
			}
			if (opponentAtCheckpoint) {
				contactRight = 2;
			}

			// Gate 1 of 4 on this track. A gate block advances only when activeSlot matches its
			// place, so touching gates out of order, or the same gate twice, changes nothing.
			// Example: with activeSlot 0, touching this box sets countC 0, countA 1 and activeSlot
			// 1, which moves the highlight to the next gate.
			flagN = overlapsBox(carFrames[count], carX, carY, offsetX + 444, offsetY + 208);
			if (flagN == true) {
				if (activeSlot == 0) {
					countC = 0;
					countA = 1;
					activeSlot = 1;

				}
				// Reset whether or not the gate advanced, so the field never keeps a true result
				// after the check.
				flagN = false;
			}

			flagO = overlapsBox(carFrames[count], carX, carY, offsetX + 260, offsetY + 360);
			if (flagO == true) {
				if (activeSlot == 1) {
					countA = 0;
					countB = 1;
					activeSlot = 2;

				}
				flagO = false;
			}

			flagP = overlapsBox(carFrames[count], carX, carY, offsetX + 11, offsetY + 297);
			if (flagP == true) {
				if (activeSlot == 2) {
					countB = 0;
					countC2 = 1;
					activeSlot = 3;

				}

				flagP = false;

			}

			// Last gate: completes the lap, decrements lapsLeft, and returns activeSlot to 0 with
			// countC set to 1 so the first gate is highlighted again.
			flagQ = overlapsBox(carFrames[count], carX, carY, offsetX + 180, offsetY + 17);
			if (flagQ == true) {
				if (activeSlot == 3) {
					countC2 = 0;
					countC = 1;

					lapsLeft--;
					activeSlot = 0;
				}
				flagQ = false;
			}

			return;
		}
		case 2: {
			// Track 2 has no wall tiles and seven gates, countC through countF, with activeSlot
			// running from 0 to 6.
			g.drawImage(barriers[countC], 511 + offsetX, 82 + offsetY, 20);
			g.drawImage(barriers[countA], 78 + offsetX, 144 + offsetY, 20);
			g.drawImage(barriers[countB], 511 + offsetX, 216 + offsetY, 20);
			g.drawImage(barriers[countC2], 78 + offsetX, 274 + offsetY, 20);
			g.drawImage(barriers[countD2], 511 + offsetX, 338 + offsetY, 20);
			g.drawImage(barriers[countE], 7 + offsetX, 333 + offsetY, 20);
			g.drawImage(barriers[countF], 180 + offsetX, 2 + offsetY, 20);
			g.drawImage(finishFlag, 215 + offsetX, 380 + offsetY, 20);
			g.drawImage(brakeImage, 235 + offsetX, 379 + offsetY, 20);
			g.drawImage(checkpointFlag, 17 + offsetX, 230 + offsetY, 20);
			g.drawImage(bridgeImage, 18 + offsetX, 250 + offsetY, 20);

			playerAtFinish = overlapsImages(carFrames[count], finishFlag, carX, carY, 215 + offsetX, 380 + offsetY);
			opponentAtFinish = overlapsImages(opponentFrames[count], finishFlag, opponentX + offsetX + opponentOffsetX, opponentY + offsetY + opponentOffsetY, 215 + offsetX, 380 + offsetY);
			playerAtCheckpoint = overlapsImages(carFrames[count], checkpointFlag, carX, carY, 17 + offsetX, 230 + offsetY);
			opponentAtCheckpoint = overlapsImages(opponentFrames[count], checkpointFlag, opponentX + offsetX + opponentOffsetX, opponentY + offsetY + opponentOffsetY, 17 + offsetX, 230 + offsetY);
			if (playerAtFinish) {
				phase = 1;
			}
			if (playerAtCheckpoint) {
				phase = 2;
			}

			if (opponentAtFinish) {
				contactRight = 1;
			}
			if (opponentAtCheckpoint) {
				contactRight = 2;
			}

			// The first five gates alternate between the right side (x 456) and the left side (x
			// 94), moving down the track.
			flagN = overlapsBox(carFrames[count], carX, carY, offsetX + 456, offsetY + 82);
			if (flagN == true) {
				if (activeSlot == 0) {
					countC = 0;
					countA = 1;
					activeSlot = 1;

				}
				flagN = false;
			}

			flagO = overlapsBox(carFrames[count], carX, carY, offsetX + 94, offsetY + 144);
			if (flagO == true) {
				if (activeSlot == 1) {
					countA = 0;
					countB = 1;
					activeSlot = 2;

				}
				flagO = false;
			}

			flagP = overlapsBox(carFrames[count], carX, carY, offsetX + 456, offsetY + 216);
			if (flagP == true) {
				if (activeSlot == 2) {
					countB = 0;
					countC2 = 1;
					activeSlot = 3;

				}

				flagP = false;

			}

			flagQ = overlapsBox(carFrames[count], carX, carY, offsetX + 94, offsetY + 274);
			if (flagQ == true) {
				if (activeSlot == 3) {
					countC2 = 0;
					countD2 = 1;
					activeSlot = 4;

				}
				flagQ = false;
			}

			flagR = overlapsBox(carFrames[count], carX, carY, offsetX + 456, offsetY + 338);
			if (flagR == true) {
				if (activeSlot == 4) {
					countD2 = 0;
					countE = 1;
					activeSlot = 5;

				}
				flagR = false;
			}

			// The last two gates, at world (11, 297) and (180, 17), sit at the same place on every
			// track.
			flagS = overlapsBox(carFrames[count], carX, carY, offsetX + 11, offsetY + 297);
			if (flagS == true) {
				if (activeSlot == 5) {
					countE = 0;
					countF = 1;
					activeSlot = 6;

				}

				flagS = false;

			}
			// The seventh gate closes the lap in the same way as on track 1.
			flagT = overlapsBox(carFrames[count], carX, carY, offsetX + 180, offsetY + 17);
			if (flagT == true) {
				if (activeSlot == 6) {
					countF = 0;
					countC = 1;

					lapsLeft--;
					activeSlot = 0;
				}
				flagT = false;
			}

			return;

		}
		case 3: {

			// Track 3 has ten gates, countC through countI, with activeSlot running from 0 to 9.
			// The flags are drawn after the barriers here, so they paint over a barrier where the
			// two overlap.
			g.drawImage(barriers[countC], 455 + offsetX, 2 + offsetY, 20);
			g.drawImage(barriers[countA], 438 + offsetX, 156 + offsetY, 20);
			g.drawImage(barriers[countB], 306 + offsetX, 144 + offsetY, 20);
			g.drawImage(barriers[countC2], 302 + offsetX, 216 + offsetY, 20);
			g.drawImage(barriers[countD2], 137 + offsetX, 146 + offsetY, 20);
			g.drawImage(barriers[countE], 78 + offsetX, 276 + offsetY, 20);
			g.drawImage(barriers[countF], 445 + offsetX, 276 + offsetY, 20);
			g.drawImage(barriers[countG], 454 + offsetX, 396 + offsetY, 20);
			g.drawImage(barriers[countH], 7 + offsetX, 333 + offsetY, 20);
			g.drawImage(barriers[countI], 180 + offsetX, 2 + offsetY, 20);

			flagN = overlapsBox(carFrames[count], carX, carY, offsetX + 455, offsetY + 17);
			if (flagN == true) {
				if (activeSlot == 0) {
					countC = 0;
					countA = 1;
					activeSlot = 1;

				}
				flagN = false;
			}

			flagO = overlapsBox(carFrames[count], carX, carY, offsetX + 384, offsetY + 161);
			if (flagO == true) {
				if (activeSlot == 1) {
					countA = 0;
					countB = 1;
					activeSlot = 2;

				}
				flagO = false;
			}

			flagP = overlapsBox(carFrames[count], carX, carY, offsetX + 252, offsetY + 95);
			if (flagP == true) {
				if (activeSlot == 2) {
					countB = 0;
					countC2 = 1;
					activeSlot = 3;

				}

				flagP = false;

			}

			flagQ = overlapsBox(carFrames[count], carX, carY, offsetX + 305, offsetY + 222);
			if (flagQ == true) {
				if (activeSlot == 3) {
					countC2 = 0;
					countD2 = 1;
					activeSlot = 4;

				}
				flagQ = false;
			}

			flagR = overlapsBox(carFrames[count], carX, carY, offsetX + 120, offsetY + 90);
			if (flagR == true) {
				if (activeSlot == 4) {
					countD2 = 0;
					countE = 1;
					activeSlot = 5;

				}
				flagR = false;
			}

			flagS = overlapsBox(carFrames[count], carX, carY, offsetX + 82, offsetY + 275);
			if (flagS == true) {
				if (activeSlot == 5) {
					countE = 0;
					countF = 1;
					activeSlot = 6;

				}

				flagS = false;

			}

			flagT = overlapsBox(carFrames[count], carX, carY, offsetX + 384, offsetY + 233);
			if (flagT == true) {
				if (activeSlot == 6) {
					countF = 0;
					countG = 1;
					activeSlot = 7;

				}

				flagT = false;

			}
			flagU = overlapsBox(carFrames[count], carX, carY, offsetX + 457, offsetY + 340);
			if (flagU == true) {
				if (activeSlot == 7) {
					countG = 0;
					countH = 1;
					activeSlot = 8;

				}

				flagU = false;

			}
			flagV = overlapsBox(carFrames[count], carX, carY, offsetX + 11, offsetY + 297);
			if (flagV == true) {
				if (activeSlot == 8) {
					countH = 0;
					countI = 1;
					activeSlot = 9;

				}
				flagV = false;
			}

			// A lap counts only after all nine earlier gates have been passed in order since the
			// last lap.
			flagW = overlapsBox(carFrames[count], carX, carY, offsetX + 180, offsetY + 17);
			if (flagW == true) {
				if (activeSlot == 9) {

					countI = 0;
					countC = 1;

					lapsLeft--;
					activeSlot = 0;
				}
				flagW = false;
			}

			g.drawImage(finishFlag, 215 + offsetX, 380 + offsetY, 20);
			g.drawImage(brakeImage, 235 + offsetX, 379 + offsetY, 20);
			g.drawImage(checkpointFlag, 17 + offsetX, 230 + offsetY, 20);
			g.drawImage(bridgeImage, 18 + offsetX, 250 + offsetY, 20);

			playerAtFinish = overlapsImages(carFrames[count], finishFlag, carX, carY, 215 + offsetX, 380 + offsetY);
			opponentAtFinish = overlapsImages(opponentFrames[count], finishFlag, opponentX + offsetX + opponentOffsetX, opponentY + offsetY + opponentOffsetY, 215 + offsetX, 380 + offsetY);
			playerAtCheckpoint = overlapsImages(carFrames[count], checkpointFlag, carX, carY, 17 + offsetX, 230 + offsetY);
			opponentAtCheckpoint = overlapsImages(opponentFrames[count], checkpointFlag, opponentX + offsetX + opponentOffsetX, opponentY + offsetY + opponentOffsetY, 17 + offsetX, 230 + offsetY);
			if (playerAtFinish) {
				phase = 1;
			}
			if (playerAtCheckpoint) {
				phase = 2;
			}
			if (opponentAtFinish) {
				contactRight = 1;
			}
			if (opponentAtCheckpoint) {
				contactRight = 2;
			}
			return;
		}
		case 4: {
			// Track 4 has eleven gates, countC through countJ, with activeSlot running from 0 to
			// 10.
			g.drawImage(barriers[countC], 438 + offsetX, 156 + offsetY, 20);
			g.drawImage(barriers[countA], 343 + offsetX, 140 + offsetY, 20);
			g.drawImage(barriers[countB], 227 + offsetX, 156 + offsetY, 20);
			g.drawImage(barriers[countC2], 131 + offsetX, 140 + offsetY, 20);
			g.drawImage(barriers[countD2], 131 + offsetX, 277 + offsetY, 20);
			g.drawImage(barriers[countE], 227 + offsetX, 276 + offsetY, 20);
			g.drawImage(barriers[countF], 343 + offsetX, 277 + offsetY, 20);
			g.drawImage(barriers[countG], 444 + offsetX, 276 + offsetY, 20);
			g.drawImage(barriers[countH], 458 + offsetX, 337 + offsetY, 20);
			g.drawImage(barriers[countI], 7 + offsetX, 333 + offsetY, 20);
			g.drawImage(barriers[countJ], 180 + offsetX, 2 + offsetY, 20);
			g.drawImage(finishFlag, 215 + offsetX, 380 + offsetY, 20);
			g.drawImage(brakeImage, 235 + offsetX, 379 + offsetY, 20);
			g.drawImage(checkpointFlag, 17 + offsetX, 230 + offsetY, 20);
			g.drawImage(bridgeImage, 18 + offsetX, 250 + offsetY, 20);

			flagN = overlapsBox(carFrames[count], carX, carY, offsetX + 406, offsetY + 161);
			if (flagN == true) {

				if (activeSlot == 0) {
					countC = 0;
					countA = 1;
					activeSlot = 1;

				}
				flagN = false;
			}

			flagO = overlapsBox(carFrames[count], carX, carY, offsetX + 312, offsetY + 95);
			if (flagO == true) {
				if (activeSlot == 1) {
					countA = 0;
					countB = 1;
					activeSlot = 2;

				}
				flagO = false;
			}

			flagP = overlapsBox(carFrames[count], carX, carY, offsetX + 197, offsetY + 161);
			if (flagP == true) {
				if (activeSlot == 2) {
					countB = 0;
					countC2 = 1;
					activeSlot = 3;

				}

				flagP = false;

			}

			flagQ = overlapsBox(carFrames[count], carX, carY, offsetX + 99, offsetY + 95);
			if (flagQ == true) {
				if (activeSlot == 3) {
					countC2 = 0;
					countD2 = 1;
					activeSlot = 4;

				}
				flagQ = false;
			}

			flagR = overlapsBox(carFrames[count], carX, carY, offsetX + 132, offsetY + 290);
			if (flagR == true) {
				if (activeSlot == 4) {
					countD2 = 0;
					countE = 1;
					activeSlot = 5;

				}
				flagR = false;
			}

			flagS = overlapsBox(carFrames[count], carX, carY, offsetX + 227, offsetY + 225);
			if (flagS == true) {
				if (activeSlot == 5) {
					countE = 0;
					countF = 1;
					activeSlot = 6;

				}

				flagS = false;

			}

			flagT = overlapsBox(carFrames[count], carX, carY, offsetX + 342, offsetY + 290);
			if (flagT == true) {
				if (activeSlot == 6) {
					countF = 0;
					countG = 1;
					activeSlot = 7;

				}

				flagT = false;

			}
			flagU = overlapsBox(carFrames[count], carX, carY, offsetX + 444, offsetY + 225);
			if (flagU == true) {
				if (activeSlot == 7) {
					countG = 0;
					countH = 1;
					activeSlot = 8;

				}

				flagU = false;

			}
			flagV = overlapsBox(carFrames[count], carX, carY, offsetX + 413, offsetY + 347);
			if (flagV == true) {
				if (activeSlot == 8) {
					countH = 0;
					countI = 1;
					activeSlot = 9;

				}
				flagV = false;
			}

			flagW = overlapsBox(carFrames[count], carX, carY, offsetX + 11, offsetY + 297);
			if (flagW == true) {
				if (activeSlot == 9) {

					countI = 0;
					countJ = 1;
					activeSlot = 10;
				}
				flagW = false;
			}
			// The eleventh gate closes the lap: lapsLeft drops by one and the first gate is
			// highlighted again.
			flagX = overlapsBox(carFrames[count], carX, carY, offsetX + 180, offsetY + 17);
			if (flagX == true) {
				if (activeSlot == 10) {

					countJ = 0;
					countC = 1;

					lapsLeft--;
					activeSlot = 0;
				}
				flagX = false;
			}

			playerAtFinish = overlapsImages(carFrames[count], finishFlag, carX, carY, 215 + offsetX, 380 + offsetY);
			opponentAtFinish = overlapsImages(opponentFrames[count], finishFlag, opponentX + offsetX + opponentOffsetX, opponentY + offsetY + opponentOffsetY, 215 + offsetX, 380 + offsetY);

			playerAtCheckpoint = overlapsImages(carFrames[count], finishFlag, carX, carY, 17 + offsetX, 230 + offsetY);
			opponentAtCheckpoint = overlapsImages(opponentFrames[count], finishFlag, opponentX + offsetX + opponentOffsetX, opponentY + offsetY + opponentOffsetY, 17 + offsetX, 230 + offsetY);
			if (playerAtFinish) {

				phase = 1;
			}
			if (playerAtCheckpoint) {

				phase = 2;

			}

			if (opponentAtFinish) {

				contactRight = 1;
			}
			if (opponentAtCheckpoint) {

				contactRight = 2;

			}
			return;
		}
		case 5: {
			// Track 5 has fourteen gates, countC through countM, with activeSlot running from 0 to
			// 13; flagAa and flagAa2 hold the last two gate results.
			g.drawImage(barriers[countC], 438 + offsetX, 133 + offsetY, 20);
			g.drawImage(barriers[countA], 359 + offsetX, 137 + offsetY, 20);
			g.drawImage(barriers[countB], 290 + offsetX, 133 + offsetY, 20);
			g.drawImage(barriers[countC2], 216 + offsetX, 80 + offsetY, 20);
			g.drawImage(barriers[countD2], 152 + offsetX, 137 + offsetY, 20);
			g.drawImage(barriers[countE], 131 + offsetX, 198 + offsetY, 20);
			g.drawImage(barriers[countF], 152 + offsetX, 259 + offsetY, 20);
			g.drawImage(barriers[countG], 290 + offsetX, 295 + offsetY, 20);
			g.drawImage(barriers[countH], 440 + offsetX, 195 + offsetY, 20);
			g.drawImage(barriers[countI], 438 + offsetX, 319 + offsetY, 20);
			g.drawImage(barriers[countJ], 359 + offsetX, 321 + offsetY, 20);

			g.drawImage(barriers[countK], 298 + offsetX, 396 + offsetY, 20);
			g.drawImage(barriers[countL], 7 + offsetX, 333 + offsetY, 20);
			g.drawImage(barriers[countM], 180 + offsetX, 2 + offsetY, 20);
			flagN = overlapsBox(carFrames[count], carX, carY, offsetX + 407, offsetY + 144);
			if (flagN == true) {
				if (activeSlot == 0) {
					countC = 0;
					countA = 1;
					activeSlot = 1;

				}
				flagN = false;
			}

			flagO = overlapsBox(carFrames[count], carX, carY, offsetX + 326, offsetY + 89);
			if (flagO == true) {
				if (activeSlot == 1) {
					countA = 0;
					countB = 1;
					activeSlot = 2;

				}
				flagO = false;
			}

			flagP = overlapsBox(carFrames[count], carX, carY, offsetX + 258, offsetY + 144);
			if (flagP == true) {
				if (activeSlot == 2) {
					countB = 0;
					countC2 = 1;
					activeSlot = 3;

				}

				flagP = false;

			}

			flagQ = overlapsBox(carFrames[count], carX, carY, offsetX + 173, offsetY + 89);
			if (flagQ == true) {
				if (activeSlot == 3) {
					countC2 = 0;
					countD2 = 1;
					activeSlot = 4;

				}
				flagQ = false;
			}

			flagR = overlapsBox(carFrames[count], carX, carY, offsetX + 97, offsetY + 137);
			if (flagR == true) {
				if (activeSlot == 4) {
					countD2 = 0;
					countE = 1;
					activeSlot = 5;

				}
				flagR = false;
			}

			flagS = overlapsBox(carFrames[count], carX, carY, offsetX + 143, offsetY + 191);
			if (flagS == true) {
				if (activeSlot == 5) {
					countE = 0;
					countF = 1;
					activeSlot = 6;

				}

				flagS = false;

			}

			flagT = overlapsBox(carFrames[count], carX, carY, offsetX + 94, offsetY + 259);
			if (flagT == true) {
				if (activeSlot == 6) {
					countF = 0;
					countG = 1;
					activeSlot = 7;

				}

				flagT = false;

			}
			flagU = overlapsBox(carFrames[count], carX, carY, offsetX + 230, offsetY + 259);
			if (flagU == true) {
				if (activeSlot == 7) {
					countG = 0;
					countH = 1;
					activeSlot = 8;

				}

				flagU = false;

			}
			flagV = overlapsBox(carFrames[count], carX, carY, offsetX + 438, offsetY + 209);
			if (flagV == true) {
				if (activeSlot == 8) {
					countH = 0;
					countI = 1;
					activeSlot = 9;

				}
				flagV = false;
			}

			flagW = overlapsBox(carFrames[count], carX, carY, offsetX + 404, offsetY + 337);
			if (flagW == true) {
				if (activeSlot == 9) {

					countI = 0;
					countJ = 1;
					activeSlot = 10;
				}
				flagW = false;
			}
			flagX = overlapsBox(carFrames[count], carX, carY, offsetX + 324, offsetY + 275);
			if (flagX == true) {
				if (activeSlot == 10) {

					countJ = 0;
					countK = 1;
					activeSlot = 11;
				}
				flagX = false;
			}

			flagY = overlapsBox(carFrames[count], carX, carY, offsetX + 252, offsetY + 347);
			if (flagY == true) {
				if (activeSlot == 11) {

					countK = 0;
					countL = 1;
					activeSlot = 12;
				}
				flagY = false;
			}

			flagAa = overlapsBox(carFrames[count], carX, carY, offsetX + 11, offsetY + 297);
			if (flagAa == true) {
				if (activeSlot == 12) {

					countL = 0;
					countM = 1;
					activeSlot = 13;
				}
				flagAa = false;
			}
			// Fourteenth gate: when activeSlot is 13, lapsLeft drops by one and the cycle restarts
			// at the first gate.
			flagAa2 = overlapsBox(carFrames[count], carX, carY, offsetX + 180, offsetY + 17);
			if (flagAa2 == true) {
				if (activeSlot == 13) {

					countM = 0;
					countC = 1;

					lapsLeft--;
					activeSlot = 0;
				}
				flagAa2 = false;
			}

			g.drawImage(finishFlag, 215 + offsetX, 380 + offsetY, 20);
			g.drawImage(brakeImage, 235 + offsetX, 379 + offsetY, 20);
			g.drawImage(checkpointFlag, 17 + offsetX, 230 + offsetY, 20);
			g.drawImage(bridgeImage, 18 + offsetX, 250 + offsetY, 20);

			// Flag overlaps are recomputed after the gate tests, the same way as on the other
			// tracks, so phase and contactRight follow this frame's positions.
			playerAtFinish = overlapsImages(carFrames[count], finishFlag, carX, carY, 215 + offsetX, 380 + offsetY);
			opponentAtFinish = overlapsImages(opponentFrames[count], finishFlag, opponentX + offsetX + opponentOffsetX, opponentY + offsetY + opponentOffsetY, 215 + offsetX, 380 + offsetY);
			playerAtCheckpoint = overlapsImages(carFrames[count], checkpointFlag, carX, carY, 17 + offsetX, 230 + offsetY);
			opponentAtCheckpoint = overlapsImages(opponentFrames[count], checkpointFlag, opponentX + offsetX + opponentOffsetX, opponentY + offsetY + opponentOffsetY, 17 + offsetX, 230 + offsetY);
			if (playerAtFinish) {
				phase = 1;
			}
			if (playerAtCheckpoint) {
				phase = 2;
			}

			if (opponentAtFinish) {
				contactRight = 1;
			}
			if (opponentAtCheckpoint) {
				contactRight = 2;
			}

			return;
		}
		// Stages outside 1 to 5 draw nothing and leave all state unchanged.
		default:
			return;
		}

	}

}
