/*
 * Tests WifiChannelInfo's frequency-to-channel mapping across bands and its sort order by signal
 * level.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class WifiChannelInfoTest {
    @Test
    public void channelsOfEachBand() {
        WifiChannelInfo info = new WifiChannelInfo();
        assertEquals(1, info.channelOf(2412));
        assertEquals(14, info.channelOf(2484));
        // 2413 lies inside the 2.4 GHz range but off its 5 MHz steps and expects -1, whereas 3000,
        // outside every band tested, expects 0.
        assertEquals(-1, info.channelOf(2413));
        assertEquals(36, info.channelOf(5180));
        assertEquals(-1, info.channelOf(5181));
        // The expected values fit (f - 5000) / 5 for 5180 → 36 but (f - 4000) / 5 for 4920 → 184.
        assertEquals(184, info.channelOf(4920));
        assertEquals(1, info.channelOf(5955));
        assertEquals(233, info.channelOf(7115));
        assertEquals(0, info.channelOf(3000));
    }

    @Test
    public void sortsStrongestFirst() {
        List<WifiChannelInfo> list = new ArrayList<>();
        for (int level : new int[] {-70, -40, -55}) {
            WifiChannelInfo info = new WifiChannelInfo();
            info.signalLevel = level;
            list.add(info);
        }
        // The raw cast lets sort compile whatever Comparable type WifiChannelInfo declares; the
        // expected order is strongest first: -40, -55, -70.
        Collections.sort((List) list);
        assertEquals(-40, list.get(0).signalLevel);
        assertEquals(-70, list.get(2).signalLevel);
    }
}
