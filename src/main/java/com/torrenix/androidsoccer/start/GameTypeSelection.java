/*
 * Menu for choosing a match type. getOptions lists friendly, league and knockout, and
 * optionSelected compares the chosen option's action command against those same localized strings
 * to pick the module the thread switches to next. A friendly goes straight to duration selection
 * with a two-team competition. League and knockout open only when the full-game flag set by the
 * launching activity is true; otherwise a toast is shown and the menu stays.
 */
package com.torrenix.androidsoccer.start;

import android.graphics.Paint;

import com.torrenix.androidsoccer.IAPs;
import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.competition.CompetitionData;
import com.torrenix.androidsoccer.dbs.tables.TeamsTable;
import com.torrenix.androidsoccer.knockout.KnockoutMenuModule;
import com.torrenix.androidsoccer.league.LeagueMenuModule;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.AbstractOptionsModule2;

public class GameTypeSelection extends AbstractOptionsModule2 {
	
	private static Paint paint_normal_text = new Paint();
	private static Paint paint_title_text = new Paint();

	/**
	 * These labels are read from the activity when the class loads, so Statics.act must already be
	 * set. optionSelected also matches commands against them.
	 */
	private static final String FRIENDLY = Statics.act.getString(R.string.friendly);
	private static final String LEAGUE = Statics.act.getString(R.string.league);
	private static final String KNOCKOUT = Statics.act.getString(R.string.knockout);

	static {
		paint_normal_text.setARGB(255, 0, 0, 0);
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(Statics.SCREEN_WIDTH * .03f);

		paint_title_text.setARGB(255, 255, 255, 255);
		paint_title_text.setAntiAlias(true);
		paint_title_text.setTextSize(Statics.SCREEN_WIDTH * .03f);
	}


	public GameTypeSelection(AbstractActivity _act, AbstractModule _return_to) {
		super(_act, _return_to, 1, paint_normal_text, Statics.img_cache.getImage(Statics.BUTTON_R, Statics.SCREEN_WIDTH*.7f, Statics.SCREEN_HEIGHT/6f), -1, false, "", false, paint_title_text);
		
		this.setBackground(R.drawable.background);
	}


	@Override
	public void getOptions() {
		super.addOption(FRIENDLY);
		super.addOption(LEAGUE);
		super.addOption(KNOCKOUT);
	}


	@Override
	public void optionSelected(int idx) {
		final AbstractActivity act = Statics.act;
		String cmd = super.getActionCommand(idx);
		if (cmd.equalsIgnoreCase(FRIENDLY)) {
			// Called with 2 before picking the human team and a random non-human opponent, which
			// together need two teams.
			TeamsTable.EnsureEnoughTeams(act.dbs_helper, this, 2);

			int t1 = TeamsTable.GetHumanTeamID(act.dbs_helper);
			int t2 = TeamsTable.GetRandomNonHumanTeamID(act.dbs_helper);
			CompetitionData comp_data = new CompetitionData(act, CompetitionData.FRIENDLY, t1, t2, 1);
			this.getThread().setNextModule(new SelectDurationModule(act, this, comp_data));
		} else if (cmd.equalsIgnoreCase(LEAGUE)) {
			if (IAPs.IS_FULL_GAME) {
				this.getThread().setNextModule(new LeagueMenuModule(act, this));
			} else {
				this.showToast(act.getString(R.string.only_in_full_version));
			}
		} else if (cmd.equalsIgnoreCase(KNOCKOUT)) {
			if (IAPs.IS_FULL_GAME) {
				this.getThread().setNextModule(new KnockoutMenuModule(act, this));
			} else {
				this.showToast(act.getString(R.string.only_in_full_version));
			}
		} else {
			// Any command that matches none of the three labels returns to the previous module.
			returnTo();
		}
	}
	
}
