/*
 * Builds the values of the network details panel from a ScanSample. buildBaseEntries gives every
 * WifiInfoKey in display order: the connection keys as unknown (the caller puts their values over
 * them) and the device's link and support entries; values an Android version cannot report are
 * not applicable.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DetailsFormatter {
    /** A text as a value; no text or "N/A" is unknown. */
    public static Object toInfoValue(String text) {
        return text == null || text.isEmpty() || text.equals("N/A") ? UnknownValue.INSTANCE : new TextValue(text);
    }

    public static String resolve(Context context, TextResource text) {
        return context.getString(text.id, text.args.toArray());
    }

    public static Map buildBaseEntries(ScanSample sample, int sdk, boolean connected) {
        LinkedHashMap<WifiInfoKey, Object> entries = new LinkedHashMap<>();
        for (WifiInfoKey key : WifiInfoKey.values()) {
            entries.put(key, UnknownValue.INSTANCE);
        }
        Object notApplicable = NotApplicableValue.INSTANCE;
        if (connected) {
            entries.put(WifiInfoKey.LINK_SPEED, sdk >= 30 ? new TextValue(sample.getRxLinkSpeed() + "/" + sample.getTxLinkSpeed() + " Mbps") : new TextValue(sample.getLinkSpeed() + " Mbps"));
            entries.put(WifiInfoKey.SECURED, new BooleanValue(sample.isSecured()));
        }
        entries.put(WifiInfoKey.NETWORK_COUNT, new TextValue(String.valueOf(sample.getNetworkCount())));
        entries.put(WifiInfoKey.SUPPORTS_5GHZ, new BooleanValue(sample.is5GhzSupported()));
        entries.put(WifiInfoKey.SUPPORTS_6GHZ, sdk >= 30 ? new BooleanValue(sample.is6GhzSupported()) : notApplicable);
        entries.put(WifiInfoKey.WIFI_AC, sdk >= 30 ? new BooleanValue(sample.isWifiAcSupported()) : notApplicable);
        entries.put(WifiInfoKey.WIFI_AX, sdk >= 30 ? new BooleanValue(sample.isWifiAxSupported()) : notApplicable);
        entries.put(WifiInfoKey.DUAL_BAND, sdk >= 34 ? new BooleanValue(sample.isDualBandSupported()) : notApplicable);
        entries.put(WifiInfoKey.RTT, new BooleanValue(sample.isRttSupported()));
        entries.put(WifiInfoKey.P2P, new BooleanValue(sample.isP2pSupported()));
        entries.put(WifiInfoKey.PNO, new BooleanValue(sample.isPnoSupported()));
        entries.put(WifiInfoKey.TDLS, new BooleanValue(sample.isTdlsSupported()));
        entries.put(WifiInfoKey.AUTO_WAKEUP, sdk >= 30 ? new BooleanValue(sample.isAutoWakeupEnabled()) : notApplicable);
        entries.put(WifiInfoKey.ENHANCED_POWER_REPORTING, new BooleanValue(sample.isEnhancedPowerReportingSupported()));
        entries.put(WifiInfoKey.DEVICE, toInfoValue(sample.getDeviceInfo()));
        return entries;
    }
}
