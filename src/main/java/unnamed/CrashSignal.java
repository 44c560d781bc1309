/*
 * Immutable value for a crash signal made of a name, a code and a numeric address. Equality covers
 * all three fields, and hashing uses the same multiply-and-XOR scheme with 1000003.
 */
package unnamed;

public final class CrashSignal extends SignalBase {
    public final String name;
    public final String code;
    public final long address;

    public CrashSignal(String string2, String string3, long l) {
        this.name = string2;
        this.code = string3;
        this.address = l;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof SignalBase) {
            CrashSignal other = (CrashSignal)((SignalBase)object);
            // Name and code are compared with equals, so both must be non-null. The address is
            // compared numerically.
            if (this.name.equals(other.name) && this.code.equals(other.code) && this.address == other.address) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int n2 = this.name.hashCode();
        int n3 = this.code.hashCode();
        long l2 = this.address;
        // Folds the 64-bit address into 32 bits by XORing its high half into its low half. For
        // example, address 0x100000001 gives 0.
        int n = (int)(l2 >>> 32 ^ l2);
        return ((n2 ^ 1000003) * 1000003 ^ n3) * 1000003 ^ n;
    }

    @Override
    public final String toString() {
        return "Signal{name=" + this.name + ", code=" + this.code + ", address=" + this.address + "}";
    }
}
