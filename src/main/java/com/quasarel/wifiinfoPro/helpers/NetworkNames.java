/*
 * Names the user gave to networks: a JSON map of BSSID to name in the default preferences under
 * MainActivity.renamedNetworksPrefKey. getDisplayName shows a network by its given name, else by
 * its SSID.
 */
package com.quasarel.wifiinfoPro.helpers;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.quasarel.wifiinfoPro.MainActivity;

import java.util.HashMap;

public final class NetworkNames {
    public static HashMap<String, String> getRenamedNetworks(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(MainActivity.renamedNetworksPrefKey, null);
        HashMap<String, String> names = json == null ? null : new Gson().fromJson(json, new RenamedNetworksType().getType());
        return names == null ? new HashMap<>() : names;
    }

    public static String getDisplayName(Context context, String bssid, String ssid) {
        String name = bssid == null ? null : getRenamedNetworks(context).get(bssid);
        return name == null || name.isEmpty() ? ssid : name;
    }
}
