/*
 * Splash screen that slides a logo, scaled to screen height, leftwards from the right edge by an
 * eightieth of the screen width per update. It returns to the previous module once the logo is
 * fully off screen, or on any input event. Stopping drops the logo from the image cache.
 */
package com.torrenix.androidsoccer.start;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.MyEvent;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.lib2d.shapes.BitmapRectangle;

public final class IntroModule extends AbstractModule {

	private BitmapRectangle logo;

	public IntroModule(AbstractActivity _act, AbstractModule _return_to) {
		super(_act, _return_to);

		this.setBackground(R.drawable.background);
		
		// The logo starts at x equal to the screen width, just past the right edge.
		logo = new BitmapRectangle("Logo", Statics.img_cache.getImageByKey_HeightOnly(Statics.LOGO_R, Statics.SCREEN_HEIGHT), Statics.SCREEN_WIDTH, 0);
		this.root_node.attachChild(logo);
		this.root_node.updateGeometricState();
		this.root_cam.lookAt(Statics.SCREEN_WIDTH/2f, Statics.SCREEN_HEIGHT/2f, true);

		_act.resumeMusic(R.raw.highenergybgm);
	}


	@Override
	public void started() {
	}


	@Override
	public void stopped() {
		Statics.img_cache.remove(Statics.LOGO_R);
	}


	@Override
	public boolean processEvent(MyEvent ev) throws Exception {
		returnTo();
		return true;
	}


	@Override
	public void updateGame(long interpol) {
		logo.adjustLocation(-Statics.SCREEN_WIDTH/80f, 0);
		// The parent update recomputes world bounds so the exit check below sees the moved
		// position.
		logo.parent.updateGeometricState();

		if (logo.getWorldBounds().right < 0) {
			returnTo();
		}

	}


}
