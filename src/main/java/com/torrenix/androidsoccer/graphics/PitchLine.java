/*
 * Draws a straight pitch marking between two points that takes no part in collisions; every
 * instance shares one opaque white stroke paint whose width is half a percent of the screen width.
 */
package com.torrenix.androidsoccer.graphics;

import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;

import quameno.android.lib2d.shapes.Line;

public class PitchLine extends Line {
	
	private static Paint paint_pitch_line = new Paint();
	static {
		paint_pitch_line.setARGB(255, 255, 255, 255);
		paint_pitch_line.setAntiAlias(false);
		paint_pitch_line.setStyle(Paint.Style.STROKE);
		paint_pitch_line.setStrokeWidth(Statics.SCREEN_WIDTH * 0.005f);
	}

	
	public PitchLine(float sx, float sy, float ex, float ey) {
		super("PitchLine", sx, sy, ex, ey, paint_pitch_line);
		this.collides = false;
	}

}
