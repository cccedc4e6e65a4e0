package dorvotix.demos;

/**
 * Static fixed-point helpers. Angles are degrees in FixedMath form; by move(), 0 heads along +y,
 * 90 along +x and 180 along -y.
 */
class Geometry {
   protected void reset() {
   }

   //check whether two collidable entities overlap
   protected static boolean collides(CollidableEntity e1, CollidableEntity e2) {
      // Touching counts as a collision, since both tests use <=.
      boolean result = false;
      //the entities collide when their centres are no farther apart than the sum of their radii
     long sizeSum = e1.radius + e2.radius ;

      //need to determine if the following conditions are met for a collision to occur:
      // 1) if the distances along both the horizontal and vertical axis
      //are within the sum of the radii
      long deltaX = FixedMath.abs(e1.position.posX - e2.position.posX);
      long deltaY = FixedMath.abs(e1.position.posY - e2.position.posY);

      // 2) if the squared distance is within the squared sum of the radii
      //				    2               2         2
      //           c =     a         +     b

      if (deltaX <= sizeSum && deltaY <= sizeSum) {
         // Reached only after the per-axis check, which rejects distant pairs before any squaring.
         if (FixedMath.add(FixedMath.square(deltaX), FixedMath.square(deltaY)) <= FixedMath.square(sizeSum)) {
            result = true;
         }
      }
      //otherwise they're out of bounds of each other
      return result;
   }

   //find distance from one point to another
   protected static long distance(Entity e1, Entity e2) {
      //the differences in the horizontal and vertical axis
      long deltaX = FixedMath.abs(e1.position.posX - e2.position.posX);
      long deltaY = FixedMath.abs(e1.position.posY - e2.position.posY);
      long distance = FixedMath.sqrt(FixedMath.add(FixedMath.square(deltaX), FixedMath.square(deltaY)));

      return distance;
   }

   //move an object along its trajectory, which is characterised by its angle and distance traveled
   protected static void move(Position p, Velocity v) {
      //velocity is defined by the distance and the angle the object should travel
      p.posX += FixedMath.multiply(FixedMath.sin(v.dy), v.dx) ;
      // v.dx is the step length and v.dy the angle. For example, dx 6 and dy 180 give sin 0 and
      // cos -1, so posY drops by 6 and posX is unchanged.
      p.posY += FixedMath.multiply(FixedMath.cos(v.dy), v.dx);
   }

   //find the angle of the line joining the pair of points
   protected static long angleTo(Entity n1, Entity n2) {
      //all required information is contained in delta X and delta y
      long deltaX = n2.position.posX - n1.position.posX;
      long deltaY = n2.position.posY - n1.position.posY;

      //the quadrant the second point lies in decides whether the angle
      //has to be turned by 180 degrees
      long angle = FixedMath.angleFromRatio(FixedMath.divide(deltaX, deltaY));

      // The x/y ratio alone cannot tell opposite directions apart, so the sign of deltaY decides:
      // when it is negative, 180 degrees is added.
      if (deltaX >= 0 && deltaY >= 0) {
         //the angle is used as it is
      } else if (deltaX >= 0) {
         angle = FixedMath.add(angle, FixedMath.toFixed(180));
      } else if (deltaY >= 0) {
         //the angle is used as it is
      } else {//others
         angle = FixedMath.add(angle, FixedMath.toFixed(180));
      }
      return angle;
   }

   //prepare a missile to fly directly to the given position
   protected static boolean aimAt(Missile m, Position p) {
      boolean success = true;

      //calculate the angle between the missile and the position
      long deltaX = p.posX - m.position.posX;
      long deltaY = p.posY - m.position.posY;

      // Same rule as angleTo: 180 degrees is added when the target lies at a smaller y.
      long angle = FixedMath.angleFromRatio(FixedMath.divide(deltaX, deltaY));

      //we're dealing with a position that is above the missile
      if (deltaY < 0) {
         angle = FixedMath.add(FixedMath.toFixed(180), angle);
      }

      m.velocity.dy = angle;
      // The target's y becomes the threshold; this method always returns true.
      m.threshold = p.posY ;
      return success;
   }

   //tries to find a path that takes the missile to the point where it meets the given label,
   //otherwise heads against the label's direction of travel
   protected static boolean homeOnTarget(Missile m, ProjectileLabel l) {
      //allowance on the target's speed when predicting where it will be
      long speedFactor = FixedMath.divide(FixedMath.toFixed(12), FixedMath.toFixed(10));
      //angular margin that keeps the missile from aiming backwards
      long accuracy = FixedMath.toFixed(10);

      long targetSpeed = l.velocity.dx;
      long targetAngle = l.velocity.dy;
      long speed = m.velocity.dx;
      // Target speed is scaled by 12/10, so 5 becomes 6.
      long adjustedSpeed = FixedMath.multiply(targetSpeed, speedFactor);
      long distance = distance(l, m);
      long angle = angleTo(m, l);
      // The interior angle at the target, in the triangle formed by missile, target and intercept
      // point.
      long projectileAngle = FixedMath.add(FixedMath.subtract(FixedMath.toFixed(180), angle), targetAngle);
      long projectileSine = FixedMath.sin(projectileAngle);
      //sine rule for the triangle formed by missile, target and point of interception
      long ratio = FixedMath.divide(FixedMath.multiply(adjustedSpeed, projectileSine), speed);
      long theta = FixedMath.asin(ratio);

      // A zero ratio or theta falls through to the head-on course below.
      if (ratio != 0 && theta != 0) {
         long newAngle = FixedMath.subtract(angle, theta);

         // Only courses between 100 and 260 degrees, all moving toward smaller y, are applied.
         // Otherwise the missile is left unchanged and true is still returned.
         if (newAngle >= FixedMath.add(FixedMath.toFixed(90), accuracy) &&
               newAngle <= FixedMath.subtract(FixedMath.toFixed(270), accuracy)) {
            // The third angle of the triangle, so the three angles sum to 180.
            long interceptAngle = FixedMath.subtract(FixedMath.toFixed(180), FixedMath.add(theta, projectileAngle));
            //vertical length of the missile's leg to the point of interception
            long leg = FixedMath.multiply(FixedMath.divide(FixedMath.multiply(distance, projectileSine),
                     FixedMath.sin(interceptAngle)), FixedMath.sin(FixedMath.subtract(newAngle, FixedMath.toFixed(90))));
            // leg is the missile's path length from the sine rule times its vertical share. The
            // threshold lies that far above the current y.
            long threshold = FixedMath.subtract(m.position.posY, leg);
            m.velocity.dy = newAngle;
            m.threshold = threshold;
            return true;
         }
         return true;
      }

      //head against the target's direction of travel
      m.velocity.dy = FixedMath.modulo(FixedMath.add(targetAngle, FixedMath.toFixed(180)), FixedMath.toFixed(360));
      // The missile covers speed/(speed+adjustedSpeed) of the gap, scaled by 0.9. For example,
      // speeds 12 and 6 give 0.6 of the distance.
      m.threshold = FixedMath.multiply(FixedMath.multiply(
               FixedMath.divide(FixedMath.multiply(speed, FixedMath.divide(FixedMath.toFixed(90), FixedMath.toFixed(
                              100))), FixedMath.add(speed, adjustedSpeed)), distance), FixedMath.sin(FixedMath.subtract(m.velocity.dy, FixedMath.toFixed(90))));
      m.threshold = FixedMath.subtract(m.position.posY, m.threshold);
      //determine if its intercept predator is a missile and give it the same threshold
      boolean predatorLabel = false;

      for (int i = 0; i < l.typeNames.size(); i ++) {
         // Names are compared with ==, so a match needs the very same interned string, as string
         // literals are.
         if (l.typeNames.elementAt(i) == "Missile") {
            predatorLabel = true;
            break;
         }
      }

      // A label carrying "Missile" is cast and given the same threshold.
      if (predatorLabel) {
         ((Missile)l).threshold = m.threshold;
      }

      return true;
   }

   //tries to steer the missile on a circular path that meets the given label,
   //otherwise heads against the label's direction of travel
   protected static boolean circleTarget(Missile m, ProjectileLabel p) {
      //amount to lengthen radius
      long bufferRadius = FixedMath.toFixed(5);
      //angular margin that keeps the missile from aiming backwards
      long tailRadius = FixedMath.toFixed(10);

      long velocity = p.velocity.dx;
      long targetAngle = p.velocity.dy;
      long speed = m.velocity.dx;

      long distance = distance(p, m);
      long angle = angleTo(m, p);
      long projectileAngle = FixedMath.add(FixedMath.subtract(FixedMath.toFixed(180), angle), targetAngle);
      long projectileSine = FixedMath.sin(projectileAngle);
      long projectileCosine = FixedMath.cos(projectileAngle);

      //calculate the presumed radius
      long radius = FixedMath.divide(FixedMath.multiply(velocity, projectileSine), speed);
      long deltaX = FixedMath.divide(FixedMath.multiply(velocity, FixedMath.multiply(
                bufferRadius, projectileSine)), distance);
      long deltaY = FixedMath.subtract(FixedMath.toFixed(1), FixedMath.divide(FixedMath.multiply(velocity,
                FixedMath.multiply(bufferRadius, projectileCosine)), distance));

      //coefficients of the quadratic equation whose roots give the turning angle
      long quadY = 2L * FixedMath.divide(FixedMath.multiply(deltaX, radius),
               FixedMath.add(FixedMath.square(deltaX), FixedMath.square(deltaY)));
      long quadX = FixedMath.divide(FixedMath.subtract(FixedMath.square(radius), FixedMath.square(deltaY)),
               FixedMath.add(FixedMath.square(deltaX), FixedMath.square(deltaY)));
      //need also discriminant of quadratic equation
      long D  = FixedMath.sqrt(FixedMath.subtract(FixedMath.square(quadY), 4L * quadX));
      // Root (-quadY + D)/2 of t² + quadY·t + quadX. The factors 2L, 4L and /2L are plain
      // integers, which is valid on fixed-point values. The sign of radius sets the turn
      // direction.
      long theta = ((radius > 0) ? 1 : -1) * FixedMath.cot(FixedMath.add(-quadY, D) / 2L);

      if (radius != 0 && theta != 0) {
         long newAngle = FixedMath.subtract(angle, theta);

         //try the other root when the first one would aim backwards
         if (newAngle < FixedMath.add(FixedMath.toFixed(90), tailRadius) ||
               newAngle > FixedMath.subtract(FixedMath.toFixed(270), tailRadius)) {
            // The other root, (-quadY - D)/2, is used when the first course points outside 100 to
            // 260 degrees.
            theta = ((radius > 0) ? 1 : -1) * FixedMath.cot(FixedMath.subtract(-quadY, D) / 2L);
            newAngle = FixedMath.subtract(angle, theta);
         }

         // A course still outside the band after the retry leaves the missile unchanged, but true
         // is returned.
         if (newAngle >= FixedMath.add(FixedMath.toFixed(90), tailRadius) &&
               newAngle <= FixedMath.subtract(FixedMath.toFixed(270), tailRadius)) {
            long interceptAngle = FixedMath.subtract(FixedMath.toFixed(180), FixedMath.add(theta, projectileAngle));
            //vertical length of the missile's leg to the point of interception
            long leg = FixedMath.multiply(FixedMath.divide(FixedMath.multiply(distance, projectileSine),
                     FixedMath.sin(interceptAngle)), FixedMath.sin(FixedMath.subtract(newAngle, FixedMath.toFixed(90))));
            long threshold = FixedMath.subtract(m.position.posY, leg);
            m.velocity.dy = newAngle;
            m.threshold = threshold;
            //determine if its intercept predator is a missile and give it the same threshold
            boolean predatorLabel = false;

            for (int i = 0; i < p.typeNames.size(); i ++) {
               if (p.typeNames.elementAt(i) == "Missile") {
                  predatorLabel = true;
                  break;
               }
            }

            if (predatorLabel) {
               ((Missile)p).threshold = m.threshold;
            }
            return true;
         }
         return true;
      }

      //head against the target's direction of travel
      m.velocity.dy = FixedMath.modulo(FixedMath.add(targetAngle, FixedMath.toFixed(180)), FixedMath.toFixed(360));
      m.threshold = FixedMath.multiply(FixedMath.multiply(
               FixedMath.divide(FixedMath.multiply(speed, FixedMath.divide(FixedMath.toFixed(90), FixedMath.toFixed(
                              100))), FixedMath.add(speed, velocity)), distance), FixedMath.sin(FixedMath.subtract(m.velocity.dy, FixedMath.toFixed(90))));
      // Same head-on fallback as homeOnTarget, but using the label's unscaled speed.
      m.threshold = FixedMath.subtract(m.position.posY, m.threshold);
      //determine if its intercept predator is a missile and give it the same threshold
      boolean predatorLabel = false;

      for (int i = 0; i < p.typeNames.size(); i ++) {
         if (p.typeNames.elementAt(i) == "Missile") {
            predatorLabel = true;
            break;
         }
      }

      if (predatorLabel) {
         ((Missile)p).threshold = m.threshold;
      }

      return true;
   }

   //tries to find a path that takes the missile to the given label
   //returns false when the missile would have to aim backwards
   protected static boolean interceptTarget(Missile m, ProjectileLabel l) {
      boolean success = false;

      //new angle of trajectory
      long newAngle;

      //weight given to the target's velocity
      long targetWeight = FixedMath.divide(FixedMath.toFixed(150), FixedMath.toFixed(100));
      //angular margin that keeps the missile from aiming backwards
      long accuracy = FixedMath.toFixed(1);

      //components of the new velocity
      long newSpeedX;
      // Sum of the missile's speed along the line to the target and 150/100 = 1.5 times the
      // target's velocity, split into x (sin) and y (cos) parts.
      long newSpeedY;
      long newSpeed;

      //angle from the missile to the target
      long bearing = angleTo(m, l);

      //combine the missile's velocity towards the target with the weighted
      //velocity of the target, first the horizontal component
      newSpeedX = FixedMath.add(
               FixedMath.multiply(m.velocity.dx, FixedMath.sin(bearing)),
               FixedMath.multiply(targetWeight, FixedMath.multiply(l.velocity.dx, FixedMath.sin(l.velocity.dy))));
      //likewise apply the same procedure to the y component of the velocity vector
      newSpeedY = FixedMath.add(
               FixedMath.multiply(m.velocity.dx, FixedMath.cos(bearing)),
               FixedMath.multiply(targetWeight, FixedMath.multiply(l.velocity.dx, FixedMath.cos(l.velocity.dy))));

      //new speed is the hypotenuse of the two components of speed
      newSpeed = FixedMath.sqrt(FixedMath.add(FixedMath.square(newSpeedX),
                  FixedMath.square(newSpeedY)));

      //the angle of the new velocity
      newAngle = FixedMath.angleFromRatio(FixedMath.divide(newSpeedX, newSpeedY));

      //if it is bottom to top just add 180 degrees
      if (newSpeedY < 0) {
         // Same sign rule as angleTo, applied to newSpeedY.
         newAngle = FixedMath.add(FixedMath.toFixed(180), newAngle);
      }

      //time to interception at the current speed decides the vertical threshold
      long newDeltaA = FixedMath.divide(distance(l, m), m.velocity.dx);
      // newDeltaA is the number of steps to cover the distance at the old speed: 60 at speed 6
      // gives 10. Times newSpeed and cos(newAngle), that is the vertical travel.
      long newDeltaY = FixedMath.multiply(FixedMath.cos(newAngle), FixedMath.multiply(
               newSpeed, newDeltaA));
      newDeltaY = FixedMath.add(m.position.posY, newDeltaY);

      //cannot aim backwards
      if ((newAngle < FixedMath.add(FixedMath.toFixed(90), accuracy)) ||
            (newAngle > FixedMath.subtract(FixedMath.toFixed(270), accuracy))) {
         // Returns before touching m, so a rejected course leaves the missile as it was.
         return false;
      }

      // The combined speed replaces the missile's previous speed.
      m.velocity.dx = newSpeed;
      m.velocity.dy = newAngle;
      m.threshold = newDeltaY;
      success = true;
      //determine if its intercept predator is a missile (remember there can be both missiles and labels as
      //enemy warheads) and adjust its threshold
      boolean predatorLabel = false;

      for (int i = 0; i < l.typeNames.size(); i ++) {
         if (l.typeNames.elementAt(i) == "Missile") {
            predatorLabel = true;
            break;
         }
      }

      if (predatorLabel) {
         ((Missile)l).threshold = m.threshold + FixedMath.toFixed(10);

         // The label's threshold is set 10 below the missile's, but never more than 1 below the
         // missile's current y.
         if (((Missile)l).threshold > m.position.posY) {
            ((Missile)l).threshold = m.position.posY + FixedMath.toFixed(1);
         }
      }

      return success;
   }

   //sort the integers between start and end, both exclusive
   private static void sortRange(int[] arr, int start, int end) {
      //ranges this short are left as they are
      if (end - start < 3) {
         // Bounds are exclusive, so a gap under 3 holds at most one element.
         return;
      }

      int offset = 1;

      for (int i = start + 1; i < end - offset; i ++) {
         // A smaller value at i+offset moves to i while the offset elements from i shift right.
         // Otherwise offset grows and i is retried, as i-- cancels the loop step.
         if (arr[i] > arr[i + offset]) {
            int temp = arr[i + offset];

            for (int j = 0; j < offset; j ++) {
               arr[i + offset - j] = arr[i + offset - j - 1];
            }

            arr[i] = temp;
         } else {
            offset ++;
            i --;
         }
      }

      sortRange(arr, start, end - offset);
      sortRange(arr, end - offset, end);
      return;
   }

   //sort array
   protected static void sort(int[] arr) {
      // -1 and length are exclusive bounds covering the whole array; length 0 or 1 returns at
      // once.
      sortRange(arr, -1, arr.length);
   }

   //sort integers
   protected static void sortInts(int[] arr) {
      sort(arr);
   }

   //sort the longs between start and end, both exclusive
   private static void sortRange(long[] arr, int start, int end) {
      //ranges this short are left as they are
      if (end - start < 3) {
         // Same steps as the int version, on longs.
         return;
      }

      long temp = 0;
      int offset = 1;

      for (int i = start + 1; i < end - offset; i ++) {
         if (arr[i] > arr[i + offset]) {
            temp = arr[i + offset];

            for (int j = 0; j < offset; j ++) {
               arr[i + offset - j] = arr[i + offset - j - 1];
            }

            arr[i] = temp;
         } else {
            offset ++;
            i --;
         }
      }

      sortRange(arr, start, end - offset);
      sortRange(arr, end - offset, end);
      return;
   }

   //sort array
   protected static void sort(long[] arr) {
      sortRange(arr, -1, arr.length);
   }

   //sort longs
   protected static void sortLongs(long[] arr) {
      sort(arr);
   }
}
