/*
 * Creates the match official, a person driven by RefereeAI on a 2000 interval and drawn from the
 * referee sheet through side 0. It has fixed PlayerData (id -1, zero stats) and moves at three
 * quarters of the base player speed, without Player's stat scaling.
 */
package com.torrenix.androidsoccer.graphics;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.ai.RefereeAI;
import com.torrenix.androidsoccer.competition.PlayerData;
import com.torrenix.androidsoccer.game.GameModule;

import quameno.util.Interval;

public class Referee extends AbstractPerson {

	public Referee(GameModule _game, float x, float y) {
		super(_game, "Ref", x, y);

		ai = new RefereeAI(_game, this);

		int i = 0;
		for (int d=0 ; d<PlayerGraphics.NUM_FRAMES ; d++) {
			for (int f=0 ; f<PlayerGraphics.NUM_FRAMES ; f++) {
				this.bmps[d][f] = this.pg.getImage(false, 0, false, i);
				i++;
			}
		}

		this.ai_interval = new Interval(2000);
		this.player_data = new PlayerData(-1, "Referee", 0, 0, 0, 0); 
		this.player_data.game_speed = Statics.PLAYER_SPEED * 0.75f;
	}

}
