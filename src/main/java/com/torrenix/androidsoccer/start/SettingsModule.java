/*
 * Builds the settings screen as a scrolling module. It shows a mute checkbox, three buttons that
 * open the difficulty and speed pickers or the team-name keyboard, and a save/cancel row.
 * handleClick routes each tap. Save writes the mute flag to MyConfigFile2 and applies it to the
 * music, while cancel just returns. Renaming passes through the shared Statics.data map:
 * showKeyboard_New fills it before the activity's keyboard opens, and onActivityResult reads the
 * new name from it afterwards and stores it with TeamsTable.
 */
package com.torrenix.androidsoccer.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;

import com.torrenix.androidsoccer.MyConfigFile2;
import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.dbs.tables.TeamsTable;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.ErrorReporter;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.SimpleScrollingAbstractModule;
import quameno.android.io.IOFunctions;
import quameno.android.lib2d.gui.AbstractComponent;
import quameno.android.lib2d.gui.Button;
import quameno.android.lib2d.gui.CheckBox;
import quameno.android.lib2d.gui.GUIFunctions;
import quameno.android.lib2d.layouts.HorizontalFlowGridLayout;
import quameno.android.lib2d.layouts.VerticalFlowLayout;

public class SettingsModule extends SimpleScrollingAbstractModule {

	private static final String CHANGE_TEAM_NAME = "ctn";

	/**
	 * Each button is 80% of the screen width wide and a tenth of it tall. Save and cancel use half
	 * this width so both fit on one row.
	 */
	private final static float ICON_WIDTH  = Statics.SCREEN_WIDTH  * 0.8f;
	private final static float ICON_HEIGHT = Statics.SCREEN_WIDTH/10;

	private static Paint paint_normal_text = new Paint();

	static {
		// The text size is fitted so the sample string fits one full-width button, which gives
		// every label here the same size. The size is computed when the class loads, so the screen
		// size must be known by then.
		paint_normal_text.setARGB(255, 0, 0, 0);
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(GUIFunctions.GetTextSizeToFit("Use buttons for movemement x x x", ICON_WIDTH, ICON_HEIGHT));
	}

	private Button cmd_diff_level, cmd_speed, cmd_change_name;
	private Button cancel, save;
	private CheckBox cb_mute;
	
	public SettingsModule(AbstractActivity _act, AbstractModule _return_to) {
		super(_act, _return_to);

		setBackground(R.drawable.background);
		Bitmap bmp_button = Statics.img_cache.getImage(R.drawable.button_green, ICON_WIDTH, ICON_HEIGHT);
		Bitmap bmp_half_button = Statics.img_cache.getImage(R.drawable.button_green, ICON_WIDTH/2, ICON_HEIGHT);
		
		VerticalFlowLayout vfl = new VerticalFlowLayout("vfl", 5);

		// The checkbox starts from the stored mute flag, where 1 means muted.
		cb_mute = new CheckBox(Statics.act.getString(R.string.mute), null, paint_normal_text, bmp_button, MyConfigFile2.IS_MUTE == 1);
		vfl.attachChild(cb_mute);

		cmd_diff_level = new Button(Statics.act.getString(R.string.choose_diff_level), null, paint_normal_text, bmp_button);
		vfl.attachChild(cmd_diff_level);

		cmd_speed = new Button(Statics.act.getString(R.string.choose_speed), null, paint_normal_text, bmp_button);
		vfl.attachChild(cmd_speed);

		cmd_change_name = new Button(Statics.act.getString(R.string.change_team_name), null, paint_normal_text, bmp_button);
		vfl.attachChild(cmd_change_name);

		HorizontalFlowGridLayout hfl = new HorizontalFlowGridLayout("hfl", 5);
		save = new Button(Statics.act.getString(R.string.save_settings), null, paint_normal_text, bmp_half_button);
		hfl.attachChild(save);
		cancel = new Button(Statics.act.getString(R.string.cancel), null, paint_normal_text, bmp_half_button);
		hfl.attachChild(cancel);
		vfl.attachChild(hfl);

		this.root_node.attachChild(vfl);

		// Layout is resolved only after every child is attached, so the camera below frames the
		// finished tree.
		this.root_node.updateGeometricState();
		this.root_cam.lookAt(this.root_node, true);

	}



	@Override
	public void handleClick(AbstractComponent c) throws Exception {
		AbstractActivity act = Statics.act;
		IOFunctions.Vibrate(act.getBaseContext(), Statics.VIBRATE_LEN);
		if (c instanceof CheckBox) {
			CheckBox cb = (CheckBox)c;
			cb.toggle();
			// If they have checked them un-muting in settings, play a test sound
			if (c == cb_mute && cb.isChecked() == false) {
				AbstractActivity.sound_manager.playSound(R.raw.cheering1);
				act.resumeMusic();
			}
		} else if (c == cmd_diff_level) {
			this.getThread().setNextModule(new SelectDifficultyLevelModule(act, this));
		} else if (c == cmd_speed) {
			this.getThread().setNextModule(new SelectSpeedModule(act, this));
		} else if (c == cmd_change_name) {
			this.showKeyboard_New(CHANGE_TEAM_NAME, TeamsTable.GetHumanTeamName(act.dbs_helper));
		} else if (c == cancel) {
			returnTo();
		} else if (c == save) {
			this.saveSettings();
			// Saving a mute pauses the music and saving an un-mute resumes it: toggling the box
			// alone leaves IS_MUTE as it was.
			if (MyConfigFile2.IS_MUTE == 1) {
				act.pauseMusic();
			} else {
				act.resumeMusic();
			}
			returnTo();
		}

	}


	/**
	 * Only the mute flag is written here, since difficulty and speed are saved by their own
	 * modules. IS_MUTE is assigned before saving, so even if the save fails and is toasted, the
	 * caller still applies the new flag to the music.
	 */
	private void saveSettings() {
		AbstractActivity act = Statics.act;
		try {
			MyConfigFile2.IS_MUTE = cb_mute.isChecked() ? 1 : 0;
			MyConfigFile2.SavePrefs(act.getBaseContext());
		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
			ex.printStackTrace();
			showToast(Statics.act.getString(R.string.unable_to_save_settings) + ": " + ex.getMessage());
		}
	}



	/**
	 * Statics.data is shared state. It is cleared and then filled with a code naming the text
	 * being edited, plus the current value, before the activity is asked to show its keyboard.
	 * onActivityResult reads the outcome back from the same map.
	 */
	private void showKeyboard_New(String code, String curr_val) {
		Statics.data.clear();
		AbstractActivity act = Statics.act;
		Statics.data.put("code", code); // Set text's unique code
		Statics.data.put("text", curr_val);
		act.showKeyboard();
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AbstractActivity act = Statics.act;
		if (resultCode == Activity.RESULT_OK) {
			try {
				if (Statics.data.containsKey(CHANGE_TEAM_NAME)) {
					TeamsTable.SetHumanTeamName(act.dbs_helper, Statics.data.get(CHANGE_TEAM_NAME));
					showToast(Statics.act.getString(R.string.name_changed_to) + " " + Statics.data.get(CHANGE_TEAM_NAME));
				}
				Statics.data.clear();
			} catch (Exception ex) {
				AbstractActivity.HandleError(ex);
			}
		}

	}



}
