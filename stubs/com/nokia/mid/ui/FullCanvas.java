/*
 * Stand-in for the Nokia phone's UI API (com.nokia.mid.ui), which no registry serves: a Canvas
 * shown full screen.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
  protected FullCanvas() {
    setFullScreenMode(true);
  }
}
