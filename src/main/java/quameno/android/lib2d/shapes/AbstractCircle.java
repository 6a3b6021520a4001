/*
 * Models a circle as a centre held relative to its parent plus a radius. World positions add the
 * parent's world coordinates, which updateGeometricState refreshes before rebuilding the square
 * world_bounds, so setLocation moves show in world_bounds only after that call. Intersection
 * checks pick their test by the other shape's type.
 */
package quameno.android.lib2d.shapes;

import android.graphics.Paint;
import android.graphics.RectF;

import quameno.android.lib2d.MyPointF;
import quameno.android.lib2d.Node;
import quameno.android.lib2d.Spatial;
import quameno.lang.GeometryFuncs;
import quameno.lang.GeometryFunctions2;

public abstract class AbstractCircle extends Geometry {

	private MyPointF centre = new MyPointF();
	protected float rad;

	public AbstractCircle(String name,  float cx, float cy, float _rad, Paint _paint) {
		super(name, _paint);

		rad = _rad;
		centre.x = cx;
		centre.y = cy;
	}


	@Override
	public boolean intersects(Spatial s) {
		if (s instanceof Node || s instanceof AbstractRectangle) {
			return RectF.intersects(this.world_bounds, s.getWorldBounds());
		} else if (s instanceof Line) {
			Line l2 = (Line) s;
			// Takes the other line's bounds corners as the segment's ends and tests them against
			// this circle's bounding square, not its round edge.
			return GeometryFunctions2.isLineIntersectingRectangle(l2.getWorldBounds().left, l2.getWorldBounds().top, l2.getWorldBounds().right, l2.getWorldBounds().bottom, world_bounds.left, world_bounds.top, world_bounds.right, world_bounds.bottom);
		} else if (s instanceof AbstractCircle) {
			AbstractCircle other = (AbstractCircle)s;
			float dist = this.rad + other.rad;
			// Circles touch when their centres are no farther apart than the summed radii: radii 3
			// and 4 with centres 7 apart count as intersecting.
			return GeometryFuncs.distance(this.getWorldCentreX(), this.getWorldCentreY(), other.getWorldCentreX(), other.getWorldCentreY()) <= dist;
		} else {
			throw new RuntimeException("intersects() not imlemented in AbstractRectangle for '" + s + "' (or its subclasses)");
		}

	}


	@Override
	public float getHeight() {
		return rad * 2;
	}


	@Override
	public float getWidth() {
		return rad * 2;
	}


	@Override
	public boolean contains(float x, float y) {
		return GeometryFuncs.distance(getWorldCentreX(), getWorldCentreY(), x, y) <= rad; 
	}


	@Override
	public void updateGeometricState() {
		super.refreshParentWorldCoordsFromParent();

		// Update the collision boubnds
		world_bounds.top = centre.y - rad + parent_world_coords.y;
		world_bounds.bottom = centre.y + rad + parent_world_coords.y;
		world_bounds.left = centre.x - rad + parent_world_coords.x;
		world_bounds.right = centre.x + rad + parent_world_coords.x;

		needs_updating = false;
	}


	@Override
	public void setLocation(float x, float y) {
		centre.x = x;
		centre.y = y;
	}
	
	
	public void adjustLocation(float x, float y) {
		setLocation(centre.x + x, centre.y + y);
	}


	@Override
	public void setSize(float w, float h) {
		// Only equal sides fit a circle; a 10 by 10 size gives radius 5.
		if (w != h) {
			throw new RuntimeException("Width and height must be the same!");
		}
		rad = w / 2;
	}


	@Override
	public float getWorldCentreX() {
		return centre.x + parent_world_coords.x;
	}


	@Override
	public float getWorldCentreY() {
		return centre.y + parent_world_coords.y;
	}

}
