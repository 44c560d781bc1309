// Stand-in for androidx.core ActivityCompat (served only as an AAR that Debian's aapt can't link
// here): the called members only, passed to the platform.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
