package quameno.lang;

import quameno.android.lib2d.MyPointF;

/**
 * Angles are in degrees, in screen coordinates (y down): 0 points right (+x), 90 down, 180 left
 * and 270 up, so angles grow clockwise on the screen.
 */
public class GeometryFuncs {

	public static float distance(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float)Math.sqrt(dx*dx + dy*dy);
	}


	/**
	 * Angle of the vector from point 1 to point 2, in [0,360). For example, a point straight
	 * below gives 90.
	 */
	public static float GetAbsoluteAngleTo(float x1, float y1, float x2, float y2) {
		return NormalizeAngle((float)Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));
	}


	/**
	 * Brings any angle into [0,360), e.g. -90 gives 270 and 400 gives 40.
	 */
	public static float NormalizeAngle(float ang) {
		ang = ang % 360f;
		if (ang < 0) {
			ang += 360f;
		}
		if (ang >= 360f) { // A tiny negative angle rounds up to 360
			ang = 0;
		}
		return ang;
	}


	/**
	 * Returns a new vector: v turned by the angle (clockwise on the screen), with the same length.
	 */
	public static MyPointF AdjustVectorByAngle(MyPointF v, float degrees) {
		double rad = Math.toRadians(degrees);
		float cos = (float)Math.cos(rad);
		float sin = (float)Math.sin(rad);
		return new MyPointF((v.x * cos) - (v.y * sin), (v.x * sin) + (v.y * cos));
	}

}
