/*
 * Holds one replay snapshot: the object, its world centre and its direction bitmap.
 */
package com.torrenix.androidsoccer.game;

import com.torrenix.androidsoccer.graphics.GameObject;

import quameno.android.lib2d.MyPointF;

public class ReplayItem {
	public GameObject obj;
	public MyPointF pos = new MyPointF();
	public int dir_bmp;

}
