package quameno.android.lib2d.gui;

import android.graphics.Paint;

public class GUIFunctions {

	private static final float REF_SIZE = 100f;

	/**
	 * The largest text size at which the sample fits in w x h. Text metrics grow in proportion to
	 * the size, so it is measured once at a reference size and scaled.
	 */
	public static float GetTextSizeToFit(String sample, float w, float h) {
		Paint p = new Paint();
		p.setTextSize(REF_SIZE);
		float text_w = p.measureText(sample);
		float text_h = p.descent() - p.ascent();
		return Math.min(REF_SIZE * w / text_w, REF_SIZE * h / text_h);
	}

}
