/*
 * Runs a single-elimination cup stored as one row per game with its round number. StartKnockout
 * pairs teams into round 1, ReportKnockoutResult records a decided game, and CheckForNextRound
 * builds the next round once no game is left with Played unset. Teams knocked out get InKnockout
 * cleared in the Teams table, so after the final only the winner still has it set.
 */
package com.torrenix.androidsoccer.dbs.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torrenix.androidsoccer.dbs.DatabaseHelper;

public class KnockoutGamesTable {
	
	public static final String TBL_NAME = "KnockoutGames";

	
	public static void Create(SQLiteDatabase db) {
	    db.execSQL("CREATE TABLE IF NOT EXISTS KnockoutGames (_id integer primary key autoincrement, Round INTEGER, Team1ID INTEGER, Team2ID INTEGER, Played TINYINT, Team1Score INTEGER, Team2Score INTEGER);");		
	}


	/**
	 * Pairs consecutive ids in table order: with ids 3, 5, 8, 9 and num_teams 4, round 1 is 3 v 5
	 * and 8 v 9. ids[i+1] is read for each step, so num_teams is taken as even and no larger than
	 * the team count.
	 */
	public static void StartKnockout(DatabaseHelper dbs, int num_teams) {
		// Wipe teams in comp from previous comp
		ContentValues values = new ContentValues();
		values.put("InKnockout", 0);
		dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, null, null);
		// Add teams
		int[] ids = dbs.getColumnAsIntArray(TeamsTable.TBL_NAME, "_id", null);
		// Remove all fixtures
		dbs.getWritableDatabase().delete(TBL_NAME, null, null);
		// Now add em
		for (int i=0 ; i<num_teams ; i+=2) {
			values = new ContentValues();
			values.put("InKnockout", 1);
			dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, "(_id = "+ids[i]+" OR _id = " + ids[i+1] + ")", null);

			values = new ContentValues();
			values.put("Round", 1);
			values.put("Team1ID", ids[i]);
			values.put("Team2ID", ids[i+1]);
			dbs.getWritableDatabase().insert(TBL_NAME, null, values);
		}
	}


	/**
	 * A drawn score records nothing, so the game stays pending and blocks the next round until a
	 * decisive result is reported.
	 */
	public static void ReportKnockoutResult(DatabaseHelper dbs, int gameid, int team1id, int team1score, int team2id, int team2score) {
		if (team1score != team2score) {
			ContentValues values = new ContentValues();
			values.put("Played", "1");
			values.put("Team1Score", team1score);
			values.put("Team2Score", team2score);
			dbs.getWritableDatabase().update(TBL_NAME, values, "_id = " + gameid, null);

			CheckForNextRound(dbs);
		}
	}


	public static void CheckForNextRound(DatabaseHelper dbs) {
		// Check for pending games
		int game_left = dbs.getScalarAsInt(TBL_NAME, "Count(*)", "Played IS NULL");
		if (game_left == 0) {
			// Round finished
			int round = GetCurrentRound(dbs);
			Cursor c = dbs.getReadableDatabase().query(TBL_NAME, null, "Round = " + round, null, null, null, null);
			int new_team1 = -1;
			for (boolean r = c.moveToFirst(); r ; r = c.moveToNext()) {
				int winner;
				// A tie goes to team 2; a bye row with no scores lands here too.
				if (c.getInt(c.getColumnIndex("Team1Score")) > c.getInt(c.getColumnIndex("Team2Score"))) {
					winner = c.getInt(c.getColumnIndex("Team1ID"));
					ContentValues values = new ContentValues();
					values.put("InKnockout", 0);
					dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, "_id = " + c.getInt(c.getColumnIndex("Team2ID")), null);
				} else {
					winner = c.getInt(c.getColumnIndex("Team2ID"));
					ContentValues values = new ContentValues();
					values.put("InKnockout", 0);
					dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, "_id = " + c.getInt(c.getColumnIndex("Team1ID")), null);
				}			
				// Add to next round
				if (new_team1 == -1) {
					new_team1 = winner;
				} else {
					ContentValues values = new ContentValues();
					values.put("Round", round+1);
					values.put("Team1ID", new_team1);
					values.put("Team2ID", winner);
					dbs.getWritableDatabase().insert(TBL_NAME, null, values);
					new_team1 = -1;
				}
			}
			// An odd winner out goes through with a bye: a played game of the next round that
			// holds only Team2ID, which the next check reads as a win for team 2. A final has none.
			if (new_team1 != -1 && c.getCount() > 1) {
				ContentValues values = new ContentValues();
				values.put("Round", round+1);
				values.put("Team2ID", new_team1);
				values.put("Played", "1");
				dbs.getWritableDatabase().insert(TBL_NAME, null, values);
			}
			c.close();
		}
	}


	public static int GetCurrentRound(DatabaseHelper dbs) {
		// MAX over an empty filter is an aggregate, so one row always comes back and no exception
		// is thrown.
		return dbs.getScalarAsInt(TBL_NAME, "MAX(Round)", "");
	}

}
