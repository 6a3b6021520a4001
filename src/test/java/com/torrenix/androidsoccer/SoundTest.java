/*
 * Checks menu sound and music. The sound manager's private SoundPool is read by reflection, and
 * Robolectric's shadow reports which resources it played. Tests that need mute set it in the
 * AndroidSoccer preferences before the game starts.
 */
package com.torrenix.androidsoccer;

import android.media.SoundPool;

import com.torrenix.androidsoccer.main.lite.R;
import com.torrenix.androidsoccer.start.StartupModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import phone.Phone;
import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.Play;
import quameno.android.media.SoundManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SoundTest {

	@Test
	public void menuCheers() throws Exception {
		Driver.mainMenu(false);
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.cheering1));
	}


	@Test
	public void mutedPlaysNothing() throws Exception {
		// commit writes synchronously, so the game reads mute 1 when it starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("AndroidSoccer", 0).edit().putInt("mute", 1).commit();
		Driver.mainMenu(false);
		assertFalse(shadowOf(pool()).wasResourcePlayed(R.raw.cheering1));
		// When muted, no music player is made at all.
		assertNull(Phone.music());
	}


	@Test
	public void savedUnmutePlaysMusic() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("AndroidSoccer", 0).edit().putInt("mute", 1).commit();
		Driver.mainMenu(false);
		SettingsTest.settings();
		Phone.step("tap", "400 70");
		Phone.step("tap", "240 410");
		Play.until(StartupModule.class);
		// Saving unmute from settings starts the music.
		assertTrue(Phone.music().isPlaying());
	}


	@Test
	public void musicPlaysAgainAfterReopening() throws Exception {
		Driver.mainMenu(false);
		// Back leaves the app and launch reopens it; the music must play again.
		Phone.step("back", "");
		Phone.step("launch", "");
		assertTrue(Phone.music().isPlaying());
	}


	private static SoundPool pool() throws Exception {
		Field f = SoundManager.class.getDeclaredField("mSoundPool");
		f.setAccessible(true);
		return (SoundPool)f.get(AbstractActivity.sound_manager);
	}

}
