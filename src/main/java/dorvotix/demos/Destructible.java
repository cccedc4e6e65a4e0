/*
 * Base for entities that explosions can hit: each starts active, appends its type tag to typeNames
 * so a search by that tag finds it, and leaves completion checks and drawing to subclasses.
 */
package dorvotix.demos;

import javax.microedition.lcdui.Graphics;

abstract class Destructible extends CollidableEntity{
  protected boolean active = true;
  protected Destructible(World game, Position position, long extent){
    super(game, position, extent);

    typeNames.insertElementAt("DestructibleEntity",typeNames.size());
  }

  protected abstract boolean isDone();
  /**
   * Reacting to a hit only calls isDone and ignores its result; subclasses override this to do
   * more.
   */
  protected void collideWith(Entity entity){
    isDone();
  }
  public abstract void paint(Graphics g);
}
