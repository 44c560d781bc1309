/*
 * The preferences "ap_list_settings" that keep the access-point list's filter and sort.
 */
package unnamed;

import android.content.SharedPreferences;

public final class SettingsStore {
    public final SharedPreferences prefs;

    public SettingsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
