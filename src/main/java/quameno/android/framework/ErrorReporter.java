package quameno.android.framework;

import android.util.Log;

/**
 * Reports errors the app carries on after: they are only logged.
 */
public class ErrorReporter {

	private static ErrorReporter instance = new ErrorReporter();

	public static ErrorReporter getInstance() {
		return instance;
	}


	public void handleSilentException(Throwable t) {
		Log.e("ErrorReporter", "Silent exception", t);
	}

}
