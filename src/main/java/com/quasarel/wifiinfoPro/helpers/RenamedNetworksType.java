package com.quasarel.wifiinfoPro.helpers;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Gson type token for a map of renamed networks
public final class RenamedNetworksType extends TypeToken<HashMap<String, String>> {
}
