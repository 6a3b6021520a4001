package quameno.util;

import quameno.android.lib2d.MyPointF;

/**
 * Moves something under gravity, e.g. the menu's bouncing ball. offset is the displacement per
 * tick.
 */
public class PhysicsEngine {

	public MyPointF offset;
	private float speed, gravity;

	public PhysicsEngine(MyPointF dir, float _speed, float _gravity) {
		this.offset = new MyPointF(dir.x, dir.y);
		this.speed = _speed;
		this.gravity = _gravity;
	}


	/**
	 * Advances one tick: gravity pulls the offset down.
	 */
	public void process() {
		this.offset.y += this.gravity * this.speed;
	}


	/**
	 * Sends the vertical motion up at the same speed. Calling it again while still going up
	 * changes nothing.
	 */
	public void bouncedOnFloor() {
		this.offset.y = -Math.abs(this.offset.y);
	}


	public void bouncedOnX() {
		this.offset.x = -this.offset.x;
	}

}
