package quameno.android.framework;

import android.view.MotionEvent;

/**
 * One touch, copied from a MotionEvent when it arrives (the MotionEvent may be recycled later).
 */
public class MyEvent {

	private int action;
	private float x, y;

	public MyEvent(MotionEvent e) {
		this.action = e.getActionMasked();
		this.x = e.getX(e.getActionIndex());
		this.y = e.getY(e.getActionIndex());
	}


	/**
	 * The masked action, e.g. MotionEvent.ACTION_POINTER_DOWN for any pointer.
	 */
	public int getAction() {
		return this.action;
	}


	/**
	 * Screen coordinates of the pointer that acted.
	 */
	public float getX() {
		return this.x;
	}


	public float getY() {
		return this.y;
	}

}
