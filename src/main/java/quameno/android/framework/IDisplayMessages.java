/*
 * Declares one callback that accepts a text message to show.
 */
package quameno.android.framework;

public interface IDisplayMessages {

	public void displayMessage(String text);

}
