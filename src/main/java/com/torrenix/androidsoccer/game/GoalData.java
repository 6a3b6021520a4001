/*
 * Records one goal: the scoring side (1 or 2), the scorer and the match minute.
 */
package com.torrenix.androidsoccer.game;

import com.torrenix.androidsoccer.graphics.Player;

public class GoalData {

	public int side;
	public Player player;
	public int mins;

}
