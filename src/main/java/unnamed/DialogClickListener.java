/*
 * OK of the access-point list's rename dialog: stores the typed name for the access point's BSSID in
 * the renamed-networks map that MainActivity's networks list reads too (an empty name removes it),
 * then rescans so the list shows it.
 */
package unnamed;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.aplist.ApListActivity;
import com.quasarel.wifiinfoPro.helpers.NetworkNames;

import java.util.HashMap;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final ApListActivity activity;
    public final ApInfo info;
    public final EditText editText;
    public final int kind;

    public DialogClickListener(ApListActivity activity, ApInfo info, EditText editText, int kind) {
        this.activity = activity;
        this.info = info;
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = editText.getText().toString().trim();
        HashMap<String, String> names = NetworkNames.getRenamedNetworks(activity);
        if (name.isEmpty()) {
            names.remove(info.bssid);
        } else {
            names.put(info.bssid, name);
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(MainActivity.renamedNetworksPrefKey, new Gson().toJson(names)).apply();
        activity.restartScanTask();
    }
}
