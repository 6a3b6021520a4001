/*
 * Loads the two teams for a match: their ids, names and each side's players, read from the Players
 * table. Sides are indexed 1 and 2, and player numbers run from 1 to NUM_PLAYERS_PER_TEAM.
 * recalcFormationTotals separately counts each team's players per position value, which
 * getNumInFormation then reads back.
 */
package com.torrenix.androidsoccer.competition;

import android.database.Cursor;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.dbs.tables.TeamsTable;

import quameno.android.framework.AbstractActivity;

public class CompetitionData {

	public static final int FRIENDLY = 1;
	public static final int LEAGUE = 2;
	public static final int KNOCKOUT = 3;

	public int duration;

	public int gameid, comp_type;

	private int[] team_id;
	private String[] team_name;
	private PlayerData[][] player_data;
	private int[][] formation; // How many in team
	
	public int human_side;

	public CompetitionData(AbstractActivity act, int _comp_type, int t1id, int t2id, int _human_side) {
		// Sized 3 so sides can be indexed 1 and 2; index 0 stays unused. The player array likewise
		// reserves slot 0 and allows up to 11 players per side.
		team_id = new int[3];
		team_name = new String[3];
		player_data = new PlayerData[3][12];
		formation = new int[3][5]; // How many in team
		
		comp_type = _comp_type;
		team_id[1] = t1id;
		team_id[2] = t2id;
		human_side = _human_side;


		team_name[1] = TeamsTable.GetTeamName(act.dbs_helper, t1id);
		team_name[2] = TeamsTable.GetTeamName(act.dbs_helper, t2id);

		for (int s=1 ; s<=2 ; s++) {
			Cursor c = act.dbs_helper.getReadableDatabase().query("Players", null, "TeamID = " + team_id[s], null, null, null, null);
			c.moveToFirst();
			for (int num=1 ; num<=Statics.NUM_PLAYERS_PER_TEAM ; num++) {
				PlayerData p = new PlayerData(c.getInt(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("Name")), c.getInt(c.getColumnIndex("Position")), c.getInt(c.getColumnIndex("Speed")), c.getInt(c.getColumnIndex("Skill")), c.getInt(c.getColumnIndex("Intel")));
				player_data[s][num] = p;
				// Throws only when the rows run out before every slot is filled. Rows beyond
				// NUM_PLAYERS_PER_TEAM are ignored.
				if (c.moveToNext() == false) {
					if (num < Statics.NUM_PLAYERS_PER_TEAM) {
						c.close();
						throw new RuntimeException("Not enough players!");
					}
				}
			}
			c.close();
		}
	}


	public int getTeamID(int n) {
		return team_id[n];
	}


	public String getTeamName(int n) {
		return team_name[n];
	}


	public String getHumanSideName() {
		return team_name[human_side];
	}

	
	public PlayerData getPlayerData(int side, int num) {
		return player_data[side][num];
	}
	
	
	public PlayerData[] getPlayerData(int side) {
		return player_data[side];
	}
	
	
	public void recalcFormationTotals(AbstractActivity act) {
		for (int s=1 ; s<=2 ; s++) {
			Cursor c = act.dbs_helper.getReadableDatabase().query("Players", null, "TeamID = " + team_id[s], null, null, null, null);
			boolean rec_ok = c.moveToFirst();
			while (rec_ok) {
				int pos = c.getInt(c.getColumnIndex("Position"));
				// Uses the Position column as the index, so values must be 0 to 4. The counts are
				// added to and never reset, so each call adds another full tally.
				formation[s][pos]++;
				rec_ok = c.moveToNext();
			}
			c.close();
		}
	}
	
	
	public int getNumInFormation(int side, int pos) {
		return formation[side][pos];
	}
}
