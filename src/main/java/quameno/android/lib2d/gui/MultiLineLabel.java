/*
 * Splits the text into lines in setText() and draws the stored lines one line height apart in
 * doDraw(). The Label constructor first sizes it as a single line; this constructor then sets
 * max_width and calls setText() again, so the lines and the height follow the width.
 */
package quameno.android.lib2d.gui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;

import java.util.ArrayList;

import quameno.android.lib2d.Camera;

/**
 * Text wrapped at words to max_width; "\n" starts a new line and empty lines are kept. The label
 * is max_width wide and as high as its lines.
 */
public class MultiLineLabel extends Label {

	private float max_width;
	private ArrayList<String> lines = new ArrayList<String>();

	public MultiLineLabel(String name, String _text, Paint _paint, Paint _text_paint, boolean _centred, float _max_width) {
		super(name, _text, _paint, _text_paint, _centred);

		this.max_width = _max_width;
		this.setText(_text);
	}


	@Override
	public void setText(String _text) {
		this.text = _text;
		this.lines.clear();
		// The -1 limit keeps trailing empty pieces, so "a\n" splits into "a" and "", giving two
		// lines.
		for (String para : _text.split("\n", -1)) {
			String line = null;
			for (String word : para.split(" ")) {
				// The first word of a line is taken without measuring, so a word wider than
				// max_width still gets a line of its own.
				if (line == null) {
					line = word;
				} else if (this.text_paint.measureText(line + " " + word) <= this.max_width) {
					line = line + " " + word;
				} else {
					this.lines.add(line);
					line = word;
				}
			}
			this.lines.add(line);
		}
		this.resize(this.max_width, this.lines.size() * this.text_paint.getTextSize() * Statics.LABEL_SPACING);
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		float x = world_bounds.left - cam.left;
		float y = world_bounds.top - cam.top + this.text_paint.getTextSize();
		float line_height = this.text_paint.getTextSize() * Statics.LABEL_SPACING;
		for (String line : this.lines) {
			g.drawText(line, x, y, this.text_paint);
			y += line_height;
		}
	}

}
