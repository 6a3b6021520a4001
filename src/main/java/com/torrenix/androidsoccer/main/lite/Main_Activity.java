/*
 * Activity entry point for the lite build: after base creation it clears the full-game flag, which
 * GameTypeSelection checks before opening the league or knockout menus.
 */
package com.torrenix.androidsoccer.main.lite;

import android.os.Bundle;

import com.torrenix.androidsoccer.IAPs;
import com.torrenix.androidsoccer.Statics;

import quameno.android.framework.AbstractActivity;

public final class Main_Activity extends AbstractActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IAPs.IS_FULL_GAME = false;
		Statics.PACKAGE = "com.torrenix.androidsoccer.main.lite";
	}
}
