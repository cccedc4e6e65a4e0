/*
 * A missile with a shared dark red color, which DayScoreState also uses for its label, registered
 * under "StandardMissile".
 */
package dorvotix.demos;

class StandardMissile extends Missile {

  protected static RgbColor color = new RgbColor(0x8c, 0x00, 0x00);

  protected StandardMissile(World world, Position position, Velocity velocity,
                            Word message, long delay) {
    super(world, position, 1000, velocity, message, 7000, delay, color);
    typeNames.addElement("StandardMissile");
  }
}
