/*
 * OK of the select-networks dialog: stores the chosen BSSIDs ';'-joined in pref_stored_networks
 * (none chosen removes the key) and hands them, or null, to the callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class PositiveListener implements DialogInterface.OnClickListener {
    public final SharedPreferences prefs;
    public final Function1 callback;
    public final StoredNetworks storedNetworks;
    public final int kind;

    public PositiveListener(SharedPreferences prefs, Function1 callback, StoredNetworks storedNetworks, int kind) {
        this.prefs = prefs;
        this.callback = callback;
        this.storedNetworks = storedNetworks;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (storedNetworks.bssids.isEmpty()) {
            prefs.edit().remove("pref_stored_networks").apply();
            callback.invoke(null);
            return;
        }
        prefs.edit().putString("pref_stored_networks", String.join(";", storedNetworks.bssids)).apply();
        callback.invoke(new ArrayList(storedNetworks.bssids));
    }
}
