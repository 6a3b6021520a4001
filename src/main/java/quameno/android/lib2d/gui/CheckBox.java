package quameno.android.lib2d.gui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.lib2d.Camera;

/**
 * A button with a tick (checked) or a cross (not checked) at its right end. The text is also the
 * action command.
 */
public class CheckBox extends Button {

	private Bitmap bmp_tick, bmp_cross;
	private boolean checked;

	public CheckBox(String _text, Paint _paint, Paint _text_paint, Bitmap _bmp, boolean _checked) {
		super(_text, _paint, _text_paint, _bmp);

		this.checked = _checked;

		float size = this.getHeight() * 0.8f;
		this.bmp_tick = Statics.img_cache.getImage(R.drawable.tick, size, size);
		this.bmp_cross = Statics.img_cache.getImage(R.drawable.cross, size, size);
	}


	public void toggle() {
		this.checked = !this.checked;
	}


	public boolean isChecked() {
		return this.checked;
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		super.doDraw(g, cam, interpol);

		// The state icon is 80% of the height, with a 10% margin round it
		Bitmap state = this.checked ? this.bmp_tick : this.bmp_cross;
		g.drawBitmap(state, world_bounds.left - cam.left + this.getWidth() - this.getHeight() * 0.9f, world_bounds.top - cam.top + this.getHeight() * 0.1f, paint);
	}

}
