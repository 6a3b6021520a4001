/*
 * Base for the people on the pitch, driving their movement, sprite animation, collisions and AI.
 * Each tick, process() may run the AI and then steps the person toward a temporary detour point if
 * one is set, otherwise toward the main destination. setDest() picks the 8-way sprite direction
 * and sets the per-tick velocity in `move`. move() advances the position, cycles frames and checks
 * colliders: touching the ball kicks it, while touching another person pushes one of the two aside
 * and undoes the step. The dashed paints are static and shared by every instance.
 */
package com.torrenix.androidsoccer.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.ai.AbstractAI;
import com.torrenix.androidsoccer.competition.PlayerData;
import com.torrenix.androidsoccer.game.GameModule;

import java.util.ArrayList;

import quameno.android.lib2d.Camera;
import quameno.android.lib2d.MyPointF;
import quameno.android.lib2d.shapes.Geometry;
import quameno.android.lib2d.shapes.Line;
import quameno.lang.GeometryFuncs;
import quameno.lang.NumberFunctions;
import quameno.lang.PhysicsFunctions;
import quameno.util.Interval;

public abstract class AbstractPerson extends GameObject {

	protected static PlayerGraphics pg = new PlayerGraphics();

	private static Paint paint_selected = new Paint();
	private static Paint paint_dest_line = new Paint();
	private static int de_offset = 0;
	/**
	 * Dash intervals alternate drawn and skipped lengths: 5 on, 10 off, 10 on, 10 off.
	 */
	private static float de_arr[] = { 5, 10, 10, 10 };

	public PlayerData player_data;
	protected MyPointF dest;
	/**
	 * Distance to the current target after the last step. When a new distance exceeds it, the
	 * target has been passed.
	 */
	protected float last_dist;
	protected MyPointF temp_dest;
	private float kick_power;
	protected Line dest_line;
	public AbstractAI ai;
	protected Interval ai_interval;

	/**
	 * Indexed as [direction 0..7][animation frame].
	 */
	public Bitmap bmps[][];

	protected int curr_frame;
	protected int frame_dir = 1; // Which way to animate
	public int curr_bmp_dir;

	/**
	 * Per-tick velocity, normalised and scaled by speed in setDest(), then multiplied by interpol
	 * in move().
	 */
	protected MyPointF move = new MyPointF(-1, -1);
	private boolean moved_by_human;
	private Interval anim_int = new Interval(60);
	public boolean ai_processed_this_turn = true;

	static {
		paint_selected.setARGB(255, 255, 255, 0);
		paint_selected.setAntiAlias(false);
		paint_selected.setStyle(Paint.Style.STROKE);
		paint_selected.setStrokeWidth(Statics.SCREEN_WIDTH * .005f);
		paint_selected.setPathEffect(new DashPathEffect(de_arr, de_offset));

		paint_dest_line.setARGB(255, 255, 255, 255);
		paint_dest_line.setAntiAlias(false);
		paint_dest_line.setStyle(Paint.Style.STROKE);
		paint_dest_line.setStrokeWidth(Statics.SCREEN_WIDTH * .005f);
		paint_dest_line.setPathEffect(new DashPathEffect(de_arr, de_offset));
	}


	public AbstractPerson(GameModule _game, String name, float pxl_x, float pxl_y) {
		// The collision radius is half the player sprite size.
		super(_game, name, true, pxl_x, pxl_y, Statics.PLAYER_SIZE / 2f);

		// One row per 45-degree direction.
		bmps = new Bitmap[8][PlayerGraphics.NUM_FRAMES];

		// Attaching to the scene graph makes the person drawable and collidable, and the process
		// list makes it tick. remove() undoes both.
		game.root_node.attachChild(this);
		game.addToProcess(this);
	}


	@Override
	public void process(long interpol) {
		// AI only runs in play and out of play. The human-controlled person is skipped except out
		// of play. Runs are throttled by ai_interval.
		if ((this != game.player_under_human_control || game.game_stage == GameModule.GS_OUT_OF_PLAY)) {
			if (game.game_stage == GameModule.GS_IN_PLAY || game.game_stage == GameModule.GS_OUT_OF_PLAY) {
				if (ai_interval.hitInterval()) {
					ai.process(); // Run the AI
				}
			}
		}

		if (this.temp_dest != null) {
			// Move to the temporary dest
			float dist = GeometryFuncs.distance(this.getWorldCentreX(), this.getWorldCentreY(), this.temp_dest.x, this.temp_dest.y);
			// While each step brings the person closer, keep stepping with the stored velocity.
			if (dist <= this.last_dist) {
				this.last_dist = dist;
				// Move towards dest!
				this.move(this.move.x, this.move.y, interpol);

			} else {
				// Overshot: take one step with interpol 1 by the exact remaining offset to land on
				// the detour point. The step is undone if it hits a person.
				move(temp_dest.x - this.getWorldCentreX(), temp_dest.y - this.getWorldCentreY(), 1);
				this.temp_dest = null;
				// Now restore the main destination
				if (this.dest != null) {
					// Re-aiming at the main destination recomputes `move` and resets last_dist.
					// Passing false clears moved_by_human.
					this.setDest(false, this.dest.x, this.dest.y, false);
				}

			}

		} else if (this.dest != null) {
			float dist = GeometryFuncs.distance(this.getWorldCentreX(), this.getWorldCentreY(), this.dest.x, this.dest.y);
			if (dist <= this.last_dist) {
				this.last_dist = dist;
				// Move towards dest!
				this.move(this.move.x, this.move.y, interpol);

			} else {
				// at_dest is false if the snap step was blocked by a person. dest is then kept, so
				// the next tick tries the snap again.
				boolean at_dest = this.move(dest.x - this.getWorldCentreX(), dest.y - this.getWorldCentreY(), 1);
				if (at_dest) {
					this.stopMoving(); // Stop moving
					this.recalcAI();
				}
			}
		}

	}


	public void recalcAI() {
		this.ai_interval.fireInterval();
	}


	/**
	 * Set a destination
	 */
	public void setDest(boolean temp, float x, float y, boolean by_player) {
		// Desired direction - used to select sprite
		float ang = GeometryFuncs.GetAbsoluteAngleTo(this.getWorldCentreX(), this.getWorldCentreY(), x, y);

		// The +22 offset centres each 45-degree sector on its sprite, and the +2 rotates the index
		// to the sprite order. Example: ang 30 gives 52/45 = 1, plus 2 gives direction 3.
		curr_bmp_dir = (int) (GeometryFuncs.NormalizeAngle(22f + ang) / 45f);
		curr_bmp_dir += 2;
		if (curr_bmp_dir < 0)
			curr_bmp_dir += 8;
		if (curr_bmp_dir >= 8)
			curr_bmp_dir -= 8;

		// The large start value makes sure the first distance check always counts as getting
		// closer.
		this.last_dist = 99999;

		if (temp) {
			if (this.temp_dest == null) {
				this.temp_dest = new MyPointF();
			}
			this.temp_dest.x = x;
			this.temp_dest.y = y;
			// Before kick-off, a detour with no main destination makes the current spot the
			// destination. The person then walks back after being pushed aside.
			if (game.game_stage == GameModule.GS_PRE_KICK_OFF) {
				if (this.dest == null) {
					this.dest = new MyPointF();
					dest.x = this.getWorldCentreX();
					dest.y = this.getWorldCentreY();
				}

			}
		} else {
			// Only main destinations update this flag, which is later passed to Ball.kick to
			// choose a human or an AI kick.
			moved_by_human = by_player;
			if (this.dest == null) {
				this.dest = new MyPointF();
			}
			this.dest.x = x;
			this.dest.y = y;
		}

		move.x = x - this.getWorldCentreX();
		move.y = y - this.getWorldCentreY();

		// A zero offset clears only the main destination. A pending detour point is left as it is.
		if (move.x == 0 && move.y == 0) {
			this.stopMoving();

		} else {
			move.normalizeLocal();
			if (game.game_stage != GameModule.GS_IN_PLAY) {
				// Outside play, movement is double speed. In play a human-directed move gets 1.1x.
				// With game_speed 3 these give 6 and 3.3.
				move.multiplyLocal(player_data.game_speed * 2);
			} else {
				if (by_player) {
					move.multiplyLocal(player_data.game_speed * 1.1f);
				} else {
					move.multiplyLocal(player_data.game_speed);
				}
			}
		}
	}


	@Override
	public void doDraw(Canvas g, Camera cam, long interpol) {
		if (visible) {
			g.drawBitmap(bmps[curr_bmp_dir][curr_frame], world_bounds.left - cam.left, world_bounds.top - cam.top, paint);

			// Selection ring is hidden before kick-off and during the action replay.
			if (game.game_stage != GameModule.GS_ACTION_REPLAY && game.game_stage != GameModule.GS_PRE_KICK_OFF) {
				if (game.player_under_human_control == this) {
					g.drawCircle(this.getWorldCentreX() - cam.left, this.getWorldCentreY() - cam.top, Statics.PLAYER_SIZE / 2f, paint_selected);
				}
			}
		}
	}


	public boolean isMoving() {
		return dest != null;
	}


	public MyPointF getDir() {
		return move.normalize();
	}


	/**
	 * Returns false when the step was undone because another person was in the way.
	 */
	protected boolean move(float off_x, float off_y, long interpol) {
		if (anim_int.hitInterval()) {
			curr_frame += frame_dir;
			if (curr_frame >= PlayerGraphics.NUM_FRAMES) {
				frame_dir = -1;
				curr_frame--;
			} else if (curr_frame < 0) {
				frame_dir = 1;
				curr_frame++;
			}
		}

		float prev_x = this.getWorldCentreX();
		float prev_y = this.getWorldCentreY();

		// The snap calls pass interpol 1, so the offset is applied unscaled.
		adjustLocation(interpol * off_x, interpol * off_y);
		// Bounds must reflect the new position before getColliders() is queried.
		this.updateGeometricState();

		// Now check to see if we've hit anyone
		boolean ret = true;
		// Every collider is still visited, so each ball kick and push happens. One blocking
		// collider is enough to make ret false for good.
		for (Geometry g : getColliders(game.root_node)) {
			if (ret && collidedWith(g) == true) {
				ret = true;
			} else {
				ret = false;
			}
		}
		if (ret == false) {
			this.setLocation(prev_x, prev_y); // Restore
			this.updateGeometricState();

			return false;
		} else {
			return true;
		}

	}


	/**
	 * Returns false only for another person, which blocks the step. The ball is kicked, but only
	 * in play, and it does not block. Posts and anything else do not block either.
	 */
	private boolean collidedWith(Geometry g) {
		boolean ret = true;
		if (g instanceof Ball) {
			if (game.game_stage == GameModule.GS_IN_PLAY) {
				Ball b = (Ball) g;
				b.kick(this, this.kick_power, this.moved_by_human);
			}

		} else {
			if (g instanceof AbstractPerson) {
				AbstractPerson p = (AbstractPerson) (g);
				// The human-controlled person is never displaced. Instead the person who touched
				// them is pushed.
				if (p != this.game.player_under_human_control) {
					p.pushedByPlayer(this);
				} else {
					this.pushedByPlayer(p);
				}
				ret = false;
			} else {
				if (g instanceof AbstractPost) {
					// Posts don't stop the player
				}

			}
		}

		return ret;
	}


	protected void pushedByPlayer(AbstractPerson pushing_player) {
		// The push offset is PLAYER_SIZE long, plus random jitter of up to ±PLAYER_SIZE on each
		// axis. It is set as a detour so the main destination resumes afterwards.
		MyPointF dir = PhysicsFunctions.GetHitObjectDirection(this.getWorldCentre_CreatesNew(), pushing_player.getWorldCentre_CreatesNew());
		dir.normalizeLocal();
		dir.multiplyLocal(Statics.PLAYER_SIZE); // Dist to move
		float random_x = NumberFunctions.rndFloat(-Statics.PLAYER_SIZE, Statics.PLAYER_SIZE);
		float random_y = NumberFunctions.rndFloat(-Statics.PLAYER_SIZE, Statics.PLAYER_SIZE);
		this.setDest(true, this.getWorldCentreX() + dir.x + random_x, this.getWorldCentreY() + dir.y + random_y, false);
	}


	@Override
	protected void remove() {
		this.removeFromParent();
		game.removeFromProcess(this);
	}


	public void stopMoving() {
		this.dest = null;
	}


	public float getDistanceToBall() {
		return GeometryFuncs.distance(this.getWorldCentreX(), this.getWorldCentreY(), game.ball.getWorldCentreX(), game.ball.getWorldCentreY());
	}


	public boolean hasDestination() {
		return dest != null;
	}


	/**
	 * Jumps straight to the main destination only if nothing collides there. It then clears both
	 * destinations. Otherwise it stays where it was.
	 */
	public void teleportToDest() {
		if (dest != null) {
			float prev_x = getWorldCentreX();
			float prev_y = getWorldCentreY();
			setLocation(dest.x, dest.y);
			updateGeometricState();
			ArrayList<Geometry> colls = getColliders(game.root_node);
			if (colls.size() > 0) {
				setLocation(prev_x, prev_y);
				updateGeometricState();
			} else {
				stopMoving();
				temp_dest = null;
			}
		}
	}


	public void setKickPower(float kp) {
		this.kick_power = kp;
	}


}
