/*
 * A base for message screens: nothing updates, and lifting a finger leaves for return_to.
 */
package quameno.android.framework.modules;

import android.view.MotionEvent;

import quameno.android.framework.AbstractActivity;
import quameno.android.framework.MyEvent;

/**
 * A message screen: a tap returns.
 */
public abstract class AbstractSingleScreenModule extends AbstractModule {

	public AbstractSingleScreenModule(AbstractActivity _act, AbstractModule _return_to) {
		super(_act, _return_to);
	}


	@Override
	public void updateGame(long interpol) {
	}


	@Override
	public boolean processEvent(MyEvent ev) throws Exception {
		// Only ACTION_UP counts, so a tap returns once. With no return_to, the tap is still
		// consumed but nothing changes.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			this.returnTo();
			return true;
		}
		return false;
	}

}
