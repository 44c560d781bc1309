/*
 * How a scanned network relates to the connected one, with the label the AI report writes.
 */
package unnamed;

public enum NeighborRelation {
    SELF("self"),
    SAME_SSID("same_ssid"),
    BAND_SUFFIX_SSID("band_suffix_ssid"),
    OWN_ROUTER_EXTRA("own_router_extra"),
    OTHER("other");

    public final String label;

    NeighborRelation(String label) {
        this.label = label;
    }
}
