/*
 * The match ball. Each tick while speed is above zero it moves along `dir` and loses speed
 * linearly. In play it bounces off posts and people, halving speed, and checks whether it has left
 * the pitch. kick() sets direction and speed for human kicks or hands off to the AI, then clamps
 * to MAX_BALL_SPEED. The last player to touch it decides possession, corner versus goal kick, and
 * the scorer.
 */
package com.torrenix.androidsoccer.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torrenix.androidsoccer.MyConfigFile2;
import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.game.GameModule;
import com.torrenix.androidsoccer.main.lite.R;
import com.torrenix.androidsoccer.start.SelectSpeedModule;

import java.util.ArrayList;

import quameno.android.framework.AbstractActivity;
import quameno.android.lib2d.Camera;
import quameno.android.lib2d.MyPointF;
import quameno.android.lib2d.shapes.Geometry;
import quameno.lang.PhysicsFunctions;
import quameno.util.Interval;

public class Ball extends GameObject {

	private Player last_player_to_touch;
	/**
	 * Shadow bitmaps cached lazily, one per whole-number height. A height must stay below 10 to
	 * index this array.
	 */
	private Bitmap height_bmp[] = new Bitmap[10];

	private int curr_bmp = 1;
	private Bitmap bmp;

	public MyPointF dir = new MyPointF();
	public MyPointF kick_start_pos = new MyPointF();
	public float speed = 0;
	private float height = 0;

	/**
	 * Limits how often sounds can play, so rapid repeated touches do not stack sounds.
	 */
	private Interval sound_int = new Interval(200);


	public Ball(GameModule _game, float x, float y) {
		super(_game, "Ball", true, x, y, Statics.BALL_SIZE / 2f);

		bmp = Statics.img_cache.getImage(R.drawable.football, Statics.BALL_SIZE, Statics.BALL_SIZE);

		game.root_node.attachChild(this);
		this.updateGeometricState();

		game.addToProcess(this);
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		if (visible) {
			g.drawBitmap(bmp, world_bounds.left - cam.left, world_bounds.top - cam.top, paint);
			if (height > 0) {
				if (height_bmp[(int) height] == null) {
					// Higher means a smaller shadow drawn further down-right. Height 2 gives a
					// half-size shadow offset by 2 pixels.
					float size = Statics.BALL_SIZE / height;
					height_bmp[(int) height] = Statics.img_cache.getImage(R.drawable.ball_shadow, size, size);
				}
				g.drawBitmap(height_bmp[(int) height], world_bounds.left - cam.left + height, world_bounds.top - cam.top + height, paint);
			}
		}
	}


	@Override
	public void process(long interpol) {
		if (speed > 0) {
			curr_bmp++;
			if (curr_bmp > 4) curr_bmp = 1;

			float adj = 1;
			// SLOW scales movement to 0.8x and FAST to 1.2x. Any other value leaves it at 1x.
			if (MyConfigFile2.SPEED == SelectSpeedModule.SLOW) {
				adj = .8f;
			} else if (MyConfigFile2.SPEED == SelectSpeedModule.FAST) {
				adj = 1.2f;
			}
			// Displacement is dir × speed × interpol × speed factor.
			adjustLocation(dir.x * speed * interpol * adj, dir.y * speed * interpol * adj);
			updateGeometricState();


			if (game.game_stage == GameModule.GS_IN_PLAY) {
				// Bounce off others
				ArrayList<Geometry> colls = this.getColliders(game.root_node);
				if (colls.size() > 0) {
					for (Geometry c : colls) {
						if (c instanceof AbstractPost) {
							playSound(R.raw.kick1);
							dir = PhysicsFunctions.GetBounceOffDirection(this.getWorldCentre_CreatesNew(), dir, c.getWorldCentre_CreatesNew());
							// Each collider halves speed, so touching two in one tick leaves a
							// quarter.
							speed /= 2;

						} else if (c instanceof AbstractPerson) {
							playSound(R.raw.kick1);
							dir = PhysicsFunctions.GetBounceOffDirection(this.getWorldCentre_CreatesNew(), dir, c.getWorldCentre_CreatesNew());
							speed /= 2;
							if (c instanceof Player) {
								setLastPlayerToTouch((Player) c);
							}
						}
					}
				}
			}

			// Speed reduction
			this.speed -= Statics.BALL_SPEED_REDUCTION;
			if (speed < 0) {
				speed = 0;
			}

			// Check if it has gone off pitch
			if (game.game_stage == GameModule.GS_IN_PLAY) {
				// A throw-in happens only once the ball is wholly past the left or right edge.
				if (getWorldBounds().right < 0) {
					ballOOB(GameModule.OOB_THROW_IN);
				} else if (getWorldBounds().left > game.pitch_width) {
					ballOOB(GameModule.OOB_THROW_IN);
				} else if (getWorldBounds().bottom < 0) {
					// top
					if (getWorldX() >= game.goalmouths[1].getWorldX() && getWorldX() <= game.goalmouths[1].getWorldBounds().right) {
						game.goalScored(game.game_data.getSideOfPitchToStartOnForSide(2), last_player_to_touch);
					} else {
						// A corner or a goal kick depends on whether the last toucher's side starts
						// at this end of the pitch.
						if (last_player_to_touch.getSide() == game.game_data.getSideOfPitchToStartOnForSide(1)) {
							ballOOB(GameModule.OOB_CORNER);
						} else {
							ballOOB(GameModule.OOB_GOAL_KICK);
						}
					}
				} else if (getWorldBounds().top > game.pitch_height) {
					// bottom
					if (getWorldX() >= game.goalmouths[2].getWorldX() && getWorldX() <= game.goalmouths[2].getWorldBounds().right) {
						game.goalScored(game.game_data.getSideOfPitchToStartOnForSide(1), last_player_to_touch);
					} else {
						if (last_player_to_touch.getSide() == game.game_data.getSideOfPitchToStartOnForSide(2)) {
							ballOOB(GameModule.OOB_CORNER);
						} else {
							ballOOB(GameModule.OOB_GOAL_KICK);
						}
					}
				}

			}

		}
	}


	private void ballOOB(int mode) {
		game.setBallOOP(mode, last_player_to_touch);
	}


	/**
	 * kicker may be null here, but it must not be null when kicked_by_human is true or when the AI
	 * branch runs.
	 */
	public void kick(AbstractPerson kicker, float kick_force, boolean kicked_by_human) {
		playSound(R.raw.kick2);

		// firstKick fires only for the first touch of an untouched ball, and only in play.
		if (last_player_to_touch == null) {
			if (kicker != null && game.game_stage == GameModule.GS_IN_PLAY) {
				game.firstKick();
			}
		}
		if (kicker instanceof Player) {
			setLastPlayerToTouch((Player)kicker);
		}
		this.kick_start_pos.x = this.getWorldCentreX();
		this.kick_start_pos.y = this.getWorldCentreY();

		if (kicked_by_human) {
			// A human kick uses the direction computed from the ball and kicker centres, with
			// kick_force as speed. The AI branch sets dir and speed itself.
			this.dir = PhysicsFunctions.GetHitObjectDirection(this.getWorldCentre_CreatesNew(), kicker.getWorldCentre_CreatesNew());
			this.speed = kick_force;
		} else {
			kicker.ai.kickBall(this);
		}

		if (this.speed > Statics.MAX_BALL_SPEED) {
			speed = Statics.MAX_BALL_SPEED;
		}
	}


	public void stopMoving() {
		this.speed = 0;
	}


	/**
	 * Returns 0 when no player has touched the ball yet.
	 */
	public int getSideWithBall() {
		return last_player_to_touch != null ? last_player_to_touch.getSide() : 0;
	}


	public boolean hasBallBeenTouchedYet() {
		return last_player_to_touch != null;
	}

	public void clearLastPlayerToTouch() {
		this.last_player_to_touch = null;
	}


	public void setLastPlayerToTouch(Player p) {
		this.last_player_to_touch = p;
		// Every change of toucher, including a bounce off a player, shows the possession message.
		game.displayText(this.last_player_to_touch.player_data.name + " " + Statics.act.getString(R.string.has_possession));
	}


	public void playSound(int r) {
		if (sound_int.hitInterval()) {
			AbstractActivity.sound_manager.playSound(r);
		}
	}

}
