/*
 * Traces the route to an IPv4 address the way traceroute does, with Debian's ping: one echo per TTL
 * from 1 to 30 (ping -n -c 1 -W 1 -t <ttl>), read by PingOutputParser. Each hop is named through
 * hopNames and handed to printLine (Processor's default kind writes its line); the trace ends at the
 * first reply, the first unreachable report or after 30 hops.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

enum class HopOutcome { REACHED, UNREACHABLE, MAX_HOPS }

enum class HopStatus { REPLY, TTL_EXCEEDED, UNREACHABLE, NO_ANSWER }

class Hop(
    @JvmField val index: Int,
    @JvmField val address: String?,
    @JvmField val hostName: String?,
    @JvmField val rtt: Double?,
    @JvmField val status: HopStatus,
    @JvmField val errorMessage: String?,
)

/** Names a hop's address, or gives null. */
fun interface HopNamer {
    suspend fun name(address: String): String?
}

class HopTracer(private val hopNames: HopNamer, private val printLine: (Hop) -> Any?) {
    companion object {
        const val MAX_HOPS = 30
    }

    suspend fun trace(ip: String): HopOutcome {
        for (ttl in 1..MAX_HOPS) {
            val hop = when (val result = runInterruptible(Dispatchers.IO) { ping(ip, ttl) }) {
                is Reply -> Hop(ttl, result.address, hopNames.name(result.address), result.time, HopStatus.REPLY, null)
                is TtlExceeded -> Hop(ttl, result.address, hopNames.name(result.address), null, HopStatus.TTL_EXCEEDED, null)
                is Unreachable -> Hop(ttl, result.address, hopNames.name(result.address), null, HopStatus.UNREACHABLE, result.message)
                is Failure -> throw IOException(result.message)
                is Unparsed -> Hop(ttl, null, null, null, HopStatus.NO_ANSWER, null)
            }
            printLine(hop)
            when (hop.status) {
                HopStatus.REPLY -> return HopOutcome.REACHED
                HopStatus.UNREACHABLE -> return HopOutcome.UNREACHABLE
                else -> {}
            }
        }
        return HopOutcome.MAX_HOPS
    }

    private fun ping(ip: String, ttl: Int): Result {
        val process = ProcessBuilder("ping", "-n", "-c", "1", "-W", "1", "-t", ttl.toString(), ip)
            .redirectErrorStream(true).start()
        try {
            val output = process.inputStream.bufferedReader().readText()
            process.waitFor(2000L, TimeUnit.MILLISECONDS)
            return PingOutputParser.parse(output)
        } finally {
            process.destroy()
        }
    }
}
