package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RouteComparatorTest {
    private static WifiChannelInfo network(String ssid, String bssid, int frequency) {
        WifiChannelInfo info = new WifiChannelInfo();
        info.ssid = ssid;
        info.bssid = bssid;
        info.frequency = frequency;
        return info;
    }

    @Test
    public void guestIsAnotherNameOfTheSameRouterOnItsChannel() {
        WifiChannelInfo home = network("Home", "a4:5e:60:00:00:01", 2437);
        assertEquals(Boolean.TRUE, RouteComparator.compare(home, network("Home-Guest", "a6:5e:60:00:00:01", 2437)));
        assertEquals(Boolean.FALSE, RouteComparator.compare(home, network("Home-Guest", "a6:5e:60:00:00:01", 2442)));
        assertEquals(Boolean.FALSE, RouteComparator.compare(home, network("Other", "00:11:22:00:00:03", 2437)));
        assertEquals(Boolean.FALSE, RouteComparator.compare(null, home));
    }
}
