/*
 * Callback for build progress messages and errors reported during a build.
 */
package unnamed;

public interface BuildListener {
	public void onMessage(String message);
	public void onError(Exception ex);
}
