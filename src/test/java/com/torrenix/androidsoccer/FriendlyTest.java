/*
 * Drives the lite edition's friendly path: main menu, game type, match length, team selector, then
 * the match. One test clears every position toggle of a player to check that the selector refuses
 * to start, then picks Att and checks the new match and the stored player. The other test lists
 * the match lengths that the lite edition offers.
 */
package com.torrenix.androidsoccer;

import com.torrenix.androidsoccer.competition.CompetitionData;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.start.GameTypeSelection;
import com.torrenix.androidsoccer.start.SelectDurationModule;
import com.torrenix.androidsoccer.team.PlayerPositionControl;
import com.torrenix.androidsoccer.team.TeamSelectorModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.Play;
import quameno.android.lib2d.Spatial;
import quameno.android.lib2d.gui.Button;
import quameno.android.lib2d.gui.ToggleButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FriendlyTest {

	/**
	 * The tap at 262,152 opens the game type screen; the later screens are tapped by the names of
	 * their controls.
	 */
	static SelectDurationModule friendlyLengths() throws Exception {
		Driver.mainMenu(false);
		Driver.tap(262, 152);
		Play.until(GameTypeSelection.class);
		Driver.tap("Friendly");
		return Play.until(SelectDurationModule.class);
	}


	/**
	 * Collects the names of the buttons on the front layer in tree order; all() stops at each
	 * match, so a button nested inside another button is not counted.
	 */
	static List<String> options(SelectDurationModule d) {
		return Driver.all(d.stat_node_front, Button.class).stream().map(b -> b.name).collect(Collectors.toList());
	}


	@Test
	public void friendlyStartsWithChosenLengthAndPositions() throws Exception {
		friendlyLengths();
		Driver.tap("3 minutes");
		TeamSelectorModule t = Play.until(TeamSelectorModule.class);
		// First player row of the selector; clearing all of its toggles under the lock leaves that
		// player with no position.
		PlayerPositionControl row = Driver.all(t.root_node, PlayerPositionControl.class).get(0);
		synchronized (AbstractActivity.thread) {
			for (ToggleButton b : Driver.all(row, ToggleButton.class)) {
				b.setSelected(false);
			}
		}
		Driver.tap("Choose Formation");
		// The start is refused with a toast, and the selector stays on show.
		assertEquals("Please choose a position for every player", Play.toast());
		assertSame(t, Play.now());

		// Att is tapped by its own coordinates, because a tap by name would take the first Att
		// found in the whole tree, not necessarily this row's.
		Spatial att = Driver.find(row, "Att");
		Driver.tap(att.getWorldCentreX(), att.getWorldCentreY());
		Driver.tap("Choose Formation");
		GameModule g = Play.until(GameModule.class);
		// The friendly leaves exactly two rows in Teams.
		assertEquals(2, Driver.sql("Teams", "Count(*)", null));
		assertEquals(CompetitionData.FRIENDLY, g.comp_data.comp_type);
		assertEquals(3, g.comp_data.duration);
		// Att is stored as position 4 for this player, and side 1 then counts 3 players at
		// position 4.
		assertEquals(4, Driver.sql("Players", "Position", "_id = " + row.player_data.id));
		assertEquals(3, g.comp_data.getNumInFormation(1, 4));
	}


	@Test
	public void liteOffersOnlyTheShortLengths() throws Exception {
		assertEquals(Arrays.asList("1 minute", "3 minutes"), options(friendlyLengths()));
	}

}
