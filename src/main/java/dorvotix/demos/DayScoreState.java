/*
 * Shows the end-of-day bonus tally and then hands control to the next screen. The constructor
 * scales each bonus by the music player's mode and counts the unclaimed cities and launchers. next
 * runs once per tick: it adds one bonus to view.score every five ticks, or everything at once
 * after a second press, then restores one claimed city and waits 500 ticks or a confirm before
 * returning a LevelSetupScreen. From view.mode 3 on it only waits for a confirm and then returns a
 * GameOverScreen.
 */
package dorvotix.demos;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DayScoreState extends Screen {
  /**
   * Advances only while this screen stays current below mode 3.
   */
  private int ticks = 0;
  /**
   * Zero means unset; it is set once, to 500 ticks after the tally finishes.
   */
  private int endTick = 0;

  /**
   * Base worth of each item; the constructor multiplies each by the music player's mode, so at
   * mode 2 a surviving city pays 600.
   */
  private int standardMissileValue = 100;
  private int splitterMissileValue = 500;
  private int bomberValue = 1000;
  private int cityValue = 300;
  private int launcherValue = 200;

  private int standardMissileBonus;
  private int splitterMissileBonus;
  private int bomberBonus;
  private int cityBonus = 300;
  private int launcherBonus = 200;

  /**
   * Set by the second press, or when the step-by-step tally runs out; next then pays all remaining
   * counts in one step.
   */
  private boolean tallying = false;
  /**
   * Turns true at tick 150 or on the first press, and no tally step happens before it.
   */
  private boolean ready = false;
  /**
   * Lets the screen leave before endTick, but only once finished is set.
   */
  private boolean confirmed = false;
  private boolean finished = false;

  /**
   * Unclaimed at construction, and decremented as each bonus is paid.
   */
  private int citiesLeft;
  private int launchersLeft;

  protected Random random = new Random();

  /**
   * Shared by every instance and loaded only on first construction.
   */
  private static Image leftCap;
  private static Image middleBar;
  private static Image rightCap;

  /*
   * Constructor: DayScoreState Loads the pedestal images, scales the bonuses
   * by the day and counts the surviving cities and launchers.
   */
  protected DayScoreState(World world, ScreenFlags screenFlags,
                          MusicPlayer musicPlayer) {
    super(world, screenFlags, musicPlayer);

    // setup image
    try {
      if (leftCap == null) {
        leftCap = Image.createImage("/mslcmddemos/launchbarblankleft.png");
        middleBar = Image.createImage("/mslcmddemos/launchbarblankmiddle.png");
        rightCap = Image.createImage("/mslcmddemos/launchbarblankright.png");
      }
    } catch (Exception e) {
      System.out.println("Unable to load End of Level Image: " + e.toString());
      // A missing image stops construction instead of leaving null images for paint.
      throw new RuntimeException("Unable to load End of Level Image: " +
                                 e);
    }

    this.standardMissileBonus = this.standardMissileValue * musicPlayer.mode;
    this.splitterMissileBonus = this.splitterMissileValue * musicPlayer.mode;
    this.bomberBonus = this.bomberValue * musicPlayer.mode;
    this.cityBonus = this.cityValue * musicPlayer.mode;
    this.launcherBonus = this.launcherValue * musicPlayer.mode;

    // With no City entity citiesLeft stays zero; otherwise each collected city that is not claimed
    // counts.
    EntityNode cityNode = world.findEntity("City");
    Vector cities = new Vector();
    this.citiesLeft = 0;

    if (cityNode != null)
    {
      cities = EntityNode.collectEvents(cityNode);

      for ( int i = 0; i < cities.size(); i++) {
        if (!( (CityLayer) cities.elementAt(i)).claimed) {
          this.citiesLeft++;
        }
      }
    }

    EntityNode launcherNode = world.findEntity("Launcher");
    Vector launchers = new Vector();
    this.launchersLeft = 0;

    if (launcherNode != null)
    {
      launchers = EntityNode.collectEvents(launcherNode);

      for ( int i = 0; i < launchers.size(); i++) {
        if (!( (Launcher) launchers.elementAt(i)).claimed) {
          this.launchersLeft++;
        }
      }
    }
  }

  /*
   * Method: next Description: Interface for next state in state machine.
   */
  protected Screen next() {
    // Below mode 3 the day is tallied; otherwise only the closing text is shown.
    if (this.view.mode < 3) {
      // Steps fall on ticks divisible by 5, so a press at tick 7 gives steps at 10, 15 and so on;
      // setting ready here makes the next press switch to tallying.
      if ( (this.ticks >= 150 || this.ready) && this.ticks % 5 == 0) {
        this.ready = true;
        if (!this.tallying) {
          // Each step pays at most one item, taking the first kind still available in this order;
          // when none remain, finished and tallying are both set, so the next press confirms.
          if (this.game.consumeCount("StandardMissile") > 0) {
            this.view.score += this.standardMissileBonus;
          }
          else if (this.game.consumeCount("SplitterMissile") > 0) {
            this.view.score += this.splitterMissileBonus;
          }
          else if (this.game.consumeCount("Bomber") > 0) {
            this.view.score += this.bomberBonus;
          }
          else if (this.citiesLeft > 0) {
            this.citiesLeft--;
            this.view.score += this.cityBonus;
          }
          else if (this.launchersLeft > 0) {
            this.launchersLeft--;
            this.view.score += this.launcherBonus;
          }
          else {
            this.finished = true;
            this.tallying = true;
          }

        }
        else {
          // Pays each remaining count times its bonus at once, so 3 bombers at mode 1 add 3000,
          // and zeroes the survivor counters that paint shows.
          this.view.score += this.standardMissileBonus *
              this.game.takeCount("StandardMissile");
          this.view.score += this.splitterMissileBonus *
              this.game.takeCount("SplitterMissile");
          this.view.score += this.bomberBonus * this.game.takeCount("Bomber");
          this.view.score += this.cityBonus * this.citiesLeft;
          this.citiesLeft = 0;
          this.view.score += this.launcherBonus * this.launchersLeft;
          this.launchersLeft = 0;
          this.finished = true;
        }
      }

      // endTick is still zero only on the first pass, so the restore and the deadline run once.
      if (this.finished && this.endTick == 0) {
        this.endTick = this.ticks + 500;

        // Restores at most one claimed city: an unclaimed pick is dropped and the draw repeats,
        // and the loop ends if every city is unclaimed.
        Vector cities = EntityNode.collectEvents(game.findEntity("City"));

        while (cities.size() > 0) {
          long index = FixedMath.abs(this.random.nextInt() % cities.size());
          if ( ( (CityLayer) cities.elementAt( (int) index)).claimed) {
            ( (CityLayer) cities.elementAt( (int) index)).reset();
            break;
          }
          else {
            cities.removeElementAt( (int) index);
          }
        }
      }

      // The screen leaves only when finished and either endTick is reached or a confirm arrives;
      // view.mode is raised before the setup screen is built.
      if (this.finished &&
          (this.ticks >= this.endTick || this.confirmed)) {
        this.view.mode++;
        return new LevelSetupScreen(this.game, level, this.view, false, false);
      }

      this.ticks++;
      return this;
    }
    else {
      // Forcing these on makes the next press confirm at once.
      this.ready = true;
      this.tallying = true;

      if (this.confirmed) {
        return new GameOverScreen(this.game, level, this.view);
      }

      return this;
    }
  }

  /*
   * Method: paint( Graphics ) Description: Paints the display.
   */
  protected void paint(Graphics graphics) {
    this.game.paint(graphics);

    if (this.view.mode < 3) {
      // Counts are right-aligned and the " x bonus" text is left-aligned at labelX, so the rows
      // line up; rows are a tenth of groundY apart, starting at y 40.
      int labelX = FixedMath.toInt(this.game.width / 2) - 10;
      int labelY = 40;
      int labelInterval = FixedMath.toInt(this.game.groundY / 10);

      RgbColor startColor = new RgbColor(255, 255, 255);
      // Fixed-point one half, passed as the blend factor with white for each enemy row.
      long blend = FixedMath.divide(FixedMath.toFixed(50), FixedMath.toFixed(
          100));

      // draw the pedestal
      graphics.drawImage(this.leftCap, 0, FixedMath.toInt(this.game.groundY) +
                         1, Graphics.TOP | Graphics.LEFT);

      // Middle bars tile every 50 pixels from x 80 to 78 pixels short of the width, between caps
      // anchored at each edge.
      for ( int i = 80;
           i < FixedMath.toInt(this.game.width) - 78; i += 50) {
        graphics.drawImage(this.middleBar, i, FixedMath.toInt(this.game.groundY) +
                           1, Graphics.TOP | Graphics.LEFT);
      }
      graphics.drawImage(this.rightCap, FixedMath.toInt(this.game.width),
                         FixedMath.toInt(this.game.groundY) + 1,
                         Graphics.TOP | Graphics.RIGHT);

      // draw the day score title
      if (this.game.variant == 0) {
        // Drawn twice, one pixel apart, in blue and then in black, which gives a shadow near the
        // ground line.
        graphics.setColor(61, 80, 117);
        graphics.drawString("SCORING FOR DAY " + this.view.mode, FixedMath.toInt(
            this.game.width / 2) - 1, (labelInterval * 10) + 17,
                            Graphics.BASELINE | Graphics.HCENTER);
        graphics.setColor(0, 0, 0);
        graphics.drawString("SCORING FOR DAY " + this.view.mode, FixedMath.toInt(
            this.game.width / 2), (labelInterval * 10) + 18,
                            Graphics.BASELINE | Graphics.HCENTER);
      }
      Font oldFont = graphics.getFont();

      graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                                    Font.SIZE_LARGE));

      StandardMissile.color.blendInto(graphics, startColor, blend);
      graphics.drawString("" + this.game.getCount("StandardMissile"),
                          labelX, labelY, Graphics.BASELINE | Graphics.RIGHT);
      graphics.drawString(" x " + this.standardMissileBonus,
                          labelX, labelY, Graphics.BASELINE | Graphics.LEFT);

      SplitterMissile.splitterColor.blendInto(graphics, startColor, blend);
      graphics.drawString("" + this.game.getCount("SplitterMissile"),
                          labelX, labelY + labelInterval,
                          Graphics.BASELINE | Graphics.RIGHT);
      graphics.drawString(" x " + this.splitterMissileBonus,
                          labelX, labelY + labelInterval,
                          Graphics.BASELINE | Graphics.LEFT);

      Bomber.color.blendInto(graphics, startColor, blend);
      graphics.drawString("" + this.game.getCount("Bomber"),
                          labelX, labelY + 2 * labelInterval,
                          Graphics.BASELINE | Graphics.RIGHT);
      graphics.drawString(" x " + this.bomberBonus,
                          labelX, labelY + 2 * labelInterval,
                          Graphics.BASELINE | Graphics.LEFT);

      graphics.setColor(200, 200, 200);
      graphics.drawString("" + this.citiesLeft,
                          labelX, labelY + 3 * labelInterval,
                          Graphics.BASELINE | Graphics.RIGHT);
      graphics.drawString(" x " + this.cityBonus,
                          labelX, labelY + 3 * labelInterval,
                          Graphics.BASELINE | Graphics.LEFT);

      graphics.setColor(200, 200, 255);
      graphics.drawString("" + this.launchersLeft,
                          labelX, labelY + 4 * labelInterval,
                          Graphics.BASELINE | Graphics.RIGHT);
      graphics.drawString(" x " + this.launcherBonus,
                          labelX, labelY + 4 * labelInterval,
                          Graphics.BASELINE | Graphics.LEFT);

      graphics.setColor(255, 255, 255);
      graphics.drawString("SCORE", FixedMath.toInt(this.game.width / 2),
                          labelY + 6 * labelInterval,
                          Graphics.BASELINE | Graphics.HCENTER);

      graphics.drawString("" + this.view.score,
                          FixedMath.toInt(this.game.width / 2),
                          labelY + 7 * labelInterval,
                          Graphics.BASELINE | Graphics.HCENTER);

      graphics.setFont(oldFont);
    }
    else {
      // From mode 3 on, only fixed closing lines are drawn, 20 pixels apart.
      graphics.setColor(0xff, 0xc8, 0xc8);
      graphics.drawString("Thanks for playing.",
                          FixedMath.toInt(this.game.width / 2), 40,
                          Graphics.BASELINE | Graphics.HCENTER);

      graphics.drawString("Please buy the",
                          FixedMath.toInt(this.game.width / 2), 60,
                          Graphics.BASELINE | Graphics.HCENTER);

      graphics.drawString("full version!",
                          FixedMath.toInt(this.game.width / 2), 80,
                          Graphics.BASELINE | Graphics.HCENTER);

      graphics.drawString("www.handango.com",
                          FixedMath.toInt(this.game.width / 2), 100,
                          Graphics.BASELINE | Graphics.HCENTER);

    }

  }

  /**
   * Each press advances one stage: start the tally early, pay everything at once, then confirm;
   * after that, presses do nothing.
   */
  public void keyPressed(int keyCode, Canvas canvas) {
    if (!this.ready) {
      this.ready = true;
    }
    else if (!this.tallying) {
      this.tallying = true;
    }
    else if (!this.confirmed) {
      this.confirmed = true;
    }
  }

  /**
   * Uses the same stages as keyPressed.
   */
  public void pointerPressed(int posX, int posY, Canvas canvas) {
    if (!this.ready) {
      this.ready = true;
    }
    else if (!this.tallying) {
      this.tallying = true;
    }
    else if (!this.confirmed) {
      this.confirmed = true;
    }
  }
}
