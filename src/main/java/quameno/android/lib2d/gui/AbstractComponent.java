/*
 * Adds to the rectangle base an action command string, fixed at construction and read back by
 * getActionCommand(); position, size and drawing come from the rectangle and its subclasses.
 */
package quameno.android.lib2d.gui;

import android.graphics.Paint;

import quameno.android.lib2d.shapes.AbstractRectangle;

/**
 * A GUI rectangle with an action command.
 */
public abstract class AbstractComponent extends AbstractRectangle {

	private String action_command;

	public AbstractComponent(String name, String _action_command, Paint _paint, float x, float y, float w, float h) {
		super(name, _paint, x, y, w, h);

		this.action_command = _action_command;
	}


	public String getActionCommand() {
		return this.action_command;
	}

}
