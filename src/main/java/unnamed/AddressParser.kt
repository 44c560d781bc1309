/*
 * Reads an IP literal (IPv4 dotted quad or IPv6 text) without any name lookup; anything else is null.
 */
package unnamed

import java.net.InetAddress
import java.net.UnknownHostException

object AddressParser {
    private val IPV4 = Regex("(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}")
    private val IPV6 = Regex("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*(%[0-9a-zA-Z]+)?")

    @JvmStatic
    fun parseLiteral(text: String): InetAddress? {
        if (!IPV4.matches(text) && !IPV6.matches(text)) return null
        // A literal is only parsed by getByName, never looked up; a malformed IPv6 text throws.
        return try {
            InetAddress.getByName(text)
        } catch (e: UnknownHostException) {
            null
        }
    }
}
