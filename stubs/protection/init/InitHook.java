// Stand-in for an app-protection hook run at start-up: does nothing.
package protection.init;

import android.app.Activity;

public class InitHook {

	public static void attach(Activity activity) {
	}
}
