/*
 * The latest signal readings (dBm, at most five) of one band, and the distance estimate from their
 * mean: 10^((reference - RSSI) / 30) metres, with the band's reference as in SignalTracker.
 */
package unnamed;

import java.util.ArrayDeque;

public final class SignalWindow {
    public final ArrayDeque<Integer> samples = new ArrayDeque<>();
    public int missCount;
    public FrequencyBand band;

    public RangeEstimate estimate() {
        if (samples.isEmpty() || band == null) {
            return UnavailableRange.UNAVAILABLE;
        }
        double sum = 0.0;
        for (Integer sample : samples) {
            sum += sample;
        }
        double referenceDbm = band == FrequencyBand.BAND_2_4_GHZ ? -40.0 : band == FrequencyBand.BAND_5_GHZ ? -46.0 : -48.0;
        return new ApproximateRange(Math.pow(10.0, (referenceDbm - sum / samples.size()) / 30.0));
    }
}
