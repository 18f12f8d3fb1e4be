/*
 * The race on a full-screen Nokia canvas. It declares the fields first: input bytes, score and
 * timing values, a random source, image references, fixed coordinate tables, and large banks of
 * arrays, counters and flags. Every field is package-private, so other classes in the same package
 * read and write this state directly. Most tables come in groups of parallel arrays of equal length
 * whose entries line up by index. The methods follow, section by section, each under its own note.
 */
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;


/**
 * Extending FullCanvas from the Nokia UI API gives a canvas that covers the whole display, without
 * the command area a standard Canvas keeps. Being final, it cannot be subclassed.
 */
final class RacingCanvas extends FullCanvas
{
	/**
	 * Assigned at the end of the constructor; load reaches gameScreen.releaseImages through this
	 * reference, so load must not be called before construction has finished.
	 * Also read for gameScreen.selectedCar, which chooses the image array in the drawing step of moveAndDrawOpponent1.
	 * Its gameScreen.selectedCar is read on every paint to choose a frame array, so this must be
	 * non-null by the time moveAndDrawOpponent2 runs.
	 * moveAndDrawOpponent4 reads only its gameScreen.selectedCar, to pick the sprite array; midlet and its gameScreen must be
	 * non-null before moveAndDrawOpponent4 runs.
	 * Used also through gameScreen.selectedCar in the drawing step, whose value picks which sprite array is
	 * drawn; it must be set before moveAndDrawOpponent5 runs or that step fails with a NullPointerException.
	 * main class reference
	 */
	Racing_N60 midlet;
	/**
	 * Held as bytes, so any value stored here must stay within -128 to 127; a wider int cast into
	 * it would wrap around.
	 * Chooses which of stage1Score, stage2Score, stage3Score, stage4Score or stage5Score the scorecards print
	 * as "Race Score", for values 1 to 5. Any other value prints no race-score line.
	 * Any value outside 1 to 5 matches no layout, so the car keeps its current direction. moveAndDrawOpponent1
	 * does not reset waypoint when this value changes, so an index that is valid for a longer
	 * layout may match no case in a shorter one.
	 * moveAndDrawOpponent2 reads this only as a route selector: 1 to 5 each pick a turn table, and any other
	 * value skips steering, so the car keeps whatever heading it has.
	 * Chooses the waypoint table in moveAndDrawOpponent4: values 1 to 5 select tracks of 4, 12, 18, 20 and 24
	 * waypoints, and any other value skips steering, so the car keeps its current direction.
	 * Picks which route table steers the car: values 1 to 5 each have a table, and any other value
	 * skips steering entirely, so the car keeps its current heading and still moves.
	 * Selects the route from 1 to 5; any other value matches no route, so the car keeps its
	 * current heading indefinitely.
	 * Chooses which of the five piece layouts drawLayout draws, from 1 to 5. Any other value draws
	 * none, and drawTrack draws grass tiles only for 1.
	 * Track number read by paintLevel: 1 to 5 each pick a layout, and any other value draws
	 * nothing and changes no state.
	 * Current stage. updateStageScore uses it to choose which of stage1Score to stage5Score to write, and
	 * only the values 1 to 5 change any score.
	 */
	byte stage;
	/**
	 * Top-level screen selector read by paint: 0 is the race and its result screens, 1 the
	 * scorecard, 2 help. Any other value draws only the black fill.
	 * The shown code uses 0, 1 and 2. The value picks the fire-key action, and the up and down keys
	 * scroll only in mode 2.
	 * moveAndDrawOpponent4 does not read this field; it switches on gameScreen.selectedCar, the car the
	 * player chose.
	 */
	byte mode;
	/**
	 * Used as the width in the scorecard fills and the pause band. screenHeight is used as the
	 * matching height.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * True between a call to load and the next call to unload; both methods test it first, so
	 * calling either one twice in a row does nothing the second time.
	 */
	boolean menuImagesReleased;
	/**
	 * Raised by one on every running-race paint. Its parity makes the time count fall once per two
	 * frames.
	 */
	int frameTick;
	/**
	 * Printed as the "Total Score" on every scorecard layout.
	 */
	int totalScore;
	/**
	 * Index into redCarFrames for the player's car sprite. It is put back to 2, its starting value,
	 * when the laps run out.
	 * Index that the left and right keys wrap through 0..7; it starts at 2.
	 * Index into both blueCarFrames and redCarFrames for the sprite used in every overlap test, so it
	 * must stay below the length of each array.
	 * player state
	 * index of the frame the car is drawn with *
	 * Starts at 2, and resetState sets it back to 2.
	 */
	int playerHeading = 2;
	/**
	 * Starts at 999.
	 * Race clock, lowered once every second running frame and never below 0. Reaching 0 sends the
	 * race to the retirement screen (racePhase 103). Starting from 999, about 1998 running frames
	 * pass before that happens.
	 * Starts at 999. Scoring adds timeLeft / 10, so a full 999 is worth 99 points.
	 */
	int timeLeft = 999;
	/**
	 * Grows by 4 per crash. At 100 or more it is clamped to 100 and the race ends on screen 103,
	 * so from 0 that takes 25 crashes. Scorecards subtract half of it.
	 * Grows by 4 for each wall piece the player overlaps during one paint, so touching two pieces
	 * at once adds 8 per frame.
	 * drawDamageSmoke draws nothing until this reaches 60.
	 * Drawn as damage / 2 pixels inside a 50-pixel bar, so 100 fills the bar. Scoring also
	 * subtracts damage / 2.
	 */
	int damage = 0;
	/**
	 * Shown as the "Jump Bonus" on the scorecards.
	 * Raised by 5 on the first frame of each ramp jump.
	 */
	int bonus;
	/**
	 * Toggled only by the right soft key or '#'. While true, the menu, down, fire and steering keys
	 * do nothing, but mode-2 scrolling still works.
	 */
	boolean paused;
	/**
	 * Built with the no-argument constructor, so its sequence is not fixed and differs between
	 * runs.
	 * Used only in cruise mode, where nextInt picks each call a speed from 7 to 9.
	 * Gives the cruising speed its jitter: nextInt() % 2 can be -1, 0 or 1, which Math.abs folds
	 * to 0 or 1.
	 * Shared generator for the speed jitter in opponent4SpeedState 3, drawn from once per call while in
	 * that state.
	 * Source of the per-frame speed jitter in the cruising state; one nextInt call is made per
	 * cruising frame unless racePhase is 100.
	 * Only used to jitter the cruising speed.
	 */
	Random random = new Random();
	/**
	 * Every Image field starts as null and stays null until assigned elsewhere; drawing one before
	 * that throws a NullPointerException.
	 */
	Image leftRightWallImage;
	Image topBottomWallImage;
	Image countdownReadyImage;
	Image countdownGoImage;
	Image dashImage;
	/**
	 * Loaded from /time.png by the constructor.
	 */
	Image timeLabelImage;
	/**
	 * Loaded from /damage.png by the constructor.
	 */
	Image damageLabelImage;
	Image leftBarrierImage;
	Image rightBarrierImage;
	Image topBarrierImage;
	Image bottomBarrierImage;
	Image grass;
	/**
	 * Drawn as every wall tile of track 1, and used as each tile's shape in the wall collision
	 * test.
	 */
	Image treeImage;
	Image topBottomStandImage;
	Image leftRightStandImage;
	Image trackArrowRightImage;
	Image trackArrowLeftImage;
	Image trackArrowUpImage;
	Image trackArrowDownImage;
	Image arcDownRight;
	Image arcDownLeft;
	Image arcUpRight;
	Image arcLeftUp;
	Image arcRightDown;
	Image arcLeftDown;
	Image arcUpLeft;
	Image arcRightUp;
	Image tyreStackImage;
	Image jumpRamp1Image;
	Image jumpRamp2Image;
	Image jumpRamp1ApproachImage;
	Image jumpRamp2ApproachImage;
	Image crashImage;
	Image startFinishLineImage;
	/**
	 * Drawn beside the car during effect 1, sliding out and back along x.
	 * animation images
	 */
	Image jumpShadow1Image;
	/**
	 * Drawn below the car during effect 2, sliding out and back along y.
	 */
	Image jumpShadow2Image;
	/**
	 * These frame arrays are also null until created, so indexing one first throws a
	 * NullPointerException.
	 * Filled from /car0.png through /car7.png, then /car66.png at index 8 and /car00.png at index
	 * 9.
	 * Drawn when gameScreen.selectedCar is 1. It is indexed by opponent1Heading, so it needs an entry for every
	 * direction 0 to 7.
	 * Indexed directly by opponent2Heading and drawn when selectedCar is 2, so it needs a frame at every
	 * heading value the car can hold.
	 * Sprites indexed by direction, used when the selectedCar is 1; the array needs an entry for every
	 * direction value 0 to 7 that can be drawn, or the index throws.
	 * Sprites indexed by direction, so at least eight entries (indices 0 to 7) are needed; drawn
	 * also when gameScreen.selectedCar is 2.
	 * Sprite set used instead of blueCarFrames when gameScreen.selectedCar is 1. It is indexed the same
	 * way: entries 0 to 7 are the headings and entries 8 and 9 are the effect frames, so it
	 * needs at least ten images.
	 * Each car array needs at least 10 entries: 0 to 7 for headings, 8 for the ramp-1 jump and 9 for
	 * the ramp-2 jump. smokeFrames needs at least 2.
	 * Player car sprites indexed by playerHeading; the selected sprite is the shape used in every player
	 * collision test.
	 */
	Image[] redCarFrames;
	/**
	 * Car frames, one per direction
	 * Drawn when gameScreen.selectedCar is 0 or 2, and indexed by opponent1Heading in the same way.
	 * Sprites indexed by direction for cars 0 and 2, with the same index range rule as redCarFrames.
	 * Default sprite set: entries 0 to 7 match the headings and entries 8 and 9 are the effect
	 * frames.
	 */
	Image[] blueCarFrames;
	/**
	 * Same indexing as redCarFrames, but drawn for sprite sets 0 and 1.
	 * Same layout as redCarFrames, one image per direction 0 to 7; drawn when gameScreen.selectedCar is 0 or 1.
	 * Opponent sprites, also indexed by the player's playerHeading, so playerHeading must stay below the length of
	 * both arrays.
	 */
	Image[] yellowCarFrames;
	/**
	 * Gate marker images: a gate draws gateMarkerImages[0] normally and gateMarkerImages[1] while it is the next
	 * gate to pass, so the array needs at least two entries.
	 */
	Image[] gateMarkerImages;
	Image[] smokeFrames;
	/**
	 * Six entries, indexed 0 to 5, loaded from /0.png through /5.png.
	 * Images indexed by lapsLeft and lapsPerRace. Each index drawn must lie inside the array, or
	 * drawImage is never reached because the array access throws.
	 */
	Image[] lapDigitImages;
	/**
	 * Images indexed by timeUnitsDigit, timeTensDigit and timeHundredsDigit, with the same bounds rule as
	 * lapDigitImages.
	 */
	Image[] timeDigitImages;
	/**
	 * Compared with 100 when the laps run out: 100 or more leads to the next-round screen (101),
	 * less to the knocked-out screen (102).
	 * Score of the stage most recently passed to updateStageScore. The totals are built from the
	 * per-stage fields below, not from this one.
	 */
	int stageScore;
	int stage1Score;
	int stage2Score;
	int stage3Score;
	int stage4Score;
	int stage5Score;
	/**
	 * Only this field starts at -1; every other int field without an initializer starts at zero,
	 * so -1 never matches a non-negative screen number until one is assigned.
	 * Race-phase selector inside mode 0: -1 start phase with countdown, 0 running, 99 and 100
	 * scorecards, 101 next round, 102 knocked out, 103 retired. Other values draw nothing more
	 * after the black fill.
	 * Starts at -1, so steering, the down-key action and the racePhase-0 fire action stay inactive
	 * until something sets it to 0, as drawCountdown does when countdownStep reaches 12.
	 * Starts at -1. The cruise step in moveAndDrawOpponent1 drops speed to 4 only on calls where this equals
	 * exactly 100, so whatever changes it decides when that slowdown happens.
	 * Checked for exactly 100 while cruising, where it forces a slow speed; starting at -1 keeps
	 * that branch off until the value is changed.
	 * Only the value 100 matters here: in opponent4SpeedState 3 it drops speed to 4 instead of the random 7
	 * to 9, and the starting value -1 keeps the normal speed until other code changes it.
	 * Starts at -1 and is also read here: while cruising, a value of exactly 100 pins the speed at
	 * 4.
	 * While this equals 100, the cruising speed is pinned to 4 instead of the random 7 to 9.
	 * countOpponentLaps counts the fifth slot's laps and checks every slot's total only while this is 0,
	 * so at its starting value of -1 none of that runs.
	 * Starts at -1, and resetState sets it back to -1.
	 */
	int racePhase = -1;
	/**
	 * Shown beside the rank on the long scorecard as the points for that placing.
	 * Written only by updateStageScore. When completed is outside 0 to 5 it keeps whatever the
	 * previous call left.
	 */
	int positionPoints;
	/**
	 * Digit indices for the time readout: units, tens and hundreds drawn right to left.
	 */
	int timeUnitsDigit;
	int timeTensDigit;
	int timeHundredsDigit;
	String timeLeftText;


	/**
	 * The four layout arrays each have nine entries, so an index valid for one is valid for all;
	 * rightBarrierYs repeats leftBarrierYs value for value.
	 * Every loadStageNLayout call swaps these working arrays for new copies, so later writes to them never
	 * reach the template arrays. leftBarrierXs starts with the same nine values as stage1LeftBarrierXs.
	 * Paired with leftBarrierYs as the x and y of each leftBarrierImage piece: four at x 444 with y 72, 148,
	 * 224 and 276, and five at x 0 with y 17 to 321 in steps of 76.
	 * Working coordinate tables that gameplay may change. resetArrays replaces each one with a
	 * fresh copy of the matching stage1 array, so edits here never reach the templates.
	 */
	int[] leftBarrierXs = {444, 444, 444, 444, 0, 0, 0, 0, 0};
	int[] leftBarrierYs = {72, 148, 224, 276, 17, 93, 169, 245, 321};
	/**
	 * These values are used as x, paired with rightBarrierYs as y, for the rightBarrierImage pieces: four at x
	 * 65 and five at x 511.
	 */
	int[] rightBarrierXs = {65, 65, 65, 65, 511, 511, 511, 511, 511};
	int[] rightBarrierYs = {72, 148, 224, 276, 17, 93, 169, 245, 321};

	/**
	 * Twelve entries each; topBarrierXs equals bottomBarrierXs, while topBarrierYs holds 335 for the first five
	 * entries and 0 for the last seven.
	 * Paired x and y of the bottomBarrierImage pieces: five on a row at y 72 and seven on a row at y
	 * 396.
	 */
	int[] bottomBarrierXs = {81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
	int[] bottomBarrierYs = {72, 72, 72, 72, 72, 396, 396, 396, 396, 396, 396, 396};
	/**
	 * topBarrierXs supplies the x and topBarrierYs the y of each topBarrierImage piece: five on a row at y 335 and
	 * seven on a row at y 0, reusing the x values of bottomBarrierXs.
	 */
	int[] topBarrierXs = {81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
	int[] topBarrierYs = {335,335,335,335,335,0, 0, 0, 0, 0, 0, 0};

	/**
	 * This group and the top/bottom group after it hold exactly the same values as the working left/right and
	 * top/bottom groups.
	 * Templates that no method shown here writes to. Their lengths decide the lengths of the
	 * working arrays. One loop copies both the X and Y table of a pair, so each Y table must be at
	 * least as long as its X table.
	 */
	int[] stage1LeftBarrierXs = {444, 444, 444, 444, 0, 0, 0, 0, 0};
	int[] stage1LeftBarrierYs = {72, 148, 224, 276, 17, 93, 169, 245, 321};
	int[] stage1RightBarrierXs = {65, 65, 65, 65, 511, 511, 511, 511, 511};
	int[] stage1RightBarrierYs = {72, 148, 224, 276, 17, 93, 169, 245, 321};

	int[] stage1BottomBarrierXs = {81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
	int[] stage1BottomBarrierYs = {72, 72, 72, 72, 72, 396, 396, 396, 396, 396, 396, 396};
	int[] stage1TopBarrierXs = {81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
	int[] stage1TopBarrierYs = {335,335,335,335,335,0, 0, 0, 0, 0, 0, 0};

	/**
	 * Nine entries each; stage2RightBarrierYs repeats stage2LeftBarrierYs, and stage2RightBarrierXs is 511 for the first five entries
	 * and 71 for the last four.
	 */
	int[] stage2LeftBarrierXs = {0, 0, 0, 0, 0, 65, 65, 65, 65};
	int[] stage2LeftBarrierYs = {17, 93, 169, 245, 321, 72, 148, 224, 276};
	int[] stage2RightBarrierXs = {511, 511, 511, 511, 511, 71, 71, 71, 71};
	int[] stage2RightBarrierYs = {17, 93, 169, 245, 321, 72, 148, 224, 276};

	/**
	 * Thirty-two entries each; stage2TopBarrierXs equals stage2BottomBarrierXs, and stage2TopBarrierYs is 0 for the first
	 * seven entries and stage2BottomBarrierYs minus 6 from index 7 on, for example 78 becomes 72.
	 * stage2BottomBarrierXs/stage2BottomBarrierYs and stage2TopBarrierXs/stage2TopBarrierYs each hold 32 points; loadStage2Layout copies the first pair
	 * into bottomBarrierXs/bottomBarrierYs and the second into topBarrierXs/topBarrierYs.
	 */
	int[] stage2BottomBarrierXs = {0, 76, 152, 228, 304, 380, 452, 83, 159, 235, 311, 387, 83, 159, 235, 311, 387, 83, 159, 235, 311, 387, 153, 207, 283, 359, 435, 153, 207, 283, 359, 435};
	int[] stage2BottomBarrierYs = {396, 396, 396, 396, 396, 396, 396, 78, 78, 78, 78, 78, 216, 216, 216, 216, 216, 336, 336, 336, 336, 336, 146, 146, 146, 146, 146, 277, 277, 277, 277, 277};
	int[] stage2TopBarrierXs = {0, 76, 152, 228, 304, 380, 452, 83, 159, 235, 311, 387, 83, 159, 235, 311, 387, 83, 159, 235, 311, 387, 153, 207, 283, 359, 435, 153, 207, 283, 359, 435};
	int[] stage2TopBarrierYs = {0, 0, 0, 0, 0, 0, 0, 72, 72, 72, 72, 72, 210, 210, 210, 210, 210, 330, 330, 330, 330, 330, 140, 140, 140, 140, 140, 271, 271, 271, 271, 271};

	/**
	 * Seventeen entries each; stage3RightBarrierYs repeats stage3LeftBarrierYs, and stage3RightBarrierXs is 511 for the first five
	 * entries and stage3LeftBarrierXs plus 6 for the rest, for example 137 gives 143.
	 */
	int[] stage3LeftBarrierXs = {0, 0, 0, 0, 0, 137, 137, 234, 234, 359, 359, 438,65, 65,  65,  65,  445};
	int[] stage3LeftBarrierYs = {17, 93, 169, 245, 321, 146, 222, 95, 163, 156, 210, 95,  72, 148, 224, 276, 276};
	int[] stage3RightBarrierXs = {511, 511, 511, 511, 511, 143, 143, 240, 240, 365, 365, 444, 71, 71,  71,  71,  451};
	int[] stage3RightBarrierYs = {17, 93, 169, 245, 321, 146, 222, 95, 163, 156, 210, 95, 72, 148, 224, 276, 276};

	/**
	 * Twenty-four entries each; stage3TopBarrierXs equals stage3BottomBarrierXs, and stage3TopBarrierYs is 0 for the first seven
	 * entries and stage3BottomBarrierYs minus 6 afterwards, for example 150 gives 144.
	 */
	int[] stage3BottomBarrierXs = {0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 306, 234, 359, 435, 154, 230, 306, 88, 164, 240, 316, 392};
	int[] stage3BottomBarrierYs = {396, 396, 396, 396, 396, 396, 396, 78, 78, 78, 78, 78, 150, 222, 222, 222, 281, 281, 281, 335, 335, 335, 335, 335};
	int[] stage3TopBarrierXs = {0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 306, 234, 359, 435, 154, 230, 306, 88, 164, 240, 316, 392};
	int[] stage3TopBarrierYs = {0, 0, 0, 0, 0, 0, 0, 72, 72, 72, 72, 72, 144, 216, 216, 216, 275, 275, 275, 329, 329, 329, 329, 329};

	/**
	 * Same pattern as the stage3 group: seventeen entries, stage4RightBarrierYs repeats stage4LeftBarrierYs, and stage4RightBarrierXs is 511
	 * for the first five entries and stage4LeftBarrierXs plus 6 after that.
	 */
	int[] stage4LeftBarrierXs = {0, 0, 0, 0, 0, 65, 65, 65, 65, 227, 438, 131, 343, 131, 343, 227, 445};
	int[] stage4LeftBarrierYs = {17, 93, 169, 245, 321, 72, 148, 224, 276, 95, 95, 140, 140, 216, 216, 276, 276};
	int[] stage4RightBarrierXs = {511, 511, 511, 511, 511, 71, 71, 71, 71, 233, 444, 137, 349, 137, 349, 233, 451};
	int[] stage4RightBarrierYs = {17, 93, 169, 245, 321, 72, 148, 224, 276, 95, 95, 140, 140, 216, 216, 276, 276};

	/**
	 * Twenty-two entries each; stage4TopBarrierXs equals stage4BottomBarrierXs, and stage4TopBarrierYs is 0 for the first seven entries and
	 * stage4BottomBarrierYs minus 6 afterwards, for example 222 gives 216.
	 */
	int[] stage4BottomBarrierXs = {0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 131, 207, 283, 359, 435, 88, 164, 240, 316, 392};
	int[] stage4BottomBarrierYs = {396, 396, 396, 396, 396, 396, 396, 78, 78, 78, 78, 78, 222, 222, 222, 222, 222, 335, 335, 335, 335, 335};
	int[] stage4TopBarrierXs = {0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 131, 207, 283, 359, 435, 88, 164, 240, 316, 392};
	int[] stage4TopBarrierYs = {0, 0, 0, 0, 0, 0, 0, 72, 72, 72, 72, 72, 216, 216, 216, 216, 216, 329, 329, 329, 329, 329};

	/**
	 * Seventeen entries each; stage5RightBarrierYs repeats stage5LeftBarrierYs, and stage5RightBarrierXs is 511 for the first five entries
	 * and stage5LeftBarrierXs plus 6 for the rest.
	 */
	int[] stage5LeftBarrierXs = {0, 0, 0, 0, 0, 65, 65, 65, 65, 205, 205, 290, 290, 359, 359, 438, 438};
	int[] stage5LeftBarrierYs = {17, 93, 169, 245, 321, 72, 148, 224, 276, 137, 200, 72, 277, 137, 321, 72, 259};
	int[] stage5RightBarrierXs = {511, 511, 511, 511, 511, 71, 71, 71, 71, 211, 211, 296, 296, 365, 365, 444, 444};
	int[] stage5RightBarrierYs = {17, 93, 169, 245, 321, 72, 148, 224, 276, 137, 200, 72, 277, 137, 321, 72, 259};

	/**
	 * Twenty-four entries each; stage5TopBarrierXs equals stage5BottomBarrierXs, and stage5TopBarrierYs is 0 for the first seven
	 * entries and differs from stage5BottomBarrierYs by 6 for the later ones.
	 */
	int[] stage5BottomBarrierXs = {0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 65, 207, 283, 359, 435, 152, 152, 290, 366, 83, 159, 235};
	int[] stage5BottomBarrierYs = {396, 396, 396, 396, 396, 396, 396, 78, 78, 78, 78, 78, 196, 196, 196, 196, 196, 137, 265, 265, 265, 336, 336, 336};
	int[] stage5TopBarrierXs = {0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 65, 207, 283, 359, 435, 152, 152, 290, 366, 83, 159, 235};
	int[] stage5TopBarrierYs = {0, 0, 0, 0, 0, 0, 0, 72, 72, 72, 72, 72, 190, 190, 190, 190, 190, 143, 259, 259, 259, 330, 330, 330};

	/**
	 * outerWallRowXs repeats seven values stepping by 80 from -15 to 465, and outerWallRowYs is -30 for the first
	 * seven entries and 418 for the last seven, so both arrays have fourteen entries.
	 * Paired x and y of the topBottomWallImage wall pieces, which drawTrack also tests for contact: seven
	 * along y -30 and seven along y 418, with x from -15 to 465 in steps of 80.
	 */
	int[] outerWallRowXs = {-15, 65, 145, 225, 305, 385, 465, -15, 65, 145, 225, 305, 385, 465};
	int[] outerWallRowYs = {-30, -30, -30, -30, -30, -30, -30, 418, 418, 418, 418, 418, 418, 418};
	/**
	 * Paired x and y of the leftRightWallImage side pieces, also tested for contact: six at x -25 and six at x
	 * 535, with y from -14 to 386 in steps of 80.
	 */
	int[] outerWallColumnXs = {-25, -25, -25, -25, -25, -25, 535, 535, 535, 535, 535, 535};

	/**
	 * outerWallColumnYs repeats six values stepping by 80 from -14; standRowXs repeats nine values stepping by 65
	 * from -15 to 505, and standRowYs is -34 for its first nine entries and 398 for its last nine.
	 */
	int[] outerWallColumnYs = {-14, 66, 146, 226, 306, 386, -14, 66, 146, 226, 306, 386};
	/**
	 * Paired x and y of the topBottomStandImage pieces, nine per row at y -34 and y 398, spaced 65 apart.
	 * They are only drawn, never tested.
	 */
	int[] standRowXs = {-15,  50, 115, 180, 245, 310, 375, 440, 505, -15, 50, 115, 180, 245, 310, 375, 440, 505};
	int[] standRowYs = {-34, -34, -34, -34, -34, -34, -34, -34, -34, 398, 398, 398, 398, 398, 398, 398, 398, 398};

	/**
	 * Fourteen entries each; standColumnXs is -25 for the first seven and 515 for the last seven, while
	 * standColumnYs repeats seven values stepping by 65 from -40 to 350.
	 * Paired x and y of the leftRightStandImage pieces, seven per column at x -25 and x 515. They are only
	 * drawn, never tested.
	 */
	int[] standColumnXs = {-25, -25, -25, -25, -25, -25, -25, 515, 515, 515, 515, 515, 515, 515};
	int[] standColumnYs = {-40, 25, 90, 155, 220, 285, 350, -40, 25, 90, 155, 220, 285, 350};

	/**
	 * Forty-two entries each: twelve x values stepping by 30 from 84 appear at y 84 and again at y
	 * 323, then nine at x 73 and nine at x 423 with y stepping by 25 from 109 to 309.
	 * treeRingXs: The X coordinates of the wall tiles on the first track *
	 */
	int[] treeRingXs = {84, 114, 144, 174, 204, 234, 264, 294, 324, 354, 384, 414, 84, 114, 144, 174, 204, 234, 264, 294, 324, 354, 384, 414, 73, 73, 73, 73, 73, 73, 73, 73, 73, 423, 423, 423, 423, 423, 423, 423, 423, 423};
	/**
	 * treeRingYs: The Y coordinates of the wall tiles on the first track *
	 */
	int[] treeRingYs = {84, 84, 84, 84, 84, 84, 84, 84, 84, 84, 84, 84, 323, 323, 323, 323, 323, 323, 323, 323, 323, 323, 323, 323, 109, 134, 159, 184, 209, 234, 259, 284, 309, 109, 134, 159, 184, 209, 234, 259, 284, 309};

	/**
	 * Thirty-two entries each, with identical values in the working and stage1 groups; x cycles through
	 * two sets of four values, and y steps by 25 from 109 every four entries.
	 * 32 points in 8 rows of four. Each treeYs row is 25 pixels below the previous one (109 up to 284),
	 * and the x values alternate between two column sets about 30 pixels apart.
	 * Paired x and y of 32 treeImage tiles in eight rows 25 apart, from y 109 to 284. Even rows use
	 * x 130, 190, 253 and 313, odd rows use 161, 223, 283 and 343, which gives a staggered grid.
	 * 32 grid points in rows of four, with rows 25 pixels apart. Successive rows alternate between
	 * two sets of X values.
	 */
	int[] treeXs = {130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343};
	int[] treeYs = {109, 109, 109, 109, 134, 134, 134, 134, 159, 159, 159, 159, 184, 184, 184, 184, 209, 209, 209, 209, 234, 234, 234, 234, 259, 259, 259, 259, 284, 284, 284, 284};

	int[] stage1TreeXs = {130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343};
	int[] stage1TreeYs = {109, 109, 109, 109, 134, 134, 134, 134, 159, 159, 159, 159, 184, 184, 184, 184, 209, 209, 209, 209, 234, 234, 234, 234, 259, 259, 259, 259, 284, 284, 284, 284};

	/**
	 * None of these arrays has an initializer, so each is null until assigned, and reading its
	 * length or an element before then throws a NullPointerException.
	 * Each ...X array pairs by index with the ...Y array of the same name and has the same length,
	 * so entry i is the point (stage2TreeXs[i], stage2TreeYs[i]).
	 */
	int[] stage2TreeXs;
	int[] stage2TreeYs;
	int[] stage3TreeXs;
	int[] stage3TreeYs;
	int[] stage4TreeXs;
	int[] stage4TreeYs;
	int[] stage5TreeXs;
	int[] stage5TreeYs;
	/**
	 * 35 points: five rows of seven columns, 50 pixels apart both ways, starting at (64, 78).
	 * grassXs/grassYs place the grass tiles and tyreXs/tyreYs place the tyreStackImage tiles. They
	 * have no initializer here, so they must be assigned before drawTrack runs. Each loop indexes
	 * the second array by the first one's length, so the second must be at least as long.
	 * No initializer, so these stay null until assigned. resetArrays reads the lengths of the
	 * matching stage1 arrays, which must therefore be non-null before it runs.
	 */
	int[] grassXs;
	int[] grassYs;
	int[] tyreXs;
	int[] tyreYs;
	int[] stage1TyreXs;
	int[] stage1TyreYs;
	int[] stage2TyreXs;
	int[] stage2TyreYs;
	int[] stage3TyreXs;
	int[] stage3TyreYs;
	int[] stage4TyreXs;
	int[] stage4TyreYs;
	int[] stage5TyreXs;
	int[] stage5TyreYs;
	int[] stage1GrassXs;
	int[] stage1GrassYs;
	/**
	 * Each offscreen pair holds one point at (5000, 5000), far beyond every other coordinate in
	 * these tables, whose largest value is 511.
	 */
	int[] stage2GrassXs;
	int[] stage2GrassYs;
	int[] stage3GrassXs;
	int[] stage3GrassYs;
	int[] stage4GrassXs;
	int[] stage4GrassYs;
	int[] stage5GrassXs;
	int[] stage5GrassYs;
	/**
	 * Uninitialized counters start at zero and all flags below start at false, since Java gives unassigned
	 * fields their default values.
	 * Zero-based finishing place; the scorecard adds 1 before printing "Ranked".
	 * Number of slots whose lap count has reached lapsPerRace. Each slot adds to it at most once,
	 * guarded by opponent1Finished to opponent5Finished.
	 * Input to updateStageScore: 0 earns 100 points, 5 earns nothing.
	 */
	int completed;
	/**
	 * Help page number in mode 2. Only 0 and 1 draw a page; other values leave just the title,
	 * soft key and background.
	 * Row offset used in mode 2; the up and down keys keep it at 0 or 1, and fire in mode 2 puts it
	 * back to 0.
	 */
	int scrollIndex;
	/**
	 * Start values of the player's x and y screen position; the race moves them from there.
	 * Used as the car's x position on screen: it is the crash image's left edge and the car
	 * sprite's x in the overlap checks. A crash nudges it by 5.
	 * drawTrack passes playerX and playerY as the player's x and y to every collision test,
	 * and these are the values the walls push back.
	 * car position, speed and effect state
	 * Car position in screen coordinates: it is compared directly against world positions plus
	 * offsetX and offsetY, so the scroll offset is never added to it here.
	 */
	int playerX = 75;
	/**
	 * Used as the car's y position on screen, paired with playerX, and nudged by 5 in the same
	 * direction on a crash.
	 */
	int playerY = 25;
	/**
	 * Half the distance a wall pushes the player back. An obstacle hit in drawTrack sets it to 4,
	 * which makes later pushes 8.
	 * Pixels moved per frame, along either the track offsets or the car position.
	 * Also sets how far a wall hit pushes the car back, which is twice this value; it is zeroed
	 * after the hit.
	 */
	int playerSpeed;
	/**
	 * Screen offsets added to the car's track position only when drawing; the waypoint tests use
	 * opponent1X and opponent1Y alone.
	 * Added with opponent2ShiftX/opponent2ShiftY only when drawing, turning the track position into the drawing
	 * position; the turn tests never see them and use opponent2X and opponent2Y alone.
	 * offsetX and offsetY are added to the position, together with opponent4ShiftX and opponent4ShiftY, only
	 * when drawing, so they move the sprite on screen without changing the coordinates the
	 * waypoint thresholds compare against.
	 * Screen offset added to opponent5X and opponent5Y when drawing, so the track coordinates can be drawn at
	 * any place on screen.
	 * Added with opponent3ShiftX to opponent3X when drawing, so the same track coordinates can be drawn at a
	 * shifted place on screen.
	 * offsetX scrolls only while above -390 or at most 0, and offsetY only while above -230 or at
	 * most 30, depending on direction.
	 * Scroll offset added to every world coordinate before drawing or testing. For example, with
	 * offsetX = -100 the first gate of track 1, at world x 444, is tested at screen x 344.
	 */
	int offsetX = -25;
	int offsetY;
	/**
	 * Set to 4 by a crash and to 1 when the laps run out.
	 * Picks the speed change used while playerJumpRamp is 0: 0 brakes by 2, 1 accelerates by 2, 3 eases
	 * down by 1, 4 eases up by 1, and any other value leaves the speed alone.
	 * Set to 4 whenever the car touches a wall tile on track 1; nothing in paintLevel itself clears it.
	 */
	int playerSpeedState;
	/**
	 * gate1Highlight through gate14Highlight hold 0 or 1 and pick the gateMarkerImages entry for each gate in track order;
	 * the gate whose value is 1 is the one nextGate expects next. Except gate1Highlight, they all start at 0.
	 */
	int gate1Highlight = 1;
	int gate2Highlight;
	int gate3Highlight;
	int gate4Highlight;
	int gate5Highlight;
	int gate6Highlight;
	int gate7Highlight;
	int gate8Highlight;
	int gate9Highlight;
	int gate10Highlight;
	int gate11Highlight;
	int gate12Highlight;
	int gate13Highlight;
	int gate14Highlight;
	/**
	 * index of the gate the car has to pass next *
	 */
	int nextGate;
	/**
	 * When this reaches 0 during a running frame, the race ends and the result screen is chosen by
	 * stageScore.
	 * Lowered by one each time the last gate is reached in order; at zero, paint ends the race
	 * immediately.
	 * Laps left to run and laps per race, shown bottom-right by drawHud. lapsLeft also gates the full stage score:
	 * it must be 0 for position, time and damage to count.
	 */
	int lapsLeft = 5;
	int lapsPerRace = 5;
	/**
	 * Lap counts for the five slots in order, compared with lapsPerRace.
	 */
	int opponent1Laps;
	int opponent2Laps;
	int opponent3Laps;
	int opponent4Laps;
	int opponent5Laps;
	/**
	 * 0/1 armed state for each slot, in the order opponent1CheckpointPassed, opponent2CheckpointPassed, opponent3CheckpointPassed, opponent4CheckpointPassed,
	 * opponent5CheckpointPassed.
	 */
	int opponent1CheckpointPassed;
	int opponent2CheckpointPassed;
	int opponent3CheckpointPassed;
	int opponent4CheckpointPassed;
	int opponent5CheckpointPassed;
	/**
	 * Each opponent's drawn position is its base coordinate plus the shared offsetX/offsetY plus
	 * its own ShiftX/ShiftY. The same sum is passed to the overlap checks.
	 * Turn tests read these before the car moves in the same call, so the car can pass a threshold
	 * by up to speed minus one pixels before it turns.
	 * Base x and y of each slot, paired as opponent1X/opponent1Y through opponent5X/opponent5Y, in slot order.
	 * Each opponent has its own group of fields: position, speed, heading, shift, waypoint, checkpoint,
	 * speed state, laps and flags. resetState sets every group to its start values.
	 */
	int opponent1X = 55;
	int opponent1Y = 40;
	/**
	 * Track position in the same units as every turn threshold; moveAndDrawOpponent2 changes it only by the
	 * movement step and the snap of y to 55.
	 */
	int opponent2X = 35;
	int opponent2Y = 55;
	/**
	 * Track position in pixels, before offsetX and opponent3ShiftX are added for drawing; the route
	 * thresholds compare against this value alone.
	 * Opponent base position; the opponent is drawn and tested at this plus offsetX and
	 * opponent3ShiftX, and likewise for Y.
	 */
	int opponent3X = 135;
	int opponent3Y = 25;
	/**
	 * opponent4X and opponent4Y are the sprite's top-left corner in track coordinates; the tracks keep them
	 * roughly within 14..457 across and 40..365 down.
	 */
	int opponent4X = 115;
	int opponent4Y = 40;
	/**
	 * Track coordinates of the car's top-left corner, the only values the turn thresholds compare
	 * against; the offset and shift fields are added at draw time only and never change where
	 * turns happen.
	 */
	int opponent5X = 95;
	int opponent5Y = 55;
	/**
	 * Frame indexes into the opponent image arrays. Opponents 1, 3 and 4 index blueCarFrames; opponents 2
	 * and 5 index yellowCarFrames.
	 * Directions as the movement step applies them: 0 up, 1 up-right, 2 right, 3 down-right, 4
	 * down, 5 down-left, 6 left, 7 up-left.
	 */
	int opponent1Heading = 2;
	/**
	 * Heading 0 to 7, clockwise from up as labelled in the movement switch, and also the frame
	 * index into the sprite arrays.
	 */
	int opponent2Heading = 2;
	/**
	 * Heading from 0 to 7, clockwise from straight up: 0 up, 2 right, 4 down, 6 left, with odd
	 * values for the diagonals between them. It also indexes the sprite arrays, so it must stay
	 * within 0 to 7.
	 */
	int opponent3Heading = 2;
	/**
	 * Heading 0 to 7, which also indexes the sprite arrays; steering uses odd values only as a
	 * one-step signal that a waypoint was reached.
	 */
	int opponent4Heading = 2;
	/**
	 * Heading 0 to 7, also used directly as the sprite index. Every turn in the route tables ends
	 * on an even value (0, 2, 4 or 6), so once a turn has been taken the car only moves straight.
	 */
	int opponent5Heading = 2;
	/**
	 * Pixels moved per call along a straight direction; diagonal directions move speed/2 on each
	 * axis instead.
	 */
	int opponent1Speed;
	/**
	 * Step per call on a straight heading; on a diagonal each axis moves half of it, rounded down.
	 */
	int opponent2Speed;
	/**
	 * Pixels moved per call along a straight heading; diagonals move half of it on each axis.
	 */
	int opponent3Speed;
	/**
	 * Pixels moved per call along the heading; diagonals use speed / 2 on each axis.
	 */
	int opponent4Speed;
	/**
	 * Pixels moved per frame on a straight heading; diagonal headings move speed / 2 on each axis,
	 * rounded down.
	 */
	int opponent5Speed;
	/**
	 * Together with opponent1ShiftY, a second drawing offset added on top of offsetX and offsetY; it never
	 * affects steering.
	 * Added to each slot's base: opponent1ShiftX to opponent5ShiftX add to x, and opponent1ShiftY to opponent5ShiftY add
	 * to y, in slot order.
	 */
	int opponent1ShiftX = 25;
	int opponent2ShiftX = 25;
	/**
	 * Added only to drawn coordinates, never to opponent3X, so a shake moves the picture without
	 * moving the car on the track.
	 */
	int opponent3ShiftX = 25;
	/**
	 * Extra screen shift added on top of offsetX and offsetY at draw time only.
	 */
	int opponent4ShiftX = 25;
	/**
	 * Extra screen displacement added to the draw position only, on top of offsetX and offsetY.
	 */
	int opponent5ShiftX = 25;
	int opponent1ShiftY = 0;
	int opponent2ShiftY = 0;
	int opponent3ShiftY = 0;
	int opponent4ShiftY = 0;
	int opponent5ShiftY = 0;
	/**
	 * Valid ranges are 0-3, 0-11, 0-17, 0-19 and 0-23 for stage 1 to 5. A value past the end
	 * matches no case, and the car never turns again.
	 */
	int opponent1Waypoint;
	/**
	 * Index of the next turn on the current route; each route wraps to 0 after its last turn, so
	 * routes 1 to 5 use 4, 12, 18, 20 and 24 indices.
	 */
	int opponent2Waypoint;
	/**
	 * Index of the next corner on the current route; the last corner of every route sets it back
	 * to 0.
	 */
	int opponent3Waypoint;
	/**
	 * Index of the next turn in the current track's table; it must be valid for the current
	 * stage, since a value with no case in that track's switch hits default and the car never
	 * turns again.
	 */
	int opponent4Waypoint;
	/**
	 * Index of the next turn in the current stage's route. Stage 1 uses 0 to 3, stage 2 uses 0 to
	 * 11, stage 3 uses 0 to 17, stage 4 uses 0 to 19 and stage 5 uses 0 to 23, and the last entry
	 * of each wraps back to 0. A value outside the stage's range matches no case, so no further
	 * turns are taken.
	 */
	int opponent5Waypoint;
	/**
	 * Values 0, 1 and 3 are handled in moveAndDrawOpponent1; any other value leaves speed as it was. State 1 is
	 * the only value whose case changes it, switching it to 3.
	 * Speed states, set to 0 by resetState.
	 */
	int opponent1SpeedState;
	/**
	 * Speed phase: 0 holds the car still, 1 accelerates and then hands over to 3, 3 cruises; any
	 * other value leaves opponent2Speed at whatever it last was.
	 */
	int opponent2SpeedState;
	/**
	 * Speed mode read when no effect is running: 0 holds the car still, 1 accelerates, 3
	 * cruises; any other value leaves speed as it is.
	 */
	int opponent3SpeedState;
	/**
	 * Speed mode: 0 stopped, 1 accelerating, 3 cruising with jitter; any other value leaves speed
	 * as it is.
	 */
	int opponent4SpeedState;
	/**
	 * Speed mode: 0 holds the car still, 1 accelerates by 2 per frame and 3 cruises with jitter.
	 * Any other value leaves speed as it was.
	 */
	int opponent5SpeedState;
	/**
	 * The steering keys change playerHeading only while this is 0.
	 * drawTrack tests the obstacle sets only while this is 0.
	 * 0 means normal driving, 1 plays the ramp-1 jump and 2 plays the ramp-2 jump; both effects
	 * reset it to 0 when they finish.
	 * Set to 1 when the player's car overlaps the first ramp and to 2 when it overlaps the
	 * second ramp. That test runs last, so overlapping both gives 2. It keeps its
	 * last value when neither overlaps.
	 */
	int playerJumpRamp;
	/**
	 * Effect selector: 0 means normal driving, 1 plays the sideways ramp-1 jump, 2 plays the
	 * downward ramp-2 jump. Each effect clears this back to 0 on its last frame.
	 * Works like playerJumpRamp for the opponent car: 1 at the first ramp, 2 at the second ramp,
	 * unchanged otherwise.
	 */
	int opponent3JumpRamp;
	/**
	 * Frame within the current effect, stepping 0 to 5 and then back to 0.
	 */
	int playerJumpFrame;
	/**
	 * Step of the six-frame effect animation, from 0 to 5. It also chooses between the heading
	 * sprite (0) and sprites 8 and 9 (1 and 2).
	 */
	int opponent3JumpFrame;
	int animIndex;
	int animFrame;
	int countdownStep;
	/**
	 * If hitTopBottomWall, hitSideWall or hitTreeOrBarrier is set, the heading movement is skipped, but speed changes,
	 * effects and drawing still run.
	 */
	boolean hitTopBottomWall;
	boolean hitSideWall;
	/**
	 * Latest tree-tile or barrier overlap result; while it is true, moveAndDrawPlayer skips the heading movement.
	 */
	boolean hitTreeOrBarrier;
	boolean opponent1AtCheckpoint;
	boolean opponent2AtCheckpoint;
	boolean opponent3AtCheckpoint;
	boolean opponent4AtCheckpoint;
	boolean opponent5AtCheckpoint;
	boolean opponent1AtStartLine;
	boolean opponent2AtStartLine;
	boolean opponent3AtStartLine;
	boolean opponent4AtStartLine;
	boolean opponent5AtStartLine;
	/**
	 * gate1Touched through gate14Touched each hold one gate's overlap result for the current test and are set
	 * back to false once handled.
	 */
	boolean gate1Touched;
	boolean gate2Touched;
	boolean gate3Touched;
	boolean gate4Touched;
	boolean gate5Touched;
	boolean gate6Touched;
	boolean gate7Touched;
	boolean gate8Touched;
	boolean gate9Touched;
	boolean gate10Touched;
	boolean gate11Touched;
	boolean gate12Touched;
	boolean gate13Touched;
	boolean gate14Touched;
	/**
	 * Latches that keep each slot from adding to completed more than once.
	 */
	boolean opponent1Finished;
	boolean opponent2Finished;
	boolean opponent3Finished;
	boolean opponent4Finished;
	boolean opponent5Finished;
	/**
	 * Results of this frame's overlap checks. After a crash they are all reset to false, and the
	 * next running frame recomputes them anyway.
	 */
	boolean hitOpponent1;
	boolean hitOpponent2;
	boolean hitOpponent3;
	boolean hitOpponent4;
	boolean hitOpponent5;
	/**
	 * Overlap results for both cars against the first and second ramps, recomputed on every
	 * paintLevel call for stages 1 to 5.
	 */
	boolean playerOnRamp1;
	boolean opponent3OnRamp1;
	boolean playerOnRamp2;
	boolean opponent3OnRamp2;
	boolean raceFlag42;

    /*
     * Holds the images, coordinate tables and tuning values for a full-screen racing canvas, together
     * with two rectangle-overlap tests used for collisions. The constructor fills every table and
     * loads every picture from the JAR's root folder in one pass, then copies the screen width and height
     * from the owning midlet. load and unload form a pair around the menuImagesReleased flag, so the
     * menu's releaseImages runs only once until unload clears the flag again. The two static overlap
     * methods read only image sizes and do not touch any instance state.
     * The Nokia FullCanvas base class gives a drawing area with no command bar, so every image and
     * coordinate here is placed on the whole screen.
     */


    /**
     * Builds all coordinate tables first, then loads the images, and only after that stores the
     * midlet. Images that fail to load are never retried.
     */
    public RacingCanvas(Racing_N60 midlet) {
        // stage2TreeXs/Ys place 23 points in five rows: three rows of five at y 72, 210 and 330, and two
        // rows of four at y 140 and 271.
        stage2TreeXs = new int[]{118, 180, 245, 304, 370, 118, 180, 245, 304, 370, 118, 180, 245, 304, 370, 215, 278, 348, 425, 215, 278, 348, 425};
        stage2TreeYs = new int[]{72, 72, 72, 72, 72, 210, 210, 210, 210, 210, 330, 330, 330, 330, 330, 140, 140, 140, 140, 271, 271, 271, 271};
        stage3TreeXs = new int[]{118, 172, 298, 370, 232, 232, 63, 63, 63, 133, 133, 205, 290, 155, 225, 300, 370};
        stage3TreeYs = new int[]{72, 72, 72, 72, 120, 170, 135, 200, 270, 170, 230, 275, 275, 330, 330, 330, 330};
        stage4TreeXs = new int[]{144, 298, 360, 61, 61, 61, 197, 262, 396, 450, 144, 298, 376};
        stage4TreeYs = new int[]{72, 72, 72, 129, 192, 252, 216, 216, 216, 216, 329, 329, 329};
        stage5TreeXs = new int[]{144, 360, 280, 360, 144, 216, 62, 62, 62, 62};
        stage5TreeYs = new int[]{72, 72, 190, 259, 330, 330, 108, 150, 242, 288};
        // stage1GrassXs and stage1GrassYs below hold the same 35 values as this pair, but they are separate
        // arrays, so writing into one table leaves the other unchanged.
        grassXs = new int[]{64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364};
        grassYs = new int[]{78, 78, 78, 78, 78, 78, 78, 128, 128, 128, 128, 128, 128, 128, 178, 178, 178, 178, 178, 178, 178, 228, 228, 228, 228, 228, 228, 228, 278, 278, 278, 278, 278, 278, 278};
        // tyreXs and stage1TyreXs hold equal values in separate arrays. Values such as -13 and 511 lie
        // outside the 0 to 500 range that most of the other points use.
        tyreXs = new int[]{65, 431, 65, 431, -13, -13, 511, 511};
        tyreYs = new int[]{72, 72, 332, 332, 396, -3, -3, 396};
        stage1TyreXs = new int[]{65, 431, 65, 431, -13, -13, 511, 511};
        stage1TyreYs = new int[]{72, 72, 332, 332, 396, -3, -3, 396};
        stage2TyreXs = new int[]{65, 431, 153, 498, 65, 433, 153, 498, 65, 433, -13, -13, 511, 511};
        stage2TyreYs = new int[]{72, 72, 140, 140, 210, 210, 271, 271, 330, 330, 396, -3, -3, 396};
        stage3TyreXs = new int[]{65, 431, 230, 65, 438, -13, -13, 511, 511, 498, 359, 235, 352, 138, 352};
        stage3TyreYs = new int[]{72, 72, 72, 332, 332, 396, -3, -3, 396, 216, 216, 216, 144, 276, 276};
        stage4TyreXs = new int[]{65, 431, 222, 65, 438, 222, -13, -13, 511, 511, 131, 340, 498};
        stage4TyreYs = new int[]{72, 72, 72, 332, 332, 332, 396, -3, -3, 396, 216, 216, 216};
        stage5TyreXs = new int[]{65, 431, 285, 65, 282, -13, -13, 511, 511, 207, 355, 498, 199, 199, 290, 431, 355};
        stage5TyreYs = new int[]{72, 72, 72, 332, 332, 396, -3, -3, 396, 190, 190, 190, 137, 260, 260, 260, 396};
        stage1GrassXs = new int[]{64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364, 64, 114, 164, 214, 264, 314, 364};
        stage1GrassYs = new int[]{78, 78, 78, 78, 78, 78, 78, 128, 128, 128, 128, 128, 128, 128, 178, 178, 178, 178, 178, 178, 178, 228, 228, 228, 228, 228, 228, 228, 278, 278, 278, 278, 278, 278, 278};
        // A table of length one, so any loop over it visits a single point at (5000, 5000).
        stage2GrassXs = new int[]{5000};
        stage2GrassYs = new int[]{5000};
        stage3GrassXs = new int[]{5000};
        stage3GrassYs = new int[]{5000};
        stage4GrassXs = new int[]{5000};
        stage4GrassYs = new int[]{5000};
        stage5GrassXs = new int[]{5000};
        stage5GrassYs = new int[]{5000};

        // All images share one try block, so the first resource that fails to load skips every
        // load after it. Those fields stay null and the arrays keep null entries past the failure
        // point.
        try {
            countdownReadyImage = Image.createImage("/g1.png");
            countdownGoImage = Image.createImage("/g2.png");
            tyreStackImage = Image.createImage("/tyre.png");
            leftRightWallImage = Image.createImage("/th.png");
            topBottomWallImage = Image.createImage("/tv.png");
            leftBarrierImage = Image.createImage("/sidel.png");
            rightBarrierImage = Image.createImage("/sider.png");
            topBarrierImage = Image.createImage("/sideu.png");
            bottomBarrierImage = Image.createImage("/sided.png");
            grass = Image.createImage("/grass.png");
            jumpRamp1Image = Image.createImage("/jp1.png");
            jumpRamp2Image = Image.createImage("/jp2.png");
            timeLabelImage = Image.createImage("/time.png");
            damageLabelImage = Image.createImage("/damage.png");
            jumpRamp1ApproachImage = Image.createImage("/jpt1.png");
            jumpRamp2ApproachImage = Image.createImage("/jpt2.png");
            jumpShadow1Image = Image.createImage("/sh1.png");
            jumpShadow2Image = Image.createImage("/sh2.png");
            crashImage = Image.createImage("/fr.png");
            treeImage = Image.createImage("/tree.png");
            topBottomStandImage = Image.createImage("/ssv.png");
            leftRightStandImage = Image.createImage("/ssh.png");
            trackArrowRightImage = Image.createImage("/sarr.png");
            trackArrowLeftImage = Image.createImage("/sarl.png");
            trackArrowUpImage = Image.createImage("/saru.png");
            trackArrowDownImage = Image.createImage("/sard.png");
            arcDownLeft = Image.createImage("/arcdl.png");
            arcUpRight = Image.createImage("/arcur.png");
            arcLeftUp = Image.createImage("/arclu.png");
            arcRightDown = Image.createImage("/arcrd.png");
            arcDownRight = Image.createImage("/arcdr.png");
            arcLeftDown = Image.createImage("/arcld.png");
            arcUpLeft = Image.createImage("/arcul.png");
            arcRightUp = Image.createImage("/arcru.png");
            startFinishLineImage = Image.createImage("/start.png");

            // Each array is created just before its entries are filled. If a load inside the block
            // fails, the array exists but holds only the entries loaded before the failure.
            smokeFrames = new Image[2];
            smokeFrames[0] = Image.createImage("/sm1.png");
            smokeFrames[1] = Image.createImage("/sm2.png");

            redCarFrames = new Image[10];
            redCarFrames[0] = Image.createImage("/car0.png");
            redCarFrames[1] = Image.createImage("/car1.png");
            redCarFrames[2] = Image.createImage("/car2.png");
            redCarFrames[3] = Image.createImage("/car3.png");
            redCarFrames[4] = Image.createImage("/car4.png");
            redCarFrames[5] = Image.createImage("/car5.png");
            redCarFrames[6] = Image.createImage("/car6.png");
            redCarFrames[7] = Image.createImage("/car7.png");
            redCarFrames[8] = Image.createImage("/car66.png");
            redCarFrames[9] = Image.createImage("/car00.png");

            blueCarFrames = new Image[10];
            blueCarFrames[0] = Image.createImage("/npc10.png");
            blueCarFrames[1] = Image.createImage("/npc11.png");
            blueCarFrames[2] = Image.createImage("/npc12.png");
            blueCarFrames[3] = Image.createImage("/npc13.png");
            blueCarFrames[4] = Image.createImage("/npc14.png");
            blueCarFrames[5] = Image.createImage("/npc15.png");
            blueCarFrames[6] = Image.createImage("/npc16.png");
            blueCarFrames[7] = Image.createImage("/npc17.png");
            blueCarFrames[8] = Image.createImage("/npc166.png");
            blueCarFrames[9] = Image.createImage("/npc100.png");

            yellowCarFrames = new Image[10];
            yellowCarFrames[0] = Image.createImage("/npc20.png");
            yellowCarFrames[1] = Image.createImage("/npc21.png");
            yellowCarFrames[2] = Image.createImage("/npc22.png");
            yellowCarFrames[3] = Image.createImage("/npc23.png");
            yellowCarFrames[4] = Image.createImage("/npc24.png");
            yellowCarFrames[5] = Image.createImage("/npc25.png");
            yellowCarFrames[6] = Image.createImage("/npc26.png");
            yellowCarFrames[7] = Image.createImage("/npc27.png");
            yellowCarFrames[8] = Image.createImage("/npc266.png");
            yellowCarFrames[9] = Image.createImage("/npc200.png");

            gateMarkerImages = new Image[2];
            gateMarkerImages[0] = Image.createImage("/rb.png");
            gateMarkerImages[1] = Image.createImage("/gb.png");

            lapDigitImages = new Image[6];
            lapDigitImages[0] = Image.createImage("/0.png");
            lapDigitImages[1] = Image.createImage("/1.png");
            lapDigitImages[2] = Image.createImage("/2.png");
            lapDigitImages[3] = Image.createImage("/3.png");
            lapDigitImages[4] = Image.createImage("/4.png");
            lapDigitImages[5] = Image.createImage("/5.png");

            dashImage = Image.createImage("/dash.png");

            timeDigitImages = new Image[10];
            timeDigitImages[0] = Image.createImage("/r0.png");
            timeDigitImages[1] = Image.createImage("/r1.png");
            timeDigitImages[2] = Image.createImage("/r2.png");
            timeDigitImages[3] = Image.createImage("/r3.png");
            timeDigitImages[4] = Image.createImage("/r4.png");
            timeDigitImages[5] = Image.createImage("/r5.png");
            timeDigitImages[6] = Image.createImage("/r6.png");
            timeDigitImages[7] = Image.createImage("/r7.png");
            timeDigitImages[8] = Image.createImage("/r8.png");
            timeDigitImages[9] = Image.createImage("/r9.png");
        } catch (Exception e) {
            // The failure is only printed to the console and the constructor carries on, so
            // callers must cope with images that are null.
            System.out.println("Error in image loading" + e);
        }

        // Runs after the try block, so the midlet reference and the copied values are set even
        // when image loading failed.
        this.midlet = midlet;
        // Copies the ints once. Later changes to the midlet's width or height do not reach
        // this canvas unless they are copied again.
        screenWidth = midlet.width;
        screenHeight = midlet.height;
    }

    /**
     * Asks gameScreen.releaseImages to run and marks the canvas as loaded. A second call before unload
     * skips it, so its work happens at most once per load and unload cycle.
     */
    public final void load() {
        if (!menuImagesReleased) {
            midlet.gameScreen.releaseImages();
            menuImagesReleased = true;
        }
    }

    /**
     * Requests a garbage collection and clears menuImagesReleased, so the next load call runs releaseImages
     * again. It does nothing if load has not run since the last unload.
     */
    public final void unload() {
        if (menuImagesReleased) {
            try {
                // Only a request to the VM: it may collect nothing, and images still held by this
                // canvas's fields stay reachable whatever it does.
                System.gc();
                menuImagesReleased = false;
            } catch (Exception e) {
                System.out.println("Error in image loading" + e);
            }
        }
    }

    // Tests whether the image placed at (x, y) overlaps the 55x55 box at (boxX, boxY).
    private static boolean overlapsBox(Image image, int x, int y, int boxX, int boxY) {
        // The target is always a 55 by 55 square, whatever its image. Only the sprite's real size
        // comes from the image passed in.
        final byte boxW = 55;
        final byte boxH = 55;

        // Each edge of the sprite is found as an offset from (x, y): its right edge is x + width
        // and its bottom edge is y + height.
        int width = image.getWidth();
        int height = image.getHeight();

        // Each clause pairs one horizontal case with one vertical case. The horizontal cases are:
        // the sprite crosses the box's left edge, lies inside it, crosses its right edge, or spans
        // both edges, and the vertical cases are the same for top and bottom. All but one clause
        // use <= or >=, so edges that only touch still count. Example: a 20 by 20 sprite at (30,
        // 30) against a box at (40, 40) has its right and bottom edges at 50, which lie between 40
        // and 95, so the first clause is true.
        if ((x <= boxX && x + width >= boxX && x + width <= boxX + boxW && y <= boxY && y + height >= boxY && y + height <= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + width <= boxX + boxW && y <= boxY && y + height >= boxY && y + height <= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + width >= boxX + boxW && y <= boxY && y + height >= boxY && y + height <= boxY + boxH) ||
            (x <= boxX && x + width >= boxX && x + width <= boxX + boxW && y >= boxY && y <= boxY + boxH && y + height >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + width <= boxX + boxW && y >= boxY && y <= boxY + boxH && y + height >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + width >= boxX + boxW && y >= boxY && y <= boxY + boxH && y + height >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + width >= boxX + boxW && y >= boxY && y <= boxY + boxH && y + height <= boxY + boxH) ||
            (x <= boxX && x + width >= boxX && x + width <= boxX + boxW && y >= boxY && y <= boxY + boxH && y + height <= boxY + boxH) ||
            (x > boxX && x < boxX + boxW && x + width < boxX + boxW && y >= boxY && y <= boxY + boxH && y + height <= boxY + boxH) ||
            (x <= boxX && x + width >= boxX && x + width >= boxX + boxW && y <= boxY && y + height >= boxY && y + height >= boxY + boxH) ||
            (x <= boxX && x + width >= boxX && x + width <= boxX + boxW && y <= boxY && y + height >= boxY && y + height >= boxY + boxH) ||
            (x <= boxX && x + width >= boxX && x + width >= boxX + boxW && y <= boxY && y + height >= boxY && y + height <= boxY + boxH) ||
            (x <= boxX && x + width >= boxX && x + width >= boxX + boxW && y >= boxY && y <= boxY + boxH && y + height <= boxY + boxH) ||
            (x <= boxX && x + width >= boxX && x + width >= boxX + boxW && y >= boxY && y <= boxY + boxH && y + height >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + width <= boxX + boxW && y <= boxY && y + height >= boxY && y + height >= boxY + boxH)) {
            return true;
        }

        // This is the one pairing that the clauses above do not test: the sprite starts inside the
        // box horizontally and crosses its right edge, while spanning it top to bottom. For a
        // sprite at (100, 0), x is greater than 95, and no clause holds: each needs either x <= 40
        // or x <= 95. The result is false.
        return (x >= boxX && x <= boxX + boxW && x + width >= boxX + boxW && y <= boxY && y + height >= boxY && y + height >= boxY + boxH);
    }

    // Tests whether the sprite placed at (x, y) overlaps the box image placed at (boxX, boxY).
    private static boolean overlapsImages(Image sprite, Image box, int x, int y, int boxX, int boxY) {
        // Runs the same clause-by-clause test as overlapsBox, but the box size comes from the
        // second image instead of the fixed 55 by 55 square. The sprite and box images must both
        // be non-null.
        // Width and height of both images are read once here, so each clause below compares only
        // plain ints.
        int spriteW = sprite.getWidth();
        int spriteH = sprite.getHeight();
        int boxW = box.getWidth();
        int boxH = box.getHeight();

        // Touching edges count as overlap, as in overlapsBox. Example: a 10 by 10 sprite at (0, 0)
        // against a 30 by 30 box at (10, 10) has its right edge at 10 and bottom edge at 10, equal
        // to boxX and boxY, so the first clause is true.
        if ((x <= boxX && x + spriteW >= boxX && x + spriteW <= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH <= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + spriteW <= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH <= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + spriteW >= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH <= boxY + boxH) ||
            (x <= boxX && x + spriteW >= boxX && x + spriteW <= boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + spriteW <= boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + spriteW >= boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + spriteW >= boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH <= boxY + boxH) ||
            (x <= boxX && x + spriteW >= boxX && x + spriteW <= boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH <= boxY + boxH) ||
            (x > boxX && x < boxX + boxW && x + spriteW < boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH <= boxY + boxH) ||
            (x <= boxX && x + spriteW >= boxX && x + spriteW >= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH >= boxY + boxH) ||
            (x <= boxX && x + spriteW >= boxX && x + spriteW <= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH >= boxY + boxH) ||
            (x <= boxX && x + spriteW >= boxX && x + spriteW >= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH <= boxY + boxH) ||
            (x <= boxX && x + spriteW >= boxX && x + spriteW >= boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH <= boxY + boxH) ||
            (x <= boxX && x + spriteW >= boxX && x + spriteW >= boxX + boxW && y >= boxY && y <= boxY + boxH && y + spriteH >= boxY + boxH) ||
            (x >= boxX && x <= boxX + boxW && x + spriteW <= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH >= boxY + boxH)) {
            return true;
        }

        // Covers the sprite that starts inside horizontally, runs past the box's right edge and
        // spans its full height. It gives the same result as the last line of overlapsBox whenever
        // the box image is 55 by 55.
        return (x >= boxX && x <= boxX + boxW && x + spriteW >= boxX + boxW && y <= boxY && y + spriteH >= boxY && y + spriteH >= boxY + boxH);
    }
    /*
     * Draws every screen of a race on a full-screen canvas, picking what to show from two state
     * fields. mode chooses the race itself (0), a scorecard (1) or a two-page help screen (2). In the
     * race, racePhase moves from the start phase (-1) to running (0), then to one of three end screens
     * (101, 102, 103), with two further scorecard layouts at 99 and 100. Each paint of the running
     * race advances the timer, checks the car against five obstacles and applies crash damage. It can
     * also switch racePhase to an end screen, so painting itself drives the game's state. The paused
     * flag overrides all of this with a single banner.
     * Reads the shared fonts, screen size, audio player and menu images from midlet. Those must be set
     * up before the first paint.
     */


    // Tests whether a 10x10 box at (x, y) touches the image placed at (imageX, imageY).
    private static boolean collides(Image image, int x, int y, int imageX, int imageY) {
        // The image size gives the far edges imageX + width and imageY + height that every case below
        // compares against.
        int width = image.getWidth();
        int height = image.getHeight();
        // The chain of conditionals tries fixed edge arrangements of the box against the image and
        // returns true at the first that holds; the last case's own result is returned. For
        // example, with a 20x20 image at (0,0), a box at (5,5) lies fully inside and matches the
        // case that needs x > imageX and x + 10 < imageX + width. A box at (-5,-5) straddles the top-left
        // corner and matches the first case.
        return x <= imageX && x + 10 >= imageX && x + 10 <= imageX + width && y <= imageY && y + 10 >= imageY
                        && y + 10 <= imageY + height ? true
                : x >= imageX && x <= imageX + width && x + 10 <= imageX + width && y <= imageY && y + 10 >= imageY
                        && y + 10 <= imageY + height ? true
                : x >= imageX && x <= imageX + width && x + 10 >= imageX + width && y <= imageY && y + 10 >= imageY
                        && y + 10 <= imageY + height ? true
                : x <= imageX && x + 10 >= imageX && x + 10 <= imageX + width && y >= imageY && y <= imageY + height
                        && y + 10 >= imageY + height ? true
                : x >= imageX && x <= imageX + width && x + 10 <= imageX + width && y >= imageY && y <= imageY + height
                        && y + 10 >= imageY + height ? true
                : x >= imageX && x <= imageX + width && x + 10 >= imageX + width && y >= imageY && y <= imageY + height
                        && y + 10 >= imageY + height ? true
                : x >= imageX && x <= imageX + width && x + 10 >= imageX + width && y >= imageY && y <= imageY + height
                        && y + 10 <= imageY + height ? true
                : x <= imageX && x + 10 >= imageX && x + 10 <= imageX + width && y >= imageY && y <= imageY + height
                        && y + 10 <= imageY + height ? true
                : x > imageX && x < imageX + width && x + 10 < imageX + width && y >= imageY && y <= imageY + height
                        && y + 10 <= imageY + height ? true
                : x <= imageX && x + 10 >= imageX && x + 10 >= imageX + width && y <= imageY && y + 10 >= imageY && y + 10 >= imageY + height
                ? true
                : x <= imageX && x + 10 >= imageX && x + 10 <= imageX + width && y <= imageY && y + 10 >= imageY && y + 10 >= imageY + height
                ? true
                : x <= imageX && x + 10 >= imageX && x + 10 >= imageX + width && y <= imageY && y + 10 >= imageY && y + 10 <= imageY + height
                ? true
                : x <= imageX && x + 10 >= imageX && x + 10 <= imageX + width && y <= imageY && y + 10 >= imageY && y + 10 >= imageY + height
                ? true
                : x >= imageX && x <= imageX + width && x + 10 >= imageX + width && y <= imageY && y + 10 >= imageY
                        && y + 10 >= imageY + height;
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
            Image img;
            int x;
            int y;
            int anchor;
            // Each branch either draws completely and returns, or sets img, x, y and anchor
            // and breaks. Breaking leads to one shared drawImage at the end.
            switch (this.mode) {
                case 0: {
                    // Music is started in both the start and running phases. Any exception from
                    // the player is swallowed so painting continues. Result screens stop the
                    // player instead.
                    if ((this.racePhase == -1 || this.racePhase == 0) && this.midlet.soundOff == 0) {
                        try {
                            this.midlet.music.start();
                        } catch (Exception ex) {
                        }
                    }

                    switch (this.racePhase) {
                        case -1: {
                            // The start phase draws the same layers as the running phase, plus
                            // drawCountdown. It does not advance frameTick or time and does not test
                            // for collisions.
                            this.splitTimeLeftDigits();
                            this.drawTrack(graphics);
                            this.moveAndDrawPlayer(graphics);
                            this.moveAndDrawOpponent1(graphics);
                            this.moveAndDrawOpponent2(graphics);
                            this.moveAndDrawOpponent3(graphics);
                            this.moveAndDrawOpponent4(graphics);
                            this.moveAndDrawOpponent5(graphics);
                            this.drawDamageSmoke(graphics);
                            this.countOpponentLaps(graphics);
                            this.drawCountdown(graphics);
                            this.drawHud(graphics);
                            graphics.setColor(255, 0, 0);
                            graphics.setFont(this.midlet.bodyFont);
                            return;
                        }
                        case 0: {
                            // Because this is done per paint, the race pace follows how often
                            // paint is called.
                            ++this.frameTick;
                            // Every even frameTick lowers timeLeft by one, floored at 0, and refreshes
                            // the digit split. With frameTick going 1, 2, 3, 4, timeLeft drops on the
                            // 2nd and 4th frames.
                            if (this.frameTick % 2 == 0) {
                                if (this.timeLeft > 0) {
                                    --this.timeLeft;
                                }
                                this.splitTimeLeftDigits();
                            }
                            this.drawTrack(graphics);
                            this.moveAndDrawPlayer(graphics);
                            this.moveAndDrawOpponent1(graphics);
                            this.moveAndDrawOpponent2(graphics);
                            this.moveAndDrawOpponent3(graphics);
                            this.moveAndDrawOpponent4(graphics);
                            this.moveAndDrawOpponent5(graphics);
                            this.drawDamageSmoke(graphics);
                            this.countOpponentLaps(graphics);
                            this.drawHud(graphics);
                            graphics.setColor(255, 0, 0);
                            graphics.setFont(this.midlet.bodyFont);
                            // Each check compares the car frame at (playerX, playerY) with
                            // one obstacle's current image at its summed position. All five checks
                            // run, so more than one flag can be set in a frame.
                            this.hitOpponent1 = overlapsImages(this.redCarFrames[this.playerHeading], this.blueCarFrames[this.opponent1Heading],
                                    this.playerX, this.playerY,
                                    this.opponent1X + this.offsetX + this.opponent1ShiftX,
                                    this.opponent1Y + this.offsetY + this.opponent1ShiftY);
                            this.hitOpponent2 = overlapsImages(this.redCarFrames[this.playerHeading], this.yellowCarFrames[this.opponent2Heading],
                                    this.playerX, this.playerY,
                                    this.opponent2X + this.offsetX + this.opponent2ShiftX,
                                    this.opponent2Y + this.offsetY + this.opponent2ShiftY);
                            this.hitOpponent3 = overlapsImages(this.redCarFrames[this.playerHeading], this.blueCarFrames[this.opponent3Heading],
                                    this.playerX, this.playerY,
                                    this.opponent3X + this.offsetX + this.opponent3ShiftX,
                                    this.opponent3Y + this.offsetY + this.opponent3ShiftY);
                            this.hitOpponent4 = overlapsImages(this.redCarFrames[this.playerHeading], this.blueCarFrames[this.opponent4Heading],
                                    this.playerX, this.playerY,
                                    this.opponent4X + this.offsetX + this.opponent4ShiftX,
                                    this.opponent4Y + this.offsetY + this.opponent4ShiftY);
                            this.hitOpponent5 = overlapsImages(this.redCarFrames[this.playerHeading], this.yellowCarFrames[this.opponent5Heading],
                                    this.playerX, this.playerY,
                                    this.opponent5X + this.offsetX + this.opponent5ShiftX,
                                    this.opponent5Y + this.offsetY + this.opponent5ShiftY);
                            // Any single hit counts as one crash: the crash image is drawn once
                            // and damage rises by 4, however many obstacles were touched.
                            if (this.hitOpponent1 || this.hitOpponent2 || this.hitOpponent3 || this.hitOpponent4 || this.hitOpponent5) {
                                // Anchor 20 is TOP plus LEFT, so the crash image's top-left corner
                                // sits at the car's position.
                                graphics.drawImage(this.crashImage, this.playerX, this.playerY, 20);
                                // The car is pushed down-right by 5 while both coordinates are
                                // under their limits (playerX below 140, playerY below 170),
                                // otherwise up-left by 5. For example, (100, 160) becomes (105,
                                // 165), while (140, 160) becomes (135, 155).
                                if (this.playerX < 140 && this.playerY < 170) {
                                    this.playerY += 5;
                                    this.playerX += 5;
                                } else {
                                    this.playerY -= 5;
                                    this.playerX -= 5;
                                }
                                this.damage += 4;
                                // Zeroing velocity is part of the crash penalty; playerSpeedState 4 marks
                                // the crashed state.
                                this.playerSpeed = 0;
                                this.playerSpeedState = 4;
                                this.hitOpponent1 = false;
                                this.hitOpponent2 = false;
                                this.hitOpponent3 = false;
                                this.hitOpponent4 = false;
                                this.hitOpponent5 = false;
                            }
                            // This check comes before the time and damage check. If time is 0 or
                            // damage is at least 100 in the same frame, racePhase is overwritten
                            // with 103.
                            if (this.lapsLeft == 0) {
                                this.playerSpeedState = 1;
                                this.playerHeading = 2;
                                this.updateStageScore();
                                // Exactly 100 counts as reaching the next round; 99 gives the
                                // knocked-out screen.
                                if (this.stageScore >= 100) {
                                    this.racePhase = 101;
                                } else {
                                    this.racePhase = 102;
                                }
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
                            this.updateStageScore();
                            this.racePhase = 103;
                            return;
                        }
                        // A short scorecard: it stops the music, then shows only the jump bonus,
                        // the stage's race score and the total.
                        case 99: {
                            try {
                                this.midlet.music.stop();
                            } catch (Exception ex) {
                            }
                            graphics.setColor(0, 0, 0);
                            // The clear uses screenWidth by screenHeight, not the 250 by 250 area
                            // cleared earlier.
                            graphics.fillRect(0, 0, screenWidth, screenHeight);
                            graphics.setFont(this.midlet.bodyFont);
                            GameScreen.drawOutlinedText(graphics, "Scorecard", this.midlet.width / 2, this.midlet.height / 2 - 50,
                                    255, 0, 0, 255, 255, 255);
                            graphics.setColor(255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "Jump Bonus: " + this.bonus, this.midlet.width / 2,
                                    this.midlet.height / 2 - 30, 255, 0, 0, 255, 255, 255);
                            // Stage 5 falls into default, which also just breaks, so all five
                            // stages print exactly one line.
                            switch (this.stage) {
                                case 1:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage1Score,
                                            this.midlet.width / 2, this.midlet.height / 2 - 10, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 2:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage2Score,
                                            this.midlet.width / 2, this.midlet.height / 2 - 10, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 3:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage3Score,
                                            this.midlet.width / 2, this.midlet.height / 2 - 10, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 4:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage4Score,
                                            this.midlet.width / 2, this.midlet.height / 2 - 10, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 5:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage5Score,
                                            this.midlet.width / 2, this.midlet.height / 2 - 10, 255, 0, 0, 255, 255, 255);
                                default:
                                    break;

                            }

                            GameScreen.drawOutlinedText(graphics, "Total Score: " + this.totalScore, this.midlet.width / 2,
                                    this.midlet.height / 2 + 25, 255, 0, 0, 255, 255, 255);
                            // Anchor 17 is TOP plus HCENTER, so the soft-key image is centred
                            // horizontally at y 170.
                            graphics.drawImage(this.midlet.gameScreen.softKeyImage, this.midlet.width / 2, 170, 17);
                            return;
                        }
                        // The full scorecard adds the ranking, time bonus and damage lines. It
                        // does not stop the music, unlike the 99 screen.
                        case 100: {
                            graphics.setColor(0, 0, 0);
                            graphics.fillRect(0, 0, screenWidth, screenHeight);
                            graphics.setFont(this.midlet.bodyFont);
                            GameScreen.drawOutlinedText(graphics, "Scorecard", this.midlet.width / 2, 30, 255, 0, 0, 255,
                                    255, 255);
                            GameScreen.drawOutlinedText(graphics, "Ranked " + (this.completed + 1) + " = "
                                    + this.positionPoints + "pts", this.midlet.width / 2, 50, 255, 0, 0, 255, 255, 255);
                            // Integer division drops the remainder: 457 time units left gives 45
                            // points.
                            GameScreen.drawOutlinedText(graphics, "Time Bonus = " + this.timeLeft / 10 + "pts",
                                    this.midlet.width / 2, 65, 255, 0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "Jump Bonus = " + this.bonus + "pts",
                                    this.midlet.width / 2, 80, 255, 0, 0, 255, 255, 255);
                            // Odd damage rounds down when halved, so 37 damage shows as -18pts.
                            GameScreen.drawOutlinedText(graphics, "Damage = -" + this.damage / 2 + "pts",
                                    this.midlet.width / 2, 95, 255, 0, 0, 255, 255, 255);
                            switch (this.stage) {
                                case 1:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage1Score,
                                            this.midlet.width / 2, 115, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 2:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage2Score,
                                            this.midlet.width / 2, 115, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 3:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage3Score,
                                            this.midlet.width / 2, 115, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 4:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage4Score,
                                            this.midlet.width / 2, 115, 255, 0, 0, 255, 255, 255);
                                    break;
                                case 5:
                                    GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage5Score,
                                            this.midlet.width / 2, 115, 255, 0, 0, 255, 255, 255);
                                default:
                                    break;

                            }

                            GameScreen.drawOutlinedText(graphics, "Total Score = " + this.totalScore, this.midlet.width / 2, 130,
                                    255, 0, 0, 255, 255, 255);
                            graphics.drawImage(this.midlet.gameScreen.softKeyImage, this.midlet.width / 2, 170, 17);
                            return;
                        }
                        // The three end screens stop the music, draw the menu background, result
                        // title and soft key, then print the selected car's name above a fixed
                        // message.
                        case 101: {
                            try {
                                this.midlet.music.stop();
                            } catch (Exception ex) {
                            }
                            graphics.drawImage(this.midlet.gameScreen.menuImage, this.midlet.width / 2, 0, 17);
                            graphics.drawImage(this.midlet.gameScreen.gameOverImage, this.midlet.width / 2, 0, 17);
                            // The soft key sits 18 pixels above the bottom edge here, rather than
                            // at the fixed y 170 used by the scorecards.
                            graphics.drawImage(this.midlet.gameScreen.softKeyImage, this.midlet.width / 2, this.midlet.height - 18, 17);
                            graphics.setColor(255, 0, 0);
                            graphics.setFont(this.midlet.headingFont);
                            // The name is looked up with gameScreen.selectedCar, so that index
                            // must be valid for carNames.
                            GameScreen.drawOutlinedText(graphics, this.midlet.gameScreen.carNames[this.midlet.gameScreen.selectedCar], this.midlet.width / 2,
                                    80, 255, 0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "makes it to", this.midlet.width / 2, 100, 255, 0, 0, 255,
                                    255, 255);
                            GameScreen.drawOutlinedText(graphics, "the next round!", this.midlet.width / 2, 120, 255, 0, 0,
                                    255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "Well Done!", this.midlet.width / 2, 140, 255, 0, 0, 255,
                                    255, 255);
                            return;
                        }
                        case 102: {
                            try {
                                this.midlet.music.stop();
                            } catch (Exception ex) {
                            }
                            graphics.drawImage(this.midlet.gameScreen.menuImage, this.midlet.width / 2, 0, 17);
                            graphics.drawImage(this.midlet.gameScreen.gameOverImage, this.midlet.width / 2, 0, 17);
                            graphics.drawImage(this.midlet.gameScreen.softKeyImage, this.midlet.width / 2, this.midlet.height - 18, 17);
                            graphics.setColor(255, 0, 0);
                            graphics.setFont(this.midlet.headingFont);
                            GameScreen.drawOutlinedText(graphics, this.midlet.gameScreen.carNames[this.midlet.gameScreen.selectedCar], this.midlet.width / 2,
                                    90, 255, 0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "knocked out of", this.midlet.width / 2, 110, 255, 0, 0,
                                    255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "the race!", this.midlet.width / 2, 130, 255, 0, 0, 255,
                                    255, 255);
                            return;
                        }
                        // The retirement message has more lines, so it uses the small font where
                        // the other two end screens use the large one.
                        case 103: {
                            try {
                                this.midlet.music.stop();
                            } catch (Exception ex) {
                            }
                            graphics.drawImage(this.midlet.gameScreen.menuImage, this.midlet.width / 2, 0, 17);
                            graphics.drawImage(this.midlet.gameScreen.gameOverImage, this.midlet.width / 2, 0, 17);
                            graphics.drawImage(this.midlet.gameScreen.softKeyImage, this.midlet.width / 2, this.midlet.height - 18, 17);
                            graphics.setColor(255, 0, 0);
                            graphics.setFont(this.midlet.bodyFont);
                            GameScreen.drawOutlinedText(graphics, this.midlet.gameScreen.carNames[this.midlet.gameScreen.selectedCar], this.midlet.width / 2,
                                    80, 255, 0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "has sustained heavy damage", this.midlet.width / 2, 100,
                                    255, 0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "and has been forced to", this.midlet.width / 2, 120, 255,
                                    0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "retire from the race", this.midlet.width / 2, 140, 255,
                                    0, 0, 255, 255, 255);
                            return;
                        }
                        default:
                            return;
                    }
                }
                // Same layout and values as racePhase 100, but reached through mode. Its soft key is
                // drawn by the shared call after the switch.
                case 1: {
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    graphics.setColor(255, 0, 0);
                    graphics.setFont(this.midlet.bodyFont);
                    GameScreen.drawOutlinedText(graphics, "Scorecard", this.midlet.width / 2, 30, 255, 0, 0, 255, 255, 255);
                    GameScreen.drawOutlinedText(graphics, "Ranked " + (this.completed + 1) + " = "
                            + this.positionPoints + "pts", this.midlet.width / 2, 50, 255, 0, 0, 255, 255, 255);
                    GameScreen.drawOutlinedText(graphics, "Time Bonus = " + this.timeLeft / 10 + "pts",
                            this.midlet.width / 2, 65, 255, 0, 0, 255, 255, 255);
                    GameScreen.drawOutlinedText(graphics, "Jump Bonus = " + this.bonus + "pts", this.midlet.width / 2,
                            80, 255, 0, 0, 255, 255, 255);
                    GameScreen.drawOutlinedText(graphics, "Damage = -" + this.damage / 2 + "pts", this.midlet.width / 2, 95,
                            255, 0, 0, 255, 255, 255);
                    switch (this.stage) {
                        case 1:
                            GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage1Score, this.midlet.width / 2,
                                    115, 255, 0, 0, 255, 255, 255);
                            break;
                        case 2:
                            GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage2Score, this.midlet.width / 2,
                                    115, 255, 0, 0, 255, 255, 255);
                            break;
                        case 3:
                            GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage3Score, this.midlet.width / 2,
                                    115, 255, 0, 0, 255, 255, 255);
                            break;
                        case 4:
                            GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage4Score, this.midlet.width / 2,
                                    115, 255, 0, 0, 255, 255, 255);
                            break;
                        case 5:
                            GameScreen.drawOutlinedText(graphics, "Race Score = " + this.stage5Score, this.midlet.width / 2,
                                    115, 255, 0, 0, 255, 255, 255);
                        default:
                            break;

                    }
                    GameScreen.drawOutlinedText(graphics, "Total Score = " + this.totalScore, this.midlet.width / 2, 130, 255, 0,
                            0, 255, 255, 255);
                    // These locals carry the soft-key draw to the single drawImage after the
                    // switch.
                    img = this.midlet.gameScreen.softKeyImage;
                    x = this.midlet.width / 2;
                    y = 170;
                    anchor = 17;
                    break;
                }
                // The help screen draws the background, title and soft key first. The chosen
                // page's text and its page-turn image follow.
                case 2: {
                    graphics.drawImage(this.midlet.gameScreen.menuImage, this.midlet.width / 2, 0, 17);
                    graphics.drawImage(this.midlet.gameScreen.mainTitleImage, this.midlet.width / 2, 0, 17);
                    graphics.setColor(255, 255, 255);
                    graphics.setFont(this.midlet.bodyFont);
                    graphics.drawImage(this.midlet.gameScreen.softKeyImage, this.midlet.width / 2, 195, 17);
                    // Page 0 explains the controls and scoring; page 1 explains jumps and
                    // checkpoints. Each page sets its own page-turn image for the drawImage after
                    // this switch.
                    switch (this.scrollIndex) {
                        case 0: {
                            GameScreen.drawOutlinedText(graphics, "The car runs on", this.midlet.width / 2, 60, 255, 0, 0,
                                    255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "auto-acceleration mode.", this.midlet.width / 2, 75, 255,
                                    0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "Use LEFT/4 or RIGHT/6 key", this.midlet.width / 2, 90,
                                    255, 0, 0, 255, 255, 255);
                            // Lines appear on screen in order of their y values, not call order:
                            // this line at 120 shows below "to navigate the car" at 105.
                            GameScreen.drawOutlinedText(graphics, "Use DOWN/8 key for brakes", this.midlet.width / 2, 120,
                                    255, 0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "to navigate the car", this.midlet.width / 2, 105, 255,
                                    0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "Beat the opponents", this.midlet.width / 2, 135, 255, 0,
                                    0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "and sustain minimum", this.midlet.width / 2, 150, 255, 0,
                                    0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "damage to the car", this.midlet.width / 2, 165, 255, 0,
                                    0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "to earn points.", this.midlet.width / 2, 180, 255, 0, 0,
                                    255, 255, 255);
                            img = this.midlet.gameScreen.arrowDownImage;
                            x = this.midlet.width - 20;
                            y = 180;
                            // Anchor 24 is TOP plus RIGHT, so the page-turn image's right edge is
                            // 20 pixels in from the screen edge.
                            anchor = 24;
                            break;
                        }
                        case 1: {
                            GameScreen.drawOutlinedText(graphics, "Jumping over", this.midlet.width / 2, 75, 255, 0, 0, 255,
                                    255, 255);
                            GameScreen.drawOutlinedText(graphics, "the ramp earns you.", this.midlet.width / 2, 90, 255, 0,
                                    0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "additional points.", this.midlet.width / 2, 105, 255, 0,
                                    0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "Go through", this.midlet.width / 2, 120, 255, 0, 0, 255,
                                    255, 255);
                            GameScreen.drawOutlinedText(graphics, "all the check points ", this.midlet.width / 2, 135, 255,
                                    0, 0, 255, 255, 255);
                            GameScreen.drawOutlinedText(graphics, "to complete the lap.", this.midlet.width / 2, 150, 255,
                                    0, 0, 255, 255, 255);
                            // The barrier image comes from midlet.canvas rather than from this
                            // instance. That canvas and its gateMarkerImages array must exist before the
                            // help screen is painted.
                            graphics.drawImage(this.midlet.canvas.gateMarkerImages[0], this.midlet.width / 2 + 60, 135, 17);
                            img = this.midlet.gameScreen.arrowUpImage;
                            x = this.midlet.width - 20;
                            y = 175;
                            anchor = 24;
                            break;
                        }
                        // An unknown page returns early and skips the page-turn image.
                        default:
                            return;
                    }
                    graphics.drawImage(img, x, y, anchor);
                    return;
                }
                default:
                    return;
            }
            // Reached only from mode 1, which sets img, x, y and anchor before its break.
            graphics.drawImage(img, x, y, anchor);
            return;
        } else {
            // Constants 0, 1, 0 are FACE_SYSTEM, STYLE_BOLD and SIZE_MEDIUM.
            graphics.setFont(Font.getFont(0, 1, 0));
            graphics.setColor(255, 255, 255);
            // Only a 20-pixel white band centred on screenHeight / 2 is painted. The rest of the
            // screen is not cleared in this branch.
            graphics.fillRect(0, this.screenHeight / 2 - 10, this.screenWidth, 20);
            graphics.setColor(0, 0, 0);
            // The text is placed 8 pixels above the band's centre, a little higher than the band's
            // own centre line.
            GameScreen.drawOutlinedText(graphics, "PAUSED", this.midlet.width / 2, this.screenHeight / 2 - 8, 0, 0, 0, 255,
                    255, 255);
        }

    }
    /*
     * Handles key input and one piece of drawing for a track-based game screen, and swaps in per-stage
     * coordinate tables. Key presses drive a small state machine held in fields. paused blocks most
     * keys, mode selects which fire action runs, and racePhase gates steering and the racePhase-0 actions.
     * In mode 1, fire calls one of the loadStageNLayout methods, moves stage forward and returns to mode 0.
     * Each loadStageNLayout method replaces every working array with fresh copies of that stage's template
     * arrays. drawCountdown advances countdownStep and, at its last step, resets the counters and sets
     * racePhase to 0 so the racePhase-0 key actions start working.
     */



  public final void keyPressed(int i) {
    switch (i) {
      case -6: // left soft key
      case 42: // '*'
        // The player is stopped first, and any exception from stop is swallowed so the switch to
        // the menu still happens.
        if (!paused) {
          try {
            midlet.music.stop();
          } catch (Exception _ex) {
          }
          Racing_N60.state = 15;
          midlet.display.setCurrent(midlet.gameScreen);
        }
        break;
      case -2: // down key
      case 56: // '8'
        if (!paused) {
          // Pressing down while racePhase is 0 sets playerSpeedState to 3; keyReleased sets it back to 1.
          switch (racePhase) {
            case 0:
              playerSpeedState = 3;
              break;
          }
        }
        // Unlike the action above, mode-2 scrolling is not gated by paused.
        switch (mode) {
          case 2:
            if (scrollIndex == 0) {
              scrollIndex++;
            }
            break;
        }
        break;
      case -1: // up key
        switch (mode) {
          case 2:
            if (scrollIndex > 0) {
              scrollIndex--;
            }
            break;
        }
        break;
      case -7: // right soft key
      case 35: // '#'
        try {
          midlet.music.stop();
        } catch (Exception _ex) {
        }
        // The player is stopped on both pause and resume, and repaint is requested so the new
        // paused state gets drawn.
        paused = !paused;
        repaint();
        break;
      case -5: // fire key
      case 53: // '5'
        if (!paused) {
          switch (mode) {
            case 0:
              switch (racePhase) {
                case 0:
                  // A playerSpeedState of 4 is left unchanged; any other value becomes 1.
                  if (playerSpeedState != 4) {
                    playerSpeedState = 1;
                  }
                  break;
                // Fire steps racePhase from 102 to 100 and from 103 to 99. A further fire at 99 or
                // 100 leaves for the menu with screen 16.
                case 99:
                case 100:
                  Racing_N60.state = 16;
                  midlet.display.setCurrent(midlet.gameScreen);
                  break;
                case 102:
                  racePhase = 100;
                  break;
                case 103:
                  racePhase = 99;
                  break;
                case 101:
                  mode = 1;
                  break;
              }
              break;
            case 1:
              // Stages 1 to 4 each load the next layout and move stage forward by one: stage 2
              // loads layout B and becomes 3, for example. Stage 5 returns to the menu instead,
              // and stage 0 does nothing.
              switch (stage) {
                case 1:
                  loadStage2Layout();
                  stage = 2;
                  mode = 0;
                  break;
                case 2:
                  loadStage3Layout();
                  stage = 3;
                  mode = 0;
                  break;
                case 3:
                  loadStage4Layout();
                  stage = 4;
                  mode = 0;
                  break;
                case 4:
                  loadStage5Layout();
                  stage = 5;
                  mode = 0;
                  break;
                case 5:
                  Racing_N60.state = 16;
                  midlet.display.setCurrent(midlet.gameScreen);
                  break;
              }
              break;
            case 2:
              scrollIndex = 0;
              mode = 0;
              break;
          }
          // remember the highest stage reached
          if (stage - 1 > midlet.gameScreen.highestUnlockedRace) {
            // This check runs after every unpaused fire press, but it only changes anything once
            // stage has moved. Leaving stage 1 gives stage 2, so stage-1 is 1, a highestUnlockedRace of
            // 0 becomes 1, and saveProgress runs. Nothing is saved if the value does not grow.
            midlet.gameScreen.highestUnlockedRace = stage - 1;
            midlet.saveProgress();
          }
        }
        break;
      case -4: // right key
      case 54: // '6'
        // Wraps forward: 7 becomes 0.
        if (!paused && racePhase == 0 && playerJumpRamp == 0) {
          if (playerHeading < 7) {
            playerHeading++;
          } else {
            playerHeading = 0;
          }
        }
        break;
      case -3: // left key
      case 52: // '4'
        // Wraps backward: 0 becomes 7.
        if (!paused && racePhase == 0 && playerJumpRamp == 0) {
          if (playerHeading > 0) {
            playerHeading--;
          } else {
            playerHeading = 7;
          }
        }
        break;
    }
  }

  /**
   * Only the down key matters on release. With racePhase at 0 it sets playerSpeedState to 1, undoing the 3
   * set on press; every other release is ignored.
   */
  public final void keyReleased(int i) {
    switch (i) {
      case -2: // down key
      case 56: // '8'
        if (!paused) {
          switch (racePhase) {
            case 0:
              playerSpeedState = 1;
              break;
          }
        }
        break;
    }
  }

  /**
   * resetState runs first. Each working array is then reallocated to its template's length and
   * filled element by element, so working arrays never share storage with templates. Each copy
   * loop walks a pair of arrays by one array's length, so the arrays in a pair must be equally
   * long. Here stage2LeftBarrierXs and stage2LeftBarrierYs hold 9 values and stage2TopBarrierXs and stage2TopBarrierYs hold 32.
   */
  public final void loadStage2Layout() {
    resetState();
    leftBarrierXs = new int[stage1LeftBarrierXs.length];
    leftBarrierYs = new int[stage2LeftBarrierYs.length];
    rightBarrierXs = new int[stage2RightBarrierXs.length];
    rightBarrierYs = new int[stage2RightBarrierYs.length];
    topBarrierXs = new int[stage2TopBarrierXs.length];
    topBarrierYs = new int[stage2TopBarrierYs.length];
    bottomBarrierXs = new int[stage2BottomBarrierXs.length];
    bottomBarrierYs = new int[stage2BottomBarrierYs.length];
    treeXs = new int[stage2TreeXs.length];
    treeYs = new int[stage2TreeYs.length];
    tyreXs = new int[stage2TyreXs.length];
    tyreYs = new int[stage2TyreYs.length];
    grassXs = new int[stage2GrassXs.length];
    grassYs = new int[stage2GrassYs.length];
    // leftBarrierXs was sized from stage1LeftBarrierXs but is filled from stage2LeftBarrierXs; both hold 9 values.
    for (int i = 0; i < stage2LeftBarrierXs.length; i++) {
      leftBarrierXs[i] = stage2LeftBarrierXs[i];
      leftBarrierYs[i] = stage2LeftBarrierYs[i];
    }
    for (int i = 0; i < stage2RightBarrierXs.length; i++) {
      rightBarrierXs[i] = stage2RightBarrierXs[i];
      rightBarrierYs[i] = stage2RightBarrierYs[i];
    }
    for (int i = 0; i < stage2TopBarrierXs.length; i++) {
      topBarrierXs[i] = stage2TopBarrierXs[i];
      topBarrierYs[i] = stage2TopBarrierYs[i];
    }
    for (int i = 0; i < stage2BottomBarrierXs.length; i++) {
      bottomBarrierXs[i] = stage2BottomBarrierXs[i];
      bottomBarrierYs[i] = stage2BottomBarrierYs[i];
    }
    for (int i = 0; i < stage2GrassXs.length; i++) {
      grassXs[i] = stage2GrassXs[i];
      grassYs[i] = stage2GrassYs[i];
    }
    for (int i = 0; i < stage2TreeXs.length; i++) {
      treeXs[i] = stage2TreeXs[i];
      treeYs[i] = stage2TreeYs[i];
    }
    for (int i = 0; i < stage2TyreXs.length; i++) {
      tyreXs[i] = stage2TyreXs[i];
      tyreYs[i] = stage2TyreYs[i];
    }
  }

  /**
   * Same copy pattern as loadStage2Layout, used when leaving stage 2, with stage3TyreXs/stage3TyreYs feeding
   * tyreXs/tyreYs. The pair lengths are 17 for stage3LeftBarrierXs/stage3LeftBarrierYs and stage3RightBarrierXs/stage3RightBarrierYs, and 24 for
   * stage3TopBarrierXs/stage3TopBarrierYs and stage3BottomBarrierXs/stage3BottomBarrierYs.
   */
  public final void loadStage3Layout() {
    resetState();
    leftBarrierXs = new int[stage3LeftBarrierXs.length];
    leftBarrierYs = new int[stage3LeftBarrierYs.length];
    rightBarrierXs = new int[stage3RightBarrierXs.length];
    rightBarrierYs = new int[stage3RightBarrierYs.length];
    topBarrierXs = new int[stage3TopBarrierXs.length];
    topBarrierYs = new int[stage3TopBarrierYs.length];
    bottomBarrierXs = new int[stage3BottomBarrierXs.length];
    bottomBarrierYs = new int[stage3BottomBarrierYs.length];
    treeXs = new int[stage3TreeXs.length];
    treeYs = new int[stage3TreeYs.length];
    tyreXs = new int[stage3TyreXs.length];
    tyreYs = new int[stage3TyreYs.length];
    grassXs = new int[stage3GrassXs.length];
    grassYs = new int[stage3GrassYs.length];
    for (int i = 0; i < stage3LeftBarrierXs.length; i++) {
      leftBarrierXs[i] = stage3LeftBarrierXs[i];
      leftBarrierYs[i] = stage3LeftBarrierYs[i];
    }
    for (int i = 0; i < stage3RightBarrierXs.length; i++) {
      rightBarrierXs[i] = stage3RightBarrierXs[i];
      rightBarrierYs[i] = stage3RightBarrierYs[i];
    }
    for (int i = 0; i < stage3TopBarrierXs.length; i++) {
      topBarrierXs[i] = stage3TopBarrierXs[i];
      topBarrierYs[i] = stage3TopBarrierYs[i];
    }
    for (int i = 0; i < stage3BottomBarrierXs.length; i++) {
      bottomBarrierXs[i] = stage3BottomBarrierXs[i];
      bottomBarrierYs[i] = stage3BottomBarrierYs[i];
    }
    for (int i = 0; i < stage3GrassXs.length; i++) {
      grassXs[i] = stage3GrassXs[i];
      grassYs[i] = stage3GrassYs[i];
    }
    for (int i = 0; i < stage3TreeXs.length; i++) {
      treeXs[i] = stage3TreeXs[i];
      treeYs[i] = stage3TreeYs[i];
    }
    for (int i = 0; i < stage3TyreXs.length; i++) {
      tyreXs[i] = stage3TyreXs[i];
      tyreYs[i] = stage3TyreYs[i];
    }
  }

  /**
   * Same copy pattern for the stage reached by leaving stage 3.
   */
  public final void loadStage4Layout() {
    resetState();
    leftBarrierXs = new int[stage4LeftBarrierXs.length];
    leftBarrierYs = new int[stage4LeftBarrierYs.length];
    rightBarrierXs = new int[stage4RightBarrierXs.length];
    rightBarrierYs = new int[stage4RightBarrierYs.length];
    topBarrierXs = new int[stage4TopBarrierXs.length];
    topBarrierYs = new int[stage4TopBarrierYs.length];
    bottomBarrierXs = new int[stage4BottomBarrierXs.length];
    bottomBarrierYs = new int[stage4BottomBarrierYs.length];
    grassXs = new int[stage4GrassXs.length];
    grassYs = new int[stage4GrassYs.length];
    treeXs = new int[stage4TreeXs.length];
    treeYs = new int[stage4TreeYs.length];
    tyreXs = new int[stage4TyreXs.length];
    tyreYs = new int[stage4TyreYs.length];
    for (int i = 0; i < stage4LeftBarrierXs.length; i++) {
      leftBarrierXs[i] = stage4LeftBarrierXs[i];
      leftBarrierYs[i] = stage4LeftBarrierYs[i];
    }
    for (int i = 0; i < stage4RightBarrierXs.length; i++) {
      rightBarrierXs[i] = stage4RightBarrierXs[i];
      rightBarrierYs[i] = stage4RightBarrierYs[i];
    }
    for (int i = 0; i < stage4TopBarrierXs.length; i++) {
      topBarrierXs[i] = stage4TopBarrierXs[i];
      topBarrierYs[i] = stage4TopBarrierYs[i];
    }
    for (int i = 0; i < stage4BottomBarrierXs.length; i++) {
      bottomBarrierXs[i] = stage4BottomBarrierXs[i];
      bottomBarrierYs[i] = stage4BottomBarrierYs[i];
    }
    for (int i = 0; i < stage4GrassXs.length; i++) {
      grassXs[i] = stage4GrassXs[i];
      grassYs[i] = stage4GrassYs[i];
    }
    for (int i = 0; i < stage4TreeXs.length; i++) {
      treeXs[i] = stage4TreeXs[i];
      treeYs[i] = stage4TreeYs[i];
    }
    for (int i = 0; i < stage4TyreXs.length; i++) {
      tyreXs[i] = stage4TyreXs[i];
      tyreYs[i] = stage4TyreYs[i];
    }
  }

  /**
   * Same copy pattern for the stage reached by leaving stage 4, the last one before fire returns
   * to the menu.
   */
  public final void loadStage5Layout() {
    resetState();
    leftBarrierXs = new int[stage5LeftBarrierXs.length];
    leftBarrierYs = new int[stage5LeftBarrierYs.length];
    rightBarrierXs = new int[stage5RightBarrierXs.length];
    rightBarrierYs = new int[stage5RightBarrierYs.length];
    topBarrierXs = new int[stage5TopBarrierXs.length];
    topBarrierYs = new int[stage5TopBarrierYs.length];
    bottomBarrierXs = new int[stage5BottomBarrierXs.length];
    bottomBarrierYs = new int[stage5BottomBarrierYs.length];
    grassXs = new int[stage5GrassXs.length];
    grassYs = new int[stage5GrassYs.length];
    treeXs = new int[stage5TreeXs.length];
    treeYs = new int[stage5TreeYs.length];
    tyreXs = new int[stage5TyreXs.length];
    tyreYs = new int[stage5TyreYs.length];
    for (int i = 0; i < stage5LeftBarrierXs.length; i++) {
      leftBarrierXs[i] = stage5LeftBarrierXs[i];
      leftBarrierYs[i] = stage5LeftBarrierYs[i];
    }
    for (int i = 0; i < stage5RightBarrierXs.length; i++) {
      rightBarrierXs[i] = stage5RightBarrierXs[i];
      rightBarrierYs[i] = stage5RightBarrierYs[i];
    }
    for (int i = 0; i < stage5TopBarrierXs.length; i++) {
      topBarrierXs[i] = stage5TopBarrierXs[i];
      topBarrierYs[i] = stage5TopBarrierYs[i];
    }
    for (int i = 0; i < stage5BottomBarrierXs.length; i++) {
      bottomBarrierXs[i] = stage5BottomBarrierXs[i];
      bottomBarrierYs[i] = stage5BottomBarrierYs[i];
    }
    for (int i = 0; i < stage5GrassXs.length; i++) {
      grassXs[i] = stage5GrassXs[i];
      grassYs[i] = stage5GrassYs[i];
    }
    for (int i = 0; i < stage5TreeXs.length; i++) {
      treeXs[i] = stage5TreeXs[i];
      treeYs[i] = stage5TreeYs[i];
    }
    for (int i = 0; i < stage5TyreXs.length; i++) {
      tyreXs[i] = stage5TyreXs[i];
      tyreYs[i] = stage5TyreYs[i];
    }
  }

  // Splits timeLeft into its hundreds, tens and units digits.
  private void splitTimeLeftDigits() {
    // For example, timeLeft 57 gives timeLeftText "57", timeHundredsDigit 0, timeTensDigit 5 and timeUnitsDigit 7, while 345 gives
    // 3, 4 and 5. A value below 0 or above 999 leaves all three indices as they were.
    timeLeftText = String.valueOf(timeLeft);
    if (timeLeft >= 0 && timeLeft <= 9) {
      timeHundredsDigit = 0;
      timeTensDigit = 0;
      timeUnitsDigit = timeLeft;
    } else if (timeLeft >= 10 && timeLeft <= 99) {
      timeHundredsDigit = 0;
      timeTensDigit = Integer.parseInt(timeLeftText.substring(0, 1));
      timeUnitsDigit = Integer.parseInt(timeLeftText.substring(1));
    } else if (timeLeft >= 100 && timeLeft <= 999) {
      timeHundredsDigit = Integer.parseInt(timeLeftText.substring(0, 1));
      timeTensDigit = Integer.parseInt(timeLeftText.substring(1, 2));
      timeUnitsDigit = Integer.parseInt(timeLeftText.substring(2));
    }
  }

  /**
   * Draws a framed box holding one of two images chosen by countdownStep. countdownStep goes up by one on
   * each call made while frameTick is a multiple of 15, including 0.
   */
  private void drawCountdown(Graphics g) {
    if ((frameTick % 15) == 0) {
      countdownStep++;
    }
    // The dark green frame is 73x60. The white fill is inset 2 pixels on the left, top and right
    // and 4 at the bottom. Anchor 17 is HCENTER|TOP, so each image is centred on x 95, the middle
    // of the white area (61 + 69/2).
    g.setColor(11, 90, 36);
    g.fillRect(59, 74, 73, 60);
    g.setColor(255, 255, 255);
    g.fillRect(61, 76, 69, 54);
    // countdownStep 0..10 shows countdownReadyImage, 11 shows countdownGoImage, and 12 shows countdownGoImage and ends the countdown;
    // any other value leaves the box empty.
    if (countdownStep >= 0 && countdownStep <= 10) {
      g.drawImage(countdownReadyImage, 95, 84, 17);
    } else if (countdownStep > 10 && countdownStep < 12) {
      g.drawImage(countdownGoImage, 95, 84, 17);
    } else if (countdownStep == 12) {
      g.drawImage(countdownGoImage, 95, 84, 17);
      // Ending the countdown resets frameTick to 0 and sets racePhase to 0, which turns on steering and
      // the racePhase-0 key actions. countdownStep itself is not reset here.
      frameTick = 0;
      opponent1SpeedState = 1;
      opponent2SpeedState = 1;
      opponent3SpeedState = 1;
      opponent4SpeedState = 1;
      opponent5SpeedState = 1;
      playerSpeedState = 1;
      racePhase = 0;
    }
  }
    /*
     * Moves one car around a closed course, one step per call of moveAndDrawOpponent1. First the current waypoint of
     * the layout chosen by stage is tested against opponent1X or opponent1Y. When the car reaches it, the car
     * turns and waypoint advances. Then opponent1SpeedState sets speed, the car moves along its direction, and
     * the image for that direction is drawn. opponent1Heading is shared by all of these steps: it is the turn
     * flag, the movement direction and the image index. Each layout's last waypoint brings the car
     * back to heading right near the top edge and resets waypoint to 0, so laps repeat without end.
     */
    // The per-frame logic that steers the car along the
    // waypoints of the current track, updates its speed and position, and draws it.



    /**
     * Advances the car one step and draws it, in the order turn, speed, move, draw. That order
     * means a turn found in this call already steers this call's movement, and the image drawn
     * matches the direction just moved. Position, speed and waypoint change even when the drawing
     * step returns early.
     */
    private void moveAndDrawOpponent1(Graphics g) {


        // Each waypoint case ends with break steering, which jumps straight to the speed
        // step. The few plain breaks inside cases leave the waypoint switch and then reach the
        // layout's own break, which lands in the same place.
        steering : {
            // Every layout follows one pattern. Waypoint N tests one coordinate against a
            // threshold; once it is reached, the car turns and waypoint becomes N+1. The final
            // waypoint always sends the car right from the top-left corner and sets waypoint back
            // to 0.
            switch (stage) {
                // Layout 1 has four waypoints and forms a plain rectangle: right until opponent1X 450,
                // down until opponent1Y 365, left until opponent1X 14, up until opponent1Y 45, then right again.
                case 1: {
                    switch (opponent1Waypoint) {
                        case 0:
                                   // Example: heading right at speed 7 from opponent1X 446, this test
                                   // fails (446 < 450) and the car moves to 453. The next call
                                   // sees 453 and turns, so the car starts down 3 pixels past the
                                   // threshold.
                                   if (opponent1X >= (450))
                                        opponent1Heading = 3;
                                   // The first if sets an intermediate frame, and this second if
                                   // replaces it at once with the final direction. The
                                   // intermediate value is therefore never moved on or drawn; it
                                   // only acts as a flag. Because this check reads opponent1Heading rather
                                   // than the position, a car that arrives already holding the
                                   // flag value would turn without reaching the threshold.
                                   if (opponent1Heading == 3) {
                                       opponent1Heading = 4;
                                       opponent1Waypoint = 1;
                                       // This plain break leaves only the waypoint switch. The
                                       // layout's trailing break then leaves the outer switch, so
                                       // control reaches the speed step just as with the labeled
                                       // break.
                                       break;
                                   }
                                   break steering;
                        // The car heads down (frame 4) until opponent1Y reaches 365, then turns left
                        // through flag 5 to frame 6.
                        case 1: if (opponent1Y >= (365)) {
                                       opponent1Heading = 5;
                                   }
                                   if (opponent1Heading == 5) {
                                       opponent1Heading = 6;
                                       opponent1Waypoint = 2;
                                   }
                                   break steering;
                        // Turns from left (6) to up (0) once opponent1X is 14 or less, with 7 as the
                        // flag.
                        case 2: if (opponent1X <= (14))
                                       opponent1Heading = 7;
                                   if (opponent1Heading == 7) {
                                       opponent1Heading = 0;
                                       opponent1Waypoint = 3;
                                   }
                                   break steering;
                        case 3: if (opponent1Y <= (45)) {
                                       // Unlike the other turns, this one also pins opponent1Y to 40, so
                                       // every lap's top run uses the same row whatever the
                                       // overshoot. From opponent1Y 46 moving up at speed 7, the test
                                       // fails and the car reaches 39; the next call sets it back
                                       // to 40 and turns right.
                                       opponent1Y = 40;
                                       opponent1Heading = 1;
                                   }
                                   if (opponent1Heading == 1) {
                                       opponent1Heading = 2;
                                       // Wrapping to 0 starts the same waypoint sequence again;
                                       // nothing in moveAndDrawOpponent1 counts laps.
                                       opponent1Waypoint = 0;
                                   }
                                   break steering;

                    }
                    // Reached through the plain break in waypoint 0, or when waypoint is outside 0
                    // to 3. In the second case the car keeps its current direction.
                    break;
                }
                // Layout 2 has twelve waypoints and forms a serpentine. The car runs right along
                // the top to opponent1X 455, then alternates left and right runs between opponent1X 88 and 455
                // on rows at opponent1Y 113, 180, 245 and 300. It finishes with the same outer return as
                // layout 1: down to 365, left to 14, up to 45.
                case 2: {
                    switch (opponent1Waypoint) {
                        case 0: if (opponent1X >= (455))
                                       opponent1Heading = 3;
                                   if (opponent1Heading == 3) {
                                       opponent1Heading = 4;
                                       opponent1Waypoint = 1;
                                   }
                                   break steering;
                        // Unlike layout 1, the first drop stops at opponent1Y 113, so the car runs back
                        // left along a second row.
                        case 1: if (opponent1Y >= (113)) {
                                       opponent1Heading = 5;
                                   }
                                   if (opponent1Heading == 5) {
                                       opponent1Heading = 6;
                                       opponent1Waypoint = 2;
                                   }
                                   break steering;
                        // Coming from a left run (frame 6), flag 5 and final 4 turn the car down
                        // at opponent1X 88. The inner rows end there, not at the 14 of the outer edge.
                        case 2: if (opponent1X <= (88)) {
                                       opponent1Heading = 5;
                                   }
                                   if (opponent1Heading == 5) {
                                       opponent1Heading = 4;
                                       opponent1Waypoint = 3;
                                   }
                                   break steering;
                        // Heading down (4) until opponent1Y 180, then flag 3 and final 2 send the car
                        // right along the next row.
                        case 3: if (opponent1Y >= (180))
                                       opponent1Heading = 3;
                                   if (opponent1Heading == 3) {
                                       opponent1Heading = 2;
                                       opponent1Waypoint = 4;
                                   }
                                   break steering;
                        case 4: if (opponent1X >= (455))
                                       opponent1Heading = 3;
                                   if (opponent1Heading == 3) {
                                       opponent1Heading = 4;
                                       opponent1Waypoint = 5;
                                   }
                                   break steering;
                        case 5: if (opponent1Y >= (245)) {
                                       opponent1Heading = 5;
                                   }
                                   if (opponent1Heading == 5) {
                                       opponent1Heading = 6;
                                       opponent1Waypoint = 6;
                                   }
                                   break steering;
                        case 6: if (opponent1X <= (88)) {
                                       opponent1Heading = 5;
                                   }
                                   if (opponent1Heading == 5) {
                                       opponent1Heading = 4;
                                       opponent1Waypoint = 7;
                                   }
                                   break steering;
                        case 7: if (opponent1Y >= (300))
                                       opponent1Heading = 3;
                                   if (opponent1Heading == 3) {
                                       opponent1Heading = 2;
                                       opponent1Waypoint = 8;
                                   }
                                   break steering;
                        // Third arrival at opponent1X 455. Waypoints 9 to 11 repeat layout 1's outer
                        // return with the same thresholds 365, 14 and 45.
                        case 8: if (opponent1X >= (455))
                                       opponent1Heading = 3;
                                   if (opponent1Heading == 3) {
                                       opponent1Heading = 4;
                                       opponent1Waypoint = 9;
                                   }
                                   break steering;
                        case 9: if (opponent1Y >= (365)) {
                                       opponent1Heading = 5;
                                   }
                                   if (opponent1Heading == 5) {
                                       opponent1Heading = 6;
                                       opponent1Waypoint = 10;
                                   }
                                   break steering;
                        case 10: if (opponent1X <= (14))
                                        opponent1Heading = 7;
                                   if (opponent1Heading == 7) {
                                       opponent1Heading = 0;
                                       opponent1Waypoint = 11;
                                   }
                                   break steering;
                        case 11: if (opponent1Y <= (45)) {
                                       opponent1Y = 40;
                                       opponent1Heading = 1;
                                   }
                                   if (opponent1Heading == 1) {
                                       opponent1Heading = 2;
                                       opponent1Waypoint = 0;
                                   }
                                   break steering;
                    }
                    break;
                }
                // Layout 3 has eighteen waypoints: right to opponent1X 455, down to 190, left to 380, up
                // to 115, left to 250, down to 190, right to 308, down to 252, left to 165, up to
                // 114, left to 83, down to 305, right to 383, up to 257, right to 457, then down
                // to 365, left to 14 and up to 45.
                case 3: {
                    switch (opponent1Waypoint) {
                        case 0: if (opponent1X >= (455))
                                       opponent1Heading = 3;
                                   if (opponent1Heading == 3) {
                                       opponent1Heading = 4;
                                       opponent1Waypoint = 1;
                                   }
                                   break steering;
                        case 1: if (opponent1Y >= (190)) {
                                       opponent1Heading = 5;
                                   }
                                   if (opponent1Heading == 5) {
                                       opponent1Heading = 6;
                                       opponent1Waypoint = 2;
                                   }
                                   break steering;
                        case 2: if (opponent1X <= (380)) {
                                       opponent1Heading = 7;
                                   }
                                   if (opponent1Heading == 7) {
                                       opponent1Heading = 0;
                                       opponent1Waypoint = 3;
                                   }
                                   break steering;
                        // The car arrives heading up (0), gets flag 7 and final 6, and leaves
                        // heading left.
                        case 3: if (opponent1Y <= (115)) {
                                       opponent1Heading = 7;
                                   }
                                   if (opponent1Heading == 7) {
                                       opponent1Heading = 6;
                                       opponent1Waypoint = 4;
                                   }
                                   break steering;
                        // Layouts 3 and 4 share waypoints 0 to 3 exactly (455, 190, 380, 115).
                        // They first differ here: this layout turns at opponent1X 250, layout 4 at 270.
                        case 4: if (opponent1X <= (250)) {
                                       opponent1Heading = 5;
                                   }
                                   if (opponent1Heading == 5) {
                                       opponent1Heading = 4;
                                       opponent1Waypoint = 5;
                                   }
                                   break steering;
                        case 5: if (opponent1Y >= (190))
                                       opponent1Heading = 3;
                                   if (opponent1Heading == 3) {
                                       opponent1Heading = 2;
                                       opponent1Waypoint = 6;
                                   }
                                   break steering;
                        case 6: if (opponent1X >= (308))
                                       opponent1Heading = 3;
                                   if (opponent1Heading == 3) {
                                       opponent1Heading = 4;
                                       opponent1Waypoint = 7;
                                   }
                                   break steering;
                        case 7: if (opponent1Y >= (252)) {
                                       opponent1Heading = 5;
                                   }
                                   if (opponent1Heading == 5) {
                                       opponent1Heading = 6;
                                       opponent1Waypoint = 8;
                                   }
                                   break steering;
                        case 8: if (opponent1X <= (165)) {
                                       opponent1Heading = 7;
                                   }
                                   if (opponent1Heading == 7) {
                                       opponent1Heading = 0;
                                       opponent1Waypoint = 9;
                                   }
                                   break steering;
                        case 9: if (opponent1Y <= (114)) {
                                       opponent1Heading = 7;
                                   }
                                   if (opponent1Heading == 7) {
                                       opponent1Heading = 6;
                                       opponent1Waypoint = 10;
                                   }
                                   break steering;
                        case 10: if (opponent1X <= (83)) {
                                        opponent1Heading = 5;
                                    }
                                    if (opponent1Heading == 5) {
                                        opponent1Heading = 4;
                                        opponent1Waypoint = 11;
                                    }
                                    break steering;
                        // The car arrives heading down (4), yet this turn uses flag 1 and then 2,
                        // so it turns straight to the right. The flag need not lie between the old
                        // and new directions, because it is overwritten in the same call.
                        case 11: if (opponent1Y >= (305))
                                        opponent1Heading = 1;
                                    if (opponent1Heading == 1) {
                                        opponent1Heading = 2;
                                        opponent1Waypoint = 12;
                                    }
                                    break steering;
                        case 12: if (opponent1X >= (383))
                                        opponent1Heading = 1;
                                    if (opponent1Heading == 1) {
                                        opponent1Heading = 0;
                                        opponent1Waypoint = 13;
                                    }
                                    break steering;
                        case 13: if (opponent1Y <= (257)) {
                                    opponent1Heading = 1;
                                }
                                if (opponent1Heading == 1) {
                                    opponent1Heading = 2;
                                    opponent1Waypoint = 14;
                                }
                                break steering;
                        case 14: if (opponent1X >= (457))
                                    opponent1Heading = 3;
                                if (opponent1Heading == 3) {
                                    opponent1Heading = 4;
                                    opponent1Waypoint = 15;
                                }
                                break steering;
                        case 15: if (opponent1Y >= (365)) {
                                    opponent1Heading = 5;
                                }
                                if (opponent1Heading == 5) {
                                    opponent1Heading = 6;
                                    opponent1Waypoint = 16;
                                }
                                break steering;
                        case 16: if (opponent1X <= (14))
                                     opponent1Heading = 7;
                                if (opponent1Heading == 7) {
                                    opponent1Heading = 0;
                                    opponent1Waypoint = 17;
                                }
                                break steering;
                        case 17: if (opponent1Y <= (45)) {
                                    opponent1Y = 40;
                                    opponent1Heading = 1;
                                }
                                if (opponent1Heading == 1) {
                                    opponent1Heading = 2;
                                    opponent1Waypoint = 0;
                                }
                                break steering;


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
                    switch (opponent1Waypoint) {
                        case 0: if (opponent1X >= (455))
                                       opponent1Heading = 3;
                                   if (opponent1Heading == 3) {
                                       opponent1Heading = 4;
                                       opponent1Waypoint = 1;
                                   }
                                   break steering;
                        case 1: if (opponent1Y >= (190)) {
                                       opponent1Heading = 5;
                                   }
                                   if (opponent1Heading == 5) {
                                       opponent1Heading = 6;
                                       opponent1Waypoint = 2;
                                   }
                                   break steering;
                        case 2: if (opponent1X <= (380)) {
                                       opponent1Heading = 7;
                                   }
                                   if (opponent1Heading == 7) {
                                       opponent1Heading = 0;
                                       opponent1Waypoint = 3;
                                   }
                                   break steering;
                        case 3: if (opponent1Y <= (115)) {
                                       opponent1Heading = 7;
                                   }
                                   if (opponent1Heading == 7) {
                                       opponent1Heading = 6;
                                       opponent1Waypoint = 4;
                                   }
                                   break steering;
                        case 4: if (opponent1X <= (270)) {
                                       opponent1Heading = 5;
                                   }
                                   if (opponent1Heading == 5) {
                                       opponent1Heading = 4;
                                       opponent1Waypoint = 5;
                                   }
                                   break steering;
                        case 5: if (opponent1Y >= (187)) {
                                       opponent1Heading = 5;
                                   }
                                   if (opponent1Heading == 5) {
                                       opponent1Heading = 6;
                                       opponent1Waypoint = 6;
                                   }
                                   break steering;
                        case 6: if (opponent1X <= (160)) {
                                       opponent1Heading = 7;
                                   }
                                   if (opponent1Heading == 7) {
                                       opponent1Heading = 0;
                                       opponent1Waypoint = 7;
                                   }
                                   break steering;
                        case 7: if (opponent1Y <= (115)) {
                                       opponent1Heading = 7;
                                   }
                                   if (opponent1Heading == 7) {
                                       opponent1Heading = 6;
                                       opponent1Waypoint = 8;
                                   }
                                   break steering;
                        case 8: if (opponent1X <= (82)) {
                                       opponent1Heading = 5;
                                   }
                                   if (opponent1Heading == 5) {
                                       opponent1Heading = 4;
                                       opponent1Waypoint = 9;
                                   }
                                   break steering;
                        case 9: if (opponent1Y >= (300))
                                       opponent1Heading = 3;
                                   if (opponent1Heading == 3) {
                                       opponent1Heading = 2;
                                       opponent1Waypoint = 10;
                                   }
                                   break steering;
                        // Heading right (2) on the opponent1Y 300 row, the car turns up at opponent1X 160.
                        // Waypoints 10 to 15 make two up-and-down steps between opponent1Y 255 and 300
                        // before the final run to opponent1X 457.
                        case 10: if (opponent1X >= (160))
                                        opponent1Heading = 1;
                                    if (opponent1Heading == 1) {
                                        opponent1Heading = 0;
                                        opponent1Waypoint = 11;
                                    }
                                    break steering;
                        case 11: if (opponent1Y <= (255)) {
                                        opponent1Heading = 1;
                                    }
                                    if (opponent1Heading == 1) {
                                        opponent1Heading = 2;
                                        opponent1Waypoint = 12;
                                    }
                                    break steering;
                        case 12: if (opponent1X >= (270))
                                        opponent1Heading = 3;
                                    if (opponent1Heading == 3) {
                                        opponent1Heading = 4;
                                        opponent1Waypoint = 13;
                                    }
                                    break steering;
                        case 13: if (opponent1Y >= (300))
                                        opponent1Heading = 1;
                                    if (opponent1Heading == 1) {
                                        opponent1Heading = 2;
                                        opponent1Waypoint = 14;
                                    }
                                    break steering;
                        case 14: if (opponent1X >= (382))
                                        opponent1Heading = 1;
                                    if (opponent1Heading == 1) {
                                        opponent1Heading = 0;
                                        opponent1Waypoint = 15;
                                    }
                                    break steering;
                        case 15: if (opponent1Y <= (255)) {
                                    opponent1Heading = 1;
                                }
                                if (opponent1Heading == 1) {
                                    opponent1Heading = 2;
                                    opponent1Waypoint = 16;
                                }
                                break steering;
                        case 16: if (opponent1X >= (457))
                                    opponent1Heading = 3;
                                if (opponent1Heading == 3) {
                                    opponent1Heading = 4;
                                    opponent1Waypoint = 17;
                                }
                                break steering;
                        case 17: if (opponent1Y >= (365)) {
                                    opponent1Heading = 5;
                                }
                                if (opponent1Heading == 5) {
                                    opponent1Heading = 6;
                                    opponent1Waypoint = 18;
                                }
                                break steering;
                        case 18: if (opponent1X <= (14))
                                     opponent1Heading = 7;
                                if (opponent1Heading == 7) {
                                    opponent1Heading = 0;
                                    opponent1Waypoint = 19;
                                }
                                break steering;
                        case 19: if (opponent1Y <= (45)) {
                                    opponent1Y = 40;
                                    opponent1Heading = 1;
                                }
                                if (opponent1Heading == 1) {
                                    opponent1Heading = 2;
                                    opponent1Waypoint = 0;
                                }
                                break steering;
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

                    switch (opponent1Waypoint) {
                        case 0: if (opponent1X >= (455))
                                   opponent1Heading = 3;
                               if (opponent1Heading == 3) {
                                   opponent1Heading = 4;
                                   opponent1Waypoint = 1;
                                   // As in layout 1, this plain break and the one in waypoint 1
                                   // reach the speed step by way of the layout's trailing break.
                                   break;
                               }
                               break steering;
                        case 1: if (opponent1Y >= (160)) {
                                   opponent1Heading = 5;
                               }
                               if (opponent1Heading == 5) {
                                   opponent1Heading = 6;
                                   opponent1Waypoint = 2;
                                   break;
                               }
                               break steering;

                        case 2: if (opponent1X <= (385)) {
                                   opponent1Heading = 7;
                               }
                               if (opponent1Heading == 7) {
                                   opponent1Heading = 0;
                                   opponent1Waypoint = 3;
                               }
                               break steering;
                        case 3: if (opponent1Y <= (115)) {
                                   opponent1Heading = 7;
                               }
                               if (opponent1Heading == 7) {
                                   opponent1Heading = 6;
                                   opponent1Waypoint = 4;
                               }
                               break steering;
                        case 4: if (opponent1X <= (305)) {
                                   opponent1Heading = 5;
                               }
                               if (opponent1Heading == 5) {
                                   opponent1Heading = 4;
                                   opponent1Waypoint = 5;
                               }
                               break steering;
                        case 5: if (opponent1Y >= (160)) {
                                   opponent1Heading = 5;
                               }
                               if (opponent1Heading == 5) {
                                   opponent1Heading = 6;
                                   opponent1Waypoint = 6;
                                }
                               break steering;

                        case 6: if (opponent1X <= (225)) {
                                   opponent1Heading = 7;
                               }
                               if (opponent1Heading == 7) {
                                   opponent1Heading = 0;
                                   opponent1Waypoint = 7;
                               }
                               break steering;

                        case 7: if (opponent1Y <= (115)) {
                                   opponent1Heading = 7;
                               }
                               if (opponent1Heading == 7) {
                                   opponent1Heading = 6;
                                   opponent1Waypoint = 8;
                               }
                               break steering;
                        case 8: if (opponent1X <= (95)) {
                                   opponent1Heading = 5;
                               }
                              if (opponent1Heading == 5) {
                                   opponent1Heading = 4;
                                   opponent1Waypoint = 9;
                               }
                              break steering;
                        case 9: if (opponent1Y >= (170)) {
                                    opponent1Heading = 3;
                                }
                               if (opponent1Heading == 3) {
                                    opponent1Heading = 2;
                                    opponent1Waypoint = 10;
                                }
                               break steering;
                        // Heading right from opponent1X 95 along opponent1Y 170, the car turns down after
                        // about 50 pixels, at opponent1X 145.
                        case 10: if (opponent1X >= (145)) {
                                opponent1Heading = 3;
                            }
                           if (opponent1Heading == 3) {
                                opponent1Heading = 4;
                                opponent1Waypoint = 11;
                            }
                           break steering;
                        case 11: if (opponent1Y >= (230)) {
                                    opponent1Heading = 5;
                                }
                               if (opponent1Heading == 5) {
                                    opponent1Heading = 6;
                                    opponent1Waypoint = 12;
                                }
                               break steering;
                        case 12: if (opponent1X <= (95)) {
                                   opponent1Heading = 5;
                               }
                               if (opponent1Heading == 5) {
                                   opponent1Heading = 4;
                                   opponent1Waypoint = 13;
                               }
                               break steering;
                        case 13: if (opponent1Y >= (300)) {
                                   opponent1Heading = 1;
                               }
                               if (opponent1Heading == 1) {
                                   opponent1Heading = 2;
                                   opponent1Waypoint = 14;
                               }
                               break steering;
                        case 14: if (opponent1X >= (225)) {
                                   opponent1Heading = 1;
                               }
                               if (opponent1Heading == 1) {
                                   opponent1Heading = 0;
                                   opponent1Waypoint = 15;
                               }
                               break steering;
                        case 15: if (opponent1Y <= (230)) {
                                   opponent1Heading = 1;
                               }
                               if (opponent1Heading == 1) {
                                   opponent1Heading = 2;
                                   opponent1Waypoint = 16;
                               }
                               break steering;
                        case 16: if (opponent1X >= (457))
                                    opponent1Heading = 3;
                                if (opponent1Heading == 3) {
                                    opponent1Heading = 4;
                                    opponent1Waypoint = 17;
                                }
                                break steering;
                        case 17: if (opponent1Y >= (365)) {
                                    opponent1Heading = 5;
                                }
                                if (opponent1Heading == 5) {
                                    opponent1Heading = 6;
                                    opponent1Waypoint = 18;
                                }
                                break steering;
                        // After first reaching opponent1Y 365, the car turns up at opponent1X 390 for a loop:
                        // up to 300, left to 310, back down to 365. Only then does it make the
                        // final left run to opponent1X 14.
                        case 18: if (opponent1X <= (390)) {
                                     opponent1Heading = 7;
                                }
                                if (opponent1Heading == 7) {
                                    opponent1Heading = 0;
                                    opponent1Waypoint = 19;
                                }
                                break steering;
                        case 19: if (opponent1Y <= (300)) {
                                     opponent1Heading = 7;
                                }
                                if (opponent1Heading == 7) {
                                    opponent1Heading = 6;
                                    opponent1Waypoint = 20;
                                }
                                break steering;
                        case 20: if (opponent1X <= (310)) {
                                   opponent1Heading = 5;
                                }
                                if (opponent1Heading == 5) {
                                   opponent1Heading = 4;
                                   opponent1Waypoint = 21;
                                }
                                break steering;
                        case 21: if (opponent1Y >= (365)) {
                                     opponent1Heading = 5;
                                 }
                                 if (opponent1Heading == 5) {
                                     opponent1Heading = 6;
                                     opponent1Waypoint = 22;
                                 }
                               break steering;
                        case 22: if (opponent1X <= (14))
                                     opponent1Heading = 7;

                                 if (opponent1Heading == 7) {
                                     opponent1Heading = 0;
                                     opponent1Waypoint = 23;
                                 }
                                 break steering;
                        case 23: if (opponent1Y <= (45)) {
                                     opponent1Y = 40;
                                     opponent1Heading = 1;
                                 }
                                 if (opponent1Heading == 1) {
                                     opponent1Heading = 2;
                                     opponent1Waypoint = 0;
                                 }
                                 break steering;
                    }
                    // Reached through the plain breaks in waypoints 0 and 1, or when waypoint is
                    // outside 0 to 23.
                    break;
                }
                // Any stage other than 1 to 5 skips steering entirely. The car still moves
                // and is drawn in its current direction.
                default:
                    break;
            }

        }

        // Speed: 0 stops the car, 1 accelerates up to 10, 3 cruises
        switch (opponent1SpeedState) {
            // Mode 0 zeroes speed on every call, so each movement case below changes the position
            // by 0 and the car is drawn in place.
            case 0: opponent1Speed = 0;
                    break;
            // Adds 2 while speed is below 10: from 0 the values run 2, 4, 6, 8, 10 over five
            // calls. On the sixth call speed is already 10, so it is not raised and the mode
            // switches to cruise, which first applies on the following call. An odd starting speed
            // such as 9 ends at 11.
            case 1: if (opponent1Speed < 10) {
                        opponent1Speed += 2;
                        break;
                    }
                    opponent1SpeedState = 3;
                    break;
            // Cruise speed is recomputed on every call. Whatever acceleration reached is replaced
            // on the next call by 4, 7 or 8.
            case 3: if (racePhase == 100)
                        opponent1Speed = 4;
                    else
                        opponent1Speed = 7 + Math.abs(random.nextInt() % 2);
                    break;
            // Any other mode, such as 2, keeps the speed left by the previous call.
            default:
                    break;
        }

        // Move the car in the direction of its current frame
        switch (opponent1Heading) {
            // Screen y grows downward, so up (frame 0) decreases opponent1Y.
            case 0: opponent1Y -= opponent1Speed;
                    break;
            // Diagonals move speed/2 on each axis with integer division. At speed 7 the car moves
            // 3 and 3, and at speed 1 it does not move at all. Every turn in the steering tables
            // ends on an even frame, so these cases apply only to an odd frame already held when
            // moveAndDrawOpponent1 starts.
            case 1: opponent1Y -= opponent1Speed/2;
                    opponent1X += opponent1Speed/2;
                    break;
            case 2: opponent1X += opponent1Speed;
                    break;
            case 3: opponent1Y += opponent1Speed/2;
                    opponent1X += opponent1Speed/2;
                    break;
            case 4: opponent1Y += opponent1Speed;
                    break;
            case 5: opponent1Y += opponent1Speed/2;
                    opponent1X -= opponent1Speed/2;
                    break;
            case 6: opponent1X -= opponent1Speed;
                    break;
            case 7: opponent1Y -= opponent1Speed/2;
                    opponent1X -= opponent1Speed/2;
                    break;
            // A opponent1Heading outside 0 to 7 leaves the position unchanged for this call.
            default:
                    break;
        }
    
        // selectedCar chooses the image set: 0 and 2 draw from blueCarFrames, 1 from redCarFrames. The drawn
        // position is opponent1X plus offsetX plus opponent1ShiftX, and likewise for y, anchored at the image's
        // top-left corner. So opponent1X, opponent1Y marks the sprite's corner, not its centre.
        switch (midlet.gameScreen.selectedCar) {
            case 0:
                g.drawImage(blueCarFrames[opponent1Heading], opponent1X + offsetX + opponent1ShiftX, opponent1Y + offsetY + opponent1ShiftY, Graphics.TOP | Graphics.LEFT);
                break;
            case 1: g.drawImage(redCarFrames[opponent1Heading], opponent1X + offsetX + opponent1ShiftX, opponent1Y + offsetY + opponent1ShiftY, Graphics.TOP | Graphics.LEFT);
                    break;
            case 2: g.drawImage(blueCarFrames[opponent1Heading], opponent1X + offsetX + opponent1ShiftX, opponent1Y + offsetY + opponent1ShiftY, Graphics.TOP | Graphics.LEFT);
                    break;
             // Any other selectedCar returns without drawing. The turn, speed and movement of this call
             // have already been applied, so the car keeps advancing while nothing is drawn.
             default:
                return;
            }

        }
    /*
     * Moves and draws one computer-driven car on a full-screen canvas, one step per moveAndDrawOpponent2 call.
     * Each call first steers: it checks the car's position against the turn list of the route chosen
     * by stage and may change opponent2Heading and advance opponent2Waypoint. It then sets opponent2Speed from the
     * speed phase in opponent2SpeedState, moves opponent2X and opponent2Y by that speed along the heading, and draws the
     * frame for the heading at the position plus the drawing offsets. All of this state lives in
     * fields, so each call continues the route, speed ramp and lap where the previous call left them.
     * The owner's settings and the frame array they select must be in place before the first paint.
     * Holds the computer car's position, heading, speed phase and route progress between frames, so
     * the per-frame method needs no arguments beyond the Graphics to draw on.
     */


    // Steers the computer car along the waypoints of the selected track, moves it and draws it.
    private void moveAndDrawOpponent2(Graphics g) {
        // Every turn is two tests. The first compares the coordinate the car travels along with a
        // threshold and, once it is passed, sets an odd marker heading. The second sees that
        // marker, replaces it with the next straight heading and advances opponent2Waypoint. Both run in
        // the same call, so the move below uses the new straight heading. The test sees the
        // position from the previous move, so the car can pass a threshold by up to one step; the
        // >= and <= tests still catch it.
        switch (stage) {
            // Route 1 is a plain rectangle of four turns: right along the top to x 432, down to y
            // 355, left to x 28 and up to y 60.
            case 1:
                // An opponent2Waypoint with no case in the chosen route, such as 5 left from a longer
                // route, matches nothing, and the car keeps driving straight.
                switch (opponent2Waypoint) {
                    case 0:
                        // Example: heading right at speed 8 from x 428, the move puts the car at
                        // 436; on the next call 436 >= 432 passes, the heading becomes down (4)
                        // and opponent2Waypoint becomes 1.
                        if (opponent2X >= 432) {
                            opponent2Heading = 3;
                        }
                        // This also passes when opponent2Heading is already 3 on entry, without the
                        // threshold, so a car left on that diagonal turns down here at once.
                        if (opponent2Heading == 3) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 1;
                        }
                        break;
                    case 1:
                        if (opponent2Y >= 355) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 2;
                        }
                        break;
                    case 2:
                        if (opponent2X <= 28) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 3;
                        }
                        break;
                    case 3:
                        // Closing turn of the lap. Snapping y to 55 removes the overshoot of the
                        // climb, so every lap starts on the same row at any speed. Example: from y
                        // 62 at speed 8 the car moves to 54, and the next call finds 54 <= 60,
                        // sets y to 55 and turns right.
                        if (opponent2Y <= 60) {
                            opponent2Heading = 1;
                            opponent2Y = 55;
                        }
                        // Wrapping to 0 restarts the route at its first turn, so the lap repeats
                        // without end.
                        if (opponent2Heading == 1) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 0;
                        }
                        break;
                }
                break;
            // Route 2 is a serpentine of twelve turns: three sweeps right to about x 435 and back
            // left to x 67, each dropping to a lower band, then the same bottom run left to x 28
            // and climb to y 60 as route 1.
            case 2:
                switch (opponent2Waypoint) {
                    case 0:
                        if (opponent2X >= 435) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 1;
                        }
                        break;
                    case 1:
                        if (opponent2Y >= 95) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 2;
                        }
                        break;
                    case 2:
                        // On this leftward run the marker is 5 and the new heading is 4, so the
                        // car turns down here; the next turn uses marker 3 to swing it right
                        // again.
                        if (opponent2X <= 67) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 3;
                        }
                        break;
                    case 3:
                        // The downward steps test absolute y, so the band spacing comes straight
                        // from these thresholds: 95, 195, 230, 312 and then 355.
                        if (opponent2Y >= 195) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 4;
                        }
                        break;
                    case 4:
                        if (opponent2X >= 438) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 5;
                        }
                        break;
                    case 5:
                        if (opponent2Y >= 230) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 6;
                        }
                        break;
                    case 6:
                        if (opponent2X <= 67) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 7;
                        }
                        break;
                    case 7:
                        if (opponent2Y >= 312) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 8;
                        }
                        break;
                    case 8:
                        if (opponent2X >= 438) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 9;
                        }
                        break;
                    case 9:
                        if (opponent2Y >= 355) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 10;
                        }
                        break;
                    // The last two turns match route 1, including the snap to y 55, so both routes
                    // start every lap on the same row heading right.
                    case 10:
                        if (opponent2X <= 28) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 11;
                        }
                        break;
                    case 11:
                        if (opponent2Y <= 60) {
                            opponent2Heading = 1;
                            opponent2Y = 55;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 0;
                        }
                        break;
                }
                break;
            // Route 3 has eighteen turns. It runs right to x 438, down to 170, left to 405, up to
            // 95 and left to 235, then takes short jogs to x 70, drops to y 315, goes right to
            // 400, rises to 270, and then follows the shared right, bottom and left edges.
            case 3:
                switch (opponent2Waypoint) {
                    case 0:
                        if (opponent2X >= 438) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 1;
                        }
                        break;
                    case 1:
                        if (opponent2Y >= 170) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 2;
                        }
                        break;
                    case 2:
                        if (opponent2X <= 405) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 3;
                        }
                        break;
                    // Moving up, the threshold is an upper bound on y (<= 95), and marker 7 hands
                    // over to heading 6, left.
                    case 3:
                        if (opponent2Y <= 95) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 4;
                        }
                        break;
                    case 4:
                        if (opponent2X <= 235) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 5;
                        }
                        break;
                    case 5:
                        if (opponent2Y >= 203) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 6;
                        }
                        break;
                    case 6:
                        if (opponent2X >= 286) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 7;
                        }
                        break;
                    case 7:
                        if (opponent2Y >= 239) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 8;
                        }
                        break;
                    case 8:
                        if (opponent2X <= 198) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 9;
                        }
                        break;
                    case 9:
                        if (opponent2Y <= 100) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 10;
                        }
                        break;
                    case 10:
                        if (opponent2X <= 70) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 11;
                        }
                        break;
                    // The marker only has to match between the two tests, because it is replaced
                    // in the same call. Here marker 1 stands between heading down and heading
                    // right.
                    case 11:
                        if (opponent2Y >= 315) {
                            opponent2Heading = 1;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 12;
                        }
                        break;
                    case 12:
                        if (opponent2X >= 400) {
                            opponent2Heading = 1;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 13;
                        }
                        break;
                    case 13:
                        if (opponent2Y <= 270) {
                            opponent2Heading = 1;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 14;
                        }
                        break;
                    case 14:
                        if (opponent2X >= 444) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 15;
                        }
                        break;
                    case 15:
                        if (opponent2Y >= 355) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 16;
                        }
                        break;
                    case 16:
                        if (opponent2X <= 28) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 17;
                        }
                        break;
                    case 17:
                        if (opponent2Y <= 60) {
                            opponent2Heading = 1;
                            opponent2Y = 55;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 0;
                        }
                        break;
                }
                break;
            // Route 4 has twenty turns. It opens like route 3 with a jog at the top right, then
            // takes a dip to y 170 between x 235 and 190, and later weaves between y 265 and 320
            // along the bottom band before the shared finish.
            case 4:
                switch (opponent2Waypoint) {
                    case 0:
                        if (opponent2X >= 438) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 1;
                        }
                        break;
                    case 1:
                        if (opponent2Y >= 170) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 2;
                        }
                        break;
                    case 2:
                        if (opponent2X <= 400) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 3;
                        }
                        break;
                    case 3:
                        if (opponent2Y <= 100) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 4;
                        }
                        break;
                    case 4:
                        if (opponent2X <= 235) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 5;
                        }
                        break;
                    case 5:
                        if (opponent2Y >= 170) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 6;
                        }
                        break;
                    case 6:
                        if (opponent2X <= 190) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 7;
                        }
                        break;
                    case 7:
                        if (opponent2Y <= 100) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 8;
                        }
                        break;
                    case 8:
                        if (opponent2X <= 70) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 9;
                        }
                        break;
                    case 9:
                        // From x 70 the car descends to y 320. The following turns climb to 265 at
                        // x 180, fall to 315 at x 225 and climb to 265 again at x 405, before the
                        // right-edge run at x 444.
                        if (opponent2Y >= 320) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 10;
                        }
                        break;
                    case 10:
                        if (opponent2X >= 180) {
                            opponent2Heading = 1;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 11;
                        }
                        break;
                    case 11:
                        if (opponent2Y <= 265) {
                            opponent2Heading = 1;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 12;
                        }
                        break;
                    case 12:
                        if (opponent2X >= 225) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 13;
                        }
                        break;
                    case 13:
                        if (opponent2Y >= 315) {
                            opponent2Heading = 1;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 14;
                        }
                        break;
                    case 14:
                        if (opponent2X >= 405) {
                            opponent2Heading = 1;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 15;
                        }
                        break;
                    case 15:
                        if (opponent2Y <= 265) {
                            opponent2Heading = 1;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 16;
                        }
                        break;
                    case 16:
                        if (opponent2X >= 444) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 17;
                        }
                        break;
                    case 17:
                        if (opponent2Y >= 355) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 18;
                        }
                        break;
                    case 18:
                        if (opponent2X <= 28) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 19;
                        }
                        break;
                    case 19:
                        if (opponent2Y <= 60) {
                            opponent2Heading = 1;
                            opponent2Y = 55;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 0;
                        }
                        break;
                }
                break;
            // Route 5 is the longest table, with twenty-four turns: two dips along the top, a step
            // right to x 115 on the left side, and a hook on the right before the drop to the
            // shared bottom edge at y 355.
            case 5:
                switch (opponent2Waypoint) {
                    case 0:
                        if (opponent2X >= 438) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 1;
                        }
                        break;
                    case 1:
                        if (opponent2Y >= 145) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 2;
                        }
                        break;
                    case 2:
                        if (opponent2X <= 400) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 3;
                        }
                        break;
                    case 3:
                        if (opponent2Y <= 100) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 4;
                        }
                        break;
                    case 4:
                        if (opponent2X <= 290) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 5;
                        }
                        break;
                    case 5:
                        if (opponent2Y >= 145) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 6;
                        }
                        break;
                    case 6:
                        if (opponent2X <= 255) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 7;
                        }
                        break;
                    case 7:
                        if (opponent2Y <= 100) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 8;
                        }
                        break;
                    case 8:
                        if (opponent2X <= 65) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 9;
                        }
                        break;
                    case 9:
                        if (opponent2Y >= 180) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 10;
                        }
                        break;
                    case 10:
                        if (opponent2X >= 115) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 11;
                        }
                        break;
                    case 11:
                        if (opponent2Y >= 210) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 12;
                        }
                        break;
                    case 12:
                        if (opponent2X <= 65) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 13;
                        }
                        break;
                    case 13:
                        if (opponent2Y >= 315) {
                            opponent2Heading = 1;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 14;
                        }
                        break;
                    case 14:
                        if (opponent2X >= 245) {
                            opponent2Heading = 1;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 15;
                        }
                        break;
                    case 15:
                        if (opponent2Y <= 250) {
                            opponent2Heading = 1;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 16;
                        }
                        break;
                    case 16:
                        if (opponent2X >= 440) {
                            opponent2Heading = 3;
                        }
                        if (opponent2Heading == 3) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 17;
                        }
                        break;
                    case 17:
                        // Here the right-side descent stops at y 335, short of the bottom edge.
                        // The car goes back left to x 400, up to 285 and left to 290 before its
                        // final drop to 355.
                        if (opponent2Y >= 335) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 18;
                        }
                        break;
                    case 18:
                        if (opponent2X <= 400) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 19;
                        }
                        break;
                    case 19:
                        if (opponent2Y <= 285) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 20;
                        }
                        break;
                    case 20:
                        if (opponent2X <= 290) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 4;
                            opponent2Waypoint = 21;
                        }
                        break;
                    case 21:
                        if (opponent2Y >= 355) {
                            opponent2Heading = 5;
                        }
                        if (opponent2Heading == 5) {
                            opponent2Heading = 6;
                            opponent2Waypoint = 22;
                        }
                        break;
                    case 22:
                        if (opponent2X <= 28) {
                            opponent2Heading = 7;
                        }
                        if (opponent2Heading == 7) {
                            opponent2Heading = 0;
                            opponent2Waypoint = 23;
                        }
                        break;
                    case 23:
                        if (opponent2Y <= 60) {
                            opponent2Heading = 1;
                            opponent2Y = 55;
                        }
                        if (opponent2Heading == 1) {
                            opponent2Heading = 2;
                            opponent2Waypoint = 0;
                        }
                        break;
                }
                break;
        }

        // speed: stopped, accelerating, or cruising
        switch (opponent2SpeedState) {
            // A stopped car still runs steering and drawing, so it is redrawn in place each call.
            case 0:
                opponent2Speed = 0;
                break;
            case 1:
                // Speed climbs by 2 per call: from 0 it goes 2, 4, 6, 8, 10 over five calls, and
                // the sixth call finds 10, adds nothing and switches to cruising. A start at 9
                // would end at 11, because the test is < 10.
                if (opponent2Speed < 10) {
                    opponent2Speed += 2;
                    break;
                }
                opponent2SpeedState = 3;
                break;
            // Cruising sets the speed afresh on every call, so the 10 reached while accelerating
            // drops to 7 or 8 on the first cruising call.
            case 3:
                // The test is for exactly 100: any other racePhase value, including the starting -1,
                // keeps normal cruising.
                if (racePhase == 100) {
                    opponent2Speed = 4;
                    break;
                }
                // With the folded remainder of 0 or 1, the car moves 7 or 8 per call, picked again
                // on each call.
                opponent2Speed = 7 + Math.abs(random.nextInt() % 2);
                break;
        }

        // Diagonals move opponent2Speed / 2 on each axis with integer division: speed 7 gives 3 and 3,
        // speed 8 gives 4 and 4, speed 10 gives 5 and 5. A heading outside 0 to 7 leaves the car
        // where it is.
        switch (opponent2Heading) {
            case 0: // up
                opponent2Y -= opponent2Speed;
                break;
            case 1: // up-right
                opponent2Y -= opponent2Speed / 2;
                opponent2X += opponent2Speed / 2;
                break;
            case 2: // right
                opponent2X += opponent2Speed;
                break;
            case 3: // down-right
                opponent2Y += opponent2Speed / 2;
                opponent2X += opponent2Speed / 2;
                break;
            case 4: // down
                opponent2Y += opponent2Speed;
                break;
            case 5: // down-left
                opponent2Y += opponent2Speed / 2;
                opponent2X -= opponent2Speed / 2;
                break;
            case 6: // left
                opponent2X -= opponent2Speed;
                break;
            case 7: // up-left
                opponent2Y -= opponent2Speed / 2;
                opponent2X -= opponent2Speed / 2;
                break;
        }

        // Drawing uses the position after this call's move, so the sprite already shows the new
        // step and heading. A selectedCar outside 0 to 2 draws nothing, though the car still moves.
        switch (midlet.gameScreen.selectedCar) {
            case 0:
            case 1:
                // TOP | LEFT anchors the frame's top-left corner at the computed point, so opponent2X and
                // opponent2Y mark the sprite's corner, and the turn thresholds are measured against that
                // corner.
                g.drawImage(yellowCarFrames[opponent2Heading], opponent2X + offsetX + opponent2ShiftX, opponent2Y + offsetY + opponent2ShiftY, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                // A heading with no entry in the chosen array throws
                // ArrayIndexOutOfBoundsException here, after the move has already happened.
                g.drawImage(redCarFrames[opponent2Heading], opponent2X + offsetX + opponent2ShiftX, opponent2Y + offsetY + opponent2ShiftY, Graphics.TOP | Graphics.LEFT);
                break;
        }
    }
    /*
     * Moves and draws a single car sprite around one of five fixed looping tracks. Each call to
     * moveAndDrawOpponent4 runs three stages in a fixed order over shared fields. First, the steering switch
     * compares opponent4X or opponent4Y with the threshold of the current waypoint in the track that stage
     * selects, and turns the car. Next, the opponent4SpeedState switch sets speed. Last, the direction switch
     * moves the car by that speed and the sprite is drawn at the new position. Position, direction,
     * waypoint and speed persist between calls, so repeated calls advance the car along its track.
     * Holds the car's state as package-private fields that moveAndDrawOpponent4 both reads and updates, so any
     * other code that writes opponent4X, opponent4Y, direction, waypoint or opponent4SpeedState changes where the next call
     * steers and draws.
     */


    // Steers the car through the waypoints of the current track, moves it in one of
    // eight directions and draws the frame for that direction.
    private void moveAndDrawOpponent4(Graphics g) {
        // Steering runs before movement, so each turn is decided on the position left by the
        // previous call: the car turns on the call after it crosses a threshold and may have
        // passed it by up to speed - 1 pixels.
        switch (stage) {
            // Track 1 is a plain rectangle: right to x 450, down to y 365, left to x 14, up to y
            // 45, then back to waypoint 0.
            case 1:
                switch (opponent4Waypoint) {
                default:
                    break;

                // Every waypoint follows the same two-step pattern: the threshold test sets an odd
                // direction, and the second test turns that odd value into the next even heading
                // and advances waypoint in the same call. Example: opponent4X 448 moving right at speed
                // 8 ends at 456; the next call sees 456 >= 450, sets 3, then waypoint 1 and
                // direction 4, so the car moves down from x 456.
                case 0:
                    if (opponent4X >= 450) {
                        opponent4Heading = 3;
                    }
                    // This test also passes if direction already held 3 on entry, so a waypoint
                    // can be passed without its threshold being reached.
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 1;
                        opponent4Heading = 4;
                    }
                    break;

                case 1:
                    if (opponent4Y >= 365) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 2;
                        opponent4Heading = 6;
                    }
                    break;

                case 2:
                    if (opponent4X <= 14) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 3;
                        opponent4Heading = 0;
                    }
                    break;

                case 3:
                    if (opponent4Y <= 45) {
                        opponent4Heading = 1;
                    }
                    // The last waypoint wraps to 0 so the track loops indefinitely; unlike tracks
                    // 2 to 5 it does not snap opponent4Y, so the row the next lap starts on depends on
                    // how far the car went past 45.
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 0;
                        opponent4Heading = 2;
                    }
                    break;
                }
                break;

            // Track 2 snakes down the screen: it runs right to x 455 and left to x 88 alternately,
            // dropping to y 113, 180, 245 and 300 between passes, then goes right again, down to
            // 365, left to 14 and up to 45.
            case 2:
                switch (opponent4Waypoint) {
                default:
                    break;

                case 0:
                    if (opponent4X >= 455) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 1;
                        opponent4Heading = 4;
                    }
                    break;

                case 1:
                    if (opponent4Y >= 113) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 2;
                        opponent4Heading = 6;
                    }
                    break;

                // Here the odd signal is 5 rather than 7 while heading left, so the car turns down
                // (4) instead of up; the value only has to match between the two tests.
                case 2:
                    if (opponent4X <= 88) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 3;
                        opponent4Heading = 4;
                    }
                    break;

                case 3:
                    if (opponent4Y >= 180) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 4;
                        opponent4Heading = 2;
                    }
                    break;

                case 4:
                    if (opponent4X >= 455) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 5;
                        opponent4Heading = 4;
                    }
                    break;

                case 5:
                    if (opponent4Y >= 245) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 6;
                        opponent4Heading = 6;
                    }
                    break;

                case 6:
                    if (opponent4X <= 88) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 7;
                        opponent4Heading = 4;
                    }
                    break;

                case 7:
                    if (opponent4Y >= 300) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 8;
                        opponent4Heading = 2;
                    }
                    break;

                case 8:
                    if (opponent4X >= 455) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 9;
                        opponent4Heading = 4;
                    }
                    break;

                case 9:
                    if (opponent4Y >= 365) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 10;
                        opponent4Heading = 6;
                    }
                    break;

                case 10:
                    if (opponent4X <= 14) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 11;
                        opponent4Heading = 0;
                    }
                    break;

                // Clamping opponent4Y to 40 makes every lap restart on the same row however far the car
                // went past y 45 going up. Example: opponent4Y 43 after moving up gives 43 <= 45, so
                // opponent4Y becomes 40 and the car heads right again.
                case 11:
                    if (opponent4Y <= 45) {
                        opponent4Y = 40;
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 0;
                        opponent4Heading = 2;
                    }
                    break;
                }
                break;

            // Track 3 has 18 waypoints; the headings alternate between horizontal and vertical
            // runs, so each case tests only the coordinate the car is currently moving along.
            case 3:
                switch (opponent4Waypoint) {
                default:
                    break;

                case 0:
                    if (opponent4X >= 455) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 1;
                        opponent4Heading = 4;
                    }
                    break;

                case 1:
                    if (opponent4Y >= 190) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 2;
                        opponent4Heading = 6;
                    }
                    break;

                // Each comparison matches the direction of travel, using >= when the coordinate
                // grows and <= when it shrinks, so the threshold must lie ahead of the car when
                // the waypoint becomes current, or the turn fires on the next call.
                case 2:
                    if (opponent4X <= 380) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 3;
                        opponent4Heading = 0;
                    }
                    break;

                case 3:
                    if (opponent4Y <= 115) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 4;
                        opponent4Heading = 6;
                    }
                    break;

                case 4:
                    if (opponent4X <= 250) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 5;
                        opponent4Heading = 4;
                    }
                    break;

                case 5:
                    if (opponent4Y >= 190) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 6;
                        opponent4Heading = 2;
                    }
                    break;

                case 6:
                    if (opponent4X >= 308) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 7;
                        opponent4Heading = 4;
                    }
                    break;

                case 7:
                    if (opponent4Y >= 252) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 8;
                        opponent4Heading = 6;
                    }
                    break;

                case 8:
                    if (opponent4X <= 165) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 9;
                        opponent4Heading = 0;
                    }
                    break;

                case 9:
                    if (opponent4Y <= 114) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 10;
                        opponent4Heading = 6;
                    }
                    break;

                case 10:
                    if (opponent4X <= 83) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 11;
                        opponent4Heading = 4;
                    }
                    break;

                case 11:
                    if (opponent4Y >= 305) {
                        opponent4Heading = 1;
                    }
                    // Reaching y 305 while heading down sets 1, which becomes heading 2, right;
                    // the car ends up turning right from a downward run.
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 12;
                        opponent4Heading = 2;
                    }
                    break;

                case 12:
                    if (opponent4X >= 383) {
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 13;
                        opponent4Heading = 0;
                    }
                    break;

                case 13:
                    if (opponent4Y <= 257) {
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 14;
                        opponent4Heading = 2;
                    }
                    break;

                case 14:
                    if (opponent4X >= 457) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 15;
                        opponent4Heading = 4;
                    }
                    break;

                case 15:
                    if (opponent4Y >= 365) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 16;
                        opponent4Heading = 6;
                    }
                    break;

                case 16:
                    if (opponent4X <= 14) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 17;
                        opponent4Heading = 0;
                    }
                    break;

                case 17:
                    // Same lap-closing snap to y 40 as in track 2.
                    if (opponent4Y <= 45) {
                        opponent4Y = 40;
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 0;
                        opponent4Heading = 2;
                    }
                    break;
                }
                break;

            // Track 4 has 20 waypoints and shares its first four turns with track 3. It then
            // weaves between x 270, 160 and 82 and rows 187 to 300, and ends with the same outer
            // return via x 457, y 365, x 14 and y 45.
            case 4:
                switch (opponent4Waypoint) {
                default:
                    break;

                case 0:
                    if (opponent4X >= 455) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 1;
                        opponent4Heading = 4;
                    }
                    break;

                case 1:
                    if (opponent4Y >= 190) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 2;
                        opponent4Heading = 6;
                    }
                    break;

                case 2:
                    if (opponent4X <= 380) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 3;
                        opponent4Heading = 0;
                    }
                    break;

                case 3:
                    if (opponent4Y <= 115) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 4;
                        opponent4Heading = 6;
                    }
                    break;

                case 4:
                    if (opponent4X <= 270) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 5;
                        opponent4Heading = 4;
                    }
                    break;

                // Reaching y 187 heading down turns the car left (6) here, while the same-numbered
                // waypoint of track 3 turns right at y 190.
                case 5:
                    if (opponent4Y >= 187) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 6;
                        opponent4Heading = 6;
                    }
                    break;

                case 6:
                    if (opponent4X <= 160) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 7;
                        opponent4Heading = 0;
                    }
                    break;

                case 7:
                    if (opponent4Y <= 115) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 8;
                        opponent4Heading = 6;
                    }
                    break;

                case 8:
                    if (opponent4X <= 82) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 9;
                        opponent4Heading = 4;
                    }
                    break;

                case 9:
                    if (opponent4Y >= 300) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 10;
                        opponent4Heading = 2;
                    }
                    break;

                case 10:
                    if (opponent4X >= 160) {
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 11;
                        opponent4Heading = 0;
                    }
                    break;

                case 11:
                    if (opponent4Y <= 255) {
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 12;
                        opponent4Heading = 2;
                    }
                    break;

                case 12:
                    if (opponent4X >= 270) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 13;
                        opponent4Heading = 4;
                    }
                    break;

                case 13:
                    if (opponent4Y >= 300) {
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 14;
                        opponent4Heading = 2;
                    }
                    break;

                case 14:
                    if (opponent4X >= 382) {
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 15;
                        opponent4Heading = 0;
                    }
                    break;

                case 15:
                    if (opponent4Y <= 255) {
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 16;
                        opponent4Heading = 2;
                    }
                    break;

                case 16:
                    if (opponent4X >= 457) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 17;
                        opponent4Heading = 4;
                    }
                    break;

                case 17:
                    if (opponent4Y >= 365) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 18;
                        opponent4Heading = 6;
                    }
                    break;

                case 18:
                    if (opponent4X <= 14) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 19;
                        opponent4Heading = 0;
                    }
                    break;

                case 19:
                    if (opponent4Y <= 45) {
                        opponent4Y = 40;
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 0;
                        opponent4Heading = 2;
                    }
                    break;
                }
                break;

            // Track 5 is the longest, with 24 waypoints. After its inner weave and reaching y 365
            // near x 457, it climbs to y 300 at x 390, runs left to x 310 and drops back to 365
            // before the final left run to x 14.
            case 5:
                switch (opponent4Waypoint) {
                default:
                    break;

                case 0:
                    if (opponent4X >= 455) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 1;
                        opponent4Heading = 4;
                    }
                    break;

                case 1:
                    if (opponent4Y >= 160) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 2;
                        opponent4Heading = 6;
                    }
                    break;

                case 2:
                    if (opponent4X <= 385) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 3;
                        opponent4Heading = 0;
                    }
                    break;

                case 3:
                    if (opponent4Y <= 115) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 4;
                        opponent4Heading = 6;
                    }
                    break;

                case 4:
                    if (opponent4X <= 305) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 5;
                        opponent4Heading = 4;
                    }
                    break;

                case 5:
                    if (opponent4Y >= 160) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 6;
                        opponent4Heading = 6;
                    }
                    break;

                case 6:
                    if (opponent4X <= 225) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 7;
                        opponent4Heading = 0;
                    }
                    break;

                case 7:
                    if (opponent4Y <= 115) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 8;
                        opponent4Heading = 6;
                    }
                    break;

                case 8:
                    if (opponent4X <= 95) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 9;
                        opponent4Heading = 4;
                    }
                    break;

                case 9:
                    if (opponent4Y >= 170) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 10;
                        opponent4Heading = 2;
                    }
                    break;

                case 10:
                    if (opponent4X >= 145) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 11;
                        opponent4Heading = 4;
                    }
                    break;

                case 11:
                    if (opponent4Y >= 230) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 12;
                        opponent4Heading = 6;
                    }
                    break;

                case 12:
                    if (opponent4X <= 95) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 13;
                        opponent4Heading = 4;
                    }
                    break;

                case 13:
                    if (opponent4Y >= 300) {
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 14;
                        opponent4Heading = 2;
                    }
                    break;

                case 14:
                    if (opponent4X >= 225) {
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 15;
                        opponent4Heading = 0;
                    }
                    break;

                case 15:
                    if (opponent4Y <= 230) {
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 16;
                        opponent4Heading = 2;
                    }
                    break;

                case 16:
                    if (opponent4X >= 457) {
                        opponent4Heading = 3;
                    }
                    if (opponent4Heading == 3) {
                        opponent4Waypoint = 17;
                        opponent4Heading = 4;
                    }
                    break;

                case 17:
                    if (opponent4Y >= 365) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 18;
                        opponent4Heading = 6;
                    }
                    break;

                case 18:
                    if (opponent4X <= 390) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 19;
                        opponent4Heading = 0;
                    }
                    break;

                case 19:
                    if (opponent4Y <= 300) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 20;
                        opponent4Heading = 6;
                    }
                    break;

                case 20:
                    if (opponent4X <= 310) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 21;
                        opponent4Heading = 4;
                    }
                    break;

                case 21:
                    if (opponent4Y >= 365) {
                        opponent4Heading = 5;
                    }
                    if (opponent4Heading == 5) {
                        opponent4Waypoint = 22;
                        opponent4Heading = 6;
                    }
                    break;

                case 22:
                    if (opponent4X <= 14) {
                        opponent4Heading = 7;
                    }
                    if (opponent4Heading == 7) {
                        opponent4Waypoint = 23;
                        opponent4Heading = 0;
                    }
                    break;

                case 23:
                    // Same snap to y 40 closing the lap.
                    if (opponent4Y <= 45) {
                        opponent4Y = 40;
                        opponent4Heading = 1;
                    }
                    if (opponent4Heading == 1) {
                        opponent4Waypoint = 0;
                        opponent4Heading = 2;
                    }
                    break;
                }
                break;
            }
            // Speed is set after steering and before movement, so a change here already affects
            // this call's step.
            switch (opponent4SpeedState) {
			// Stopped: speed is forced to 0 on every call, so the car is still drawn but does not
			// move.
			case 0: 
				opponent4Speed = 0;
				break;
				
			// Accelerates by 2 per call while speed is below 10, then moves to state 3 on the
			// following call without changing speed on that call. From 0 the speed goes 2, 4, 6,
			// 8, 10 before the switch; starting from an odd speed such as 9, it climbs to 11
			// first.
			case 1: 
				if(opponent4Speed<10)
				opponent4Speed += 2;
			else
				opponent4SpeedState=3;
				break;
				
			// Cruising: each call picks a new speed unless racePhase is exactly 100.
			case 3:
				// random.nextInt() % 3 lies in -2..2 because Java's remainder keeps the dividend's
				// sign, so Math.abs gives 0..2 and speed ranges from 7 to 9; for example nextInt()
				// = -7 gives -1, abs 1, speed 8.
				if (racePhase ==100)
					opponent4Speed = 4;
				else
					opponent4Speed = 7 + Math.abs((random.nextInt()%3)); 
			break;
			// State 2 and any other value land here and keep the last speed.
			default:
		}
        // Eight directions: 0 up, 2 right, 4 down, 6 left, odd values diagonal.
        switch (opponent4Heading) {
        case 0:
            opponent4Y -= opponent4Speed;
            break;

        // Diagonals move speed / 2 on each axis with integer division, so speed 7 gives 3 per
        // axis, and a speed of 0 or 1 leaves the car still.
        case 1:
            opponent4Y -= opponent4Speed /2;
            opponent4X += opponent4Speed /2;
            break;

        case 2:
            opponent4X += opponent4Speed;
            break;

        case 3:
            opponent4Y += opponent4Speed /2;
            opponent4X += opponent4Speed /2;
            break;

        case 4:
            opponent4Y += opponent4Speed;
            break;

        case 5:
            opponent4Y += opponent4Speed /2;
            opponent4X -= opponent4Speed /2;
            break;

        case 6:
            opponent4X -= opponent4Speed ;
            break;

        case 7:
            opponent4Y -= opponent4Speed /2;
            opponent4X -= opponent4Speed /2;
            break;
        }
        // The sprite is drawn after the move with TOP | LEFT anchoring, so opponent4X and opponent4Y mark its
        // top-left corner; a selectedCar other than 0 to 2 draws nothing, though the car still moves.
        switch (midlet.gameScreen.selectedCar) {
        default:
            break;

        case 0:
            // blueCarFrames is indexed by the direction after steering, so the image matches the
            // heading just moved along.
            g.drawImage(blueCarFrames[opponent4Heading], opponent4X + offsetX
                            + opponent4ShiftX, opponent4Y + offsetY
                            + opponent4ShiftY, Graphics.TOP | Graphics.LEFT);
            break;

        case 1:
            // Car 1 uses redCarFrames in place of blueCarFrames, at the same position.
            g.drawImage(redCarFrames[opponent4Heading], opponent4X + offsetX
                            + opponent4ShiftX, opponent4Y + offsetY
                            + opponent4ShiftY, Graphics.TOP | Graphics.LEFT);
            break;

        case 2:
            // Car 2 draws exactly as car 0 does.
            g.drawImage(blueCarFrames[opponent4Heading], opponent4X + offsetX
                            + opponent4ShiftX, opponent4Y + offsetY
                            + opponent4ShiftY, Graphics.TOP | Graphics.LEFT);
            break;
        }
    }
    /*
     * Moves and draws one computer-driven car on a full-screen Nokia canvas. Each moveAndDrawOpponent5 call runs
     * four steps in a fixed order. It steers by a per-stage table of turn points, updates speed
     * through a small state machine, moves opponent5X and opponent5Y one step, and draws the sprite for the
     * current heading. All of the car's motion state lives in instance fields and carries over from
     * one call to the next. The car therefore follows its route only if moveAndDrawOpponent5 is called once per
     * frame, with stage, waypoint, direction and opponent5SpeedState kept consistent between calls.
     * Keeps the route, speed and sprites of a single car; nothing here reads keys, so the car's path
     * comes only from the steering tables in moveAndDrawOpponent5.
     */


    /**
     * Advances the car one frame and draws it. Steering runs first, on the position left by the
     * previous call, so a turn fires one frame after the threshold is crossed and the car may sit
     * up to one step past it. Speed is updated before moving, so the new speed is applied in the
     * same frame. The sprite is drawn after moving, using the heading that was just used for the
     * move.
     */
    private void moveAndDrawOpponent5(Graphics g) {
        // Steer along the track: once the next waypoint is reached, turn and advance to the following one
        switch (stage) {
            // Stage 1 is a plain rectangle. The car goes right until opponent5X reaches 432, down until
            // opponent5Y reaches 355, left until opponent5X reaches 28, then up until opponent5Y reaches 57, after
            // which it heads right again with waypoint 0.
            case 1:
                switch (opponent5Waypoint) {
                    case 0:
                        // Every turn follows the same two-test pattern. Passing the threshold
                        // (with >= or <=, so an overshoot still counts) writes a marker value into
                        // direction. The second test then turns that marker into the new straight
                        // heading and advances waypoint in the same call, so the marker is never
                        // used to move or draw. The second test looks only at direction, so if
                        // direction already holds the marker on entry, the turn happens at once
                        // wherever the car is.
                        if (opponent5X >= 432) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 1;
                        }
                        break;

                    case 1:
                        if (opponent5Y >= 355) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 2;
                        }
                        break;

                    case 2:
                        if (opponent5X <= 28) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 3;
                        }
                        break;

                    case 3:
                        // The stage 1 top edge uses 57 and does not clamp opponent5Y, unlike the closing
                        // turn of stages 2 to 5, which clamps to 55.
                        if (opponent5Y <= 57) {
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 0;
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
                switch (opponent5Waypoint) {
                    case 0:
                        if (opponent5X >= 438) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 1;
                        }
                        break;

                    case 1:
                        if (opponent5Y >= 170) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 2;
                        }
                        break;

                    case 2:
                        if (opponent5X <= 405) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 3;
                        }
                        break;

                    case 3:
                        if (opponent5Y <= 95) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 4;
                        }
                        break;

                    case 4:
                        if (opponent5X <= 235) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 5;
                        }
                        break;

                    case 5:
                        if (opponent5Y >= 203) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 6;
                        }
                        break;

                    case 6:
                        if (opponent5X >= 286) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 7;
                        }
                        break;

                    case 7:
                        if (opponent5Y >= 239) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 8;
                        }
                        break;

                    case 8:
                        if (opponent5X <= 198) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 9;
                        }
                        break;

                    case 9:
                        if (opponent5Y <= 100) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 10;
                        }
                        break;

                    case 10:
                        if (opponent5X <= 70) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 11;
                        }
                        break;

                    // The marker written here is 1, even though the turn is from down to right.
                    // Markers are only matched against the value written just above them, so they
                    // need not lie between the old and new headings.
                    case 11:
                        if (opponent5Y >= 315) {
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 12;
                        }
                        break;

                    case 12:
                        if (opponent5X >= 400) {
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 13;
                        }
                        break;

                    case 13:
                        if (opponent5Y <= 270) {
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 14;
                        }
                        break;

                    case 14:
                        if (opponent5X >= 444) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 15;
                        }
                        break;

                    case 15:
                        if (opponent5Y >= 355) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 16;
                        }
                        break;

                    case 16:
                        if (opponent5X <= 28) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 17;
                        }
                        break;

                    // Closing turn of the lap, upward and then right. It is the only turn in this
                    // stage that also rewrites the position.
                    case 17:
                        if (opponent5Y <= 60) {
                            // Because speed varies from frame to frame, the car reaches the top at
                            // different rows on each lap. Clamping opponent5Y to 55 starts every lap's
                            // top straight on the same row. For example, opponent5Y 62 moving up at
                            // speed 9 lands at 53; the next call sees 53 <= 60, sets opponent5Y to 55
                            // and heads right.
                            opponent5Y = 55;
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 0;
                        }
                        break;
                }
                break;

            // Stage 2 zig-zags in 12 turns. It goes right to 435 and down to 95, left to 67 and
            // down to 195, right to 438 and down to 230, left to 67 and down to 312, and right to
            // 438 and down to 355. It then goes left to 28 and up to 60, where it wraps.
            case 2:
                switch (opponent5Waypoint) {
                    case 0:
                        if (opponent5X >= 435) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 1;
                        }
                        break;

                    case 1:
                        if (opponent5Y >= 95) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 2;
                        }
                        break;

                    case 2:
                        // The marker written here is 5 rather than 7 because the new heading is
                        // down (4), not up; each marker only needs to match its own second test.
                        if (opponent5X <= 67) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 3;
                        }
                        break;

                    case 3:
                        if (opponent5Y >= 195) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 4;
                        }
                        break;

                    case 4:
                        if (opponent5X >= 438) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 5;
                        }
                        break;

                    case 5:
                        if (opponent5Y >= 230) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 6;
                        }
                        break;

                    case 6:
                        if (opponent5X <= 67) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 7;
                        }
                        break;

                    case 7:
                        if (opponent5Y >= 312) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 8;
                        }
                        break;

                    case 8:
                        if (opponent5X >= 438) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 9;
                        }
                        break;

                    case 9:
                        if (opponent5Y >= 355) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 10;
                        }
                        break;

                    case 10:
                        if (opponent5X <= 28) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 11;
                        }
                        break;

                    // Same clamp to row 55 as the stage 3 lap end, so every lap of this stage
                    // restarts from the same top row.
                    case 11:
                        if (opponent5Y <= 60) {
                            opponent5Y = 55;
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 0;
                        }
                        break;
                }
                break;

            // Stage 4 has 20 turns. It opens like stage 3 but turns up at x 400 instead of 405. It
            // also adds a loop, right to 180, up to 265, right to 225, down to 315, right to 405
            // and up to 265, before the shared right-down-left-up run that closes the lap.
            case 4:
                switch (opponent5Waypoint) {
                    case 0:
                        if (opponent5X >= 438) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 1;
                        }
                        break;

                    case 1:
                        if (opponent5Y >= 170) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 2;
                        }
                        break;

                    case 2:
                        if (opponent5X <= 400) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 3;
                        }
                        break;

                    case 3:
                        if (opponent5Y <= 100) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 4;
                        }
                        break;

                    case 4:
                        if (opponent5X <= 235) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 5;
                        }
                        break;

                    // Both tests here use the same marker 5, and the next case uses 7. The marker
                    // only has to match the value written in this same case, so reuse across
                    // consecutive cases is harmless.
                    case 5:
                        if (opponent5Y >= 170) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 6;
                        }
                        break;

                    case 6:
                        if (opponent5X <= 190) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 7;
                        }
                        break;

                    case 7:
                        if (opponent5Y <= 100) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 8;
                        }
                        break;

                    case 8:
                        if (opponent5X <= 70) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 9;
                        }
                        break;

                    case 9:
                        if (opponent5Y >= 320) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 10;
                        }
                        break;

                    case 10:
                        if (opponent5X >= 180) {
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 11;
                        }
                        break;

                    // Cases 11 to 15 make the car rise to 265, drop back to 315 and rise to 265
                    // again, which depends on waypoint advancing exactly once per turn.
                    case 11:
                        if (opponent5Y <= 265) {
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 12;
                        }
                        break;

                    case 12:
                        if (opponent5X >= 225) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 13;
                        }
                        break;

                    case 13:
                        if (opponent5Y >= 315) {
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 14;
                        }
                        break;

                    case 14:
                        if (opponent5X >= 405) {
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 15;
                        }
                        break;

                    case 15:
                        if (opponent5Y <= 265) {
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 16;
                        }
                        break;

                    case 16:
                        if (opponent5X >= 444) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 17;
                        }
                        break;

                    case 17:
                        if (opponent5Y >= 355) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 18;
                        }
                        break;

                    case 18:
                        if (opponent5X <= 28) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 19;
                        }
                        break;

                    // Lap end for stage 4, clamping to row 55 like the other stages after stage 1.
                    case 19:
                        if (opponent5Y <= 60) {
                            opponent5Y = 55;
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 0;
                        }
                        break;
                }
                break;

            // Stage 5 has 24 turns, the longest route. It adds two narrow hairpins, one down to
            // 145 and back up to 100 between x 400 and 290, and one between x 290 and 255. A lower
            // hairpin around x 400 to 440 and y 250 to 335 comes before the last drop to 355.
            case 5:
                switch (opponent5Waypoint) {
                    case 0:
                        if (opponent5X >= 438) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 1;
                        }
                        break;

                    case 1:
                        if (opponent5Y >= 145) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 2;
                        }
                        break;

                    case 2:
                        if (opponent5X <= 400) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 3;
                        }
                        break;

                    case 3:
                        if (opponent5Y <= 100) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 4;
                        }
                        break;

                    case 4:
                        if (opponent5X <= 290) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 5;
                        }
                        break;

                    case 5:
                        if (opponent5Y >= 145) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 6;
                        }
                        break;

                    case 6:
                        if (opponent5X <= 255) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 7;
                        }
                        break;

                    case 7:
                        if (opponent5Y <= 100) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 8;
                        }
                        break;

                    case 8:
                        if (opponent5X <= 65) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 9;
                        }
                        break;

                    case 9:
                        if (opponent5Y >= 180) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 10;
                        }
                        break;

                    // A right-then-down step of only 50 pixels (65 to 115). At cruising speed 7 to
                    // 9 this takes about six frames, so the turn still fires cleanly on the >=
                    // test.
                    case 10:
                        if (opponent5X >= 115) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 11;
                        }
                        break;

                    case 11:
                        if (opponent5Y >= 210) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 12;
                        }
                        break;

                    case 12:
                        if (opponent5X <= 65) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 13;
                        }
                        break;

                    case 13:
                        if (opponent5Y >= 315) {
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 14;
                        }
                        break;

                    case 14:
                        if (opponent5X >= 245) {
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 15;
                        }
                        break;

                    case 15:
                        if (opponent5Y <= 250) {
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 16;
                        }
                        break;

                    case 16:
                        if (opponent5X >= 440) {
                            opponent5Heading = 3;
                        }
                        if (opponent5Heading == 3) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 17;
                        }
                        break;

                    case 17:
                        if (opponent5Y >= 335) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 18;
                        }
                        break;

                    case 18:
                        if (opponent5X <= 400) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 19;
                        }
                        break;

                    // Turns from left to up-left marker and then to left (6), after a climb to 285
                    // that began at x 400.
                    case 19:
                        if (opponent5Y <= 285) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 20;
                        }
                        break;

                    case 20:
                        if (opponent5X <= 290) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 4;
                            opponent5Waypoint = 21;
                        }
                        break;

                    case 21:
                        if (opponent5Y >= 355) {
                            opponent5Heading = 5;
                        }
                        if (opponent5Heading == 5) {
                            opponent5Heading = 6;
                            opponent5Waypoint = 22;
                        }
                        break;

                    case 22:
                        if (opponent5X <= 28) {
                            opponent5Heading = 7;
                        }
                        if (opponent5Heading == 7) {
                            opponent5Heading = 0;
                            opponent5Waypoint = 23;
                        }
                        break;

                    // Lap end for stage 5; after clamping to row 55, waypoint wraps to 0 and the
                    // first turn is again at x 438.
                    case 23:
                        if (opponent5Y <= 60) {
                            opponent5Y = 55;
                            opponent5Heading = 1;
                        }
                        if (opponent5Heading == 1) {
                            opponent5Heading = 2;
                            opponent5Waypoint = 0;
                        }
                        break;
                }
                break;
        }
        // Speed: stopped, accelerating up to 10, then cruising
        switch (opponent5SpeedState) {
            // Acceleration. Starting at 0, speed goes 2, 4, 6, 8, 10 over five frames. On the
            // sixth call, speed is 10, so the state switches to cruising while speed stays 10 for
            // that frame. A starting odd speed such as 9 would reach 11 before switching.
            case 1:
                if (opponent5Speed < 10) {
                    opponent5Speed += 2;
                } else {
                    // The switch happens in a frame where speed is not changed, so cruising jitter
                    // starts on the following call.
                    opponent5SpeedState = 3;
                }
                break;

            // Cruising state; speed is reassigned every frame rather than adjusted, so it does not
            // drift.
            case 3:
                // Exact equality: only a racePhase value of exactly 100 slows the car to 4, and any
                // other value, including the initial -1, gives normal cruising.
                if (racePhase == 100) {
                    opponent5Speed = 4;
                } else {
                    // nextInt() % 3 lies in -2 to 2, and Math.abs folds it to 0 to 2, so speed is
                    // 7, 8 or 9. For example, a remainder of -2 gives 7 + 2 = 9.
                    opponent5Speed = 7 + Math.abs(random.nextInt() % 3);
                }
                break;

            // Stopped. Speed is forced to 0 every frame, so the car still turns at a threshold it
            // is already past but does not move.
            case 0:
                opponent5Speed = 0;
                break;
        }
        // Move along one of eight directions, 0 being up and counting clockwise
        switch (opponent5Heading) {
            case 0:
                opponent5Y -= opponent5Speed;
                break;

            // Diagonals split speed by integer division. Speed 7 moves 3 on each axis and speed 1
            // moves nothing. Diagonal headings are reached only if direction was odd before this
            // call and no route case changed it.
            case 1:
                opponent5Y -= opponent5Speed / 2;
                opponent5X += opponent5Speed / 2;
                break;

            case 2:
                opponent5X += opponent5Speed;
                break;

            // The parentheses around speed / 2 change nothing; this moves down-right by the same
            // halved amount as the other diagonals.
            case 3:
                opponent5Y += (opponent5Speed / 2);
                opponent5X += opponent5Speed / 2;
                break;

            case 4:
                opponent5Y += opponent5Speed;
                break;

            case 5:
                opponent5Y += opponent5Speed / 2;
                opponent5X -= opponent5Speed / 2;
                break;

            case 6:
                opponent5X -= opponent5Speed;
                break;

            case 7:
                opponent5Y -= opponent5Speed / 2;
                opponent5X -= opponent5Speed / 2;
                break;
        }
        // gameScreen.selectedCar picks the sprite set. Values 0 and 1 draw yellowCarFrames and 2 draws redCarFrames;
        // any other value draws nothing, although the position was already advanced above.
        switch (midlet.gameScreen.selectedCar) {
            case 0:
                // Anchor 20 is Graphics.TOP | Graphics.LEFT, so the image's top-left corner is
                // placed at the track position plus offset plus shift. An out-of-range direction
                // would throw ArrayIndexOutOfBoundsException here.
                g.drawImage(yellowCarFrames[opponent5Heading], opponent5X + offsetX + opponent5ShiftX, opponent5Y + offsetY + opponent5ShiftY, 20);
                break;

            case 1:
                g.drawImage(yellowCarFrames[opponent5Heading], opponent5X + offsetX + opponent5ShiftX, opponent5Y + offsetY + opponent5ShiftY, 20);
                break;

            case 2:
                // Same placement as the opponent case, with the other sprite array; both arrays
                // are indexed by the heading just used for movement, so the drawn sprite always
                // matches this frame's move.
                g.drawImage(redCarFrames[opponent5Heading], opponent5X + offsetX + opponent5ShiftX, opponent5Y + offsetY + opponent5ShiftY, 20);
                break;
        }
    }
    /*
     * Moves and draws one computer-controlled car per frame on a Nokia full-screen canvas. Each
     * moveAndDrawOpponent3 call runs four stages in a fixed order. First, the selected route advances the car's
     * heading at corner thresholds. Second, speed is updated or a six-frame ramp jump is
     * played. Third, the car is moved along its heading. Fourth, a sprite is drawn from the image set
     * chosen by gameScreen.selectedCar. All state lives in fields that persist between calls, so each call is
     * one animation step and depends on the previous one.
     */


	  
    /**
     * The corner checks run before the move, so a turn reacts to the position left by the previous
     * call. The sprite is drawn after the move, at the new position. Callers must have set
     * blueCarFrames or redCarFrames, the effect images and midlet before the first call.
     */
    private void moveAndDrawOpponent3(Graphics graphics) {
        // Follow the track's waypoints: turn once the car passes each corner.
        switch(stage) {
        // Route 1 is a plain rectangle: right to x 472, down to y 385, left to x -7, then up to y
        // 17 and around again.
        case 1:
            // Every corner below follows the same pattern. Crossing the threshold sets an odd
            // diagonal value, and the next test immediately replaces it with the new straight
            // heading and advances waypoint. The route code therefore never leaves a diagonal
            // heading for the move stage. If direction already held that odd value, the corner
            // would be taken without crossing the threshold.
            switch(opponent3Waypoint) {
            case 0:
                // Worked example: at opponent3X 470 moving right at speed 8, this test fails and the
                // move gives 478. On the next call 478 >= 472 turns the car down, so corners
                // overshoot by up to one step.
                if(opponent3X >= 472)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 1;
                }
                break;

            case 1:
                if(opponent3Y >= 385)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 2;
                }
                break;

            case 2:
                if(opponent3X <= -7)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 3;
                }
                break;

            case 3:
                // Unlike the other corners, this one also resets opponent3Y to 25, which puts every lap
                // back on the same top row. Example: from opponent3Y 21 moving up at speed 8 the car
                // reaches 13; on the next call 13 <= 17 snaps it to 25 and points it right.
                if(opponent3Y <= 17) {
                    opponent3Y = 25;
                    opponent3Heading = 1;
                }
                if(opponent3Heading == 1) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 0;
                }
                break;
            }
            break;

        // Route 2 snakes down the screen. It runs three passes right to x 472, drops down between
        // them, and turns down at x 120 on the leftward legs before finishing on the same bottom
        // and left legs as route 1.
        case 2:
            switch(opponent3Waypoint) {
            case 0:
                if(opponent3X >= 472)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 1;
                }
                break;

            case 1:
                if(opponent3Y >= 127)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 2;
                }
                break;

            case 2:
                // Heading left, this corner turns the car straight down rather than up. The odd
                // value 5 is only used as the trigger marker.
                if(opponent3X <= 120)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 3;
                }
                break;

            case 3:
                if(opponent3Y >= 160)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 4;
                }
                break;

            case 4:
                if(opponent3X >= 472)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 5;
                }
                break;

            case 5:
                if(opponent3Y >= 255)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 6;
                }
                break;

            case 6:
                if(opponent3X <= 120)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 7;
                }
                break;

            case 7:
                if(opponent3Y >= 295)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 8;
                }
                break;

            case 8:
                if(opponent3X >= 472)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 9;
                }
                break;

            case 9:
                if(opponent3Y >= 385)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 10;
                }
                break;

            // The last two corners match route 1's closing legs: off the left edge to x -7, then
            // up to the snap at the top.
            case 10:
                if(opponent3X <= -7)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 11;
                }
                break;

            case 11:
                if(opponent3Y <= 17) {
                    opponent3Y = 25;
                    opponent3Heading = 1;
                }
                if(opponent3Heading == 1) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 0;
                }
                break;
            }
            break;

        // Route 3 adds inner zigzags in the middle of the screen between its first right run and
        // its final outer loop. Its legs alternate between up and down turns, so the trigger
        // values differ from corner to corner.
        case 3:
            switch(opponent3Waypoint) {
            case 0:
                if(opponent3X >= 472)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 1;
                }
                break;

            case 1:
                if(opponent3Y >= 203)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 2;
                }
                break;

            case 2:
                if(opponent3X <= 367)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 3;
                }
                break;

            case 3:
                // Heading up, crossing y 135 turns the car left, which begins a leftward jog
                // inside the track.
                if(opponent3Y <= 135)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 4;
                }
                break;

            case 4:
                if(opponent3X <= 270)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 5;
                }
                break;

            case 5:
                if(opponent3Y >= 165)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 6;
                }
                break;

            case 6:
                if(opponent3X >= 325)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 7;
                }
                break;

            case 7:
                if(opponent3Y >= 262)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 8;
                }
                break;

            case 8:
                if(opponent3X <= 140)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 9;
                }
                break;

            case 9:
                if(opponent3Y <= 135)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 10;
                }
                break;

            case 10:
                if(opponent3X <= 100)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 11;
                }
                break;

            case 11:
                // Heading down, the car turns right at y 295. Route 3's next corners then send it
                // right to x 357 and back up to y 240 before the outer loop.
                if(opponent3Y >= 295)
                    opponent3Heading = 1;
                if(opponent3Heading == 1) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 12;
                }
                break;

            case 12:
                if(opponent3X >= 357)
                    opponent3Heading = 1;
                if(opponent3Heading == 1) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 13;
                }
                break;

            case 13:
                if(opponent3Y <= 240)
                    opponent3Heading = 1;
                if(opponent3Heading == 1) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 14;
                }
                break;

            case 14:
                if(opponent3X >= 470)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 15;
                }
                break;

            case 15:
                if(opponent3Y >= 385)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 16;
                }
                break;

            case 16:
                if(opponent3X <= -7)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 17;
                }
                break;

            case 17:
                if(opponent3Y <= 17) {
                    opponent3Y = 25;
                    opponent3Heading = 1;
                }
                if(opponent3Heading == 1) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 0;
                }
                break;
            }
            break;

        // Route 4 has 20 corners: inner zigzags, then a short up-and-down detour through x 130 to
        // x 340 before the usual outer bottom-left loop.
        case 4:
            switch(opponent3Waypoint) {
            case 0:
                if(opponent3X >= 472)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 1;
                }
                break;

            case 1:
                if(opponent3Y >= 205)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 2;
                }
                break;

            case 2:
                // Heading left from the first descent, the car turns up at x 345.
                if(opponent3X <= 345)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 3;
                }
                break;

            case 3:
                if(opponent3Y <= 130)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 4;
                }
                break;

            case 4:
                if(opponent3X <= 310)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 5;
                }
                break;

            case 5:
                if(opponent3Y >= 200)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 6;
                }
                break;

            case 6:
                if(opponent3X <= 135)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 7;
                }
                break;

            case 7:
                if(opponent3Y <= 135)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 8;
                }
                break;

            case 8:
                if(opponent3X <= 100)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 9;
                }
                break;

            case 9:
                if(opponent3Y >= 290)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 10;
                }
                break;

            case 10:
                if(opponent3X >= 130)
                    opponent3Heading = 1;
                if(opponent3Heading == 1) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 11;
                }
                break;

            case 11:
                if(opponent3Y <= 245)
                    opponent3Heading = 1;
                if(opponent3Heading == 1) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 12;
                }
                break;

            case 12:
                if(opponent3X >= 305)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 13;
                }
                break;

            case 13:
                if(opponent3Y >= 290)
                    opponent3Heading = 1;
                if(opponent3Heading == 1) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 14;
                }
                break;

            case 14:
                if(opponent3X >= 340)
                    opponent3Heading = 1;
                if(opponent3Heading == 1) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 15;
                }
                break;

            case 15:
                if(opponent3Y <= 245)
                    opponent3Heading = 1;
                if(opponent3Heading == 1) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 16;
                }
                break;

            case 16:
                if(opponent3X >= 470)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 17;
                }
                break;

            case 17:
                if(opponent3Y >= 385)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 18;
                }
                break;

            case 18:
                if(opponent3X <= -7)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 19;
                }
                break;

            case 19:
                if(opponent3Y <= 17) {
                    opponent3Y = 25;
                    opponent3Heading = 1;
                }
                if(opponent3Heading == 1) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 0;
                }
                break;
            }
            break;

        // Route 5 has 24 corners, the most of any route, and is the only one with an extra jog on
        // the bottom leg.
        case 5:
            switch(opponent3Waypoint) {
            case 0:
                if(opponent3X >= 472)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 1;
                }
                break;

            case 1:
                if(opponent3Y >= 175)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 2;
                }
                break;

            case 2:
                if(opponent3X <= 365)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 3;
                }
                break;

            case 3:
                if(opponent3Y <= 130)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 4;
                }
                break;

            case 4:
                if(opponent3X <= 330)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 5;
                }
                break;

            case 5:
                if(opponent3Y >= 175)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 6;
                }
                break;

            case 6:
                if(opponent3X <= 210)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 7;
                }
                break;

            case 7:
                if(opponent3Y <= 125)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 8;
                }
                break;

            case 8:
                if(opponent3X <= 115)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 9;
                }
                break;

            case 9:
                if(opponent3Y >= 157)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 10;
                }
                break;

            case 10:
                if(opponent3X >= 160)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 11;
                }
                break;

            case 11:
                if(opponent3Y >= 243)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 12;
                }
                break;

            case 12:
                if(opponent3X <= 115)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 13;
                }
                break;

            case 13:
                if(opponent3Y >= 285)
                    opponent3Heading = 1;
                if(opponent3Heading == 1) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 14;
                }
                break;

            case 14:
                if(opponent3X >= 200)
                    opponent3Heading = 1;
                if(opponent3Heading == 1) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 15;
                }
                break;

            case 15:
                if(opponent3Y <= 215)
                    opponent3Heading = 1;
                if(opponent3Heading == 1) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 16;
                }
                break;

            case 16:
                if(opponent3X >= 470)
                    opponent3Heading = 3;
                if(opponent3Heading == 3) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 17;
                }
                break;

            case 17:
                if(opponent3Y >= 385)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 18;
                }
                break;

            case 18:
                // Unlike the other routes, the bottom leg does not run straight to x -7. The car
                // turns up at x 365, left at y 310, down at x 323, and only then continues left
                // along y 380.
                if(opponent3X <= 365)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 19;
                }
                break;

            case 19:
                if(opponent3Y <= 310)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 20;
                }
                break;

            case 20:
                if(opponent3X <= 323)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 4;
                    opponent3Waypoint = 21;
                }
                break;

            case 21:
                if(opponent3Y >= 380)
                    opponent3Heading = 5;
                if(opponent3Heading == 5) {
                    opponent3Heading = 6;
                    opponent3Waypoint = 22;
                }
                break;

            case 22:
                if(opponent3X <= -7)
                    opponent3Heading = 7;
                if(opponent3Heading == 7) {
                    opponent3Heading = 0;
                    opponent3Waypoint = 23;
                }
                break;

            case 23:
                // This is the same top snap as every other route, and it restarts the route at
                // waypoint 0.
                if(opponent3Y <= 17) {
                    opponent3Y = 25;
                    opponent3Heading = 1;
                }
                if(opponent3Heading == 1) {
                    opponent3Heading = 2;
                    opponent3Waypoint = 0;
                }
                break;
            }
            break;
        }
        // Speed is either set by opponent3SpeedState here or, while an effect runs, raised by the effect;
        // it is never both in the same call.
        switch(opponent3JumpRamp) {
        case 0:
            // Only states 0, 1 and 3 are handled. Another opponent3SpeedState keeps the speed from the
            // previous call.
            switch(opponent3SpeedState) {
            case 0:
                opponent3Speed = 0;
                break;

            case 1:
                // Worked example: starting from 0, speed goes 2, 4, 6, 8, 10 over five calls. On
                // the sixth call 10 fails the test, so the state switches to cruising while the
                // speed stays 10 for that frame.
                if(opponent3Speed < 10)
                    opponent3Speed += 2;
                else
                    opponent3SpeedState = 3;
                break;

            case 3:
                if(racePhase == 100) {
                    opponent3Speed = 4;
                } else {
                 // Java's % keeps the sign, so nextInt() % 3 lies in -2 to 2 and its absolute
                 // value in 0 to 2. This gives a fresh speed of 7, 8 or 9 on every call.
                 opponent3Speed = 7 + Math.abs(random.nextInt() % 3);
                }
                break;
            }
            break;

        case 1:
            // The six steps place the shadow at x offsets 5, 10, 15, 15, 10, 5, so it moves out and
            // back once. The car's speed is subtracted from each offset.
            switch(opponent3JumpFrame) {
            case 0:
                // The anchor 20 is Graphics.TOP | Graphics.LEFT, so x and y give the image's
                // top-left corner. Worked example: at speed 8 this first shadow is drawn 3 pixels
                // left of the car's drawn x.
                graphics.drawImage(jumpShadow1Image, opponent3X + offsetX + opponent3ShiftX + 5 - opponent3Speed, 
                        opponent3Y + offsetY + opponent3ShiftY, 20);
                opponent3JumpFrame = 1;
                break;

            case 1:
                graphics.drawImage(jumpShadow1Image, opponent3X + offsetX + opponent3ShiftX + 10 - opponent3Speed, 
                        opponent3Y + offsetY + opponent3ShiftY, 20);
                opponent3JumpFrame = 2;
                break;

            case 2:
                graphics.drawImage(jumpShadow1Image, opponent3X + offsetX + opponent3ShiftX + 15 - opponent3Speed, 
                        opponent3Y + offsetY + opponent3ShiftY, 20);
                opponent3JumpFrame = 3;
                break;

            case 3:
                graphics.drawImage(jumpShadow1Image, opponent3X + offsetX + opponent3ShiftX + 15 - opponent3Speed, 
                        opponent3Y + offsetY + opponent3ShiftY, 20);
                opponent3JumpFrame = 4;
                break;

            case 4:
                graphics.drawImage(jumpShadow1Image, opponent3X + offsetX + opponent3ShiftX + 10 - opponent3Speed, 
                        opponent3Y + offsetY + opponent3ShiftY, 20);
                opponent3JumpFrame = 5;
                break;

            case 5:
                graphics.drawImage(jumpShadow1Image, opponent3X + offsetX + opponent3ShiftX + 5 - opponent3Speed, 
                        opponent3Y + offsetY + opponent3ShiftY, 20);
                opponent3JumpFrame = 0;
                // Clearing both fields on the last step ends the effect, so the next call returns
                // to opponent3SpeedState control.
                opponent3JumpRamp = 0;
                break;
            }
            // Speed rises by 2 on every effect frame, so a six-frame effect starting at speed 8
            // ends at 20. Cruising then re-rolls it to 7 to 9 on the following call.
            opponent3Speed += 2;
            break;

        case 2:
            // The ramp-2 jump mirrors the ramp-1 jump on the y axis, with offsets 6, 12, 18, 18,
            // 12, 6 minus the speed.
            switch(opponent3JumpFrame) {
            case 0:
                graphics.drawImage(jumpShadow2Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY + 6 - opponent3Speed, 20);
                opponent3JumpFrame = 1;
                break;

            case 1:
                graphics.drawImage(jumpShadow2Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY + 12 - opponent3Speed, 20);
                opponent3JumpFrame = 2;
                break;

            case 2:
                graphics.drawImage(jumpShadow2Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY + 18 - opponent3Speed, 20);
                opponent3JumpFrame = 3;
                break;

            case 3:
                graphics.drawImage(jumpShadow2Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY + 18 - opponent3Speed, 20);
                opponent3JumpFrame = 4;
                break;

            case 4:
                graphics.drawImage(jumpShadow2Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY + 12 - opponent3Speed, 20);
                opponent3JumpFrame = 5;
                break;

            case 5:
                graphics.drawImage(jumpShadow2Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY + 6 - opponent3Speed, 20);
                opponent3JumpFrame = 0;
                // Clearing both fields ends the ramp-2 jump just as with ramp 1.
                opponent3JumpRamp = 0;
                break;
            }
            // The same speed boost as the ramp-1 jump applies here.
            opponent3Speed += 2;
            break;
        }
        // Integer halving makes diagonals slower than straight runs and drops the odd remainder.
        // Example: speed 9 moves 9 pixels on a straight heading but only 4 on each axis
        // diagonally.
        switch(opponent3Heading) {
        case 1:
            // Screen y grows downward, so heading up subtracts from opponent3Y.
            opponent3Y -= opponent3Speed / 2;
            opponent3X += opponent3Speed / 2;
            break;

        case 2:
            opponent3X += opponent3Speed;
            break;

        case 3:
            opponent3Y += opponent3Speed / 2;
            opponent3X += opponent3Speed / 2;
            break;

        case 4:
            opponent3Y += opponent3Speed;
            break;

        case 5:
            opponent3Y += opponent3Speed / 2;
            opponent3X -= opponent3Speed / 2;
            break;

        case 6:
            opponent3X -= opponent3Speed;
            break;

        case 7:
            opponent3Y -= opponent3Speed / 2;
            opponent3X -= opponent3Speed / 2;
            break;

        case 0:
            opponent3Y -= opponent3Speed;
            break;
        }
        // The sprite set depends on the car the player chose, gameScreen.selectedCar, not on this object's
        // mode field. A value other than 0, 1 or 2 draws no car.
        switch(midlet.gameScreen.selectedCar){
        case 0:
        // opponent3JumpFrame has already been advanced by the effect stage above. The first two frames of
        // an effect therefore show sprites 8 and 9.
        switch(opponent3JumpFrame) {
        case 0:
            // When no effect is running, the sprite for the current heading is drawn at the sum of
            // track position, offset and shake.
            graphics.drawImage(blueCarFrames[opponent3Heading], opponent3X + offsetX+ opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 
                    20);
            break;

        case 1:
            // When opponent3JumpFrame is 3, 4 or 5, no case here matches and this case draws no car
            // sprite. That happens during the last three frames of each effect.
            graphics.drawImage(blueCarFrames[8], opponent3X + offsetX+ opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 20);
            break;

        case 2:
            graphics.drawImage(blueCarFrames[9], opponent3X + offsetX+ opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 20);
            break;
        
        }
            break;
        case 1:
            // This case uses the same frame selection as car 0, but takes its sprites from
            // redCarFrames.
            switch(opponent3JumpFrame) {
            case 0:
                graphics.drawImage(redCarFrames[opponent3Heading], opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 
                        20);
                break;

            case 1:
                graphics.drawImage(redCarFrames[8], opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 20);
                break;

            case 2:
                graphics.drawImage(redCarFrames[9], opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 20);
                break;
            
            }
                break;
        case 2:
            // This case picks the same frames as car 0 from blueCarFrames, then also draws the
            // heading sprite below.
            switch(opponent3JumpFrame) {
            case 0:
                graphics.drawImage(blueCarFrames[opponent3Heading], opponent3X + offsetX+ opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 
                        20);
                break;

            case 1:
                graphics.drawImage(blueCarFrames[8], opponent3X + offsetX+ opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 20);
                break;

            case 2:
                graphics.drawImage(blueCarFrames[9], opponent3X + offsetX+ opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 20);
                break;
            
            }
        // This draw runs for every opponent3JumpFrame, so for car 2 the heading sprite always appears, on
        // top of any sprite 8 or 9 drawn just before.
        graphics.drawImage(blueCarFrames[opponent3Heading], opponent3X + offsetX+ opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 
                20);
            break;
        }
    }
    /*
     * Draws one frame of a scrolling top-down track and keeps race bookkeeping for a player position
     * and five checkpoint slots. Every world coordinate, both in the tables and in drawLayout, is
     * shifted by offsetX and offsetY, so changing those two fields scrolls the whole scene at once.
     * drawTrack draws in a fixed back-to-front order. While drawing, it tests the player position
     * (playerX, playerY) against walls and obstacles, adding damage and pushing that position
     * back. countOpponentLaps compares each slot's position with two fixed boxes and turns alternating
     * touches into lap counts, then into the completed total. The int tables are read as paired x and
     * y lists of equal length.
     */


    // For each of the five cars: touching the first checkpoint arms it, touching the
    // second one while armed counts a lap.
    private void countOpponentLaps(Graphics graphics) {
        // The first slot's position is its base plus the scroll plus its displacement. It is
        // tested against offsetX + 11, offsetY + 297 using blueCarFrames[playerHeading], so both sides move
        // with the scroll and only their relative placement matters.
        opponent1AtCheckpoint = overlapsBox(blueCarFrames[playerHeading], opponent1X + offsetX + opponent1ShiftX, opponent1Y + offsetY + opponent1ShiftY, offsetX + 11, offsetY + 297);

        if (opponent1AtCheckpoint) {
            // Only the step from 0 to 1 happens here, so repeated touches of the first box keep
            // the slot armed without changing anything else.
            if (opponent1CheckpointPassed == 0) {
                opponent1CheckpointPassed = 1;
            }
            opponent1AtCheckpoint = false;
        }

        // The counting test uses redCarFrames[playerHeading] at offsetX + 180, offsetY + 17, the same spot
        // where drawTrack draws startFinishLineImage.
        opponent1AtStartLine = overlapsBox(redCarFrames[playerHeading], opponent1X + offsetX + opponent1ShiftX, opponent1Y + offsetY + opponent1ShiftY, offsetX + 180, offsetY + 17);

        if (opponent1AtStartLine) {
            // A lap counts only when the slot is armed, and counting disarms it. Touching this box
            // twice in a row adds 1, not 2, until the first box is touched again.
            if (opponent1CheckpointPassed == 1) {
                opponent1CheckpointPassed = 0;
                opponent1Laps += 1;
            }
            opponent1AtStartLine = false;
        }

        // The next four slots repeat the same pair of tests, each with its own base, displacement,
        // armed state and lap count.
        opponent2AtCheckpoint = overlapsBox(blueCarFrames[playerHeading], opponent2X + offsetX + opponent2ShiftX, opponent2Y + offsetY + opponent2ShiftY, offsetX + 11, offsetY + 297);

        if (opponent2AtCheckpoint) {
            if (opponent2CheckpointPassed == 0) {
                opponent2CheckpointPassed = 1;
            }
            opponent2AtCheckpoint = false;
        }

        opponent2AtStartLine = overlapsBox(redCarFrames[playerHeading], opponent2X + offsetX + opponent2ShiftX, opponent2Y + offsetY + opponent2ShiftY, offsetX + 180, offsetY + 17);

        if (opponent2AtStartLine) {
            if (opponent2CheckpointPassed == 1) {
                opponent2CheckpointPassed = 0;
                opponent2Laps += 1;
            }
            opponent2AtStartLine = false;
        }

        opponent3AtCheckpoint = overlapsBox(blueCarFrames[playerHeading], opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, offsetX + 11, offsetY + 297);

        if (opponent3AtCheckpoint) {
            if (opponent3CheckpointPassed == 0) {
                opponent3CheckpointPassed = 1;
            }
            opponent3AtCheckpoint = false;
        }

        opponent3AtStartLine = overlapsBox(redCarFrames[playerHeading], opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, offsetX + 180, offsetY + 17);

        if (opponent3AtStartLine) {
            if (opponent3CheckpointPassed == 1) {
                opponent3CheckpointPassed = 0;
                opponent3Laps += 1;
            }
            opponent3AtStartLine = false;
        }

        opponent4AtCheckpoint = overlapsBox(blueCarFrames[playerHeading], opponent4X + offsetX + opponent4ShiftX, opponent4Y + offsetY + opponent4ShiftY, offsetX + 11, offsetY + 297);

        if (opponent4AtCheckpoint) {
            if (opponent4CheckpointPassed == 0) {
                opponent4CheckpointPassed = 1;
            }
            opponent4AtCheckpoint = false;
        }

        opponent4AtStartLine = overlapsBox(redCarFrames[playerHeading], opponent4X + offsetX + opponent4ShiftX, opponent4Y + offsetY + opponent4ShiftY, offsetX + 180, offsetY + 17);

        if (opponent4AtStartLine) {
            if (opponent4CheckpointPassed == 1) {
                opponent4CheckpointPassed = 0;
                opponent4Laps += 1;
            }
            opponent4AtStartLine = false;
        }

        opponent5AtCheckpoint = overlapsBox(blueCarFrames[playerHeading], opponent5X + offsetX + opponent5ShiftX, opponent5Y + offsetY + opponent5ShiftY, offsetX + 11, offsetY + 297);

        if (opponent5AtCheckpoint) {
            if (opponent5CheckpointPassed == 0) {
                opponent5CheckpointPassed = 1;
            }
            opponent5AtCheckpoint = false;
        }

        // The fifth slot's counting box is tested on every call, but the result is acted on only
        // while racePhase is 0. Otherwise opponent5AtStartLine stays set.
        opponent5AtStartLine = overlapsBox(redCarFrames[playerHeading], opponent5X + offsetX + opponent5ShiftX, opponent5Y + offsetY + opponent5ShiftY, offsetX + 180, offsetY + 17);

        if (racePhase == 0) {

            if (opponent5AtStartLine) {
                if (opponent5CheckpointPassed == 1) {
                    opponent5CheckpointPassed = 0;
                    opponent5Laps += 1;
                }
                opponent5AtStartLine = false;
            }

            // Each latch lets a slot add to completed only once. With lapsPerRace 3, opponent1Laps
            // reaching 3 adds 1, and later laps to 4 or 5 add nothing more.
            if (!opponent1Finished && opponent1Laps >= lapsPerRace) {
                completed += 1;
                opponent1Finished = true;
            }

            if (!opponent2Finished && opponent2Laps >= lapsPerRace) {
                completed += 1;
                opponent2Finished = true;
            }

            if (!opponent3Finished && opponent3Laps >= lapsPerRace) {
                completed += 1;
                opponent3Finished = true;
            }

            if (!opponent4Finished && opponent4Laps >= lapsPerRace) {
                completed += 1;
                opponent4Finished = true;
            }

            if (!opponent5Finished && opponent5Laps >= lapsPerRace) {
                completed += 1;
                opponent5Finished = true;
            }
        }
    }

    /**
     * Draws the fixed track pieces for layout stage at world positions shifted by the scroll.
     * Anchor 20 is Graphics.TOP | Graphics.LEFT, so each position is the image's top-left corner.
     */
    private void drawLayout(Graphics g) {
        switch (stage) {
            // Layouts 1 to 4 share trackArrowLeftImage at (265, 364), trackArrowUpImage at (28, 200) and
            // the four corner arcs at (465, 360), (36, 360), (465, 45) and (40, 45). Layout 5
            // keeps the arcs and trackArrowUpImage but has no trackArrowLeftImage.
            case 1:
                // Sums such as 182 + 182 only give the y, here 364. With offsetY -100 the piece
                // lands at screen y 264.
                g.drawImage(trackArrowLeftImage, 265 + offsetX, 182 + 182 + offsetY, 20);
                g.drawImage(trackArrowUpImage, 28 + offsetX, 200 + offsetY, 20);
                g.drawImage(trackArrowDownImage, 473 + offsetX, 200 + offsetY, 20);
                g.drawImage(arcDownLeft, 465 + offsetX, 360 + offsetY, 20);
                g.drawImage(arcLeftUp, 36 + offsetX, 360 + offsetY, 20);
                g.drawImage(arcRightDown, 465 + offsetX, 45 + offsetY, 20);
                g.drawImage(arcUpRight, 40 + offsetX, 45 + offsetY, 20);
                return;
            case 2:
                // Stacks three trackArrowLeftImage and two trackArrowRightImage images at x 265, then adds extra
                // arcs at x 465 and x 110.
                g.drawImage(trackArrowLeftImage, 265 + offsetX, 182 + 182 + offsetY, 20);
                g.drawImage(trackArrowLeftImage, 265 + offsetX, 55 + 55 + offsetY, 20);
                g.drawImage(trackArrowLeftImage, 265 + offsetX, 121 + 121 + offsetY, 20);
                g.drawImage(trackArrowRightImage, 265 + offsetX, 152 + 28 + offsetY, 20);
                g.drawImage(trackArrowRightImage, 265 + offsetX, 152 + 152 + offsetY, 20);
                g.drawImage(trackArrowUpImage, 28 + offsetX, 200 + offsetY, 20);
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
                g.drawImage(trackArrowLeftImage, 265 + offsetX, 182 + 182 + offsetY, 20);
                g.drawImage(trackArrowUpImage, 28 + offsetX, 200 + offsetY, 20);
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
                g.drawImage(trackArrowLeftImage, 265 + offsetX, 182 + 182 + offsetY, 20);
                g.drawImage(trackArrowUpImage, 28 + offsetX, 200 + offsetY, 20);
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
                g.drawImage(trackArrowUpImage, 28 + offsetX, 200 + offsetY, 20);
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
    private void drawTrack(Graphics g) {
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

        // startFinishLineImage sits at the same world point, offsetX + 180, offsetY + 17, that countOpponentLaps
        // uses as the counting box.
        g.drawImage(startFinishLineImage, 180 + offsetX, 17 + offsetY, 20);

        drawLayout(g);

        // Grass tiles appear only in layout 1, on top of the layout pieces.
        if (stage == 1) {
            for (int i = 0; i < grassXs.length; ++i) {
                g.drawImage(grass, grassXs[i] + offsetX, grassYs[i] + offsetY, 20);
            }
        }

        for (int i = 0; i < standRowXs.length; ++i) {
            g.drawImage(topBottomStandImage, standRowXs[i] + offsetX, standRowYs[i] + offsetY, 20);
        }

        for (int i = 0; i < standColumnXs.length; ++i) {
            g.drawImage(leftRightStandImage, standColumnXs[i] + offsetX, standColumnYs[i] + offsetY, 20);
        }

        /** Walls push the car back and add damage on contact */
        for (int i = 0; i < outerWallRowXs.length; ++i) {
            g.drawImage(topBottomWallImage, outerWallRowXs[i] + offsetX, outerWallRowYs[i] + offsetY, 20);
            hitTopBottomWall = collides(topBottomWallImage, playerX, playerY, offsetX + outerWallRowXs[i], offsetY + outerWallRowYs[i]);

            if (hitTopBottomWall) {
                damage += 4;
                // The push moves away from the piece's top edge along y. With playerSpeed 3,
                // piece top -30 and playerY 50, the first test moves it to 56 and the second
                // then fails. On a tie only the first test passes, because by the second the value
                // has already moved, so a tie pushes toward larger y. When playerSpeed is 0 there
                // is no push.
                if (playerY >= offsetY + outerWallRowYs[i]) playerY += playerSpeed * 2;

                if (playerY <= offsetY + outerWallRowYs[i]) playerY -= playerSpeed * 2;
            }
        }

        for (int i = 0; i < outerWallColumnXs.length; ++i) {
            g.drawImage(leftRightWallImage, outerWallColumnXs[i] + offsetX, outerWallColumnYs[i] + offsetY, 20);
            hitSideWall = collides(leftRightWallImage, playerX, playerY, offsetX + outerWallColumnXs[i], offsetY + outerWallColumnYs[i]);

            if (hitSideWall) {
                damage += 4;
                // Side pieces do the same along x with playerX, adding 4 damage for each piece
                // touched.
                if (playerX >= offsetX + outerWallColumnXs[i]) playerX += playerSpeed * 2;

                if (playerX <= offsetX + outerWallColumnXs[i]) playerX -= playerSpeed * 2;
            }
        }

        // The four obstacle sets are drawn here for every phase but tested below only while phase
        // is 0.
        for (int i = 0; i < leftBarrierXs.length; ++i) {
            g.drawImage(leftBarrierImage, leftBarrierXs[i] + offsetX, leftBarrierYs[i] + offsetY, 20);
        }

        for (int i = 0; i < rightBarrierXs.length; ++i) {
            g.drawImage(rightBarrierImage, rightBarrierXs[i] + offsetX, rightBarrierYs[i] + offsetY, 20);
        }

        for (int i = 0; i < topBarrierXs.length; ++i) {
            g.drawImage(topBarrierImage, topBarrierXs[i] + offsetX, topBarrierYs[i] + offsetY, 20);
        }

        for (int i = 0; i < bottomBarrierXs.length; ++i) {
            g.drawImage(bottomBarrierImage, bottomBarrierXs[i] + offsetX, bottomBarrierYs[i] + offsetY, 20);
        }

        if (playerJumpRamp == 0) {
            for (int i = 0; i < leftBarrierXs.length; ++i) {
                // Any overlap sets playerSpeedState to 1 and playerSpeed to 4, and several hits in one
                // frame give the same result. Neither damage nor the position changes here. Walls
                // were already tested earlier in this paint, so the new push distance takes effect
                // from the next paint on.
                hitTreeOrBarrier = overlapsImages(redCarFrames[playerHeading], leftBarrierImage, playerX, playerY, offsetX + leftBarrierXs[i], offsetY + leftBarrierYs[i]);
                if (hitTreeOrBarrier) {
                    playerSpeedState = 1;
                    playerSpeed = 4;
                }
            }

            for (int i = 0; i < rightBarrierXs.length; ++i) {
                hitTreeOrBarrier = overlapsImages(redCarFrames[playerHeading], rightBarrierImage, playerX, playerY, offsetX + rightBarrierXs[i], offsetY + rightBarrierYs[i]);
                if (hitTreeOrBarrier) {
                    playerSpeedState = 1;
                    playerSpeed = 4;
                }
            }

            for (int i = 0; i < topBarrierXs.length; ++i) {
                hitTreeOrBarrier = overlapsImages(redCarFrames[playerHeading], topBarrierImage, playerX, playerY, offsetX + topBarrierXs[i], offsetY + topBarrierYs[i]);
                if (hitTreeOrBarrier) {
                    playerSpeedState = 1;
                    playerSpeed = 4;
                }
            }
            for (int k = 0; k < bottomBarrierXs.length; ++k) {
                hitTreeOrBarrier = overlapsImages(redCarFrames[playerHeading], bottomBarrierImage, playerX, playerY, offsetX + bottomBarrierXs[k], offsetY + bottomBarrierYs[k]);
                if (hitTreeOrBarrier) {
                    playerSpeedState = 1;
                    playerSpeed = 4;
                }
            }
        }

        // tyreStackImage tiles are drawn for every layout, above the obstacles.
        for (int i = 0; i < tyreXs.length; ++i) {
            g.drawImage(tyreStackImage, tyreXs[i] + offsetX, tyreYs[i] + offsetY, 20);
        }
        for (int i = 0; i < treeXs.length; ++i) {
            // The treeImage grid is drawn after the tyre stacks, so it covers them where they
            // overlap.
            g.drawImage(treeImage, treeXs[i] + offsetX, treeYs[i] + offsetY, 20);
        }

        // paintLevel runs last, so whatever it draws lies on top of the whole scene.
        paintLevel(g);
    }
    /*
     * Moves and draws the player's car each frame on a full-screen canvas, and overlays a damage
     * animation. moveAndDrawPlayer first moves along one of eight headings held in playerHeading. It scrolls the
     * track offsets while they stay in bounds and otherwise moves the car's own screen position. It
     * then changes the per-frame step, runs any six-frame ramp jump, and draws the sprite
     * for the selected car. drawDamageSmoke reads the same heading and position, so it lines up
     * with the car that was just drawn.
     */
    // Paints the player's car, its jump shadows and the two-frame damage animation.


    /**
     * Starting value for timeLeft.
     */
    private static final int INITIAL_TIME_LEFT = 999;
    /**
     * Starting value for playerHeading, which is both the heading (0 to 7) and the sprite index; heading 2
     * moves offsetX down or the car right.
     */
    private static final int INITIAL_HEADING = 2;
    /**
     * Ceiling for playerSpeed when playerSpeedState is 1 or 4.
     */
    private static final int TOP_SPEED = 10;
    /**
     * The ramp-1 shadow x offsets run 5, 10, 15, 15, 10, 5 over six frames, so it moves out and back.
     */
    private static final int SHADOW_X_OFFSET_SMALL = 5;
    private static final int SHADOW_X_OFFSET_LARGE = 10;
    private static final int SHADOW_X_OFFSET_END = 15;
    /**
     * The ramp-2 shadow y offsets run 6, 12, 18, 18, 12, 6 in the same out-and-back pattern.
     */
    private static final int SHADOW_Y_OFFSET_SMALL = 6;
    private static final int SHADOW_Y_OFFSET_MEDIUM = 12;
    private static final int SHADOW_Y_OFFSET_LARGE = 18;
    private static final int COLOR_BLACK = 0;

    /**
     * Runs one frame: moves, then changes speed, then draws. The move uses the playerSpeed value
     * from before this frame's change.
     */
    private void moveAndDrawPlayer(Graphics gfx) {
        // scroll the track while it is within bounds, otherwise move the car itself
        if (!hitTopBottomWall && !hitSideWall && !hitTreeOrBarrier) {
            switch (this.playerHeading) {
            // Heading 0 is straight up. With offsetY at 31 and playerSpeed at 10, the car's y
            // goes down by 10 instead of offsetY growing.
            case 0:
                if (this.offsetY <= 30) {
                    this.offsetY += this.playerSpeed;
                } else {
                    this.playerY -= this.playerSpeed;
                }
                break;
            case 1:
                // Diagonals use half the step on each axis; integer division makes a step of 5
                // into 2 per axis.
                if (this.offsetX > -390 && this.offsetY <= 30) {
                    this.offsetY += this.playerSpeed / 2;
                    this.offsetX -= this.playerSpeed / 2;
                } else {
                    this.playerY -= this.playerSpeed / 2;
                    this.playerX += this.playerSpeed / 2;
                }
                break;
            case 2:
                if (this.offsetX > -390) {
                    this.offsetX -= this.playerSpeed;
                } else {
                    this.playerX += this.playerSpeed;
                }
                break;
            case 3:
                if (this.offsetX > -390 && this.offsetY > -230) {
                    this.offsetY -= this.playerSpeed / 2;
                    this.offsetX -= this.playerSpeed / 2;
                } else {
                    this.playerY += this.playerSpeed / 2;
                    this.playerX += this.playerSpeed / 2;
                }
                break;
            case 4:
                if (this.offsetY > -230) {
                    this.offsetY -= this.playerSpeed;
                } else {
                    this.playerY += this.playerSpeed;
                }
                break;
            case 5:
                if (this.offsetX <= 0 && this.offsetY > -230) {
                    this.offsetY -= this.playerSpeed / 2;
                    this.offsetX += this.playerSpeed / 2;
                } else {
                    this.playerY += this.playerSpeed / 2;
                    this.playerX -= this.playerSpeed / 2;
                }
                break;
            case 6:
                if (this.offsetX <= 0) {
                    this.offsetX += this.playerSpeed;
                } else {
                    this.playerX -= this.playerSpeed;
                }
                break;
            case 7:
                if (this.offsetX <= 0 && this.offsetY <= 30) {
                    this.offsetY += this.playerSpeed / 2;
                    this.offsetX += this.playerSpeed / 2;
                } else {
                    this.playerY -= this.playerSpeed / 2;
                    this.playerX -= this.playerSpeed / 2;
                }
                break;
            default:
                break;
            }
        }
        // Speed control runs only while no effect plays. Each effect frame adds 2 to playerSpeed
        // instead.
        switch (this.playerJumpRamp) {
        case 0:
            switch (this.playerSpeedState) {
            case 0:
                if (this.playerSpeed > 0) {
                    this.playerSpeed = Math.max(0, this.playerSpeed - 2);
                }
                break;
            case 1:
                // From 6 the step goes 8, then 10, then stays capped at 10.
                if (this.playerSpeed < TOP_SPEED) {
                    this.playerSpeed += 2;
                } else {
                    this.playerSpeed = TOP_SPEED;
                }
                break;
            case 3:
                // Eases down toward a floor of 2.
                if (this.playerSpeed > 2) {
                    this.playerSpeed -= 1;
                }
                break;
            case 4:
                if (this.playerSpeed < TOP_SPEED) {
                    this.playerSpeed += 1;
                }
                break;
            }
            break;
        case 1:
            // The shadow frames are drawn before the car, so the car is painted over them.
            switch (this.playerJumpFrame) {
            case 0:
                gfx.setColor(COLOR_BLACK, COLOR_BLACK, COLOR_BLACK);
                gfx.drawImage(this.jumpShadow1Image, this.playerX + SHADOW_X_OFFSET_SMALL, this.playerY, 20);
                // Added only on frame 0, so each effect adds 5 exactly once.
                this.bonus += 5;
                this.playerJumpFrame = 1;
                break;
            case 1:
                gfx.setColor(COLOR_BLACK, COLOR_BLACK, COLOR_BLACK);
                gfx.drawImage(this.jumpShadow1Image, this.playerX + SHADOW_X_OFFSET_LARGE, this.playerY, 20);
                this.playerJumpFrame = 2;
                break;
            case 2:
                gfx.setColor(COLOR_BLACK, COLOR_BLACK, COLOR_BLACK);
                gfx.drawImage(this.jumpShadow1Image, this.playerX + SHADOW_X_OFFSET_END, this.playerY, 20);
                this.playerJumpFrame = 3;
                break;
            case 3:
                gfx.setColor(COLOR_BLACK, COLOR_BLACK, COLOR_BLACK);
                gfx.drawImage(this.jumpShadow1Image, this.playerX + SHADOW_X_OFFSET_END, this.playerY, 20);
                this.playerJumpFrame = 4;
                break;
            case 4:
                gfx.setColor(COLOR_BLACK, COLOR_BLACK, COLOR_BLACK);
                gfx.drawImage(this.jumpShadow1Image, this.playerX + SHADOW_X_OFFSET_LARGE, this.playerY, 20);
                this.playerJumpFrame = 5;
                break;
            case 5:
                gfx.setColor(COLOR_BLACK, COLOR_BLACK, COLOR_BLACK);
                gfx.drawImage(this.jumpShadow1Image, this.playerX + SHADOW_X_OFFSET_SMALL, this.playerY, 20);
                this.playerJumpFrame = 0;
                this.playerJumpRamp = 0;
                break;
            }
            // Over six frames this adds 12, which can push playerSpeed past the ceiling of 10
            // until playerSpeedState 1 clamps it again.
            this.playerSpeed += 2;
            break;
        case 2:
            switch (this.playerJumpFrame) {
            case 0:
                // Same six-frame cycle as ramp 1, but the shadow moves vertically below the car.
                gfx.drawImage(this.jumpShadow2Image, this.playerX, this.playerY + SHADOW_Y_OFFSET_SMALL, 20);
                this.bonus += 5;
                this.playerJumpFrame = 1;
                break;
            case 1:
                gfx.drawImage(this.jumpShadow2Image, this.playerX, this.playerY + SHADOW_Y_OFFSET_MEDIUM, 20);
                this.playerJumpFrame = 2;
                break;
            case 2:
                gfx.drawImage(this.jumpShadow2Image, this.playerX, this.playerY + SHADOW_Y_OFFSET_LARGE, 20);
                this.playerJumpFrame = 3;
                break;
            case 3:
                gfx.drawImage(this.jumpShadow2Image, this.playerX, this.playerY + SHADOW_Y_OFFSET_LARGE, 20);
                this.playerJumpFrame = 4;
                break;
            case 4:
                gfx.drawImage(this.jumpShadow2Image, this.playerX, this.playerY + SHADOW_Y_OFFSET_MEDIUM, 20);
                this.playerJumpFrame = 5;
                break;
            case 5:
                gfx.drawImage(this.jumpShadow2Image, this.playerX, this.playerY + SHADOW_Y_OFFSET_SMALL, 20);
                this.playerJumpFrame = 0;
                this.playerJumpRamp = 0;
                break;
            }
            this.playerSpeed += 2;
            break;
        }
        // the chosen car decides which sprite set is drawn
        switch (this.midlet.gameScreen.selectedCar) {
        case 0:
            switch (this.playerJumpRamp) {
            case 0:
                // Normal driving uses the heading as the sprite index, so playerHeading must be between 0
                // and 7.
                gfx.drawImage(this.redCarFrames[this.playerHeading], this.playerX, this.playerY, 20);
                break;
            case 1:
                // Fixed pose shown while the ramp-1 jump plays.
                gfx.drawImage(this.redCarFrames[8], this.playerX, this.playerY, 20);
                break;
            case 2:
                gfx.drawImage(this.redCarFrames[9], this.playerX, this.playerY, 20);
                break;
            }
            break;
        case 1:
            switch (this.playerJumpRamp) {
            case 0:
                gfx.drawImage(this.blueCarFrames[this.playerHeading], this.playerX, this.playerY, 20);
                break;
            case 1:
                gfx.drawImage(this.blueCarFrames[8], this.playerX, this.playerY, 20);
                break;
            case 2:
                gfx.drawImage(this.blueCarFrames[9], this.playerX, this.playerY, 20);
                break;
            }
            break;
        case 2:
            switch (this.playerJumpRamp) {
            case 0:
                gfx.drawImage(this.yellowCarFrames[this.playerHeading], this.playerX, this.playerY, 20);
                break;
            case 1:
                gfx.drawImage(this.yellowCarFrames[8], this.playerX, this.playerY, 20);
                break;
            case 2:
                gfx.drawImage(this.yellowCarFrames[9], this.playerX, this.playerY, 20);
                break;
            }
            break;
        }
    }

    /**
     * When damage is 60 or more, alternates two smokeFrames images at a spot that depends on the
     * heading.
     */
    private void drawDamageSmoke(Graphics gfx) {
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
            switch (this.playerHeading) {
            case 0:
                gfx.drawImage(this.smokeFrames[this.animFrame], this.playerX + 5, this.playerY + 15, 17);
                break;
            case 1:
                gfx.drawImage(this.smokeFrames[this.animFrame], this.playerX + 5, this.playerY + 15, 17);
                break;
            case 2:
                // For heading 2 the image's right edge sits at the car's x, centred 6 pixels below
                // its y.
                gfx.drawImage(this.smokeFrames[this.animFrame], this.playerX, this.playerY + 6, 10);
                break;
            case 3:
                // Headings 3 to 5 set the image's bottom on the car's y line, centred 5 pixels
                // right of its x.
                gfx.drawImage(this.smokeFrames[this.animFrame], this.playerX + 5, this.playerY, 33);
                break;
            case 4:
                gfx.drawImage(this.smokeFrames[this.animFrame], this.playerX + 5, this.playerY, 33);
                break;
            case 5:
                gfx.drawImage(this.smokeFrames[this.animFrame], this.playerX + 5, this.playerY, 33);
                break;
            case 6:
                // For heading 6 the image's left edge is 15 pixels right of the car's x.
                gfx.drawImage(this.smokeFrames[this.animFrame], this.playerX + 15, this.playerY + 6, 6);
                break;
            case 7:
                gfx.drawImage(this.smokeFrames[this.animFrame], this.playerX + 5, this.playerY + 15, 17);
                break;
            }
        }
    }
    /*
     * Draws one of five race tracks onto a Nokia full-screen canvas and runs that track's collision
     * and lap logic in the same pass. paintLevel picks the layout from stage and shifts every world
     * coordinate by offsetX and offsetY. It then tests the player's car, held in screen coordinates
     * playerX and playerY, against wall tiles, gate boxes and the first and second ramps. Gates must be
     * touched in a fixed order tracked by nextGate: the gate to hit next is drawn with gateMarkerImages[1]
     * and the rest with gateMarkerImages[0], and touching the last gate removes one from lapsLeft. Results are
     * left in fields such as playerJumpRamp, opponent3JumpRamp, playerSpeedState and lapsLeft.
     * Extends FullCanvas so drawing covers the whole display; all game state is kept in
     * package-private fields rather than passed between methods.
     */


	/**
	 * Draws the current stage with g and, in the same call, runs every collision, gate and flag
	 * test, so race state only advances when this is called. It must run after playerX, playerY,
	 * offsetX, offsetY and playerHeading are updated for the frame, because every test reads them. Later
	 * drawImage calls paint over earlier ones.
	 */
	private void paintLevel(Graphics g) {
		switch (stage) {
		case 1: {
			// The track 1 wall has 42 tiles from treeRingXs and treeRingYs: a top row at y 84 and a
			// bottom row at y 323 spaced 30 apart, plus left and right columns at x 73 and 423
			// spaced 25 apart. The loop bound comes from treeRingXs, so treeRingYs must be at least as
			// long.
			for (int i = 0; i < treeRingXs.length; i++) {
				// Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4), so every coordinate passed
				// is the image's top-left corner.
				g.drawImage(treeImage, treeRingXs[i] + offsetX, treeRingYs[i] + offsetY, 20);
				hitTreeOrBarrier = overlapsImages(redCarFrames[playerHeading], treeImage, playerX, playerY, offsetX + treeRingXs[i], offsetY + treeRingYs[i]);
				if (hitTreeOrBarrier == true) {
					// push the car back away from the wall tile
					if (playerHeading == 0 || playerHeading == 4) {
						if (playerY >= offsetY + treeRingYs[i]) {
							playerY = playerY + playerSpeed * 2;
						}
						if (playerY <= offsetY + treeRingYs[i]) {
							playerY = playerY - playerSpeed * 2;
						}
					}
					// Frames 2 and 6 push the car right by 2*speed when it is at or right of the
					// tile's X.
					if (playerHeading == 2 || playerHeading == 6) {
						if (playerX >= offsetX + treeRingXs[i]) {
							playerX = playerX + playerSpeed * 2;
						}
					}
					if (playerX <= offsetX + treeRingXs[i]) {
						playerX = playerX - playerSpeed * 2;
					}
					// Speed is zeroed only after the push, so the push uses the speed the car had
					// at impact.
					playerSpeed = 0;
					playerSpeedState = 4;
					// Cleared so that a hit is never left in the field after it has been handled.
					hitTreeOrBarrier = false;

				}
			}

			// Each gate's image index comes from its highlight field, so only the gate nextGate
			// expects shows gateMarkerImages[1].
			g.drawImage(gateMarkerImages[gate1Highlight], 515 + offsetX, 215 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate2Highlight], 250 + offsetX, 335 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate3Highlight], 7 + offsetX, 333 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate4Highlight], 180 + offsetX, 2 + offsetY, 20);
			g.drawImage(jumpRamp1Image, 215 + offsetX, 380 + offsetY, 20);
			g.drawImage(jumpRamp1ApproachImage, 235 + offsetX, 379 + offsetY, 20);
			g.drawImage(jumpRamp2Image, 17 + offsetX, 230 + offsetY, 20);
			g.drawImage(jumpRamp2ApproachImage, 18 + offsetX, 250 + offsetY, 20);
			// Both cars are tested against the flags at the same screen positions the flags were
			// drawn at. The opponent uses yellowCarFrames[playerHeading], which is the player's frame
			// index.
			playerOnRamp1 = overlapsImages(redCarFrames[playerHeading], jumpRamp1Image, playerX, playerY, 215 + offsetX, 380 + offsetY);
			opponent3OnRamp1 = overlapsImages(yellowCarFrames[playerHeading], jumpRamp1Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 215 + offsetX, 380 + offsetY);
			playerOnRamp2 = overlapsImages(redCarFrames[playerHeading], jumpRamp2Image, playerX, playerY, 17 + offsetX, 230 + offsetY);
			opponent3OnRamp2 = overlapsImages(yellowCarFrames[playerHeading], jumpRamp2Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 17 + offsetX, 230 + offsetY);
			if (playerOnRamp1) {
				playerJumpRamp = 1;
			}
			if (playerOnRamp2) {
				playerJumpRamp = 2;
			}

			if (opponent3OnRamp1) {
				opponent3JumpRamp = 1;
			}
			if (opponent3OnRamp2) {
				opponent3JumpRamp = 2;
			}

			// Gate 1 of 4 on this track. A gate block advances only when nextGate matches its
			// place, so touching gates out of order, or the same gate twice, changes nothing.
			// Example: with nextGate 0, touching this box sets gate1Highlight 0, gate2Highlight 1 and nextGate
			// 1, which moves the highlight to the next gate.
			gate1Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 444, offsetY + 208);
			if (gate1Touched == true) {
				if (nextGate == 0) {
					gate1Highlight = 0;
					gate2Highlight = 1;
					nextGate = 1;

				}
				// Reset whether or not the gate advanced, so the field never keeps a true result
				// after the check.
				gate1Touched = false;
			}

			gate2Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 260, offsetY + 360);
			if (gate2Touched == true) {
				if (nextGate == 1) {
					gate2Highlight = 0;
					gate3Highlight = 1;
					nextGate = 2;

				}
				gate2Touched = false;
			}

			gate3Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 11, offsetY + 297);
			if (gate3Touched == true) {
				if (nextGate == 2) {
					gate3Highlight = 0;
					gate4Highlight = 1;
					nextGate = 3;

				}

				gate3Touched = false;

			}

			// Last gate: completes the lap, decrements lapsLeft, and returns nextGate to 0 with
			// gate1Highlight set to 1 so the first gate is highlighted again.
			gate4Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 180, offsetY + 17);
			if (gate4Touched == true) {
				if (nextGate == 3) {
					gate4Highlight = 0;
					gate1Highlight = 1;

					lapsLeft--;
					nextGate = 0;
				}
				gate4Touched = false;
			}

			return;
		}
		case 2: {
			// Track 2 has no wall tiles and seven gates, gate1Highlight through gate7Highlight, with nextGate
			// running from 0 to 6.
			g.drawImage(gateMarkerImages[gate1Highlight], 511 + offsetX, 82 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate2Highlight], 78 + offsetX, 144 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate3Highlight], 511 + offsetX, 216 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate4Highlight], 78 + offsetX, 274 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate5Highlight], 511 + offsetX, 338 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate6Highlight], 7 + offsetX, 333 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate7Highlight], 180 + offsetX, 2 + offsetY, 20);
			g.drawImage(jumpRamp1Image, 215 + offsetX, 380 + offsetY, 20);
			g.drawImage(jumpRamp1ApproachImage, 235 + offsetX, 379 + offsetY, 20);
			g.drawImage(jumpRamp2Image, 17 + offsetX, 230 + offsetY, 20);
			g.drawImage(jumpRamp2ApproachImage, 18 + offsetX, 250 + offsetY, 20);

			playerOnRamp1 = overlapsImages(redCarFrames[playerHeading], jumpRamp1Image, playerX, playerY, 215 + offsetX, 380 + offsetY);
			opponent3OnRamp1 = overlapsImages(yellowCarFrames[playerHeading], jumpRamp1Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 215 + offsetX, 380 + offsetY);
			playerOnRamp2 = overlapsImages(redCarFrames[playerHeading], jumpRamp2Image, playerX, playerY, 17 + offsetX, 230 + offsetY);
			opponent3OnRamp2 = overlapsImages(yellowCarFrames[playerHeading], jumpRamp2Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 17 + offsetX, 230 + offsetY);
			if (playerOnRamp1) {
				playerJumpRamp = 1;
			}
			if (playerOnRamp2) {
				playerJumpRamp = 2;
			}

			if (opponent3OnRamp1) {
				opponent3JumpRamp = 1;
			}
			if (opponent3OnRamp2) {
				opponent3JumpRamp = 2;
			}

			// The first five gates alternate between the right side (x 456) and the left side (x
			// 94), moving down the track.
			gate1Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 456, offsetY + 82);
			if (gate1Touched == true) {
				if (nextGate == 0) {
					gate1Highlight = 0;
					gate2Highlight = 1;
					nextGate = 1;

				}
				gate1Touched = false;
			}

			gate2Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 94, offsetY + 144);
			if (gate2Touched == true) {
				if (nextGate == 1) {
					gate2Highlight = 0;
					gate3Highlight = 1;
					nextGate = 2;

				}
				gate2Touched = false;
			}

			gate3Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 456, offsetY + 216);
			if (gate3Touched == true) {
				if (nextGate == 2) {
					gate3Highlight = 0;
					gate4Highlight = 1;
					nextGate = 3;

				}

				gate3Touched = false;

			}

			gate4Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 94, offsetY + 274);
			if (gate4Touched == true) {
				if (nextGate == 3) {
					gate4Highlight = 0;
					gate5Highlight = 1;
					nextGate = 4;

				}
				gate4Touched = false;
			}

			gate5Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 456, offsetY + 338);
			if (gate5Touched == true) {
				if (nextGate == 4) {
					gate5Highlight = 0;
					gate6Highlight = 1;
					nextGate = 5;

				}
				gate5Touched = false;
			}

			// The last two gates, at world (11, 297) and (180, 17), sit at the same place on every
			// track.
			gate6Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 11, offsetY + 297);
			if (gate6Touched == true) {
				if (nextGate == 5) {
					gate6Highlight = 0;
					gate7Highlight = 1;
					nextGate = 6;

				}

				gate6Touched = false;

			}
			// The seventh gate closes the lap in the same way as on track 1.
			gate7Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 180, offsetY + 17);
			if (gate7Touched == true) {
				if (nextGate == 6) {
					gate7Highlight = 0;
					gate1Highlight = 1;

					lapsLeft--;
					nextGate = 0;
				}
				gate7Touched = false;
			}

			return;

		}
		case 3: {

			// Track 3 has ten gates, gate1Highlight through gate10Highlight, with nextGate running from 0 to 9.
			// The flags are drawn after the barriers here, so they paint over a barrier where the
			// two overlap.
			g.drawImage(gateMarkerImages[gate1Highlight], 455 + offsetX, 2 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate2Highlight], 438 + offsetX, 156 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate3Highlight], 306 + offsetX, 144 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate4Highlight], 302 + offsetX, 216 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate5Highlight], 137 + offsetX, 146 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate6Highlight], 78 + offsetX, 276 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate7Highlight], 445 + offsetX, 276 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate8Highlight], 454 + offsetX, 396 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate9Highlight], 7 + offsetX, 333 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate10Highlight], 180 + offsetX, 2 + offsetY, 20);

			gate1Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 455, offsetY + 17);
			if (gate1Touched == true) {
				if (nextGate == 0) {
					gate1Highlight = 0;
					gate2Highlight = 1;
					nextGate = 1;

				}
				gate1Touched = false;
			}

			gate2Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 384, offsetY + 161);
			if (gate2Touched == true) {
				if (nextGate == 1) {
					gate2Highlight = 0;
					gate3Highlight = 1;
					nextGate = 2;

				}
				gate2Touched = false;
			}

			gate3Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 252, offsetY + 95);
			if (gate3Touched == true) {
				if (nextGate == 2) {
					gate3Highlight = 0;
					gate4Highlight = 1;
					nextGate = 3;

				}

				gate3Touched = false;

			}

			gate4Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 305, offsetY + 222);
			if (gate4Touched == true) {
				if (nextGate == 3) {
					gate4Highlight = 0;
					gate5Highlight = 1;
					nextGate = 4;

				}
				gate4Touched = false;
			}

			gate5Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 120, offsetY + 90);
			if (gate5Touched == true) {
				if (nextGate == 4) {
					gate5Highlight = 0;
					gate6Highlight = 1;
					nextGate = 5;

				}
				gate5Touched = false;
			}

			gate6Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 82, offsetY + 275);
			if (gate6Touched == true) {
				if (nextGate == 5) {
					gate6Highlight = 0;
					gate7Highlight = 1;
					nextGate = 6;

				}

				gate6Touched = false;

			}

			gate7Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 384, offsetY + 233);
			if (gate7Touched == true) {
				if (nextGate == 6) {
					gate7Highlight = 0;
					gate8Highlight = 1;
					nextGate = 7;

				}

				gate7Touched = false;

			}
			gate8Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 457, offsetY + 340);
			if (gate8Touched == true) {
				if (nextGate == 7) {
					gate8Highlight = 0;
					gate9Highlight = 1;
					nextGate = 8;

				}

				gate8Touched = false;

			}
			gate9Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 11, offsetY + 297);
			if (gate9Touched == true) {
				if (nextGate == 8) {
					gate9Highlight = 0;
					gate10Highlight = 1;
					nextGate = 9;

				}
				gate9Touched = false;
			}

			// A lap counts only after all nine earlier gates have been passed in order since the
			// last lap.
			gate10Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 180, offsetY + 17);
			if (gate10Touched == true) {
				if (nextGate == 9) {

					gate10Highlight = 0;
					gate1Highlight = 1;

					lapsLeft--;
					nextGate = 0;
				}
				gate10Touched = false;
			}

			g.drawImage(jumpRamp1Image, 215 + offsetX, 380 + offsetY, 20);
			g.drawImage(jumpRamp1ApproachImage, 235 + offsetX, 379 + offsetY, 20);
			g.drawImage(jumpRamp2Image, 17 + offsetX, 230 + offsetY, 20);
			g.drawImage(jumpRamp2ApproachImage, 18 + offsetX, 250 + offsetY, 20);

			playerOnRamp1 = overlapsImages(redCarFrames[playerHeading], jumpRamp1Image, playerX, playerY, 215 + offsetX, 380 + offsetY);
			opponent3OnRamp1 = overlapsImages(yellowCarFrames[playerHeading], jumpRamp1Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 215 + offsetX, 380 + offsetY);
			playerOnRamp2 = overlapsImages(redCarFrames[playerHeading], jumpRamp2Image, playerX, playerY, 17 + offsetX, 230 + offsetY);
			opponent3OnRamp2 = overlapsImages(yellowCarFrames[playerHeading], jumpRamp2Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 17 + offsetX, 230 + offsetY);
			if (playerOnRamp1) {
				playerJumpRamp = 1;
			}
			if (playerOnRamp2) {
				playerJumpRamp = 2;
			}
			if (opponent3OnRamp1) {
				opponent3JumpRamp = 1;
			}
			if (opponent3OnRamp2) {
				opponent3JumpRamp = 2;
			}
			return;
		}
		case 4: {
			// Track 4 has eleven gates, gate1Highlight through gate11Highlight, with nextGate running from 0 to
			// 10.
			g.drawImage(gateMarkerImages[gate1Highlight], 438 + offsetX, 156 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate2Highlight], 343 + offsetX, 140 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate3Highlight], 227 + offsetX, 156 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate4Highlight], 131 + offsetX, 140 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate5Highlight], 131 + offsetX, 277 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate6Highlight], 227 + offsetX, 276 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate7Highlight], 343 + offsetX, 277 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate8Highlight], 444 + offsetX, 276 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate9Highlight], 458 + offsetX, 337 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate10Highlight], 7 + offsetX, 333 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate11Highlight], 180 + offsetX, 2 + offsetY, 20);
			g.drawImage(jumpRamp1Image, 215 + offsetX, 380 + offsetY, 20);
			g.drawImage(jumpRamp1ApproachImage, 235 + offsetX, 379 + offsetY, 20);
			g.drawImage(jumpRamp2Image, 17 + offsetX, 230 + offsetY, 20);
			g.drawImage(jumpRamp2ApproachImage, 18 + offsetX, 250 + offsetY, 20);

			gate1Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 406, offsetY + 161);
			if (gate1Touched == true) {

				if (nextGate == 0) {
					gate1Highlight = 0;
					gate2Highlight = 1;
					nextGate = 1;

				}
				gate1Touched = false;
			}

			gate2Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 312, offsetY + 95);
			if (gate2Touched == true) {
				if (nextGate == 1) {
					gate2Highlight = 0;
					gate3Highlight = 1;
					nextGate = 2;

				}
				gate2Touched = false;
			}

			gate3Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 197, offsetY + 161);
			if (gate3Touched == true) {
				if (nextGate == 2) {
					gate3Highlight = 0;
					gate4Highlight = 1;
					nextGate = 3;

				}

				gate3Touched = false;

			}

			gate4Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 99, offsetY + 95);
			if (gate4Touched == true) {
				if (nextGate == 3) {
					gate4Highlight = 0;
					gate5Highlight = 1;
					nextGate = 4;

				}
				gate4Touched = false;
			}

			gate5Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 132, offsetY + 290);
			if (gate5Touched == true) {
				if (nextGate == 4) {
					gate5Highlight = 0;
					gate6Highlight = 1;
					nextGate = 5;

				}
				gate5Touched = false;
			}

			gate6Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 227, offsetY + 225);
			if (gate6Touched == true) {
				if (nextGate == 5) {
					gate6Highlight = 0;
					gate7Highlight = 1;
					nextGate = 6;

				}

				gate6Touched = false;

			}

			gate7Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 342, offsetY + 290);
			if (gate7Touched == true) {
				if (nextGate == 6) {
					gate7Highlight = 0;
					gate8Highlight = 1;
					nextGate = 7;

				}

				gate7Touched = false;

			}
			gate8Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 444, offsetY + 225);
			if (gate8Touched == true) {
				if (nextGate == 7) {
					gate8Highlight = 0;
					gate9Highlight = 1;
					nextGate = 8;

				}

				gate8Touched = false;

			}
			gate9Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 413, offsetY + 347);
			if (gate9Touched == true) {
				if (nextGate == 8) {
					gate9Highlight = 0;
					gate10Highlight = 1;
					nextGate = 9;

				}
				gate9Touched = false;
			}

			gate10Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 11, offsetY + 297);
			if (gate10Touched == true) {
				if (nextGate == 9) {

					gate10Highlight = 0;
					gate11Highlight = 1;
					nextGate = 10;
				}
				gate10Touched = false;
			}
			// The eleventh gate closes the lap: lapsLeft drops by one and the first gate is
			// highlighted again.
			gate11Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 180, offsetY + 17);
			if (gate11Touched == true) {
				if (nextGate == 10) {

					gate11Highlight = 0;
					gate1Highlight = 1;

					lapsLeft--;
					nextGate = 0;
				}
				gate11Touched = false;
			}

			playerOnRamp1 = overlapsImages(redCarFrames[playerHeading], jumpRamp1Image, playerX, playerY, 215 + offsetX, 380 + offsetY);
			opponent3OnRamp1 = overlapsImages(yellowCarFrames[playerHeading], jumpRamp1Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 215 + offsetX, 380 + offsetY);

			playerOnRamp2 = overlapsImages(redCarFrames[playerHeading], jumpRamp2Image, playerX, playerY, 17 + offsetX, 230 + offsetY);
			opponent3OnRamp2 = overlapsImages(yellowCarFrames[playerHeading], jumpRamp2Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 17 + offsetX, 230 + offsetY);
			if (playerOnRamp1) {

				playerJumpRamp = 1;
			}
			if (playerOnRamp2) {

				playerJumpRamp = 2;

			}

			if (opponent3OnRamp1) {

				opponent3JumpRamp = 1;
			}
			if (opponent3OnRamp2) {

				opponent3JumpRamp = 2;

			}
			return;
		}
		case 5: {
			// Track 5 has fourteen gates, gate1Highlight through gate14Highlight, with nextGate running from 0 to
			// 13; gate13Touched and gate14Touched hold the last two gate results.
			g.drawImage(gateMarkerImages[gate1Highlight], 438 + offsetX, 133 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate2Highlight], 359 + offsetX, 137 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate3Highlight], 290 + offsetX, 133 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate4Highlight], 216 + offsetX, 80 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate5Highlight], 152 + offsetX, 137 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate6Highlight], 131 + offsetX, 198 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate7Highlight], 152 + offsetX, 259 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate8Highlight], 290 + offsetX, 295 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate9Highlight], 440 + offsetX, 195 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate10Highlight], 438 + offsetX, 319 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate11Highlight], 359 + offsetX, 321 + offsetY, 20);

			g.drawImage(gateMarkerImages[gate12Highlight], 298 + offsetX, 396 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate13Highlight], 7 + offsetX, 333 + offsetY, 20);
			g.drawImage(gateMarkerImages[gate14Highlight], 180 + offsetX, 2 + offsetY, 20);
			gate1Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 407, offsetY + 144);
			if (gate1Touched == true) {
				if (nextGate == 0) {
					gate1Highlight = 0;
					gate2Highlight = 1;
					nextGate = 1;

				}
				gate1Touched = false;
			}

			gate2Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 326, offsetY + 89);
			if (gate2Touched == true) {
				if (nextGate == 1) {
					gate2Highlight = 0;
					gate3Highlight = 1;
					nextGate = 2;

				}
				gate2Touched = false;
			}

			gate3Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 258, offsetY + 144);
			if (gate3Touched == true) {
				if (nextGate == 2) {
					gate3Highlight = 0;
					gate4Highlight = 1;
					nextGate = 3;

				}

				gate3Touched = false;

			}

			gate4Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 173, offsetY + 89);
			if (gate4Touched == true) {
				if (nextGate == 3) {
					gate4Highlight = 0;
					gate5Highlight = 1;
					nextGate = 4;

				}
				gate4Touched = false;
			}

			gate5Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 97, offsetY + 137);
			if (gate5Touched == true) {
				if (nextGate == 4) {
					gate5Highlight = 0;
					gate6Highlight = 1;
					nextGate = 5;

				}
				gate5Touched = false;
			}

			gate6Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 143, offsetY + 191);
			if (gate6Touched == true) {
				if (nextGate == 5) {
					gate6Highlight = 0;
					gate7Highlight = 1;
					nextGate = 6;

				}

				gate6Touched = false;

			}

			gate7Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 94, offsetY + 259);
			if (gate7Touched == true) {
				if (nextGate == 6) {
					gate7Highlight = 0;
					gate8Highlight = 1;
					nextGate = 7;

				}

				gate7Touched = false;

			}
			gate8Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 230, offsetY + 259);
			if (gate8Touched == true) {
				if (nextGate == 7) {
					gate8Highlight = 0;
					gate9Highlight = 1;
					nextGate = 8;

				}

				gate8Touched = false;

			}
			gate9Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 438, offsetY + 209);
			if (gate9Touched == true) {
				if (nextGate == 8) {
					gate9Highlight = 0;
					gate10Highlight = 1;
					nextGate = 9;

				}
				gate9Touched = false;
			}

			gate10Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 404, offsetY + 337);
			if (gate10Touched == true) {
				if (nextGate == 9) {

					gate10Highlight = 0;
					gate11Highlight = 1;
					nextGate = 10;
				}
				gate10Touched = false;
			}
			gate11Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 324, offsetY + 275);
			if (gate11Touched == true) {
				if (nextGate == 10) {

					gate11Highlight = 0;
					gate12Highlight = 1;
					nextGate = 11;
				}
				gate11Touched = false;
			}

			gate12Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 252, offsetY + 347);
			if (gate12Touched == true) {
				if (nextGate == 11) {

					gate12Highlight = 0;
					gate13Highlight = 1;
					nextGate = 12;
				}
				gate12Touched = false;
			}

			gate13Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 11, offsetY + 297);
			if (gate13Touched == true) {
				if (nextGate == 12) {

					gate13Highlight = 0;
					gate14Highlight = 1;
					nextGate = 13;
				}
				gate13Touched = false;
			}
			// Fourteenth gate: when nextGate is 13, lapsLeft drops by one and the cycle restarts
			// at the first gate.
			gate14Touched = overlapsBox(redCarFrames[playerHeading], playerX, playerY, offsetX + 180, offsetY + 17);
			if (gate14Touched == true) {
				if (nextGate == 13) {

					gate14Highlight = 0;
					gate1Highlight = 1;

					lapsLeft--;
					nextGate = 0;
				}
				gate14Touched = false;
			}

			g.drawImage(jumpRamp1Image, 215 + offsetX, 380 + offsetY, 20);
			g.drawImage(jumpRamp1ApproachImage, 235 + offsetX, 379 + offsetY, 20);
			g.drawImage(jumpRamp2Image, 17 + offsetX, 230 + offsetY, 20);
			g.drawImage(jumpRamp2ApproachImage, 18 + offsetX, 250 + offsetY, 20);

			// Flag overlaps are recomputed after the gate tests, the same way as on the other
			// tracks, so playerJumpRamp and opponent3JumpRamp follow this frame's positions.
			playerOnRamp1 = overlapsImages(redCarFrames[playerHeading], jumpRamp1Image, playerX, playerY, 215 + offsetX, 380 + offsetY);
			opponent3OnRamp1 = overlapsImages(yellowCarFrames[playerHeading], jumpRamp1Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 215 + offsetX, 380 + offsetY);
			playerOnRamp2 = overlapsImages(redCarFrames[playerHeading], jumpRamp2Image, playerX, playerY, 17 + offsetX, 230 + offsetY);
			opponent3OnRamp2 = overlapsImages(yellowCarFrames[playerHeading], jumpRamp2Image, opponent3X + offsetX + opponent3ShiftX, opponent3Y + offsetY + opponent3ShiftY, 17 + offsetX, 230 + offsetY);
			if (playerOnRamp1) {
				playerJumpRamp = 1;
			}
			if (playerOnRamp2) {
				playerJumpRamp = 2;
			}

			if (opponent3OnRamp1) {
				opponent3JumpRamp = 1;
			}
			if (opponent3OnRamp2) {
				opponent3JumpRamp = 2;
			}

			return;
		}
		// Stages outside 1 to 5 draw nothing and leave all state unchanged.
		default:
			return;
		}

	}
    /*
     * Holds the race state of a full-screen canvas and provides HUD drawing, two levels of reset, lap
     * scoring and a repaint request. resetState puts the player, the five opponents, the timers and the
     * flags back to their start values before a race. resetArrays clears the stage scores and
     * rebuilds every working coordinate array from its init template. updateStageScore turns
     * completed, timeLeft, damage and bonus into the current stage's score and a running total.
     * drawHud reads digit indices and damage from the same shared fields, and nothing here
     * synchronizes access to them.
     */
    // The HUD drawing, the state reset, the stage score update, the array reset and the repaint
    // request follow. They use the fields declared at the top of the class.


    /**
     * Paints the overlay on top of whatever is already drawn. Time digits sit top-right, the
     * label and damage bar sit top-left, and the laps sit bottom-right.
     */
    private void drawHud(Graphics graphics) {
        // Anchor 24 is TOP|RIGHT, so each digit's right edge lands on the given x. Units sit at
        // the screen edge, and tens and hundreds sit 10 and 20 pixels further left.
        graphics.drawImage(this.timeDigitImages[this.timeUnitsDigit], this.screenWidth, 0, 24);
        graphics.drawImage(this.timeDigitImages[this.timeTensDigit], this.screenWidth - 10, 0, 24);
        graphics.drawImage(this.timeDigitImages[this.timeHundredsDigit], this.screenWidth - 20, 0, 24);
        graphics.drawImage(this.timeLabelImage, this.screenWidth - 30, 0, 24);
        // Anchor 20 is TOP|LEFT, placing the label at the screen's top-left corner.
        graphics.drawImage(this.damageLabelImage, 0, 0, 20);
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
        // Anchor 40 is BOTTOM|RIGHT. The laps left, separator and laps per race line up at 30, 15
        // and 0 pixels from the right edge along the bottom.
        graphics.drawImage(this.lapDigitImages[this.lapsLeft], this.screenWidth - 30, this.screenHeight, 40);
        graphics.drawImage(this.dashImage, this.screenWidth - 15, this.screenHeight, 40);
        graphics.drawImage(this.lapDigitImages[this.lapsPerRace], this.screenWidth, this.screenHeight, 40);
    }

    /**
     * Returns per-race state to its start values. It leaves stage, mode, paused, the stage scores,
     * totalScore, positionPoints and the coordinate arrays untouched; resetArrays handles the
     * scores and arrays.
     */
    final void resetState() {
        this.bonus = 0;
        this.stageScore = 0;
        this.frameTick = 0;
        this.racePhase = -1;
        this.countdownStep = 0;
        this.playerSpeedState = 0;
        // Player start position and scroll. Speed starts at 0, so the race begins from rest.
        this.playerX = 75;
        this.playerY = 25;
        this.offsetX = -25;
        this.offsetY = 0;
        this.playerSpeed = 0;
        this.nextGate = 0;
        // lapsLeft restarts at 5, so the full stage score cannot count until the laps have run
        // it down to 0.
        this.lapsLeft = 5;
        this.hitTopBottomWall = false;
        this.hitSideWall = false;
        this.hitTreeOrBarrier = false;
        this.gate1Touched = false;
        this.gate2Touched = false;
        this.gate3Touched = false;
        this.gate4Touched = false;
        this.gate5Touched = false;
        this.gate6Touched = false;
        this.gate7Touched = false;
        this.gate8Touched = false;
        this.gate9Touched = false;
        this.gate10Touched = false;
        this.gate11Touched = false;
        this.gate12Touched = false;
        this.gate13Touched = false;
        this.gate14Touched = false;
        this.hitOpponent1 = false;
        this.hitOpponent2 = false;
        this.hitOpponent3 = false;
        this.hitOpponent4 = false;
        this.hitOpponent5 = false;
        this.playerHeading = INITIAL_HEADING;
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
        this.opponent1Heading = 2;
        this.opponent2Heading = 2;
        this.opponent3Heading = 2;
        this.opponent4Heading = 2;
        this.opponent5Heading = 2;
        this.opponent1Speed = 0;
        this.opponent2Speed = 0;
        this.opponent3Speed = 0;
        this.opponent4Speed = 0;
        this.opponent5Speed = 0;
        this.opponent1ShiftX = 25;
        this.opponent2ShiftX = 25;
        this.opponent3ShiftX = 25;
        this.opponent4ShiftX = 25;
        this.opponent5ShiftX = 25;
        this.opponent1ShiftY = 0;
        this.opponent2ShiftY = 0;
        this.opponent3ShiftY = 0;
        this.opponent4ShiftY = 0;
        this.opponent5ShiftY = 0;
        this.opponent1Waypoint = 0;
        this.opponent2Waypoint = 0;
        this.opponent3Waypoint = 0;
        this.opponent4Waypoint = 0;
        this.opponent5Waypoint = 0;
        this.gate1Highlight = 1;
        this.gate2Highlight = 0;
        this.gate3Highlight = 0;
        this.gate4Highlight = 0;
        this.gate5Highlight = 0;
        this.gate6Highlight = 0;
        this.gate7Highlight = 0;
        this.gate8Highlight = 0;
        this.gate9Highlight = 0;
        this.gate10Highlight = 0;
        this.gate11Highlight = 0;
        this.gate12Highlight = 0;
        this.gate13Highlight = 0;
        this.gate14Highlight = 0;
        this.playerOnRamp1 = false;
        this.opponent3OnRamp1 = false;
        this.playerOnRamp2 = false;
        this.opponent3OnRamp2 = false;
        this.playerJumpRamp = 0;
        this.opponent3JumpRamp = 0;
        this.playerJumpFrame = 0;
        this.opponent3JumpFrame = 0;
        this.opponent1AtCheckpoint = false;
        this.opponent2AtCheckpoint = false;
        this.opponent3AtCheckpoint = false;
        this.opponent4AtCheckpoint = false;
        this.opponent5AtCheckpoint = false;
        this.opponent1AtStartLine = false;
        this.opponent2AtStartLine = false;
        this.opponent3AtStartLine = false;
        this.opponent4AtStartLine = false;
        this.opponent5AtStartLine = false;
        this.opponent1CheckpointPassed = 0;
        this.opponent2CheckpointPassed = 0;
        this.opponent3CheckpointPassed = 0;
        this.opponent4CheckpointPassed = 0;
        this.opponent5CheckpointPassed = 0;
        this.opponent1Laps = 0;
        this.opponent2Laps = 0;
        this.opponent3Laps = 0;
        this.opponent4Laps = 0;
        this.opponent5Laps = 0;
        this.opponent1Finished = false;
        this.opponent2Finished = false;
        this.opponent3Finished = false;
        this.opponent4Finished = false;
        this.opponent5Finished = false;
        this.completed = 0;
        // Restores the full time allowance and zero damage, so a new lap starts with the most time
        // points and no penalty.
        this.timeLeft = INITIAL_TIME_LEFT;
        this.frameTick = 0;
        this.damage = 0;
        this.opponent1SpeedState = 0;
        this.opponent2SpeedState = 0;
        this.opponent3SpeedState = 0;
        this.opponent4SpeedState = 0;
        this.opponent5SpeedState = 0;
    }

    /**
     * Computes the score of the current stage and the running total. It must run once per stage in
     * order, because each total reads the stage fields written by earlier calls.
     */
    private void updateStageScore() {
        // points for the finishing position
        switch (this.completed) {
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
        // the full stage score counts only once lapsLeft has reached zero
        switch (this.stage) {
            // Example: completed 1, lapsLeft 0, timeLeft 999, damage 30, bonus 5 gives 70 +
            // 99 - 15 + 5 = 159. With lapsLeft not 0 the lap earns only the bonus, 5. Integer
            // division drops remainders, and a high damage can make the result negative.
            case 1:
                this.stage1Score = (this.lapsLeft == 0 ? this.positionPoints + this.timeLeft / 10 - this.damage / 2 + this.bonus : this.bonus);
                this.stageScore = this.stage1Score;
                this.totalScore = this.stage1Score;
                break;
            case 2:
                this.stage2Score = (this.lapsLeft == 0 ? this.positionPoints + this.timeLeft / 10 - this.damage / 2 + this.bonus : this.bonus);
                this.stageScore = this.stage2Score;
                // totalScore is rebuilt from the stored stage fields rather than added to. Calling
                // this twice in one stage therefore does not double-count, but it does overwrite
                // that stage's score.
                this.totalScore = (this.stage1Score + this.stage2Score);
                break;
            case 3:
                this.stage3Score = (this.lapsLeft == 0 ? this.positionPoints + this.timeLeft / 10 - this.damage / 2 + this.bonus : this.bonus);
                this.stageScore = this.stage3Score;
                this.totalScore = (this.stage1Score + this.stage2Score + this.stage3Score);
                break;
            case 4:
                this.stage4Score = (this.lapsLeft == 0 ? this.positionPoints + this.timeLeft / 10 - this.damage / 2 + this.bonus : this.bonus);
                this.stageScore = this.stage4Score;
                this.totalScore = (this.stage1Score + this.stage2Score + this.stage3Score + this.stage4Score);
                break;
            case 5:
                this.stage5Score = (this.lapsLeft == 0 ? this.positionPoints + this.timeLeft / 10 - this.damage / 2 + this.bonus : this.bonus);
                this.stageScore = this.stage5Score;
                this.totalScore = (this.stage1Score + this.stage2Score + this.stage3Score + this.stage4Score + this.stage5Score);
        }
    }

    /**
     * Clears all stage scores and the total, then restores every working coordinate array from its
     * template.
     */
    final void resetArrays() {
        this.totalScore = 0;
        this.stage1Score = 0;
        this.stage2Score = 0;
        this.stage3Score = 0;
        this.stage4Score = 0;
        this.stage5Score = 0;
        // New arrays are allocated instead of reusing the old ones. Anything still holding a
        // reference to a previous working array keeps the old values, and this method never writes
        // to the templates.
        this.leftBarrierXs = new int[this.stage1LeftBarrierXs.length];
        this.leftBarrierYs = new int[this.stage1LeftBarrierYs.length];
        this.rightBarrierXs = new int[this.stage1RightBarrierXs.length];
        this.rightBarrierYs = new int[this.stage1RightBarrierYs.length];
        this.topBarrierXs = new int[this.stage1TopBarrierXs.length];
        this.topBarrierYs = new int[this.stage1TopBarrierYs.length];
        this.bottomBarrierXs = new int[this.stage1BottomBarrierXs.length];
        this.bottomBarrierYs = new int[this.stage1BottomBarrierYs.length];
        this.grassXs = new int[this.stage1GrassXs.length];
        this.grassYs = new int[this.stage1GrassYs.length];
        this.treeXs = new int[this.stage1TreeXs.length];
        this.treeYs = new int[this.stage1TreeYs.length];
        this.tyreXs = new int[this.stage1TyreXs.length];
        this.tyreYs = new int[this.stage1TyreYs.length];
        // Each loop takes its length from the X template and copies the Y entries at the same
        // index. A Y template shorter than its X template would throw
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < this.stage1LeftBarrierXs.length; index++) {
            this.leftBarrierXs[index] = this.stage1LeftBarrierXs[index];
            this.leftBarrierYs[index] = this.stage1LeftBarrierYs[index];
        }
        for (int index = 0; index < this.stage1RightBarrierXs.length; index++) {
            this.rightBarrierXs[index] = this.stage1RightBarrierXs[index];
            this.rightBarrierYs[index] = this.stage1RightBarrierYs[index];
        }
        for (int index = 0; index < this.stage1TopBarrierXs.length; index++) {
            this.topBarrierXs[index] = this.stage1TopBarrierXs[index];
            this.topBarrierYs[index] = this.stage1TopBarrierYs[index];
        }
        for (int index = 0; index < this.stage1BottomBarrierXs.length; index++) {
            this.bottomBarrierXs[index] = this.stage1BottomBarrierXs[index];
            this.bottomBarrierYs[index] = this.stage1BottomBarrierYs[index];
        }
        for (int index = 0; index < this.stage1GrassXs.length; index++) {
            this.grassXs[index] = this.stage1GrassXs[index];
            this.grassYs[index] = this.stage1GrassYs[index];
        }
        // treeYs is sized from stage1TreeYs but filled up to stage1TreeXs.length, so stage1TreeYs needs at
        // least 32 entries.
        for (int index = 0; index < this.stage1TreeXs.length; index++) {
            this.treeXs[index] = this.stage1TreeXs[index];
            this.treeYs[index] = this.stage1TreeYs[index];
        }
        for (int index = 0; index < this.stage1TyreXs.length; index++) {
            this.tyreXs[index] = this.stage1TyreXs[index];
            this.tyreYs[index] = this.stage1TyreYs[index];
        }
    }

    /**
     * Asks for a repaint of the whole screen area. In MIDP this only queues the request, and the
     * drawing happens later in the paint callback.
     */
    public final void repaintScreen() {
        repaint(0, 0, this.screenWidth, this.screenHeight);
    }}
