package dorvotix.demos;

import javax.microedition.lcdui.Graphics;

//an abstract class which represents entities that can collide
abstract class CollidableEntity extends Entity {
   //radius of the particular event, so that we can determine how we're overlapping
   //with each other
   protected long radius;

   //initialise variables
   protected CollidableEntity(World g, Position pos, long r) {
      super(g, pos);
      // Same fixed-point units as position. Geometry.collides compares the sum of two radii with
      // the distance between centres.
      radius = r;
      //record the type name
      typeNames.insertElementAt("CollidableEntity", typeNames.size());
   }

    //handle collision with another entity
    protected abstract void collideWith(Entity other);

    public abstract void paint(Graphics g);
}
