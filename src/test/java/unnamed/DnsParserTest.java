/*
 * Checks the DNS wire format: encoding a query packet, parsing a response that uses compressed
 * names, header flags and a CNAME answer, and refusing packets that are too short or whose name
 * pointers cannot be followed.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DnsParserTest {
    /**
     * Narrows each int to a byte so values above 127, such as 0xc0, can be written directly.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void encodesQuery() throws Exception {
        // Header id 0x1234, flags 0x0100 (recursion desired), one question and zero other counts;
        // then the name as length-prefixed labels ending in 0, type 28 (AAAA) and class 1 (IN);
        // the trailing dot adds no empty label.
        assertArrayEquals(bytes(0x12, 0x34, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0,
                1, 'a', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 0, 0, 28, 0, 1),
                DnsParser.encodeQuery(0x1234, "a.example.", 28));
    }

    @Test
    public void readsCompressedNamesAndHeaderFlags() throws Exception {
        // Flags 0x8203 set QR, TC and RCODE 3; the answer name is the pointer 0xc0 12 to the
        // question name, TTL is all ones, and the 4-byte rdata is label b plus a pointer to offset
        // 14, the example label.
        byte[] packet = bytes(0x12, 0x34, 0x82, 0x03, 0, 1, 0, 1, 0, 0, 0, 0,
                1, 'a', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 0, 0, 5, 0, 1,
                0xc0, 12, 0, 5, 0, 1, 0xff, 0xff, 0xff, 0xff, 0, 4, 1, 'b', 0xc0, 14);
        DnsMessage message = DnsParser.parseDnsPacket(packet);
        assertTrue(message.isResponse && message.isTruncated);
        assertEquals(3, message.rcode);
        assertEquals("a.example", message.questions.get(0).name);
        DnsRecord answer = message.answers.get(0);
        assertEquals("a.example", answer.name);
        // TTL is read as an unsigned 32-bit value, so 0xffffffff gives 4294967295 rather than -1.
        assertEquals(4294967295L, answer.ttl);
        assertEquals(new CnameRecord("b.example"), answer.data);
    }

    @Test
    public void refusesMalformedPackets() {
        // 11 bytes cannot hold the 12-byte header.
        assertThrows(DnsParseException.class, () -> DnsParser.parseDnsPacket(new byte[11]));
        // The question name is a pointer to offset 12, its own position.
        assertThrows(DnsParseException.class, () -> DnsParser.parseDnsPacket(
                bytes(0, 0, 0x80, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0xc0, 12, 0, 1, 0, 1)));
    }
}
