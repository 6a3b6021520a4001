/*
 * Builds one team's starting layout for one end of the pitch, indexed by player number 1 to 11
 * with index 0 unused. The constructor first gives each number a role: 1 is the goalie, then
 * defenders, midfielders and attackers fill the following numbers in that order. It then spreads
 * each group evenly across the pitch width, giving each player a start point and a rectangular
 * play area. For side 2, every y value is mirrored from the far end. The getters only read the
 * arrays the constructor filled.
 */
package com.torrenix.androidsoccer.game;

import android.graphics.RectF;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.graphics.Player;

import quameno.android.framework.ErrorReporter;
import quameno.android.lib2d.MyPointF;

public class ComplexFormations {

	private GameModule game;
	private boolean kicking_off;
	/**
	 * Indexed 2 to 4 for the defender, midfielder and attacker counts; indexes 0 and 1 are unused.
	 */
	private int[] qty = new int[5];
	private int side_of_pitch;
	private int[] positions = new int[MAX_PLAYERS+1];
	private MyPointF[] start_coords = new MyPointF[MAX_PLAYERS+1]; // Starting coords in world space
	private RectF[] play_areas = new RectF[MAX_PLAYERS+1];

	private static final byte MAX_PLAYERS = 11;
	
	public ComplexFormations(GameModule _game, int _side_of_pitch, int def, int mid, int att, boolean _kicking_off) {
		// Defaults every outfield number to midfield, so a number that the counts below leave out
		// still has a role.
		for (int i=2 ; i<=MAX_PLAYERS ; i++) {
			positions[i] = Player.POS_MIDFIELD;
		}
		this.game = _game;
		this.kicking_off = _kicking_off;
		this.side_of_pitch = _side_of_pitch;
		
		qty[2] = def; 
		qty[3] = mid; 
		qty[4] = att;

		try {
			positions[1] = Player.POS_GOALIE;
			// The i-th player of a group goes in slot i+1 because slot 1 is the goalie; the i <
			// MAX_PLAYERS guard keeps i+1 at 11 or below when the counts add up to more than 10.
			for (int i=1 ; i<=def ; i++) {
				if (i < MAX_PLAYERS) positions[i+1] = Player.POS_DEFENCE;
			}
			for (int i=def+1 ; i<=def+mid ; i++) {
				if (i < MAX_PLAYERS) positions[i+1] = Player.POS_MIDFIELD;
			}
			// Attackers take every slot left up to 11, whatever att is; with def=4 and mid=4, i
			// runs from 9 to 10 and fills slots 10 and 11.
			for (int i=def+mid+1 ; i<MAX_PLAYERS ; i++) {
				if (i < MAX_PLAYERS) positions[i+1] = Player.POS_ATTACK;
			}
		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
		}

		MyPointF p = new MyPointF();
		// The goalie is centred on the width, two player sizes in from its own end line.
		p.x = game.pitch_width/2f;
		if (side_of_pitch == 1) {
			p.y = Statics.PLAYER_SIZE*2f;
		} else if (side_of_pitch == 2) {
			p.y = game.pitch_height - (Statics.PLAYER_SIZE*2f);
		}
		this.start_coords[1] = p;

		try {
			// Calc start point for defenders
			float x_inc = game.pitch_width / this.qty[2];
			// Each player sits at the centre of an equal strip; with width 300 and 3 defenders,
			// x_inc is 100 and x is 50, 150 and 250.
			float x = x_inc/2;
			for (int i=1 ; i<=def ; i++) {
				if (i < MAX_PLAYERS) {
					// Depth grows with slot number; with height 1100, slot 3 gets (550/11)*3 =
					// 150.
					float y = ((game.pitch_height/2f)/MAX_PLAYERS) * (i+1);
					if (side_of_pitch == 2) {
						y = game.pitch_height - y;
					}
					MyPointF start = new MyPointF(x, y);
					this.start_coords[i+1] = start;

					// The area covers the player's strip across and the team's own half down the
					// pitch.
					this.play_areas[i+1] = new RectF(x - (x_inc/2), 0, x + (x_inc/2), (game.pitch_height/2f));						
					if (side_of_pitch == 2) {
						// Mirrors the area for side 2; sort() swaps top and bottom back into
						// order.
						play_areas[i+1].top = game.pitch_height - play_areas[i+1].top;
						play_areas[i+1].bottom = game.pitch_height - play_areas[i+1].bottom;
						play_areas[i+1].sort(); // Mirrored, top is now below bottom
					}					

					x += x_inc;
				}
			}
		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
		}

		try {
			// Calc start point for midfielders
			float x_inc = game.pitch_width / this.qty[3];
			float x = x_inc/2;
			for (int i=def+1 ; i<=def+mid ; i++) {
				if (i < MAX_PLAYERS) {
					float y = ((game.pitch_height/2f)/MAX_PLAYERS) * (i+1);
					if (side_of_pitch == 2) {
						y = game.pitch_height - y;
					}
					MyPointF start = new MyPointF(x, y);
					this.start_coords[i+1] = start;

					// The midfield area runs from 30% to 60% of the pitch height before mirroring.
					this.play_areas[i+1] = new RectF(x - (x_inc/2), game.pitch_height*0.3f, x + (x_inc/2), game.pitch_height*0.6f);						
					if (side_of_pitch == 2) {
						play_areas[i+1].top = game.pitch_height - play_areas[i+1].top;
						play_areas[i+1].bottom = game.pitch_height - play_areas[i+1].bottom;
						play_areas[i+1].sort(); // Mirrored, top is now below bottom
					}					

					x += x_inc;
				}
			}
		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
		}		

		try {
			// Calc start point for attackers
			float x_inc = game.pitch_width / this.qty[4];
			float x = x_inc/2;
			for (int i=def+mid+1 ; i<MAX_PLAYERS ; i++) {
				if (i < MAX_PLAYERS) {
					// Dividing by 13 instead of 11 pulls attackers back; with height 1300, slot 11
					// starts at (650/13)*11 = 550, still inside their own half.
					float y = ((game.pitch_height/2f)/(MAX_PLAYERS+2)) * (i+1);
					if (side_of_pitch == 2) {
						y = game.pitch_height - y;
					}
					MyPointF start = new MyPointF(x, y);
					this.start_coords[i+1] = start;

					// The attack area covers the opposing half.
					this.play_areas[i+1] = new RectF(x - (x_inc/2), game.pitch_height/2f, x + (x_inc/2), game.pitch_height);
					if (side_of_pitch == 2) {
						play_areas[i+1].top = game.pitch_height - play_areas[i+1].top;
						play_areas[i+1].bottom = game.pitch_height - play_areas[i+1].bottom;
						play_areas[i+1].sort(); // Mirrored, top is now below bottom
					}					

					x += x_inc;
				}
			}
		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
		}		

		// The array has 12 entries, so only kicking_off decides this. Slots 10 and 11 then start
		// either side of the centre spot, two player sizes off centre, while their roles and areas
		// stay unchanged.
		if (kicking_off && this.start_coords.length > 11) {
			float x, y;
			x = game.pitch_width/2f - Statics.PLAYER_SIZE*2f;
			y = game.pitch_height/2f;
			this.start_coords[10] = new MyPointF(x, y);
			x = game.pitch_width/2f + Statics.PLAYER_SIZE*2f;
			this.start_coords[11] = new MyPointF(x, y);
		}
			
	}


	/**
	 * Takes a player number from 1 to 11; index 0 is never filled and returns null.
	 */
	public MyPointF getStartPos(int num) {
		return this.start_coords[num];
	}

	
	public int getPosition(int i) {
		return this.positions[i];
	}


	public RectF getArea(int i) {
		return this.play_areas[i];
	}
	
	
}
