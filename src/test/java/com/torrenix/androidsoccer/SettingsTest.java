/*
 * Drives the settings screen by coordinates from the lite main menu and checks what reaches the
 * AndroidSoccer preferences or the team table. Mute is flipped with the toggle at the top and is
 * kept by only one of the two bottom buttons.
 */
package com.torrenix.androidsoccer;

import android.content.SharedPreferences;

import com.torrenix.androidsoccer.dbs.tables.TeamsTable;
import com.torrenix.androidsoccer.start.SelectDifficultyLevelModule;
import com.torrenix.androidsoccer.start.SelectSpeedModule;
import com.torrenix.androidsoccer.start.SettingsModule;
import com.torrenix.androidsoccer.start.StartupModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;
import quameno.android.framework.modules.Play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SettingsTest {

	@Test
	public void muteIsSavedOnSaveNotOnCancel() throws Exception {
		Driver.mainMenu(false);
		settings();
		Phone.step("tap", "400 70");
		// The tap at 560,410 leaves without saving, so mute stays at the default 0.
		Phone.step("tap", "560 410");
		Play.until(StartupModule.class);
		assertEquals(0, prefs().getInt("mute", 0));
		settings();
		Phone.step("tap", "400 70");
		// The tap at 240,410 saves, so mute is 1 and the music stops.
		Phone.step("tap", "240 410");
		Play.until(StartupModule.class);
		assertEquals(1, prefs().getInt("mute", 0));
		assertFalse(Phone.music().isPlaying());
	}


	@Test
	public void difficultyAndSpeedAreSaved() throws Exception {
		Driver.mainMenu(false);
		settings();
		Phone.step("tap", "400 155");
		Play.until(SelectDifficultyLevelModule.class);
		// Each choice returns to settings with its value already stored.
		Phone.step("tap", "400 308");
		Play.until(SettingsModule.class);
		assertEquals(SelectDifficultyLevelModule.HARD, prefs().getInt("diff_level", 0));
		Phone.step("tap", "400 240");
		Play.until(SelectSpeedModule.class);
		Phone.step("tap", "400 352");
		Play.until(SettingsModule.class);
		assertEquals(SelectSpeedModule.FAST, prefs().getInt("speed", 0));
	}


	@Test
	public void changeTeamNameRenamesHumanTeam() throws Exception {
		Driver.mainMenu(false);
		settings();
		Phone.step("tap", "400 325");
		// Typing into the name prompt renames the human team in the database.
		Phone.step("type", "Rovers");
		assertEquals("Rovers", TeamsTable.GetHumanTeamName(Statics.act.dbs_helper));
	}


	static void settings() throws Exception {
		// Also used by SoundTest to open settings.
		Phone.step("tap", "262 240");
		Play.until(SettingsModule.class);
	}


	private static SharedPreferences prefs() {
		// The same file name the game uses, opened in mode 0 (MODE_PRIVATE).
		return Statics.act.getSharedPreferences("AndroidSoccer", 0);
	}

}
