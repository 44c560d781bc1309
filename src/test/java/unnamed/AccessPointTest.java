/*
 * Checks that AccessPoint.from derives the band, channel and security type from a scan entry's
 * frequency and capability string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AccessPointTest {
    private static AccessPoint scanned(int frequency, String capabilities) {
        WifiChannelInfo info = new WifiChannelInfo();
        info.bssid = "aa:bb:cc:dd:ee:ff";
        info.ssid = "Home";
        info.frequency = frequency;
        info.capabilities = capabilities;
        return AccessPoint.from(info);
    }

    @Test
    public void takesBandChannelAndSecurityFromTheScan() {
        // 5180 MHz is channel 36 on 5 GHz; when WPA2-PSK and RSN-SAE both appear, WPA3 must win.
        AccessPoint ap = scanned(5180, "[WPA2-PSK-CCMP][RSN-SAE-CCMP][ESS]");
        assertEquals(WifiBand.GHZ_5, ap.band);
        assertEquals(36, ap.channel);
        assertEquals(SecurityType.WPA3, ap.security);
        // 5955 MHz lies above the 5 GHz range and must count as 6 GHz.
        assertEquals(WifiBand.GHZ_6, scanned(5955, "").band);
        assertEquals(SecurityType.WPA2, scanned(2437, "[WPA2-PSK-CCMP][ESS]").security);
        assertEquals(SecurityType.WPA, scanned(2437, "[WPA-PSK-TKIP]").security);
        assertEquals(SecurityType.WEP, scanned(2437, "[WEP]").security);
        assertEquals(SecurityType.OPEN, scanned(2437, "[ESS]").security);
    }
}
