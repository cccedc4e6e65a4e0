/*
 * Stand-in for the Nokia phone's UI API (com.nokia.mid.ui), which no registry serves: the one
 * drawing call the game makes beyond MIDP's Graphics.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {
  // Sets the colour from 0xAARRGGBB.
  void setARGBColor(int argb);
}
