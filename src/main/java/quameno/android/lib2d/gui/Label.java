package quameno.android.lib2d.gui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;

import quameno.android.lib2d.Camera;

/**
 * A line of text, sized to it. When centred, the given position is the label's centre and a new
 * text keeps that centre; otherwise the position is the top-left corner and stays put.
 * Labels don't collide and have no action command unless told to.
 */
public class Label extends AbstractComponent {

	protected String text;
	protected Paint text_paint;
	private boolean centred;

	public Label(String name, String _text, Paint _paint, Paint _text_paint) {
		this(name, _text, _paint, _text_paint, false);
	}


	public Label(String name, String _text, Paint _paint, Paint _text_paint, boolean _centred) {
		this(name, _text, 0, 0, _paint, _text_paint, _centred);
	}


	public Label(String name, String _text, float x, float y, Paint _paint, Paint _text_paint, boolean _centred) {
		// Starts with no size at (x, y), so resizing round the centre puts the centre there
		super(name, "", _paint, x, y, 0, 0);

		this.collides = false;
		this.text = _text;
		this.text_paint = _text_paint;
		this.centred = _centred;
		this.resize(_text_paint.measureText(_text), _text_paint.getTextSize() * Statics.LABEL_SPACING);
	}


	public void setText(String _text) {
		this.text = _text;
		this.resize(this.text_paint.measureText(_text), this.text_paint.getTextSize() * Statics.LABEL_SPACING);
	}


	public void append(String s) {
		this.setText(this.text + s);
	}


	/**
	 * Sets the size, keeping the centre if centred, and updates the world bounds so a new text
	 * shows in the right place without waiting for the parent's update.
	 */
	protected void resize(float w, float h) {
		if (this.centred) {
			this.adjustLocation((this.getWidth() - w) / 2f, (this.getHeight() - h) / 2f);
		}
		this.setSize(w, h);
		this.updateGeometricState();
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		g.drawText(this.text, world_bounds.left - cam.left, world_bounds.top - cam.top + this.text_paint.getTextSize(), this.text_paint);
	}

}
