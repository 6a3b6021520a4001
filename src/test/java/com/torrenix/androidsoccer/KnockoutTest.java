/*
 * Plays a four-team knockout in the full edition through to its end. Choosing Play Next Game
 * simulates the other first-round tie before the human's match; the human then loses 0-1, and a
 * second-round game between the two winners is drawn. Play Next Game is then tapped again with the
 * human out, which plays the final without a match screen, and the results screen must list both
 * rounds and the champion.
 */
package com.torrenix.androidsoccer;

import com.torrenix.androidsoccer.game.EndOfGameModule;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.knockout.CreateNewKnockoutModule;
import com.torrenix.androidsoccer.knockout.KnockoutMenuModule;
import com.torrenix.androidsoccer.knockout.ViewPreviousKnockoutResultsModule;
import com.torrenix.androidsoccer.start.GameTypeSelection;
import com.torrenix.androidsoccer.start.SelectDurationModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import phone.Phone;
import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.Play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class KnockoutTest {

	/**
	 * Marks teams still in the competition; the count falls from 4 to 2 to 1 as the rounds finish.
	 */
	private static final String IN = "InKnockout = 1";

	@Test
	public void roundsArePlayedAndWinnersDrawnToTheEnd() throws Exception {
		Driver.mainMenu(true);
		Driver.tap(262, 152);
		Play.until(GameTypeSelection.class);
		Driver.tap("Knockout");
		Play.until(CreateNewKnockoutModule.class);
		Driver.tap("4 teams");
		Play.until(KnockoutMenuModule.class);
		int human = Driver.sql("Teams", "_id", "IsHuman = 1");
		assertEquals(4, Driver.sql("Teams", "Count(*)", IN));

		Driver.tap("Play Next Game");
		Play.until(SelectDurationModule.class);
		// The first-round game without the human team, which must already be played once the next
		// game is chosen.
		String others = "Round = 1 AND Team1ID <> " + human + " AND Team2ID <> " + human;
		assertEquals(1, Driver.sql("KnockoutGames", "Played", others));
		// That game's winner: the CASE yields Team1ID only when Team1 scored more, else Team2ID.
		int winner = Driver.sql("KnockoutGames", "CASE WHEN Team1Score > Team2Score THEN Team1ID ELSE Team2ID END", others);
		// Only the two first-round games exist until round one is over.
		assertEquals(2, Driver.sql("KnockoutGames", "Count(*)", null));

		GameModule g = Driver.toMatch();
		Driver.kickOff(g);
		// The computer side scores the only goal, so the human is knocked out.
		Driver.score(g, 2);
		EndOfGameModule e = Driver.toFullTime(g);
		assertTrue(Driver.text(Driver.find(e.stat_node_front, "credits")).startsWith("You have lost!"));
		int beaten_by = g.comp_data.getTeamID(2);
		// A third game is drawn for round 2, with the team that beat the human as Team1 and the
		// other first-round winner as Team2.
		assertEquals(Arrays.asList(3, beaten_by, winner), Arrays.asList(Driver.sql("KnockoutGames", "Count(*)", null),
				Driver.sql("KnockoutGames", "Team1ID", "Round = 2"), Driver.sql("KnockoutGames", "Team2ID", "Round = 2")));
		assertEquals(2, Driver.sql("Teams", "Count(*)", IN));

		// The tap at the bottom left of the end screen leads back to the knockout menu.
		Driver.tap(100, 440);
		Play.until(KnockoutMenuModule.class);
		Driver.tap("Play Next Game");
		// With the human out, the final is played off screen; the count of teams still in drops to
		// one when it ends.
		Driver.until("the final", () -> Driver.sql("Teams", "Count(*)", IN) == 1);
		Driver.until("the menu of the new state", () -> "You didn't win the competition".equals(Driver.title()));
		// The finished competition's menu offers no next game.
		assertNull(Driver.find(Play.now().stat_node_front, "Play Next Game"));
		String champion;
		synchronized (AbstractActivity.thread) {
			champion = Statics.act.dbs_helper.getScalarAsString("Teams", "Name", IN);
		}
		Driver.tap("Fixtures & Results");
		ViewPreviousKnockoutResultsModule v = Play.until(ViewPreviousKnockoutResultsModule.class);
		String res = Driver.text(Driver.find(v.root_node, "credits"));
		assertTrue(res, res.startsWith("ROUND 1\n") && res.contains("\nROUND 2\n"));
		// Each of the three games adds one line starting with P after a newline; split with limit
		// -1 keeps trailing pieces, so the piece count minus one is the number of games.
		assertEquals(res, 3, res.split("\nP ", -1).length - 1);
		assertTrue(res, res.endsWith("THE WINNER IS " + champion + "!"));

		// Back from the results returns to the knockout menu, which keeps its finished title.
		Phone.step("back", "");
		Play.until(KnockoutMenuModule.class);
		assertEquals("You didn't win the competition", Driver.title());
	}

}
