/*
 * Base for reading values from a ByteBuffer region starting at offset. Constructing any subclass
 * first creates the shared BandResolver pool if it is absent.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class Table {
    public int position;
    public ByteBuffer buffer;
    public int offset;
    public int length;

    public Table() {
        if (BandResolver.sharedPool == null) {
            BandResolver.sharedPool = new BandResolver(11);
        }
    }

    /**
     * Offsets at or past length read as 0 without touching the buffer. Other offsets are added to
     * the region's offset.
     */
    public final int readShort(int offset) {
        if (offset < this.length) {
            return this.buffer.getShort(this.offset + offset);
        }
        return 0;
    }
}
