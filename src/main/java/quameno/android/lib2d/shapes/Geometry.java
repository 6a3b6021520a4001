package quameno.android.lib2d.shapes;

import android.graphics.Paint;

import quameno.android.lib2d.Spatial;

/**
 * A leaf of the scene graph, drawn with its paint.
 */
public abstract class Geometry extends Spatial {

	protected Paint paint;

	public Geometry(String name, Paint _paint) {
		super(name);

		paint = _paint;
	}


	public abstract boolean contains(float x, float y);

	public abstract void setSize(float w, float h);

}
