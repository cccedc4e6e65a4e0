/*
 * Holds the play field: the background, the ground line, the launch bar, and the tree of live
 * entities rooted at an "Entity" node. addEvent files an entity into the tree and records the
 * captions of labelled projectiles, and removeEvent undoes both. paint draws the background, then
 * the entities, then the launch bar over the ground. It also keeps named counters that countEvent
 * raises and getCount, consumeCount and takeCount read.
 */
package dorvotix.demos;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class World {
	//Variables
	protected MusicPlayer config;
	protected static Image background;
	private Image sandyBackground; //USUSED
	private Image launchBarLeft;
	private Image launchBarMiddle;
	private Image launchBarRight;
	private Position viewOffset;
	private Velocity spawnTimer;
	private Position bounds;
	private Velocity fireTimer;
	protected EntityNode entityRoot;
	/**
	 * entityKeys and entityValues are parallel: the caption at an index belongs to the entity at
	 * the same index, which is null for captions of bombs and shots.
	 */
	protected Vector entityKeys;
	protected Vector entityValues;
	/**
	 * Pixels kept below the ground line.
	 */
	protected int margin = 30;
	protected long width;
	protected long groundY;
	protected long screenWidth;
	protected long screenHeight;
	protected int variant;
	/**
	 * Parallel lists of counter names and their Integer counts.
	 */
	protected Vector stateNames;
	protected Vector stateCounts;
	
	//Methods
	protected World(int inWidth, int inHeight) {
		// variant is fixed at 1, so both switch branches load the same background and the small
		// left launch bar replaces the normal one.
		variant = 1;
		stateNames = new Vector();
		stateCounts = new Vector();
		try {
			switch(variant) {
			case 0: background = Image.createImage("/mslcmddemos/worldback0.png"); break;
			default: background = Image.createImage("/mslcmddemos/worldback0.png"); break;
			}
			launchBarLeft = Image.createImage("/mslcmddemos/launchbarleft.png");
			launchBarMiddle = Image.createImage("/mslcmddemos/launchbarmiddle.png");
			launchBarRight = Image.createImage("/mslcmddemos/launchbarright.png");
			viewOffset = new Position(0, 0);
			spawnTimer = new Velocity(0, 90000L);
			bounds = new Position(100000L, 200000L);
			fireTimer = new Velocity(0, 90000L);
		}
		catch (Exception e) {
			System.out.println("Unable to load World Image: " + e.toString());
			throw new RuntimeException("Unable to load World Image: " + e);
		} //try-catch
		entityRoot = new EntityNode("Entity");
		entityKeys = new Vector();
		entityValues = new Vector();
		width = FixedMath.toFixed(inWidth);
		// With a height of 320 the ground sits at pixel 290, stored through FixedMath like the
		// other sizes.
		groundY = FixedMath.toFixed(inHeight-margin);
		screenWidth = FixedMath.toFixed(inWidth);
		screenHeight = FixedMath.toFixed(inHeight);
		if (variant != 0) {
			try { launchBarLeft = Image.createImage("/mslcmddemos/launchbarleftsmall.png"); } 
			catch (Exception e) {
				System.out.println("Unable to load World Image (LBSmall): " + e.toString());
				throw new RuntimeException("Unable to load World Image (LBSmall): " + e);
			}
		}
	} //new
	/**
	 * Clears the entity tree and caption lists; counters and images are kept.
	 */
	protected void reset() {
		entityRoot = new EntityNode("Entity");
		entityKeys = new Vector();
		entityValues = new Vector();
	} //reset
	protected EntityNode findEntity(String name) {
		return entityRoot.findNode(name);
	}
	protected boolean removeEntity(String name) {
		return entityRoot.removeNode(name);
	}
	protected boolean addEvent(Entity inEvent) {
		// Anti-missiles are kept out of the caption lists. Bombers and splitters add one caption
		// per bomb or shot, each with no entity.
		if (inEvent instanceof ProjectileLabel && !(inEvent instanceof AntiMissile)) {
			entityKeys.addElement(((ProjectileLabel) inEvent).caption);
			entityValues.addElement(inEvent);
		}
		if (inEvent instanceof Bomber) {
			for (int i = 0; i < ((Bomber) inEvent).bombs.length; i++) {
				entityKeys.addElement(((Bomber) inEvent).bombs[i].caption);
				entityValues.addElement(null);
			}
		}
		if (inEvent instanceof SplitterMissile) {
			for (int i = 0; i < ((SplitterMissile) inEvent).shots.length; i++) {
				entityKeys.addElement(((SplitterMissile) inEvent).shots[i].caption);
				entityValues.addElement(null);
			}
		}
		return entityRoot.addPath(inEvent);
	} //addEvent
	/**
	 * Only pairs whose value is this entity are dropped, so captions added with a null value
	 * remain.
	 */
	protected boolean removeEvent(Entity inEvent) {
		if (inEvent instanceof ProjectileLabel) {
			for (int s = 0; s < entityValues.size(); s++) {
				if (entityValues.elementAt(s) == inEvent) {
					entityKeys.removeElementAt(s);
					entityValues.removeElementAt(s);
				}
			}
		}
		return entityRoot.removeEventNode(inEvent);
	} //removeEvent
	/**
	 * Entities draw over the background, and the launch bar draws over them at the ground line.
	 */
	protected void paint(Graphics g) {
		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		entityRoot.paint(g);
		g.drawImage(launchBarLeft, 0, FixedMath.toInt(groundY)+1, Graphics.TOP | Graphics.LEFT);
		for (int b = 80; b < (FixedMath.toInt(width) - 78); b+=50) g.drawImage(launchBarMiddle, b, FixedMath.toInt(groundY)+1, Graphics.TOP | Graphics.LEFT);
		g.drawImage(launchBarRight, FixedMath.toInt(width), FixedMath.toInt(groundY)+1, Graphics.TOP | Graphics.RIGHT); 
	} //paint
	/**
	 * Runs update on every entity leaf in the tree.
	 */
	protected void clearEntities() {
		entityRoot.update();
	}
	public String toString() {
		return entityRoot.toString();
	}
	protected void countEvent(Entity inEvent) {
		// Counts by the entity's last type name, and a name not seen before starts at 1.
		String eventName = (String) inEvent.typeNames.elementAt(inEvent.typeNames.size() - 1);
		for (int s = 0; s < stateNames.size(); s++) {
			if (((String) stateNames.elementAt(s)).compareTo(eventName) == 0) { 
				stateCounts.setElementAt(new Integer(((Integer) stateCounts.elementAt(s)).intValue() + 1), s);
				return; 
			} // if
		} // for
		stateNames.addElement(eventName);
		stateCounts.addElement(new Integer(1));
		return;
	} //countEvent
	/**
	 * Unknown names give 0 and are not added.
	 */
	protected int getCount(String name) {
		for (int s = 0; s < stateNames.size(); s++) {
			if (((String) stateNames.elementAt(s)).compareTo(name) == 0) {
				return ((Integer) stateCounts.elementAt(s)).intValue();
			} //if
		} //for
		return 0;
	} //getCount
	/**
	 * Returns the count before taking one off and never lowers it below zero.
	 */
	protected int consumeCount(String name) {
		for (int s = 0; s < stateNames.size(); s++) {
			if (((String) stateNames.elementAt(s)).compareTo(name) == 0) {
				int theCount = ((Integer) stateCounts.elementAt(s)).intValue();
				if (theCount > 0) {
					stateCounts.setElementAt(new Integer(((Integer) stateCounts.elementAt(s)).intValue() - 1), s);
				} //if
				return theCount;
			} //if
		} //for
		return 0;
	} //consumeCount
	/**
	 * Returns the count and resets it to zero; unknown names give 0.
	 */
	protected int takeCount(String name) { 
		for (int s = 0; s < stateNames.size(); s++) {
			if (((String) stateNames.elementAt(s)).compareTo(name) == 0) {
				int theCount = ((Integer) stateCounts.elementAt(s)).intValue();
				stateCounts.setElementAt(new Integer(0), s);
				return theCount;
			} //if
		} //for
		return 0;
	} //takeCount
} //end World
