/*
 * A screen that keeps returning itself from next and only paints the word Finishing near the
 * top-left corner.
 */
package dorvotix.demos;

import javax.microedition.lcdui.Graphics;

public class FinishingScreen extends Screen {
  protected FinishingScreen(World aGame, ScreenFlags aLevel, MusicPlayer aView) {
    super(aGame, aLevel, aView);
  }

  protected Screen next() {
    return this;
  }

  protected void paint(Graphics g) {
    g.drawString("Finishing",
                 40,
                 0,
                 Graphics.TOP | Graphics.LEFT);
  }
}
