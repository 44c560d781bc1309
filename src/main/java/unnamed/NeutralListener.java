/*
 * Reset of the select-networks dialog: removes pref_stored_networks and tells the callback that all
 * networks are shown again (null).
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;

public final class NeutralListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SharedPreferences prefs;
    public final Function1 callback;

    public NeutralListener(int kind, SharedPreferences prefs, Function1 callback) {
        this.kind = kind;
        this.prefs = prefs;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        prefs.edit().remove("pref_stored_networks").apply();
        callback.invoke(null);
    }
}
