/*
 * The frequency band of a network as lists and filters show it.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public enum FrequencyBand {
    BAND_2_4_GHZ,
    BAND_5_GHZ,
    BAND_6_GHZ,
    UNKNOWN;

    public static final List<FrequencyBand> ALL_BANDS = Arrays.asList(values());
}
