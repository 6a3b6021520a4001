/*
 * Checks the goalkeeper's pass choice for side 2, whose goal is at the bottom. The keeper kicks to
 * the nearest team-mate ahead of the ball, and when none is ahead, to the nearest one at all.
 * passedTo checks that the ball heads from the kick point to the receiver with a speed equal to
 * that distance. The game comes from MatchSetup.game with its loop paused, and the body holds the
 * thread's lock so the loop cannot move anyone meanwhile.
 */
package com.torrenix.androidsoccer.ai;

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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GoalKeeperAITest {

	private static void passedTo(Player p, Ball ball, float from_x, float from_y) {
		// The expected speed is the distance itself: a receiver 516 away means ball.speed 516, and
		// the direction is the unit vector of (dx, dy).
		float dx = p.getWorldCentreX() - from_x, dy = p.getWorldCentreY() - from_y;
		float len = (float)Math.hypot(dx, dy);
		assertEquals(len, ball.speed, 0.01f);
		assertEquals(dx / len, ball.dir.x, 0.001f);
		assertEquals(dy / len, ball.dir.y, 0.001f);
	}


	@Test
	public void keeperPassesToTheNearestMateAheadElseTheNearestAtAll() throws Exception {
		GameModule game = MatchSetup.game();
		synchronized (AbstractActivity.thread) {
			float w = game.pitch_width, h = game.pitch_height;
			Player[] s = game.players[2];
			// Side 2 keeps the bottom goal, so its team-mates ahead are higher up
			for (int i = 2; i <= 11; i++) {
				// Parks every outfield player on the bottom line, x from 80 to 440, below the
				// ball, so none counts as ahead until moved.
				MatchSetup.place(s[i], 40 * i, h - 10);
			}
			MatchSetup.place(s[1], w / 2, h - 64);
			MatchSetup.place(game.ball, w / 2, h - 80);
			// s[6] is only 40 from the ball at (w/2, h - 80), s[5] about 516 and s[7] about 826;
			// the test expects s[5], so a mate that close is passed over.
			MatchSetup.place(s[5], w / 2 + 300, h - 500);
			MatchSetup.place(s[6], w / 2, h - 120);
			MatchSetup.place(s[7], w / 2 - 100, h - 900);
			s[1].ai.kickBall(game.ball);
			passedTo(s[5], game.ball, w / 2, h - 80);

			// Now every moved player is below the ball, so none is ahead: s[6] is about 86 away,
			// s[7] about 125 and s[5] about 308, and the fallback picks s[6].
			MatchSetup.place(s[5], w / 2 + 300, h - 10);
			MatchSetup.place(s[6], w / 2 + 50, h - 10);
			MatchSetup.place(s[7], w / 2 - 100, h - 5);
			s[1].ai.kickBall(game.ball);
			passedTo(s[6], game.ball, w / 2, h - 80);
		}
	}

}
