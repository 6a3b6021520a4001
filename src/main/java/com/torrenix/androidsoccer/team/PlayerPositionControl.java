/*
 * Builds one row of the team screen for a single player: a name label followed, unless the player
 * is the goalkeeper, by three toggle buttons for defence, midfield and attack. Each button's
 * action command is its position constant as text, so a pressed button can be turned straight back
 * into a position number. selectPosition leaves only the pressed button selected and writes that
 * choice into the shared PlayerData. hasOptionBeenSelected and getSelectedOption let the owning
 * screen check and read the choice by scanning the same children.
 */
package com.torrenix.androidsoccer.team;

import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.competition.PlayerData;
import com.torrenix.androidsoccer.graphics.Player;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.lib2d.Spatial;
import quameno.android.lib2d.gui.AbstractComponent;
import quameno.android.lib2d.gui.Label;
import quameno.android.lib2d.gui.ToggleButton;
import quameno.android.lib2d.layouts.HorizontalFlowGridLayout;

public class PlayerPositionControl extends HorizontalFlowGridLayout {

	/**
	 * Held by reference, so selectPosition changes the caller's player record directly;
	 * TeamSelectorModule also reads it when saving.
	 */
	public PlayerData player_data;

	/**
	 * Shared by every row and sized once from the screen height when the class loads, so all rows
	 * use the same text sizes.
	 */
	private static Paint paint_player_name = new Paint();
	private static Paint paint_pos_name = new Paint();
	static {
		paint_player_name.setARGB(255, 255, 255, 255);
		paint_player_name.setAntiAlias(true);
		paint_player_name.setTextSize(Statics.GetHeightScaled(.07f));

		paint_pos_name.setARGB(255, 255, 255, 255);
		paint_pos_name.setAntiAlias(true);
		paint_pos_name.setTextSize(Statics.GetHeightScaled(.06f));
	}

	public PlayerPositionControl(PlayerData _player_data, float GAP) {
		super("PlayerPositionControl", GAP);

		player_data = _player_data;

		// Button size follows screen width: on a 1000-pixel-wide screen each button is 120 by 72
		// pixels, and the name label gets 500 by 72.
		float BUTTON_WIDTH = Statics.SCREEN_WIDTH * 0.12f;
		float BUTTON_HEIGHT = BUTTON_WIDTH * 0.6f;

		Label l = new Label("Unit_name", player_data.name, null, paint_player_name, false);
		l.setSize(Statics.SCREEN_WIDTH * 0.5f, BUTTON_HEIGHT);
		l.collides = true;
		this.attachChild(l);

		// The goalkeeper gets no buttons; the others choose defence, midfield or attack
		if (player_data.position != Player.POS_GOALIE) {
			// The action command is the position constant as a string, which selectPosition parses
			// back with Integer.parseInt.
			ToggleButton b = new ToggleButton("" + Player.POS_DEFENCE, Statics.act.getString(R.string.def), null, null, paint_pos_name, Statics.img_cache.getImage(
					R.drawable.button_blue, BUTTON_WIDTH, BUTTON_HEIGHT), Statics.img_cache.getImage(R.drawable.button_blue_darker,
					BUTTON_WIDTH, BUTTON_HEIGHT));
			this.attachChild(b);
			// Pre-selects the button matching the stored position, so a player already holding a
			// field position starts with an answer; any other value leaves all three unselected.
			b.setSelected(player_data.position == Player.POS_DEFENCE);

			ToggleButton b1 = new ToggleButton("" + Player.POS_MIDFIELD, Statics.act.getString(R.string.mid), null, null, paint_pos_name, Statics.img_cache.getImage(
					R.drawable.button_blue, BUTTON_WIDTH, BUTTON_HEIGHT), Statics.img_cache.getImage(R.drawable.button_blue_darker,
					BUTTON_WIDTH, BUTTON_HEIGHT));
			this.attachChild(b1);
			b1.setSelected(player_data.position == Player.POS_MIDFIELD);

			ToggleButton b2 = new ToggleButton("" + Player.POS_ATTACK, Statics.act.getString(R.string.att), null, null, paint_pos_name, Statics.img_cache.getImage(
					R.drawable.button_blue, BUTTON_WIDTH, BUTTON_HEIGHT), Statics.img_cache.getImage(R.drawable.button_blue_darker,
					BUTTON_WIDTH, BUTTON_HEIGHT));
			this.attachChild(b2);
			b2.setSelected(player_data.position == Player.POS_ATTACK);

		}

		this.updateGeometricState();

	}


	/**
	 * Ignores anything but a toggle button. Each toggle child is selected only if it is the
	 * pressed component, compared by identity, and that button's number is copied into
	 * player_data. A click on midfield deselects defence and attack and sets position to
	 * POS_MIDFIELD. A toggle from another row deselects all of these and leaves the position
	 * unchanged.
	 */
	public void selectPosition(AbstractComponent c) {
		if (c instanceof ToggleButton) {
			for (Spatial s : this.getChildren()) {
				if (s instanceof ToggleButton) {
					ToggleButton t = (ToggleButton)s;
					t.setSelected(c == t);
					if (c == t) {
						player_data.position = Integer.parseInt(t.getActionCommand());
					}
				}
			}
		}
	}


	/**
	 * True when any toggle child is selected; a goalkeeper row has no toggles and so returns
	 * false.
	 */
	public boolean hasOptionBeenSelected() {
		for (Spatial s : this.getChildren()) {
			if (s instanceof ToggleButton) {
				ToggleButton t = (ToggleButton)s;
				if (t.isSelected()) {
					return true;
				}
			}
		}
		return false;

	}


	/**
	 * Returns the position number as text from the first selected toggle, or null when none is
	 * selected.
	 */
	public String getSelectedOption() {
		for (Spatial s : this.getChildren()) {
			if (s instanceof ToggleButton) {
				ToggleButton t = (ToggleButton)s;
				if (t.isSelected()) {
					return t.getActionCommand();
				}
			}
		}
		return null;
	}
}
