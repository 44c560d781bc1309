/*
 * How a Wi-Fi RTT range was measured: two-sided (802.11mc / 802.11az responder) or one-sided.
 */
package unnamed;

public enum RangingType {
    TWO_SIDED,
    ONE_SIDED
}
