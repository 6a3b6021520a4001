/*
 * Checks that an exception thrown from a module's frame update is shown on a message screen, and
 * that tapping that screen returns to the same main menu object. The failing module is anonymous:
 * its update always throws and it handles no events.
 */
package com.torrenix.androidsoccer;

import com.torrenix.androidsoccer.start.MessageModule;
import com.torrenix.androidsoccer.start.StartupModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;
import quameno.android.framework.AbstractActivity;
import quameno.android.framework.MyEvent;
import quameno.android.framework.modules.AbstractModule;
import quameno.android.framework.modules.Play;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ErrorTest {

	@Test
	public void moduleErrorShowsMessageThenMenu() throws Exception {
		StartupModule m = Driver.mainMenu(false);
		// The next module throws on its first update, so the game must catch the exception and
		// switch modules itself.
		AbstractActivity.thread.setNextModule(new AbstractModule(Statics.act, null) {
			@Override
			public void updateGame(long interpol) {
				throw new IllegalStateException("broken");
			}

			@Override
			public boolean processEvent(MyEvent ev) {
				return false;
			}
		});
		MessageModule msg = Play.until(MessageModule.class);
		// The message must contain the exception's toString, which is its class name followed by
		// its message.
		assertTrue(StartTest.texts(msg).contains(new IllegalStateException("broken").toString()));
		Phone.step("tap", "400 240");
		// assertSame proves the earlier menu was kept, not rebuilt.
		assertSame(m, Play.until(StartupModule.class));
	}

}
