/*
 * Holds tiles in a cols x rows array and also attaches each as a child, placed at col and row
 * times tile_size. doDraw() works out from the camera which cells overlap the screen and draws
 * only those, skipping empty or hidden cells.
 */
package quameno.android.lib2d.layouts;

import android.graphics.Canvas;

import com.torrenix.androidsoccer.Statics;

import quameno.android.lib2d.Camera;
import quameno.android.lib2d.Node;
import quameno.android.lib2d.shapes.BitmapRectangle;

/**
 * A map of square tiles that draws only the tiles on screen.
 */
public class EfficientGridLayout extends Node {

	private int cols, rows;
	private float tile_size;
	private BitmapRectangle[][] tiles;

	public EfficientGridLayout(int _cols, int _rows, float _tile_size) {
		super("EfficientGridLayout");

		this.cols = _cols;
		this.rows = _rows;
		this.tile_size = _tile_size;
		this.tiles = new BitmapRectangle[_cols][_rows];
	}


	public void setRectAtMap(BitmapRectangle tile, int col, int row) {
		tile.setLocation(col * this.tile_size, row * this.tile_size);
		this.attachChild(tile);
		this.tiles[col][row] = tile;
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		// The cells under the screen, from the camera's position relative to the map's origin
		float left = cam.left - this.getWorldX();
		float top = cam.top - this.getWorldY();
		// Example: tile_size 32, left 100 and SCREEN_WIDTH 480 give columns 3 to 18. A camera left
		// of or above the map gives a negative first cell, which is clamped to 0, and the last
		// cell is clamped to cols - 1 or rows - 1.
		int first_col = Math.max(0, (int)Math.floor(left / this.tile_size));
		int last_col = Math.min(this.cols - 1, (int)Math.floor((left + Statics.SCREEN_WIDTH) / this.tile_size));
		int first_row = Math.max(0, (int)Math.floor(top / this.tile_size));
		int last_row = Math.min(this.rows - 1, (int)Math.floor((top + Statics.SCREEN_HEIGHT) / this.tile_size));

		for (int col = first_col; col <= last_col; col++) {
			for (int row = first_row; row <= last_row; row++) {
				BitmapRectangle tile = this.tiles[col][row];
				if (tile != null && tile.visible) {
					tile.doDraw(g, cam, interpol);
				}
			}
		}
	}

}
