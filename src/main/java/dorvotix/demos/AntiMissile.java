package dorvotix.demos;

class AntiMissile extends Missile {
  /*
   * Constructor: AntiMissile( World, Position, Velocity )
   */
  protected AntiMissile(World world, Position position, Velocity velocity) {
    // An anti-missile carries an empty Word and has zero delay.
    super(world, position, 1000, velocity, new Word(), 15000, 0,
          new RgbColor(0x00, 0x00, 0xff));
    // It starts inactive, so it does nothing until its threshold check enables it.
    this.active = false;
    typeNames.insertElementAt("AntiMissile", typeNames.size());
  }

  /*
   * Method: toString Description: Returns a string representation of this event.
   */
  public String toString() {
    return (
        "AntiMissile pos: (" + this.position.posX + ", " + this.position.posY +
        ") vel: (" + this.velocity.dx + " at " + this.velocity.dy +
        ") thres: (" + this.threshold + ").\n");
  }

  /*
   * Method: checkThreshold Description: Check threshold to activate event.
   */
  protected void checkThreshold() {
    super.checkThreshold();
  }
}
