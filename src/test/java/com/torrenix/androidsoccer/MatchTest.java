package com.torrenix.androidsoccer;

import com.torrenix.androidsoccer.game.EndOfGameModule;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.start.StartupModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;
import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.Play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MatchTest {

	private GameModule friendly() throws Exception {
		FriendlyTest.friendlyLengths();
		return Driver.toMatch();
	}


	@Test
	public void tapDuringWalkOutBringsKickOff() throws Exception {
		GameModule g = friendly();
		assertEquals(GameModule.GS_PRE_KICK_OFF, g.game_stage);
		Driver.tap(400, 240);
		Driver.until(3000, "kick-off", () -> g.game_stage == GameModule.GS_IN_PLAY);
	}


	@Test
	public void dragThroughBallKicksItAndStartsClock() throws Exception {
		GameModule g = friendly();
		Driver.kickOff(g);
		Phone.waitFor(300);
		synchronized (AbstractActivity.thread) {
			assertEquals(g.comp_data.human_side, g.ball.getSideWithBall());
			assertTrue(Math.abs(g.ball.getWorldCentreX() - g.pitch_width / 2) + Math.abs(g.ball.getWorldCentreY() - g.pitch_height / 2) > Statics.BALL_SIZE);
			assertNotEquals("0:00", g.game_time.getFormattedTime());
		}
	}


	@Test
	public void backPausesThenResumesOrQuits() throws Exception {
		GameModule g = friendly();
		Phone.step("back", "");
		Play.until(EndOfGameModule.class);
		assertEquals("Game Paused", Driver.title());
		Driver.tap(100, 440);
		assertSame(g, Play.until(GameModule.class));

		Phone.step("back", "");
		Play.until(EndOfGameModule.class);
		Driver.tap("Quit Game");
		Play.until(StartupModule.class);
	}

}
