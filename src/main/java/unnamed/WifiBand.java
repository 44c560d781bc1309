/*
 * The three frequency bands an access point can use.
 */
package unnamed;

public enum WifiBand {
    GHZ_2_4,
    GHZ_5,
    GHZ_6;
}
