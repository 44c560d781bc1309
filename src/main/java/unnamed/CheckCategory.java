/*
 * The six checks of the analysis, in the order of its rows.
 */
package unnamed;

public enum CheckCategory {
    LINK_SPEED,
    LATENCY,
    SIGNAL,
    DNS,
    SECURITY,
    OVERLAP;
}
