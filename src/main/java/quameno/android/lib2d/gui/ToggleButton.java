package quameno.android.lib2d.gui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import quameno.android.lib2d.Camera;

/**
 * A button that stays selected or not; it shows the selected bitmap while selected.
 */
public class ToggleButton extends Button {

	private Paint selected_text_paint;
	private Bitmap bmp_selected;
	private boolean selected = false;

	/**
	 * The selected text paint may be null, and then the normal one is used.
	 */
	public ToggleButton(String _action_command, String _text, Paint _paint, Paint _selected_text_paint, Paint _text_paint, Bitmap _normal, Bitmap _selected) {
		super(_action_command, _text, _paint, _text_paint, _normal);

		this.selected_text_paint = _selected_text_paint;
		this.bmp_selected = _selected;
	}


	public void setSelected(boolean b) {
		this.selected = b;
	}


	public boolean isSelected() {
		return this.selected;
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		if (this.selected) {
			Paint tp = this.selected_text_paint != null ? this.selected_text_paint : this.text_paint;
			this.drawButton(g, cam, this.bmp_selected, tp);
		} else {
			super.doDraw(g, cam, interpol);
		}
	}

}
