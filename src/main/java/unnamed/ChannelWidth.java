/*
 * The width of a channel in MHz, with its label and the colour the best-channel list shows it in.
 */
package unnamed;

import com.quasarel.wifiinfoPro.R;

public enum ChannelWidth {
    MHZ_20(20, R.string.best_channels_width_20, R.color.best_channels_width_20),
    MHZ_40(40, R.string.best_channels_width_40, R.color.best_channels_width_40),
    MHZ_80(80, R.string.best_channels_width_80, R.color.best_channels_width_80),
    MHZ_160(160, R.string.best_channels_width_160, R.color.best_channels_width_160),
    MHZ_320(320, R.string.best_channels_width_320, R.color.best_channels_width_320);

    public final int mhz;
    public final int labelRes;
    public final int colorRes;

    ChannelWidth(int mhz, int labelRes, int colorRes) {
        this.mhz = mhz;
        this.labelRes = labelRes;
        this.colorRes = colorRes;
    }

    /** The widest width not above mhz; 20 MHz for less. */
    public static ChannelWidth of(int mhz) {
        ChannelWidth width = MHZ_20;
        for (ChannelWidth w : values()) {
            if (w.mhz <= mhz) {
                width = w;
            }
        }
        return width;
    }
}
