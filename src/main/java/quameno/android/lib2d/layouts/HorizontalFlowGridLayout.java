package quameno.android.lib2d.layouts;

import quameno.android.lib2d.Node;
import quameno.android.lib2d.Spatial;

/**
 * Children laid left to right at y 0, with a gap between them.
 */
public class HorizontalFlowGridLayout extends Node {

	private float gap;

	public HorizontalFlowGridLayout(String name, float _gap) {
		super(name);

		this.gap = _gap;
	}


	/**
	 * A child Node's width is only known after its own update, so the children are updated,
	 * placed, then updated again where they now are.
	 */
	@Override
	public void updateGeometricState() {
		super.updateGeometricState();
		float x = 0;
		for (Spatial s : this.getChildren()) {
			s.setLocation(x, 0);
			x += s.getWidth() + this.gap;
		}
		super.updateGeometricState();
	}

}
