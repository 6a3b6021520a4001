package quameno.android.lib2d;

import com.torrenix.androidsoccer.Statics;

/**
 * left and top are the world point drawn at the screen's top-left corner, so a world point is
 * drawn at (x - left, y - top).
 */
public class Camera {

	public float left, top;

	/**
	 * Centres the screen on the spatial's world bounds.
	 */
	public void lookAt(Spatial s, boolean snap) {
		lookAt(s.getWorldBounds().centerX(), s.getWorldBounds().centerY(), snap);
	}


	/**
	 * The camera always moves straight to the point, whatever snap says.
	 */
	public void lookAt(float x, float y, boolean snap) {
		left = x - Statics.SCREEN_WIDTH / 2f;
		top = y - Statics.SCREEN_HEIGHT / 2f;
	}


	public void lookAtTopLeft(boolean snap) {
		left = 0;
		top = 0;
	}

}
