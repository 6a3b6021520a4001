/*
 * Runs a league as a table of fixtures plus win, loss and point totals kept on each team row.
 * StartLeague resets every team, marks the first num_teams teams as in the league and writes all
 * their fixtures. ReportResult then stores a score and updates both teams' totals by reading each
 * value and writing it back plus an increment.
 */
package com.torrenix.androidsoccer.dbs.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.torrenix.androidsoccer.dbs.DatabaseHelper;

public class LeagueGamesTable {

	public static final String TBL_NAME = "LeagueGames";

	public static void Create(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS LeagueGames (_id integer primary key autoincrement, Team1ID INTEGER, Team2ID INTEGER, Played TINYINT, Team1Score INTEGER, Team2Score INTEGER);");		
	}


	/*
	 * Add a list of teams to the league.  
	 * Generate a list of fixtures, and store in db.
	 */
	public static void StartLeague(DatabaseHelper dbs, int num_teams) {
		// Ensure all teams known to be NOT in league and no points, etc
		ContentValues values = new ContentValues();
		// Every team is reset, including ones not joining, so totals from a previous league never
		// carry over.
		values.put("Games", 0);
		values.put("Won", 0);
		values.put("Lost", 0);
		values.put("Points", 0);
		values.put("InLeague", 0);
		dbs.getWritableDatabase().update("Teams", values, null, null);

		// Now add teams that are actually in league
		int[] ids = dbs.getColumnAsIntArray("Teams", "_id", null);
		dbs.getWritableDatabase().delete(TBL_NAME, null, null);
		// Set all teams in this league as in league
		for (int i = 0; i<num_teams ; i++) {
			values = new ContentValues();
			values.put("InLeague", 1);
			dbs.getWritableDatabase().update("Teams", values, "_id = " + ids[i], null);
			// Each ordered pair with i != j gets a fixture, so every pair meets twice with sides
			// swapped; 4 teams give 4 × 3 = 12 fixtures.
			for (int j=0 ; j<num_teams ; j++) {
				if (i != j) {
					values = new ContentValues();
					values.put("Team1ID", ids[i]);
					values.put("Team2ID", ids[j]);
					dbs.getWritableDatabase().insert(TBL_NAME, null, values);
				}
			}
		}

	}


	/**
	 * Nothing checks Played before updating totals, so reporting the same game twice counts it
	 * twice. The ids passed in are used as given and are not compared with the game row.
	 */
	public static void ReportResult(DatabaseHelper dbs, int gameid, int team1id, int team1score, int team2id, int team2score) {
		// Record result
		ContentValues values = new ContentValues();
		values.put("Played", "1");
		values.put("Team1Score", team1score);
		values.put("Team2Score", team2score);
		dbs.getWritableDatabase().update(TBL_NAME, values, "_id = " + gameid, null);

		// Add 1 to both teams games played
		values = new ContentValues();
		values.put("Games", 1+dbs.getScalarAsInt(TeamsTable.TBL_NAME, "Games", "_id = " + team1id));
		dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, "_id = " + team1id, null);

		values = new ContentValues();
		values.put("Games", 1+dbs.getScalarAsInt(TeamsTable.TBL_NAME, "Games", "_id = " + team2id));
		dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, "_id = " + team2id, null);

		// A win is worth 3 points and a draw 1 to each side; draws are not counted in a column of
		// their own.
		if (team1score > team2score) {
			// Team 1 win
			values = new ContentValues();
			values.put("Won", 1+dbs.getScalarAsInt(TeamsTable.TBL_NAME, "Won", "_id = " + team1id));
			values.put("Points", 3+dbs.getScalarAsInt(TeamsTable.TBL_NAME, "Points", "_id = " + team1id));
			dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, "_id = " + team1id, null);

			values = new ContentValues();
			values.put("Lost", 1+dbs.getScalarAsInt(TeamsTable.TBL_NAME, "Lost", "_id = " + team2id));
			dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, "_id = " + team2id, null);
		} else if (team1score < team2score) {
			// Team 2 win
			values = new ContentValues();
			values.put("Won", 1+dbs.getScalarAsInt(TeamsTable.TBL_NAME, "Won", "_id = " + team2id));
			values.put("Points", 3+dbs.getScalarAsInt(TeamsTable.TBL_NAME, "Points", "_id = " + team2id));
			dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, "_id = " + team2id, null);

			values = new ContentValues();
			values.put("Lost", 1+dbs.getScalarAsInt(TeamsTable.TBL_NAME, "Lost", "_id = " + team1id));
			dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, "_id = " + team1id, null);
		} else {
			// Draw - 1 point
			values = new ContentValues();
			values.put("Points", 1+dbs.getScalarAsInt(TeamsTable.TBL_NAME, "Points", "_id = " + team1id));
			dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, "_id = " + team1id, null);

			values = new ContentValues();
			values.put("Points", 1+dbs.getScalarAsInt(TeamsTable.TBL_NAME, "Points", "_id = " + team2id));
			dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, "_id = " + team2id, null);
		}
	}


	public static int getNumFixtures(DatabaseHelper dbs) {
		// Counts every fixture, played or not.
		return dbs.getScalarAsInt(TBL_NAME, "Count(*)", null);
	}
}
