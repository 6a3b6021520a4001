/*
 * Checks GameTime's clock, which maps real milliseconds onto a 90-minute match whose length in
 * real minutes start takes. The clock starts at 0:00 and keeps counting while the ball is out of
 * play. Half time comes only after enough time in play, and half 2 counts on from 45:00.
 */
package com.torrenix.androidsoccer.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quameno.android.framework.AbstractActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameTimeTest {

	@Test
	public void halfEndsAfterHalfTheMatchInPlayAndTheClockReadsFortyFiveAHalf() throws Exception {
		GameModule game = MatchSetup.game();
		synchronized (AbstractActivity.thread) {
			GameTime t = game.game_time;
			assertEquals("0:00", t.getFormattedTime());
			t.start(2);
			game.game_stage = GameModule.GS_OUT_OF_PLAY;
			t.process(200);
			// A two-minute match runs 90 game minutes in 120 000 ms, so 200 ms is 200 × 90 / 120
			// 000 = 0.15 min = 9 s.
			assertEquals("0:09", t.getFormattedTime());
			game.game_stage = GameModule.GS_IN_PLAY;
			t.process(60000);
			assertFalse(t.isHalfTime());
			t.start(90);
			t.process(1);
			assertTrue(t.isHalfTime());

			game.half = 2;
			t.start(4);
			t.process(60000);
			// In half 2 a four-minute match runs 60 000 × 90 / 240 000 = 22.5 game minutes, and 45
			// + 22.5 gives 67:30.
			assertEquals("67:30", t.getFormattedTime());
			assertFalse(t.isHalfTime());
		}
	}

}
