/*
 * Checks GatewayPinger with an injected host supplier and ping function, so each tick uses one
 * canned reply, and checks PingParser on raw ping output.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

public class GatewayPingerTest {
    @Test
    public void keepsLossJitterAndAverageOfTheReplies() {
        // null stands for a lost reply.
        Iterator<Float> replies = Arrays.asList(10f, null, 14f, 12f).iterator();
        String[] host = {"192.168.1.1"};
        // The host lives in a one-element array so the lambda sees it change later.
        GatewayPinger pinger = new GatewayPinger(() -> host[0], address -> replies.next());
        for (int i = 0; i < 4; i++) {
            pinger.tick();
        }
        PingStats stats = pinger.getStats();
        assertTrue(pinger.available);
        assertEquals(4, stats.samples);
        // One lost reply in four is 25%; 10, 14 and 12 average 12; jitter 3 is the mean of the
        // gaps 4 and 2 between successive replies; latency is the last reply, 12.
        assertEquals(25, stats.packetLossPercent());
        assertEquals(Integer.valueOf(12), stats.averageLatency);
        assertEquals(Integer.valueOf(3), stats.jitter);
        assertEquals(12f, pinger.getLatency(), 0f);

        // With no host the pinger becomes unavailable, drops its samples and reports -1 latency.
        host[0] = null;
        pinger.tick();
        assertFalse(pinger.available);
        assertEquals(0, pinger.getStats().samples);
        assertEquals(-1f, pinger.getLatency(), 0f);
    }

    @Test
    public void readsTheReplyTimeOfPingOutput() {
        assertEquals(0.045f, PingParser.parse("64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.045 ms\n"), 0f);
        // Output without a reply line gives null.
        assertNull(PingParser.parse("1 packets transmitted, 0 received, 100% packet loss"));
    }
}
