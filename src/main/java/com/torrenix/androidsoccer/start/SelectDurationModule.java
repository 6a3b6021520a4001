package com.torrenix.androidsoccer.start;

import android.graphics.Paint;

import com.torrenix.androidsoccer.IAPs;
import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.competition.CompetitionData;
import com.torrenix.androidsoccer.main.lite.R;
import com.torrenix.androidsoccer.team.TeamSelectorModule;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.AbstractOptionsModule2;
import quameno.lang.NumberFunctions;

/**
 * Lets the player pick the match length in minutes before a game, then goes on to the team
 * selection. The lite edition only offers the shorter lengths.
 */
public class SelectDurationModule extends AbstractOptionsModule2 {

	private static Paint paint_normal_text = new Paint();
	private static Paint paint_title_text = new Paint();

	static {
		paint_normal_text.setARGB(255, 0, 0, 0);
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(Statics.SCREEN_WIDTH * 0.03f);

		paint_title_text.setARGB(255, 255, 255, 255);
		paint_title_text.setAntiAlias(true);
		paint_title_text.setTextSize(Statics.SCREEN_WIDTH * 0.03f);
	}

	private CompetitionData comp_data;

	public SelectDurationModule(AbstractActivity act, AbstractModule _return_to, CompetitionData _comp_data) {
		super(act, _return_to, 1, paint_normal_text, 
				Statics.img_cache.getImage(Statics.BUTTON_R, Statics.SCREEN_WIDTH * 0.7f, Statics.SCREEN_HEIGHT/6), -1, false, 
				IAPs.IS_FULL_GAME ? "" : act.getString(R.string.more_options_in_full_version), false, paint_title_text);
		this.setBackground(R.drawable.background);

		this.comp_data = _comp_data;
	}


	@Override
	public void getOptions() {
		// No game for the human this round: the other results stand, so go straight back.
		if (this.comp_data == null) {
			returnTo();
			return;
		}

		this.addDuration(1);
		this.addDuration(3);
		if (IAPs.IS_FULL_GAME) {
			this.addDuration(5);
			this.addDuration(10);
		}
	}


	/**
	 * The option's action command is the number of minutes, which optionSelected parses back.
	 */
	private void addDuration(int mins) {
		super.addOption(mins + " " + Statics.act.getString(mins == 1 ? R.string.minute : R.string.minutes), mins);
	}


	@Override
	public void optionSelected(int selected) {
		AbstractActivity act = Statics.act;
		// GameTime splits the duration into two halves of in-play time.
		this.comp_data.duration = NumberFunctions.ParseInt(super.getActionCommand(selected));
		this.getThread().setNextModule(new TeamSelectorModule(act, this, this.comp_data));
	}

}
