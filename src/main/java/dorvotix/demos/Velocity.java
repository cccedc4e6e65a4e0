/*
 * Mutable holder for two long components, dx and dy.
 */
package dorvotix.demos;

final class Velocity {
  protected long dx;
  protected long dy;

  protected Velocity(long x, long y) {
    dx = x;
    dy = y;
  }
}
