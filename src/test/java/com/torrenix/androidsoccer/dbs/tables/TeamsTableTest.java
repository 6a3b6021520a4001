/*
 * Checks TeamsTable's team management. EnsureEnoughTeams only adds teams up to a minimum, each
 * with eleven players over four positions, and keeps exactly one human team. Random opponents
 * never come out as the human team. Setting the human team's name also works on an empty database.
 * Each test takes the database from MatchSetup.app and works under the game thread's lock.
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
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TeamsTableTest {

	private DatabaseHelper dbs;

	private int count(String table, String where) {
		return dbs.getScalarAsInt(table, "Count(*)", where);
	}


	@Test
	public void teamsAreToppedUpWithElevenPlayersAndOneHumanTeam() throws Exception {
		dbs = MatchSetup.app().dbs_helper;
		synchronized (AbstractActivity.thread) {
			TeamsTable.EnsureEnoughTeams(dbs, null, 5);
			// Asking for fewer teams than exist removes none; the count stays at 5.
			TeamsTable.EnsureEnoughTeams(dbs, null, 3);
			assertEquals(5, TeamsTable.getNumTeams(dbs));
			// 5 teams × 11 players = 55 rows.
			assertEquals(55, count(PlayersTable.TBL_NAME, null));
			assertEquals(1, count(TeamsTable.TBL_NAME, "IsHuman = 1"));
			// Index 0 is unused; positions 1 to 4 hold 1, 4, 4 and 2 players, which add up to 11.
			int[] per_position = {0, 1, 4, 4, 2};
			for (int id : dbs.getColumnAsIntArray(TeamsTable.TBL_NAME, "_id", null)) {
				for (int pos = 1; pos <= 4; pos++) {
					assertEquals(per_position[pos], count(PlayersTable.TBL_NAME, "TeamID = " + id + " AND Position = " + pos));
				}
			}
		}
	}


	@Test
	public void randomOpponentIsNeverTheHumanTeam() throws Exception {
		dbs = MatchSetup.app().dbs_helper;
		synchronized (AbstractActivity.thread) {
			TeamsTable.EnsureEnoughTeams(dbs, null, 3);
			int human = TeamsTable.GetHumanTeamID(dbs);
			// The pick is random, so it is drawn 30 times; each must be an existing team other
			// than the human one.
			for (int i = 0; i < 30; i++) {
				int id = TeamsTable.GetRandomNonHumanTeamID(dbs);
				assertNotEquals(human, id);
				assertEquals(1, count(TeamsTable.TBL_NAME, "_id = " + id));
			}
		}
	}


	@Test
	public void humanTeamNameIsSetOnTheHumanTeamOnlyEvenWithNoTeamsYet() throws Exception {
		dbs = MatchSetup.app().dbs_helper;
		synchronized (AbstractActivity.thread) {
			// Players are deleted before teams, leaving the database with no teams at all.
			dbs.getWritableDatabase().delete(PlayersTable.TBL_NAME, null, null);
			dbs.getWritableDatabase().delete(TeamsTable.TBL_NAME, null, null);
			TeamsTable.SetHumanTeamName(dbs, "Blue Stars");
			// Naming the human team with no teams present leaves two teams.
			assertEquals(2, TeamsTable.getNumTeams(dbs));
			// GetTeamName marks the human team with a trailing "*", while the stored Name and
			// GetHumanTeamName hold the bare name.
			assertEquals("Blue Stars*", TeamsTable.GetTeamName(dbs, TeamsTable.GetHumanTeamID(dbs)));
			assertEquals(1, count(TeamsTable.TBL_NAME, "Name = 'Blue Stars'"));
			assertEquals("Blue Stars", TeamsTable.GetHumanTeamName(dbs));
		}
	}

}
