/*
 * Holds one player's database values: id, name, position and the raw speed, skill and intel
 * integers. The constructor leaves the float game_* fields at zero.
 */
package com.torrenix.androidsoccer.competition;

public class PlayerData {

	public int id;
	public String name;
	public int position;
	public int deci_speed, deci_skill, deci_intel; // What's actually in the db

	public float game_speed, game_skill, game_intel; //  Values usable in the game.

	public PlayerData(int _id, String _name, int _pos, int _speed, int _skill, int _intel) {
		super();

		this.id = _id;
		this.name = _name;
		this.position = _pos;
		this.deci_speed = _speed;
		this.deci_skill = _skill;
		this.deci_intel = _intel;
	}


	@Override
	public String toString() {
		return "P/Data: " + name;
	}
}
