/*
 * Cuts single frames out of sprite sheets and caches each scaled frame under a key built from the
 * human flag, side, goalie flag and cell position, so repeated requests reuse one Bitmap.
 */
package com.torrenix.androidsoccer.graphics;

import android.graphics.Bitmap;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.main.lite.R;

public class PlayerGraphics {

	public static final int NUM_FRAMES = 8;
	
	// Sprites are this size
	private static final int SPRITE_SIZE = 32;
	private static final int SPRITES_PER_ROW = 20;
	
	public PlayerGraphics() {
		
	}
	
	
	public Bitmap getImage(boolean human, int side, boolean goalie, int num) {
		// Frame indexes run along rows of 20 cells: index 25 is column 5, row 1, cropped from
		// pixel 160,32.
		int x = num % SPRITES_PER_ROW;
		int y = num / SPRITES_PER_ROW;
		String key = createKey(human, side, goalie, x, y);
		Bitmap bmp = Statics.img_cache.getAddedImage(key);
		if (bmp == null) {
			Bitmap bmp_spritesheet;
			// Side 0 always uses the referee sheet whatever the other flags are; otherwise the
			// human flag, not the side number, picks the first or second team's sheets.
			if (side == 0) {
				bmp_spritesheet = Statics.img_cache.getImage(R.drawable.player_sprites_ref);
			} else if (human) {
				if (goalie) {
					bmp_spritesheet = Statics.img_cache.getImage(R.drawable.goalie_sprites_side1);
				} else {
					bmp_spritesheet = Statics.img_cache.getImage(R.drawable.player_sprites_side1);
				}
			} else {
				if (goalie) {
					bmp_spritesheet = Statics.img_cache.getImage(R.drawable.goalie_sprites_side2);
				} else {
					bmp_spritesheet = Statics.img_cache.getImage(R.drawable.player_sprites_side2);
				}
			}
			Bitmap bmp2 = Bitmap.createBitmap(bmp_spritesheet, x*SPRITE_SIZE, y*SPRITE_SIZE, SPRITE_SIZE, SPRITE_SIZE);
			Bitmap scaled = Bitmap.createScaledBitmap(bmp2, (int)Statics.PLAYER_SIZE, (int)Statics.PLAYER_SIZE, false);
			// createScaledBitmap can return its input when the size already matches, so the crop
			// is recycled only when a separate scaled copy exists.
			if (bmp2 != scaled) {
				bmp2.recycle();
			}
			Statics.img_cache.put(key, scaled);
			bmp = scaled;
		}
		return bmp;
	}

	
	private String createKey(boolean human, int side, boolean goalie, int x, int y) {
		return (human ? "h" : "cpu") + "_" + side + "_" + x + "_" + y + "_" + (goalie ? "g" : "p");
	}

	
}
