/*
 * Shows a menu asking how many teams the new league should have, then builds the league from that
 * choice. getOptions offers three options tagged with the counts 4, 8 and 12. optionSelected reads
 * the chosen option's command and, if it is numeric, makes sure enough teams exist, creates the
 * fixtures and moves to the league menu. A non-numeric command returns to the previous module.
 */
package com.torrenix.androidsoccer.league;

import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.dbs.tables.LeagueGamesTable;
import com.torrenix.androidsoccer.dbs.tables.TeamsTable;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.AbstractOptionsModule2;
import quameno.lang.NumberFunctions;

public class CreateNewLeagueModule extends AbstractOptionsModule2 {

	/**
	 * These paints are shared by every instance and built once when the class loads. Both use a
	 * text size of 3% of the screen width at that moment, for example 24 px on an 800-pixel-wide
	 * screen.
	 */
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

	public CreateNewLeagueModule(AbstractActivity act, AbstractModule _return_to) {
		// The title here is a fixed English string, while every other text in this file comes from
		// string resources. Buttons use a cached image 40% of the screen wide and a sixth of its
		// height.
		super(act, _return_to, 1, paint_normal_text, Statics.img_cache.getImage(Statics.BUTTON_R, Statics.SCREEN_WIDTH * 0.4f, Statics.SCREEN_HEIGHT / 6f), -1, false, "How many teams?", true, paint_title_text);

		setBackground(R.drawable.background);

	}


	@Override
	public void getOptions() {
		super.addOption("4" + " " + Statics.act.getString(R.string.teams), 4);
		super.addOption("8" + " " + Statics.act.getString(R.string.teams), 8);
		super.addOption("12" + " " + Statics.act.getString(R.string.teams), 12);
	}


	@Override
	public void optionSelected(int idx) {
		AbstractActivity act = Statics.act;
		String s_cmd = super.getActionCommand(idx);
		if (NumberFunctions.IsNumeric(s_cmd)) {
			super.showToast(Statics.act.getString(R.string.creating_teams));
			// ParseInt runs only after IsNumeric has accepted the command, so num_req is a count
			// such as 8.
			int num_req = NumberFunctions.ParseInt(s_cmd);
			TeamsTable.EnsureEnoughTeams(act.dbs_helper, this, num_req);
			super.showToast(Statics.act.getString(R.string.setting_fixtures));
			LeagueGamesTable.StartLeague(act.dbs_helper, num_req); // Needs teams
			super.showToast(Statics.act.getString(R.string.league_created));
			// The league menu's return target is the startup module, not this one, so backing out
			// of it skips the team-count screen.
			this.getThread().setNextModule(new LeagueMenuModule(act, Statics.GetStartupModule(act)));
		} else {
			this.returnTo();
		}
	}

}
