/*
 * Declares one callback that accepts a text describing progress.
 */
package quameno.android.framework;

public interface IProgressDisplay {

	public void displayProgress(String text);

}
