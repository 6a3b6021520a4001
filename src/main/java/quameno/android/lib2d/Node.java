package quameno.android.lib2d;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;

import quameno.android.lib2d.shapes.Geometry;

/**
 * A container. Its location offsets its children, and its world bounds enclose theirs.
 */
public class Node extends Spatial {

	private ArrayList<Spatial> children = new ArrayList<Spatial>();
	private MyPointF location = new MyPointF();
	MyPointF world_origin = new MyPointF();

	public Node(String name) {
		super(name);
	}


	public void attachChild(Spatial s) {
		attachChild(children.size(), s);
	}


	public void attachChild(int idx, Spatial s) {
		s.removeFromParent();
		s.parent = this;
		children.add(idx, s);
	}


	public void detachAllChildren() {
		for (Spatial s : children) {
			s.parent = null;
		}
		children.clear();
	}


	public void removeAllChildren() {
		detachAllChildren();
	}


	public ArrayList<Spatial> getChildren() {
		return children;
	}


	public int getNumChildren() {
		return children.size();
	}


	@Override
	public void setLocation(float x, float y) {
		location.x = x;
		location.y = y;
	}


	/**
	 * Updates the whole subtree, then encloses the children's bounds. With no children the
	 * bounds are the world origin.
	 */
	@Override
	public void updateGeometricState() {
		refreshParentWorldCoordsFromParent();
		world_origin.x = parent_world_coords.x + location.x;
		world_origin.y = parent_world_coords.y + location.y;

		world_bounds.set(world_origin.x, world_origin.y, world_origin.x, world_origin.y);
		boolean first = true;
		for (Spatial s : children) {
			s.updateGeometricState();
			RectF b = s.getWorldBounds();
			if (first) {
				world_bounds.set(b);
				first = false;
			} else {
				world_bounds.left = Math.min(world_bounds.left, b.left);
				world_bounds.top = Math.min(world_bounds.top, b.top);
				world_bounds.right = Math.max(world_bounds.right, b.right);
				world_bounds.bottom = Math.max(world_bounds.bottom, b.bottom);
			}
		}
		needs_updating = false;
	}


	/**
	 * The visible, colliding geometries under this node that contain the point, however deep.
	 */
	public ArrayList<Geometry> getCollidersAt(float x, float y) {
		ArrayList<Geometry> colls = new ArrayList<Geometry>();
		for (Spatial s : children) {
			if (s.visible && s.collides) {
				if (s instanceof Node) {
					colls.addAll(((Node)s).getCollidersAt(x, y));
				} else if (((Geometry)s).contains(x, y)) {
					colls.add((Geometry)s);
				}
			}
		}
		return colls;
	}


	/**
	 * Children may remove themselves while drawing, so the list is walked by index.
	 */
	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		if (visible) {
			for (int i = 0; i < children.size(); i++) {
				Spatial s = children.get(i);
				if (s.visible) {
					s.doDraw(g, cam, interpol);
				}
			}
		}
	}


	@Override
	public float getWidth() {
		return world_bounds.width();
	}


	@Override
	public float getHeight() {
		return world_bounds.height();
	}

}
