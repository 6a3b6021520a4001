/*
 * Turns a PlayerData record into an on-pitch player. The constructor converts the stored deci
 * stats into game multipliers through getGameVal and writes them back into the same PlayerData
 * object. It sets how often the AI runs and loads the sprite frames. setPosition gives the player
 * its position letter, which doDraw paints with the shirt number over the inherited sprite.
 */
package com.torrenix.androidsoccer.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.torrenix.androidsoccer.MyConfigFile2;
import com.torrenix.androidsoccer.PlayerNames;
import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.competition.PlayerData;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.start.SelectDifficultyLevelModule;
import com.torrenix.androidsoccer.start.SelectSpeedModule;

import quameno.android.lib2d.Camera;
import quameno.util.Interval;

public class Player extends AbstractPerson {

	private static final float MIN_GAME_STAT_VAL = 0.7f;
	private static final float MAX_GAME_STAT_VAL = 1.3f;

	public static final int POS_REF = 0;
	public static final int POS_GOALIE = 1;
	public static final int POS_DEFENCE = 2;
	public static final int POS_MIDFIELD = 3;
	public static final int POS_ATTACK = 4;

	private static Paint paint_num = new Paint();
	static {
		paint_num.setARGB(255, 255, 255, 255);
		paint_num.setAntiAlias(false);
		paint_num.setTextSize(Statics.SCREEN_WIDTH * 0.02f);
	}

	private int num;
	private int position;
	public String code;
	private int side;
	public RectF play_area;

	public Player(GameModule _game, int _num, PlayerData _data, boolean is_goalie, float x, float y, int _side, boolean is_human) {
		super(_game, _data.name, x, y);

		player_data = _data;

		num = _num;
		side = _side;
		
		name = PlayerNames.GetName();

		int diff_level = MyConfigFile2.DIFF_LEVEL;
		if (is_human) {
			diff_level = SelectDifficultyLevelModule.HARD; // Human players are not scaled by difficulty
		}

		// Modify stats by speed
		player_data.game_speed = Statics.PLAYER_SPEED * getGameVal(player_data.deci_speed, diff_level);
		if (MyConfigFile2.SPEED == SelectSpeedModule.SLOW) {
			player_data.game_speed *= 0.8f;
		} else if (MyConfigFile2.SPEED == SelectSpeedModule.FAST) {
			player_data.game_speed *= 1.2f;
		}
		if (player_data.game_speed <= 0) {
			player_data.game_speed = Statics.PLAYER_SPEED * getGameVal(player_data.deci_speed, diff_level);
		}

		player_data.game_skill = getGameVal(player_data.deci_skill, diff_level);
		player_data.game_intel = getGameVal(player_data.deci_intel, diff_level);
		// Higher intelligence gives a shorter AI interval: a game_intel of 1.0 gives 3300 - 1500 =
		// 1800, and a goalie halves that to 900, so keepers run their AI twice as often.
		long it = (long) (3300 - (player_data.game_intel * 1500));
		if (is_goalie) {
			ai_interval = new Interval(it / 2);
		} else {
			ai_interval = new Interval(it);
		}

		int i = 0;
		// Fills the NUM_FRAMES by NUM_FRAMES frame table with consecutive sheet indexes (0 to 63
		// for 8 frames), so row d, column f holds index d*8+f.
		for (int d=0 ; d<PlayerGraphics.NUM_FRAMES ; d++) {
			for (int f=0 ; f<PlayerGraphics.NUM_FRAMES ; f++) {
				this.bmps[d][f] = this.pg.getImage(is_human, side, is_goalie, i);
				i++;
			}
		}

	}


	public void setPosition(int p) {
		this.position = p;
		// POS_REF and any unlisted value leave code unchanged, so code stays null until a goalie,
		// defence, midfield or attack position is set.
		switch (this.position) {
		case POS_GOALIE:
			this.code = "G";
			break;
		case POS_DEFENCE:
			this.code = "D";
			break;
		case POS_MIDFIELD:
			this.code = "M";
			break;
		case POS_ATTACK:
			this.code = "A";
			break;
		}
	}


	public int getPosition() {
		return this.position;
	}


	public int getSide() {
		return this.side;
	}


	public int getNum() {
		return this.num;
	}


	@Override
	public String toString() {
		return "Player " + code + num + " (S:" + this.side + ")";
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		super.doDraw(g, cam, interpol);
		if (this.visible) {
			// The label is drawn at the sprite's top-left corner, turned from world to screen
			// coordinates by subtracting the camera origin.
			g.drawText("" + this.code + this.num, this.world_bounds.left - cam.left, this.world_bounds.top - cam.top, paint_num);
		}

	}


	/**
	 * Maps a deci stat linearly from 0.7 in steps of 0.06, then scales by diff_level/3: deci 5
	 * gives 0.7 + 5*0.06 = 1.0, which a diff_level of 3 keeps at 1.0 and a diff_level of 1 cuts to
	 * about 0.33.
	 */
	private float getGameVal(int deci_val, int diff_level) {
		float spread = MAX_GAME_STAT_VAL - MIN_GAME_STAT_VAL;
		float scalar = MIN_GAME_STAT_VAL + (deci_val * (spread/10)); // Will be evenly distributed
		return scalar * (diff_level*1f/3f);
	}

}
