/*
 * What one pass of WifiScanTask hands to the UI thread: the sample, the channel-graph bars with
 * their axis labels, the signal-history series, the best-channel ranking, the connected network's
 * scan entry, the longest series label (legend width) and mode, which sections to draw
 * (0 all, 2 history, 3 channel bars, 4 best channels).
 */
package unnamed;

import java.util.ArrayList;

public final class ScanUpdate {
    public ScanSample sample;
    public int mode;
    public String[] channelLabels;
    public ArrayList channelSeries;
    public ArrayList historySeries;
    public String longestName;
    public WifiChannelInfo currentNetwork;
    public BestChannelsState bestChannels;
}
