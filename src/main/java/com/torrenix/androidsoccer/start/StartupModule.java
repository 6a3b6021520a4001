/*
 * Runs the title screen. It draws a logo, a grid of menu buttons, labels showing the current
 * difficulty, speed and version, and a bouncing ball in the background layer. The constructor
 * makes sure the teams table has enough teams, and started rebuilds both static layers. updateGame
 * keeps exactly one ball alive by replacing it once it leaves the screen. processEvent hit-tests
 * finger-up touches against the front layer and dispatches on each button's localised label: it
 * moves to a child module, opens a store or mail intent, or throws on an unknown label.
 */
package com.torrenix.androidsoccer.start;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;

import com.torrenix.androidsoccer.IAPs;
import com.torrenix.androidsoccer.MyConfigFile2;
import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.dbs.tables.TeamsTable;
import com.torrenix.androidsoccer.main.lite.R;

import java.io.IOException;
import java.util.ArrayList;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.ErrorReporter;
import quameno.android.framework.MyEvent;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.io.IOFunctions;
import quameno.android.lib2d.gui.AbstractComponent;
import quameno.android.lib2d.gui.Button;
import quameno.android.lib2d.gui.GUIFunctions;
import quameno.android.lib2d.gui.Label;
import quameno.android.lib2d.layouts.GridLayout;
import quameno.android.lib2d.shapes.BitmapRectangle;
import quameno.android.lib2d.shapes.Geometry;

public final class StartupModule extends AbstractModule {

	/**
	 * These static paints are sized when the class loads. Large text uses
	 * Statics.GetHeightScaled(0.12f), button text is fitted to a button a third of the screen wide
	 * and a tenth tall, and normal text is half the button text size.
	 */
	private static Paint paint_large_text = new Paint();
	private static Paint paint_normal_text = new Paint();
	private static Paint paint_button_text = new Paint();

	static {
		paint_large_text.setARGB(255, 255, 255, 255);
		paint_large_text.setAntiAlias(true);
		paint_large_text.setTextSize(Statics.GetHeightScaled(0.12f));

		paint_button_text.setARGB(255, 0, 0, 0);
		paint_button_text.setAntiAlias(true);
		paint_button_text.setTextSize(GUIFunctions.GetTextSizeToFit("static static static ", Statics.SCREEN_WIDTH / 3, Statics.SCREEN_WIDTH / 10));

		paint_normal_text.setARGB(255, 255, 255, 255);
		paint_normal_text.setAntiAlias(true);
		paint_normal_text.setTextSize(paint_button_text.getTextSize()/2);
	}

	private Label lbl_version;
	/**
	 * This is the single decorative ball in the back layer. updateGame creates a new one whenever
	 * this is null or has left the screen.
	 */
	private BouncingBall ball;

	public StartupModule(AbstractActivity act) {
		super(act, null);
		
		this.setBackground(R.drawable.background);

		// This runs at construction, so the teams table is asked to hold at least two teams before
		// the menu is shown.
		TeamsTable.EnsureEnoughTeams(act.dbs_helper, this, 2);

	}


	public void freeOrFullSet() {
	}


	/**
	 * The whole screen is rebuilt on each call. Both static layers are emptied first, so calling
	 * it again does not stack duplicate nodes.
	 */
	public void started() {
		AbstractActivity act = Statics.act;
		stat_node_front.detachAllChildren();
		stat_node_back.detachAllChildren();

		// The top logo is centred at a height equal to the large text size, which keeps it near
		// the top edge on any screen size.
		float y = paint_large_text.getTextSize();
		BitmapRectangle logo = new BitmapRectangle("Logo", Statics.img_cache.getImageByKey_WidthOnly(Statics.LOGO_R, Statics.SCREEN_WIDTH * 0.8f), 0, 0);
		logo.setCentre(Statics.SCREEN_WIDTH / 2, y);
		stat_node_front.attachChild(logo);

		Bitmap bmp_button = Statics.img_cache.getImage(Statics.BUTTON_R, Statics.SCREEN_WIDTH / 3, Statics.SCREEN_WIDTH / 10);
		// Buttons fill a two-by-three grid whose cells are a third of the screen wide and a tenth
		// of it tall. The last cell depends on whether the full game is owned.
		GridLayout menu_node = new GridLayout("Menu", Statics.SCREEN_WIDTH / 3, Statics.SCREEN_WIDTH / 10, Statics.GetButtonSpacing());
		Button b = new Button(act.getString(R.string.start_game), null, paint_button_text, bmp_button);
		menu_node.attachChild(b, 0, 0);

		b = new Button(act.getString(R.string.how_to_play), null, paint_button_text, bmp_button);
		menu_node.attachChild(b, 1, 0);

		b = new Button(act.getString(R.string.settings), null, paint_button_text, bmp_button);
		menu_node.attachChild(b, 0, 1);

		b = new Button(act.getString(R.string.feedback), null, paint_button_text, bmp_button);
		menu_node.attachChild(b, 1, 1);

		b = new Button(act.getString(R.string.rate_this), null, paint_button_text, bmp_button);
		menu_node.attachChild(b, 0, 2);

		if (IAPs.IS_FULL_GAME) {
			Button more_games = new Button(act.getString(R.string.more_games), null, paint_button_text, bmp_button);
			menu_node.attachChild(more_games, 1, 2);
		} else {
			Button see_full = new Button(act.getString(R.string.see_full_version), null, paint_button_text, bmp_button);
			menu_node.attachChild(see_full, 1, 2);
		}

		// Geometry must be updated before centring, so that the grid's size is known when it is
		// placed at the screen centre.
		menu_node.updateGeometricState();
		menu_node.setCentre(Statics.SCREEN_WIDTH / 2, Statics.SCREEN_HEIGHT / 2.0f);
		stat_node_front.attachChild(menu_node);

		// The labels show the stored difficulty and speed through the select modules' converters.
		// A setting changed in a child module appears the next time started runs.
		Label diff_level = new Label("diff_level", Statics.act.getString(R.string.current_diff_level) + ": " + SelectDifficultyLevelModule.DiffLevel2String(MyConfigFile2.DIFF_LEVEL),  null, paint_normal_text);
		diff_level.setCentre(Statics.SCREEN_WIDTH / 2, Statics.SCREEN_HEIGHT * 0.8f);
		stat_node_front.attachChild(diff_level);

		Label speed = new Label("speed", Statics.act.getString(R.string.current_speed) + ": " + SelectSpeedModule.Speed2String(MyConfigFile2.SPEED),  null, paint_normal_text);
		speed.setCentre(Statics.SCREEN_WIDTH / 2, Statics.SCREEN_HEIGHT * 0.85f);
		stat_node_front.attachChild(speed);

		BitmapRectangle logo2 = new BitmapRectangle("Logo2", Statics.img_cache.getImageByKey_WidthOnly(R.drawable.penultimate_logo, Statics.SCREEN_WIDTH * 0.2f), 0, 0);
		logo2.setCentre(Statics.SCREEN_WIDTH / 2, Statics.SCREEN_HEIGHT * 0.9f);
		stat_node_front.attachChild(logo2);

		lbl_version = new Label(Statics.act.getString(R.string.version), Statics.act.getString(R.string.version) + " " + Statics.VERSION_NAME, null, paint_normal_text, false);
		if (IAPs.IS_FULL_GAME) {
			lbl_version.append(" FULL");
		}
		// The version label sits 5 units in from the left and two normal-text heights above the
		// bottom edge.
		lbl_version.setLocation(5, Statics.SCREEN_HEIGHT - paint_normal_text.getTextSize()*2);
		stat_node_front.attachChild(lbl_version);

		stat_node_front.updateGeometricState();
		stat_cam.lookAt(Statics.SCREEN_WIDTH / 2, Statics.SCREEN_HEIGHT / 2.0f, true);

		// A failure while creating the ball is reported silently so the menu still appears.
		// updateGame retries whenever ball is null.
		try {
			createBall();
		} catch (Exception ex) {
			ErrorReporter.getInstance().handleSilentException(ex);
		}
		
		stat_node_back.updateGeometricState();
		
		AbstractActivity.sound_manager.playSound(R.raw.cheering1);
		
	}


	private void createBall() {
		this.ball = new BouncingBall(0);
		stat_node_back.attachChild(ball);
	}


	/**
	 * This is called each frame with the interpolation value. Once the ball's world bounds have a
	 * bottom edge below 0, the ball is detached and a fresh one takes its place.
	 */
	public void updateGame(long interpol) {
		if (this.ball != null) {
			this.ball.process(interpol);
			if (ball.getWorldBounds().bottom < 0) {
				ball.removeFromParent();
				this.createBall();
			}
		} else {
			this.createBall();
		}
	}


	/**
	 * Only finger-up events are handled. The touch point is shifted by the camera's left and top
	 * into scene coordinates before hit-testing the front layer. The first component hit with a
	 * non-empty action command decides the result, since every matched branch returns. That
	 * command is compared case-insensitively with each localised button label, so labels double as
	 * commands. A miss returns false.
	 */
	public boolean processEvent(MyEvent ev) throws IOException {
		AbstractActivity act = Statics.act;
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			float x = ev.getX() + this.stat_cam.left;
			float y = ev.getY() + this.stat_cam.top;
			ArrayList<Geometry> colls = this.stat_node_front.getCollidersAt(x, y);
			if (colls.size() > 0) {
				for (Geometry g : colls) {
					if (g instanceof AbstractComponent) {
						AbstractComponent b = (AbstractComponent)g;
						String cmd = b.getActionCommand();
						if (cmd.length() > 0) {
							IOFunctions.Vibrate(act.getBaseContext(), Statics.VIBRATE_LEN);

							if (cmd.equalsIgnoreCase(act.getString(R.string.start_game))) {
								// Start game turns the tutorial flag off before moving on to game
								// type selection.
								Statics.show_tutorial = false;
								this.startNewGame();
								return true;
							} else if (cmd.equalsIgnoreCase(act.getString(R.string.how_to_play))) {
								this.getThread().setNextModule(new HowToPlayModule(act, this));
								return true;
							} else if (cmd.equalsIgnoreCase(act.getString(R.string.settings))) {
								this.getThread().setNextModule(new SettingsModule(act, this));
								return true;
							} else if (cmd.equalsIgnoreCase(act.getString(R.string.rate_this))) {
								// The store intent needs the new-task flag because it is started
								// through the base context rather than an activity. A missing
								// handler is expected and not reported, while any other failure is
								// reported silently. In both cases a message module explains the
								// problem and returns here.
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Statics.PACKAGE));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									act.getBaseContext().startActivity(intent);
								} catch (Exception ex) {
									if (ex instanceof ActivityNotFoundException) {
										// no problem
									} else {
										ErrorReporter.getInstance().handleSilentException(ex);								
									}
									this.getThread().setNextModule(new MessageModule(act, this, "Unable to view Play", "Sorry, your phone does not seem to be able to view Google Play this way.  Please use the Google Play app."));
								}
								return true;
							} else if (cmd.equalsIgnoreCase(act.getString(R.string.see_full_version))) {
								// This uses the same launch and fallback as above, aimed at the
								// full edition's listing.
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.torrenix.androidsoccer.main.full"));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									act.getBaseContext().startActivity(intent);
								} catch (Exception ex) {
									if (ex instanceof ActivityNotFoundException) {
										// no problem
									} else {
										ErrorReporter.getInstance().handleSilentException(ex);								
									}
									this.getThread().setNextModule(new MessageModule(act, this, "Unable to view Play", "Sorry, your phone does not seem to be able to view Google Play this way.  Please use the Google Play app."));
								}
								return true;
							} else if (cmd.equalsIgnoreCase(act.getString(R.string.more_games))) {
								// This uses the same launch and fallback again, aimed at a
								// publisher search.
								try {
									Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio"));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									act.getBaseContext().startActivity(intent);
								} catch (Exception ex) {
									if (ex instanceof ActivityNotFoundException) {
										// no problem
									} else {
										ErrorReporter.getInstance().handleSilentException(ex);								
									}
									this.getThread().setNextModule(new MessageModule(act, this, "Unable to view Play", "Sorry, your phone does not seem to be able to view Google Play this way.  Please use the Google Play app."));
								}
								return true;
							} else if (cmd.equalsIgnoreCase(act.getString(R.string.feedback))) {
								StartupModule.SendFeedback(act);
								return true;
							} else {
								// This is reached only when a component's label matches none of
								// the localised strings above, for example a new button added
								// without a branch.
								throw new RuntimeException("Unknown command: '" + cmd + "'");
							}
						}
					}
				}
			}
		}
		return false;
	}


	private void startNewGame() {
		AbstractActivity act = Statics.act;
		this.getThread().setNextModule(new GameTypeSelection(act, this));
	}


	/**
	 * Back on this first screen closes the activity instead of returning to a previous module.
	 */
	public boolean onBackPressed() {
		AbstractActivity act = Statics.act;
		act.finish();
		return true;
	}
	
	
	/**
	 * Opens a mail client with a mailto URI whose subject is the game name plus the localised
	 * feedback word. If no client can be started, a message module is set on the static thread,
	 * and it returns to a new StartupModule rather than to the caller.
	 */
	public static void SendFeedback(AbstractActivity act) {
		String subject = Statics.NAME+ " " + Statics.act.getString(R.string.feedback);
		Uri data = Uri.parse("mailto:" + Statics.EMAIL + "?subject=" + subject);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(data);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			act.getBaseContext().startActivity(intent);
		} catch (Exception e) {
			AbstractActivity.thread.setNextModule(new MessageModule(act, new StartupModule(act), act.getString(R.string.unable_to_send_email_title), act.getString(R.string.unable_to_send_email_body)));
		}
	}

}
