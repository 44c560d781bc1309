/*
 * Checks PingOutputParser, which turns the text of a ping run into a typed result: a reply, a hop
 * answering with TTL exceeded or unreachable, a failure message, or the shared Unparsed instance
 * when nothing matches.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PingOutputParserTest {
    @Test
    public void reply() {
        // The PING header line is skipped; the address comes from the parentheses of the reply
        // line, not the name router.lan, and time is in ms.
        Reply reply = (Reply) PingOutputParser.parse("PING h (10.0.0.1) 56(84) bytes of data.\n"
                + "64 bytes from router.lan (10.0.0.1): icmp_seq=1 ttl=64 time=1.25 ms\n");
        assertEquals("10.0.0.1", reply.address);
        assertEquals(1.25, reply.time, 0);
    }

    @Test
    public void ttlExceeded() {
        TtlExceeded hop = (TtlExceeded) PingOutputParser.parse("PING h (10.0.0.9) 56(84) bytes of data.\n"
                + "From 10.0.0.1 icmp_seq=1 Time to live exceeded\n");
        assertEquals("10.0.0.1", hop.address);
    }

    @Test
    public void unreachable() {
        Unreachable hop = (Unreachable) PingOutputParser.parse("PING h (10.0.0.9) 56(84) bytes of data.\n"
                + "From 10.0.0.1 icmp_seq=1 Destination Host Unreachable\n");
        assertEquals("10.0.0.1", hop.address);
        // The message is the text after icmp_seq.
        assertEquals("Destination Host Unreachable", hop.message);
    }

    @Test
    public void pingErrorAndNothing() {
        // A ping error line becomes a Failure holding its text without the newline, compared with
        // equals.
        assertEquals(new Failure("ping: nohost: Name or service not known"),
                PingOutputParser.parse("ping: nohost: Name or service not known\n"));
        // A header and statistics with no reply line give the shared Unparsed instance, checked by
        // identity.
        assertSame(Unparsed.INSTANCE, PingOutputParser.parse("PING h (10.0.0.9) 56(84) bytes of data.\n\n--- h ping statistics ---\n"));
    }
}
