// Stand-in for an app-protection hook run at process start: does nothing.
package protection.startup;

import android.app.Activity;

public class ProcessHook {

	public static void process(Activity activity) {
	}
}
