package dorvotix.demos;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

//abstract class describing the shape of objects
abstract class MovingObject {
   //shape's width, -1 until it is measured
   long width;
   //drawn object shape
   protected int shape;
   //shape's height
   long height;
   //shape's color
   protected RgbColor fillColor;
   //shape's border color
   protected RgbColor edgeColor;
   //starting position on screen
   Position position;
   //whether the object is selected
   boolean selected = false;

   /**
    * A width of -1 marks the object unmeasured.
    */
   protected MovingObject(Position p, long w, long h, int shp, RgbColor f, RgbColor b) {
      position = p;
      width = w;
      height = h;
      shape = shp;
      fillColor = f;
      edgeColor = b;
   }

   //method that determines if the coordinates passed in overlap with the
   //shape of the object
   protected boolean overlaps(int xCoordinate, int yCoordinate) {
      // Unmeasured objects never overlap any point.
      if (!isMeasured()) {
         return false;
      } else {

         switch (shape) {
            // Shape 1 spans width/2 on each side of posX: posX 50 and width 20 give 40 to 60.
            // Vertically it spans posY - height up to posY. Pixel coordinates go through toFixed
            // before comparing.
            case 1:

               //shape centred on its position
               if ((FixedMath.subtract(position.posX, FixedMath.divide(width, FixedMath.toFixed(2)))
                        <= FixedMath.toFixed(xCoordinate)) && (FixedMath.add(position.posX,
                        FixedMath.divide(width, FixedMath.toFixed(2))) >= FixedMath.toFixed(
                        xCoordinate)) && (position.posY >= FixedMath.toFixed(
                        yCoordinate)) && (FixedMath.subtract(position.posY, height)
                        <= FixedMath.toFixed(yCoordinate))) {
                  return true;
               }

               break;
            // Shape 0 spans posX to posX + width.
            case 0:
               //shape extending to the right of its position
               if ((position.posX <= FixedMath.toFixed(xCoordinate)) && (FixedMath.add(position.posX,
                        width) >= FixedMath.toFixed(xCoordinate)) && (position.posY >= FixedMath.toFixed(
                        yCoordinate)) && (FixedMath.subtract(position.posY, height)
                        <= FixedMath.toFixed(
                        yCoordinate))) {
                  return true;
               }

               break;
            // Any other shape spans posX - width to posX.
            default://shape extending to the left of its position
               if ((FixedMath.subtract(position.posX, width) <= FixedMath.toFixed(
                        xCoordinate)) && (position.posX >= FixedMath.toFixed(
                        xCoordinate)) && (position.posY >= FixedMath.toFixed(
                        yCoordinate)) && (FixedMath.subtract(position.posY, height)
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

   //check if the shape has been measured
   protected boolean isMeasured() {
      // Only exactly -1 counts as unmeasured; other negative values are measured.
      return (width != -1);
   }

   //handle display of current object
   protected abstract void paint(Graphics g);
}
