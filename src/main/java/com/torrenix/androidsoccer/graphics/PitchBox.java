/*
 * A non-colliding rectangle outline used for pitch markings, stroked in white at 0.5% of screen
 * width.
 */
package com.torrenix.androidsoccer.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;

import quameno.android.lib2d.Camera;
import quameno.android.lib2d.shapes.AbstractRectangle;

public class PitchBox extends AbstractRectangle {

	private static Paint paint_pitch_line = new Paint();
	
	
	static {
		paint_pitch_line.setARGB(255, 255, 255, 255);
		paint_pitch_line.setAntiAlias(false);
		paint_pitch_line.setStyle(Paint.Style.STROKE);
		paint_pitch_line.setStrokeWidth(Statics.SCREEN_WIDTH * .005f);
	}

	
	public PitchBox(float x, float y, float w, float h) {
		super("PitchBox", paint_pitch_line, x, y, w, h);
		
		this.collides = false;
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		// World bounds are shifted by the camera offset into screen coordinates.
		g.drawRect(this.getWorldX() - cam.left, this.getWorldY() - cam.top, this.getWorldBounds().right - cam.left, this.getWorldBounds().bottom - cam.top, paint_pitch_line);
	}

}
