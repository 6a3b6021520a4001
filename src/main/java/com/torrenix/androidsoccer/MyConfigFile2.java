/*
 * Keeps difficulty, mute and speed settings in static fields and copies them to and from a private
 * shared-preferences file. Building an instance only loads the stored values, and changes persist
 * only when SavePrefs runs.
 */
package com.torrenix.androidsoccer;

import android.content.Context;
import android.content.SharedPreferences;

public class MyConfigFile2 {
	
    private static final String PREFS_NAME = "AndroidSoccer";
    
	public static int DIFF_LEVEL = 1;
	public static int IS_MUTE = 0;
	public static int SPEED = 2;

	public MyConfigFile2(Context c) {
		super();
		
		LoadPrefs(c);
	}

	public static void LoadPrefs(Context c) {
		// Mode 0 is MODE_PRIVATE; a missing key falls back to the same default the field starts
		// with.
		SharedPreferences settings = c.getSharedPreferences(PREFS_NAME, 0);
		DIFF_LEVEL = settings.getInt("diff_level", 1);	
		IS_MUTE = settings.getInt("mute", 0);
		SPEED = settings.getInt("speed", 2);

	}	
	
	
	public static void SavePrefs(Context c) {
		SharedPreferences settings = c.getSharedPreferences(PREFS_NAME, 0);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt("diff_level", DIFF_LEVEL);
	    editor.putInt("mute", IS_MUTE);
	    editor.putInt("speed", SPEED);
	    // commit writes synchronously and returns a success flag, which is not checked here.
	    editor.commit();
	}
}
