/*
 * Gives round pitch objects a circle shape that keeps the GameModule it belongs to, so subclasses
 * can reach the game while they are processed. The distance helpers measure from this object's
 * world centre.
 */
package com.torrenix.androidsoccer.graphics;

import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.game.IProcessable;

import quameno.android.lib2d.Spatial;
import quameno.android.lib2d.shapes.AbstractCircle;
import quameno.lang.GeometryFuncs;

/**
 * A round object on the pitch that the game processes every tick.
 */
public abstract class GameObject extends AbstractCircle implements IProcessable {

	protected GameModule game;

	public GameObject(GameModule _game, String name, boolean _collides, float x, float y, float rad) {
		super(name, x, y, rad, null);

		game = _game;
		// Node.getCollidersAt only returns visible shapes that have this flag set, so it decides
		// whether a touch can find the object.
		collides = _collides;
	}


	/**
	 * Distance between the two centres.
	 */
	public float getDistanceTo(Spatial s) {
		return getDistanceTo(s.getWorldCentreX(), s.getWorldCentreY());
	}


	public float getDistanceTo(float x, float y) {
		return GeometryFuncs.distance(this.getWorldCentreX(), this.getWorldCentreY(), x, y);
	}


	/**
	 * Detaches the object from its parent node. Node.doDraw walks its children by index, so an
	 * object can remove itself while it is being drawn.
	 */
	protected void remove() {
		this.removeFromParent();
	}

}
