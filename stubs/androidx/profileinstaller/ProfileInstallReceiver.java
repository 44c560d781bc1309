// Stand-in for androidx.profileinstaller ProfileInstallReceiver (served only as an AAR): a receiver
// that installs no profile (there is no ART profile to install under the host).
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
