/*
 * The frequency span a network occupies: its centre frequency and width in MHz.
 */
package unnamed;

public final class ChannelSpan {
    public final int centerFrequency;
    public final int width;

    public ChannelSpan(int centerFrequency, int width) {
        this.centerFrequency = centerFrequency;
        this.width = width;
    }
}
