/*
 * Base for fixed, collidable pitch objects, with a collision radius of half POST_SIZE and no
 * per-tick behaviour.
 */
package com.torrenix.androidsoccer.graphics;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.game.GameModule;

public abstract class AbstractPost extends GameObject {

	public AbstractPost(GameModule _game, String name, float pxl_x, float pxl_y) {
		super(_game, name, true, pxl_x, pxl_y, Statics.POST_SIZE / 2f);
	}


	@Override
	public void process(long interpol) {

	}

}
