package com.torrenix.androidsoccer.league;

import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;

import quameno.android.lib2d.gui.Label;
import quameno.android.lib2d.layouts.HorizontalFlowGridLayout;

/**
 * One row of the league table, used for the header too: a wide name column, then played, won,
 * lost and points. The columns have fixed widths so they line up from row to row.
 */
public class LeagueTableItemControl extends HorizontalFlowGridLayout {

	/**
	 * Static and shared by every row; sized from the screen width when the class loads, so that
	 * "Played" fits its column and the longest team names fit theirs.
	 */
	private static Paint paint_normal_text = new Paint();
	static {
		paint_normal_text.setARGB(255, 255, 255, 255);
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(Statics.SCREEN_WIDTH * 0.033f);
	}

	public LeagueTableItemControl(String name, String played, String won, String lost, String points, float GAP) {
		super("LeagueTableItemControl", GAP);

		this.addColumn("Name", name, Statics.SCREEN_WIDTH * 0.4f);
		this.addColumn("Played", played, Statics.SCREEN_WIDTH * 0.12f);
		this.addColumn("Won", won, Statics.SCREEN_WIDTH * 0.12f);
		this.addColumn("Lost", lost, Statics.SCREEN_WIDTH * 0.12f);
		this.addColumn("Points", points, Statics.SCREEN_WIDTH * 0.12f);

		this.updateGeometricState();
	}


	private void addColumn(String label_name, String text, float width) {
		Label l = new Label(label_name, text, null, paint_normal_text, false);
		// Only the width is fixed; the height stays that of the text.
		l.setSize(width, l.getHeight());
		this.attachChild(l);
	}

}
