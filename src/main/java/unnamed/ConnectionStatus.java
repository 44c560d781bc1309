/*
 * Why the connected channel has no ranking: no networks were seen, or the region does not allow it.
 */
package unnamed;

public enum ConnectionStatus {
    NOT_MEASURED,
    NOT_ALLOWED
}
