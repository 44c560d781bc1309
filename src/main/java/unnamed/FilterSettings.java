/*
 * What the access-point list shows: the bands and securities let through, the minimum signal (dBm,
 * null for none) and the search text. The last constructor argument marks, one bit per field in
 * order, the fields that take their default instead (all bands, all securities, no minimum, no
 * search text).
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class FilterSettings {
    public final Set bands;
    public final Set securities;
    public final Integer minLevel;
    public final String searchText;

    public FilterSettings(Set bands, Set securities, Integer minLevel, String searchText, int defaults) {
        this.bands = (defaults & 1) != 0 ? CollectionsKt.toSet(FrequencyBand.ALL_BANDS) : bands;
        this.securities = (defaults & 2) != 0 ? CollectionsKt.toSet(SecurityType.ALL_SECURITIES) : securities;
        this.minLevel = (defaults & 4) != 0 ? null : minLevel;
        this.searchText = (defaults & 8) != 0 ? "" : searchText;
    }

    /** A copy with the fields whose bit is set in keep taken from settings. */
    public static FilterSettings copy(FilterSettings settings, Set bands, Set securities, Integer minLevel, String searchText, int keep) {
        return new FilterSettings((keep & 1) != 0 ? settings.bands : bands, (keep & 2) != 0 ? settings.securities : securities,
                (keep & 4) != 0 ? settings.minLevel : minLevel, (keep & 8) != 0 ? settings.searchText : searchText, 0);
    }

    /** The values named in stored (comma-separated, as saved), or all of them when nothing is stored. */
    public static Set parse(String stored, Set all, Function1 valueOf) {
        if (stored == null) {
            return all;
        }
        LinkedHashSet values = new LinkedHashSet();
        for (String name : stored.split(",")) {
            Object value = valueOf.invoke(name);
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FilterSettings)) {
            return false;
        }
        FilterSettings that = (FilterSettings) other;
        return bands.equals(that.bands) && securities.equals(that.securities)
                && Objects.equals(minLevel, that.minLevel) && searchText.equals(that.searchText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bands, securities, minLevel, searchText);
    }
}
