/*
 * Holds the full-game purchase key and a volatile flag shared across threads, starting false.
 */
package com.torrenix.androidsoccer;

public final class IAPs extends Thread {

	public static String IAP_FULL_GAME = "iap_full_game";
	
	public static volatile boolean IS_FULL_GAME = false;

}
