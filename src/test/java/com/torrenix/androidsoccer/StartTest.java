/*
 * Tests the start-up of the lite and full editions as a player would see it. The first three tests
 * launch through Phone.start and wait with Play.until for IntroModule. Phone.start first stops any
 * game thread left by an earlier test and clears the shared static state, so these tests do not
 * depend on the order they run in. They then check what start-up leaves behind (flags, thread,
 * database tables, rater count, music) and the two ways the intro gives way to StartupModule,
 * while the last test checks the full edition's menu and that back closes it.
 */
package com.torrenix.androidsoccer;

import android.database.Cursor;

import com.torrenix.androidsoccer.dbs.tables.KnockoutGamesTable;
import com.torrenix.androidsoccer.dbs.tables.LeagueGamesTable;
import com.torrenix.androidsoccer.dbs.tables.PlayersTable;
import com.torrenix.androidsoccer.dbs.tables.StaticDataTable;
import com.torrenix.androidsoccer.dbs.tables.TeamsTable;
import com.torrenix.androidsoccer.start.IntroModule;
import com.torrenix.androidsoccer.start.StartupModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import phone.Phone;
import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.Play;
import quameno.android.lib2d.gui.Label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

	@Test
	public void startRunsGameWithTablesRaterAndMusic() throws Exception {
		AbstractActivity act = Phone.start(false);
		Play.until(IntroModule.class);
		assertTrue(Statics.initd);
		assertTrue(AbstractActivity.thread.isAlive());
		List<String> tables = new ArrayList<String>();
		// sqlite_master is SQLite's own catalogue of the database file, so this lists every table
		// the helper has created; try-with-resources closes the cursor even if a read throws.
		try (Cursor c = act.dbs_helper.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
			while (c.moveToNext()) {
				tables.add(c.getString(0));
			}
		}
		// containsAll rather than equality, so any extra tables in the file do not fail the test;
		// the list is the failure message, so a missing table shows what was there instead.
		assertTrue(tables.toString(), tables.containsAll(List.of(TeamsTable.TBL_NAME, PlayersTable.TBL_NAME, LeagueGamesTable.TBL_NAME, KnockoutGamesTable.TBL_NAME, StaticDataTable.TBL_NAME)));
		// Robolectric gives each test a fresh application and fresh preferences, so the single
		// launch above must read exactly 1.
		assertEquals(1, act.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
		assertTrue(Phone.music().isPlaying());
	}


	@Test
	public void introTapReachesMainMenu() throws Exception {
		Phone.start(false);
		Play.until(IntroModule.class);
		// The tap at (700, 20) is in screen pixels; the loop below gives StartupModule at most 80
		// × 50 ms = 4 s to appear.
		Phone.step("tap", "700 20");
		// Well before the logo would leave by itself (over 270 frames)
		for (int i = 0; i < 80 && !(Play.now() instanceof StartupModule); i++) {
			Phone.waitFor(50);
		}
		assertTrue(Play.now() instanceof StartupModule);
	}


	@Test
	public void introEndsByItself() throws Exception {
		Phone.start(false);
		Play.until(IntroModule.class);
		// The logo takes a set number of frames, so a slow machine gets longer
		for (int i = 0; i < 900 && Play.now() instanceof IntroModule; i++) {
			// With no tap the loop allows up to 900 × 50 ms = 45 s.
			Phone.waitFor(50);
		}
		assertTrue(Play.now() instanceof StartupModule);
	}


	@Test
	public void fullMenuShowsFullVersionAndBackCloses() throws Exception {
		StartupModule m = Driver.mainMenu(true);
		// The full edition marks itself by a label whose text ends in " FULL"; texts collects
		// every label on the menu's front layer.
		assertTrue(texts(m).stream().anyMatch(t -> t.endsWith(" FULL")));
		Phone.step("back", "");
		// Back on the main menu must finish the activity rather than move to another module.
		assertTrue(Statics.act.isFinishing());
	}


	/**
	 * The texts of the labels on a module's front layer.
	 */
	static List<String> texts(AbstractModule m) {
		// Driver.all and Driver.text do the walk and the reading; this only gathers the strings,
		// in the order Driver returns the labels.
		List<String> texts = new ArrayList<String>();
		for (Label l : Driver.all(m.stat_node_front, Label.class)) {
			texts.add(Driver.text(l));
		}
		return texts;
	}

}
