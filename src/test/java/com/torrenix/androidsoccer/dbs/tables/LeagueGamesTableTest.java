/*
 * Checks the league tables. StartLeague resets every team's record, marks the first n teams as in
 * the league, and makes one unplayed fixture for each ordered pair, so each pair meets home and
 * away. ReportResult stores the score and updates the records at 3 points for a win and 1 each for
 * a draw. game finds a fixture by home and away team, and stats reads a team's record as one
 * string.
 */
package com.torrenix.androidsoccer.dbs.tables;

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
public class LeagueGamesTableTest {

	private DatabaseHelper dbs;

	private int count(String where) {
		return dbs.getScalarAsInt(LeagueGamesTable.TBL_NAME, "Count(*)", where);
	}


	private int game(int t1, int t2) {
		return dbs.getScalarAsInt(LeagueGamesTable.TBL_NAME, "_id", "Team1ID = " + t1 + " AND Team2ID = " + t2);
	}


	private String stats(int id) {
		// SQL's || joins the four columns, giving "Games Won Lost Points", for example "2 1 1 3".
		return dbs.getScalarAsString(TeamsTable.TBL_NAME, "Games || ' ' || Won || ' ' || Lost || ' ' || Points", "_id = " + id);
	}


	@Test
	public void newLeagueResetsTeamsAndPlaysEachPairHomeAndAway() throws Exception {
		dbs = MatchSetup.app().dbs_helper;
		synchronized (AbstractActivity.thread) {
			TeamsTable.EnsureEnoughTeams(dbs, null, 4);
			int[] ids = dbs.getColumnAsIntArray(TeamsTable.TBL_NAME, "_id", null);
			LeagueGamesTable.StartLeague(dbs, 4);
			// Records one result in a first league so that the second StartLeague has something to
			// reset.
			LeagueGamesTable.ReportResult(dbs, game(ids[3], ids[0]), ids[3], 2, ids[0], 0);
			LeagueGamesTable.StartLeague(dbs, 3);
			// Three teams give 3 × 2 = 6 ordered pairs, so 6 fixtures, with none left over from
			// the four-team league.
			assertEquals(6, LeagueGamesTable.getNumFixtures(dbs));
			for (int i = 0; i < 4; i++) {
				assertEquals(i < 3 ? 1 : 0, dbs.getScalarAsInt(TeamsTable.TBL_NAME, "InLeague", "_id = " + ids[i]));
				assertEquals("0 0 0 0", stats(ids[i]));
				for (int j = 0; j < 4; j++) {
					// 1 for each ordered pair of distinct teams among the first three, 0 for a
					// team against itself or anything involving the fourth.
					assertEquals(i != j && i < 3 && j < 3 ? 1 : 0, count("Played IS NULL AND Team1ID = " + ids[i] + " AND Team2ID = " + ids[j]));
				}
			}
		}
	}


	@Test
	public void resultsGiveThreePointsForAWinAndOneEachForADraw() throws Exception {
		dbs = MatchSetup.app().dbs_helper;
		synchronized (AbstractActivity.thread) {
			TeamsTable.EnsureEnoughTeams(dbs, null, 3);
			int[] t = dbs.getColumnAsIntArray(TeamsTable.TBL_NAME, "_id", null);
			LeagueGamesTable.StartLeague(dbs, 3);
			int win = game(t[0], t[1]), loss = game(t[0], t[2]), draw = game(t[1], t[2]);
			// t[0] beats t[1] 2-1, loses 0-3 to t[2], and t[1] draws 1-1 with t[2].
			LeagueGamesTable.ReportResult(dbs, win, t[0], 2, t[1], 1);
			LeagueGamesTable.ReportResult(dbs, loss, t[0], 0, t[2], 3);
			LeagueGamesTable.ReportResult(dbs, draw, t[1], 1, t[2], 1);
			String row = "Played || ' ' || Team1Score || ' ' || Team2Score";
			assertEquals("1 2 1", dbs.getScalarAsString(LeagueGamesTable.TBL_NAME, row, "_id = " + win));
			assertEquals("1 0 3", dbs.getScalarAsString(LeagueGamesTable.TBL_NAME, row, "_id = " + loss));
			assertEquals("1 1 1", dbs.getScalarAsString(LeagueGamesTable.TBL_NAME, row, "_id = " + draw));
			// Three of the six fixtures are played, so three remain.
			assertEquals(3, count("Played IS NULL"));
			// t[0]: 2 games, 1 won, 1 lost, 3 points; t[1]: 0 won, 1 lost, 1 point from the draw;
			// t[2]: 1 won, 0 lost, 3 + 1 = 4 points.
			assertEquals("2 1 1 3", stats(t[0]));
			assertEquals("2 0 1 1", stats(t[1]));
			assertEquals("2 1 0 4", stats(t[2]));
		}
	}

}
