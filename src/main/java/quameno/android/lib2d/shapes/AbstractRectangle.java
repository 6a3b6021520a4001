/*
 * Keeps the local rectangle in rect and derives world_bounds from it in updateGeometricState() by
 * adding the parent's world origin. setLocation(), adjustLocation() and setSize() change only
 * rect, so the world bounds follow only after the next update.
 */
package quameno.android.lib2d.shapes;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A rectangle: its local position is the top-left corner.
 */
public abstract class AbstractRectangle extends Geometry {

	private RectF rect = new RectF();

	public AbstractRectangle(String name, Paint _paint) {
		this(name, _paint, 0, 0, 0, 0);
	}


	public AbstractRectangle(String name, Paint _paint, float x, float y, float w, float h) {
		super(name, _paint);

		rect.set(x, y, x + w, y + h);
		// Until the first update, the world bounds are the local ones.
		world_bounds.set(rect);
	}


	@Override
	public boolean contains(float x, float y) {
		// Tests world coordinates, so it needs an up-to-date update; as in RectF, the left and top
		// edges count and the right and bottom do not.
		return world_bounds.contains(x, y);
	}


	@Override
	public float getWidth() {
		return rect.width();
	}


	@Override
	public float getHeight() {
		return rect.height();
	}


	@Override
	public void setLocation(float x, float y) {
		rect.offsetTo(x, y);
	}


	public void adjustLocation(float x, float y) {
		rect.offset(x, y);
	}


	@Override
	public void setSize(float w, float h) {
		// The top-left corner stays fixed, so resizing round the centre needs a shift first, as
		// Label.resize() does.
		rect.right = rect.left + w;
		rect.bottom = rect.top + h;
	}


	@Override
	public void updateGeometricState() {
		refreshParentWorldCoordsFromParent();
		world_bounds.set(rect);
		world_bounds.offset(parent_world_coords.x, parent_world_coords.y);
		needs_updating = false;
	}

}
