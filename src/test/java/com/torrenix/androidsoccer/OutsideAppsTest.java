/*
 * Checks the menu items that hand over to other apps, and the rate prompt. Robolectric's package
 * manager only resolves a link scheme after install registers a viewing activity for it; with no
 * such activity, the game shows a message instead. The rater tests count launch steps from a fresh
 * start and read the latest dialog.
 */
package com.torrenix.androidsoccer;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.torrenix.androidsoccer.start.MessageModule;
import com.torrenix.androidsoccer.start.StartupModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import phone.Phone;
import quameno.android.framework.modules.Play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OutsideAppsTest {

	/**
	 * Store link prefix; the edition name, lite or full, is appended.
	 */
	private static final String MARKET = "market://details?id=com.torrenix.androidsoccer.main.";

	@Test
	public void feedbackStartsMail() throws Exception {
		// A mailto handler must be present for feedback to start mail.
		install("mailto");
		Driver.mainMenu(false);
		Phone.step("tap", "537 240");
		Intent i = started();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("mailto", i.getData().getScheme());
		assertTrue(Play.now() instanceof StartupModule);
	}


	@Test
	public void feedbackWithoutMailAppShowsMessage() throws Exception {
		// No mail app is installed, so a message appears and no activity is started.
		Driver.mainMenu(false);
		Phone.step("tap", "537 240");
		Play.until(MessageModule.class);
		assertNull(started());
	}


	@Test
	public void rateAndFullVersionOpenMarket() throws Exception {
		install("market");
		Driver.mainMenu(false);
		Phone.step("tap", "262 328");
		// Rate opens the lite edition's own store page, and the next item opens the full edition's
		// page.
		assertEquals(MARKET + "lite", started().getDataString());
		Phone.step("tap", "537 328");
		assertEquals(MARKET + "full", started().getDataString());
		assertTrue(Play.now() instanceof StartupModule);
	}


	@Test
	public void moreGamesWithoutMarketShowsMessage() throws Exception {
		Driver.mainMenu(true);
		Phone.step("tap", "537 328");
		// In the full edition the same spot, with no store app installed, gives a message.
		assertTrue(StartTest.texts(Play.until(MessageModule.class)).contains("Unable to view Play"));
	}


	@Test
	public void raterRemindLaterCountsAgainAndNoThanksStops() throws Exception {
		Phone.start(false);
		// Two launches bring up the prompt. After neutral, two more launches show nothing and a
		// third brings it back; after negative, a further launch shows no prompt.
		launches(2);
		assertTrue(rating());
		Phone.step("dialog", "neutral");
		launches(2);
		assertFalse(rating());
		launches(1);
		assertTrue(rating());
		Phone.step("dialog", "negative");
		launches(1);
		assertFalse(rating());
	}


	@Test
	public void raterRateOpensMarketAndStops() throws Exception {
		install("market");
		Phone.start(false);
		launches(2);
		// The positive button opens the lite store page, and the prompt does not return
		// afterwards.
		Phone.step("dialog", "positive");
		assertEquals(MARKET + "lite", started().getDataString());
		launches(1);
		assertFalse(rating());
	}


	/**
	 * Installs an app that views links of the scheme.
	 */
	private static void install(String scheme) {
		// Registers an activity under a made-up package with an ACTION_VIEW filter in the default
		// category, which implicit activity starts need in order to match.
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName c = new ComponentName("app." + scheme, "app." + scheme + ".View");
		pm.addActivityIfNotPresent(c);
		IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
		f.addCategory(Intent.CATEGORY_DEFAULT);
		f.addDataScheme(scheme);
		pm.addIntentFilterForActivity(c, f);
	}


	private static Intent started() {
		// Takes the next started activity intent, or null if there is none; each call consumes
		// one, so consecutive checks read intents in order.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}


	private static void launches(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			Phone.step("launch", "");
		}
	}


	/**
	 * Whether the rate prompt is on show.
	 */
	private static boolean rating() {
		// The latest dialog is null before any dialog has been shown.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing();
	}

}
