/*
 * Sizes itself to the bitmap and draws it at its world bounds shifted by the camera; it passes a
 * null paint, which Canvas.drawBitmap accepts.
 */
package quameno.android.lib2d.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import quameno.android.lib2d.Camera;

/**
 * A bitmap drawn at its position, sized to the bitmap.
 */
public class BitmapRectangle extends AbstractRectangle {

	private Bitmap bmp;

	public BitmapRectangle(String name, Bitmap _bmp, float x, float y) {
		super(name, null, x, y, _bmp.getWidth(), _bmp.getHeight());

		bmp = _bmp;
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		g.drawBitmap(bmp, world_bounds.left - cam.left, world_bounds.top - cam.top, paint);
	}

}
