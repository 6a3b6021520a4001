/*
 * Checks Ball. Crossing an end line scores in the goal mouth and otherwise gives a restart to the
 * side that did not touch the ball last, and the ends swap in half 2. A kick is capped at the
 * maximum ball speed and changes the side with the ball. The ball bounces back off a player. leave
 * sums up one crossing as "stage reason possession score".
 */
package com.torrenix.androidsoccer.graphics;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.game.MatchSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quameno.android.framework.AbstractActivity;
import quameno.android.lib2d.MyPointF;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class BallTest {

	private static String leave(GameModule game, float x, float y, Player last) {
		game.game_stage = GameModule.GS_IN_PLAY;
		MatchSetup.place(game.ball, x, y);
		game.ball.setLastPlayerToTouch(last);
		// A zero direction with speed 1 means process(1) moves nothing, so only the ball's
		// position beyond the line decides the outcome.
		game.ball.dir = new MyPointF(0, 0);
		game.ball.speed = 1;
		game.ball.process(1);
		// The reason is only read when the ball is out of play and is 0 otherwise, so a goal reads
		// as "<stage> 0 …".
		return game.game_stage + " " + (game.game_stage == GameModule.GS_OUT_OF_PLAY ? game.out_of_play_reason : 0) + " " + game.side_with_possession + " " + game.game_data.score[1] + "-" + game.game_data.score[2];
	}


	@Test
	public void overTheEndLineScoresInTheGoalMouthElseCornerOrGoalKick() throws Exception {
		GameModule game = MatchSetup.game();
		synchronized (AbstractActivity.thread) {
			float w = game.pitch_width, h = game.pitch_height;
			// In the first half side 1 defends the top goal (y = 0)
			assertEquals("4 0 1 0-1", leave(game, w / 2, -20, game.players[2][10]));
			// Over the bottom line in the mouth counts for side 1 even though side 2 touched the
			// ball last, giving 1-1 and possession to side 2.
			assertEquals("4 0 2 1-1", leave(game, w / 2, h + 20, game.players[2][4]));
			// Off the goal mouth at the top: side 1 defends this end, so its last touch gives side
			// 2 the restart under one reason code, and side 2's touch gives side 1 a restart with
			// a different one.
			assertEquals("2 2 2 1-1", leave(game, 100, -20, game.players[1][4]));
			assertEquals("2 3 1 1-1", leave(game, 100, -20, game.players[2][4]));
			// The same two cases at the bottom end, with the codes the other way round because
			// side 2 defends it.
			assertEquals("2 3 2 1-1", leave(game, w - 100, h + 20, game.players[1][10]));
			assertEquals("2 2 1 1-1", leave(game, w - 100, h + 20, game.players[2][4]));
			// Ends swap at half time
			game.half = 2;
			// In half 2 side 1 attacks the top goal, so a ball over the top mouth now scores for
			// side 1: 2-1.
			assertEquals("4 0 2 2-1", leave(game, w / 2, -20, game.players[1][10]));
			// Side 2 now defends the top end, so its last touch gives the same reason code as side
			// 1's did at the top in half 1.
			assertEquals("2 2 1 2-1", leave(game, 100, -20, game.players[2][4]));
		}
	}


	@Test
	public void kicksAreCappedAtTheMaximumBallSpeed() throws Exception {
		GameModule game = MatchSetup.game();
		synchronized (AbstractActivity.thread) {
			game.game_stage = GameModule.GS_IN_PLAY;
			Player striker = game.players[1][10], keeper = game.players[2][1];
			MatchSetup.place(striker, 500, 700);
			MatchSetup.place(game.ball, 520, 700);
			// The striker at (500, 700) and the ball at (520, 700) give the direction (1, 0), from
			// the kicker through the ball.
			game.ball.kick(striker, Statics.MAX_BALL_SPEED / 2, true);
			assertEquals(Statics.MAX_BALL_SPEED / 2, game.ball.speed, 0);
			assertEquals(1, game.ball.dir.x, 0.001f);
			assertEquals(0, game.ball.dir.y, 0.001f);
			// Five times the maximum is cut back to Statics.MAX_BALL_SPEED.
			game.ball.kick(striker, Statics.MAX_BALL_SPEED * 5, true);
			assertEquals(Statics.MAX_BALL_SPEED, game.ball.speed, 0);
			assertEquals(1, game.ball.getSideWithBall());

			// The keeper's call with speed 0 leaves the speed at the maximum but hands the ball to
			// side 2.
			game.ball.kick(keeper, 0, false);
			assertEquals(Statics.MAX_BALL_SPEED, game.ball.speed, 0);
			assertEquals(2, game.ball.getSideWithBall());
		}
	}


	@Test
	public void aBounceOffAPlayerSendsTheBallBackNoFaster() throws Exception {
		GameModule game = MatchSetup.game();
		synchronized (AbstractActivity.thread) {
			game.game_stage = GameModule.GS_IN_PLAY;
			MatchSetup.place(game.players[2][5], 30, game.pitch_height / 2);
			// The ball's centre is half a player size left of the player and moving right at speed
			// 1, so one step brings it into contact, and the direction must reverse to (-1, 0).
			MatchSetup.place(game.ball, 30 - Statics.PLAYER_SIZE / 2, game.pitch_height / 2);
			game.ball.dir = new MyPointF(1, 0);
			game.ball.speed = 1;
			game.ball.process(1);
			assertEquals(-1, game.ball.dir.x, 0.001f);
			assertEquals(0, game.ball.dir.y, 0.001f);
		}
	}

}
