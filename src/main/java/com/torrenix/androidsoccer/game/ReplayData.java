/*
 * Keeps a FIFO buffer of object positions for replays, capped at 1000 items, and drops the oldest
 * when the cap is exceeded. getNext removes from the front, so replaying empties the buffer.
 */
package com.torrenix.androidsoccer.game;

import com.torrenix.androidsoccer.graphics.AbstractPerson;
import com.torrenix.androidsoccer.graphics.GameObject;

import java.util.ArrayList;

public class ReplayData {
	
	private static final int MAX_ITEMS = 1000;

	private ArrayList<ReplayItem> data = new ArrayList<ReplayItem>();
	
	public ReplayData() {
		
	}
	
	
	public void add(GameObject obj) {
		ReplayItem ri = new ReplayItem();
		ri.obj = obj;
		ri.pos.x = obj.getWorldCentreX();
		ri.pos.y = obj.getWorldCentreY();

		if (obj instanceof AbstractPerson) {
			AbstractPerson p = (AbstractPerson)obj;
			// Only people have a direction bitmap; for other objects dir_bmp stays 0.
			ri.dir_bmp = p.curr_bmp_dir;
		}
		
		data.add(ri);
		while (data.size() > MAX_ITEMS) {
			data.remove(0);
		}
	}
	
	
	public ReplayItem getNext() {
		if (data.size() > 0) {
			return data.remove(0);
		} else {
			return null;
		}
	}
	
}
