/*
 * Finds the country an access point is in: the Country element it sends in its beacons (from the
 * scan results, API 30+), else the mobile network's or SIM's country.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

public final class ChannelAnalyzer {
    /** The 802.11 Country information element. */
    public static final int ELEMENT_COUNTRY = 7;
    /**
     * Holds the application context, so the system services below are looked up from it for as
     * long as the analyzer lives.
     */
    public final Context context;

    public ChannelAnalyzer(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Tries the beacon first, then the mobile network's country, and the SIM's only when the
     * network gives null or an empty string. When the beacon gives nothing and there is no
     * TelephonyManager, country stays null. For example, a SIM value of "de" becomes "DE" with
     * source SIM.
     */
    public ChannelAnalysis analyze(String bssid) {
        String country = beaconCountry(bssid);
        ChannelAnalysis.Source source = ChannelAnalysis.Source.BEACON;
        if (country == null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                country = telephony.getNetworkCountryIso();
                source = ChannelAnalysis.Source.NETWORK;
                if (country == null || country.isEmpty()) {
                    country = telephony.getSimCountryIso();
                    source = ChannelAnalysis.Source.SIM;
                }
            }
        }
        // Only a two-letter value counts. An empty or longer value gives a null country with
        // source NONE, whichever source produced it.
        boolean valid = country != null && country.length() == 2;
        return new ChannelAnalysis(valid ? country.toUpperCase(Locale.ROOT) : null, valid ? source : ChannelAnalysis.Source.NONE);
    }

    /**
     * Returns null without a WifiManager or BSSID, below API 30 (where getInformationElements does
     * not exist), or when reading scan results throws SecurityException.
     */
    private String beaconCountry(String bssid) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || bssid == null || Build.VERSION.SDK_INT < 30) {
            return null;
        }
        List<ScanResult> results;
        try {
            results = wifiManager.getScanResults();
        } catch (SecurityException e) {
            return null;
        }
        for (ScanResult result : results) {
            if (bssid.equalsIgnoreCase(result.BSSID)) {
                for (ScanResult.InformationElement element : result.getInformationElements()) {
                    ByteBuffer bytes = element.getBytes();
                    // Takes the first Country element of the first result whose BSSID matches in
                    // any case, provided it holds at least two bytes to read.
                    if (element.getId() == ELEMENT_COUNTRY && bytes.remaining() >= 2) {
                        // The absolute gets leave the buffer's position unchanged, and the two
                        // bytes are decoded as US-ASCII.
                        return new String(new byte[]{bytes.get(bytes.position()), bytes.get(bytes.position() + 1)}, StandardCharsets.US_ASCII);
                    }
                }
            }
        }
        return null;
    }
}
