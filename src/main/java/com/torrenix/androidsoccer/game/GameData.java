/*
 * Holds both team names, their scores and the list of goals for one match, each indexed by side 1
 * or 2. It also maps a side to its end of the pitch for the current half.
 */
package com.torrenix.androidsoccer.game;

import com.torrenix.androidsoccer.graphics.Player;

import java.util.ArrayList;

public class GameData {

	public String[] team_names = new String[3];
	public int[] score = new int[3]; // Team's score

	private ArrayList<GoalData> goal_data = new ArrayList<GoalData>();

	private GameModule game;
	
	public GameData(GameModule _game, String t1, String t2) {
		game = _game;

		// Team data
		team_names[1] = t1;
		team_names[2] = t2;
	}

	
	/**
	 * Returns side unchanged in half 1; in any other half it swaps the sides, e.g. side 2 in half
	 * 2 gives 1, and any value other than 1 gives 1.
	 */
	public int getSideOfPitchToStartOnForSide(int side) {
		if (game.half != 1) {
			if (side == 1) {
				side = 2; // Swap as playing other half of pitch
			} else {
				side = 1;
			}
		}
		return side;
	}


	public void addGoal(int side, int mins, Player p) {
		GoalData gd = new GoalData();
		gd.side = side;
		gd.mins = mins;
		gd.player = p;
		goal_data.add(gd);
	}
	
	
	/**
	 * Returns the stored list itself, so callers see later goals and share any changes they make.
	 */
	public ArrayList<GoalData> getGoalData() {
		return goal_data;
	}
	
}
