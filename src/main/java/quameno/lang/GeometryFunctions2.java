package quameno.lang;

public class GeometryFunctions2 {

	/**
	 * True when the segment (lx1,ly1)-(lx2,ly2) crosses, touches or lies inside the rectangle.
	 * The segment is clipped against each side in turn (Liang-Barsky); t runs from 0 at the start
	 * to 1 at the end, and nothing is left when t0 passes t1.
	 */
	public static boolean isLineIntersectingRectangle(float lx1, float ly1, float lx2, float ly2, float left, float top, float right, float bottom) {
		float dx = lx2 - lx1;
		float dy = ly2 - ly1;
		float p[] = {-dx, dx, -dy, dy};
		float q[] = {lx1 - left, right - lx1, ly1 - top, bottom - ly1};
		float t0 = 0, t1 = 1;

		for (int i=0 ; i<4 ; i++) {
			if (p[i] == 0) {
				// Parallel to this side: outside it means no hit
				if (q[i] < 0) {
					return false;
				}
			} else {
				float t = q[i] / p[i];
				if (p[i] < 0) { // Entering
					if (t > t1) {
						return false;
					}
					t0 = Math.max(t0, t);
				} else { // Leaving
					if (t < t0) {
						return false;
					}
					t1 = Math.min(t1, t);
				}
			}
		}
		return true;
	}

}
