/*
 * Checks GameModule's restarts and goals. setBallOOP moves the ball to the restart spot for its
 * mode, stops it, and gives possession to the side that did not touch it last, naming that team in
 * the toast. The nearest outfield player of that side takes the restart. goalScored credits the
 * scoring side, hands the kick-off to the other side, and goes to the action replay. A goal into a
 * team's own net reads as an own goal. restart runs one case and checks all of this.
 */
package com.torrenix.androidsoccer.game;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.graphics.Player;
import com.torrenix.androidsoccer.main.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.Play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameModuleTest {

	private static void restart(GameModule game, int mode, float x, float y, int touched_by, float bx, float by) {
		// Reset each time so that the later out-of-play stage comes from setBallOOP itself.
		game.game_stage = GameModule.GS_IN_PLAY;
		MatchSetup.place(game.ball, x, y);
		// A non-zero speed, so the zero checked below shows the restart stops the ball.
		game.ball.speed = 1;
		game.setBallOOP(mode, game.players[touched_by][7]);
		assertEquals(bx, game.ball.getWorldCentreX(), 0.01f);
		assertEquals(by, game.ball.getWorldCentreY(), 0.01f);
		assertEquals(0, game.ball.speed, 0);
		assertEquals(GameModule.GS_OUT_OF_PLAY, game.game_stage);
		assertEquals(mode, game.out_of_play_reason);
		// 3 - side swaps 1 and 2: the side that did not touch the ball last takes the restart.
		int side = 3 - touched_by;
		assertEquals(side, game.side_with_possession);
		assertTrue(Play.toast().endsWith(game.game_data.team_names[side]));
		Player taker = game.player_doing_throw_in;
		assertEquals(side, taker.getSide());
		assertNotEquals(Player.POS_GOALIE, taker.getPosition());
		// The taker must be at least as near the ball as every outfield player of its side, itself
		// included; the keeper is not compared.
		for (int i = 2; i <= 11; i++) {
			assertTrue(taker.getDistanceTo(game.ball) <= game.players[side][i].getDistanceTo(game.ball));
		}
	}


	@Test
	public void restartsPlaceTheBallAndGiveItToTheOtherSide() throws Exception {
		GameModule game = MatchSetup.game();
		synchronized (AbstractActivity.thread) {
			float w = game.pitch_width, h = game.pitch_height;
			// A throw-in keeps the ball's y and moves it to the side line at x = 0 or x = w, the
			// one on its side of the pitch.
			restart(game, GameModule.OOB_THROW_IN, w * 0.3f, 700, 1, 0, 700);
			restart(game, GameModule.OOB_THROW_IN, w * 0.8f, 900, 2, w, 900);
			// A corner goes to the corner on the ball's side at its end of the pitch: (0, h) or
			// (w, 0).
			restart(game, GameModule.OOB_CORNER, w * 0.2f, h + 10, 1, 0, h);
			restart(game, GameModule.OOB_CORNER, w * 0.8f, -10, 2, w, 0);
			// A goal kick at the top end goes to (0.3w, 0.15w) and at the bottom end to (0.7w, h -
			// 0.15w).
			restart(game, GameModule.OOB_GOAL_KICK, w * 0.2f, -10, 2, w * 0.3f, w * 0.15f);
			restart(game, GameModule.OOB_GOAL_KICK, w * 0.8f, h + 10, 1, w * 0.7f, h - w * 0.15f);
		}
	}


	@Test
	public void goalCountsForTheScoringSideAndTheOtherSideKicksOff() throws Exception {
		GameModule game = MatchSetup.game();
		synchronized (AbstractActivity.thread) {
			Player striker = game.players[2][10], defender = game.players[2][3];
			// Side 2 scores through its striker, so side 1 gets possession and play goes to the
			// action replay.
			game.goalScored(2, striker);
			assertEquals(GameModule.GS_ACTION_REPLAY, game.game_stage);
			assertEquals(1, game.side_with_possession);
			assertSame(striker, game.goal_scorer);
			assertEquals(Statics.act.getString(R.string.action_replay), Play.toast());

			// Stage back to in play, since the first goal left it at the replay.
			game.game_stage = GameModule.GS_IN_PLAY;
			game.goalScored(1, defender);
			assertEquals(Statics.act.getString(R.string.own_goal), Play.toast());
			assertEquals(2, game.side_with_possession);
			// One goal each: side 2's first and side 1's own goal, counted for side 1.
			assertEquals("1-1", game.game_data.score[1] + "-" + game.game_data.score[2]);
			// The own goal is the second recorded goal, credited to side 1 but naming the side-2
			// defender.
			GoalData own_goal = game.game_data.getGoalData().get(1);
			assertEquals(1, own_goal.side);
			assertSame(defender, own_goal.player);
		}
	}

}
