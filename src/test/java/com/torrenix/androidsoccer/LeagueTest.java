/*
 * Plays a four-team league in the full edition. Each test builds a fresh league and chooses Play
 * Next Game, which simulates the round's other game before the human's match. One test checks that
 * the table ranks teams by points, then reports every unplayed game straight into the database so
 * the menu shows a finished league won by the human. The other plays the human's match to a 1-0
 * win and checks the result written to the game row and to both teams.
 */
package com.torrenix.androidsoccer;

import com.torrenix.androidsoccer.competition.CompetitionData;
import com.torrenix.androidsoccer.dbs.DatabaseHelper;
import com.torrenix.androidsoccer.dbs.tables.LeagueGamesTable;
import com.torrenix.androidsoccer.game.EndOfGameModule;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.league.CreateNewLeagueModule;
import com.torrenix.androidsoccer.league.LeagueMenuModule;
import com.torrenix.androidsoccer.league.LeagueTableItemControl;
import com.torrenix.androidsoccer.league.ViewLeagueModule;
import com.torrenix.androidsoccer.start.GameTypeSelection;
import com.torrenix.androidsoccer.start.SelectDurationModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import phone.Phone;
import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.Play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LeagueTest {

	/**
	 * Team id of the human side; set by nextLeagueGame.
	 */
	private int human;

	private void nextLeagueGame() throws Exception {
		Driver.mainMenu(true);
		Driver.tap(262, 152);
		Play.until(GameTypeSelection.class);
		Driver.tap("League");
		Play.until(CreateNewLeagueModule.class);
		Driver.tap("4 teams");
		Play.until(LeagueMenuModule.class);
		this.human = Driver.sql("Teams", "_id", "IsHuman = 1");
		// Twelve games for four teams, one for each ordered pair of teams (4 × 3).
		assertEquals(12, Driver.sql("LeagueGames", "Count(*)", null));
		Driver.tap("Play Next Game");
		Play.until(SelectDurationModule.class);
	}


	/**
	 * where must be empty or start with " AND", since it is appended to Played = 1.
	 */
	private int played(String where) {
		return Driver.sql("LeagueGames", "Count(*)", "Played = 1" + where);
	}


	private int team(String col, int id) {
		return Driver.sql("Teams", col, "_id = " + id);
	}


	@Test
	public void nextGameSimulatesTheRoundAndTableRanksByPoints() throws Exception {
		nextLeagueGame();
		assertEquals(1, played(""));
		// The one played game is the pairing without the human.
		assertEquals(1, played(" AND Team1ID <> " + human + " AND Team2ID <> " + human));
		// The full edition offers four match lengths, against the lite edition's two.
		assertEquals(Arrays.asList("1 minute", "3 minutes", "5 minutes", "10 minutes"), FriendlyTest.options((SelectDurationModule)Play.now()));

		Phone.step("back", "");
		Play.until(LeagueMenuModule.class);
		Driver.tap("View League");
		ViewLeagueModule v = Play.until(ViewLeagueModule.class);
		List<LeagueTableItemControl> rows = Driver.all(v.root_node, LeagueTableItemControl.class);
		// Five rows for four teams; only rows 1 to 4 are compared with the points.
		assertEquals(5, rows.size());
		synchronized (AbstractActivity.thread) {
			DatabaseHelper db = Statics.act.dbs_helper;
			int[] points = db.getColumnAsIntArray("Teams", "Points", "InLeague = 1");
			Arrays.sort(points);
			for (int i = 1; i <= 4; i++) {
				// points is sorted ascending, so row i expects points[4 - i]: row 1 gets the
				// highest (points[3]) and row 4 the lowest (points[0]).
				assertEquals("" + points[4 - i], Driver.text(Driver.find(rows.get(i), "Points")));
			}

			// Each unplayed game is reported as 1-0 to the human when he plays in it and as 0-0
			// otherwise, which finishes the league.
			for (int id : db.getColumnAsIntArray("LeagueGames", "_id", "Played IS NULL")) {
				int t1 = db.getScalarAsInt("LeagueGames", "Team1ID", "_id = " + id);
				int t2 = db.getScalarAsInt("LeagueGames", "Team2ID", "_id = " + id);
				LeagueGamesTable.ReportResult(db, id, t1, t1 == human ? 1 : 0, t2, t2 == human ? 1 : 0);
			}
		}
		Phone.step("back", "");
		Play.until(LeagueMenuModule.class);
		// Once every game is played, the menu shows the title for a league won by the human and
		// offers no next game.
		assertEquals("You won the league!", Driver.title());
		assertNull(Driver.find(Play.now().stat_node_front, "Play Next Game"));
	}


	@Test
	public void fullTimeWritesTheResultAndReturnsToTheLeague() throws Exception {
		nextLeagueGame();
		GameModule g = Driver.toMatch();
		assertEquals(CompetitionData.LEAGUE, g.comp_data.comp_type);
		// In this league the human plays on side 1.
		assertEquals(1, g.comp_data.human_side);
		Driver.kickOff(g);
		Driver.score(g, 1);
		EndOfGameModule e = Driver.toFullTime(g);
		assertEquals(1, g.game_data.score[1]);
		assertEquals(0, g.game_data.score[2]);
		String res = Driver.text(Driver.find(e.stat_node_front, "credits"));
		// The exact credits text: the result, the final score with the names from the match data,
		// and two trailing newlines.
		assertEquals("You have won!\n\nFinal Score:-\n" + g.game_data.team_names[1] + " 1 v 0 " + g.game_data.team_names[2] + "\n\n", res);

		String game = "_id = " + g.comp_data.gameid;
		assertEquals(1, Driver.sql("LeagueGames", "Played", game));
		assertEquals(1, Driver.sql("LeagueGames", "Team1Score", game));
		assertEquals(0, Driver.sql("LeagueGames", "Team2Score", game));
		int other = g.comp_data.getTeamID(2);
		// A win is worth 3 points: the human has 1 game, 1 win and 3 points, while the beaten side
		// has 1 game, 1 loss and 0 points.
		assertEquals(Arrays.asList(1, 1, 3), Arrays.asList(team("Games", human), team("Won", human), team("Points", human)));
		assertEquals(Arrays.asList(1, 1, 0), Arrays.asList(team("Games", other), team("Lost", other), team("Points", other)));

		// The tap at the bottom left of the end screen returns to the league menu.
		Driver.tap(100, 440);
		Play.until(LeagueMenuModule.class);
	}

}
