package quameno.android.framework.modules;

import android.view.MotionEvent;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.MyEvent;
import quameno.android.lib2d.gui.AbstractComponent;

/**
 * A screen of controls: a tap (touch up) on a control calls handleClick, a tap on nothing
 * noControlPressed.
 */
public abstract class SimpleAbstractModule extends AbstractModule {

	public SimpleAbstractModule(AbstractActivity _act, AbstractModule _return_to) {
		super(_act, _return_to);
	}


	public abstract void handleClick(AbstractComponent c) throws Exception;


	public void noControlPressed() {
	}


	@Override
	public void updateGame(long interpol) {
	}


	@Override
	public boolean processEvent(MyEvent ev) throws Exception {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Controls in front first, then the scene's
			AbstractComponent c = GetComponentAt(this.stat_node_front, this.stat_cam, ev);
			if (c == null) {
				c = GetComponentAt(this.root_node, this.root_cam, ev);
			}
			if (c != null) {
				this.handleClick(c);
			} else {
				this.noControlPressed();
			}
			return true;
		}
		return false;
	}

}
