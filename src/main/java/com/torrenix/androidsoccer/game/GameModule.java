/*
 * Runs one soccer match. It builds the pitch, goals, players, ball and referee into the scene
 * graph, then drives a stage machine (pre-kick-off, in play, out of play, goal scored, action
 * replay) from updateGame once per frame. While in play, a touch picks the human side's player
 * closest to the touch point and draws a dashed shot line from that player. Releasing the touch
 * gives the player a destination and a kick power scaled by the line's length. Objects registered
 * through addToProcess are processed each frame and periodically sampled into replay data. After a
 * goal those samples are played back until they run out, and then play resets to kick-off.
 */
package com.torrenix.androidsoccer.game;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.torrenix.androidsoccer.IAPs;
import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.ai.GoalKeeperAI;
import com.torrenix.androidsoccer.ai.PlayerAI;
import com.torrenix.androidsoccer.competition.CompetitionData;
import com.torrenix.androidsoccer.graphics.Ball;
import com.torrenix.androidsoccer.graphics.CornerFlag;
import com.torrenix.androidsoccer.graphics.DirectionArrow;
import com.torrenix.androidsoccer.graphics.GameObject;
import com.torrenix.androidsoccer.graphics.GoalMouth;
import com.torrenix.androidsoccer.graphics.GoalPost;
import com.torrenix.androidsoccer.graphics.PitchBox;
import com.torrenix.androidsoccer.graphics.PitchCircle;
import com.torrenix.androidsoccer.graphics.PitchLine;
import com.torrenix.androidsoccer.graphics.Player;
import com.torrenix.androidsoccer.graphics.Referee;
import com.torrenix.androidsoccer.graphics.WhiteSpot;
import com.torrenix.androidsoccer.main.lite.R;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.ErrorReporter;
import quameno.android.framework.MyEvent;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.lib2d.MyPointF;
import quameno.android.lib2d.Node;
import quameno.android.lib2d.gui.Label;
import quameno.android.lib2d.layouts.EfficientGridLayout;
import quameno.android.lib2d.shapes.BitmapRectangle;
import quameno.android.lib2d.shapes.Line;
import quameno.lang.Functions;
import quameno.util.Interval;
import quameno.util.TSArrayList;

/**
 * A framework module whose overridden hooks (started, stopped, processEvent, updateGame, doDraw,
 * onBackPressed) are called by the module thread, and which hands over to EndOfGameModule at full
 * time or on back.
 */
public final class GameModule extends AbstractModule {

	// Game-Stages 
	public static final int GS_PRE_KICK_OFF = 0;
	public static final int GS_IN_PLAY = 1;
	public static final int GS_OUT_OF_PLAY = 2;
	public static final int GS_GOAL_SCORED = 3;
	public static final int GS_ACTION_REPLAY = 4;

	// Out-Of-Play reasons
	public static final int OOB_THROW_IN = 1;
	public static final int OOB_CORNER = 2;
	public static final int OOB_GOAL_KICK = 3;
	public static final int OOB_FREE_KICK = 4;
	public static final int OOB_PENALTY = 5;

	/**
	 * Static paints are shared by every instance and sized from Statics.SCREEN_WIDTH when the
	 * class loads, so that width must be set first; e.g. width 800 gives message text 24, score
	 * text 48 and a shot-line stroke of 4.
	 */
	private static Paint paint_msg = new Paint();
	private static Paint paint_score = new Paint();
	private static Paint shot_line_paint = new Paint();
	static {
		paint_msg.setARGB(255, 255, 255, 255);
		paint_msg.setAntiAlias(true);
		paint_msg.setTextSize(Statics.SCREEN_WIDTH * .03f);

		// Alpha 155 draws the score partly see-through over the pitch.
		paint_score.setARGB(155, 255, 255, 255);
		paint_score.setAntiAlias(true);
		paint_score.setTextSize(Statics.SCREEN_WIDTH * .06f);

		shot_line_paint.setARGB(255, 255, 255, 0);
		shot_line_paint.setAntiAlias(false);
		shot_line_paint.setStyle(Paint.Style.STROKE);
		shot_line_paint.setStrokeWidth(Statics.SCREEN_WIDTH * 0.005f);

	}

	public Ball ball;

	public GameTime game_time;
	public int game_stage = GS_PRE_KICK_OFF;
	public int out_of_play_reason;
	public int side_with_possession;
	public Player player_doing_throw_in;
	public Player goal_scorer;
	public GameData game_data;
	public CompetitionData comp_data;
	/**
	 * Indexed [side][number] with side 1..2 and number 1..NUM_PLAYERS_PER_TEAM; row 0 and column 0
	 * stay empty, and number 1 is always the goalkeeper.
	 */
	public Player[][] players = new Player[3][12];
	/**
	 * Index 1 is the top goal and index 2 the bottom goal, as built in loadPitchAndPlayers; index
	 * 0 is unused.
	 */
	public GoalMouth[] goalmouths = new GoalMouth[3];

	/**
	 * Drawn at the bottom left by doDraw only while non-null and non-empty.
	 */
	private String msg;
	public Player player_under_human_control;
	public Line shot_line;

	public float pitch_width, pitch_height;

	private Label lbl_long_score;

	public EfficientGridLayout new_grid;

	private TSArrayList<IProcessable> others;

	public GameAnalysis game_analysis;

	/**
	 * Incremented at each half-time signal: reaching 2 restarts from kick-off, and any later value
	 * ends the game.
	 */
	public int half = 1;

	private ReplayData replay_data = new ReplayData();
	private Interval store_replay_data_int = new Interval(100);

	private boolean shown_help = false;

	/**
	 * Periodically restarts the long crowd track so the background noise keeps going through a
	 * long match.
	 */
	private Interval crowd_int = new Interval(1000 * 60 * 4, false);

	private Referee ref;

	/**
	 * Order matters: game_data must exist before updateLongScoreLabel, and players and ball must
	 * exist before getReadyForKickOff. game_analysis is only assigned after kick-off setup, so
	 * nothing reached from getReadyForKickOff may rely on it.
	 */
	public GameModule(AbstractActivity act, CompetitionData _comp_data) {
		super(act, null);

		Statics.act.pauseMusic();

		this.comp_data = _comp_data;

		game_data = new GameData(this, comp_data.getTeamName(1), comp_data.getTeamName(2));

		others = new TSArrayList<IProcessable>();

		root_node.detachAllChildren();
		stat_node_back.detachAllChildren();
		stat_node_front.detachAllChildren();

		stat_node_back.updateGeometricState();
		stat_cam.lookAtTopLeft(true);

		// Pitch size is truncated to whole pixels; e.g. 20 tiles of 48.5 give 970, not 970.0 plus
		// fractions.
		pitch_width = (int)(Statics.PITCH_SIZE_TILES.x * Statics.SQ_SIZE); 
		pitch_height = (int)(Statics.PITCH_SIZE_TILES.y * Statics.SQ_SIZE);

		lbl_long_score = new Label("lbl_long_score", "", (Statics.SCREEN_WIDTH / 2f),  (Statics.SCREEN_HEIGHT * 0.9f), null, paint_msg, true);
		updateLongScoreLabel();
		stat_node_front.attachChild(lbl_long_score);

		loadPitchAndPlayers();

		root_node.updateGeometricState();
		stat_node_back.updateGeometricState();
		stat_node_front.updateGeometricState();

		playSound(R.raw.cheering2);
		getReadyForKickOff(1);

		game_analysis = new GameAnalysis(this);
		game_analysis.analyseGame(true);

		showToast(Statics.act.getString(R.string.you_are_in_blue_strip));

	}


	@Override
	public void started() {
		Statics.act.resumeMusic(R.raw.crowd_long);

		// Recreates the direction arrow when the module resumes in the middle of play.
		if (game_stage == GS_IN_PLAY || game_stage == GS_OUT_OF_PLAY) {
			new DirectionArrow(this);
		}
	}


	@Override
	public void stopped() {
		Statics.act.resumeMusic(R.raw.highenergybgm);
	}


	@Override
	public boolean processEvent(MyEvent ev) throws Exception {
		// Converts screen touch coordinates to world coordinates by adding the root camera offset;
		// act_start_drag keeps the raw screen values.
		float x = ev.getX() + root_cam.left;
		float y = ev.getY() + root_cam.top;
		try {

			if (game_stage == GS_IN_PLAY) {
				if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
					this.act_start_drag.x = ev.getX();
					this.act_start_drag.y = ev.getY();
					// Control switches on every press to whichever human-side player is nearest
					// the touch point.
					this.player_under_human_control = GameAnalysis.GetClosestPlayerToLocation(this, comp_data.human_side, x, y, null, false);
					createShotLine();
				} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
					// Covers a move that arrives without a prior down event, or after the line was
					// removed.
					if (this.shot_line == null) {
						this.createShotLine();
					}
					updateShotLine(x, y);
				} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_POINTER_UP) {
					try {
						if (this.player_under_human_control != null) {
							// Subtracts half the player's size so that the player's centre, not
							// its corner, ends up at the release point.
							this.player_under_human_control.setDest(false, x-player_under_human_control.getWidth()/2f, y-player_under_human_control.getHeight()/2f, true);

							float dist_to_ball = this.player_under_human_control.getDistanceTo(ball);
							if (this.shot_line == null) {
								createShotLine(); // In case it got destroyed
							}
							// Scale kickpower based on the length of the shot_line
							float dest_line_length = this.shot_line.getLength();
							float diff = dest_line_length - dist_to_ball;
							if (diff < 0) {
								diff = Statics.MAX_BALL_SPEED/2f;
							} else {
								diff = (diff / (Statics.SCREEN_HEIGHT/2f)) * Statics.MAX_BALL_SPEED;
							}
							this.player_under_human_control.setKickPower(diff);
						}
						this.act_start_drag.x = ev.getX();
						this.act_start_drag.y = ev.getY();
					} catch (Exception ex) {
						ErrorReporter.getInstance().handleSilentException(ex);
					}

					// Runs after every release, even when the block above failed, so no stale line
					// stays on screen.
					removeShotLine();
				}
			} else {
				// Outside play, only a release during pre-kick-off does anything: it snaps moving
				// players straight to their formation spots.
				if (game_stage == GS_PRE_KICK_OFF) {
					if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_POINTER_UP) {
						fastForwardDeployment();
					}
				}
			}
		} catch (RuntimeException ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
		}
		// Always reports the event as unconsumed.
		return false;

	}


	private MyPointF act_start_drag = new MyPointF();

	@Override
	public void updateGame(long interpol) {
		AbstractActivity act = Statics.act;

		// The full team-name score label is shown only while the ball is out of play or between
		// phases.
		this.lbl_long_score.visible = (this.game_stage != GameModule.GS_IN_PLAY);

		// The slide-to-move hint appears once per match, when no other toast is up and the
		// controlled player has stopped.
		if (!shown_help) {
			if (!this.isShowingToast() && this.player_under_human_control != null && !player_under_human_control.hasDestination()) {
				this.showToast(Statics.act.getString(R.string.slide_to_move));
				shown_help = true;
			}
		}

		switch (game_stage) {
		case GS_PRE_KICK_OFF:
			this.checkIfPlayersAreReady();
			break;
		case GS_IN_PLAY:
			// Half-time is checked only after the first touch of the ball, because the clock only
			// starts on the first kick.
			if (this.ball.hasBallBeenTouchedYet() && this.game_time.isHalfTime()) {
				half++;
				this.playSound(R.raw.whistle_fulltime);
				this.msg = "";

				if (half == 2) {
					showToast(Statics.act.getString(R.string.half_time)); 
					this.getReadyForKickOff(2);
				} else {
					showToast(Statics.act.getString(R.string.full_time));
					// Returning here skips the rest of the frame, since the module is being
					// replaced.
					this.getThread().setNextModule(new EndOfGameModule(act, this, true));
					return;
				}
			}
			break;
		case GS_OUT_OF_PLAY:
			// Play resumes once the chosen taker is within two player sizes of the ball; e.g.
			// PLAYER_SIZE 30 means within 60.
			float dist = this.player_doing_throw_in.getDistanceTo(this.ball);
			if (dist < Statics.PLAYER_SIZE * 2) {
				showToast(act.getString(R.string.play_on)); 
				this.game_stage = GS_IN_PLAY;
			} 
			break;
		case GS_GOAL_SCORED:
			// A transient stage: one frame after the replay ends it resets for kick-off by the
			// side that conceded, as set in goalScored.
			this.getReadyForKickOff(this.side_with_possession);
			break;
		case GS_ACTION_REPLAY:
			// Replay several recorded items per frame
			boolean res = true;
			// Advances up to eleven replay items per frame, so playback runs faster than
			// recording. Once showActionReplay returns false the remaining iterations do nothing
			// and the stage moves on.
			for(int i=1; i<=11; i++) {
				if (res) {
					res = showActionReplay();
				} else {
					res = false;
				}
			}
			if (!res) {
				this.game_stage = GS_GOAL_SCORED;
			}
			break;
		default:
			throw new RuntimeException("Unknown game stage: " + this.game_stage);
		}

		if (this.shot_line != null) {
			// Steps the dash phase through 0..3 and builds a new effect each frame, which makes
			// the dashes crawl. The NaN call re-anchors the line's start to the moving player and
			// keeps its end.
			de_offset++;
			if (de_offset >= de_arr.length) {
				de_offset = 0;
			}
			shot_line_paint.setPathEffect(new DashPathEffect(de_arr, de_offset));
			updateShotLine(Float.NaN, Float.NaN);
		}

		this.game_analysis.analyseGame(false);

		this.others.refresh();

		// Process objects and store replay data
		if (this.game_stage != GS_ACTION_REPLAY) {
			boolean store_replay_data = this.store_replay_data_int.hitInterval();
			if (this.others != null) {
				for (IProcessable o : this.others) {
					o.process(interpol);
					if (store_replay_data) {
						if (o instanceof GameObject) {
							replay_data.add((GameObject)o);
						}
					}
				}
			}
		}

		// Before kick-off the camera is steered by checkIfPlayersAreReady instead of following the
		// ball.
		if (this.game_stage != GS_PRE_KICK_OFF) {
			if (this.ball != null) {
				root_cam.lookAt(this.ball, false);
			}
		}

		if (crowd_int.hitInterval()) {
			Statics.act.resumeMusic(R.raw.crowd_long);	
		}

	}	


	@Override
	public void doDraw(Canvas canvas, long interpol) {
		super.doDraw(canvas, interpol);
		if (this.msg != null && msg.length() > 0) {
			canvas.drawText(msg, 10, Statics.SCREEN_HEIGHT - (paint_msg.getTextSize() * 0.5f), paint_msg);
		}

		// During replay an "R" replaces the score; the clock is drawn only after the ball has been
		// touched.
		if (game_stage == GS_ACTION_REPLAY) {
			canvas.drawText("R", 10, paint_score.getTextSize(), paint_score);
		} else {
			canvas.drawText(game_data.score[1] + "-" + game_data.score[2], 10, paint_score.getTextSize(), paint_score);
		}
		if (game_stage != GS_PRE_KICK_OFF && game_time != null) {
			if (this.ball != null && this.ball.hasBallBeenTouchedYet()) {
				canvas.drawText(game_time.getFormattedTime(), Statics.SCREEN_WIDTH/2f, paint_score.getTextSize(), paint_score);
			}
		}
	}


	private void loadPitchAndPlayers() {
		Node non_collideables = new Node("non_collideables");
		non_collideables.collides = false;
		non_collideables.setLocation(0, 0);
		this.root_node.attachChild(non_collideables);

		int grass_r = R.drawable.grass;
		// Only the full game picks a random grass variant; any value without a case keeps the
		// default grass.
		if (IAPs.IS_FULL_GAME) {
			switch (Functions.rnd(1, 5)) {
			case 1:
				grass_r = R.drawable.grass1;
				break;
			case 2:
				grass_r = R.drawable.grass2;
				break;
			case 3:
				grass_r = R.drawable.grass3;
				break;
			case 4:
				grass_r = R.drawable.grass4;
				break;
			default:
				break;
			}
		}

		// Draw field/pitch
		new_grid = new EfficientGridLayout(Statics.PITCH_SIZE_TILES.x, Statics.PITCH_SIZE_TILES.y, Statics.SQ_SIZE);
		for (int y = 0; y<Statics.PITCH_SIZE_TILES.y; y++) {
			for (int x = 0; x<Statics.PITCH_SIZE_TILES.x; x++) {
				BitmapRectangle pitch = new BitmapRectangle("Pitch", Statics.img_cache.getImage(grass_r, Statics.SQ_SIZE_INT, Statics.SQ_SIZE_INT), 0, 0);
				new_grid.setRectAtMap(pitch, x, y);
			}
		}
		non_collideables.attachChild(new_grid);
		
		int size = Statics.SQ_SIZE_INT;
		// Lays a one-tile ring of grass outside the pitch on all four sides, with the loops
		// running from -size to past the far edge so the corners are filled too.
		for(int x=-size; x<pitch_width+size; x+=size) {
			BitmapRectangle border = new BitmapRectangle("Border", Statics.img_cache.getImage(grass_r, size, size), x, -size);
			non_collideables.attachChild(border);
			border = new BitmapRectangle("Border", Statics.img_cache.getImage(grass_r, size, size), x, pitch_height);
			non_collideables.attachChild(border);
		}
		for(int y=-size; y<pitch_height+size; y+=size) {
			BitmapRectangle border = new BitmapRectangle("Border", Statics.img_cache.getImage(grass_r, size, size), -size, y);
			non_collideables.attachChild(border);
			border = new BitmapRectangle("Border", Statics.img_cache.getImage(grass_r, size, size), pitch_width, y);
			non_collideables.attachChild(border);
		}
		
		// Draw white lines
		PitchLine top = new PitchLine(0,  0,  pitch_width,  0);
		non_collideables.attachChild(top);
		PitchLine right = new PitchLine(pitch_width,  0,  pitch_width,  pitch_height);
		non_collideables.attachChild(right);
		PitchLine bottom = new PitchLine(0,  pitch_height,  pitch_width,  pitch_height);
		non_collideables.attachChild(bottom);
		PitchLine left = new PitchLine(0,  0, 0,  pitch_height);
		non_collideables.attachChild(left);

		PitchLine middle = new PitchLine(0,  pitch_height/2,  pitch_width,  pitch_height/2);
		non_collideables.attachChild(middle);

		// Goal and box sizes all derive from pitch width. E.g. width 1000 gives a goal 300 wide
		// and 150 deep, a small box from x 300 to 700 and 150 deep, a big box from 200 to 800 and
		// 225 deep, and penalty spots 187.5 from each goal line.
		float GOAL_WIDTH = pitch_width * 0.3f;
		float GOAL_HEIGHT = GOAL_WIDTH/2;

		PitchBox top_small = new PitchBox(pitch_width*.3f, 0, pitch_width*0.4f, GOAL_HEIGHT);
		non_collideables.attachChild(top_small);

		PitchBox top_big = new PitchBox(pitch_width*0.2f,0, pitch_width*0.6f, GOAL_HEIGHT * 1.5f);
		non_collideables.attachChild(top_big);

		PitchBox bottom_small = new PitchBox(pitch_width*0.3f, pitch_height-GOAL_HEIGHT, pitch_width*0.4f, GOAL_HEIGHT);
		non_collideables.attachChild(bottom_small);

		PitchBox bottom_big = new PitchBox(pitch_width*0.2f, pitch_height-GOAL_HEIGHT*1.5f, pitch_width*0.6f, GOAL_HEIGHT * 1.5f);
		non_collideables.attachChild(bottom_big);

		PitchCircle pc = new PitchCircle(pitch_width/2, pitch_height/2, pitch_width/8);
		non_collideables.attachChild(pc);

		WhiteSpot ws = new WhiteSpot(pitch_width/2, pitch_height/2);
		non_collideables.attachChild(ws);
		ws = new WhiteSpot(pitch_width/2, GOAL_HEIGHT * 1.25f);
		non_collideables.attachChild(ws);
		ws = new WhiteSpot(pitch_width/2, pitch_height - GOAL_HEIGHT * 1.25f);
		non_collideables.attachChild(ws);

		// Goalmouths sit outside the pitch: the top one spans -GOAL_HEIGHT to 0, the bottom one
		// starts at pitch_height.
		GoalMouth gm = new GoalMouth(this, pitch_width/2 - GOAL_WIDTH/2, -GOAL_HEIGHT, GOAL_WIDTH, GOAL_HEIGHT, true);
		this.goalmouths[1] = gm;
		non_collideables.attachChild(gm);
		gm = new GoalMouth(this, pitch_width/2 - GOAL_WIDTH/2, pitch_height, GOAL_WIDTH, GOAL_HEIGHT, false);
		this.goalmouths[2] = gm;
		non_collideables.attachChild(gm);


		// Posts and corner flags go on root_node rather than the non-colliding node, so they take
		// part in collisions.
		GoalPost gp = new GoalPost(this, (pitch_width/2 - GOAL_WIDTH/2), 0);
		this.root_node.attachChild(gp);
		gp = new GoalPost(this, (pitch_width/2 + GOAL_WIDTH/2), 0);
		this.root_node.attachChild(gp);
		gp = new GoalPost(this, (pitch_width/2 - GOAL_WIDTH/2), pitch_height);
		this.root_node.attachChild(gp);
		gp = new GoalPost(this, (pitch_width/2 + GOAL_WIDTH/2), pitch_height);
		this.root_node.attachChild(gp);

		CornerFlag cf = new CornerFlag(this, 0, 0);
		this.root_node.attachChild(cf);
		cf = new CornerFlag(this, pitch_width, 0);
		this.root_node.attachChild(cf);
		cf = new CornerFlag(this, 0, pitch_height);
		this.root_node.attachChild(cf);
		cf = new CornerFlag(this, pitch_width, pitch_height);
		this.root_node.attachChild(cf);

		// Create players
		for (byte s=1; s<=2; s++) {
			for (int i=1; i<=Statics.NUM_PLAYERS_PER_TEAM; i++) {
				MyPointF start_pos = this.getStartPos(i, s);
				players[s][i] = new Player(this, i, comp_data.getPlayerData(s, i), (i==1), start_pos.x, start_pos.y, s, (s == comp_data.human_side));
			}
		}
		this.ball = new Ball(this, pitch_width/2, pitch_height/2);

		this.ref = new Referee(this, pitch_width/4, pitch_height/2);

	}


	/**
	 * Resets for a kick-off. It gives every player basic AI, recentres and stops the ball, hands
	 * possession to kick_off_side, and sends both teams to formation positions. The clock is
	 * created only once, so the same clock carries over into the second half.
	 */
	private void getReadyForKickOff(int kick_off_side) {
		this.game_stage = GS_PRE_KICK_OFF;

		for (byte s=1; s<=2; s++) {
			for (int i=1; i<=Statics.NUM_PLAYERS_PER_TEAM; i++) {
				if (i==1) {
					this.players[s][i].ai = new GoalKeeperAI(this, players[s][i]); // Give them all basic AI so they can run
				} else {
					this.players[s][i].ai = new PlayerAI(this, players[s][i]); // Give them all basic AI so they can run
				}
			}
		}

		// Reset Ball
		ball.setLocation(pitch_width/2, pitch_height/2);
		ball.updateGeometricState();
		ball.stopMoving();
		ball.clearLastPlayerToTouch();

		this.side_with_possession = kick_off_side;

		// Create game-clock if needed
		if (this.game_time == null) {
			this.game_time = new GameTime(this);
		}
		this.removeShotLine();

		for (int s=1; s<=2; s++) {
			// The kicking-off side gets a formation flagged for the kick-off, and each side's
			// pitch half comes from game_data.
			ComplexFormations frm = new ComplexFormations(this, game_data.getSideOfPitchToStartOnForSide(s), comp_data.getNumInFormation(s, 2), comp_data.getNumInFormation(s, 3), comp_data.getNumInFormation(s, 4), (s == kick_off_side));
			for (int i = 1; i <= Statics.NUM_PLAYERS_PER_TEAM; i++) {
				this.players[s][i].setPosition(frm.getPosition(i));
				this.players[s][i].play_area = frm.getArea(i);

				MyPointF start_pos = frm.getStartPos(i);
				players[s][i].setDest(false, start_pos.x, start_pos.y, false);
			}
		}
		new DirectionArrow(this); // do before kicking off!
	}


	public void addToProcess(IProcessable o) {
		this.others.add(o);
	}


	public void removeFromProcess(IProcessable o) {
		this.others.remove(o);
	}


	@Override
	public boolean onBackPressed() {
		AbstractActivity act = Statics.act;
		getThread().setNextModule(new EndOfGameModule(act, this, false));
		return true;
	}


	/**
	 * Returns the live list itself, so callers see later additions and removals.
	 */
	public TSArrayList<IProcessable> getOthersInstant() {
		return this.others;
	}


	public void displayText(String s) {
		msg = s;
	}
	
	
	/**
	 * Static, so the dash animation phase is shared by every instance.
	 */
	private static int de_offset = 0;
	private static float[] de_arr = {5,10,10,10};

	
	/**
	 * Replaces any existing line with a new one appended after all current root children. It
	 * starts at zero length on the controlled player's centre, and does nothing when no player is
	 * under control.
	 */
	private void createShotLine() {
		if (this.player_under_human_control != null) {
			removeShotLine();
			this.shot_line = new Line("Shot_Line", shot_line_paint);
			this.shot_line.collides = false;
			this.root_node.attachChild(this.root_node.getNumChildren(), this.shot_line);
			this.updateShotLine(this.player_under_human_control.getWorldCentreX(), this.player_under_human_control.getWorldCentreY() );
		}
	}


	private void removeShotLine() {
		if (this.shot_line != null) {
			this.shot_line.removeFromParent();
			this.shot_line = null;
		}
	}


	private void updateShotLine(float x, float y) {
		if (this.shot_line != null && this.player_under_human_control != null) {
			// Passing NaN for both coordinates means "keep the current end point" and only
			// re-anchors the start to the player's centre.
			if (Float.isNaN(x) && Float.isNaN(y)) {
				x = this.shot_line.getWorldEndpoint().x;
				y = this.shot_line.getWorldEndpoint().y;
			}
			shot_line.setXYXY(this.player_under_human_control.getWorldCentreX(), this.player_under_human_control.getWorldCentreY(), x, y);
			shot_line.updateGeometricState();
		}
	}


	/**
	 * Places the ball for a restart on the touchline, corner or goal-kick spot on whichever half
	 * the ball is on. Possession goes to the side opposite the last toucher, so
	 * last_player_to_touch must not be null. E.g. width 1000, height 1500, ball out past the
	 * bottom line at x 200: the goal kick is set at (300, 1350).
	 */
	public void setBallOOP(int mode, Player last_player_to_touch) {
		this.playSound(R.raw.whistle_foul);
		// Ball position
		boolean left_side = (ball.getWorldCentreX() < pitch_width/2);
		float x = (left_side ? 0 : pitch_width);
		if (mode == OOB_THROW_IN) {
			ball.setLocation(x, ball.getWorldCentreY());

		} else if (mode == OOB_CORNER) {
			this.playSound(R.raw.crowd_missed);
			float y = 0;
			// Corners go to the top corners unless the ball has crossed the bottom line.
			if (ball.getWorldCentreY() > pitch_height) {
				y = pitch_height;
			}
			this.ball.setLocation(x, y);

		} else if (mode == OOB_GOAL_KICK) {
			this.playSound(R.raw.crowd_missed);
			x = pitch_width * .7f;
			if (left_side) {
				x = pitch_width * .3f;
			}
			float y = pitch_width * .15f;
			if (ball.getWorldCentreY() >= pitch_height) {
				// Bottom
				y = pitch_height - y;
			}
			ball.setLocation(x, y);
		}
		this.ball.updateGeometricState();
		this.ball.stopMoving();

		this.recalcAllPlayersAI();

		this.game_stage = GS_OUT_OF_PLAY;
		this.out_of_play_reason = mode;
		this.side_with_possession =  GetOppositeSide(last_player_to_touch.getSide());

		// Get player to throw in
		this.player_doing_throw_in = game_analysis.getClosestPlayerToBall( this.side_with_possession);
		showToast(OOP2String(mode) + " " + Statics.act.getString(R.string.to) + " " + game_data.team_names[this.side_with_possession]);
		this.msg = OOP2String(mode);
		
		new DirectionArrow(this);

	}


	/**
	 * Records the goal and starts the replay stage. It is an own goal when the credited player's
	 * side differs from side_scored. Possession goes to the conceding side for the next kick-off,
	 * and game_time must already exist.
	 */
	public void goalScored(int side_scored, Player p) {
		game_data.addGoal(side_scored, game_time.getMins(), p);
		this.playSound(R.raw.cheering1);
		this.goal_scorer = p;
		this.game_data.score[side_scored]++;
		this.updateLongScoreLabel();
		this.game_stage = GameModule.GS_ACTION_REPLAY;
		if (side_scored == p.getSide()) {
			this.showToast(Statics.act.getString(R.string.action_replay));
			this.msg = Statics.act.getString(R.string.goal);
		} else {
			this.showToast(Statics.act.getString(R.string.own_goal));
			this.msg = Statics.act.getString(R.string.own_goal);
		}
		
		side_with_possession = GetOppositeSide(side_scored);

	}


	/**
	 * Unknown reasons give an empty string.
	 */
	public static String OOP2String(int stage) {
		String string = "";
		switch (stage) {
		case OOB_THROW_IN:
			string = Statics.act.getString(R.string.throw_in);
			break;
		case OOB_CORNER:
			string = Statics.act.getString(R.string.corner);
			break;
		case OOB_GOAL_KICK:
			string = Statics.act.getString(R.string.goal_kick);
			break;
		case OOB_FREE_KICK:
			string = Statics.act.getString(R.string.free_kick);
			break;
		case OOB_PENALTY:
			string = Statics.act.getString(R.string.penalty);
			break;
		}
		return string;
	}


	/**
	 * Spreads players 1.5 player sizes apart off the left edge, two player sizes above or below
	 * the halfway line; e.g. i=3, PLAYER_SIZE 30, side 1 gives (-135, pitch_height/2 - 60).
	 */
	private MyPointF getStartPos(int i, int side) {
		MyPointF pos = new MyPointF();
		pos.x = (-i * Statics.PLAYER_SIZE) * 1.5f;
		pos.y = pitch_height/2;
		if (side == 1) {
			pos.y -= Statics.PLAYER_SIZE*2;
		} else {
			pos.y += Statics.PLAYER_SIZE*2;
		}
		return pos;
	}


	/**
	 * Only the human side is waited for: while any of its players is still moving, the camera
	 * follows that player and the kick-off is held back.
	 */
	private void checkIfPlayersAreReady() {
		int s = this.comp_data.human_side;
		for (int i = 1; i <= Statics.NUM_PLAYERS_PER_TEAM; i++) {
			if (players[s][i].isMoving()) {
				this.root_cam.lookAt(players[s][i], false);
				return;
			}
		}

		// All must now be in position, so start game
		this.playSound(R.raw.whistle_kickoff);
		new DirectionArrow(this); // do before kicking off!
		this.ball.setLocation(pitch_width/2, pitch_height/2);
		this.ball.speed = 0;

		this.game_stage = GS_IN_PLAY;
		showToast(Statics.act.getString(R.string.kick_off).toUpperCase()); 
		this.msg = Statics.act.getString(R.string.kick_off);

		this.recalcAllPlayersAI();
	}


	/**
	 * Teleports every still-moving player on both sides, so the next ready check can start the
	 * game.
	 */
	private void fastForwardDeployment() {

		for (int s=1; s<=2; s++) {
			for (int i = 1; i <= Statics.NUM_PLAYERS_PER_TEAM; i++) {
				if (players[s][i].isMoving()) {
					players[s][i].teleportToDest();
				}
			}
		}
	}


	/**
	 * Any value other than 1 maps to 1.
	 */
	public static int GetOppositeSide(int s) {
		return (s == 1 ? 2 : 1);
	}


	/**
	 * Refreshes the analysis first so each player's AI recalculates from current positions.
	 */
	public void recalcAllPlayersAI() {
		this.game_analysis.analyseGame(true);
		for (int s=1; s<=2; s++) {
			for (int i = 1; i <= Statics.NUM_PLAYERS_PER_TEAM; i++) {
				players[s][i].recalcAI();
			}
		}

	}


	private int playSound(int sound_id) {
		return AbstractActivity.sound_manager.playSound(sound_id);
	}


	private void stopSound(int id) {
		AbstractActivity.sound_manager.stopSound(id);
	}


	private void updateLongScoreLabel() {
		lbl_long_score.setText(game_data.team_names[1] + " " + game_data.score[1] + " v " + game_data.score[2] + " " + game_data.team_names[2]);
	}


	/**
	 * Starts the match clock with the competition duration; until then updateGame does not check
	 * for half-time.
	 */
	public void firstKick() {
		game_time.start(this.comp_data.duration);

		this.recalcAllPlayersAI();
	}

	
	/**
	 * Applies one recorded item to the live object. Players are matched by side and number, and
	 * each recorded player's sprite direction is restored. Returns false once the recording is
	 * exhausted.
	 */
	private boolean showActionReplay() {
		ReplayItem ri = replay_data.getNext();
		boolean result;
		if (ri != null) {
			if (ri.obj instanceof Ball) {
				this.ball.setLocation(ri.pos.x, ri.pos.y);
				this.ball.updateGeometricState();
			} else if (ri.obj instanceof Referee) {
				this.ref.setLocation(ri.pos.x, ri.pos.y);
				this.ref.updateGeometricState();
			} else if (ri.obj instanceof Player) {
				Player p = (Player)ri.obj;
				Player p2 = players[p.getSide()][p.getNum()];
				p2.setLocation(ri.pos.x, ri.pos.y);
				p2.curr_bmp_dir = ri.dir_bmp;
				p2.updateGeometricState();
			}
			result = true;
		} else {
			result = false;
		}
		return result;
	}

}
