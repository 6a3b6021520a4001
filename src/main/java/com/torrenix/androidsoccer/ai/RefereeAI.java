/*
 * Keeps the referee within a band around the ball. Beyond 10 player sizes he heads for a random
 * point 7 sizes from the ball, and under 3 sizes he heads for a random point anywhere on the
 * pitch. In between he keeps his current destination.
 */
package com.torrenix.androidsoccer.ai;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.graphics.Ball;
import com.torrenix.androidsoccer.graphics.Referee;

import quameno.android.lib2d.MyPointF;
import quameno.lang.Functions;
import quameno.lang.NumberFunctions;
import quameno.lang.PhysicsFunctions;

public class RefereeAI extends AbstractAI {

	private Referee player;
	private static final float STD_DIST_FROM_BALL = Statics.PLAYER_SIZE*7;

	public RefereeAI(GameModule _game, Referee p) {
		super(_game);

		player = p;
	}


	@Override
	public void process() {
		float dist = player.getDistanceTo(game.ball);
		if (dist > Statics.PLAYER_SIZE*10) {
			MyPointF mpf = new MyPointF(Functions.rndFloat(-1, 1), Functions.rndFloat(-1, 1));
			// Turns the random offset into a unit direction and scales it to STD_DIST_FROM_BALL,
			// so the target always sits that far from the ball centre.
			mpf.normalizeLocal().multiplyLocal(STD_DIST_FROM_BALL);
			player.setDest(false, game.ball.getWorldCentreX() + mpf.x, game.ball.getWorldCentreY() + mpf.y, false);
		} else if (dist < Statics.PLAYER_SIZE*3) {
			player.setDest(false, NumberFunctions.rndFloat(0, game.pitch_width), NumberFunctions.rndFloat(0, game.pitch_height), false);
		}
	}


	@Override
	public void kickBall(Ball ball) {
		// The ball bounces off the referee in the direction the physics helper computes, at the
		// referee's game speed.
		ball.dir = PhysicsFunctions.GetHitObjectDirection(ball.getWorldCentre_CreatesNew(), player.getWorldCentre_CreatesNew());
		ball.speed = player.player_data.game_speed;
	}


}
