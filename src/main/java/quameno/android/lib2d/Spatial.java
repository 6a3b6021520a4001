package quameno.android.lib2d;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;

import quameno.android.lib2d.shapes.Geometry;

/**
 * Base of the scene graph. Positions are local to the parent Node; world_bounds holds the
 * position on the world after updateGeometricState().
 */
public abstract class Spatial {

	public String name;
	public Node parent;
	public boolean visible = true;
	public boolean collides = true;

	protected RectF world_bounds = new RectF();
	/**
	 * The parent's world origin, added to local positions by updateGeometricState().
	 */
	protected MyPointF parent_world_coords = new MyPointF();
	protected boolean needs_updating = true;

	public Spatial(String _name) {
		name = _name;
	}


	public abstract float getWidth();

	public abstract float getHeight();

	public abstract void updateGeometricState();

	/**
	 * Sets the local position: the top-left corner, or the centre for circles.
	 */
	public abstract void setLocation(float x, float y);

	public abstract void doDraw(Canvas g, Camera cam, long interpol);


	/**
	 * By the world bounds; circles and lines test their own shapes.
	 */
	public boolean intersects(Spatial s) {
		return RectF.intersects(world_bounds, s.getWorldBounds());
	}


	public float getWorldCentreX() {
		return world_bounds.centerX();
	}


	public float getWorldCentreY() {
		return world_bounds.centerY();
	}


	public Node getParent() {
		return parent;
	}


	public RectF getWorldBounds() {
		return world_bounds;
	}


	public float getWorldX() {
		return world_bounds.left;
	}


	public float getWorldY() {
		return world_bounds.top;
	}


	public MyPointF getWorldCentre_CreatesNew() {
		return new MyPointF(getWorldCentreX(), getWorldCentreY());
	}


	/**
	 * Uses the current size, so a Node's bounds must be up to date first.
	 */
	public void setCentre(float x, float y) {
		setLocation(x - getWidth() / 2f, y - getHeight() / 2f);
	}


	public void removeFromParent() {
		if (parent != null) {
			parent.getChildren().remove(this);
			parent = null;
		}
	}


	protected void refreshParentWorldCoordsFromParent() {
		if (parent != null) {
			parent_world_coords.x = parent.world_origin.x;
			parent_world_coords.y = parent.world_origin.y;
		} else {
			parent_world_coords.x = 0;
			parent_world_coords.y = 0;
		}
	}


	/**
	 * The visible, colliding geometries under node, other than this one, that intersect this.
	 * Nodes with collides unset are skipped with everything under them.
	 */
	protected ArrayList<Geometry> getColliders(Node node) {
		ArrayList<Geometry> colls = new ArrayList<Geometry>();
		for (Spatial s : node.getChildren()) {
			if (s != this && s.visible && s.collides) {
				if (s instanceof Node) {
					colls.addAll(getColliders((Node)s));
				} else if (this.intersects(s)) {
					colls.add((Geometry)s);
				}
			}
		}
		return colls;
	}

}
