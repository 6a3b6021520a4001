package quameno.util;

import java.util.ArrayList;

/**
 * A list whose add() and remove() only take effect at refresh(), so objects can be added or
 * removed while it is being iterated.
 */
public class TSArrayList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	private ArrayList<T> to_add = new ArrayList<T>();
	private ArrayList<Object> to_remove = new ArrayList<Object>();

	@Override
	public synchronized boolean add(T o) {
		this.to_add.add(o);
		return true;
	}


	@Override
	public synchronized boolean remove(Object o) {
		this.to_remove.add(o);
		return true;
	}


	/**
	 * Applies the queued adds, then the queued removes.
	 */
	public synchronized void refresh() {
		super.addAll(this.to_add);
		this.to_add.clear();
		for (Object o : this.to_remove) {
			super.remove(o);
		}
		this.to_remove.clear();
	}

}
