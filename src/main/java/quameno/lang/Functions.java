package quameno.lang;

import java.util.Random;

public class Functions {

	private static Random random = new Random();

	/**
	 * A whole number from lo to hi, both included.
	 */
	public static int rnd(int lo, int hi) {
		return lo + random.nextInt(hi - lo + 1);
	}


	/**
	 * A number from lo up to (not including) hi.
	 */
	public static float rndFloat(float lo, float hi) {
		return lo + (random.nextFloat() * (hi - lo));
	}

}
