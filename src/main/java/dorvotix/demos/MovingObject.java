package dorvotix.demos;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

//abstract class describing the shape of objects
abstract class MovingObject {
   //health of the object, -1 marks it as dead; also the shape's width
   long health;
   //drawn object shape
   protected int shape;
   //shape's size
   long extent;
   //shape's color
   protected RgbColor fillColor;
   //shape's border color
   protected RgbColor edgeColor;
   //starting position on screen
   Position position;
   //whether the object is selected
   boolean selected = false;

   /**
    * h serves as both health and width; -1 marks the object dead.
    */
   protected MovingObject(Position p, long h, long s, int shp, RgbColor f, RgbColor b) {
      position = p;
      health = h;
      extent = s;
      shape = shp;
      fillColor = f;
      edgeColor = b;
   }

   //method that determines if the coordinates passed in overlap with the
   //shape of the object
   protected boolean overlaps(int xCoordinate, int yCoordinate) {
      // Dead objects never overlap any point.
      if (!isAlive()) {
         return false;
      } else {

         switch (shape) {
            // Shape 1 spans health/2 on each side of posX: posX 50 and health 20 give 40 to 60.
            // Vertically it spans posY - extent up to posY. Pixel coordinates go through toFixed
            // before comparing.
            case 1:

               //shape centred on its position
               if ((FixedMath.subtract(position.posX, FixedMath.divide(health, FixedMath.toFixed(2)))
                        <= FixedMath.toFixed(xCoordinate)) && (FixedMath.add(position.posX,
                        FixedMath.divide(health, FixedMath.toFixed(2))) >= FixedMath.toFixed(
                        xCoordinate)) && (position.posY >= FixedMath.toFixed(
                        yCoordinate)) && (FixedMath.subtract(position.posY, extent)
                        <= FixedMath.toFixed(yCoordinate))) {
                  return true;
               }

               break;
            // Shape 0 spans posX to posX + health.
            case 0:
               //shape extending to the right of its position
               if ((position.posX <= FixedMath.toFixed(xCoordinate)) && (FixedMath.add(position.posX,
                        health) >= FixedMath.toFixed(xCoordinate)) && (position.posY >= FixedMath.toFixed(
                        yCoordinate)) && (FixedMath.subtract(position.posY, extent)
                        <= FixedMath.toFixed(
                        yCoordinate))) {
                  return true;
               }

               break;
            // Any other shape spans posX - health to posX.
            default://shape extending to the left of its position
               if ((FixedMath.subtract(position.posX, health) <= FixedMath.toFixed(
                        xCoordinate)) && (position.posX >= FixedMath.toFixed(
                        xCoordinate)) && (position.posY >= FixedMath.toFixed(
                        yCoordinate)) && (FixedMath.subtract(position.posY, extent)
                        <= FixedMath.toFixed(
                        yCoordinate))) {
                  return true;
               }

               break;
         }

         return false;
      }
   }

   //update the position of the entity
   public abstract void update(int keyCount, Canvas screen);

   //check if label is still alive
   protected boolean isAlive() {
      // Only exactly -1 counts as dead; other negative values are alive.
      return (health != -1);
   }

   //handle display of current object
   protected abstract void paint(Graphics g);
}
