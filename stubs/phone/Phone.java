package phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.torrenix.androidsoccer.MainThread;
import com.torrenix.androidsoccer.Statics;
import com.torrenix.androidsoccer.main.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Queue;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.KeyboardActivity;
import quameno.android.media.MP3Player;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone the game runs on: its touch screen, display, speaker, clock, keyboard and
 * dialog buttons. Android itself is Robolectric. Run with
 * mvn -q test -Dtest=Phone -Dscript=FILE [-Dedition=full]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Phone {

	public static ActivityController<? extends AbstractActivity> controller;
	private static Class<? extends AbstractActivity> edition;
	private static Bitmap screen, frame;
	private static SurfaceView surface;

	@Test
	public void run() throws Exception {
		start("full".equals(System.getProperty("edition")));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			String[] a = line.trim().split("\\s+", 2);
			if (a[0].isEmpty() || a[0].startsWith("#")) {
				continue;
			}
			step(a[0], a.length > 1 ? a[1] : "");
			MediaPlayer music = music();
			System.out.println(line.trim() + " -> " + (controller.get().isFinishing() ? "finished" : AbstractActivity.thread.current_module == null ? "none" : AbstractActivity.thread.current_module.getClass().getSimpleName()) + (music != null && music.isPlaying() ? ", music playing" : ""));
		}
	}


	/**
	 * Starts the edition's Main_Activity in a fresh process, as Android starts the launcher
	 * activity. The phone has no other apps, so intents for mail or the market find none.
	 */
	public static AbstractActivity start(boolean full) throws Exception {
		if (AbstractActivity.thread != null) {
			AbstractActivity.thread.setRunning(false);
			AbstractActivity.thread.join();
			AbstractActivity.thread = null;
		}
		Statics.initd = false;
		for (Field f : new Field[] {Statics.class.getDeclaredField("startup_mod"), AbstractActivity.class.getDeclaredField("mp3_player"), AbstractActivity.class.getDeclaredField("music_r")}) {
			f.setAccessible(true);
			f.set(null, f.getType() == int.class ? (Object)0 : null);
		}
		AbstractActivity.sound_manager = null;
		// Any file plays, as on a device, for 10 minutes: Robolectric's looping player floods the
		// main looper once a track passes its end
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		edition = full ? com.torrenix.androidsoccer.main.full.Main_Activity.class : com.torrenix.androidsoccer.main.lite.Main_Activity.class;
		return launch();
	}


	/**
	 * Opens the activity, then plays the display's part: hands the game's surface callbacks a
	 * holder that draws into a screen-sized bitmap. A game thread that outlived an earlier
	 * activity attaches to the new surface within a loop, so it is waited for.
	 */
	public static AbstractActivity launch() throws Exception {
		controller = Robolectric.buildActivity(edition).setup();
		surface = controller.get().findViewById(R.id.sf);
		int w = controller.get().getResources().getDisplayMetrics().widthPixels;
		int h = controller.get().getResources().getDisplayMetrics().heightPixels;
		screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(screen);
			}

			@Override
			public void unlockCanvasAndPost(Canvas c) {
				synchronized (frame) {
					new Canvas(frame).drawBitmap(screen, 0, 0, null);
				}
			}

			@Override
			public Rect getSurfaceFrame() {
				return new Rect(0, 0, w, h);
			}
		};
		for (int i = 0; i < 100 && shadowOf(surface).getFakeSurfaceHolder().getCallbacks().isEmpty(); i++) {
			waitFor(20);
		}
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(holder);
			cb.surfaceChanged(holder, PixelFormat.RGBA_8888, w, h);
		}
		return controller.get();
	}


	public static void step(String cmd, String arg) throws Exception {
		String[] n = arg.split("\\s+");
		switch (cmd) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
			touch(MotionEvent.ACTION_UP, n[0], n[1]);
			break;
		case "drag":
			touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
			for (int i = 1; i <= 10; i++) {
				float x = Float.parseFloat(n[0]) + (Float.parseFloat(n[2]) - Float.parseFloat(n[0])) * i / 10f;
				float y = Float.parseFloat(n[1]) + (Float.parseFloat(n[3]) - Float.parseFloat(n[1])) * i / 10f;
				touch(MotionEvent.ACTION_MOVE, "" + x, "" + y);
			}
			touch(MotionEvent.ACTION_UP, n[2], n[3]);
			break;
		case "back":
			controller.get().onBackPressed();
			if (controller.get().isFinishing()) {
				controller.pause().stop().destroy();
			}
			break;
		case "launch":
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
			launch();
			break;

		case "wait":
			waitFor(Long.parseLong(arg));
			break;
		case "type":
			ShadowActivity game = shadowOf(controller.get());
			Intent request = game.getNextStartedActivityForResult().intent;
			Activity keyboard = Robolectric.buildActivity(KeyboardActivity.class, request).setup().get();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			((EditText)shadowOf(d).getView()).setText(arg);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			game.receiveResult(request, shadowOf(keyboard).getResultCode(), shadowOf(keyboard).getResultIntent());
			break;
		case "dialog":
			int which = arg.equals("positive") ? AlertDialog.BUTTON_POSITIVE : arg.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			if (shown == null || !shown.isShowing()) {
				throw new IllegalStateException("No dialog on show");
			}
			shown.getButton(which).performClick();
			break;
		case "shot":
			synchronized (frame) {
				try (FileOutputStream out = new FileOutputStream(arg)) {
					frame.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown step: " + cmd);
		}
		waitFor(300);
		// A person waits for the screen that the step asked for. The loop holds the thread's lock
		// for a whole frame, so under it no touch of the step is half handled.
		for (int i = 0; i < 1000 && busy(); i++) {
			waitFor(10);
		}
	}


	private static boolean busy() throws Exception {
		MainThread t = AbstractActivity.thread;
		if (t == null) {
			return false;
		}
		Field events = MainThread.class.getDeclaredField("events"), next = MainThread.class.getDeclaredField("next_module");
		events.setAccessible(true);
		next.setAccessible(true);
		synchronized (t) {
			return !((Queue<?>)events.get(t)).isEmpty() || next.get(t) != null;
		}
	}


	private static void touch(int action, String x, String y) throws Exception {
		long now = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action, Float.parseFloat(x), Float.parseFloat(y), 0));
		waitFor(50);
	}


	/**
	 * The speaker: the game's music player, or null before any played.
	 */
	public static MediaPlayer music() throws Exception {
		Field f = AbstractActivity.class.getDeclaredField("mp3_player");
		f.setAccessible(true);
		Object p = f.get(null);
		if (p == null) {
			return null;
		}
		Field g = MP3Player.class.getDeclaredField("player");
		g.setAccessible(true);
		return (MediaPlayer)g.get(p);
	}


	/**
	 * Lets ms pass on the phone's clock, in step with real time, so the game's own loop runs and
	 * sees the time go by.
	 */
	public static void waitFor(long ms) throws Exception {
		for (long t = 0; t < ms; t += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

}
