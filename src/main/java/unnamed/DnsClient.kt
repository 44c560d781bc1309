/*
 * Sends a DNS query through a resolver and reads the answer, timing the exchange.
 */
package unnamed

import java.io.IOException

/** The answer to [query], and the time the exchange took in milliseconds. */
class DnsResult(val query: DnsQuery, val message: DnsMessage, val rtt: Long)

class DnsClient {
    @Throws(IOException::class)
    suspend fun parseDnsResponse(query: DnsQuery, transport: SystemDnsResolver?): DnsResult {
        if (transport == null) throw IOException("No DNS server")
        val startTime = System.nanoTime()
        val bytes = transport.lookup(query.name, query.type) ?: throw DnsNoAnswerException("No answer for ${query.name}")
        val elapsed = (System.nanoTime() - startTime) / 1000000
        val message = try {
            DnsParser.parseDnsPacket(bytes)
        } catch (e: DnsParseException) {
            throw IOException("Malformed DNS response: " + e.message, e)
        }
        return DnsResult(query, message, elapsed)
    }
}
