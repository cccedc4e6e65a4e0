package dorvotix.demos;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

abstract class Entity
{
	/**
	 * Type names with the base first. Each subclass constructor appends its own.
	 */
	protected Vector typeNames;		// type names of this entity.
	protected World game;	// the game environment.
	protected Position position;	// current position.

	protected Entity(World game, Position position)
	{
		this.typeNames = new Vector();
		this.game = game;
		this.position = position;

		typeNames.insertElementAt("Entity", typeNames.size());	// record our type.
	}

	// advance to next frame
	abstract protected void update ();

	// paint the entity
	abstract public void paint(Graphics g);
}
