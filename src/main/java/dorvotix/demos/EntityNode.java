/*
 * Keeps entities in a tree of named category nodes whose leaves each hold one Entity. addPath and
 * removeEventNode walk an entity's typeNames list to reach its leaf, and addPath creates
 * categories that are not there yet. findNode, removeNode and collectEvents search by category
 * name, while paint and update recurse down to the leaves in insertion order. Leaves have a null
 * name, so the name comparisons skip children without a name.
 */
package dorvotix.demos;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/* PUBLIC */
public final class EntityNode {
	//Variables
	public EntityNode parent;
	/**
	 * Holds EntityNode objects; leaves carry an event and inner nodes carry a name.
	 */
	public Vector children;
	public String name;
	public Entity event;
	
	//Methods
	public EntityNode findNode(String inName) {
		// This node's own name must be non-null, which is why children are searched only when they
		// have a name.
		if (name.compareTo(inName) == 0) return this;
		for (int i = 0; i < children.size(); i++) {
			if (children.elementAt(i) != null && ((EntityNode) children.elementAt(i)).name != null) {
				EntityNode result = ((EntityNode) children.elementAt(i)).findNode(inName);
				if (result != null) return result;
			}
		}
		return null;
	}
	/**
	 * Events of direct children come first, then those of each named child in turn, so results are
	 * grouped level by level within each branch.
	 */
	public static Vector collectEvents(EntityNode root) {
		Vector results = new Vector();
		for (int i = 0; i < root.children.size(); i++) {
			if (root.children.elementAt(i) != null && ((EntityNode) root.children.elementAt(i)).event != null) results.addElement(((EntityNode) root.children.elementAt(i)).event);
		}
		for (int i = 0; i < root.children.size(); i++) {
			if (root.children.elementAt(i) != null && ((EntityNode) root.children.elementAt(i)).name != null) {
				Vector partialResults = collectEvents(((EntityNode) root.children.elementAt(i)));
				for (int j = 0; j < partialResults.size(); j++) {
					results.addElement(partialResults.elementAt(j));
				}
			}
		}
		return results;
	}
	public synchronized boolean removeNode(String inName) {
		// A matching node empties itself but stays attached to its parent, which is what happens
		// when the root's own name is given.
		if (name.compareTo(inName) == 0) {
			for (int i = children.size() - 1; i >= 0; i--) children.removeElementAt(i);
			return true;
		}
		// Only the first direct child with that name is removed, together with its whole subtree.
		for (int i = 0; i < children.size(); i++) {
			if (children.elementAt(i) != null && ((EntityNode) children.elementAt(i)).name != null && ((EntityNode) children.elementAt(i)).name.compareTo(inName) == 0) {
				children.removeElementAt(i);
				return true;
			}
		}
		// Depth-first search through named children, stopping at the first removal.
		for (int i = 0; i < children.size(); i++) if (children.elementAt(i) != null && ((EntityNode) children.elementAt(i)).name != null && ((EntityNode) children.elementAt(i)).removeNode(inName)) return true;
		return false;
	}
	/**
	 * Searches typeNames from the end for this node's name. If it is the last entry, the entity
	 * becomes a new leaf here. Otherwise it descends into the child named by the next entry,
	 * creating that child if needed. For a list ending "Entity","City" at a root named "Entity", a
	 * "City" node is found or made and the leaf goes under it. Returns false if this node's name
	 * is not in the list.
	 */
	public boolean addPath(Entity inEvent) {
		Vector inList = inEvent.typeNames;
		for (int i = inList.size() - 1; i >= 0; i--) {
			if (((String) inList.elementAt(i)).compareTo(name) == 0) {
				if (i == (inList.size() - 1)) {
					EntityNode child = new EntityNode(inEvent);
					children.insertElementAt(child, children.size());
					return true;
				}
				else {
					for (int s = 0; s < children.size(); s++) {
						if (children.elementAt(s) != null && ((EntityNode) children.elementAt(s)).name != null && ((EntityNode) children.elementAt(s)).name.compareTo((String) inList.elementAt(i + 1)) == 0) return (
							((EntityNode) children.elementAt(s)).addPath(inEvent) );
					}
					EntityNode child = new EntityNode((String) inList.elementAt(i + 1));
					children.insertElementAt(child, children.size());
					return ((EntityNode) children.elementAt(children.size() - 1)).addPath(inEvent);
				} //if-else
			} //if
		} //for
		return false;
	} //addPath
	/**
	 * Children draw in insertion order, so later-added entities appear on top.
	 */
	public synchronized void paint(Graphics g) {
		if (event == null) {
			for (int i = 0; i < children.size(); i++) {
				if (children.elementAt(i) != null) ((EntityNode) children.elementAt(i)).paint(g);
			}
			return;
		}
		event.paint(g);
	} //paint
	public void update() {
		if (event == null) { 
			for (int i = 0; i < children.size(); i++) {
				if (children.elementAt(i) != null) ((EntityNode) children.elementAt(i)).update();
			}
			return;
		}
		event.update();
	} //update
	/**
	 * Inner nodes print their name followed by each child on a new tab-indented line; leaves print
	 * their entity.
	 */
	public String toString() {
		String result = new String();
		if (event == null) {
			result = result.concat(name);
			for (int i = 0; i < children.size(); i++) {
				if (children.elementAt(i) != null) result = result.concat("\n\t" + ((EntityNode) children.elementAt(i)).toString());
			}
			return result;
		}
		result = event.toString();
		return result;
	} //toString
	/**
	 * Follows the same path as addPath and removes the leaf holding this exact entity. Returns
	 * false when a category on the path is absent or no leaf matches.
	 */
	public synchronized boolean removeEventNode(Entity inEvent) {
		Vector inList = inEvent.typeNames;
		for (int i = inList.size() - 1; i >= 0; i--) {
			if (((String) inList.elementAt(i)).compareTo(name) == 0) {
				if (i == (inList.size() - 1)) {
					for (int s = 0; s < children.size(); s++) {
						if (children.elementAt(s) != null && ((EntityNode) children.elementAt(s)).event != null && ((EntityNode) children.elementAt(
								s)).event == inEvent) {
							children.removeElementAt(s);
							return true;
						}
					}
				}
				else {
					for (int s = 0; s < children.size(); s++) {
						if (children.elementAt(s) != null && ((EntityNode) children.elementAt(s)).name != null && ((EntityNode) children.elementAt(
								s)).name.compareTo((String) inList.elementAt(i + 1)) == 0) return (((EntityNode) children.elementAt(s)).removeEventNode(
								inEvent));
					}
					return false;
				} //if-else
			} //if
		} //for
		return false;
	} //removeEventNode
	
	//Constructors
	public EntityNode() {}
	/**
	 * Category node whose name is compared by findNode, removeNode and addPath.
	 */
	public EntityNode(String inName) {
		children = new Vector();
		name = inName;
	}
	/**
	 * Leaf node with a null name, so name-based searches pass over it.
	 */
	public EntityNode(Entity inEvent) {
		children = new Vector();
		event = inEvent;
	}
} //end EntityNode
