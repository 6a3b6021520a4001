package quameno.android.lib2d.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import quameno.android.lib2d.Camera;
import quameno.android.lib2d.MyPointF;
import quameno.android.lib2d.Spatial;
import quameno.lang.GeometryFuncs;
import quameno.lang.GeometryFunctions2;

/**
 * A segment from start to end. Its world bounds hold the two end points as they are (left,top
 * is the start and right,bottom the end), not sorted, which is how AbstractCircle reads them.
 */
public class Line extends Geometry {

	private float sx, sy, ex, ey;

	public Line(String name, Paint _paint) {
		this(name, 0, 0, 0, 0, _paint);
	}


	public Line(String name, float _sx, float _sy, float _ex, float _ey, Paint _paint) {
		super(name, _paint);

		setXYXY(_sx, _sy, _ex, _ey);
		world_bounds.set(sx, sy, ex, ey);
	}


	public void setXYXY(float _sx, float _sy, float _ex, float _ey) {
		sx = _sx;
		sy = _sy;
		ex = _ex;
		ey = _ey;
	}


	public float getLength() {
		return GeometryFuncs.distance(sx, sy, ex, ey);
	}


	public MyPointF getWorldEndpoint() {
		return new MyPointF(world_bounds.right, world_bounds.bottom);
	}


	@Override
	public void updateGeometricState() {
		refreshParentWorldCoordsFromParent();
		world_bounds.set(sx + parent_world_coords.x, sy + parent_world_coords.y, ex + parent_world_coords.x, ey + parent_world_coords.y);
		needs_updating = false;
	}


	@Override
	public boolean intersects(Spatial s) {
		return GeometryFunctions2.isLineIntersectingRectangle(world_bounds.left, world_bounds.top, world_bounds.right, world_bounds.bottom, s.getWorldBounds().left, s.getWorldBounds().top, s.getWorldBounds().right, s.getWorldBounds().bottom);
	}


	/**
	 * A line has no area, so it contains no point.
	 */
	@Override
	public boolean contains(float x, float y) {
		return false;
	}


	@Override
	public float getWidth() {
		return Math.abs(ex - sx);
	}


	@Override
	public float getHeight() {
		return Math.abs(ey - sy);
	}


	/**
	 * Moves the start to (x, y) and the end with it.
	 */
	@Override
	public void setLocation(float x, float y) {
		setXYXY(x, y, x + ex - sx, y + ey - sy);
	}


	@Override
	public void setSize(float w, float h) {
		ex = sx + w;
		ey = sy + h;
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		g.drawLine(world_bounds.left - cam.left, world_bounds.top - cam.top, world_bounds.right - cam.left, world_bounds.bottom - cam.top, paint);
	}

}
