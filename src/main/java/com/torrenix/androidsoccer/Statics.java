/*
 * Holds game-wide constants and mutable global state, and derives pixel sizes and speeds from the
 * screen size in init. init treats the longer side as the width and creates the image cache. It
 * also creates the config, which loads saved preferences, and picks the contact address, logo and
 * Spanish flag from the locale. Finally it scales each size from a percentage of that width. Other
 * code reads these fields directly, so init must run before any scaled value is used; until then
 * those values are zero. The startup module is created lazily and reused.
 */
package com.torrenix.androidsoccer;

import android.content.Context;
import android.graphics.Point;

import com.torrenix.androidsoccer.main.lite.R;
import com.torrenix.androidsoccer.start.StartupModule;

import java.util.Hashtable;
import java.util.Locale;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.util.ImageCache;

public final class Statics {

	public static final String DBS_NAME = "AndroidSoccerDbs.db";
	public static final int DBS_VERSION = 1;

	public static final int NUM_PLAYERS_PER_TEAM = 11;

	public static final int LOOP_DELAY = 35;
	public static final int MUSIC_R = R.raw.highenergybgm;

	public static final int CHEERING_1 = R.raw.cheering1;
	public static final int CHEERING_2 = R.raw.cheering2;
	public static final int CHEERING_3 = R.raw.cheering3;

	public static final int VIBRATE_LEN = 30;

	public static final int BACKGROUND_R = R.drawable.background;
	public static int LOGO_R;

	public static final boolean DEBUG = false;
	public static final boolean SHOW_PLAYER_DEST_LINE = false;

	public static final boolean RELEASE_MODE = true;

	public static Point PITCH_SIZE_TILES = new Point(7, 10);

	public static float SQ_SIZE;
	public static int SQ_SIZE_INT;
	public static float BALL_SIZE, MAX_BALL_SPEED, BALL_SPEED_REDUCTION, POST_SIZE, PLAYER_SIZE, PLAYER_SPEED, SCREEN_HEIGHT, SCREEN_WIDTH;
	/**
	 * Each _PCENT value is a percentage of SCREEN_WIDTH, and init divides it by 100 before
	 * multiplying.
	 */
	private static final float MAX_BALL_SPEED_PCENT = 0.1f;
	private static final float BALL_SPEED_REDUCTION_PCENT = 0.003f;
	private static float SQ_SIZE_PCENT = 24f;
	private static final float BALL_SIZE_PCENT = 2f;
	private static final float POST_SIZE_PCENT = 2f;
	private static final float PLAYER_SIZE_PCENT = 4f;
	public static float PLAYER_SPEED_PCENT = 0.01f;
	public static final float LABEL_SPACING = 1.2f;

	public static String VERSION_NAME;
	public static String NAME;
	public static String PACKAGE = "";
	public static String EMAIL = "football@app.example";

	public static String msg;
	public static AbstractActivity act;
	public static MyConfigFile2 cfg;
	public static int BUTTON_R = R.drawable.button_green;
	public static ImageCache img_cache;
	
	public static boolean SPANISH = false;
	
	public static boolean show_tutorial = false;
	
	public static Hashtable<String, String> data = new Hashtable<String, String>();

	private static StartupModule startup_mod;

	public static boolean initd = false;


	public static void init(float w, float h, Context c) {
		// Once initd is set, later calls do nothing, so the sizes stay tied to the first
		// dimensions passed in.
		if (!initd) {
			if (w < h) { // Swap so that w is the longest side
				float temp = w;
				w = h;
				h = temp;
			}
			Statics.img_cache = new ImageCache();
			Statics.cfg = new MyConfigFile2(c);
			// Only the exact en_US locale takes this branch, so en_GB and other English locales
			// fall through to the last one. SPANISH is set true in one branch and is never reset.
			if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {
				EMAIL = "soccer@app.example";
				LOGO_R = R.drawable.as_logo;
			} else if (Locale.getDefault().toString().toLowerCase().startsWith("es")) {
				SPANISH = true;
				EMAIL = "futbol@app.example";
				LOGO_R = R.drawable.as_logo_spanish;
			} else {
				EMAIL = "football@app.example";
				LOGO_R = R.drawable.android_football_logo;
			}

			SCREEN_WIDTH = w;
			SCREEN_HEIGHT = h;
			// For example, a 1920 × 1080 screen gives SQ_SIZE = 0.24 × 1920 = 460.8, which
			// SQ_SIZE_INT rounds up to 461. The same screen gives MAX_BALL_SPEED 1.92,
			// PLAYER_SPEED 0.192 and BALL_SPEED_REDUCTION 0.0576.
			SQ_SIZE = (SQ_SIZE_PCENT/100f) * SCREEN_WIDTH ;
			SQ_SIZE_INT = (int) Math.ceil(SQ_SIZE);
			BALL_SIZE = (BALL_SIZE_PCENT/100) * SCREEN_WIDTH;
			MAX_BALL_SPEED = (MAX_BALL_SPEED_PCENT/100f) * SCREEN_WIDTH;
			POST_SIZE = (POST_SIZE_PCENT/100) * SCREEN_WIDTH;
			PLAYER_SIZE = (PLAYER_SIZE_PCENT/100) * SCREEN_WIDTH;
			PLAYER_SIZE = (float)((double)PLAYER_SIZE_PCENT/100) * SCREEN_WIDTH;
			PLAYER_SPEED = (PLAYER_SPEED_PCENT/100f) * SCREEN_WIDTH;
			BALL_SPEED_REDUCTION = (BALL_SPEED_REDUCTION_PCENT/100f) * SCREEN_WIDTH;;
			// The flag is set last, so if an earlier step throws, initd stays false and the next
			// call runs the whole setup again.
			initd = true;
		}

	}

	/**
	 * Turns a fraction of the screen height into pixels, so 0.5 on a 1080-high screen gives 540.
	 * The result is zero before init.
	 */
	public static float GetHeightScaled(float h) {
		return SCREEN_HEIGHT * h;
	}


	public static float GetWidthScaled(float w) {
		return SCREEN_WIDTH * w;
	}


	/**
	 * After the first call this returns the same module every time, and any act passed later is
	 * ignored.
	 */
	public static AbstractModule GetStartupModule(AbstractActivity act) {
		if (startup_mod == null) {
			startup_mod = new StartupModule(act);
		}
		return startup_mod;
	}


	/**
	 * One sixtieth of the screen height, which is 18 pixels when the height is 1080.
	 */
	public static float GetButtonSpacing() {
		return SCREEN_HEIGHT / 60;
	}
}
