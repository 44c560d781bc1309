/*
 * Lists the range categories an address can fall into, from PRIVATE to PUBLIC.
 */
package unnamed;

public enum AddressScope {
    PRIVATE,
    SHARED_CGNAT,
    LOOPBACK,
    LINK_LOCAL,
    MULTICAST,
    RESERVED,
    PUBLIC
}
