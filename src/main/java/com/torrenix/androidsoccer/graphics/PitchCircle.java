/*
 * A non-colliding circular pitch marking, stroked in white at 0.5% of screen width.
 */
package com.torrenix.androidsoccer.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;

import quameno.android.lib2d.Camera;
import quameno.android.lib2d.shapes.AbstractCircle;

public class PitchCircle extends AbstractCircle {

	private static Paint paint_pitch_line = new Paint();

	static {

		paint_pitch_line.setARGB(255, 255, 255, 255);
		paint_pitch_line.setAntiAlias(false);
		paint_pitch_line.setStyle(Paint.Style.STROKE);
		paint_pitch_line.setStrokeWidth(Statics.SCREEN_WIDTH * .005f);
	}


	public PitchCircle(float cx, float cy, float _rad) {
		super("PitchCircle", cx, cy, _rad, paint_pitch_line);

		collides = false;
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		// The centre is converted to screen coordinates by subtracting the camera offset. The
		// radius is unscaled.
		g.drawCircle(this.getWorldCentreX() - cam.left, this.getWorldCentreY() - cam.top, rad, paint_pitch_line);
	}

}
