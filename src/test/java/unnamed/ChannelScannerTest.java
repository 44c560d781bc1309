/*
 * Checks two ChannelScanner predicates on pairs of WifiChannelInfo built by the network helper:
 * whether two networks overlap, and whether one is a guest network of the other.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChannelScannerTest {
    /**
     * Width is fixed at 20 MHz, so only frequency, SSID and BSSID vary between cases.
     */
    static WifiChannelInfo network(String ssid, String bssid, int frequency) {
        WifiChannelInfo info = new WifiChannelInfo();
        info.ssid = ssid;
        info.bssid = bssid;
        info.frequency = frequency;
        info.width = 20;
        return info;
    }

    @Test
    public void overlapAndGuestNetworksOfTheAnalysis() {
        WifiChannelInfo home = network("Home", "aa:bb:cc:dd:ee:01", 2412);
        // 2412 and 2422 are channels 1 and 3, 10 MHz apart, and overlap; 2437, channel 6, is 25
        // MHz away and does not.
        assertTrue(ChannelScanner.overlaps(home, network("Cafe", "00:11:22:33:44:55", 2422)));
        assertFalse(ChannelScanner.overlaps(home, network("Far", "00:11:22:33:44:55", 2437)));
        // A matching guest must share the frequency: moved to 2437 it fails, and a different SSID
        // and BSSID on the same frequency fails too.
        assertTrue(ChannelScanner.isGuest(home, network("Home-Guest", "aa:bb:cc:dd:ee:02", 2412)));
        assertFalse(ChannelScanner.isGuest(home, network("Home-Guest", "aa:bb:cc:dd:ee:02", 2437)));
        assertFalse(ChannelScanner.isGuest(home, network("Cafe", "00:11:22:33:44:01", 2412)));
    }
}
