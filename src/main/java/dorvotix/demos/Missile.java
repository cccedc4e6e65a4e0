/*
 * Abstract base for projectiles that move by their velocity each update, draw a line from tail to
 * their current position, and explode on crossing a horizontal threshold or on being hit. A
 * crossing in either direction calls checkThreshold, which may count the missile with the world
 * and then detonates it. isDone always counts it before detonating. Detonation adds an Explosion
 * at the current position and removes the missile from the world.
 */
package dorvotix.demos;

import javax.microedition.lcdui.Graphics;

abstract class Missile extends ProjectileLabel {

  // Explosion radius, in fixed point.
  protected long blastRadius;

  // The threshold for detonation (typically, the ground)
  protected long threshold;

  // The missile trail; the position indicating the end of it
  protected Position tail;

  protected Missile(World aGame, Position aPosition, long aRadius, Velocity aDirection, Word text, long aBlastRadius, long aThreshold, RgbColor aColor) {
    super(aGame, aPosition, aRadius, aDirection, text, aColor);
    blastRadius = aBlastRadius;
    threshold = aThreshold;
    tail = new Position(aPosition.posX, aPosition.posY);

    typeNames.insertElementAt("Missile", typeNames.size());
  }

  protected void detonate() {
    Explosion temp = new Explosion(game,
      position,
      blastRadius,
      highlight,
      typeNames.elementAt(typeNames.size()-1) == "AntiMissile");
    game.addEvent(temp);
    game.removeEvent(this);
  }

  protected void checkThreshold() {
    // Counts the missile only when its threshold is not the ground and its most recent type name
    // is not AntiMissile.
    if (threshold != game.groundY &&
        typeNames.elementAt(typeNames.size()-1) != "AntiMissile") {
      game.countEvent(this);
    }   
    detonate();
  }

  protected boolean isDone() {
    game.countEvent(this);
    detonate();
    return true;
  }

  protected void update() {
    boolean wasBelow = threshold < position.posY;
    Geometry.move(position, velocity);
    // XOR is true only when the move changed which side of the threshold the missile is on, so a
    // missile resting exactly on the line counts as not below.
    if (wasBelow ^ (threshold < position.posY)) {
      checkThreshold();
    }
  }

  public void paint(Graphics g) {
    if (flashing) {
      grayColor.apply(g);
    } else if (countdown) {
      warmColor.blendInto(g, highlight, FixedMath.divide(displayTime, FixedMath.toFixed(10)));
    } else {
      highlight.apply(g);
    }
    g.drawLine(FixedMath.toInt(tail.posX), FixedMath.toInt(tail.posY),
               FixedMath.toInt(position.posX), FixedMath.toInt(position.posY));
    super.paint(g);
  }

  public String toString() {
    return "Missile: pos(" + position.posX + ", " + position.posY + ") vel(" + velocity.dx + ", " + velocity.dy + ") threshold(" + threshold + ")";
  }
}
