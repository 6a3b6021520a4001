/*
 * Shows a menu asking how many teams the knockout should have, then creates the competition in the
 * database and moves to the knockout menu. getOptions supplies the 4, 8 and 16 team choices.
 * optionSelected reads the chosen option's action command to tell a team count from cancel.
 */
package com.torrenix.androidsoccer.knockout;

import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.dbs.tables.KnockoutGamesTable;
import com.torrenix.androidsoccer.dbs.tables.TeamsTable;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.AbstractOptionsModule2;
import quameno.lang.NumberFunctions;

public class CreateNewKnockoutModule extends AbstractOptionsModule2 {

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

	public CreateNewKnockoutModule(AbstractActivity act, AbstractModule _return_to) {
		super(act, _return_to, 1, paint_normal_text, Statics.img_cache.getImage(Statics.BUTTON_R, Statics.SCREEN_WIDTH * 0.4f, Statics.SCREEN_HEIGHT/6f), -1, false,
				"How many teams?", true, paint_title_text);
		setBackground(R.drawable.background);
	}


	@Override
	public void getOptions() {
		super.addOption("4 " + Statics.act.getString(R.string.teams), 4);
		super.addOption("8 " + Statics.act.getString(R.string.teams), 8);
		super.addOption("16 " + Statics.act.getString(R.string.teams), 16);
	}


	@Override
	public void optionSelected(int idx) {

		final AbstractActivity act = Statics.act;
		// Create enough teams
		String s = super.getActionCommand(idx);
		// Only the team-count options carry a numeric command, so any other command falls through
		// to returnTo.
		if (NumberFunctions.IsNumeric(s)) { // Select num teams
			showToast(Statics.act.getString(R.string.creating_teams));
			int num_req = NumberFunctions.ParseInt(s);
			// Teams must exist before StartKnockout draws fixtures for num_req of them, so these
			// calls stay in this order.
			TeamsTable.EnsureEnoughTeams(act.dbs_helper, this, num_req);
			showToast(Statics.act.getString(R.string.setting_fixtures));
			KnockoutGamesTable.StartKnockout(act.dbs_helper, num_req);
			showToast(Statics.act.getString(R.string.competition_created));
			
			// The new menu returns to the startup module rather than here, so backing out does not
			// reopen this team-count screen.
			getThread().setNextModule(new KnockoutMenuModule(act, Statics.GetStartupModule(act)));
			
		} else { // Cancel
			returnTo();
		}
	}


}
