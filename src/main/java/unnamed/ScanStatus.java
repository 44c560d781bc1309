/*
 * The access-point list's status line; the order of the constants is the one
 * ApListActivity.updateStatus switches on.
 */
package unnamed;

public enum ScanStatus {
    WAITING,
    FRESH,
    THROTTLED,
    PAUSED
}
