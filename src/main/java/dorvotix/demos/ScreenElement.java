/*
 * Base for claimable targets: isDone returns true only on its first call and marks the element
 * claimed, so later calls return false.
 */
package dorvotix.demos;

import javax.microedition.lcdui.Graphics;

abstract class ScreenElement extends Destructible {

  /**
   * DayScoreState counts elements with this still false.
   */
  protected boolean claimed = false;

  protected ScreenElement(World world, Position position,
                          long terminalAge) {
    super(world, position, terminalAge);
    typeNames.insertElementAt("Target", typeNames.size());
  }

  public boolean isDone() {
    if (this.claimed) {
      return false;
    }
    else {
      this.claimed = true;
      return true;
    }
  }

  public abstract void paint(Graphics graphics);

}
