/*
 * Main league screen that lists the actions for the current league and runs the one chosen.
 * getOptions reads the database to decide what to show. With no fixtures it forwards to league
 * creation; when every fixture is played it titles the screen with the outcome; otherwise it also
 * offers the next game. playNextGame plays one round: each league team takes at most one unplayed
 * fixture, matches without the human get random scores, and the human's fixture goes to the
 * duration picker. Option labels double as action commands, so they must stay distinct.
 */
package com.torrenix.androidsoccer.league;

import android.database.Cursor;
import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.competition.CompetitionData;
import com.torrenix.androidsoccer.dbs.tables.LeagueGamesTable;
import com.torrenix.androidsoccer.dbs.tables.TeamsTable;
import com.torrenix.androidsoccer.main.lite.R;
import com.torrenix.androidsoccer.start.SelectDurationModule;

import java.util.ArrayList;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.AbstractOptionsModule2;
import quameno.lang.Functions;

public class LeagueMenuModule extends AbstractOptionsModule2 {

	private static Paint paint_normal_text, paint_title_text;
	/**
	 * The labels are resolved from resources when the class loads, so Statics.act must already be
	 * set the first time this class is used. optionSelected matches commands against these same
	 * strings.
	 */
	private static final String PLAY_NEXT_GAME = Statics.act.getString(R.string.play_next_game);
	private static final String VIEW_LEAGUE = Statics.act.getString(R.string.view_league);
	private static final String VIEW_RESULTS = Statics.act.getString(R.string.fixtures_and_results);
	private static final String START_NEW = Statics.act.getString(R.string.start_new_league);

	static {
		paint_normal_text = new Paint();
		paint_normal_text.setARGB(255, 0, 0, 0); 
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(Statics.SCREEN_WIDTH * 0.03f);

		paint_title_text = new Paint();
		paint_title_text.setARGB(255, 255, 255, 255); 
		paint_title_text.setAntiAlias(true);
		paint_title_text.setTextSize(Statics.SCREEN_WIDTH * 0.03f);
	}

	public LeagueMenuModule(AbstractActivity act, AbstractModule _return_to) {
		super(act, _return_to, 2, paint_normal_text, Statics.img_cache.getImage(Statics.BUTTON_R, Statics.SCREEN_WIDTH * 0.4f, Statics.SCREEN_HEIGHT / 6f), -1, false, "", true, paint_title_text);

		setBackground(R.drawable.background);
	}


	@Override
	public void getOptions() {
		AbstractActivity act = Statics.act;
		// With no fixtures there is no league yet. The screen forwards to creation, whose return
		// target is the startup module, and no options are added.
		if (LeagueGamesTable.getNumFixtures(act.dbs_helper) == 0) {
			this.getThread().setNextModule(new CreateNewLeagueModule(act, Statics.GetStartupModule(act)));
		} else {
			this.setTitle(TeamsTable.GetHumanTeamName(act.dbs_helper));
			// Any row whose Played column is still null means the league is unfinished.
			Cursor c = act.dbs_helper.getReadableDatabase().query("LeagueGames", null, "Played IS NULL", null, null, null, null, null);
			boolean any_games = c.moveToFirst();
			c.close();
			if (any_games == false) {
				// Once all games are played, the first row sorted by points decides the message.
				// Teams level on points come back in whatever order the database returns them.
				c = act.dbs_helper.getReadableDatabase().query("Teams", null, "", null, null, null, "Points DESC", "");
				c.moveToFirst();
				if (c.getInt(c.getColumnIndex("IsHuman")) == 1) {
					this.setTitle(Statics.act.getString(R.string.you_won_league));
					AbstractActivity.sound_manager.playSound(R.raw.cheering3);
				} else {
					this.setTitle(Statics.act.getString(R.string.you_didnt_win_league));
				}
				c.close();
			} else {
				// Next game button
				super.addOption(PLAY_NEXT_GAME);
			}
			// View league button
			super.addOption(VIEW_LEAGUE);
			
			// View results
			super.addOption(VIEW_RESULTS);
			
			// Start new league
			super.addOption(START_NEW);
		}
	}


	@Override
	public void optionSelected(int idx) {
		AbstractActivity act = Statics.act;
		String s_cmd = super.getActionCommand(idx);
		// Commands are compared case-insensitively with the option labels. Any other command
		// returns to the previous module.
		if (s_cmd.equalsIgnoreCase(PLAY_NEXT_GAME)) {
			this.playNextGame();
		} else if (s_cmd.equalsIgnoreCase(VIEW_LEAGUE)) {
			this.getThread().setNextModule(new ViewLeagueModule(act, this));
		} else if (s_cmd.equalsIgnoreCase(VIEW_RESULTS)) {
			this.getThread().setNextModule(new ViewPreviousLeagueResultsModule(act, this));
		} else if (s_cmd.equalsIgnoreCase(START_NEW)) {
			this.getThread().setNextModule(new CreateNewLeagueModule(act, this));
		} else {
			this.returnTo();
		}
	}


	private void playNextGame() {
		AbstractActivity act = Statics.act;

		// Get all teams in the league
		int[] teamids = act.dbs_helper.getColumnAsIntArray("Teams", "_id", "InLeague = 1");
		// This list holds the team ids still free in this round, so each team plays at most one
		// fixture per call.
		ArrayList<Integer> al_team_ids = new ArrayList<Integer>();
		for (int i=0 ; i<teamids.length ; i++) {
			al_team_ids.add(teamids[i]);
		}

		int humans_team_id = act.dbs_helper.getScalarAsInt("Teams", "_id", "IsHuman = 1");

		// Get all games we haven't played yet
		CompetitionData comp_data = null;
		Cursor c = act.dbs_helper.getReadableDatabase().query("LeagueGames", null, "Played IS NULL", null, null, null, null, null);
		boolean r = c.moveToFirst();
		// The loop stops when every team has been used or the fixtures run out. Example with teams
		// A, B, C and D and unplayed fixtures A-B, A-C and C-D: A-B is taken, A-C is skipped
		// because A is used, C-D is taken, and the list is left empty.
		while (al_team_ids.size() > 0 && r) {
			int t1id = c.getInt(c.getColumnIndex("Team1ID"));
			int t2id = c.getInt(c.getColumnIndex("Team2ID"));
			if (al_team_ids.contains(t1id) && al_team_ids.contains(t2id)) {
				// The last argument records which side the human has, 1 when it is Team1 and 2
				// when it is Team2. The fixture id is kept on comp_data alongside the two teams.
				if (t1id == humans_team_id) {
					comp_data = new CompetitionData(act, CompetitionData.LEAGUE, t1id, t2id, 1);
					comp_data.gameid = c.getInt(c.getColumnIndex("_id")); 
				} else if (t2id == humans_team_id) {
					comp_data = new CompetitionData(act, CompetitionData.LEAGUE, t1id, t2id, 2);
					comp_data.gameid = c.getInt(c.getColumnIndex("_id")); 
				} else {
					// Not human's game, so just do a simple calculation
					int team1score = Functions.rnd(0, 3);
					int team2score = Functions.rnd(0, 3);
					LeagueGamesTable.ReportResult(act.dbs_helper, c.getInt(c.getColumnIndex("_id")), t1id, team1score, t2id, team2score);
				}
				// The cast to Integer makes remove delete the value rather than the element at
				// that index.
				al_team_ids.remove((Integer)t1id);
				al_team_ids.remove((Integer)t2id);
			}
			r = c.moveToNext();
		}
		c.close();

		// Go to humans game
		this.getThread().setNextModule(new SelectDurationModule(act, this, comp_data));

	}


}
