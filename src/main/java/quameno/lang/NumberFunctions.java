package quameno.lang;

public class NumberFunctions {

	/**
	 * True when ParseInt() can read the text as a whole number.
	 */
	public static boolean IsNumeric(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}


	public static int ParseInt(String s) {
		return Integer.parseInt(s);
	}


	public static float rndFloat(float lo, float hi) {
		return Functions.rndFloat(lo, hi);
	}

}
