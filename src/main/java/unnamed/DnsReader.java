/*
 * Reads a DNS packet from a position: unsigned numbers in network order and names, following
 * compression pointers.
 */
package unnamed;

public final class DnsReader {
    public final byte[] data;
    public final int limit;
    public int position;

    public DnsReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /** Fails unless count more bytes are left. */
    public void require(int count) throws DnsParseException {
        if (count < 0 || position + count > limit) {
            throw new DnsParseException("Packet ends at " + limit + ", needed " + count + " bytes at " + position);
        }
    }

    public int readUnsignedByte() throws DnsParseException {
        require(1);
        return data[position++] & 0xff;
    }

    public int readUnsignedShort() throws DnsParseException {
        require(2);
        int value = (data[position] & 0xff) << 8 | data[position + 1] & 0xff;
        position += 2;
        return value;
    }

    public int readInt() throws DnsParseException {
        require(4);
        int value = readUnsignedShort() << 16;
        return value | readUnsignedShort();
    }

    /**
     * Reads a name as dot-separated labels, without the root's trailing dot. A pointer (two top bits
     * set) continues the name at an earlier offset; the reader moves on past the pointer only.
     */
    public String readName() throws DnsParseException {
        StringBuilder name = new StringBuilder();
        int at = position;
        int end = -1;
        for (int jumps = 0; ; ) {
            if (at >= limit) {
                throw new DnsParseException("Name runs past the packet at " + at);
            }
            int length = data[at] & 0xff;
            if ((length & 0xc0) == 0xc0) {
                if (at + 1 >= limit || ++jumps > 127) {
                    throw new DnsParseException("Bad name pointer at " + at);
                }
                if (end < 0) {
                    end = at + 2;
                }
                at = (length & 0x3f) << 8 | data[at + 1] & 0xff;
            } else if (length == 0) {
                position = end < 0 ? at + 1 : end;
                return name.toString();
            } else if (length > 63 || at + 1 + length > limit) {
                throw new DnsParseException("Bad label at " + at);
            } else {
                if (name.length() > 0) {
                    name.append('.');
                }
                for (int i = at + 1; i <= at + length; i++) {
                    char c = (char) (data[i] & 0xff);
                    name.append(c == '.' || c == '\\' ? "\\" + c : String.valueOf(c));
                }
                at += 1 + length;
            }
        }
    }
}
