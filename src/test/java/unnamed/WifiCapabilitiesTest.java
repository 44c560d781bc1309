/*
 * Checks WifiCapabilities, which reads the connection, DHCP lease and scan results from
 * WifiManager, here backed by Robolectric shadows. One test supplies a completed connection and
 * lease, then turns Wi-Fi off to see the fallback values. The other supplies three scan results
 * and reads them back through the ChannelScanner cache, filtered by minSignalLevel and ordered
 * strongest first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiCapabilitiesTest {
    /**
     * Both fields come from the Robolectric application, so what shadowOf(wifiManager) sets is
     * what WifiCapabilities later reads from the same context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

    /**
     * Every result carries the same WPA2-PSK capability string; channelWidth is set afterwards and
     * takes a ScanResult width constant, not MHz.
     */
    private static ScanResult result(String ssid, String bssid, int level, int frequency, int width) {
        ScanResult result = ShadowScanResult.newInstance(ssid, bssid, "[WPA2-PSK-CCMP][ESS]", level, frequency);
        result.channelWidth = width;
        return result;
    }

    @Test
    public void readsTheConnectionAndItsLease() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setFrequency(5180);
        shadowOf(info).setRssi(-55);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101a8c0;
        dhcp.netmask = 0x00ffffff;
        shadowOf(wifiManager).setDhcpInfo(dhcp);

        WifiCapabilities wifi = new WifiCapabilities(context);
        assertTrue(wifi.isConnected());
        assertEquals("aa:bb:cc:dd:ee:ff", wifi.getBssid());
        // 5180 MHz is 5 GHz channel 36.
        assertEquals(36, wifi.getChannel());
        assertTrue(wifi.is5GhzConnection());
        assertEquals(-55, wifi.getRssi());
        assertEquals("192.168.1.23", wifi.getIpAddress());
        assertEquals("192.168.1.1", wifi.getApIpAddress());
        assertEquals("255.255.255.0", wifi.getNetmask());

        // After Wi-Fi is turned off the same instance reports disconnected, N/A and 0, so these
        // values are read anew on each call.
        wifiManager.setWifiEnabled(false);
        assertFalse(wifi.isConnected());
        assertEquals("N/A", wifi.getBssid());
        assertEquals(0, wifi.getRssi());
    }

    @Test
    public void cachesScannedNetworksStrongestFirstAboveTheMinimum() {
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                result("Weak", "00:00:00:00:00:01", -92, 2412, ScanResult.CHANNEL_WIDTH_20MHZ),
                result("Wide", "00:00:00:00:00:02", -70, 5180, ScanResult.CHANNEL_WIDTH_80MHZ),
                result("Near", "00:00:00:00:00:03", -40, 6115, ScanResult.CHANNEL_WIDTH_160MHZ)));
        WifiCapabilities wifi = new WifiCapabilities(context);
        // With a -90 minimum the -92 network is left out, leaving two.
        wifi.minSignalLevel = -90;

        ChannelScanner cache = wifi.getNetworkCache();
        assertEquals(2, cache.networks.size());
        // Near at -40 is strongest and comes first.
        assertEquals("Near", ((WifiChannelInfo) cache.networks.get(0)).ssid);
        // The BSSID is looked up in upper case while the scan gave it in lower case; the 80 MHz
        // constant becomes width 80 and 5180 becomes channel 36.
        WifiChannelInfo wide = cache.findByBssid("00:00:00:00:00:02".toUpperCase());
        assertEquals(80, wide.width);
        assertEquals(36, wide.channel);
        // The network below the minimum is not in the cache.
        assertNull(cache.findByBssid("00:00:00:00:00:01"));
    }
}
