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
        AccessPoint ap = scanned(5180, "[WPA2-PSK-CCMP][RSN-SAE-CCMP][ESS]");
        assertEquals(WifiBand.GHZ_5, ap.band);
        assertEquals(36, ap.channel);
        assertEquals(Band.WPA3, ap.security);
        assertEquals(WifiBand.GHZ_6, scanned(5955, "").band);
        assertEquals(Band.WPA2, scanned(2437, "[WPA2-PSK-CCMP][ESS]").security);
        assertEquals(Band.WPA, scanned(2437, "[WPA-PSK-TKIP]").security);
        assertEquals(Band.WEP, scanned(2437, "[WEP]").security);
        assertEquals(Band.OPEN, scanned(2437, "[ESS]").security);
    }
}
