/*
 * Declares only fields for a full-screen Nokia canvas: input bytes, score and timing values, a
 * random source, image references, fixed coordinate tables, and large banks of numbered arrays,
 * counters and flags. No methods are present, and every field is package-private, so other classes
 * in the same package read and write this state directly. Most tables come in groups of parallel
 * arrays of equal length whose entries line up by index.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import javax.microedition.lcdui.Image;

/**
 * Extending FullCanvas from the Nokia UI API gives a canvas that covers the whole display, without
 * the command area a standard Canvas keeps. Being final, it cannot be subclassed.
 */
final class RacingCanvas extends FullCanvas
{
	Racing_N60 midlet;
	/**
	 * Held as bytes, so any value stored here must stay within -128 to 127; a wider int cast into
	 * it would wrap around.
	 */
	byte steerInput;
	byte throttleInput;
	int score;
	int timer;
	boolean paused;
	int lapCount;
	int raceProgress;
	int difficulty=2;
	int bestTime=999;
	int frameCounter;
	int selectedIndex;
	boolean gameOver;	
	/**
	 * Built with the no-argument constructor, so its sequence is not fixed and differs between
	 * runs.
	 */
	Random rng = new Random();		
	/**
	 * Every Image field starts as null and stays null until assigned elsewhere; drawing one before
	 * that throws a NullPointerException.
	 */
	Image imgMenuBackground;
	Image imgTitle;
	Image imgButtonOn;
	Image imgButtonOff;
	Image imgRoad;
	Image imgTree;
	Image imgPlayerCar;
	Image imgRivalCar;
	Image imgWheel;
	Image imgExplosion;
	Image imgSmoke;
	Image imgNumber;
	Image imgDigit;	
	Image imgPauseMenu;
	Image imgHud;
	Image imgArrow;
	Image imgCoin;
	Image imgFuelCan;
	Image imgGauge;	
	Image imgNeedle;		
	Image imgSky;
	Image imgGrass;
	Image imgBarrier;
	Image imgSign;
	Image imgFlag;
	Image imgLight;
	Image imgStartGrid;
	Image imgFinishLine;
	Image imgHelmet;
	Image imgDial;
	Image imgTire;
	Image imgBoost;
	Image imgCrash;
	Image imgMap;
	Image imgIcon;
	Image imgCursor;
	/**
	 * These frame arrays are also null until created, so indexing one first throws a
	 * NullPointerException.
	 */
	Image[] framesRedCar;
	Image[] framesBlueCar;
	Image[] framesGreenCar;
	Image[] framesDriver;
	Image[] framesWheel;
	Image[] framesSpark;
	Image[] framesCrowd;	
	int speedX;
	int speedY;
	int posX;
	int posY;
	int tick;
	int state;
	/**
	 * Only this field starts at -1; every other int field without an initializer starts at zero,
	 * so -1 never matches a non-negative screen number until one is assigned.
	 */
	int currentScreen=-1;	
	int menuIndex;
	int trackIndex;
	int carIndex;
	int previousState;
	String statusText;
	
	
	/**
	 * The four layout arrays each have nine entries, so an index valid for one is valid for all;
	 * layoutX1 repeats layoutY0 value for value.
	 */
	int[] layoutX0={444, 444, 444, 444, 0, 0, 0, 0, 0};
	int[] layoutY0={72, 148, 224, 276, 17, 93, 169, 245, 321};
	int[] layoutW0={65, 65, 65, 65, 511, 511, 511, 511, 511};
	int[] layoutX1={72, 148, 224, 276, 17, 93, 169, 245, 321};
	
	/**
	 * Twelve entries each; trackX1 equals trackX0, while trackY1 holds 335 for the first five
	 * entries and 0 for the last seven.
	 */
	int[] trackX0={81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
	int[] trackY0={72, 72, 72, 72, 72, 396, 396, 396, 396, 396, 396, 396};
	int[] trackX1={81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
	int[] trackY1={335,335,335,335,335,0, 0, 0, 0, 0, 0, 0};
	
	/**
	 * This group and the track group after it hold exactly the same values as the first layout and
	 * track groups.
	 */
	int[] layoutX2={444, 444, 444, 444, 0, 0, 0, 0, 0};
	int[] layoutY2={72, 148, 224, 276, 17, 93, 169, 245, 321};
	int[] layoutW2={65, 65, 65, 65, 511, 511, 511, 511, 511};
	int[] layoutX3={72, 148, 224, 276, 17, 93, 169, 245, 321};
	
	int[] trackX2={81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
	int[] trackY2={72, 72, 72, 72, 72, 396, 396, 396, 396, 396, 396, 396};
	int[] trackX3={81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
	int[] trackY3={335,335,335,335,335,0, 0, 0, 0, 0, 0, 0};

	/**
	 * Nine entries each; bonusX1 repeats bonusY0, and bonusW0 is 511 for the first five entries
	 * and 71 for the last four.
	 */
	int[] bonusX0={0, 0, 0, 0, 0, 65, 65, 65, 65};
	int[] bonusY0={17, 93, 169, 245, 321, 72, 148, 224, 276};
	int[] bonusW0={511, 511, 511, 511, 511, 71, 71, 71, 71};
	int[] bonusX1={17, 93, 169, 245, 321, 72, 148, 224, 276};
	
    /**
     * Thirty-two entries each; obstacleX1 equals obstacleX0, and obstacleY1 is 0 for the first
     * seven entries and obstacleY0 minus 6 from index 7 on, for example 78 becomes 72.
     */
    int[] obstacleX0={0, 76, 152, 228, 304, 380, 452, 83, 159, 235, 311, 387, 83, 159, 235, 311, 387, 83, 159, 235, 311, 387, 153, 207, 283, 359, 435, 153, 207, 283, 359, 435};
    int[] obstacleY0={396, 396, 396, 396, 396, 396, 396, 78, 78, 78, 78, 78, 216, 216, 216, 216, 216, 336, 336, 336, 336, 336, 146, 146, 146, 146, 146, 277, 277, 277, 277, 277};
    int[] obstacleX1={0, 76, 152, 228, 304, 380, 452, 83, 159, 235, 311, 387, 83, 159, 235, 311, 387, 83, 159, 235, 311, 387, 153, 207, 283, 359, 435, 153, 207, 283, 359, 435};
    int[] obstacleY1={0, 0, 0, 0, 0, 0, 0, 72, 72, 72, 72, 72, 210, 210, 210, 210, 210, 330, 330, 330, 330, 330, 140, 140, 140, 140, 140, 271, 271, 271, 271, 271};
    
	/**
	 * Seventeen entries each; rivalX1 repeats rivalY0, and rivalW0 is 511 for the first five
	 * entries and rivalX0 plus 6 for the rest, for example 137 gives 143.
	 */
	int[] rivalX0={0, 0, 0, 0, 0, 137, 137, 234, 234, 359, 359, 438,65, 65,  65,  65,  445};
    int[] rivalY0={17, 93, 169, 245, 321, 146, 222, 95, 163, 156, 210, 95,  72, 148, 224, 276, 276};
    int[] rivalW0={511, 511, 511, 511, 511, 143, 143, 240, 240, 365, 365, 444, 71, 71,  71,  71,  451};
    int[] rivalX1={17, 93, 169, 245, 321, 146, 222, 95, 163, 156, 210, 95, 72, 148, 224, 276, 276};
    
	/**
	 * Twenty-four entries each; pickupX1 equals pickupX0, and pickupY1 is 0 for the first seven
	 * entries and pickupY0 minus 6 afterwards, for example 150 gives 144.
	 */
	int[] pickupX0={0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 306, 234, 359, 435, 154, 230, 306, 88, 164, 240, 316, 392};
    int[] pickupY0={396, 396, 396, 396, 396, 396, 396, 78, 78, 78, 78, 78, 150, 222, 222, 222, 281, 281, 281, 335, 335, 335, 335, 335};
    int[] pickupX1={0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 306, 234, 359, 435, 154, 230, 306, 88, 164, 240, 316, 392};
    int[] pickupY1={0, 0, 0, 0, 0, 0, 0, 72, 72, 72, 72, 72, 144, 216, 216, 216, 275, 275, 275, 329, 329, 329, 329, 329};
    
	/**
	 * Same pattern as the rival group: seventeen entries, signX1 repeats signY0, and signW0 is 511
	 * for the first five entries and signX0 plus 6 after that.
	 */
	int[] signX0={0, 0, 0, 0, 0, 65, 65, 65, 65, 227, 438, 131, 343, 131, 343, 227, 445};
    int[] signY0={17, 93, 169, 245, 321, 72, 148, 224, 276, 95, 95, 140, 140, 216, 216, 276, 276};
    int[] signW0={511, 511, 511, 511, 511, 71, 71, 71, 71, 233, 444, 137, 349, 137, 349, 233, 451};
    int[] signX1={17, 93, 169, 245, 321, 72, 148, 224, 276, 95, 95, 140, 140, 216, 216, 276, 276};
    
	/**
	 * Twenty-two entries each; carX1 equals carX0, and carY1 is 0 for the first seven entries and
	 * carY0 minus 6 afterwards, for example 222 gives 216.
	 */
	int[] carX0={0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 131, 207, 283, 359, 435, 88, 164, 240, 316, 392};
    int[] carY0={396, 396, 396, 396, 396, 396, 396, 78, 78, 78, 78, 78, 222, 222, 222, 222, 222, 335, 335, 335, 335, 335};
    int[] carX1={0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 131, 207, 283, 359, 435, 88, 164, 240, 316, 392};
    int[] carY1={0, 0, 0, 0, 0, 0, 0, 72, 72, 72, 72, 72, 216, 216, 216, 216, 216, 329, 329, 329, 329, 329};
    
	/**
	 * Seventeen entries each; skidX1 repeats skidY0, and skidW0 is 511 for the first five entries
	 * and skidX0 plus 6 for the rest.
	 */
	int[] skidX0={0, 0, 0, 0, 0, 65, 65, 65, 65, 205, 205, 290, 290, 359, 359, 438, 438};
    int[] skidY0={17, 93, 169, 245, 321, 72, 148, 224, 276, 137, 200, 72, 277, 137, 321, 72, 259};
    int[] skidW0={511, 511, 511, 511, 511, 71, 71, 71, 71, 211, 211, 296, 296, 365, 365, 444, 444};
    int[] skidX1={17, 93, 169, 245, 321, 72, 148, 224, 276, 137, 200, 72, 277, 137, 321, 72, 259};
    
	/**
	 * Twenty-four entries each; cloudX1 equals cloudX0, and cloudY1 is 0 for the first seven
	 * entries and differs from cloudY0 by 6 for the later ones.
	 */
	int[] cloudX0={0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 65, 207, 283, 359, 435, 152, 152, 290, 366, 83, 159, 235};
    int[] cloudY0={396, 396, 396, 396, 396, 396, 396, 78, 78, 78, 78, 78, 196, 196, 196, 196, 196, 137, 265, 265, 265, 336, 336, 336};
    int[] cloudX1={0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 65, 207, 283, 359, 435, 152, 152, 290, 366, 83, 159, 235};
    int[] cloudY1={0, 0, 0, 0, 0, 0, 0, 72, 72, 72, 72, 72, 190, 190, 190, 190, 190, 143, 259, 259, 259, 330, 330, 330};
   
	/**
	 * wheelX repeats seven values stepping by 80 from -15 to 465, and wheelY is -30 for the first
	 * seven entries and 418 for the last seven, so both arrays have fourteen entries.
	 */
	int[] wheelX={-15, 65, 145, 225, 305, 385, 465, -15, 65, 145, 225, 305, 385, 465};
    int[] wheelY={-30, -30, -30, -30, -30, -30, -30, 418, 418, 418, 418, 418, 418, 418};
    int[] wheelW={-25, -25, -25, -25, -25, -25, 535, 535, 535, 535, 535, 535};

	/**
	 * flagX repeats six values stepping by 80 from -14; flagY repeats nine values stepping by 65
	 * from -15 to 505, and flagW is -34 for its first nine entries and 398 for its last nine.
	 */
	int[] flagX={-14, 66, 146, 226, 306, 386, -14, 66, 146, 226, 306, 386};
    int[] flagY={-15,  50, 115, 180, 245, 310, 375, 440, 505, -15, 50, 115, 180, 245, 310, 375, 440, 505};
    int[] flagW={-34, -34, -34, -34, -34, -34, -34, -34, -34, 398, 398, 398, 398, 398, 398, 398, 398, 398};
    
	/**
	 * Fourteen entries each; tireX is -25 for the first seven and 515 for the last seven, while
	 * tireY repeats seven values stepping by 65 from -40 to 350.
	 */
	int[] tireX={-25, -25, -25, -25, -25, -25, -25, 515, 515, 515, 515, 515, 515, 515};
    int[] tireY={-40, 25, 90, 155, 220, 285, 350, -40, 25, 90, 155, 220, 285, 350};
    
	/**
	 * Forty-two entries each: twelve x values stepping by 30 from 84 appear at y 84 and again at y
	 * 323, then nine at x 73 and nine at x 423 with y stepping by 25 from 109 to 309.
	 */
	int[] numberX={84, 114, 144, 174, 204, 234, 264, 294, 324, 354, 384, 414, 84, 114, 144, 174, 204, 234, 264, 294, 324, 354, 384, 414, 73, 73, 73, 73, 73, 73, 73, 73, 73, 423, 423, 423, 423, 423, 423, 423, 423, 423};
    int[] numberY={84, 84, 84, 84, 84, 84, 84, 84, 84, 84, 84, 84, 323, 323, 323, 323, 323, 323, 323, 323, 323, 323, 323, 323, 109, 134, 159, 184, 209, 234, 259, 284, 309, 109, 134, 159, 184, 209, 234, 259, 284, 309};
    
    /**
     * Thirty-two entries each, with identical values in the digit and hud groups; x cycles through
     * two sets of four values, and y steps by 25 from 109 every four entries.
     */
    int[] digitX={130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343};
    int[] digitY={109, 109, 109, 109, 134, 134, 134, 134, 159, 159, 159, 159, 184, 184, 184, 184, 209, 209, 209, 209, 234, 234, 234, 234, 259, 259, 259, 259, 284, 284, 284, 284};

    int[] hudX={130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343};
    int[] hudY={109, 109, 109, 109, 134, 134, 134, 134, 159, 159, 159, 159, 184, 184, 184, 184, 209, 209, 209, 209, 234, 234, 234, 234, 259, 259, 259, 259, 284, 284, 284, 284};

    /**
     * None of these arrays has an initializer, so each is null until assigned, and reading its
     * length or an element before then throws a NullPointerException.
     */
    int[] routePoints01;
    int[] routePoints02;
    int[] routePoints03;
	int[] routePoints04;
	int[] routePoints05;
	int[] routePoints06;
    int[] routePoints07;
    int[] routePoints08;
    int[] routePoints09;
    int[] routePoints10;
    int[] routePoints11;
    int[] routePoints12;
    int[] routePoints13;
	int[] routePoints14;
    int[] routePoints15;
    int[] routePoints16;
    int[] routePoints17;
    int[] routePoints18;
	int[] routePoints19;
    int[] routePoints20;
    int[] routePoints21;
    int[] routePoints22;
    int[] routePoints23;
	int[] routePoints24;
    int[] routePoints25;
    int[] routePoints26;
    int[] routePoints27;
    int[] routePoints28;
    int[] routePoints29;
    int[] routePoints30;
    int[] routePoints31;
    int[] routePoints32;
	/**
	 * All counters start at zero and all flags below start at false, since Java gives unassigned
	 * fields their default values.
	 */
	int raceCounter01;
	int raceCounter02;
	int raceCounter03;
	int raceCounter04;
	int raceCounter05;
	int raceCounter06;
	int raceCounter07;
	int raceCounter08;
	int raceCounter09;
	int raceCounter10;
	int raceCounter11;
	int raceCounter12;
	int raceCounter13;
	int raceCounter14;
	int raceCounter15;
	int raceCounter16;
	int raceCounter17;
	int raceCounter18;
	int raceCounter19;
	int raceCounter20;
	int raceCounter21;
	int raceCounter22;
	int raceCounter23;
	int raceCounter24;
	int raceCounter25;
	int raceCounter26;
	int raceCounter27;
	int raceCounter28;
	int raceCounter29;
	int raceCounter30;
	int raceCounter31;
	int raceCounter32;
	int raceCounter33;
	int raceCounter34;
	int raceCounter35;
	int raceCounter36;
	int raceCounter37;
	int raceCounter38;
	int raceCounter39;
	int raceCounter40;
	int raceCounter41;
	int raceCounter42;
	int raceCounter43;
	int raceCounter44;
	int raceCounter45;
	int raceCounter46;
	int raceCounter47;
	int raceCounter48;
	int raceCounter49;
	int raceCounter50;
	int raceCounter51;
	int raceCounter52;
	int raceCounter53;
	int raceCounter54;
	int raceCounter55;
	int raceCounter56;
	int raceCounter57;
	int raceCounter58;
	int raceCounter59;
	int raceCounter60;
	int raceCounter61;
	int raceCounter62;
	int raceCounter63;
	int raceCounter64;
	int raceCounter65;
	int raceCounter66;
	int raceCounter67;
	int raceCounter68;
	int raceCounter69;
	int raceCounter70;
	int raceCounter71;
	int raceCounter72;
	int raceCounter73;
	int raceCounter74;
	int raceCounter75;
	int raceCounter76;
	int raceCounter77;
	int raceCounter78;
	int raceCounter79;
	int raceCounter80;
	int raceCounter81;
	int raceCounter82;
	boolean raceFlag01;
	boolean raceFlag02;
	boolean raceFlag03;
	boolean raceFlag04;
	boolean raceFlag05;
	boolean raceFlag06;
	boolean raceFlag07;
	boolean raceFlag08;
	boolean raceFlag09;
	boolean raceFlag10;
	boolean raceFlag11;
	boolean raceFlag12;
	boolean raceFlag13;
	boolean raceFlag14;
	boolean raceFlag15;
	boolean raceFlag16;
	boolean raceFlag17;
	boolean raceFlag18;
	boolean raceFlag19;
	boolean raceFlag20;
	boolean raceFlag21;
	boolean raceFlag22;
	boolean raceFlag23;
	boolean raceFlag24;
	boolean raceFlag25;
	boolean raceFlag26;
	boolean raceFlag27;
	boolean raceFlag28;
	boolean raceFlag29;
	boolean raceFlag30;
	boolean raceFlag31;
	boolean raceFlag32;
	boolean raceFlag33;
	boolean raceFlag34;
	boolean raceFlag35;
	boolean raceFlag36;
	boolean raceFlag37;
	boolean raceFlag38;
	boolean raceFlag39;
	boolean raceFlag40;
	boolean raceFlag41;
	boolean raceFlag42;
}
