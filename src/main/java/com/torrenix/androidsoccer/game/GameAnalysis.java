/*
 * Works out which player of each side is nearest the ball and keeps the results in closest_player.
 * analyseGame refreshes them only when forced or when the 2000 Interval is hit, so between
 * refreshes the values can be stale. The static search skips goalies, and can optionally skip the
 * asking player, teammates behind that player and teammates within five player sizes of that
 * player.
 */
package com.torrenix.androidsoccer.game;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.graphics.Player;

import quameno.util.Interval;

public class GameAnalysis {

	private GameModule game;

	/**
	 * Indexed by side 1 or 2; index 0 is unused.
	 */
	public Player[] closest_player = new Player[3];
	private Interval analyze_game_int = new Interval(2000);

	public GameAnalysis(GameModule _game) {
		this.game = _game;
	}

	
	public void analyseGame(boolean force) {
		if (force || this.analyze_game_int.hitInterval()) {
			for (byte side=1 ; side<=2 ; side++) {
				this.closest_player[side] = getClosestPlayerToBall(side);
			}
		}
	}
	
	
	/**
	 * Find the closest player FROM THE GIVEN TEAM ONLY
	 */
	public Player getClosestPlayerToBall(int side) {
		return GetClosestPlayerToLocation(game, side, game.ball.getWorldCentreX(), game.ball.getWorldCentreY(), null, false);
	}

	
	/**
	 * Returns the player from 'side' that is closest to location (x,y), ignoring the goalkeeper
	 */
	public static Player GetClosestPlayerToLocation(GameModule game, int side, float x, float y, Player us_or_null, boolean must_be_closer_to_goal) {
		// Which side of pitch is the goal they are trying to attack
		int pitch_side = game.game_data.getSideOfPitchToStartOnForSide(side);
		
		Player player = null;
		float min_dist = -1;
		for (int i=1 ; i<game.players[side].length ; i++) {
			if (us_or_null != null) {
				if (us_or_null == game.players[side][i]) {
					continue;
				}
		
				// For side 1, a teammate with a smaller y than us is skipped; for side 2, one with
				// a larger y is skipped.
				if (must_be_closer_to_goal) {
					float y1 = us_or_null.getWorldCentreY();
					float y2 = game.players[side][i].getWorldCentreY();
					if (pitch_side == 1 && y1 > y2) {
						continue;
					} else if (pitch_side == 2 && y1 < y2) {
						continue;
					}
					float dist = us_or_null.getDistanceTo(game.players[side][i]);
					if (dist < Statics.PLAYER_SIZE*5) {
						continue;
					}
				}
			}

			
			if (game.players[side][i].getPosition() != Player.POS_GOALIE) {
				float dist = game.players[side][i].getDistanceTo(x, y);
				// A min_dist of -1 means nothing has been found yet, so the first candidate is
				// always taken; if every player is skipped, null is returned.
				if (dist < min_dist || min_dist < 0) {
					min_dist = dist;
					player = game.players[side][i];
				}
			}
		}

		return player;
	}

	
}
