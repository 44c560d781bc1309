/*
 * Display forms of DNS values: type names by code, response code names, and names written fully
 * qualified (with the root's dot).
 */
package unnamed

object DnsText {
    val types: Map<Int, String> = RecordType.entries.associate { it.code to it.name }

    val rcodes = listOf("NOERROR", "FORMERR", "SERVFAIL", "NXDOMAIN", "NOTIMP", "REFUSED", "YXDOMAIN", "YXRRSET", "NXRRSET", "NOTAUTH", "NOTZONE")

    fun name(name: String): String = if (name.endsWith(".")) name else "$name."
}
