package quameno.android.framework.modules;

import quameno.android.framework.AbstractActivity;

import static org.junit.Assert.fail;

import phone.Phone;

/**
 * What the tests read off the running game, beside the phone stand-in that drives it.
 */
public class Play {

	public static AbstractModule now() {
		return AbstractActivity.thread.current_module;
	}


	/**
	 * Lets the game run until the module on show is a c, for at most 15 seconds.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends AbstractModule> T until(Class<T> c) throws Exception {
		for (int i = 0; i < 300; i++) {
			if (c.isInstance(now())) {
				return (T)now();
			}
			Phone.waitFor(50);
		}
		fail("Still on " + now() + ", not a " + c.getSimpleName());
		return null;
	}


	public static String toast() {
		return AbstractModule.toast_text;
	}

}
