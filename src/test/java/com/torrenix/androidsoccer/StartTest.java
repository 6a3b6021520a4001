package com.torrenix.androidsoccer;

import com.torrenix.androidsoccer.start.IntroModule;
import com.torrenix.androidsoccer.start.StartupModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;
import quameno.android.framework.modules.Play;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

	@Test
	public void introTapReachesMainMenu() throws Exception {
		Phone.start(false);
		Play.until(IntroModule.class);
		Phone.step("tap", "700 20");
		Play.until(StartupModule.class);
		assertTrue(Statics.initd);
	}

}
