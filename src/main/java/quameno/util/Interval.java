package quameno.util;

/**
 * Throttle timer: hitInterval() answers true at most once per period, unless fireInterval() is
 * called.
 */
public class Interval {

	private long period;
	private long last_hit = -1; // -1 until the first check
	private boolean fire_next;

	/**
	 * The first check is true.
	 */
	public Interval(long _period) {
		this(_period, true);
	}


	/**
	 * With fire_first false, the first check is false and starts the period.
	 */
	public Interval(long _period, boolean fire_first) {
		this.period = _period;
		this.fire_next = fire_first;
	}


	public boolean hitInterval() {
		long now = System.currentTimeMillis();
		if (this.last_hit < 0) {
			this.last_hit = now;
		}
		if (this.fire_next || now - this.last_hit >= this.period) {
			this.fire_next = false;
			this.last_hit = now;
			return true;
		}
		return false;
	}


	/**
	 * Makes the next hitInterval() true.
	 */
	public void fireInterval() {
		this.fire_next = true;
	}

}
