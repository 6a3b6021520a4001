/*
 * Checks that the end-of-match screen words its result from the human side's point of view,
 * whichever of sides 1 and 2 that is. A match from the setup helper has its scores overwritten,
 * and a fresh end screen is built on it each time so its credits label can be read.
 */
package com.torrenix.androidsoccer;

import com.torrenix.androidsoccer.game.EndOfGameModule;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.game.MatchSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quameno.android.framework.AbstractActivity;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EndOfGameTest {

	/**
	 * Writes the scores straight into the match data and builds a new end screen, so each call
	 * reads text made from just that score pair; the caller must hold the game's lock.
	 */
	private static String result(GameModule game, int score1, int score2) {
		game.game_data.score[1] = score1;
		game.game_data.score[2] = score2;
		EndOfGameModule e = new EndOfGameModule(Statics.act, game, true);
		return Driver.text(Driver.find(e.stat_node_front, "credits"));
	}


	@Test
	public void resultIsTheHumanSidesWhicheverSideItPlays() throws Exception {
		GameModule game = MatchSetup.game();
		synchronized (AbstractActivity.thread) {
			assertTrue(result(game, 1, 0).startsWith("You have won!"));
			// With the human on side 2, a 1-0 score becomes a loss and a 0-2 score a win.
			game.comp_data.human_side = 2;
			assertTrue(result(game, 1, 0).startsWith("You have lost!"));
			assertTrue(result(game, 0, 2).startsWith("You have won!"));
		}
	}

}
