/*
 * Checks the frequency-to-channel table for all three bands and the overlap test for wide channels
 * on 5 and 6 GHz.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChannelTablesTest {
    @Test
    public void channelNumbersOfEachBand() {
        // 2484 maps to 14 though it is not 5 MHz past 13; 5210 gives 42, and 6135 in the 6 GHz
        // band gives 37; a frequency outside every band gives 0.
        assertEquals(6, ChannelTables.frequencyToChannel(2437));
        assertEquals(14, ChannelTables.frequencyToChannel(2484));
        assertEquals(42, ChannelTables.frequencyToChannel(5210));
        assertEquals(37, ChannelTables.frequencyToChannel(6135));
        assertEquals(0, ChannelTables.frequencyToChannel(3000));
    }

    @Test
    public void wideChannelsCoverTheirAlignedBlock() {
        // 80 MHz on channel 44 occupies 36-48 (5170-5250): 36..50 centres within, 52 outside
        assertTrue(ChannelTables.channelsOverlap(44, 36, 80, WifiBand.GHZ_5));
        // 50 is not a 20 MHz channel, yet any centre inside the block counts.
        assertTrue(ChannelTables.channelsOverlap(44, 50, 80, WifiBand.GHZ_5));
        assertFalse(ChannelTables.channelsOverlap(44, 52, 80, WifiBand.GHZ_5));
        // 160 MHz on 140 does not fit the 100-144 block, so only its 20 MHz channel counts
        assertTrue(ChannelTables.channelsOverlap(140, 142, 160, WifiBand.GHZ_5));
        // 132 is inside the 100-144 block but is not overlapped, showing the fall back to the
        // primary channel's own 20 MHz.
        assertFalse(ChannelTables.channelsOverlap(140, 132, 160, WifiBand.GHZ_5));
        // 6 GHz 160 MHz on channel 37 occupies 33-61
        assertTrue(ChannelTables.channelsOverlap(37, 61, 160, WifiBand.GHZ_6));
        // 69 lies past 61, in the next 160 MHz block.
        assertFalse(ChannelTables.channelsOverlap(37, 69, 160, WifiBand.GHZ_6));
    }
}
