package com.torrenix.androidsoccer.game;

import com.torrenix.androidsoccer.competition.CompetitionData;
import com.torrenix.androidsoccer.dbs.tables.TeamsTable;

import phone.Phone;
import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.Play;
import quameno.android.lib2d.Spatial;

/**
 * Starts the lite app for the rule tests and pauses its loop, so the tests call the code alone.
 */
public class MatchSetup {

	/**
	 * Once the first screen is on show, Statics are set and the startup teams exist.
	 */
	public static AbstractActivity app() throws Exception {
		AbstractActivity act = Phone.start(false);
		Play.until(AbstractModule.class);
		AbstractActivity.thread.setPause(true);
		return act;
	}


	/**
	 * A friendly built as the app builds it, the human team on side 1.
	 */
	public static GameModule game() throws Exception {
		AbstractActivity act = app();
		synchronized (AbstractActivity.thread) {
			TeamsTable.EnsureEnoughTeams(act.dbs_helper, null, 2);
			CompetitionData comp = new CompetitionData(act, 1, TeamsTable.GetHumanTeamID(act.dbs_helper), TeamsTable.GetRandomNonHumanTeamID(act.dbs_helper), 1);
			comp.recalcFormationTotals(act);
			return new GameModule(act, comp);
		}
	}


	public static void place(Spatial s, float x, float y) {
		s.setLocation(x, y);
		s.updateGeometricState();
	}

}
