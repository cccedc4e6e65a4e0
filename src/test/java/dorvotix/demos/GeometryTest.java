package dorvotix.demos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

// The fixed-point arithmetic, through the callers that the jobs rest on.
public class GeometryTest {
  private Phone phone = new Phone();
  private World world = phone.world();

  // 0 heads along +y, 90 along +x, 180 along -y.
  @Test
  public void moveStepsAlongTheAngle() {
    Position p = new Position(0, 0);
    Geometry.move(p, new Velocity(6000, 180000));
    assertEquals(0, p.posX, 10);
    assertEquals(-6000, p.posY, 10);
    Geometry.move(p, new Velocity(6000, 90000));
    assertEquals(6000, p.posX, 10);
    Geometry.move(p, new Velocity(6000, 0));
    assertEquals(0, p.posY, 10);
  }

  // aimAt turns a missile to the point, adding 180 above it, and sets its threshold there.
  @Test
  public void aimAtPointsAtTheTarget() {
    StandardMissile m = Phone.missile(world, 0, 0, 1000, 0);
    Geometry.aimAt(m, new Position(100000, 100000));
    assertEquals(45000, m.velocity.dy, 200);
    assertEquals(100000, m.threshold);
    Geometry.aimAt(m, new Position(-100000, -173200));
    assertEquals(210000, m.velocity.dy, 500);
  }

  // A launcher fires at a point above it, even straight above, and not at one level with it.
  @Test
  public void launcherFiresUpwardOnly() {
    phone.newGame();
    Launcher left = (Launcher) phone.events("Launcher").elementAt(0);
    left.launchAt(left.base.posX, left.base.posY - FixedMath.toFixed(100));
    Vector shots = phone.events("AntiMissile");
    assertEquals(1, shots.size());
    assertEquals(180000, ((AntiMissile) shots.elementAt(0)).velocity.dy);
    left.launchAt(left.base.posX + FixedMath.toFixed(50), left.base.posY);
    assertEquals(1, phone.events("AntiMissile").size());
  }

  // An anti-missile 60 below a still target at speed 6 heads straight up and explodes 10 steps
  // away, at the target; a target below it is refused.
  @Test
  public void interceptTargetMeetsTheMissile() {
    StandardMissile target = Phone.missile(world, 0, 40000, 0, 0);
    AntiMissile shot = new AntiMissile(world, new Position(0, 100000), new Velocity(6000, 0));
    assertTrue(Geometry.interceptTarget(shot, target));
    assertEquals(180000, shot.velocity.dy);
    assertEquals(6000, shot.velocity.dx);
    assertEquals(40000, shot.threshold, 100);
    assertFalse(Geometry.interceptTarget(shot, Phone.missile(world, 0, 160000, 0, 0)));
  }

  // A half shade of red 200 and 100 gives 150.
  @Test
  public void blendWeighsBothColours() {
    int packed = new RgbColor(200, 0, 0).blendRgb(null, new RgbColor(100, 0, 0), 500);
    assertEquals(150, packed >> 16);
  }

  // Two trials at a half: 0, 1 and 2 come at thresholds 0.25, 0.75 and 1 of values 0..1000.
  @Test
  public void weightedPickerFollowsTheBinomialSums() {
    WeightedPicker picker = new WeightedPicker(2, 500);
    int[] picks = new int[3];
    for (int i = 0; i < 4000; i++) {
      picks[picker.pickIndex()]++;
    }
    assertEquals(1000, picks[0], 150);
    assertEquals(2000, picks[1], 150);
  }

  // The chances grow by 1.007 a day, 0.075 to about 0.080 by day 10; speed starts at 1.41 times
  // groundY/1000.
  @Test
  public void attackChancesAndSpeedGrowWithTheDay() {
    AttackPlanner planner = phone.music().attackPlanner;
    planner.setLevel(0);
    assertEquals(1410 * FixedMath.toInt(world.groundY) / 1000, AttackPlanner.difficultyScale, 3);
    planner.setLevel(10);
    assertEquals(80, AttackPlanner.chanceStandard, 1);
  }
}
