/*
 * Checks lite main menu routes. The game type screen refuses League and Knockout with the
 * full-version message and stays on show, and How To Play returns on back to the same menu without
 * finishing the activity.
 */
package com.torrenix.androidsoccer;

import com.torrenix.androidsoccer.main.lite.R;
import com.torrenix.androidsoccer.start.GameTypeSelection;
import com.torrenix.androidsoccer.start.HowToPlayModule;
import com.torrenix.androidsoccer.start.StartupModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;
import quameno.android.framework.modules.Play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuTest {

	@Test
	public void liteStartGameOffersOnlyFriendly() throws Exception {
		Driver.mainMenu(false);
		Phone.step("tap", "262 152");
		GameTypeSelection g = Play.until(GameTypeSelection.class);
		// League, then Knockout
		for (String y : new String[] {"264", "352"}) {
			// Clears the toast before each tap, so the toast read below can only come from this
			// tap.
			g.showToast("");
			Phone.step("tap", "400 " + y);
			assertEquals(Statics.act.getString(R.string.only_in_full_version), Play.toast());
			assertSame(g, Play.now());
		}
	}


	@Test
	public void howToPlayBackReturnsToMenu() throws Exception {
		StartupModule m = Driver.mainMenu(false);
		Phone.step("tap", "537 152");
		Play.until(HowToPlayModule.class);
		Phone.step("back", "");
		assertSame(m, Play.until(StartupModule.class));
		// Back on How To Play must only leave that screen, not close the app.
		assertFalse(Statics.act.isFinishing());
	}

}
