/*
 * Exercises a lite friendly from its walk-out onward. A tap skips the walk-out; players already
 * walking to their spots must reach them and hold; a drag through the ball kicks off and starts
 * the clock; back pauses, then either resumes the match or quits it. Each test reaches the match
 * through the friendly menus with the first match length.
 */
package com.torrenix.androidsoccer;

import com.torrenix.androidsoccer.game.EndOfGameModule;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.graphics.AbstractPerson;
import com.torrenix.androidsoccer.graphics.Player;
import com.torrenix.androidsoccer.start.StartupModule;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;
import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.Play;
import quameno.android.lib2d.MyPointF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MatchTest {

	/**
	 * A one-minute friendly with the default formation.
	 */
	private GameModule friendly() throws Exception {
		FriendlyTest.friendlyLengths();
		return Driver.toMatch();
	}


	@Test
	public void tapDuringWalkOutBringsKickOff() throws Exception {
		GameModule g = friendly();
		assertEquals(GameModule.GS_PRE_KICK_OFF, g.game_stage);
		Driver.tap(400, 240);
		// The stage must reach in play within 3 seconds of the tap.
		Driver.until(3000, "kick-off", () -> g.game_stage == GameModule.GS_IN_PLAY);
	}


	@Test
	public void playersPutOnTheirSpotsStayThere() throws Exception {
		GameModule g = friendly();
		// dest is private to AbstractPerson, so it is read by reflection.
		Field dest = AbstractPerson.class.getDeclaredField("dest");
		dest.setAccessible(true);
		Map<Player, MyPointF> spots = new HashMap<>();
		synchronized (AbstractActivity.thread) {
			// The human's number 10 must still be walking out when the match opens.
			Player nudged = g.players[g.comp_data.human_side][10];
			assertTrue(nudged.isMoving());
			// a team-mate's nudge on the walk-out leaves him a detour point
			nudged.setDest(true, nudged.getWorldCentreX() + Statics.PLAYER_SIZE * 10, nudged.getWorldCentreY(), false);
			// Records a copy of every moving player's destination, numbers 1 to 11 on both sides,
			// taken before the walk-out is skipped.
			for (int s = 1; s <= 2; s++) {
				for (int i = 1; i <= 11; i++) {
					if (g.players[s][i].isMoving()) {
						MyPointF d = (MyPointF)dest.get(g.players[s][i]);
						spots.put(g.players[s][i], new MyPointF(d.x, d.y));
					}
				}
			}
		}
		Driver.tap(400, 240);
		// 300 ms after the tap, the ball must still be untouched.
		Phone.waitFor(300);
		synchronized (AbstractActivity.thread) {
			assertFalse(g.ball.hasBallBeenTouchedYet());
			for (Map.Entry<Player, MyPointF> e : spots.entrySet()) {
				// Each recorded player must be within two player widths of the spot taken before
				// the tap.
				assertTrue(e.getKey() + " left his spot", e.getKey().getDistanceTo(e.getValue().x, e.getValue().y) < Statics.PLAYER_SIZE * 2);
			}
		}
	}


	@Test
	public void dragThroughBallKicksItAndStartsClock() throws Exception {
		GameModule g = friendly();
		Driver.kickOff(g);
		Phone.waitFor(300);
		synchronized (AbstractActivity.thread) {
			// 300 ms after kick-off, the human side still has the ball.
			assertEquals(g.comp_data.human_side, g.ball.getSideWithBall());
			// Manhattan distance from the centre spot, |dx| + |dy|, must exceed one ball size; for
			// example dx 3 plus dy 4 gives 7.
			assertTrue(Math.abs(g.ball.getWorldCentreX() - g.pitch_width / 2) + Math.abs(g.ball.getWorldCentreY() - g.pitch_height / 2) > Statics.BALL_SIZE);
			// The clock has moved off 0:00, so the kick started it.
			assertNotEquals("0:00", g.game_time.getFormattedTime());
		}
	}


	@Test
	public void backPausesThenResumesOrQuits() throws Exception {
		GameModule g = friendly();
		Phone.step("back", "");
		Play.until(EndOfGameModule.class);
		// The pause is shown by the end-of-game module under the title Game Paused.
		assertEquals("Game Paused", Driver.title());
		Driver.tap(100, 440);
		// The tap at 100,440 resumes the same match object.
		assertSame(g, Play.until(GameModule.class));

		Phone.step("back", "");
		Play.until(EndOfGameModule.class);
		Driver.tap("Quit Game");
		Play.until(StartupModule.class);
	}

}
