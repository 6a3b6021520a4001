/*
 * Draws a small circle of radius BALL_SIZE/3 that takes no part in collisions. Its bitmap is
 * static: the first construction loads it at twice the radius, and every later instance has the
 * same radius and shares it.
 */
package com.torrenix.androidsoccer.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.lib2d.Camera;
import quameno.android.lib2d.shapes.AbstractCircle;

public class WhiteSpot extends AbstractCircle {
	
	private static Bitmap bmp;
	
	public WhiteSpot(float cx, float cy) {
		super("WhiteSpot", cx, cy, Statics.BALL_SIZE/3f, null);
		this.collides = false;
		
		if (bmp == null) {
			bmp = Statics.img_cache.getImage(R.drawable.white_spot, rad*2, rad*2);	
		}
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		if (this.visible) {
			g.drawBitmap(bmp, this.world_bounds.left - cam.left, this.world_bounds.top - cam.top, this.paint);
		}
	}	


}
