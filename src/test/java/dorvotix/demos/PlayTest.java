package dorvotix.demos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PlayTest {
  private Phone phone = new Phone();
  private LauncherScreen play = phone.newGame();
  private World world = phone.world();

  // Steps through tick 70, where the Dispatcher asks for its first attack, with only the chance of
  // the given kind certain; no attack comes before or after it.
  private ProjectileLabel attack(long standard, long splitter) {
    Phone.noAttacks();
    phone.step(70);
    assertEquals(0, phone.events("Projectile").size());
    AttackPlanner.chanceStandard = standard;
    AttackPlanner.chanceSplitter = splitter;
    phone.step();
    Phone.noAttacks();
    return (ProjectileLabel) phone.events("Projectile").elementAt(0);
  }

  private int launched() {
    return phone.events("AntiMissile").size();
  }

  // Whether the typed entry, drawn at the bottom left, shows pixels of the given colour.
  private boolean entryShows(int rgb) {
    Image image = Image.createImage(176, 208);
    play.paint(image.getGraphics());
    int[] pixels = new int[40 * 16];
    image.getRGB(pixels, 0, 40, 4, 192, 40, 16);
    for (int i = 0; i < pixels.length; i++) {
      if ((pixels[i] & 0xffffff) == rgb) {
        return true;
      }
    }
    return false;
  }

  // No attack before tick 70; a missile that reaches the ground destroys its target, which sends
  // up sparks, and is not counted as a kill.
  @Test
  public void attacksComeAfterTick70AndGroundHitsDestroyTargets() {
    StandardMissile missile = (StandardMissile) attack(1000, 0);
    assertEquals(world.groundY, missile.threshold);
    for (int i = 0; i < 2000 && phone.events("StandardMissile").size() > 0; i++) {
      phone.step();
    }
    assertEquals(phone.events("Target").size() - 1, phone.standing("Target"));
    phone.step(10);
    assertTrue(phone.events("Explosion").size() > 0);
    assertEquals(0, world.getCount("StandardMissile"));
  }

  // The label's code and fire launch an anti-missile whose explosion destroys the missile, and the
  // kill is counted.
  @Test
  public void typedCodeShootsDownAndCountsTheMissile() {
    ProjectileLabel missile = attack(1000, 0);
    phone.type(missile.caption.codes[0]);
    assertTrue(entryShows(0x0000ff));
    phone.key(phone.fire);
    assertTrue(missile.flashing);
    assertEquals(1, launched());
    for (int i = 0; i < 300 && world.getCount("StandardMissile") == 0; i++) {
      phone.step();
    }
    assertEquals(1, world.getCount("StandardMissile"));
    assertEquals(0, phone.events("StandardMissile").size());
  }

  // A code that matches no label shows a red letter and fires nothing; one digit fires nothing.
  @Test
  public void wrongCodesAndSingleDigitsFireNothing() {
    phone.type("22");
    assertTrue(entryShows(0xff0000));
    phone.key('0');
    assertFalse(entryShows(0xff0000));
    ProjectileLabel missile = attack(1000, 0);
    phone.type(missile.caption.codes[0].substring(0, 1));
    phone.key('0');
    assertEquals(0, launched());
    assertFalse(missile.flashing);
  }

  // Once the entry is full, each digit drops the oldest one.
  @Test
  public void aFullEntryDropsItsOldestDigit() {
    ProjectileLabel missile = attack(1000, 0);
    play.maxDigits = missile.caption.codes[0].length();
    phone.type("9" + missile.caption.codes[0]);
    phone.key(phone.fire);
    assertTrue(missile.flashing);
  }

  // A tap above the ground fires every launcher at it; a tap at the bottom right submits the entry.
  @Test
  public void tapsFireEveryLauncherOrSubmit() {
    phone.tap(88, 60);
    assertEquals(2, launched());
    ProjectileLabel missile = attack(1000, 0);
    phone.type(missile.caption.codes[0]);
    phone.tap(175, 200);
    assertTrue(missile.flashing);
  }

  // The right soft key pauses: resume goes back to the same day, the next item to the main menu
  // and the last one quits.
  @Test
  public void pauseMenuResumesLeavesOrQuits() {
    phone.key(-7);
    assertTrue(phone.step() instanceof PauseMenu);
    phone.key(phone.fire);
    assertSame(play, phone.step());
    phone.key(-7);
    phone.step();
    phone.key(phone.down);
    phone.key(phone.fire);
    assertTrue(phone.step() instanceof MainMenuState);
    phone.midlet.currentState = play;
    phone.key(-7);
    phone.step();
    phone.key(phone.up);
    phone.key(phone.fire);
    assertTrue(phone.step() instanceof FinishingScreen);
  }

  // A splitter splits a third of the way down into 2 or 3 labelled missiles, each at its own target.
  @Test
  public void splitterSplitsIntoLabelledParts() {
    SplitterMissile splitter = (SplitterMissile) attack(0, 1000);
    for (int i = 0; i < 2000 && phone.events("SplitterMissile").size() > 0; i++) {
      phone.step();
    }
    Vector parts = phone.events("StandardMissile");
    assertEquals(splitter.shots.length, parts.size());
    assertTrue(parts.size() == 2 || parts.size() == 3);
    for (int i = 0; i < parts.size(); i++) {
      StandardMissile part = (StandardMissile) parts.elementAt(i);
      assertEquals(world.groundY / 3, part.tail.posY, 1000);
      assertTrue(world.entityValues.contains(part));
      for (int j = 0; j < i; j++) {
        assertTrue(part.velocity.dy != ((StandardMissile) parts.elementAt(j)).velocity.dy);
      }
    }
  }

  // A bomber crossing from the left drops each labelled bomb at its drop position, aimed at a
  // target, and leaves past the right edge.
  @Test
  public void bomberDropsLabelledBombs() {
    Phone.noAttacks();
    StandardMissile bomb = Phone.missile(world, 0, 0, FixedMath.toFixed(1), 0);
    Bomber bomber = new Bomber(world, new Position(FixedMath.toFixed(-100), FixedMath.toFixed(20)),
        new Velocity(FixedMath.toFixed(5), FixedMath.toFixed(90)), new Word("THE", new String[] {"THE"}),
        new long[] {FixedMath.toFixed(50), world.width + FixedMath.toFixed(100)},
        new StandardMissile[] {bomb});
    world.addEvent(bomber);
    for (int i = 0; i < 100 && phone.events("StandardMissile").size() == 0; i++) {
      phone.step();
    }
    assertSame(bomb, phone.events("StandardMissile").elementAt(0));
    assertEquals(FixedMath.toFixed(50), bomb.tail.posX, FixedMath.toFixed(5));
    assertEquals(world.groundY, bomb.threshold);
    assertTrue(world.entityValues.contains(bomb));
    phone.step(100);
    assertEquals(0, phone.events("Bomber").size());
  }
}
