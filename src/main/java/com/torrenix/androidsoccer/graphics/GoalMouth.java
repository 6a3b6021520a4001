/*
 * A non-colliding goal-area rectangle drawn with the top or bottom goalmouth image, scaled to its
 * own size.
 */
package com.torrenix.androidsoccer.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.lib2d.Camera;
import quameno.android.lib2d.shapes.AbstractRectangle;

public class GoalMouth extends AbstractRectangle {

	private Bitmap bmp;

	
	public GoalMouth(GameModule _game, float x, float y, float w, float h, boolean top) {
		super("GoalMouth", null, x, y, w, h);
		
		// Not collidable, so players and the ball pass through it. Goals are judged from its
		// bounds in Ball.
		this.collides = false;
		
		if (top) {
			bmp = Statics.img_cache.getImage(R.drawable.goalmouth_top, w, h);
		} else {
			bmp = Statics.img_cache.getImage(R.drawable.goalmouth_bottom, w, h);
		}

	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		if (visible) {
			
			g.drawBitmap(bmp, world_bounds.left - cam.left, world_bounds.top - cam.top, paint);
			
		}
	}

}
