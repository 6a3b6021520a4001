/*
 * Builds a scrolling, read-only page listing every knockout round up to the current one. The
 * constructor queries each round's fixtures, formats them into one text block and attaches it
 * under a title label. It adds a winner line when only one team remains in the knockout.
 */
package com.torrenix.androidsoccer.knockout;

import android.database.Cursor;
import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.dbs.tables.KnockoutGamesTable;
import com.torrenix.androidsoccer.dbs.tables.TeamsTable;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.SimpleScrollingAbstractModule;
import quameno.android.lib2d.gui.AbstractComponent;
import quameno.android.lib2d.gui.Label;
import quameno.android.lib2d.gui.MultiLineLabel;

public class ViewPreviousKnockoutResultsModule extends SimpleScrollingAbstractModule {

	private static Paint paint_large_text;
	private static Paint paint_normal_text;
	static {
		paint_large_text = new Paint();
		paint_large_text.setARGB(255, 255, 255, 255);
		paint_large_text.setAntiAlias(true);
		paint_large_text.setTextSize(Statics.GetHeightScaled(.09f));
		
		paint_normal_text = new Paint();
		paint_normal_text.setARGB(255, 255, 255, 255);
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(Statics.GetHeightScaled(.05f));
	}


	public ViewPreviousKnockoutResultsModule(AbstractActivity _act_, AbstractModule _return_to) {
		super(_act_, _return_to);

		final AbstractActivity act = Statics.act;
		setBackground(R.drawable.background);

		Label l = new Label("Credits_title", Statics.act.getString(R.string.results), null, paint_large_text);
		// Centred horizontally and placed one large-text height down from the top.
		l.setCentre(Statics.SCREEN_WIDTH/2f, paint_large_text.getTextSize());
		root_node.attachChild(l);

		StringBuffer str = new StringBuffer();

		int max_round = KnockoutGamesTable.GetCurrentRound(act.dbs_helper);
		for (int round=1 ; round<=max_round ; round++) {
			str.append(Statics.act.getString(R.string.round).toUpperCase() + " " + round + "\n");
			// Sorting by Played descending lists played games before unplayed ones, because SQLite
			// orders NULL lowest.
			Cursor c = act.dbs_helper.getReadableDatabase().query("KnockoutGames", null, "Round = " + round, null, null, null, "Played DESC", null); 
			for (boolean r = c.moveToFirst(); r == true; r = c.moveToNext()) {
				// The skip comes before the name lookups, which would otherwise read a null team
				// id.
				if (c.isNull(c.getColumnIndex("Team1ID"))) continue; // A bye, against no one
				String t1 = TeamsTable.GetTeamName(act.dbs_helper, c.getInt(c.getColumnIndex("Team1ID")));
				String t2 = TeamsTable.GetTeamName(act.dbs_helper, c.getInt(c.getColumnIndex("Team2ID")));
				// A played row reads like "P Reds 2 v 1 Blues"; any other Played value gives "L
				// Reds v Blues" without scores.
				if (c.getInt(c.getColumnIndex("Played")) == 1) {
					int s1 = c.getInt(c.getColumnIndex("Team1Score"));
					int s2 = c.getInt(c.getColumnIndex("Team2Score"));
					str.append("P " + t1 + " " + s1 + " v " + s2 + " " + t2 + "\n");
				} else {
					str.append("L " + t1 + " v " + t2 + "\n");
				}	
			}
			c.close();
			str.append("\n");
		}

		// One team left means the competition is finished, so its name is appended as the winner
		// after the last round.
		if (TeamsTable.GetNumInKnockout(act.dbs_helper) == 1) {
			Cursor c = act.dbs_helper.getReadableDatabase().query("Teams", null, "InKnockout = 1", null, null, null, null, null); 
			c.moveToFirst();
			str.append("\n" + Statics.act.getString(R.string.the_winner_is).toUpperCase() + " " + TeamsTable.GetTeamName(act.dbs_helper, c.getInt(c.getColumnIndex("_id"))) + "!");
			c.close();
		}

		MultiLineLabel label2 = new MultiLineLabel("credits", str.toString(), null, paint_normal_text, true, Statics.SCREEN_WIDTH * 0.9f);
		// Placed 10 pixels from the left and 1.8 title-text heights down, so the results start
		// below the title.
		label2.setLocation(10, paint_large_text.getTextSize() * 1.8f);
		root_node.attachChild(label2);

		// Called once after both labels are attached, so the updated state covers them.
		root_node.updateGeometricState();
	}

	
	@Override
	public void handleClick(AbstractComponent c) throws Exception {
		
	}


}
