/*
 * Keeps a launch count and the first-launch time in the "apprater" shared preferences, and shows a
 * rate dialog once both limits are reached. Each call to app_launched counts one launch and stamps
 * the first-launch time if there is none yet. It then decides whether to show the dialog. The
 * dialog's buttons write back to the same preferences: Rate and No thanks set the stop flag, and
 * Remind me later resets the count and the start time.
 */
package com.torrenix.androidsoccer.start;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;

/**
 * Counts launches and, once the app has been launched often enough over enough days, asks the
 * player to rate it. "No thanks" and "Rate" stop the prompt for good; "Remind me later" starts
 * the count again.
 */
public class AppRater {

	private static final String PREFS_NAME = "apprater";

	/**
	 * With zero days the date check passes straight away, so only the launch count decides when
	 * the prompt appears.
	 */
	private static final int DAYS_UNTIL_PROMPT = 0;
	private static final int LAUNCHES_UNTIL_PROMPT = 3;

	public static void app_launched(AbstractActivity act) {
		SharedPreferences prefs = act.getSharedPreferences(PREFS_NAME, 0);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// The count goes up before the threshold check. With the threshold at 3, the third call
		// gives a count of 3 and shows the dialog. Every later call shows it too, until a button
		// stops or resets the count.
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// 0 means this is the first launch.
		long date_firstlaunch = prefs.getLong("date_firstlaunch", 0);
		if (date_firstlaunch == 0) {
			date_firstlaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstlaunch);
		}
		// Committed before the dialog is built, so the new count is kept even if the dialog is
		// never answered.
		editor.commit();

		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// The L suffix makes the millisecond product a long. With 0 days the threshold is the
			// first-launch time itself.
			if (System.currentTimeMillis() >= date_firstlaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L)) {
				showRateDialog(act);
			}
		}
	}


	private static void showRateDialog(final AbstractActivity act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(act.getString(R.string.rate_this));
		builder.setMessage(act.getString(R.string.if_you_enjoy_playing, Statics.NAME));

		builder.setPositiveButton(act.getString(R.string.rate), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dontShowAgain(act);

				// PACKAGE is read now, since the edition's Main_Activity sets it after this class
				// has run.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Statics.PACKAGE));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					act.getBaseContext().startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					// If no app can open the market link, the game thread is given a message
					// screen that then returns to the startup module.
					AbstractActivity.thread.setNextModule(new MessageModule(act, Statics.GetStartupModule(act), "Unable to view Play", "Sorry, your phone does not seem to be able to view Google Play this way.  Please use the Google Play app."));
				}
			}
		});

		builder.setNeutralButton(act.getString(R.string.remind_me_later), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Counts launches and days again from now.
				SharedPreferences.Editor editor = act.getSharedPreferences(PREFS_NAME, 0).edit();
				editor.putLong("launch_count", 0);
				editor.putLong("date_firstlaunch", System.currentTimeMillis());
				editor.commit();
			}
		});

		builder.setNegativeButton(act.getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dontShowAgain(act);
			}
		});

		builder.show();
	}


	private static void dontShowAgain(AbstractActivity act) {
		SharedPreferences.Editor editor = act.getSharedPreferences(PREFS_NAME, 0).edit();
		editor.putBoolean("dontshowagain", true);
		editor.commit();
	}

}
