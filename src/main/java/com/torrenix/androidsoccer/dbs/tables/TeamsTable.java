/*
 * Manages the Teams table, which holds names, competition flags, league totals and which team the
 * user controls. EnsureEnoughTeams is the setup path: it adds named teams up to a minimum, fills
 * every team's squad through PlayersTable, then makes sure exactly one human team exists if none
 * did. The remaining methods read or set single values through DatabaseHelper's scalar helpers.
 */
package com.torrenix.androidsoccer.dbs.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torrenix.androidsoccer.TeamNames;
import com.torrenix.androidsoccer.dbs.DatabaseHelper;

import quameno.android.framework.modules.AbstractModule;

public class TeamsTable {
	
	public static final String TBL_NAME = "Teams";
	
	public static void Create(SQLiteDatabase dbs) {
	    dbs.execSQL("CREATE TABLE IF NOT EXISTS Teams (_id integer primary key autoincrement, Name TEXT NOT NULL, InLeague TINYINT, InKnockout TINYINT, Games INTEGER, Won INTEGER, Lost INTEGER, Points INTEGER, IsHuman TINYINT);");
	}

	
	public static void EnsureEnoughTeams(DatabaseHelper dbs, AbstractModule mod, int num) {
		// Create teams until there are enough
		while (getNumTeams(dbs) < num) {
			// Only Name is set; the flags and totals stay NULL until StartLeague or StartKnockout
			// write them.
			ContentValues values = new ContentValues();
			values.put("Name", TeamNames.GetName(dbs));
			dbs.getWritableDatabase().insert(TBL_NAME, null, values);
		}
		
		// Create players for all teams
		Cursor c = dbs.getReadableDatabase().query(TBL_NAME, new String[] { "_id"}, null, null, null, null, null);
		for (boolean r = c.moveToFirst(); r ; r = c.moveToNext()) {
			// Runs for every team, not only new ones, so squads short of players are topped up as
			// well.
			PlayersTable.CreatePlayers(dbs, mod, c.getLong(0));
		}
		c.close();
		
		// If no human team, set one
		int h = dbs.getScalarAsInt(TeamsTable.TBL_NAME, "Count(*)", "IsHuman = 1");
		if (h == 0) {
			ContentValues values = new ContentValues();
			values.put("IsHuman", 1);
			// With no filter or order, the first row returned is marked human.
			int _id = dbs.getScalarAsInt(TeamsTable.TBL_NAME, "_id", null);
			dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, "_id = " + _id, null);
		}
	}
	

	public static int getNumTeams(DatabaseHelper dbs) {
		return dbs.getScalarAsInt(TBL_NAME, "Count(*)", null);
	}
	
	
	public static boolean AreThereAnyTeams(DatabaseHelper dbs) {
		return getNumTeams(dbs) > 0;
	}


	public static String GetTeamName(DatabaseHelper dbs, long id) {
		// The human team's name is returned with a trailing "*".
		Cursor c = dbs.getReadableDatabase().query(TBL_NAME, new String[] { "Name", "IsHuman"}, "_id = " + id, null, null, null, null, null);
		c.moveToFirst();
		String name = c.getString(0);
		if (c.getInt(1) == 1) { // Human
			name = name + "*";
		}
		c.close();
		return name;
	}
	
	
	public static int GetHumanTeamID(DatabaseHelper dbs) {
		// Throws RuntimeException when no team is marked human.
		return dbs.getScalarAsInt(TeamsTable.TBL_NAME, "_id", "IsHuman = 1");
	}
	
	
	public static String GetHumanTeamName(DatabaseHelper dbs) {
		return dbs.getScalarAsString(TeamsTable.TBL_NAME, "Name", "IsHuman = 1");
	}
	
	
	public static void SetHumanTeamName(DatabaseHelper dbs, String name) {
		// Guarantees a human team exists before renaming it.
		EnsureEnoughTeams(dbs, null, 2);
		ContentValues values = new ContentValues();
		values.put("Name", name);
		dbs.getWritableDatabase().update(TeamsTable.TBL_NAME, values, "IsHuman=1", null);		
	}


	public static int GetRandomNonHumanTeamID(DatabaseHelper dbs) {
		// COALESCE makes teams with IsHuman still NULL count as non-human; ordering by Random()
		// makes the first row a random pick.
		return dbs.getScalarAsInt(TBL_NAME, "_id", "COALESCE(IsHuman, 0) = 0", "Random()");
	}
	
	
	public static int GetNumInKnockout(DatabaseHelper dbs) {
		// Once the final is played this is 1, the cup winner.
		return dbs.getScalarAsInt(TeamsTable.TBL_NAME, "Count(*)", "InKnockout = 1", "");
	}

}
