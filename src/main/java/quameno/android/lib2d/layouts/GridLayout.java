package quameno.android.lib2d.layouts;

import quameno.android.lib2d.Node;
import quameno.android.lib2d.Spatial;

/**
 * Cells of a fixed size with spacing between them; each child goes at the top-left of its cell.
 */
public class GridLayout extends Node {

	private float cell_w, cell_h, spacing;

	public GridLayout(String name, float _cell_w, float _cell_h, float _spacing) {
		super(name);

		this.cell_w = _cell_w;
		this.cell_h = _cell_h;
		this.spacing = _spacing;
	}


	public void attachChild(Spatial child, int col, int row) {
		child.setLocation(col * (this.cell_w + this.spacing), row * (this.cell_h + this.spacing));
		this.attachChild(child);
	}

}
