/*
 * Tests IpRange.computeAddresses, which lists the addresses of the network given by an address and
 * a netmask, and must return null for malformed input.
 */
package network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IpRangeTest {
    @Test
    public void addressesOfTheNetwork() {
        assertArrayEquals(new String[]{"127.0.0.1", "127.0.0.2", "127.0.0.3", "127.0.0.4", "127.0.0.5", "127.0.0.6"},
                IpRange.computeAddresses("127.0.0.1", "255.255.255.248", false));
        String[] withNetAndBroadcast = IpRange.computeAddresses("192.168.1.77", "255.255.255.0", true);
        assertEquals(256, withNetAndBroadcast.length);
        assertEquals("192.168.1.0", withNetAndBroadcast[0]);
        assertEquals("192.168.1.255", withNetAndBroadcast[255]);
        // A /32 has nothing left once network and broadcast are excluded, so the result is an
        // empty array, not null.
        assertEquals(0, IpRange.computeAddresses("10.0.0.1", "255.255.255.255", false).length);
    }

    @Test
    public void invalidInputIsRefused() {
        assertNull(IpRange.computeAddresses("192.168.1.256", "255.255.255.0", false));
        assertNull(IpRange.computeAddresses("192.168.1.1", "255.0.255.0", false));
        assertNull(IpRange.computeAddresses("192.168.1", "255.255.255.0", false));
    }
}
