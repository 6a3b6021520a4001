package quameno.android.io;

import android.content.Context;
import android.os.Vibrator;

public class IOFunctions {

	/**
	 * Vibrates for ms milliseconds (needs the VIBRATE permission).
	 */
	public static void Vibrate(Context c, long ms) {
		Vibrator v = (Vibrator)c.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(ms);
	}

}
