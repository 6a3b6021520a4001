/*
 * Acts as the hub of a knockout competition and builds its options from the database each time
 * getOptions runs. With no teams in the knockout it forwards to CreateNewKnockoutModule, and with
 * one team left it shows whether the human won; otherwise it offers the next game. playNextGame
 * either hands the human's match to SelectDurationModule or simulates a whole round and restarts
 * this module to rebuild its options.
 */
package com.torrenix.androidsoccer.knockout;

import android.database.Cursor;
import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.competition.CompetitionData;
import com.torrenix.androidsoccer.dbs.tables.KnockoutGamesTable;
import com.torrenix.androidsoccer.dbs.tables.TeamsTable;
import com.torrenix.androidsoccer.main.lite.R;
import com.torrenix.androidsoccer.start.SelectDurationModule;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.AbstractOptionsModule2;
import quameno.lang.Functions;

public class KnockoutMenuModule extends AbstractOptionsModule2 {

	private static Paint paint_normal_text, paint_title_text;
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

	// Option labels, also used to identify the selected option in optionSelected()
	private static final String PLAY_NEXT_GAME = Statics.act.getString(R.string.play_next_game);
	/**
	 * These labels are read from Statics.act when the class first loads, so the activity must be
	 * set before this module is used.
	 */
	private static final String VIEW_RESULTS = Statics.act.getString(R.string.fixtures_and_results);
	private static final String START_NEW = Statics.act.getString(R.string.start_new_knockout);

	public KnockoutMenuModule(AbstractActivity act, AbstractModule _return_to) {
		super(act, _return_to, 2, paint_normal_text, Statics.img_cache.getImage(Statics.BUTTON_R, Statics.SCREEN_WIDTH * 0.4f, Statics.SCREEN_HEIGHT/6f), -1, false,
				"", true, paint_title_text); 
		setBackground(R.drawable.background);
	}


	@Override
	public void getOptions() {
		final AbstractActivity act = Statics.act;
		// A count of zero means there is no competition to show, so the user is sent to pick a
		// team count.
		if (TeamsTable.GetNumInKnockout(act.dbs_helper) == 0) { // New competition
			getThread().setNextModule(new CreateNewKnockoutModule(act, Statics.GetStartupModule(act)));

		} else { 
			this.setTitle(TeamsTable.GetHumanTeamName(act.dbs_helper));

			// One remaining team means the final has been played; that team's IsHuman flag picks
			// the title, and the play option is left out.
			if (TeamsTable.GetNumInKnockout(act.dbs_helper) == 1) {
				Cursor c = act.dbs_helper.getReadableDatabase().query("Teams", null, "InKnockout = 1", null, null, null, null, null); 
				c.moveToFirst();
				if (c.getInt(c.getColumnIndex("IsHuman")) == 1) {
					this.setTitle(Statics.act.getString(R.string.you_won_competition));
					AbstractActivity.sound_manager.playSound(R.raw.cheering3);
				} else {
					this.setTitle(Statics.act.getString(R.string.you_didnt_win_comp));
				}
				c.close();
			} else {
				super.addOption(PLAY_NEXT_GAME);
			}

			super.addOption(VIEW_RESULTS);
			super.addOption(START_NEW);
		}
	}


	@Override
	public void optionSelected(int idx) {
		final AbstractActivity act = Statics.act;
		String s_cmd = super.getActionCommand(idx);
		// Comparisons ignore case and depend on the three labels differing; if two localized
		// strings matched, the earlier branch would always win.
		if (s_cmd.equalsIgnoreCase(PLAY_NEXT_GAME)) {
			playNextGame();
		} else if (s_cmd.equalsIgnoreCase(VIEW_RESULTS)) {
			getThread().setNextModule(new ViewPreviousKnockoutResultsModule(act, this));
		} else if (s_cmd.equalsIgnoreCase(START_NEW)) {
			getThread().setNextModule(new CreateNewKnockoutModule(act, this));
		} else {// Cancel
			returnTo();
		}
	}


	private void playNextGame() {
		final AbstractActivity act = Statics.act;
		int humans_team_id = act.dbs_helper.getScalarAsInt("Teams", "_id", "IsHuman = 1");

		CompetitionData comp_data = null;
		int round = KnockoutGamesTable.GetCurrentRound(act.dbs_helper);
		// Only fixtures of the current round with no Played value are fetched; the human's id is
		// compared with both sides of each.
		Cursor c = act.dbs_helper.getReadableDatabase().query("KnockoutGames", null, "Round =" + round + " AND Played IS NULL", null, null, null, null, null); 
		for (boolean r = c.moveToFirst(); r == true; r = c.moveToNext()) {
			int t1id = c.getInt(c.getColumnIndex("Team1ID"));
			int t2id = c.getInt(c.getColumnIndex("Team2ID"));

			if (t1id == humans_team_id) {
				// The last argument records which side the human controls: 1 when listed as Team1,
				// 2 when listed as Team2.
				comp_data = new CompetitionData(act, CompetitionData.KNOCKOUT, t1id, t2id, 1);
				comp_data.gameid = c.getInt(c.getColumnIndex("_id"));
			} else if (t2id == humans_team_id) {
				comp_data = new CompetitionData(act, CompetitionData.KNOCKOUT, t1id, t2id, 2);
				comp_data.gameid = c.getInt(c.getColumnIndex("_id"));
			} else { // Simulate
				int team1score = 0, team2score = 0;
				// Scores are redrawn until they differ because a knockout game needs a winner; for
				// example, 1-1 is discarded and 2-1 is kept.
				while (team1score == team2score) {
					team1score = Functions.rnd(0, 3);
					team2score = Functions.rnd(0, 3);
				}
				KnockoutGamesTable.ReportKnockoutResult(act.dbs_helper, c.getInt(c.getColumnIndex("_id")), t1id, team1score, t2id, team2score);
			}

		}
		c.close();

		if (comp_data != null) { // Human's game
			this.getThread().setNextModule(new SelectDurationModule(act, this, comp_data));
		} else { // Simulate run through
			showToast(Statics.act.getString(R.string.round_completed));
			KnockoutGamesTable.CheckForNextRound(act.dbs_helper);
			// Started again, so the options are those of the new state
			this.getThread().setNextModule(this);
		}
	}

}
