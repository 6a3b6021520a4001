package com.torrenix.androidsoccer;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.torrenix.androidsoccer.main.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import quameno.android.framework.AbstractActivity;
import quameno.android.media.SoundManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
		RuntimeEnvironment.getApplication().getSharedPreferences("AndroidSoccer", 0).edit().putInt("mute", 1).commit();
		MediaPlayer before = StartTest.music();
		Driver.mainMenu(false);
		assertFalse(shadowOf(pool()).wasResourcePlayed(R.raw.cheering1));
		assertSame(before, StartTest.music());
	}


	private static SoundPool pool() throws Exception {
		Field f = SoundManager.class.getDeclaredField("mSoundPool");
		f.setAccessible(true);
		return (SoundPool)f.get(AbstractActivity.sound_manager);
	}

}
