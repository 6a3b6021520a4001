/*
 * Checks where an outfield player's AI kicks the ball. Near the opponents' goal it shoots at the
 * maximum ball speed toward the goal centre. Away from it, it passes to a team-mate further
 * forward, at the distance divided by 15. With no such mate it kicks straight on toward the far
 * goal at the same rate. aimedAt accepts a unit direction within 12 degrees of the expected one,
 * because the AI adds error to its kicks.
 */
package com.torrenix.androidsoccer.ai;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.game.MatchSetup;
import com.torrenix.androidsoccer.graphics.Ball;
import com.torrenix.androidsoccer.graphics.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quameno.android.framework.AbstractActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayerAITest {

	/**
	 * The kick is one unit long and within the AI's 12 degrees of error of (x, y).
	 */
	private static void aimedAt(float x, float y, Ball ball) {
		assertEquals(1, ball.dir.length(), 0.001f);
		// The angle comes from the dot product over the length of (x, y); Math.min(1, …) keeps
		// rounding from taking acos past 1, which would give NaN and fail the check however good
		// the aim.
		double off = Math.toDegrees(Math.acos(Math.min(1, (ball.dir.x * x + ball.dir.y * y) / Math.hypot(x, y))));
		assertTrue("off by " + off, off <= 12);
	}


	@Test
	public void shootsNearTheOpponentsGoalAndPassesForwardOtherwise() throws Exception {
		GameModule game = MatchSetup.game();
		synchronized (AbstractActivity.thread) {
			float w = game.pitch_width, h = game.pitch_height;
			Ball ball = game.ball;
			// Side 2 attacks the top goal in the first half
			MatchSetup.place(game.players[2][10], w / 2 + 200, 500);
			// The ball is 10 above the striker at y 490, so (-200, -490) points from the ball to
			// (w/2, 0), the centre of the top goal.
			MatchSetup.place(ball, w / 2 + 200, 490);
			game.players[2][10].ai.kickBall(ball);
			assertEquals(Statics.MAX_BALL_SPEED, ball.speed, 0);
			aimedAt(-200, -490, ball);

			Player[] s = game.players[1];
			for (int i = 1; i <= 11; i++) {
				// Side 1 attacks the bottom goal, so everyone on the y = 100 row is behind the
				// ball and out of the choice.
				MatchSetup.place(s[i], 60 * i, 100);
			}
			MatchSetup.place(s[6], w / 2, 600);
			MatchSetup.place(s[7], w / 2 + 40, 650);
			MatchSetup.place(s[8], w / 2 - 300, 1000);
			MatchSetup.place(s[9], w / 2, 1300);
			MatchSetup.place(ball, w / 2, 620);
			s[6].ai.kickBall(ball);
			// From the ball at (w/2, 620): s[7] is 50 away and not chosen, s[8] is hypot(300, 380)
			// ≈ 484 ahead and s[9] is 680 ahead, so s[8] gets the pass at 484 / 15 ≈ 32.3.
			aimedAt(-300, 380, ball);
			assertEquals(Math.hypot(300, 380) / 15, ball.speed, 0.01f);

			// With s[8] and s[9] moved back to y 100 no mate is ahead, and the kick goes straight
			// down toward (w/2, h) at (h - 620) / 15.
			MatchSetup.place(s[8], w / 2 - 300, 100);
			MatchSetup.place(s[9], w / 2, 100);
			s[6].ai.kickBall(ball);
			aimedAt(0, h - 620, ball);
			assertEquals((h - 620) / 15, ball.speed, 0.01f);
		}
	}

}
