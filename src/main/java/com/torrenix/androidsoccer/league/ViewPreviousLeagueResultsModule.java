/*
 * Lists every league fixture as one multi-line text block under a title. The constructor reads all
 * LeagueGames rows and looks up both team names for each. Played games are written as "P t1 s1 v
 * s2 t2" and the rest as "L t1 v t2", one per line. Clicks are not handled.
 */
package com.torrenix.androidsoccer.league;

import android.database.Cursor;
import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.dbs.tables.TeamsTable;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.SimpleScrollingAbstractModule;
import quameno.android.lib2d.gui.AbstractComponent;
import quameno.android.lib2d.gui.Label;
import quameno.android.lib2d.gui.MultiLineLabel;

public class ViewPreviousLeagueResultsModule extends SimpleScrollingAbstractModule {

	/**
	 * Text sizes scale with the screen height: 9% for the title and 5% for the list.
	 */
	private static Paint paint_normal_text, paint_large_text;

	static {
		paint_large_text = new Paint();
		paint_large_text.setARGB(255, 255, 255, 255); 
		paint_large_text.setAntiAlias(true);
		paint_large_text.setTextSize(Statics.GetHeightScaled(0.09f)); 

		paint_normal_text = new Paint();
		paint_normal_text.setARGB(255, 255, 255, 255); 
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(Statics.GetHeightScaled(0.05f)); 

	}


	public ViewPreviousLeagueResultsModule(AbstractActivity _act_, AbstractModule _return_to) {
		super(_act_, _return_to);

		AbstractActivity act = Statics.act;
		setBackground(R.drawable.background);

		// Title
		Label l = new Label("Credits_title", Statics.act.getString(R.string.fixtures_and_results), null, paint_large_text);
		l.setCentre(Statics.SCREEN_WIDTH/2f, paint_large_text.getTextSize());
		root_node.attachChild(l);

		StringBuffer str = new StringBuffer();

		// Sorting Played descending puts played games first, because SQLite sorts nulls lowest and
		// so places unplayed rows last in descending order.
		Cursor c = act.dbs_helper.getReadableDatabase().query("LeagueGames", null, null, null, null, null, "Played DESC", null);
		boolean r = c.moveToFirst();
		while (r) {
			// Each row needs two extra name lookups through TeamsTable.
			String t1 = TeamsTable.GetTeamName(act.dbs_helper, c.getInt(c.getColumnIndex("Team1ID")));
			String t2 = TeamsTable.GetTeamName(act.dbs_helper, c.getInt(c.getColumnIndex("Team2ID")));
			// Only a Played value of 1 counts as a result. Any other value prints the fixture
			// without scores.
			if (c.getInt(c.getColumnIndex("Played")) == 1) {
				int s1 = c.getInt(c.getColumnIndex("Team1Score"));
				int s2 = c.getInt(c.getColumnIndex("Team2Score"));
				str.append("P " + t1 + " " + s1 + " v " + s2 + " " + t2 + "\n");
			} else {
				str.append("L " + t1 + " v " + t2 + "\n");
			}
			r = c.moveToNext();
		}
		c.close();

		MultiLineLabel label2 = new MultiLineLabel("credits", str.toString(), null, paint_normal_text, true, Statics.SCREEN_WIDTH*.9f);
		// Text wraps at 90% of the screen width and starts 1.8 title heights down. For example, a
		// 72 px title puts the list about 130 px from the top.
		label2.setLocation(10, paint_large_text.getTextSize() * 1.8f);
		root_node.attachChild(label2);

		root_node.updateGeometricState();

	}


	@Override
	public void handleClick(AbstractComponent c) throws Exception {

	}

}
