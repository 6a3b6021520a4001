/*
 * Checks the knockout tables. StartKnockout marks the teams in play and draws round 1 by pairing
 * them in id order. A reported result knocks out the loser, and a draw leaves the game unplayed.
 * The round advances only once every game in it is played, and an odd team out goes through to the
 * next round with a bye. game finds an unplayed fixture's id by round and teams, and inKnockout
 * reads the flags of the given teams as one digit string.
 */
package com.torrenix.androidsoccer.dbs.tables;

import android.content.ContentValues;

import com.torrenix.androidsoccer.dbs.DatabaseHelper;
import com.torrenix.androidsoccer.game.MatchSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quameno.android.framework.AbstractActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class KnockoutGamesTableTest {

	private DatabaseHelper dbs;

	private int game(int round, int t1, int t2) {
		// Only unplayed games match, so once a game has a winner the same lookup stops finding it.
		return dbs.getScalarAsInt(KnockoutGamesTable.TBL_NAME, "_id", "Played IS NULL AND Round = " + round + " AND Team1ID = " + t1 + " AND Team2ID = " + t2);
	}


	private String inKnockout(int... ids) {
		String s = "";
		for (int id : ids) {
			// Flags are appended in the order given, so "11110" reads team t[0] to t[4] left to
			// right.
			s += dbs.getScalarAsInt(TeamsTable.TBL_NAME, "InKnockout", "_id = " + id);
		}
		return s;
	}


	@Test
	public void winnersGoThroughRoundByRoundUntilOneTeamIsLeft() throws Exception {
		dbs = MatchSetup.app().dbs_helper;
		synchronized (AbstractActivity.thread) {
			TeamsTable.EnsureEnoughTeams(dbs, null, 5);
			int[] t = dbs.getColumnAsIntArray(TeamsTable.TBL_NAME, "_id", null);
			ContentValues left_in = new ContentValues();
			left_in.put("InKnockout", 1);
			// t[4] is flagged before the draw; reading 0 for it afterwards shows StartKnockout
			// clears teams beyond the count it is given.
			dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, left_in, "_id = " + t[4], null);

			KnockoutGamesTable.StartKnockout(dbs, 4);
			assertEquals("11110", inKnockout(t));
			// Pairs follow the id order: t[0] plays t[1] and t[2] plays t[3], two games in all.
			int g1 = game(1, t[0], t[1]), g2 = game(1, t[2], t[3]);
			assertEquals(2, dbs.getScalarAsInt(KnockoutGamesTable.TBL_NAME, "Count(*)", null));

			// A 1-1 draw leaves the same game unplayed under the same id, to be played again.
			KnockoutGamesTable.ReportKnockoutResult(dbs, g1, t[0], 1, t[1], 1);
			assertEquals(g1, game(1, t[0], t[1]));
			KnockoutGamesTable.ReportKnockoutResult(dbs, g1, t[0], 2, t[1], 1);
			// Round 1 is still current while g2 is unplayed, even though g1 now has a winner.
			assertEquals(1, KnockoutGamesTable.GetCurrentRound(dbs));
			KnockoutGamesTable.ReportKnockoutResult(dbs, g2, t[2], 0, t[3], 3);
			assertEquals(2, KnockoutGamesTable.GetCurrentRound(dbs));
			assertEquals("10010", inKnockout(t));

			// The round-2 final between the winners t[0] and t[3]; t[3] wins, leaving one team and
			// no unplayed or round-3 game.
			KnockoutGamesTable.ReportKnockoutResult(dbs, game(2, t[0], t[3]), t[0], 0, t[3], 1);
			assertEquals("00010", inKnockout(t));
			assertEquals(1, TeamsTable.GetNumInKnockout(dbs));
			assertEquals(0, dbs.getScalarAsInt(KnockoutGamesTable.TBL_NAME, "Count(*)", "Played IS NULL OR Round > 2"));
		}
	}


	@Test
	public void anOddWinnerOutGoesThroughWithABye() throws Exception {
		dbs = MatchSetup.app().dbs_helper;
		synchronized (AbstractActivity.thread) {
			TeamsTable.EnsureEnoughTeams(dbs, null, 6);
			int[] t = dbs.getColumnAsIntArray(TeamsTable.TBL_NAME, "_id", null);
			KnockoutGamesTable.StartKnockout(dbs, 6);
			for (int i = 0; i < 6; i += 2) {
				// Teams t[0], t[2] and t[4] win round 1, three winners, so one of them must sit
				// out round 2.
				KnockoutGamesTable.ReportKnockoutResult(dbs, game(1, t[i], t[i+1]), t[i], 1, t[i+1], 0);
			}
			KnockoutGamesTable.ReportKnockoutResult(dbs, game(2, t[0], t[2]), t[0], 0, t[2], 1);
			// t[4] had the bye, so round 3 pairs it with t[2], the round-2 winner; the round stays
			// 3 after its last game.
			KnockoutGamesTable.ReportKnockoutResult(dbs, game(3, t[2], t[4]), t[2], 2, t[4], 1);
			assertEquals("001000", inKnockout(t));
			assertEquals(3, KnockoutGamesTable.GetCurrentRound(dbs));
		}
	}

}
