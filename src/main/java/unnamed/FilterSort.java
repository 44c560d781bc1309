/*
 * The access-point list's filter and sort, replaced as a whole.
 */
package unnamed;

public final class FilterSort {
    public final FilterSettings filter;
    public final SortKey sort;

    public FilterSort(FilterSettings filter, SortKey sort) {
        this.filter = filter;
        this.sort = sort;
    }

    /** A copy with filter (bit 1 of keep set: the old one) and sort (bit 2 set: the old one). */
    public static FilterSort copyWith(FilterSort old, FilterSettings filter, SortKey sort, int keep) {
        return new FilterSort((keep & 1) != 0 ? old.filter : filter, (keep & 2) != 0 ? old.sort : sort);
    }
}
