/*
 * Activity entry point for the full build: after the base activity is created, it sets the
 * full-game flag and records this package name in the shared statics.
 */
package com.torrenix.androidsoccer.main.full;

import android.os.Bundle;

import com.torrenix.androidsoccer.IAPs;
import com.torrenix.androidsoccer.Statics;

import quameno.android.framework.AbstractActivity;

public final class Main_Activity extends AbstractActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IAPs.IS_FULL_GAME = true;
		Statics.PACKAGE = "com.torrenix.androidsoccer.main.full";

	}
}
