package quameno.android.lib2d.gui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import quameno.android.lib2d.Camera;

/**
 * A bitmap with its text centred on it, sized to the bitmap.
 */
public class Button extends AbstractComponent {

	protected String text;
	protected Paint text_paint;
	private Bitmap bmp;

	/**
	 * The text is also the action command.
	 */
	public Button(String _text, Paint _paint, Paint _text_paint, Bitmap _bmp) {
		this(_text, _text, _paint, _text_paint, _bmp);
	}


	public Button(String _action_command, String _text, Paint _paint, Paint _text_paint, Bitmap _bmp) {
		super(_text, _action_command, _paint, 0, 0, _bmp.getWidth(), _bmp.getHeight());

		this.text = _text;
		this.text_paint = _text_paint;
		this.bmp = _bmp;
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		this.drawButton(g, cam, this.bmp, this.text_paint);
	}


	protected void drawButton(Canvas g, Camera cam, Bitmap b, Paint tp) {
		float x = world_bounds.left - cam.left;
		float y = world_bounds.top - cam.top;
		g.drawBitmap(b, x, y, paint);
		// ascent is negative, so this puts the middle of the glyphs on the middle of the box
		float tx = x + (this.getWidth() - tp.measureText(this.text)) / 2f;
		float ty = y + (this.getHeight() - tp.ascent() - tp.descent()) / 2f;
		g.drawText(this.text, tx, ty, tp);
	}

}
