package quameno.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torrenix.androidsoccer.Statics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bitmaps decoded from the activity's drawables, kept by resource id and size (key
 * res + "_" + w + "_" + h, or res + "_" for the unscaled one), and bitmaps put() under a string
 * key of their own.
 */
public class ImageCache {

	private HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public ImageCache() {
	}


	/**
	 * Unscaled, at the PNG's own pixel size.
	 */
	public Bitmap getImage(int res) {
		String key = res + "_";
		Bitmap bmp = this.cache.get(key);
		if (bmp == null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inScaled = false;
			bmp = BitmapFactory.decodeResource(Statics.act.getResources(), res, opts);
			this.cache.put(key, bmp);
		}
		return bmp;
	}


	/**
	 * Scaled to w x h (whole pixels, at least 1).
	 */
	public Bitmap getImage(int res, float w, float h) {
		int iw = Math.max(1, (int)w);
		int ih = Math.max(1, (int)h);
		String key = res + "_" + iw + "_" + ih;
		Bitmap bmp = this.cache.get(key);
		if (bmp == null) {
			bmp = Bitmap.createScaledBitmap(this.getImage(res), iw, ih, true);
			this.cache.put(key, bmp);
		}
		return bmp;
	}


	/**
	 * Scaled to width w, keeping the aspect ratio.
	 */
	public Bitmap getImageByKey_WidthOnly(int res, float w) {
		Bitmap orig = this.getImage(res);
		return this.getImage(res, w, w * orig.getHeight() / orig.getWidth());
	}


	/**
	 * Scaled to height h, keeping the aspect ratio.
	 */
	public Bitmap getImageByKey_HeightOnly(int res, float h) {
		Bitmap orig = this.getImage(res);
		return this.getImage(res, h * orig.getWidth() / orig.getHeight(), h);
	}


	public void put(String key, Bitmap bmp) {
		this.cache.put(key, bmp);
	}


	/**
	 * null when nothing was put() under this key.
	 */
	public Bitmap getAddedImage(String key) {
		return this.cache.get(key);
	}


	/**
	 * Forgets every size of this resource. The bitmaps are not recycled, as screens may still
	 * draw them.
	 */
	public void remove(int res) {
		String prefix = res + "_";
		for (String key : new ArrayList<String>(this.cache.keySet())) {
			if (key.startsWith(prefix)) {
				this.cache.remove(key);
			}
		}
	}

}
