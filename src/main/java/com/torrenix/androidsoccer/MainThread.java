package com.torrenix.androidsoccer;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.torrenix.androidsoccer.main.lite.R;
import com.torrenix.androidsoccer.start.IntroModule;

import java.util.concurrent.ConcurrentLinkedQueue;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.MyEvent;
import quameno.android.framework.modules.AbstractModule;

/**
 * The game loop. It takes the surface and the touches of the activity's SurfaceView, and drives
 * the current module: events, update and draw every Statics.LOOP_DELAY ms.
 * Module code runs while holding this object's lock, so it never runs on two threads at once.
 */
public class MainThread extends Thread implements SurfaceHolder.Callback, View.OnTouchListener {

	public AbstractModule current_module;
	private AbstractModule next_module;

	private volatile boolean running, paused;

	private volatile SurfaceHolder holder;
	private volatile int width, height; // 0 until the surface gives its size

	/**
	 * The activity whose view this listens to.
	 */
	private AbstractActivity act;
	private ConcurrentLinkedQueue<MyEvent> events = new ConcurrentLinkedQueue<MyEvent>();
	private long last_time;

	public MainThread() {
		super("MainThread");

		this.attach(Statics.act);
	}


	/**
	 * Listens to the activity's SurfaceView. Nothing happens while the activity has no content
	 * yet (peekDecorView, unlike findViewById, never builds the window from this thread), so the
	 * loop tries again.
	 */
	private void attach(AbstractActivity _act) {
		View decor = _act.getWindow().peekDecorView();
		if (decor != null) {
			SurfaceView view = (SurfaceView)decor.findViewById(R.id.sf);
			if (view != null) {
				view.getHolder().addCallback(this);
				view.setOnTouchListener(this);
				this.act = _act;
			}
		}
	}


	public void setRunning(boolean b) {
		this.running = b;
	}


	public void setPause(boolean b) {
		this.paused = b;
	}


	/**
	 * The switch happens at the top of the next loop.
	 */
	public synchronized void setNextModule(AbstractModule m) {
		this.next_module = m;
	}


	/**
	 * False when there is no module or it did not handle Back. Called on the UI thread.
	 */
	public synchronized boolean onBackPressed() {
		if (this.current_module == null) {
			return false;
		}
		try {
			return this.current_module.onBackPressed();
		} catch (Throwable t) {
			AbstractActivity.HandleError(t);
			return true;
		}
	}


	@Override
	public void surfaceCreated(SurfaceHolder _holder) {
		this.holder = _holder;
	}


	@Override
	public void surfaceChanged(SurfaceHolder _holder, int format, int _width, int _height) {
		this.holder = _holder;
		this.width = _width;
		this.height = _height;
	}


	/**
	 * Synchronized so it waits for a frame being drawn: the surface must not be used after this
	 * returns.
	 */
	@Override
	public synchronized void surfaceDestroyed(SurfaceHolder _holder) {
		this.holder = null;
	}


	@Override
	public boolean onTouch(View v, MotionEvent e) {
		this.events.add(new MyEvent(e));
		return true;
	}


	@Override
	public void run() {
		this.last_time = System.currentTimeMillis();
		while (this.running) {
			// The time since the last loop, so the first frame after a pause does not jump
			long now = System.currentTimeMillis();
			long interpol = now - this.last_time;
			this.last_time = now;

			try {
				// The activity was re-created while this thread lived on
				if (Statics.act != this.act) {
					this.attach(Statics.act);
				}
				if (!this.paused) {
					synchronized (this) {
						this.doFrame(interpol);
					}
				}
			} catch (Throwable t) {
				AbstractActivity.HandleError(t);
			}

			try {
				Thread.sleep(Statics.LOOP_DELAY);
			} catch (InterruptedException ex) {
				// Carry on
			}
		}
	}


	private void doFrame(long interpol) throws Exception {
		// The first screen, once the size is known. The modules read Statics in their static
		// initialisers, so none may be loaded before Statics.init.
		if (this.width > 0 && this.height > 0 && this.current_module == null && this.next_module == null) {
			AbstractActivity a = Statics.act;
			Statics.init(this.width, this.height, a);
			this.setNextModule(new IntroModule(a, Statics.GetStartupModule(a)));
		}

		if (this.next_module != null) {
			AbstractModule m = this.next_module;
			if (this.current_module != null) {
				this.current_module.stopped();
			}
			this.current_module = m;
			// Cleared first, so started() may choose another module
			this.next_module = null;
			m.started();
		}

		if (this.current_module != null) {
			MyEvent ev;
			while ((ev = this.events.poll()) != null) {
				this.current_module.processEvent(ev);
			}

			this.current_module.updateGame(interpol);

			SurfaceHolder h = this.holder;
			if (h != null) {
				Canvas c = h.lockCanvas();
				if (c != null) {
					try {
						this.current_module.doDraw(c, interpol);
					} finally {
						h.unlockCanvasAndPost(c);
					}
				}
			}
		}
	}

}
