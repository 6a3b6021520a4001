/*
 * Menu for the difficulty level. Four options carry the level numbers 1 to 4 as their action
 * commands. Selecting one parses that number, stores it in MyConfigFile2.DIFF_LEVEL, saves the
 * preferences and returns to the previous module. DiffLevel2String maps a level back to its
 * localized name.
 */
package com.torrenix.androidsoccer.start;

import android.graphics.Paint;

import com.torrenix.androidsoccer.MyConfigFile2;
import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.ErrorReporter;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.AbstractOptionsModule2;
import quameno.lang.NumberFunctions;

public class SelectDifficultyLevelModule extends AbstractOptionsModule2 {
	
	public static final String DIFF_LEVEL = "diff_level";
	
	/**
	 * The level value is also the multiplier BouncingBall applies to its start speed.
	 */
	public static final int EASY = 1;
	public static final int MED = 2;
	public static final int HARD = 3;
	public static final int VERY_HARD = 4;
	
	private static Paint paint_normal_text = new Paint();
	private static Paint paint_title_text = new Paint();
	
	static {
		paint_normal_text.setARGB(255, 0, 0, 0);
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(Statics.SCREEN_WIDTH * .03f);

		paint_title_text.setARGB(255, 255, 255, 255);
		paint_title_text.setAntiAlias(true);
		paint_title_text.setTextSize(Statics.SCREEN_WIDTH * .03f);
	}


	public SelectDifficultyLevelModule(AbstractActivity _act, AbstractModule _return_to) {
		super(_act, _return_to, 1, paint_normal_text, Statics.img_cache.getImage(Statics.BUTTON_R, Statics.SCREEN_WIDTH*.7f, Statics.SCREEN_HEIGHT/6f), -1, false, "Select Difficulty Level", false, paint_title_text);

		this.setBackground(R.drawable.background);
	}


	@Override
	public void getOptions() {
		// The second argument is the action command, the level number as text, for example "3" for
		// hard.
		super.addOption(Statics.act.getString(R.string.easy_desc), ""+EASY);
		super.addOption(Statics.act.getString(R.string.medium_desc), ""+MED);
		super.addOption(Statics.act.getString(R.string.hard_desc), ""+HARD);
		super.addOption(Statics.act.getString(R.string.very_hard_desc), ""+VERY_HARD);
	}


	@Override
	public void optionSelected(int idx) {
		final AbstractActivity act = Statics.act;
		int cmd = NumberFunctions.ParseInt(super.getActionCommand(idx));
			
		// The level is assigned before saving, so if the save fails it stays set in memory. The
		// failure is reported silently and shown as a toast, and the menu returns either way.
		try {
			MyConfigFile2.DIFF_LEVEL = cmd;
			MyConfigFile2.SavePrefs(act.getBaseContext());
		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
			ex.printStackTrace();
			this.showToast(Statics.act.getString(R.string.unable_to_save_settings) + ": " + ex.getMessage());
		}

		returnTo();
	}
	
	
	public static String DiffLevel2String(int d) {
		String s;
		switch (d) {
		case EASY:
			s = Statics.act.getString(R.string.easy);
			break;
		case MED:
			s = Statics.act.getString(R.string.medium);
			break;
		case HARD:
			s = Statics.act.getString(R.string.hard);
			break;
		case VERY_HARD:
			s = Statics.act.getString(R.string.very_hard);
			break;
		// Any value outside 1 to 4 maps to the unknown label.
		default:
			s = Statics.act.getString(R.string.unknown);
			break;
		}
		return s;
	}
	
}
