/*
 * A football sprite that bounces around the screen. The constructor sizes its bitmap and seeds a
 * PhysicsEngine with a horizontal speed scaled by difficulty. Each process call advances the
 * engine, moves the circle by the engine offset times the interpolation, and tells the engine to
 * bounce when the bounds touch the floor or a side wall.
 */
package com.torrenix.androidsoccer.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torrenix.androidsoccer.MyConfigFile2;
import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.lib2d.Camera;
import quameno.android.lib2d.MyPointF;
import quameno.android.lib2d.shapes.AbstractCircle;
import quameno.util.PhysicsEngine;

public class BouncingBall extends AbstractCircle {

	private static final float ROCK_GRAVITY = 0.0698f;
	private static final float SIZE = Statics.BALL_SIZE * 4;
	
	private Bitmap bmp;
	private PhysicsEngine phys_engine;
	
	public BouncingBall(float x) {
		super("BouncingBall", x, Statics.SCREEN_HEIGHT * .5f, SIZE/2f, null);
		
		this.bmp = Statics.img_cache.getImage(R.drawable.football, SIZE, SIZE);
		
		// The start speed is a fortieth of the maximum ball speed times the difficulty level, so
		// level 4 gives one tenth of MAX_BALL_SPEED.
		float speed_adj = (Statics.MAX_BALL_SPEED/40f);
		speed_adj *= MyConfigFile2.DIFF_LEVEL;
		MyPointF dir = new MyPointF(speed_adj, 0);
		this.phys_engine = new PhysicsEngine(dir, Statics.PLAYER_SPEED, ROCK_GRAVITY);
	}


	public void process(long interpol) {
		phys_engine.process();
		this.adjustLocation(phys_engine.offset.x*interpol, phys_engine.offset.y*interpol);

		this.updateGeometricState();
		
		if (this.getWorldBounds().bottom >= Statics.SCREEN_HEIGHT) {
			phys_engine.bouncedOnFloor();
		}
		
		// Each side wall is checked only while the ball moves toward it, so a ball still
		// overlapping the edge after reversing is not flipped back again.
		if (phys_engine.offset.x > 0) {
			if (this.getWorldBounds().right >= Statics.SCREEN_WIDTH) {
				phys_engine.bouncedOnX();
			}			
		}

		if (phys_engine.offset.x < 0) {
			if (this.getWorldBounds().left <= 0) {
				phys_engine.bouncedOnX();
			}			
		}
	}

		
	@Override
	public void doDraw(Canvas g, Camera cam, long interpolation) {
		g.drawBitmap(bmp, this.getWorldX(), this.getWorldY(), null);
	}
	
	
}
