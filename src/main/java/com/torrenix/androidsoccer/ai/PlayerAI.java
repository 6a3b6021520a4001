/*
 * Drives an outfield player. In play, the side's closest player chases the ball unless it is on
 * the human side, and the rest pick random targets shaped by their position. At a restart the
 * taker walks to the ball, players within five sizes retreat toward the centre, and idle players
 * resume normal play. Kicking shoots when near the opponents' goal and otherwise passes to the
 * nearest team-mate. Both then add a random angle that shrinks as skill rises.
 */
package com.torrenix.androidsoccer.ai;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.game.GameAnalysis;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.graphics.Ball;
import com.torrenix.androidsoccer.graphics.Player;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.lang.Functions;
import quameno.lang.GeometryFuncs;
import quameno.lang.NumberFunctions;

public class PlayerAI extends AbstractPlayerAI {

	public PlayerAI(GameModule game, Player p) {
		super(game, p);
	}


	@Override
	public void process() {
		if (game.game_stage == GameModule.GS_IN_PLAY) { // Regular game
			// Until the ball is first touched, players on the human side stay idle. Computer-side
			// players and everyone after the first touch run normal play.
			if (game.ball.hasBallBeenTouchedYet() || this.game.side_with_possession != this.game.comp_data.human_side) {
				this.doNormalAI();
			}
		} else if (game.game_stage == GameModule.GS_OUT_OF_PLAY) { // Out of play
			// Throw-ins, corners, free kicks and goal kicks share one flow. The taker walks to the
			// ball, anyone within five player sizes backs off, and idle players resume normal play.
			if (game.out_of_play_reason == GameModule.OOB_THROW_IN || game.out_of_play_reason == GameModule.OOB_CORNER || game.out_of_play_reason == GameModule.OOB_FREE_KICK || game.out_of_play_reason == GameModule.OOB_GOAL_KICK) {
				if (game.player_doing_throw_in == this.player) {
					player.setDest(false, game.ball.getWorldX(), game.ball.getWorldY(), false);
				} else if (this.isTooCloseForThrowIn()) {
					this.setOOPDestination();
				} else if (player.hasDestination() == false) {
					this.doNormalAI();
				}
			} else if (game.out_of_play_reason == GameModule.OOB_PENALTY) {
				// Nothing to do
			} else {
				throw new RuntimeException("Unknown out_of_play_reason: " + game.out_of_play_reason);
			}
		}
	}


	private void setOOPDestination() {
		// Moves the player to the midpoint between its spot and the pitch centre. On a 600x900
		// pitch, a player at (100, 200) heads for (200, 325).
		float x = (game.pitch_width/2 + player.getWorldX()) / 2;
		float y = (game.pitch_height/2 + player.getWorldY()) / 2;
		player.setDest(false, x, y, false);		
	}

	
	private boolean isTooCloseForThrowIn() {
		float dist = player.getDistanceTo(game.ball);
		// A five-size radius decides who must back away from a restart.
		return dist < Statics.PLAYER_SIZE*5;
	}

	private void doNormalAI() {
		// Relies on game_analysis having already found the closest player for each side this tick;
		// the human side's closest player is left for the human to move.
		if (game.game_analysis.closest_player[this.player.getSide()] == this.player) {
			if (this.player.getSide() != this.game.comp_data.human_side) {
				player.setDest(false, game.ball.getWorldCentreX(), game.ball.getWorldCentreY(), false);
			}
		} else {
			float dest_x, dest_y;
			// The target x is random across the player's play area. Only y depends on position.
			dest_x = Functions.rndFloat(player.play_area.left, player.play_area.right);
			// Defence sits halfway between ball and own goal, attack halfway toward the opponents'
			// goal, and midfield roams its area. Any other position aims at y = 0.
			if (player.getPosition() == Player.POS_DEFENCE) {
				dest_y = (game.ball.getWorldCentreY() + this.our_goal.y) / 2;
			} else if (player.getPosition() == Player.POS_MIDFIELD) {
				dest_y = Functions.rndFloat(player.play_area.top, player.play_area.bottom);
			} else if (player.getPosition() == Player.POS_ATTACK) {
				dest_y = (game.ball.getWorldCentreY() + this.opponents_goal.y) / 2;
			} else {
				dest_y = 0;
				// We don't really want the goalkeeper here!
			}
			player.setDest(false, dest_x, dest_y, false);
		}
		
	}


	@Override
	public void kickBall(Ball ball) {
		// Shoots when within a third of the pitch height of the opponents' goal centre. On a pitch
		// 900 high that means within 300.
		float dist = player.getDistanceTo(this.opponents_goal.x, this.opponents_goal.y);
		if (dist < game.pitch_height/3) {
			ball.dir.x = this.opponents_goal.x - ball.getWorldCentreX();
			ball.dir.y = this.opponents_goal.y - ball.getWorldCentreY();
			// A shot always goes at full ball speed, whatever the distance.
			ball.speed = Statics.MAX_BALL_SPEED;
			game.displayText(player.player_data.name + Statics.act.getString(R.string.shoots));
		} else {
			Player p = GameAnalysis.GetClosestPlayerToLocation(this.game, player.getSide(), player.getWorldCentreX(), player.getWorldCentreY(), player, true);
			if (p != null) {
				ball.dir.x = p.getWorldCentreX() - ball.getWorldCentreX();
				ball.dir.y = p.getWorldCentreY() - ball.getWorldCentreY();
				game.displayText(player.player_data.name + " " + Statics.act.getString(R.string.passes_to) + " " + p.player_data.name);
			} else {
				ball.dir.x = this.opponents_goal.x - ball.getWorldCentreX();
				ball.dir.y = this.opponents_goal.y - ball.getWorldCentreY();
			}
			// A pass or a fallback punt moves at one fifteenth of the raw distance, so a target
			// 300 away gives speed 20.
			ball.speed = ball.dir.length()/15f;

		}
		// Runs after both branches have set their speed, so the speed uses the unnormalized length
		// while the direction leaves unit length.
		ball.dir.normalizeLocal();
		// The spread shrinks by 5 per unit of game_skill: skill 0 gives ±12, 1 gives ±7 and 2
		// gives ±2 of angle passed to AdjustVectorByAngle.
		float range = (12 - (player.player_data.game_skill * 5)); // Higher skill means less inaccuracy
		float rand = NumberFunctions.rndFloat(-range, range);
		ball.dir = GeometryFuncs.AdjustVectorByAngle(ball.dir, rand);

	}


}
