package quameno.android.lib2d.layouts;

import quameno.android.lib2d.Node;
import quameno.android.lib2d.Spatial;

/**
 * Children stacked top to bottom at x 0, with a gap between them.
 */
public class VerticalFlowLayout extends Node {

	private float gap;

	public VerticalFlowLayout(String name, float _gap) {
		super(name);

		this.gap = _gap;
	}


	/**
	 * A child Node's height is only known after its own update, so the children are updated,
	 * placed, then updated again where they now are.
	 */
	@Override
	public void updateGeometricState() {
		super.updateGeometricState();
		float y = 0;
		for (Spatial s : this.getChildren()) {
			s.setLocation(0, y);
			y += s.getHeight() + this.gap;
		}
		super.updateGeometricState();
	}

}
