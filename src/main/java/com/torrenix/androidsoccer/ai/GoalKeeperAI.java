/*
 * Drives a goalkeeper from its home spot near its own end. While the ball is in play, or during a
 * throw-in, corner or free kick, the distance from the ball to our_goal picks one of three
 * targets: the home spot, halfway to the ball, or the ball itself. A penalty sends the keeper
 * home, and a goal kick leaves the current destination alone. When kicking, the keeper passes to
 * the nearest team-mate at a speed set by the pass length.
 */
package com.torrenix.androidsoccer.ai;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.game.GameAnalysis;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.graphics.Ball;
import com.torrenix.androidsoccer.graphics.Player;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.lib2d.MyPointF;
import quameno.lang.GeometryFuncs;

public class GoalKeeperAI extends AbstractPlayerAI {

	/**
	 * Home spot, filled in by the constructor: centred across the pitch and two player sizes in
	 * from the defended end line.
	 */
	private MyPointF std_pos = new MyPointF();

	public GoalKeeperAI(GameModule game, Player p) {
		super(game, p);

		std_pos.x = game.pitch_width/2;
		if (game.game_data.getSideOfPitchToStartOnForSide(p.getSide()) == 1) {
			// Side 1 defends y = 0, so the keeper stands at y = 2 * PLAYER_SIZE, matching our_goal
			// in the base class.
			std_pos.y = Statics.PLAYER_SIZE*2;
		} else {
			std_pos.y = game.pitch_height - (Statics.PLAYER_SIZE*2);
		}
	}


	@Override
	public void process() {
		if (game.game_stage == GameModule.GS_IN_PLAY) { // Regular game
			this.doNormalAI();
		} else if (game.game_stage == GameModule.GS_OUT_OF_PLAY) { // Out of play
			// Throw-ins, corners and free kicks keep normal keeper play, a goal kick holds position
			// and a penalty returns home. Any other value throws.
			if (game.out_of_play_reason == GameModule.OOB_FREE_KICK) {
				this.doNormalAI();
			} else if (game.out_of_play_reason == GameModule.OOB_CORNER) {
				this.doNormalAI();
			} else if (game.out_of_play_reason == GameModule.OOB_GOAL_KICK) {
				// Stay where we are
			} else if (game.out_of_play_reason == GameModule.OOB_PENALTY) {
				player.setDest(false, std_pos.x, std_pos.y, false);
			} else if (game.out_of_play_reason == GameModule.OOB_THROW_IN) {
				this.doNormalAI();
			} else {
				throw new RuntimeException("Unknown out_of_play_reason: " + game.out_of_play_reason);
			}
		}
	}


	private void doNormalAI() {
		float dist = GeometryFuncs.distance(game.ball.getWorldCentreX(), game.ball.getWorldY(), our_goal.x, our_goal.y);
		// With pitch_height 900, a ball over 300 away sends the keeper home. Between 180 and 300
		// he moves halfway between home and the ball, and within 180 he runs at the ball.
		if (dist > game.pitch_height/3) {
			player.setDest(false, std_pos.x, std_pos.y, false);
		} else if (dist > game.pitch_height/5) {
			player.setDest(false, (std_pos.x + game.ball.getWorldCentreX()) / 2, (std_pos.y + game.ball.getWorldCentreY()) / 2, false);
		} else {
			player.setDest(false, game.ball.getWorldCentreX(), game.ball.getWorldCentreY(), false);
			// Only the chase branch asks the player to recalculate, right after it aims at the
			// ball.
			player.recalcAI();
		}
	}


	@Override
	public void kickBall(Ball ball) {
		// Looks for the nearest same-side player other than the keeper with the last flag true,
		// then retries with false if that finds no one.
		Player p = GameAnalysis.GetClosestPlayerToLocation(this.game, player.getSide(), player.getWorldCentreX(), player.getWorldCentreY(), player, true);
		if (p == null) {
			p = GameAnalysis.GetClosestPlayerToLocation(this.game, player.getSide(), player.getWorldCentreX(), player.getWorldCentreY(), player, false);
		}
		game.displayText(player.player_data.name + " " + Statics.act.getString(R.string.passes_to) + " " + p.player_data.name);
		ball.dir.x = p.getWorldCentreX() - ball.getWorldCentreX();
		ball.dir.y = p.getWorldCentreY() - ball.getWorldCentreY();
		// The speed is read from the raw vector before normalizing. A receiver 300 away gives
		// speed 300, so longer passes travel faster, and the direction then becomes unit length.
		ball.speed = ball.dir.length();
		ball.dir.normalizeLocal();
	}


}
