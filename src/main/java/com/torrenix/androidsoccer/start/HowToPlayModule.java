/*
 * A help screen that scrolls. It shows a title near the top and wrapped text joined from three
 * string resources. Both are under root_node, so the base class's vertical drag moves them. Back
 * goes to return_to through AbstractModule.onBackPressed, and taps do nothing because handleClick
 * is empty.
 */
package com.torrenix.androidsoccer.start;

import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.SimpleScrollingAbstractModule;
import quameno.android.lib2d.gui.AbstractComponent;
import quameno.android.lib2d.gui.Label;
import quameno.android.lib2d.gui.MultiLineLabel;

/**
 * Scrolling text that explains the controls. Back returns to the main menu.
 */
public class HowToPlayModule extends SimpleScrollingAbstractModule {

	private static Paint paint_large_text;
	private static Paint paint_normal_text;
	static {
		paint_large_text = new Paint();
		paint_large_text.setARGB(255, 255, 255, 255);
		paint_large_text.setAntiAlias(true);
		// Both sizes come from the screen height, so Statics must hold the screen size before this
		// class loads. MainThread runs Statics.init before it creates the first module.
		paint_large_text.setTextSize(Statics.GetHeightScaled(.09f));

		paint_normal_text = new Paint();
		paint_normal_text.setARGB(255, 255, 255, 255);
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(Statics.GetHeightScaled(.05f));
	}


	public HowToPlayModule(AbstractActivity act, AbstractModule _return_to) {
		super(act, _return_to);

		setBackground(R.drawable.background);

		Label l = new Label("HowToPlay_title", Statics.act.getString(R.string.how_to_play), null, paint_large_text);
		l.setCentre(Statics.SCREEN_WIDTH/2f, paint_large_text.getTextSize());
		root_node.attachChild(l);

		// A blank line between each part.
		String str = Statics.act.getString(R.string.how_to_play1) + "\n\n" + Statics.act.getString(R.string.how_to_play2) + "\n\n" + Statics.act.getString(R.string.how_to_play3);

		// Wraps at 90% of the screen width; on a screen 480 pixels wide that is 432 pixels.
		MultiLineLabel label2 = new MultiLineLabel("how_to_play", str, null, paint_normal_text, true, Statics.SCREEN_WIDTH * 0.9f);
		// Starts 1.8 title heights down, clear of the title centred at one title height.
		label2.setLocation(10, paint_large_text.getTextSize() * 1.8f);
		root_node.attachChild(label2);

		// Computes the world bounds. The scroll uses them to decide whether the text is taller
		// than the screen and to clamp the camera.
		root_node.updateGeometricState();
	}


	@Override
	public void handleClick(AbstractComponent c) throws Exception {

	}

}
