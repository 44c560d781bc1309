/*
 * Why the IP calculator's input was refused.
 */
package unnamed;

public enum ParseError {
    EMPTY,
    INVALID_ADDRESS,
    INVALID_PREFIX,
    INVALID_MASK
}
