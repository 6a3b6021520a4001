/*
 * Declares an empty entry point; running it does nothing.
 */
package quameno.android.framework;

public class Snippet {


	public static void main(String[] args) {
	}

}
