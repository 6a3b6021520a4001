/*
 * A corner flag post drawn from a cached flag bitmap.
 */
package com.torrenix.androidsoccer.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.lib2d.Camera;

public class CornerFlag extends AbstractPost {

	private Bitmap bmp;

	public CornerFlag(GameModule _game, float pxl_x, float pxl_y) {
		super(_game, "CornerFlag", pxl_x, pxl_y);

		bmp = Statics.img_cache.getImage(R.drawable.flag, Statics.POST_SIZE, Statics.POST_SIZE);
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		if (visible) {
			// Drawn one POST_SIZE higher so the flag stands above its base point.
			g.drawBitmap(bmp, this.world_bounds.left - cam.left, this.world_bounds.top - cam.top - Statics.POST_SIZE, paint);
		}
	}

}
