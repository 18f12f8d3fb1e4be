/*
 * Stand-in for the Nokia UI API class com.nokia.mid.ui.FullCanvas, which no package registry
 * serves. Written from its callers (GameScreen, RacingCanvas): they only extend it to get a
 * canvas covering the whole display, which MIDP 2.0's setFullScreenMode(true) gives.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
