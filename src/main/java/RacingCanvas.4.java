/*
 * Handles key input and one piece of drawing for a track-based game screen, and swaps in per-stage
 * coordinate tables. Key presses drive a small state machine held in fields. paused blocks most
 * keys, mode selects which fire action runs, and counter gates steering and the counter-0 actions.
 * In mode 1, fire calls one of the loadLayout methods, moves stage forward and returns to mode 0.
 * Each loadLayout method replaces every working array with fresh copies of that stage's template
 * arrays. drawCountdown advances counterBx and, at its last step, resets the counters and sets
 * counter to 0 so the counter-0 key actions start working.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class RacingCanvas extends FullCanvas {

  /**
   * Starts at -1, so steering, the down-key action and the counter-0 fire action stay inactive
   * until something sets it to 0, as drawCountdown does when counterBx reaches 12.
   */
  int counter = -1;
  int score;
  /**
   * Index that the left and right keys wrap through 0..7; it starts at 2.
   */
  int count = 2;
  /**
   * Toggled only by the right soft key or '#'. While true, the menu, down, fire and steering keys
   * do nothing, but mode-2 scrolling still works.
   */
  boolean paused;
  byte stage;
  /**
   * The shown code uses 0, 1 and 2. The value picks the fire-key action, and the up and down keys
   * scroll only in mode 2.
   */
  byte mode;
  int counterB;
  int baseSpeed;
  boolean finished;
  Racing_N60 game;
  Image audioPlayer;
  /**
   * The steering keys change count only while this is 0.
   */
  int steerLock;
  int[] bufferB;
  int[] bufferC;
  int[] bufferD;
  int[] bufferE;
  int[] bufferF;
  int[] bufferG;
  int[] bridgeX;
  int[] bridgeY;
  int[] bufferJ;
  int[] bufferK;
  int[] bufferL;
  int[] bufferM;
  int[] bufferP;
  int[] bufferQ;
  int[] bufferT;
  int[] bufferU;
  int[] bufferZ;
  int[] bufferCa;
  int[] bufferCb;
  int[] bufferCc;
  int[] bufferCd;
  /**
   * Row offset used in mode 2; the up and down keys keep it at 0 or 1, and fire in mode 2 puts it
   * back to 0.
   */
  int scrollIndex;
  /**
   * Every loadLayout call swaps these working arrays for new copies, so later writes to them never
   * reach the template arrays. laneYsA starts with the same nine values as defaultFlags.
   */
  int[] laneYsA = {444, 444, 444, 444, 0, 0, 0, 0, 0};
  int[] laneXsA = {72, 148, 224, 276, 17, 93, 169, 245, 321};
  int[] laneHeightsA = {65, 65, 65, 65, 511, 511, 511, 511, 511};
  int[] laneXsB = {72, 148, 224, 276, 17, 93, 169, 245, 321};
  int[] lapX = {81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
  int[] lapY = {72, 72, 72, 72, 72, 396, 396, 396, 396, 396, 396, 396};
  int[] posX = {81, 157, 233, 309, 385, 0, 76, 152, 228, 304, 380, 452};
  int[] posY = {335, 335, 335, 335, 335, 0, 0, 0, 0, 0, 0, 0};
  int[] defaultFlags = {444, 444, 444, 444, 0, 0, 0, 0, 0};
  int[] baseY = {0, 0, 0, 0, 0, 65, 65, 65, 65};
  int[] baseX = {17, 93, 169, 245, 321, 72, 148, 224, 276};
  int[] baseHeight = {511, 511, 511, 511, 511, 71, 71, 71, 71};
  int[] baseX2 = {17, 93, 169, 245, 321, 72, 148, 224, 276};
  /**
   * pathXsA/pathYsA and pathXsB/pathYsB each hold 32 points; loadLayoutA copies the first pair
   * into lapX/lapY and the second into posX/posY.
   */
  int[] pathXsA = {0, 76, 152, 228, 304, 380, 452, 83, 159, 235, 311, 387, 83, 159, 235, 311, 387, 83, 159,
    235, 311, 387, 153, 207, 283, 359, 435, 153, 207, 283, 359, 435};
  int[] pathYsA = {396, 396, 396, 396, 396, 396, 396, 78, 78, 78, 78, 78, 216, 216, 216, 216, 216,
    336, 336, 336, 336, 336, 146, 146, 146, 146, 146, 277, 277, 277, 277, 277};
  int[] pathXsB = {0, 76, 152, 228, 304, 380, 452, 83, 159, 235, 311, 387, 83, 159, 235, 311, 387, 83,
    159, 235, 311, 387, 153, 207, 283, 359, 435, 153, 207, 283, 359, 435};
  int[] pathYsB = {0, 0, 0, 0, 0, 0, 0, 72, 72, 72, 72, 72, 210, 210, 210, 210, 210, 330, 330,
    330, 330, 330, 140, 140, 140, 140, 140, 271, 271, 271, 271, 271};
  int[] pathXsC = {0, 0, 0, 0, 0, 137, 137, 234, 234, 359, 359, 438, 65, 65, 65, 65, 445};
  int[] pathXsD = {17, 93, 169, 245, 321, 146, 222, 95, 163, 156, 210, 95, 72, 148, 224, 276, 276};
  int[] pathYsC = {511, 511, 511, 511, 511, 143, 143, 240, 240, 365, 365, 444, 71, 71, 71, 71, 451};
  int[] pathXsE = {17, 93, 169, 245, 321, 146, 222, 95, 163, 156, 210, 95, 72, 148, 224, 276, 276};
  int[] pathXsF = {0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 306, 234, 359, 435, 154, 230,
    306, 88, 164, 240, 316, 392};
  int[] pathYsD = {396, 396, 396, 396, 396, 396, 396, 78, 78, 78, 78, 78, 150, 222, 222, 222, 281,
    281, 281, 335, 335, 335, 335, 335};
  int[] pathXsG = {0, 76, 152, 228, 304, 380, 452, 81, 157, 233, 309, 385, 306, 234, 359, 435, 154, 230, 306,
    88, 164, 240, 316, 392};
  int[] pathYsE = {0, 0, 0, 0, 0, 0, 0, 72, 72, 72, 72, 72, 144, 216, 216, 216, 275,
    275, 275, 329, 329, 329, 329, 329};
  int[] pathXsH = {0, 0, 0, 0, 0, 65, 65, 65, 65, 227, 438, 131, 343, 131, 343, 227, 445};
  /**
   * 32 points in 8 rows of four. Each aYs row is 25 pixels below the previous one (109 up to 284),
   * and the x values alternate between two column sets about 30 pixels apart.
   */
  int[] aXs = {130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343,
    130, 190, 253, 313, 161, 223, 283, 343, 130, 190, 253, 313, 161, 223, 283, 343};
  int[] aYs = {109, 109, 109, 109, 134, 134, 134, 134, 159, 159, 159, 159, 184, 184, 184, 184,
    209, 209, 209, 209, 234, 234, 234, 234, 259, 259, 259, 259, 284, 284, 284, 284};


  public final void keyPressed(int i) {
    switch (i) {
      case -6: // left soft key
      case 42: // '*'
        // The player is stopped first, and any exception from stop is swallowed so the switch to
        // the menu still happens.
        if (!paused) {
          try {
            game.player.stop();
          } catch (Exception _ex) {
          }
          Racing_N60.screen = 15;
          game.display.setCurrent(game.menu);
        }
        break;
      case -2: // down key
      case 56: // '8'
        if (!paused) {
          // Pressing down while counter is 0 sets counterB to 3; keyReleased sets it back to 1.
          switch (counter) {
            case 0:
              counterB = 3;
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
          game.player.stop();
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
              switch (counter) {
                case 0:
                  // A counterB of 4 is left unchanged; any other value becomes 1.
                  if (counterB != 4) {
                    counterB = 1;
                  }
                  break;
                // Fire steps counter from 102 to 100 and from 103 to 99. A further fire at 99 or
                // 100 leaves for the menu with screen 16.
                case 99:
                case 100:
                  Racing_N60.screen = 16;
                  game.display.setCurrent(game.menu);
                  break;
                case 102:
                  counter = 100;
                  break;
                case 103:
                  counter = 99;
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
                  loadLayoutA();
                  stage = 2;
                  mode = 0;
                  break;
                case 2:
                  loadLayoutB();
                  stage = 3;
                  mode = 0;
                  break;
                case 3:
                  loadLayoutC();
                  stage = 4;
                  mode = 0;
                  break;
                case 4:
                  loadLayoutD();
                  stage = 5;
                  mode = 0;
                  break;
                case 5:
                  Racing_N60.screen = 16;
                  game.display.setCurrent(game.menu);
                  break;
              }
              break;
            case 2:
              scrollIndex = 0;
              mode = 0;
              break;
          }
          // remember the highest stage reached
          if (stage - 1 > game.menu.unlockedStage) {
            // This check runs after every unpaused fire press, but it only changes anything once
            // stage has moved. Leaving stage 1 gives stage 2, so stage-1 is 1, an unlockedStage of
            // 0 becomes 1, and saveProgress runs. Nothing is saved if the value does not grow.
            game.menu.unlockedStage = stage - 1;
            game.saveProgress();
          }
        }
        break;
      case -4: // right key
      case 54: // '6'
        // Wraps forward: 7 becomes 0.
        if (!paused && counter == 0 && steerLock == 0) {
          if (count < 7) {
            count++;
          } else {
            count = 0;
          }
        }
        break;
      case -3: // left key
      case 52: // '4'
        // Wraps backward: 0 becomes 7.
        if (!paused && counter == 0 && steerLock == 0) {
          if (count > 0) {
            count--;
          } else {
            count = 7;
          }
        }
        break;
    }
  }

  /**
   * Only the down key matters on release. With counter at 0 it sets counterB to 1, undoing the 3
   * set on press; every other release is ignored.
   */
  public final void keyReleased(int i) {
    switch (i) {
      case -2: // down key
      case 56: // '8'
        if (!paused) {
          switch (counter) {
            case 0:
              counterB = 1;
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
   * long. Here baseY and baseX hold 9 values and pathXsB and pathYsB hold 32.
   */
  public final void loadLayoutA() {
    resetState();
    laneYsA = new int[defaultFlags.length];
    laneXsA = new int[baseX.length];
    laneHeightsA = new int[baseHeight.length];
    laneXsB = new int[baseX2.length];
    posX = new int[pathXsB.length];
    posY = new int[pathYsB.length];
    lapX = new int[pathXsA.length];
    lapY = new int[pathYsA.length];
    aXs = new int[bufferB.length];
    aYs = new int[bufferC.length];
    bufferL = new int[bufferP.length];
    bufferM = new int[bufferQ.length];
    bufferJ = new int[bufferZ.length];
    bufferK = new int[bufferCa.length];
    // laneYsA was sized from defaultFlags but is filled from baseY; both hold 9 values.
    for (int i = 0; i < baseY.length; i++) {
      laneYsA[i] = baseY[i];
      laneXsA[i] = baseX[i];
    }
    for (int i = 0; i < baseHeight.length; i++) {
      laneHeightsA[i] = baseHeight[i];
      laneXsB[i] = baseX2[i];
    }
    for (int i = 0; i < pathXsB.length; i++) {
      posX[i] = pathXsB[i];
      posY[i] = pathYsB[i];
    }
    for (int i = 0; i < pathXsA.length; i++) {
      lapX[i] = pathXsA[i];
      lapY[i] = pathYsA[i];
    }
    for (int i = 0; i < bufferZ.length; i++) {
      bufferJ[i] = bufferZ[i];
      bufferK[i] = bufferCa[i];
    }
    for (int i = 0; i < bufferB.length; i++) {
      aXs[i] = bufferB[i];
      aYs[i] = bufferC[i];
    }
    for (int i = 0; i < bufferP.length; i++) {
      bufferL[i] = bufferP[i];
      bufferM[i] = bufferQ[i];
    }
  }

  /**
   * Same copy pattern as loadLayoutA, used when leaving stage 2, with bridgeX/bridgeY feeding
   * bufferL/bufferM. The pair lengths are 17 for pathXsC/pathXsD and pathYsC/pathXsE, and 24 for
   * pathXsG/pathYsE and pathXsF/pathYsD.
   */
  public final void loadLayoutB() {
    resetState();
    laneYsA = new int[pathXsC.length];
    laneXsA = new int[pathXsD.length];
    laneHeightsA = new int[pathYsC.length];
    laneXsB = new int[pathXsE.length];
    posX = new int[pathXsG.length];
    posY = new int[pathYsE.length];
    lapX = new int[pathXsF.length];
    lapY = new int[pathYsD.length];
    aXs = new int[bufferD.length];
    aYs = new int[bufferE.length];
    bufferL = new int[bridgeX.length];
    bufferM = new int[bridgeY.length];
    bufferJ = new int[bufferCb.length];
    bufferK = new int[bufferCc.length];
    for (int i = 0; i < pathXsC.length; i++) {
      laneYsA[i] = pathXsC[i];
      laneXsA[i] = pathXsD[i];
    }
    for (int i = 0; i < pathYsC.length; i++) {
      laneHeightsA[i] = pathYsC[i];
      laneXsB[i] = pathXsE[i];
    }
    for (int i = 0; i < pathXsG.length; i++) {
      posX[i] = pathXsG[i];
      posY[i] = pathYsE[i];
    }
    for (int i = 0; i < pathXsF.length; i++) {
      lapX[i] = pathXsF[i];
      lapY[i] = pathYsD[i];
    }
    for (int i = 0; i < bufferCb.length; i++) {
      bufferJ[i] = bufferCb[i];
      bufferK[i] = bufferCc[i];
    }
    for (int i = 0; i < bufferD.length; i++) {
      aXs[i] = bufferD[i];
      aYs[i] = bufferE[i];
    }
    for (int i = 0; i < bridgeX.length; i++) {
      bufferL[i] = bridgeX[i];
      bufferM[i] = bridgeY[i];
    }
  }

  /**
   * Same copy pattern for the stage reached by leaving stage 3.
   */
  public final void loadLayoutC() {
    resetState();
    laneYsA = new int[pathXsH.length];
    laneXsA = new int[pathYsF.length];
    laneHeightsA = new int[layoutCHeights.length];
    laneXsB = new int[layoutCXsB.length];
    posX = new int[layoutCPosX.length];
    posY = new int[layoutCPosY.length];
    lapX = new int[layoutCLapX.length];
    lapY = new int[layoutCLapY.length];
    bufferJ = new int[bufferCd.length];
    bufferK = new int[bufferCe.length];
    aXs = new int[bufferF.length];
    aYs = new int[bufferG.length];
    bufferL = new int[bufferT.length];
    bufferM = new int[bufferU.length];
    for (int i = 0; i < pathXsH.length; i++) {
      laneYsA[i] = pathXsH[i];
      laneXsA[i] = pathYsF[i];
    }
    for (int i = 0; i < layoutCHeights.length; i++) {
      laneHeightsA[i] = layoutCHeights[i];
      laneXsB[i] = layoutCXsB[i];
    }
    for (int i = 0; i < layoutCPosX.length; i++) {
      posX[i] = layoutCPosX[i];
      posY[i] = layoutCPosY[i];
    }
    for (int i = 0; i < layoutCLapX.length; i++) {
      lapX[i] = layoutCLapX[i];
      lapY[i] = layoutCLapY[i];
    }
    for (int i = 0; i < bufferCd.length; i++) {
      bufferJ[i] = bufferCd[i];
      bufferK[i] = bufferCe[i];
    }
    for (int i = 0; i < bufferF.length; i++) {
      aXs[i] = bufferF[i];
      aYs[i] = bufferG[i];
    }
    for (int i = 0; i < bufferT.length; i++) {
      bufferL[i] = bufferT[i];
      bufferM[i] = bufferU[i];
    }
    aXs = new int[bufferF.length];
  }

  /**
   * Same copy pattern for the stage reached by leaving stage 4, the last one before fire returns
   * to the menu.
   */
  public final void loadLayoutD() {
    resetState();
    laneYsA = new int[layoutDYs.length];
    laneXsA = new int[layoutDXsA.length];
    laneHeightsA = new int[layoutDHeights.length];
    laneXsB = new int[layoutDXsB.length];
    posX = new int[layoutDPosX.length];
    posY = new int[layoutDPosY.length];
    lapX = new int[layoutDLapX.length];
    lapY = new int[layoutDLapY.length];
    bufferJ = new int[bufferCf.length];
    bufferK = new int[bufferCg.length];
    aXs = new int[bufferH.length];
    aYs = new int[bufferI.length];
    bufferL = new int[bufferV.length];
    bufferM = new int[bufferW.length];
    for (int i = 0; i < layoutDYs.length; i++) {
      laneYsA[i] = layoutDYs[i];
      laneXsA[i] = layoutDXsA[i];
    }
    for (int i = 0; i < layoutDHeights.length; i++) {
      laneHeightsA[i] = layoutDHeights[i];
      laneXsB[i] = layoutDXsB[i];
    }
    for (int i = 0; i < layoutDPosX.length; i++) {
      posX[i] = layoutDPosX[i];
      posY[i] = layoutDPosY[i];
    }
    for (int i = 0; i < layoutDLapX.length; i++) {
      lapX[i] = layoutDLapX[i];
      lapY[i] = layoutDLapY[i];
    }
    for (int i = 0; i < bufferCf.length; i++) {
      bufferJ[i] = bufferCf[i];
      bufferK[i] = bufferCg[i];
    }
    for (int i = 0; i < bufferH.length; i++) {
      aXs[i] = bufferH[i];
      aYs[i] = bufferI[i];
    }
    for (int i = 0; i < bufferV.length; i++) {
      bufferL[i] = bufferV[i];
      bufferM[i] = bufferW[i];
    }
  }

  // Splits timeLeft into its hundreds, tens and units digits.
  private void splitCounterDigits() {
    // For example, timeLeft 57 gives statusText "57", frameIndexC 0, B 5 and A 7, while 345 gives
    // 3, 4 and 5. A value below 0 or above 999 leaves all three indices as they were.
    statusText = String.valueOf(timeLeft);
    if (timeLeft >= 0 && timeLeft <= 9) {
      frameIndexC = 0;
      frameIndexB = 0;
      frameIndexA = timeLeft;
    } else if (timeLeft >= 10 && timeLeft <= 99) {
      frameIndexC = 0;
      frameIndexB = Integer.parseInt(statusText.substring(0, 1));
      frameIndexA = Integer.parseInt(statusText.substring(1));
    } else if (timeLeft >= 100 && timeLeft <= 999) {
      frameIndexC = Integer.parseInt(statusText.substring(0, 1));
      frameIndexB = Integer.parseInt(statusText.substring(1, 2));
      frameIndexA = Integer.parseInt(statusText.substring(2));
    }
  }

  /**
   * Draws a framed box holding one of two images chosen by counterBx. counterBx goes up by one on
   * each call made while score is a multiple of 15, including 0.
   */
  private void drawCountdown(Graphics g) {
    if ((score % 15) == 0) {
      counterBx++;
    }
    // The dark green frame is 73x60. The white fill is inset 2 pixels on the left, top and right
    // and 4 at the bottom. Anchor 17 is HCENTER|TOP, so each image is centred on x 95, the middle
    // of the white area (61 + 69/2).
    g.setColor(11, 90, 36);
    g.fillRect(59, 74, 73, 60);
    g.setColor(255, 255, 255);
    g.fillRect(61, 76, 69, 54);
    // counterBx 0..10 shows bgTrees, 11 shows guard2, and 12 shows guard2 and ends the countdown;
    // any other value leaves the box empty.
    if (counterBx >= 0 && counterBx <= 10) {
      g.drawImage(bgTrees, 95, 84, 17);
    } else if (counterBx > 10 && counterBx < 12) {
      g.drawImage(guard2, 95, 84, 17);
    } else if (counterBx == 12) {
      g.drawImage(guard2, 95, 84, 17);
      // Ending the countdown resets score to 0 and sets counter to 0, which turns on steering and
      // the counter-0 key actions. counterBx itself is not reset here.
      score = 0;
      counterBm = 1;
      counterBn = 1;
      counterBo = 1;
      counterBp = 1;
      counterBq = 1;
      counterB = 1;
      counter = 0;
    }
  }
}
