/*
 * A goal post drawn as a white spot sized to POST_SIZE. It inherits post collision, so the ball
 * bounces off it.
 */
package com.torrenix.androidsoccer.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.lib2d.Camera;

public class GoalPost extends AbstractPost {

	private Bitmap bmp;
	
	public GoalPost(GameModule _game, float pxl_x, float pxl_y) {
		super(_game, "GoalPost", pxl_x, pxl_y);
		
		bmp = Statics.img_cache.getImage(R.drawable.white_spot, Statics.POST_SIZE, Statics.POST_SIZE);

	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		if (visible) {
			g.drawBitmap(bmp, this.world_bounds.left - cam.left, this.world_bounds.top - cam.top, paint);
		}
	}

}
