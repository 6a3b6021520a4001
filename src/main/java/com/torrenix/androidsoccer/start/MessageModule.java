/*
 * Single screen that shows a title and a wrapped message over the background. It can be built from
 * plain text, from a Throwable's string form, or with a bitmap title image in place of the text
 * title. started returns to the previous module the second time the screen is started, so
 * navigating back to it skips it.
 */
package com.torrenix.androidsoccer.start;

import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.AbstractSingleScreenModule;
import quameno.android.lib2d.gui.Label;
import quameno.android.lib2d.gui.MultiLineLabel;
import quameno.android.lib2d.shapes.BitmapRectangle;

public final class MessageModule extends AbstractSingleScreenModule {

	/**
	 * Starts at 1. The first started call brings it to 0 and the screen stays; the next brings it
	 * to -1 and returns.
	 */
	private int show_count = 1;

	private static Paint paint_large_text = new Paint();
	private static Paint paint_normal_text = new Paint();
	
	static {
		paint_large_text.setARGB(255, 255, 255, 255);
		paint_large_text.setAntiAlias(true);
		paint_large_text.setTextSize(Statics.GetHeightScaled(.09f));

		paint_normal_text.setARGB(255, 255, 255, 255);
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(Statics.GetHeightScaled(.03f));
	}
	

	public MessageModule(AbstractActivity act, AbstractModule mod, String title, String text) {
		super(act, mod);

		showMessage(title, text);
		setBackground(R.drawable.background);
	}


	public MessageModule(AbstractActivity act, AbstractModule mod, Throwable t) {
		this(act, mod, "Error", t.toString());
	}


	public MessageModule(AbstractActivity act, AbstractModule mod, int title_r, String text) {
		// Passes an empty text title so that the bitmap title, centred at a fifth of screen
		// height, stands alone.
		this(act, mod, "", text);

		BitmapRectangle l_title = new BitmapRectangle("Title", Statics.img_cache.getImageByKey_WidthOnly(title_r, Statics.SCREEN_WIDTH * .9f), 0, 0);
		l_title.setCentre(Statics.SCREEN_WIDTH / 2f, Statics.SCREEN_HEIGHT * .2f);
		stat_node_front.attachChild(l_title);
		stat_node_front.updateGeometricState();
	}


	@Override
	public void started() {
		this.show_count--;
		if (this.show_count < 0) {
			returnTo();
		}
	}


	private void showMessage(String title, String text) {
		Label l = new Label("Title", title, 0, 0, null, paint_large_text, true);
		// The vertical centre is one text height down from the top.
		l.setCentre(Statics.SCREEN_WIDTH / 2f, paint_large_text.getTextSize());
		stat_node_front.attachChild(l);

		// This resets the shared static paint to 0.05 of height, replacing the 0.03 from the
		// static block for every later instance as well.
		paint_normal_text.setTextSize(Statics.GetHeightScaled(.05f));
		String msg_text = text;
		if (msg_text == null) {
			// A null text is replaced by a localized fallback message.
			msg_text = Statics.act.getString(R.string.sorry_there_is_no_error_msg);
		}
		MultiLineLabel msg_label = new MultiLineLabel("credits", msg_text, null, paint_normal_text, true, Statics.SCREEN_WIDTH * .9f);
		msg_label.setLocation(10, Statics.SCREEN_HEIGHT/2f);
		stat_node_front.attachChild(msg_label);
		stat_node_front.updateGeometricState();
	}


}
