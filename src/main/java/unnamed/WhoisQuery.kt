/*
 * The whois screen's input reduced to the text sent to the servers, and the state of an input that gave none.
 */
package unnamed

data class WhoisQuery(val text: String)

enum class QueryState { EMPTY }
