package dorvotix.demos;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

abstract class Entity
{
	/**
	 * Type names with the base first. Each subclass constructor appends its own.
	 */
	protected Vector entities;		// type names of this entity.
	protected World game;	// the game environment.
	protected Position position;	// current position.

	protected Entity(World game, Position position)
	{
		this.entities = new Vector();
		this.game = game;
		this.position = position;

		entities.insertElementAt("Entity", entities.size());	// record our type.
	}

	// advance to next frame
	abstract protected void update ();

	// paint the entity
	abstract public void paint(Graphics g);
}
