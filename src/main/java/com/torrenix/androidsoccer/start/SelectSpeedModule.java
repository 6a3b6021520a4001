/*
 * Offers a three-choice game speed menu on top of the options-module base class and saves the
 * choice. getOptions registers each localised label with its numeric code as the action command.
 * optionSelected turns the picked command back into a number, stores it in MyConfigFile2.SPEED,
 * saves preferences and then returns to the calling module. Speed2String maps a stored speed back
 * to a localised label for display on other screens.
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

public class SelectSpeedModule extends AbstractOptionsModule2 {

	/**
	 * Speed codes are kept in MyConfigFile2.SPEED and passed around as text action commands, so
	 * Speed2String has to cover each one.
	 */
	public static final int SLOW = 1;
	public static final int NORMAL = 2;
	public static final int FAST = 3;

	public static final String DIFF_LEVEL = "diff_level";

	/**
	 * These paints are shared by every instance and sized when the class loads from the screen
	 * width, so Statics.SCREEN_WIDTH must be set before this class is first used.
	 */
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


	public SelectSpeedModule(AbstractActivity act, AbstractModule _return_to) {
		super(act, _return_to, 1, paint_normal_text, 
				Statics.img_cache.getImage(Statics.BUTTON_R, Statics.SCREEN_WIDTH * 0.7f, Statics.SCREEN_HEIGHT/6) , -1, false, "Select Difficulty Level", false, paint_title_text); 
		this.setBackground(R.drawable.background);
	}


	@Override
	public void getOptions() {
		super.addOption(Statics.act.getString(R.string.slow), SLOW + "");
		super.addOption(Statics.act.getString(R.string.normal), NORMAL + "");
		super.addOption(Statics.act.getString(R.string.fast), FAST + "");

	}


	@Override
	public void optionSelected(int selected) {
		AbstractActivity act = Statics.act;
		// The command is the code string added in getOptions. For example, choosing the fast
		// option gives "3", which parses to 3.
		int cmd = NumberFunctions.ParseInt(super.getActionCommand(selected));
		// A failed save is reported silently and shown as a toast, and the module still returns
		// below. SPEED keeps the new value in memory even though it was not persisted.
		try {
			MyConfigFile2.SPEED = cmd;
			MyConfigFile2.SavePrefs(act.getBaseContext());
		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
			ex.printStackTrace();
			showToast(Statics.act.getString(R.string.unable_to_save_settings) + ": " + ex.getMessage());
		}
		returnTo();

	}

	
	/**
	 * Any value other than the three codes gives the unknown label.
	 */
	public static String Speed2String(int d) {
		switch (d) {
		case SLOW: 
			return Statics.act.getString(R.string.slow);
		case NORMAL: 
			return Statics.act.getString(R.string.normal);
		case FAST: 
			return Statics.act.getString(R.string.fast);
		default:
			return Statics.act.getString(R.string.unknown);
		}
	}

	
}
