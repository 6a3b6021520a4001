/*
 * Base activity that ties the Android lifecycle to one shared game thread, a sound manager,
 * background music and the app database. onCreate publishes the activity in Statics.act, makes it
 * the handler for uncaught exceptions, starts the static MainThread if none is alive and creates
 * the database tables. Pause and stop pause the thread and music; resume restarts both. Errors go
 * through HandleError, which reports them and queues a MessageModule, while back presses and
 * activity results are forwarded to the thread and its current module.
 */
package quameno.android.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.torrenix.androidsoccer.MainThread;
import com.torrenix.androidsoccer.MyConfigFile2;
import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.dbs.DatabaseHelper;
import com.torrenix.androidsoccer.dbs.tables.KnockoutGamesTable;
import com.torrenix.androidsoccer.dbs.tables.LeagueGamesTable;
import com.torrenix.androidsoccer.dbs.tables.PlayersTable;
import com.torrenix.androidsoccer.dbs.tables.StaticDataTable;
import com.torrenix.androidsoccer.dbs.tables.TeamsTable;
import com.torrenix.androidsoccer.main.lite.R;
import com.torrenix.androidsoccer.start.AppRater;
import com.torrenix.androidsoccer.start.MessageModule;

import java.util.regex.Matcher;

import quameno.android.framework.modules.AbstractModule;
import quameno.android.media.MP3Player;
import quameno.android.media.SoundManager;

public abstract class AbstractActivity extends Activity implements Thread.UncaughtExceptionHandler {

	/**
	 * The static fields outlive a single activity instance, so a recreated activity reuses the
	 * running thread, sound manager and music player.
	 */
	public static SoundManager sound_manager;
	private static MP3Player mp3_player;
	public static MainThread thread;
	public DatabaseHelper dbs_helper;
	/**
	 * Resource id of the current track; it starts at 0, so resumeMusic() without an argument does
	 * nothing until a positive id has been given.
	 */
	private static int music_r;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log("Activity.onCreate...");

		super.onCreate(savedInstanceState);

		// Set first so code reading Statics.act during the rest of this method, such as
		// HandleError, sees this activity.
		Statics.act = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Replaces the process-wide default handler, so uncaught exceptions on threads without
		// their own handler reach uncaughtException.
		Thread.setDefaultUncaughtExceptionHandler(this);

		try {
			PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			Statics.VERSION_NAME = pi.versionName;
			Statics.NAME = getResources().getString(R.string.app_name);
		} catch (PackageManager.NameNotFoundException ex) {
			HandleError(ex);
		}

		this.setContentView(R.layout.lunar_layout);

		// Create Main Thread
		if (thread != null) {
			// A finished thread cannot be started again, so it is dropped and replaced; a live
			// thread from an earlier activity instance is kept.
			if (!thread.isAlive()) {
				thread = null;
			}
		}
		if (thread == null) {
			thread = new MainThread();
			thread.setRunning(true);
			thread.start();
		}

		// Sound manager
		if (sound_manager == null) {
			// Created once per process and reused by later activity instances.
			sound_manager = new SoundManager(getBaseContext());
		}


		try {
			// A failure anywhere in this block is reported silently and onCreate carries on with
			// the steps after it.
			dbs_helper = new DatabaseHelper(getBaseContext());
			
			// Create all db tables
			TeamsTable.Create(dbs_helper.getWritableDatabase());
			PlayersTable.Create(dbs_helper);
			LeagueGamesTable.Create(dbs_helper.getWritableDatabase());
			KnockoutGamesTable.Create(dbs_helper.getWritableDatabase());
			StaticDataTable.Create(this);

		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
		}

		try {
			AppRater.app_launched(this);
		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
		}

	}


	@Override
	protected void onPause() {
		Log("Activity.onPause...");

		super.onPause();

		// onPause and onStop run the same pause steps; only onResume undoes them.
		thread.setPause(true);

		pauseMusic();

	}
	
	
	@Override
	protected void onStart() {
		Log("Activity.onStart...");

		super.onStart();
	}


	@Override
	protected void onResume() {
		Log("Activity.onResume...");

		super.onResume();

		thread.setPause(false);

		resumeMusic();

	}


	@Override
	protected void onStop() {
		Log("Activity.onStop...");

		super.onStop();

		thread.setPause(true);

		pauseMusic();

	}


	@Override
	protected void onDestroy() {
		Log("Activity.onDestroy...");

		super.onDestroy();

		// Each activity opens its own helper in onCreate
		dbs_helper.close();

	}


	public static void Log(String text) {
	}

	
	/**
	 * Creates a fresh player for resource r and plays it only when not muted; any failure is
	 * reported silently.
	 */
	private void startMusic(int r) {
		try {
			if (MyConfigFile2.IS_MUTE == 0) {
				mp3_player = new MP3Player();
				if (mp3_player != null) {
					mp3_player.loadMP3(getBaseContext(), r);
					mp3_player.play();
				}
			}
		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
		}
	}

	
	public void pauseMusic() {
		try {
			if (mp3_player != null) {
				mp3_player.pause();
			}
		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
		}
	}

	
	public void resumeMusic() {
		resumeMusic(music_r);
	}
	
	
	/**
	 * Ids of 0 or below are ignored. A new id is recorded before the mute check, then the old
	 * player is released and a new one started from the beginning. The same id resumes the paused
	 * player, and with no player yet one is started. For example, music_r 0 and a positive r set
	 * changed to true, so with an existing player it is released and replaced.
	 */
	public void resumeMusic(int r) {
		if (r > 0) { // Must be a valid resources id.
			boolean changed = false;
			if (music_r != r) {
				music_r = r;
				changed = true;
			}
			
			try {
				if (MyConfigFile2.IS_MUTE == 0) {
					if (mp3_player != null) {
						if (changed) {
							mp3_player.release();
							startMusic(music_r);
						} else {
							mp3_player.resume();
						}
					} else {
						startMusic(music_r);
					}
				}
			} catch (Exception ex) {
				ErrorReporter.getInstance().handleSilentException(ex);
			}
		}
	}
	
	
	/**
	 * Reports the error and switches to a MessageModule that returns to the startup module. Any
	 * failure in here is only printed, so this method never throws.
	 */
	public static void HandleError(Throwable ex) {
		try {
			AbstractActivity act = Statics.act;
			ex.printStackTrace();
			ErrorReporter.getInstance().handleSilentException(ex);
			// Before any activity has been created act is null, and the error is then only printed
			// and reported.
			if (act != null) {
				AbstractModule m = Statics.GetStartupModule(act);
				AbstractActivity.thread.setNextModule(new MessageModule(act, m, ex));
			}
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
	}
	
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		HandleError(ex);
	}


	@Override
	public void onBackPressed() {
		if (thread != null) {
			// The thread returns false when no module handled back, and only then does default
			// back handling run; with no thread, back is ignored.
			boolean res = thread.onBackPressed();
			if (res == false) { // We didn't handle it!
				super.onBackPressed();
			}
		}
	}


	/**
	 * Each parameter, taken literally, replaces the next "%": "% v %" with "A", "B" gives "A v B".
	 */
	public String getString(int R, String... params) {
		String orig = getResources().getString(R);
		for (int i=0 ; i<params.length ; i++) {
			// quoteReplacement stops "$" and "\" in a parameter from being read as group
			// references. Parameters left over after the last "%" change nothing.
			orig = orig.replaceFirst("%", Matcher.quoteReplacement(params[i]));
		}
		return orig;
	}

	
	public void showKeyboard() {
		Intent i = new Intent(this, KeyboardActivity.class);
		// Request code 1; the result comes back through onActivityResult to the current module.
		startActivityForResult(i, 1);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results reach only the current module, and are dropped when there is no thread or no
		// module.
		if (thread != null) {
			if (thread.current_module != null) {
				thread.current_module.onActivityResult(requestCode, resultCode, data);
			}
		}
	}


}
