/*
 * A text entity that shows a message at a fixed centre, fully opaque for the first three quarters
 * of its duration. Over the last quarter it fades toward black, and then it removes itself from
 * the world.
 */
package dorvotix.demos;

import javax.microedition.lcdui.Graphics;

class ScreenMessage extends Entity {

  private String text;
  private int elapsed;
  private int fadeDuration;
  private int fadeStart;
  private RgbColor fadeColor;
  private long alpha;

  protected ScreenMessage(World aGame, Position center, String message, int duration, RgbColor color) {
    super(aGame, center);
    text = message;
    elapsed = 0;
    fadeDuration = duration / 4;
    fadeStart = (duration*3) / 4;
    alpha = FixedMath.toFixed(1);
    fadeColor = color;

    typeNames.insertElementAt("ScreenMessage", typeNames.size());
  }

  protected void update() {
    elapsed++;
    if (elapsed > fadeStart && elapsed < fadeStart + fadeDuration) {
      // Alpha falls linearly from 1 to 0 across the fade window. For example, with a duration of
      // 40, fadeStart is 30 and fadeDuration is 10, so at elapsed 35 alpha is 1 - 5/10 = 0.5.
      alpha = FixedMath.subtract(FixedMath.toFixed(1), FixedMath.divide(
        FixedMath.subtract(FixedMath.toFixed(elapsed), FixedMath.toFixed(fadeStart)), FixedMath.toFixed(fadeDuration)));
    } else if (elapsed >= fadeStart + fadeDuration) {
      game.removeEvent(this);
    }
  }

  public void paint(Graphics g) {
    fadeColor.blendInto(g, new RgbColor(0,0,0), alpha);
    g.drawString(text,
                 FixedMath.toInt(position.posX),
                 FixedMath.toInt(position.posY),
                 Graphics.HCENTER | Graphics.BASELINE);
  }
}
