/*
 * A DNS question to send: name, numeric type, and whether the name is the reverse form of an address.
 */
package unnamed

data class DnsQuery(val name: String, val type: Int, val reverse: Boolean)
