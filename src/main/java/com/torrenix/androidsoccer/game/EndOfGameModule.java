/*
 * Shows the screen for a paused match or for full time: a title, a result or status message, the
 * scoreline with team 1 first, and the goal scorers of each side in two columns. At full time of a
 * league or knockout match, the constructor also writes the result to the database, so the result
 * is reported when the module is built. handleClick reacts only to the quit button, which exists
 * only while a friendly is paused. returnTo, also reached through noControlPressed, picks the next
 * module: the same game when paused, otherwise the startup module or a league or knockout menu.
 */
package com.torrenix.androidsoccer.game;

import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.competition.CompetitionData;
import com.torrenix.androidsoccer.dbs.tables.KnockoutGamesTable;
import com.torrenix.androidsoccer.dbs.tables.LeagueGamesTable;
import com.torrenix.androidsoccer.knockout.KnockoutMenuModule;
import com.torrenix.androidsoccer.league.LeagueMenuModule;
import com.torrenix.androidsoccer.main.lite.R;

import java.util.ArrayList;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.SimpleAbstractModule;
import quameno.android.lib2d.gui.AbstractComponent;
import quameno.android.lib2d.gui.Button;
import quameno.android.lib2d.gui.Label;
import quameno.android.lib2d.gui.MultiLineLabel;

public class EndOfGameModule extends SimpleAbstractModule {

	/**
	 * Text sizes are fractions of the scaled screen height, worked out once when the class loads
	 * and shared by every instance.
	 */
	private static Paint paint_large_text, paint_normal_text, paint_small_text;
	
	static {
		paint_large_text = new Paint();
		paint_large_text.setARGB(255, 255, 255, 255);
		paint_large_text.setAntiAlias(true);
		paint_large_text.setTextSize(Statics.GetHeightScaled(0.11f));

		paint_normal_text = new Paint();
		paint_normal_text.setARGB(255, 255, 255, 255);
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(Statics.GetHeightScaled(0.06f));

		paint_small_text = new Paint();
		paint_small_text.setARGB(255, 255, 255, 255);
		paint_small_text.setAntiAlias(true);
		paint_small_text.setTextSize(Statics.GetHeightScaled(0.04f));
	}

	/**
	 * True at full time and false for a pause; this flag chooses the title, the message, whether a
	 * result is reported and where returnTo goes.
	 */
	private boolean end_of_game;
	private GameModule game;
	private Button quit;
	
	public EndOfGameModule(AbstractActivity act, GameModule _game, boolean _end_of_game) {
		super(act, null);

		game = _game;
		end_of_game = _end_of_game;

		this.setBackground(R.drawable.background);

		// Labels
		String s;
		if (!end_of_game) {
			s = Statics.act.getString(R.string.game_paused);
		} else {
			s = Statics.act.getString(R.string.full_time).toUpperCase();
		}
		Label l = new Label("Title", s, 0, 0, null, paint_large_text, true);
		l.setLocation(Statics.GetHeightScaled(0.01f), Statics.GetHeightScaled(0.01f));
		stat_node_front.attachChild(l);
		
		String msg = "";
		if (end_of_game) {
			// The user's team may play on either side, e.g. as Team2 of a league fixture.
			int us = game.comp_data.human_side;
			int them = GameModule.GetOppositeSide(us);
			if (game.game_data.score[us] > game.game_data.score[them]) {
				msg = Statics.act.getString(R.string.you_have_won);
			} else if (game.game_data.score[us] < game.game_data.score[them]) {
				msg = Statics.act.getString(R.string.you_have_lost);
			} else {
				msg = Statics.act.getString(R.string.match_drawn);
				// In a knockout a draw is replayed rather than settled.
				if (game.comp_data.comp_type == CompetitionData.KNOCKOUT) {
					msg += " - " + Statics.act.getString(R.string.to_be_replayed);
				}
			}
			// The scoreline is added below this heading whichever branch ran.
			msg += "\n\nFinal Score:-\n";
		} else {
			// A mid-game quit button exists only for a friendly. Otherwise quit stays null.
			if (game.comp_data.comp_type == CompetitionData.FRIENDLY) {
				this.quit = new Button("Quit", "Quit Game", null, paint_normal_text, Statics.img_cache.getImage(R.drawable.button_red, Statics.SCREEN_WIDTH*0.3f, Statics.SCREEN_HEIGHT/7f));
				this.quit.setLocation(Statics.SCREEN_WIDTH*0.65f, 10);
				this.stat_node_front.attachChild(this.quit);
			}
			msg += "\n\n" + Statics.act.getString(R.string.current_score) + ":-\n";
		}
		// Always written as team 1 first, e.g. "A 2 v 1 B", even when the user plays as team 2.
		msg += game.game_data.team_names[1] + " " + game.game_data.score[1] + " v " + game.game_data.score[2] + " " + game.game_data.team_names[2] + "\n\n";
		MultiLineLabel label2 = new MultiLineLabel("credits", msg, null, paint_normal_text, true, Statics.SCREEN_WIDTH*0.90f);
		label2.setLocation(10, Statics.SCREEN_HEIGHT*0.17f);
		this.stat_node_front.attachChild(label2);

		// Indexed by GoalData.side, so each goal's side must be 1 or 2; index 0 stays null. Each
		// goal adds a line such as "Name (23')".
		StringBuffer[] scorers = new StringBuffer[3];
		scorers[1] = new StringBuffer();
		scorers[2] = new StringBuffer();
		ArrayList<GoalData> goal_data = game.game_data.getGoalData();
		for (GoalData gd : goal_data) {
			scorers[gd.side].append(gd.player.player_data.name);
			scorers[gd.side].append(" (" + gd.mins + "')\n");
		}

		MultiLineLabel mll_side1 = new MultiLineLabel("mll_side1", scorers[1].toString(), null, paint_small_text, true, Statics.SCREEN_WIDTH*0.90f);
		mll_side1.setLocation(10, Statics.SCREEN_HEIGHT*0.50f);
		this.stat_node_front.attachChild(mll_side1);

		MultiLineLabel mll_side2 = new MultiLineLabel("mll_side2", scorers[2].toString(), null, paint_small_text, true, Statics.SCREEN_WIDTH*0.90f);
		// Side 2's scorers start at half the screen width, beside side 1's column.
		mll_side2.setLocation(Statics.SCREEN_WIDTH/2f, Statics.SCREEN_HEIGHT*0.50f);
		this.stat_node_front.attachChild(mll_side2);
		
		stat_node_front.updateGeometricState();

		// Report result to DB
		if (end_of_game) {
			// Friendlies are never reported; league and knockout results pass team IDs and scores
			// for sides 1 and 2.
			if (game.comp_data.comp_type == CompetitionData.LEAGUE) {
				LeagueGamesTable.ReportResult(act.dbs_helper, game.comp_data.gameid, game.comp_data.getTeamID(1), game.game_data.score[1], game.comp_data.getTeamID(2), game.game_data.score[2]);

			} else if (game.comp_data.comp_type == CompetitionData.KNOCKOUT) {
				KnockoutGamesTable.ReportKnockoutResult(act.dbs_helper, game.comp_data.gameid, game.comp_data.getTeamID(1), game.game_data.score[1], game.comp_data.getTeamID(2), game.game_data.score[2]);

			}			
		}

		
	}


	@Override
	public void handleClick(AbstractComponent c) throws Exception {
		AbstractActivity act = Statics.act;
		// quit stays null unless a friendly is paused, so in every other case no component matches
		// and the click does nothing.
		if (c == this.quit) {
			getThread().setNextModule(Statics.GetStartupModule(act));
		}
	}


	@Override
	public void noControlPressed() {
		this.returnTo();		
	}


	@Override
	public boolean returnTo() {
		AbstractActivity act = Statics.act;

		if (end_of_game == false) {
			// Resumes the same GameModule instance, so the match carries on from its current
			// state.
			this.getThread().setNextModule(game);
		} else {
			// A competition type not listed here sets no next module, but the method still returns
			// true.
			switch (game.comp_data.comp_type) {
			case CompetitionData.FRIENDLY:
				getThread().setNextModule(Statics.GetStartupModule(act));
				break;

			case CompetitionData.LEAGUE:
				getThread().setNextModule(new LeagueMenuModule(act, Statics.GetStartupModule(act)));
				break;

			case CompetitionData.KNOCKOUT:
				getThread().setNextModule(new KnockoutMenuModule(act, Statics.GetStartupModule(act)));
				break;
				
			}
		}
		return true;
	}

	
}
