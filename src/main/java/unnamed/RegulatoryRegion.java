/*
 * The regulatory region of a country and the channels it allows. ETSI (Europe): 2.4 GHz 1-13,
 * 5 GHz 36-64 and 100-140, 6 GHz 1-93 (5945-6425 MHz). FCC (United States, Canada): 2.4 GHz 1-11,
 * every 5 GHz channel, 6 GHz 1-233. Elsewhere or unknown: every channel.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public enum RegulatoryRegion {
    ETSI,
    FCC,
    OTHER;

    private static final List<String> ETSI_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "CH", "GB");
    private static final List<String> FCC_COUNTRIES = Arrays.asList("US", "CA", "PR");

    public static RegulatoryRegion forCountry(String country) {
        return country == null ? OTHER : ETSI_COUNTRIES.contains(country) ? ETSI : FCC_COUNTRIES.contains(country) ? FCC : OTHER;
    }

    public boolean isAllowed(int channel, WifiBand band) {
        switch (band) {
            case GHZ_2_4:
                return channel >= 1 && channel <= (this == FCC ? 11 : 13);
            case GHZ_5:
                boolean valid = channel >= 36 && channel <= 64 || channel >= 100 && channel <= 144 || channel >= 149 && channel <= 165;
                return valid && (this != ETSI || channel <= 140);
            default:
                return channel >= 1 && channel <= (this == ETSI ? 93 : 233);
        }
    }
}
