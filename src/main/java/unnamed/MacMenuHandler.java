/*
 * On Mac OS X the application menu's Quit goes to the designer through the macOS host calls;
 * elsewhere the designer's own File menu has Exit and nothing is installed.
 */
package unnamed;

import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJQuitHandler;

public class MacMenuHandler {
	public static void install(final QuitApprovalHost host) {
		if (MrjSupport.isAvailable) {
			MRJApplicationUtils.registerQuitHandler(new MRJQuitHandler() {
				public void handleQuit() {
					host.requestQuit();
				}
			});
		}
	}
}
