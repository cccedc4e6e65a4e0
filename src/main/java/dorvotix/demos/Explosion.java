/*
 * An explosion grows its radius linearly from zero to maxRadius over the first stable frames, then
 * shrinks it back, and removes itself from the world once frame minus stable reaches explode. On
 * each update, if it is a chain explosion or its centre is past groundY, it walks the world's
 * entity tree under the DestructibleEntity tag and notifies each active destructible it overlaps.
 * It is painted as a translucent filled circle whose colour is blended with black by the ratio of
 * the current radius to maxRadius.
 */
package dorvotix.demos;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

final class Explosion extends CollidableEntity{
  private int frame;
  private int stable=30;
  private int explode=30;
  private long maxRadius;
  private RgbColor color;
  protected boolean chain;

  protected void update(){
    frame++;
    if (chain||position.posY > game.groundY){
      propagate(game.findEntity("DestructibleEntity"));
    }
    if (frame<=stable){
      // Growth phase: with stable 30, frame 15 gives maxRadius times 15/30, half the peak, and
      // frame 30 gives the full peak.
      radius=FixedMath.multiply(maxRadius, FixedMath.divide(FixedMath.toFixed(frame),FixedMath.toFixed(stable)));
    }
    else if (frame-stable<explode){
      // Shrink phase: the factor is (stable - (frame - explode)) / stable; with both 30, frame 45
      // gives 15/30, half the peak, and frame 59 gives 1/30 before removal at frame 60.
      radius=FixedMath.multiply(maxRadius, FixedMath.divide(FixedMath.subtract(FixedMath.toFixed(stable), FixedMath.toFixed(frame-explode)), FixedMath.toFixed(stable)));
    }
    else{
      game.removeEvent(this);
    }
  }

  /**
   * Nodes without an event are inner nodes whose non-null children are visited recursively; a node
   * with an event is cast to Destructible, so everything under this tag must be a Destructible or
   * the cast throws.
   */
  private void propagate(EntityNode node){
    if (node.event==null){
      for (int I=0; I<node.children.size(); I++){
        if (node.children.elementAt(I)!=null){
          propagate((EntityNode)node.children.elementAt(I));
        }
      }
    }
    else{
      if (Geometry.collides(this, (Destructible) node.event)&&((Destructible)node.event).active){
       ((Destructible)node.event).collideWith(this);
      }
    }
  }

  public void paint(Graphics g){
    final int fullRadius=FixedMath.toInt(radius);

    final int arc=fullRadius*2;

    final long alpha=FixedMath.divide(radius,maxRadius);
    int packed;
    packed = color.blendRgb(g,new RgbColor(0,0,0),alpha);
    DirectGraphics directGraphics=DirectUtils.getDirectGraphics(g);
    directGraphics.setARGBColor(RgbColor.packRgbScaled(packed,FixedMath.divide(1,4)));

    g.fillRoundRect(FixedMath.toInt(position.posX)-fullRadius,FixedMath.toInt(position.posY)-fullRadius,fullRadius*2,fullRadius*2,arc,arc);

  }


  protected Explosion(World game, Position position, long radius, RgbColor color, boolean chain){
    super(game, position, 0);
    this.color=color;

    frame=0;
    // The radius argument is kept as the peak size; the live radius is recomputed from it on every
    // update.
    maxRadius=radius;
    this.chain=chain;

    typeNames.insertElementAt("Explosion",typeNames.size());
  }

  protected void collideWith(Entity entity){
  }
}
