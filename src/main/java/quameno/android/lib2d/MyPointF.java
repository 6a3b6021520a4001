package quameno.android.lib2d;

/**
 * Mutable 2-D vector. The "Local" methods change this vector and return it, so calls can be
 * chained.
 */
public class MyPointF {

	public float x, y;

	public MyPointF() {
	}


	public MyPointF(float _x, float _y) {
		x = _x;
		y = _y;
	}


	public float length() {
		return (float)Math.sqrt(x*x + y*y);
	}


	/**
	 * Returns a new unit vector and leaves this one as it is.
	 */
	public MyPointF normalize() {
		return new MyPointF(x, y).normalizeLocal();
	}


	/**
	 * A zero vector stays zero.
	 */
	public MyPointF normalizeLocal() {
		float len = length();
		if (len != 0) {
			x /= len;
			y /= len;
		}
		return this;
	}


	public MyPointF multiplyLocal(float f) {
		x *= f;
		y *= f;
		return this;
	}

}
