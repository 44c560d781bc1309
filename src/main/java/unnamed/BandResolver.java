/*
 * Tells the band of a frequency in MHz.
 */
package unnamed;

public final class BandResolver {
    public static ItemCategory fromFrequency(int frequency) {
        if (frequency >= 2400 && frequency < 2500) {
            return ItemCategory.BAND_2_4_GHZ;
        }
        if (frequency >= 4900 && frequency < 5925) {
            return ItemCategory.BAND_5_GHZ;
        }
        if (frequency >= 5925 && frequency <= 7125) {
            return ItemCategory.BAND_6_GHZ;
        }
        return ItemCategory.UNKNOWN;
    }
}
