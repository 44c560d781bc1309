/*
 * Turns typed text into a DNS query: an IP literal becomes a PTR query for its reverse name
 * (in-addr.arpa / ip6.arpa), any other text must be a valid host name (IDN converted to ASCII,
 * labels of 1 to 63 characters, at most 253 in all).
 */
package unnamed

import java.net.IDN
import java.net.Inet4Address
import java.net.InetAddress

object DnsNames {
    private val LABEL = Regex("[A-Za-z0-9_]([A-Za-z0-9_-]{0,61}[A-Za-z0-9_])?")

    /** The query for [text], or null if it is no valid name. */
    fun parseQuery(text: String, type: RecordType): DnsQuery? {
        val input = text.trim()
        val address = AddressParser.parseLiteral(input)
        if (address != null) return DnsQuery(reverseName(address), RecordType.PTR.code, true)
        val name = try {
            IDN.toASCII(input.removeSuffix("."), IDN.ALLOW_UNASSIGNED)
        } catch (e: IllegalArgumentException) {
            return null
        }
        if (name.isEmpty() || name.length > 253 || !name.split('.').all { LABEL.matches(it) }) return null
        return DnsQuery(name, type.code, false)
    }

    fun reverseName(address: InetAddress): String {
        val bytes = address.address
        return if (address is Inet4Address) {
            bytes.reversed().joinToString(".", postfix = ".in-addr.arpa") { (it.toInt() and 0xff).toString() }
        } else {
            bytes.reversed().joinToString(".", postfix = ".ip6.arpa") {
                val b = it.toInt() and 0xff
                Integer.toHexString(b and 0xf) + "." + Integer.toHexString(b shr 4)
            }
        }
    }
}
