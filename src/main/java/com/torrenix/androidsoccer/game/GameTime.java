/*
 * Keeps the match clock for one half. The constructor registers the object with the game so that
 * process() gets the elapsed time. start() sets the half length only once per half: isHalfTime()
 * clears half_started, so the next start() resets the counters. Half-time depends only on time in
 * play, while the shown clock scales overall time to 45 minutes. getFormattedTime() stores
 * last_mins, which getMins() and the extra-time toast read, so those only move when the time is
 * formatted.
 */
package com.torrenix.androidsoccer.game;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.main.lite.R;

public class GameTime implements IProcessable {

	private GameModule game;
	private long max_half_duration;
	private long in_play_time_elapsed; // For working out overall time
	private long overall_time_elapsed; // In game
	private boolean shown_extra_time = false;
	private int last_mins;
	private boolean half_started;

	public GameTime(GameModule _game) {
		game = _game;

		game.addToProcess(this);
	}

	
	public void start(int _max_mins) {
		// Repeated calls during a running half change nothing; for example, 10 match minutes give
		// a half of 300000.
		if (!this.half_started) {
			this.half_started = true;
			this.max_half_duration = ((_max_mins*60*1000) / 2);
			this.in_play_time_elapsed = 0;
			this.overall_time_elapsed = 0;
			this.shown_extra_time = false;
			this.last_mins = 0;
		}
	}
	

	@Override
	public void process(long interpol) {
		// Only time in play counts toward half-time. The displayed clock uses overall time and can
		// pass 45 before the half ends.
		if (game.game_stage == GameModule.GS_IN_PLAY) {
			in_play_time_elapsed += interpol;
		}
		overall_time_elapsed += interpol;

		if (shouldWeShowExtraTime()) {
			if (getExtraTime() > 0) {
				game.showToast(getExtraTime() + " " + Statics.act.getString(R.string.minutes_extra_time));
			} else {
				game.showToast(Statics.act.getString(R.string.less_than_a_minute));
			}
		}
		
	}


	public boolean isHalfTime() {
		boolean ht = false;
		// Half-time needs a started half; calling this also clears half_started so that start()
		// can set up the next half.
		if (in_play_time_elapsed > max_half_duration && max_half_duration > 0) {
			this.half_started = false;
			ht = true;
		}
		return ht;
	}


	public String getFormattedTime() {
		String s;
		if (max_half_duration > 0) {
			// With a half of 300000 and 150000 elapsed, 0.5*2700 = 1350 s, which shows as 22:30,
			// or 67:30 in half 2.
			long time_s = (long) (overall_time_elapsed / (float)max_half_duration * 45 * 60);
			last_mins = (int)(time_s/60);
			int secs = (int)(time_s - (last_mins * 60));
			if (game.half == 2) {
				last_mins += 45;
			}
			s = last_mins + ":" + String.format("%02d", secs);
		} else {
			s = "0:00";
		}
		return s;		
	}


	public int getMins() {
		return last_mins;
	}


	private boolean shouldWeShowExtraTime() {
		// The toast fires at most once per half, since only start() resets shown_extra_time, and
		// only after the ball has been touched.
		if (!shown_extra_time && game.ball.hasBallBeenTouchedYet()) {
			int mins = this.last_mins;

			if (game.half == 1 && mins >= 45) {
				shown_extra_time = true;
				return true;
			} else if (game.half == 2 && mins >= 90) {
				shown_extra_time = true;
				return true;
			}
		}
		return false;
	}
	
	
	private int getExtraTime() {
		// In-play minutes on the same 45-minute scale; if the clock shows 45 but play has covered
		// 40, this gives 5 minutes of extra time.
		int mins = (int) ((long) (in_play_time_elapsed / (float)max_half_duration * 45 * 60) / 60); // Correct score to 45 mins at end of half
		return 45 - mins;		
	}
	
}
