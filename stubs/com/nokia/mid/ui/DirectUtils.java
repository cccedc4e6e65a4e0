/*
 * Stand-in for the Nokia phone's UI API (com.nokia.mid.ui), which no registry serves. MIDP's
 * Graphics has no alpha, so the colour's RGB part is set and its alpha dropped.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {
  public static DirectGraphics getDirectGraphics(final Graphics g) {
    return new DirectGraphics() {
      public void setARGBColor(int argb) {
        g.setColor(argb & 0xffffff);
      }
    };
  }
}
