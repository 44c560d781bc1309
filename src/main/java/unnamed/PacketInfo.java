/*
 * Plain holder of a code, a data array and an enabled flag. The array is stored as given.
 */
package unnamed;

public final class PacketInfo {
    public final int code;
    public final byte[] data;
    public final boolean enabled;

    public PacketInfo(int code, byte[] data, boolean enabled) {
        this.code = code;
        this.data = data;
        this.enabled = enabled;
    }
}
