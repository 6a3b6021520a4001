/*
 * Checks GameAnalysis.GetClosestPlayerToLocation for side 2. It skips the keeper and any excluded
 * player. With the ahead flag it only counts team-mates further up the pitch and more than a
 * minimum distance away, and it returns null when none qualify. Each step places players by hand
 * on the paused game and asserts who is picked.
 */
package com.torrenix.androidsoccer.game;

import com.torrenix.androidsoccer.graphics.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quameno.android.framework.AbstractActivity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameAnalysisTest {

	@Test
	public void closestSkipsTheKeeperAndTheAskerAndLooksOnlyAheadWhenAsked() throws Exception {
		GameModule game = MatchSetup.game();
		synchronized (AbstractActivity.thread) {
			Player[] s = game.players[2];
			for (int i = 1; i <= 11; i++) {
				// Every player starts on the y = 1500 row, at least 500 from the query point, so
				// only the players moved next are in reach.
				MatchSetup.place(s[i], 50 + 100 * i, 1500);
			}
			MatchSetup.place(s[1], 400, 1000);
			MatchSetup.place(s[4], 420, 1000);
			MatchSetup.place(s[9], 600, 1000);
			// The keeper stands on the very point but is skipped, so s[4], 20 away, is the
			// closest.
			assertSame(s[4], GameAnalysis.GetClosestPlayerToLocation(game, 2, 400, 1000, null, false));
			// Excluding s[4] leaves s[9], 200 away.
			assertSame(s[9], GameAnalysis.GetClosestPlayerToLocation(game, 2, 400, 1000, s[4], false));

			// Side 2 attacks the top goal: only team-mates further up and over five player sizes away
			MatchSetup.place(s[9], 430, 1050);
			MatchSetup.place(s[6], 440, 900);
			MatchSetup.place(s[7], 800, 700);
			MatchSetup.place(s[8], 420, 400);
			// From (420, 1000): s[9] is behind, s[6] is ahead but only about 102 away, s[7] is
			// about 484 ahead and s[8] 600, so s[7] is picked.
			assertSame(s[7], GameAnalysis.GetClosestPlayerToLocation(game, 2, 420, 1000, s[4], true));
			MatchSetup.place(s[7], 800, 1100);
			MatchSetup.place(s[8], 420, 1200);
			// With s[7] and s[8] moved behind, only s[6] is ahead and it is too near, so nothing
			// qualifies.
			assertNull(GameAnalysis.GetClosestPlayerToLocation(game, 2, 420, 1000, s[4], true));
		}
	}

}
