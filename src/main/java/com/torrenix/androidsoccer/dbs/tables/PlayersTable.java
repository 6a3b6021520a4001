/*
 * Manages the Players table: creating it, adding the Speed, Skill and Intel columns where absent,
 * and filling a team up to Statics.NUM_PLAYERS_PER_TEAM players. Each player gets a name from
 * PlayerNames, a position from the team's current player count and three stats from Functions.rnd.
 * Player counts are read back from the database on every step, so the fill loop stops as soon as
 * the stored count reaches the limit.
 */
package com.torrenix.androidsoccer.dbs.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.torrenix.androidsoccer.PlayerNames;
import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.dbs.DatabaseHelper;
import com.torrenix.androidsoccer.graphics.Player;

import quameno.android.framework.modules.AbstractModule;
import quameno.lang.Functions;

public class PlayersTable {
	
	public static final String TBL_NAME = "Players";
	
	public static void Create(DatabaseHelper dbs) {
		dbs.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS Players (_id integer primary key autoincrement, Name TEXT NOT NULL, TeamID INTEGER NOT NULL, Position INTEGER NOT NULL);");		
		// A table first created without these columns gets them here; the checks make repeated
		// calls harmless.
		if (dbs.doesColumnExist(TBL_NAME, "Speed") == false) {
			dbs.getWritableDatabase().execSQL("ALTER TABLE " + TBL_NAME + " ADD Speed INTEGER");
		}
		if (dbs.doesColumnExist(TBL_NAME, "Skill") == false) {
			dbs.getWritableDatabase().execSQL("ALTER TABLE " + TBL_NAME + " ADD Skill INTEGER");
		}
		if (dbs.doesColumnExist(TBL_NAME, "Intel") == false) {
			dbs.getWritableDatabase().execSQL("ALTER TABLE " + TBL_NAME + " ADD Intel INTEGER");
		}
	}
	
	
	/**
	 * A team that already has enough players gets no inserts and no toast; mod may be null, which
	 * only suppresses the toast.
	 */
	public static void CreatePlayers(DatabaseHelper dbs, AbstractModule mod, long teamid) {
		boolean shown_toast = false;
		while (GetNumPlayers(dbs, teamid) < Statics.NUM_PLAYERS_PER_TEAM) {
			if (shown_toast == false) {
				if (mod != null) {
					mod.showToast("Creating players for " + TeamsTable.GetTeamName(dbs, teamid));
				}
				shown_toast = true;				
			}
			int pos = Player.POS_GOALIE;
			// Position follows the current player count: 0 gives the goalie, 1–4 defence, 5–8
			// midfield, 9–10 attack. A full squad is therefore 1, 4, 4 and 2 players per position.
			// Case 11 is never reached because the loop stops at 11.
			switch (GetNumPlayers(dbs, teamid)) {
			case 1: case 2: case 3: case 4:
				pos = Player.POS_DEFENCE;
				break;
			case 5: case 6: case 7: case 8:
				pos = Player.POS_MIDFIELD;
				break;
			case 9: case 10: case 11:
				pos = Player.POS_ATTACK;
				break;
			default:
				break;
			}
			ContentValues values = new ContentValues();
			values.put("Name", PlayerNames.GetName());
			values.put("TeamID", teamid);
			values.put("Position", pos);
			values.put("Speed", Functions.rnd(1, 10));
			values.put("Skill", Functions.rnd(1, 10));
			values.put("Intel", Functions.rnd(1, 10));
			dbs.getWritableDatabase().insert(TBL_NAME, null, values);
		}		
	}
	
	
	/**
	 * Takes a raw SQLiteDatabase instead of the helper, so the caller owns opening and closing it.
	 */
	public static void SetPosition(SQLiteDatabase dbs, int id, int pos) {
		ContentValues values = new ContentValues();
		values.put("Position", pos);
		dbs.update(TBL_NAME, values, "_id = " + id, null);
	}
	
	
	public static int GetNumPlayers(DatabaseHelper dbs, long teamid) {
		return dbs.getScalarAsInt(TBL_NAME, "Count(*)", "TeamID = " + teamid);
	}
	
	
}
