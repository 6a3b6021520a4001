package quameno.android.lib2d.gui;

import android.graphics.Canvas;
import android.graphics.Paint;

import quameno.android.lib2d.shapes.AbstractRectangle;

/**
 * A GUI rectangle with an action command, which is "" when it has none.
 */
public abstract class AbstractComponent extends AbstractRectangle {

	private String action_command;

	public AbstractComponent(String name, String _action_command, Paint _paint, float x, float y, float w, float h) {
		super(name, _paint, x, y, w, h);

		this.action_command = _action_command != null ? _action_command : "";
	}


	public String getActionCommand() {
		return this.action_command;
	}


	/**
	 * Draws the text centred on this component, whose top-left is at (x, y) on the screen.
	 */
	protected void drawTextCentred(Canvas g, String text, Paint text_paint, float x, float y) {
		float tx = x + (this.getWidth() - text_paint.measureText(text)) / 2f;
		// ascent is negative, so this puts the middle of the glyphs on the middle of the box
		float ty = y + (this.getHeight() - text_paint.ascent() - text_paint.descent()) / 2f;
		g.drawText(text, tx, ty, text_paint);
	}

}
