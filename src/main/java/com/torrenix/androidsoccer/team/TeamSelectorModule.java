/*
 * Shows a scrollable screen where each outfield player of the human side gets a
 * PlayerPositionControl row, between a team name label and two buttons that share one finish
 * command. Clicks arrive in handleClick: a finish click checks that every row has a position
 * chosen and then saves, while any other click is passed to the row owning the pressed button.
 * Saving writes each chosen position to the players table, recalculates the competition's
 * formation totals and hands control to a GameModule through the main thread.
 */
package com.torrenix.androidsoccer.team;

import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.competition.CompetitionData;
import com.torrenix.androidsoccer.competition.PlayerData;
import com.torrenix.androidsoccer.dbs.tables.PlayersTable;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.graphics.Player;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.SimpleScrollingAbstractModule;
import quameno.android.io.IOFunctions;
import quameno.android.lib2d.Spatial;
import quameno.android.lib2d.gui.AbstractComponent;
import quameno.android.lib2d.gui.Button;
import quameno.android.lib2d.gui.Label;
import quameno.android.lib2d.layouts.VerticalFlowLayout;
import quameno.lang.NumberFunctions;

public class TeamSelectorModule extends SimpleScrollingAbstractModule {

	private static Paint paint_normal_text = new Paint();

	static {

		paint_normal_text.setARGB(255, 0, 0, 0);
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(Statics.SCREEN_WIDTH * .05f);
	}

	private static Paint paint_team_name = new Paint();
	static {
		paint_team_name.setARGB(255,  255, 255, 255);
		paint_team_name.setAntiAlias(true);
		paint_team_name.setTextSize(Statics.SCREEN_WIDTH * .07f);
	}

	/**
	 * Both finish buttons use this action command; it is read from the activity's resources when
	 * the class loads, so Statics.act must already be set by then.
	 */
	private static final String CMD_FINISHED = Statics.act.getString(R.string.finished);

	private CompetitionData comp_data;
	/**
	 * Holds the title, buttons and one row per outfield player; handleClick and
	 * savePositionsAndFinish scan its children to find the rows.
	 */
	private VerticalFlowLayout vfl;

	public TeamSelectorModule(AbstractActivity act, AbstractModule _return_to, CompetitionData _comp_data) {
		super(act, _return_to);

		comp_data = _comp_data;

		setBackground(R.drawable.background);

		// Empties the root node so only this screen's layout is attached below it.
		root_node.removeAllChildren();
		// Spacing is 1% of screen width, for example 7.2 pixels on a 720-pixel-wide screen, shared
		// by the column and every row.
		float GAP = Statics.SCREEN_WIDTH * .01f;

		vfl = new VerticalFlowLayout("vfl", GAP);

		Label lbl_team_name = new Label("lbl_team_name", comp_data.getHumanSideName(), null, paint_team_name);
		vfl.attachChild(lbl_team_name);

		Button finished = new Button(CMD_FINISHED, Statics.act.getString(R.string.choose_formation), null, paint_normal_text, 
				Statics.img_cache.getImage(R.drawable.button_green, Statics.SCREEN_WIDTH*0.6f, Statics.SCREEN_HEIGHT/7.0f));
		vfl.attachChild(finished);

		// Null slots in the player list are skipped, and goalkeepers get no row because their
		// position is not chosen here.
		for (PlayerData player : comp_data.getPlayerData(comp_data.human_side)) {
			if (player != null) {
				if (player.position != Player.POS_GOALIE) { // No need to select if goalie
					PlayerPositionControl unit_ctrl = new PlayerPositionControl(player, GAP);
					vfl.attachChild(unit_ctrl);
				}
			}
		}

		// A second finish button at the bottom carries the same command as the top one, so either
		// ends the screen.
		Button finished2 = new Button(CMD_FINISHED, Statics.act.getString(R.string.lets_play), null, paint_normal_text, Statics.img_cache.getImage(R.drawable.button_green, Statics.SCREEN_WIDTH*0.5f, Statics.SCREEN_HEIGHT/7.0f));
		vfl.attachChild(finished2);

		root_node.attachChild(vfl);

		root_node.updateGeometricState();
		root_cam.lookAt(Statics.SCREEN_WIDTH/2.0f, Statics.SCREEN_HEIGHT/2.0f, true);

	}


	@Override
	public void started() {
	}


	/**
	 * Vibrates on every click, then branches on the action command, compared ignoring case.
	 */
	@Override
	public void handleClick(AbstractComponent c) throws Exception {
		AbstractActivity act = Statics.act;
		IOFunctions.Vibrate(act.getBaseContext(), Statics.VIBRATE_LEN);

		String cmd = c.getActionCommand();

		// Refuses to finish while any row lacks a selected position, showing a toast and saving
		// nothing.
		if (cmd.equalsIgnoreCase(CMD_FINISHED)) {
			for (Spatial s : vfl.getChildren()) {
				if (s instanceof PlayerPositionControl) {
					PlayerPositionControl t = (PlayerPositionControl)s;
					if (!t.hasOptionBeenSelected()) {
						this.showToast(Statics.act.getString(R.string.please_choose_pos_for_all));
						return;
					}
				}
			}

			savePositionsAndFinish();

		} else {
			// Any other command is taken to come from a position toggle; the cast relies on the
			// pressed component's parent being a PlayerPositionControl.
			PlayerPositionControl parent = (PlayerPositionControl)c.getParent(); 
			parent.selectPosition(c);
		}

	}


	/**
	 * Re-reads each row's selected option, parses it to an int and stores it both in memory and in
	 * the players table by player id. Rows without a selection are skipped, though handleClick
	 * only calls this after checking every row has one.
	 */
	private void savePositionsAndFinish() {
		AbstractActivity act = Statics.act;
		for (Spatial s : vfl.getChildren()) {
			if (s instanceof PlayerPositionControl) {
				PlayerPositionControl t = (PlayerPositionControl)s;
				if (t.hasOptionBeenSelected()) {
					t.player_data.position = NumberFunctions.ParseInt(t.getSelectedOption());
					PlayersTable.SetPosition(act.dbs_helper.getWritableDatabase(), t.player_data.id, t.player_data.position);
				}
			}
		}

		// Totals are recalculated only after all positions are written, so they see the final
		// formation.
		comp_data.recalcFormationTotals(act);

		this.showToast(Statics.act.getString(R.string.youre_on_the_road_to_wembley));
		getThread().setNextModule(new GameModule(act, comp_data));

	}


}
