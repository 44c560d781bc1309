/*
 * Tells the band of a frequency in MHz.
 */
package unnamed;

public final class BandResolver {
    /**
     * Ranges are 2400–2499 MHz, 4900–5924 MHz and 5925–7125 MHz inclusive. For example, 5925
     * counts as 6 GHz, and 2500 or 4000 give UNKNOWN.
     */
    public static FrequencyBand fromFrequency(int frequency) {
        if (frequency >= 2400 && frequency < 2500) {
            return FrequencyBand.BAND_2_4_GHZ;
        }
        if (frequency >= 4900 && frequency < 5925) {
            return FrequencyBand.BAND_5_GHZ;
        }
        if (frequency >= 5925 && frequency <= 7125) {
            return FrequencyBand.BAND_6_GHZ;
        }
        return FrequencyBand.UNKNOWN;
    }
}
