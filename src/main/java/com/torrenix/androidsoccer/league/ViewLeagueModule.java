/*
 * Shows the league table as a scrolling column. loadControls clears the root node and stacks a
 * title, a header row and one row per league team in a vertical flow layout. It then updates the
 * geometry and centres the camera. Clicks do nothing, and the no-button action returns to the
 * previous module.
 */
package com.torrenix.androidsoccer.league;

import android.database.Cursor;
import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.SimpleScrollingAbstractModule;
import quameno.android.lib2d.gui.AbstractComponent;
import quameno.android.lib2d.gui.Label;
import quameno.android.lib2d.layouts.VerticalFlowLayout;

public class ViewLeagueModule extends SimpleScrollingAbstractModule {

	private static Paint paint_normal_text, paint_team_name;
	
	private VerticalFlowLayout vfl;
	
	static {
		paint_normal_text = new Paint();
		paint_normal_text.setARGB(255, 0, 0, 0); 
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(Statics.SCREEN_WIDTH * 0.05f);

		paint_team_name = new Paint();
		paint_team_name.setARGB(255, 255, 255, 255); 
		paint_team_name.setAntiAlias(true);
		paint_team_name.setTextSize(Statics.SCREEN_WIDTH * 0.07f);

	}


	public ViewLeagueModule(AbstractActivity act, AbstractModule _return_to) {
		super(act, _return_to);

		setBackground(R.drawable.background);
		
		loadControls();
		
	}


	private void loadControls() {
		AbstractActivity act = Statics.act;
		// Clearing first means a second call rebuilds the table instead of adding duplicate rows.
		root_node.removeAllChildren();
		
		// The gap between rows is 1% of the screen width, for example 8 px on an 800-pixel-wide
		// screen.
		final float GAP = Statics.SCREEN_WIDTH * 0.01f;

		vfl = new VerticalFlowLayout("vfl", GAP);

		Label lbl_team_name = new Label("lbl_team_name", Statics.act.getString(R.string.league_table), null, paint_team_name);
		vfl.attachChild(lbl_team_name);
		
		// Rows are sorted by points, then by games played, both descending, so the leader comes
		// first.
		Cursor c = act.dbs_helper.getReadableDatabase().query("Teams", null, "InLeague = 1", null, null, null, "Points DESC, Games DESC");
		c.moveToFirst();

		// Headers
		LeagueTableItemControl unit_ctrl = new LeagueTableItemControl(Statics.act.getString(R.string.name), Statics.act.getString(R.string.played), Statics.act.getString(R.string.won), Statics.act.getString(R.string.lost), Statics.act.getString(R.string.points), GAP);
		vfl.attachChild(unit_ctrl);
		
		// The do-while reads the first row without checking moveToFirst, so at least one team must
		// have InLeague = 1.
		do {
			String name = c.getString(c.getColumnIndex("Name"));
			if (c.getInt(c.getColumnIndex("IsHuman")) == 1) {
				// The human's team is marked with a trailing asterisk.
				name += "*";
			}
			unit_ctrl = new LeagueTableItemControl(name, ""+c.getInt(c.getColumnIndex("Games")), ""+c.getInt(c.getColumnIndex("Won")), ""+c.getInt(c.getColumnIndex("Lost")), ""+c.getInt(c.getColumnIndex("Points")), GAP);
			vfl.attachChild(unit_ctrl);
		} while (c.moveToNext());
		c.close();
		
		root_node.attachChild(vfl);
		root_node.updateGeometricState();
		// The camera is centred on the middle of the screen after the geometry update, so the
		// layout starts in view.
		root_cam.lookAt(Statics.SCREEN_WIDTH/2f, Statics.SCREEN_HEIGHT/2f, true);

	}
	
	
	@Override
	public void handleClick(AbstractComponent c) throws Exception {
		
	}


	@Override
	public void noButtonPressed() {
		super.returnTo();
	}
	
	
}
