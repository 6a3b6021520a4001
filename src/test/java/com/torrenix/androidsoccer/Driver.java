package com.torrenix.androidsoccer;

import com.torrenix.androidsoccer.game.EndOfGameModule;
import com.torrenix.androidsoccer.game.GameAnalysis;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.graphics.Player;
import com.torrenix.androidsoccer.start.IntroModule;
import com.torrenix.androidsoccer.start.StartupModule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import phone.Phone;
import quameno.android.framework.AbstractActivity;
import quameno.android.framework.modules.Play;
import quameno.android.lib2d.Node;
import quameno.android.lib2d.Spatial;
import quameno.android.lib2d.gui.Label;

import static org.junit.Assert.assertNotNull;

/**
 * Drives the game through its menus and matches, as a player's taps would.
 */
class Driver {

	/**
	 * Starts an edition and skips the intro to the main menu.
	 */
	static StartupModule mainMenu(boolean full) throws Exception {
		Phone.start(full);
		Play.until(IntroModule.class);
		Phone.step("tap", "700 20");
		return Play.until(StartupModule.class);
	}


	static void tap(float x, float y) throws Exception {
		Phone.step("tap", x + " " + y);
	}


	/**
	 * Taps the control of that name on show (menus keep their cameras at the origin).
	 */
	static void tap(String name) throws Exception {
		Spatial s;
		synchronized (AbstractActivity.thread) {
			s = find(Play.now().stat_node_front, name);
			if (s == null) {
				s = find(Play.now().root_node, name);
			}
		}
		assertNotNull(name + " not on " + Play.now(), s);
		tap(s.getWorldCentreX(), s.getWorldCentreY());
	}


	static Spatial find(Spatial s, String name) {
		if (name.equals(s.name)) {
			return s;
		}
		if (s instanceof Node) {
			for (Spatial c : ((Node)s).getChildren()) {
				Spatial f = find(c, name);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}


	static <T> List<T> all(Spatial s, Class<T> c, List<T> found) {
		if (c.isInstance(s)) {
			found.add(c.cast(s));
		} else if (s instanceof Node) {
			for (Spatial k : ((Node)s).getChildren()) {
				all(k, c, found);
			}
		}
		return found;
	}


	static <T> List<T> all(Spatial s, Class<T> c) {
		synchronized (AbstractActivity.thread) {
			return all(s, c, new ArrayList<T>());
		}
	}


	/**
	 * Reads the database between the game's frames: the game closes it after each query.
	 */
	static int sql(String table, String col, String where) {
		synchronized (AbstractActivity.thread) {
			return Statics.act.dbs_helper.getScalarAsInt(table, col, where);
		}
	}


	static String text(Spatial label) {
		try {
			Field f = Label.class.getDeclaredField("text");
			f.setAccessible(true);
			return (String)f.get(label);
		} catch (ReflectiveOperationException ex) {
			throw new AssertionError(ex);
		}
	}


	/**
	 * The title of the screen on show.
	 */
	static String title() {
		synchronized (AbstractActivity.thread) {
			return text(find(Play.now().stat_node_front, "Title"));
		}
	}


	static void until(String what, BooleanSupplier b) throws Exception {
		until(15000, what, b);
	}


	/**
	 * Polls b under the game's lock for at most ms.
	 */
	static void until(long ms, String what, BooleanSupplier b) throws Exception {
		for (long t = 0; t < ms; t += 20) {
			synchronized (AbstractActivity.thread) {
				if (b.getAsBoolean()) {
					return;
				}
			}
			Phone.waitFor(20);
		}
		throw new AssertionError("Timed out waiting for " + what);
	}


	/**
	 * From the module on show through the match length and formation screens into the match.
	 */
	static GameModule toMatch() throws Exception {
		tap("1 minute");
		tap("Choose Formation");
		return Play.until(GameModule.class);
	}


	/**
	 * Skips the walk-out and gets the ball touched: by the human's nearest player dragged through
	 * it when the human side kicks off, else by the computer.
	 */
	static void kickOff(GameModule g) throws Exception {
		until("kick-off", () -> g.game_stage == GameModule.GS_PRE_KICK_OFF);
		for (int i = 0; i < 5 && g.game_stage == GameModule.GS_PRE_KICK_OFF; i++) {
			tap(400, 240);
		}
		if (g.side_with_possession == g.comp_data.human_side) {
			float bx, by, px, py;
			synchronized (AbstractActivity.thread) {
				bx = g.ball.getWorldCentreX();
				by = g.ball.getWorldCentreY();
				Player p = GameAnalysis.GetClosestPlayerToLocation(g, g.comp_data.human_side, bx, by, null, false);
				px = p.getWorldCentreX() - bx;
				py = p.getWorldCentreY() - by;
			}
			Phone.step("drag", (400 + px) + " " + (240 + py) + " " + (400 - px) + " " + (240 - py));
		}
		until("first touch", () -> g.ball.hasBallBeenTouchedYet());
	}


	/**
	 * Sends the ball over the goal line that side scores at, last touched by its number 10.
	 */
	static void score(GameModule g, int side) throws Exception {
		int goals = g.game_data.score[side];
		synchronized (AbstractActivity.thread) {
			boolean top = g.game_data.getSideOfPitchToStartOnForSide(side) == 2;
			g.ball.setLastPlayerToTouch(g.players[side][10]);
			g.ball.setLocation(g.pitch_width / 2, top ? -Statics.BALL_SIZE : g.pitch_height + Statics.BALL_SIZE);
			g.ball.updateGeometricState();
			g.ball.dir.x = 0;
			g.ball.dir.y = top ? -1 : 1;
			g.ball.speed = Statics.MAX_BALL_SPEED / 4;
		}
		until("goal", () -> g.game_data.score[side] > goals);
		kickOff(g);
	}


	/**
	 * Lets the game's own clock run out each half, with the kick-off between.
	 */
	static EndOfGameModule toFullTime(GameModule g) throws Exception {
		endHalf(g, 1);
		kickOff(g);
		endHalf(g, 2);
		return Play.until(EndOfGameModule.class);
	}


	private static void endHalf(GameModule g, int half) throws Exception {
		until("end of half " + half, () -> {
			if (g.half == half && g.game_stage == GameModule.GS_IN_PLAY) {
				g.game_time.process(60000);
			}
			return g.half > half;
		});
	}

}
