/*
 * Holds the player an AI controls, and at construction places our_goal and opponents_goal at the
 * centres of the two end lines. A side-of-pitch value of 1 means defending y = 0; any other value
 * flips the goals.
 */
package com.torrenix.androidsoccer.ai;

import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.graphics.Player;

import quameno.android.lib2d.MyPointF;

public abstract class AbstractPlayerAI extends AbstractAI {

	protected Player player;
	
	/**
	 * Both points lie at half the pitch width, on y = 0 or y = pitch_height, so code that reads
	 * only their y values still works on an approximate pitch.
	 */
	public MyPointF our_goal, opponents_goal;

	public AbstractPlayerAI(GameModule _game, Player _player) {
		super(_game);

		player = _player;

		// Work out if we're defending top or bottom - approximately
		if (game.game_data.getSideOfPitchToStartOnForSide(_player.getSide()) == 1) {
			our_goal = new MyPointF(game.pitch_width/2, 0);
			opponents_goal = new MyPointF(game.pitch_width/2, game.pitch_height);
		} else {
			our_goal = new MyPointF(game.pitch_width/2, game.pitch_height);
			opponents_goal = new MyPointF(game.pitch_width/2, 0);
		}
	}


	@Override
	public String toString() {
		return "AI for " + player.toString();
	}

}
