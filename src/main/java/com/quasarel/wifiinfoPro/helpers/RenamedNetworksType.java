package com.quasarel.wifiinfoPro.helpers;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Gson type token for a map of renamed networks
public final class NetworkNames$getRenamedNetworks$type$1 extends TypeToken<HashMap<String, String>> {
}
