package dorvotix.demos;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//projectile label that drops bombs
class Bomber  extends ProjectileLabel{

   protected static RgbColor color = new RgbColor(0, 140, 0);

   //image of the bomber
   protected Image bombImage;

   //bombs to be dropped
   protected Missile []bombs;

   //horizontal positions at which the bombs are dropped
   private long [] dropPositions;

   //track the next index in drop positions
   private int nextIndex;

   /**
    * dPositions holds fixed-point horizontal drop positions, used in order. It needs one more entry
    * than b, since update reads dropPositions[nextIndex] again after the last bomb.
    */
   protected Bomber(World w, Position p, Velocity v, Word id, long []dPositions, Missile []b) {
      super(w, p, FixedMath.toFixed(10), v, id, color);
      try {
         bombImage = Image.createImage("/mslcmddemos/bomber.png");
      } catch(Exception e) {
         System.out.println("Unable to load Bomber Image: "+e.toString());
         throw new RuntimeException("Unable to load Bomber Image: "+e);
      }
      bombs = b;
      dropPositions = dPositions;
      nextIndex = 0;
      //record the bomber's type name
      typeNames.insertElementAt("Bomber", typeNames.size());
   }

   //update the bomber's position and drop the next bomb whenever
   //the bomber crosses the next drop position
   protected void update() {
      long dropPosition = dropPositions[nextIndex];

      //to determine whether the current position has crossed a drop threshold or not
      boolean wasBefore = dropPosition > position.posX;
      //move the bomber
      Geometry.move(position, velocity);
      //check if we just crossed the threshold
      if (wasBefore ^ (dropPosition > position.posX)) {
         // The XOR is true only when this move carried posX across the drop position, from either
         // side.
         dropNext();
      }
   }

   //drop the next bomb in the sequence
   protected void dropNext() {
      //if there are bombs left then drop the next bomb
      if (nextIndex < bombs.length) {
         Random rand = new Random();
         //we want to drop the bomb with reference to the position of any target
         Vector targets = EntityNode.collectEvents(game.findEntity("Target"));
         // Fresh Position objects, so the bomb does not share the bomber's position.
         bombs[nextIndex].position = new Position(position.posX, position.posY);
         bombs[nextIndex].tail = new Position(position.posX, position.posY);
         // The remainder can be negative, hence abs. The result is 0 to size-1, and there must be
         // at least one target.
         int randIndex = (int)FixedMath.abs(rand.nextInt()% targets.size());
         Geometry.aimAt(bombs[nextIndex], ((ScreenElement)targets.elementAt(randIndex)).position);
         //add the newest bomb
         game.addEvent(bombs[nextIndex]);
         //increment next index
         nextIndex++;
      }//otherwise just remove
      else {
         // After the last bomb, the next crossing removes the bomber.
         game.removeEvent(this);
      }
   }

   //paint a representation of the bomber, as well as the label
   public void paint(Graphics g) {
      g.drawImage(bombImage, FixedMath.toInt(position.posX), FixedMath.toInt(position.posY),
         Graphics.HCENTER | Graphics.VCENTER);
      super.paint(g);
   }
}
