/*
 * A screen-fixed arrow that shows which way the human side attacks. It fades with alpha 100 and
 * detaches itself from the front overlay after 3000 ms.
 */
package com.torrenix.androidsoccer.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.lib2d.Camera;
import quameno.android.lib2d.shapes.AbstractRectangle;

public class DirectionArrow extends AbstractRectangle {

	private static final int DURATION = 3000;
	private static Paint paint = new Paint();
	static {
		paint.setAlpha(100);
	}
	
	private GameModule game;
	private long start_time;
	private Bitmap bmp;
	
	
	public DirectionArrow(GameModule _game) {
		super("DirectionArrow", paint);
		
		start_time = System.currentTimeMillis();
		
		game = _game;

		this.collides = false;

		boolean up = false;
		// The up arrow is chosen when the human side starts at pitch end 2. Any other end uses the
		// down arrow.
		if (game.game_data.getSideOfPitchToStartOnForSide(game.comp_data.human_side) == 2) {
			up = true;
		}
		
		if (up) {
			bmp = Statics.img_cache.getImageByKey_WidthOnly(R.drawable.arrow_up, Statics.SCREEN_WIDTH/8f);
		} else {
			bmp = Statics.img_cache.getImageByKey_WidthOnly(R.drawable.arrow_down, Statics.SCREEN_WIDTH/8f);
		}
		
		game.stat_node_front.attachChild(this);
		updateGeometricState();

	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		// Drawn at a fixed screen spot, ignoring the camera, because it sits on the overlay node.
		g.drawBitmap(bmp, Statics.SCREEN_WIDTH * 0.7f, Statics.SCREEN_HEIGHT * 0.4f, paint);

		// The check runs while drawing, so removal happens on the first draw after DURATION has
		// passed.
		long total = System.currentTimeMillis() - start_time;
		if (total > DURATION) {
			this.removeFromParent();
		}
	}

}
