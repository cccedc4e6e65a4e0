package dorvotix.demos;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Ground launcher that aims a cannon and fires AntiMissiles. Once claimed, it plays a dying
 * animation of random explosions.
 */
class Launcher extends ScreenElement {

  // The launcher image
  protected Image image;

  // Number of frames to die
  protected int duration = 100;

  // Number of frames spent dying
  protected int frame = 0;

  // Remaining height while dying, in fixed point
  protected long span;

  // Remaining fraction while dying, in fixed point
  protected long progress;

  // True iff dead
  protected boolean finished = false;

  // True once halfway through dying
  protected boolean halfway = false;

  private Random random = new Random();

  // The angle of our launcher cannon, and its end in pixels from the
  // launcher center, respectively
  private long angle;

  private Position tip;
  protected Position base;
  private long length = FixedMath.toFixed(15);

  // The antimissiles to be fired from this Launcher
  private AntiMissile[] missiles;

  // The next index for the antimissiles
  private int nextIndex;

  // True iff the launcher fires infinite antimissiles at the same velocity
  private boolean unlimited;

  // Creates an instance of Launcher.
  // Arguments:
  // aGame = the World to which this Launcher belongs
  // t = the location of the Launcher on the ground
  // n = the antimissiles of the Launcher
  // fileName = the image resource of the Launcher
  protected Launcher(World aGame, Position t, AntiMissile[] n, String fileName) {
    super(aGame, t, FixedMath.toFixed(1));
    try {
      image = Image.createImage(fileName);
    } catch (Exception e) {
      System.out.println("Unable to load Launcher Image: " + e.toString());
      throw new RuntimeException("Unable to load Launcher Image: " + e);
    }

    // base is the cannon pivot, 9 left of and 3 above position, in fixed point.
    base = new Position(t.posX - FixedMath.toFixed(9),
                        t.posY - FixedMath.toFixed(3));

    setAngle(FixedMath.toFixed(190));

    missiles = n;
    nextIndex = 0;

    // unlimited is only ever set to true. Each shot therefore builds a new AntiMissile from
    // missiles[0]'s dx, nextIndex stays 0, and missiles needs at least one entry.
    unlimited = true;

    typeNames.insertElementAt("Launcher", typeNames.size());
  }

  protected void reset() {
    frame = 0;
    finished = false;
    halfway = false;
    claimed = false;
  }

  protected void collideWith(Entity other) {
    // Destroyed by anything that reaches ground level
    if (other.position.posY >= game.groundY) {
      isDone();
    }
  }

  // Sets the cannon angle and recomputes the tip accordingly
  protected void setAngle(long value) {
    angle = value;
    // tip lies length (15) from base, with sin on x and cos on y, so 180 points straight up. At
    // 190 the tip is about (-2.6, -14.8) from base.
    this.tip = new Position(
      base.posX + FixedMath.multiply(length, FixedMath.sin(angle)),
      base.posY + FixedMath.multiply(length, FixedMath.cos(angle)));
  }

  protected void update() {
    if (claimed && !finished) {
      // progress falls from 1 to 0 over duration frames, and span is the remaining height. At
      // frame 25 of 100, progress is 0.75.
      progress = FixedMath.divide(FixedMath.subtract(duration, frame), duration);
      span = FixedMath.multiply(progress, FixedMath.toFixed(image.getHeight()));

      // nextInt can be negative, so the remainder lies in -999..999. The test passes about three
      // times in four, on every fifth frame.
      if (frame % 5 == 0 && random.nextInt() % 1000 < 500) {
        // The remainder keeps its sign, so px lands within half the image width on either side of
        // the centre.
        long px = position.posX +
                  FixedMath.toFixed(random.nextInt() % (image.getWidth()/2));
        // span is never zero here, because finished stops these updates at frame == duration.
        long depth = FixedMath.abs(random.nextLong() % span);
        long py = position.posY - depth;

        // Weight falls from 1 at the base to 1/4 at the top of the launcher
        long yHit = FixedMath.divide(depth,
                                     FixedMath.toFixed(image.getHeight()));

        // pctHit = depth/height/4 + (height - depth)/height. Depth 0 gives 1, full height gives
        // 0.25, and half height gives 0.625.
        long pctHit =
          FixedMath.multiply(
            yHit,
            FixedMath.divide(FixedMath.toFixed(1), FixedMath.toFixed(4))) +
          FixedMath.multiply(
            FixedMath.divide(
              FixedMath.subtract(FixedMath.toFixed(image.getHeight()),
                                 depth),
              FixedMath.toFixed(image.getHeight())),
            FixedMath.toFixed(1));

        // Explosions shrink as dying proceeds. Width 20, pctHit 0.625 and progress 0.5 give size
        // 6.25.
        long size = FixedMath.multiply(
          FixedMath.multiply(pctHit, FixedMath.toFixed(image.getWidth())),
          progress);
        // abs of the remainder keeps the intensity in 0..255.
        int whiteIntensity = (int)FixedMath.abs(random.nextInt() % 256);
        // 0 <= X <= 255
        RgbColor explosionColor = new RgbColor(whiteIntensity, whiteIntensity, whiteIntensity);
        if (size > 0) {
          game.addEvent(new Explosion(game,
                                      new Position(px, py),
                                      size, explosionColor, false));
        }
      }

      frame++;

      // At frame 50 of 100, paint stops drawing the launcher, and at frame 100 the dying ends.
      if (frame == duration/2) {
        halfway = true;
      }

      if (frame == duration) {
        finished = true;
      }
    }
  }

  /**
   * Returns true only when an intercept course is found. Only then is the AntiMissile added, the
   * cannon turned to its dy, and the target set flashing.
   */
  protected boolean tryIntercept(ProjectileLabel projectile) {
    if (claimed) {
      return false;
    }
    
    if (nextIndex >= missiles.length && ! unlimited) {
      return false;
    }
    AntiMissile n = null;
    if (! unlimited) {
      n = missiles[nextIndex];
      nextIndex++;
    } else {
      n = new AntiMissile
        (game,
         new Position(base.posX, base.posY),
         new Velocity(missiles[nextIndex].velocity.dx, 0L));
    }
    boolean result = Geometry.interceptTarget(n, projectile);
    if (result) {
      game.addEvent(n);
      setAngle(n.velocity.dy);
      projectile.flashing = true;
    }
    return result;
  }

  /**
   * Always returns false. The cannon turns toward the point even when no missile is launched.
   */
  protected boolean launchAt(long posX, long posY) {
    if (claimed ||
        nextIndex >= missiles.length && !unlimited) {
      return false;
    }
    AntiMissile n = null;
    if (! unlimited) {
      n = missiles[nextIndex];
      nextIndex++;
    } else {
      n = new AntiMissile
        (game,
         new Position(base.posX, base.posY),
         new Velocity(missiles[nextIndex].velocity.dx, 0L));
    }
    Geometry.aimAt(n, new Position(posX, posY));
    setAngle(n.velocity.dy);

    // Only launch the AntiMissile if it is up
    if (n.velocity.dy > FixedMath.toFixed(91) &&
        n.velocity.dy < FixedMath.toFixed(269)) {
      game.addEvent(n);
    }
    return false;
  }

  public void paint(Graphics g) {
    if (! halfway) {
      // Three offset lines in falling shades draw a shaded barrel.
      g.setColor(140, 140, 140);
      g.drawLine(FixedMath.toInt(base.posX)+1, FixedMath.toInt(base.posY),
                 FixedMath.toInt(tip.posX), FixedMath.toInt(tip.posY)+1);
      g.setColor(100, 100, 100);
      g.drawLine(FixedMath.toInt(base.posX)+1, FixedMath.toInt(base.posY),
                 FixedMath.toInt(tip.posX)+1, FixedMath.toInt(tip.posY));
      g.setColor(50, 50, 50);
      g.drawLine(FixedMath.toInt(base.posX)+2, FixedMath.toInt(base.posY)+1,
                 FixedMath.toInt(tip.posX)+2, FixedMath.toInt(tip.posY)+1);

      g.drawImage(image,
                  FixedMath.toInt(position.posX),
                  FixedMath.toInt(position.posY)+1,
                  Graphics.BOTTOM | Graphics.HCENTER);
    }
  }
}
