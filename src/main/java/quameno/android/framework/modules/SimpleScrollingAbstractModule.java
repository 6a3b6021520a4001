package quameno.android.framework.modules;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.torrenix.androidsoccer.Statics;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.MyEvent;
import quameno.android.lib2d.gui.AbstractComponent;

/**
 * A screen of controls under root_node. A vertical drag scrolls root_cam over content taller than
 * the screen; a tap (touch up with little movement) on a control calls handleClick, a tap on
 * nothing noButtonPressed.
 */
public abstract class SimpleScrollingAbstractModule extends AbstractModule {

	private float down_y, last_y;
	private boolean dragged = false;

	public SimpleScrollingAbstractModule(AbstractActivity _act, AbstractModule _return_to) {
		super(_act, _return_to);
	}


	public abstract void handleClick(AbstractComponent c) throws Exception;


	public void noButtonPressed() {
	}


	@Override
	public void updateGame(long interpol) {
	}


	@Override
	public boolean processEvent(MyEvent ev) throws Exception {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.down_y = ev.getY();
			this.last_y = ev.getY();
			this.dragged = false;
			break;

		case MotionEvent.ACTION_MOVE:
			this.scroll(this.last_y - ev.getY());
			this.last_y = ev.getY();
			// More than a few pixels makes it a drag, not a tap (1/50 of the screen height)
			if (Math.abs(ev.getY() - this.down_y) > Statics.SCREEN_HEIGHT / 50f) {
				this.dragged = true;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (!this.dragged) {
				AbstractComponent c = GetComponentAt(this.root_node, this.root_cam, ev);
				if (c != null) {
					this.handleClick(c);
				} else {
					this.noButtonPressed();
				}
			}
			this.dragged = false;
			return true;
		}
		return false;
	}


	/**
	 * Moves the camera down by dy, keeping the screen within the content. Content that fits is
	 * not scrolled.
	 */
	private void scroll(float dy) {
		RectF b = this.root_node.getWorldBounds();
		if (b.height() > Statics.SCREEN_HEIGHT) {
			float top = this.root_cam.top + dy;
			top = Math.max(top, b.top);
			top = Math.min(top, b.bottom - Statics.SCREEN_HEIGHT);
			this.root_cam.top = top;
		}
	}

}
