/*
 * Speaks whois (TCP port 43: the query line, then the answer up to the end of the stream), starting
 * at the configured start server and following "refer:" / "whois:" lines of each answer, at most
 * maxServers servers in all. The start server is the setting "whois_server" of the default
 * preferences (host or host:port), whois.iana.org when unset.
 */
package unnamed

import android.preference.PreferenceManager
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

enum class ReferralResult { COMPLETE, REFERRAL_LIMIT }

class WhoisClient(private val maxServers: Int) {
    companion object {
        const val DEFAULT_SERVER = "whois.iana.org"
        const val SERVER_SETTING = "whois_server"
        private const val TIMEOUT_MS = 15000
        private val REFERRAL = Regex("^\\s*(refer|whois):\\s*(\\S+)", setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE))
    }

    suspend fun fetch(query: String, callback: WhoisCallback): ReferralResult {
        @Suppress("DEPRECATION")
        var server = PreferenceManager.getDefaultSharedPreferences(callback.context)
            .getString(SERVER_SETTING, null) ?: DEFAULT_SERVER
        repeat(maxServers) {
            val answer = withContext(Dispatchers.IO) { ask(server, query) }
            callback.onAnswer(server, answer)
            server = REFERRAL.find(answer)?.groupValues?.get(2)?.removePrefix("whois://") ?: return ReferralResult.COMPLETE
        }
        return ReferralResult.REFERRAL_LIMIT
    }

    private fun ask(server: String, query: String): String {
        val port = server.substringAfter(':', "43").toInt()
        Socket().use { socket ->
            socket.connect(InetSocketAddress(server.substringBefore(':'), port), TIMEOUT_MS)
            socket.soTimeout = TIMEOUT_MS
            socket.getOutputStream().write((query + "\r\n").toByteArray(Charsets.UTF_8))
            return socket.getInputStream().readBytes().toString(Charsets.UTF_8)
        }
    }
}
