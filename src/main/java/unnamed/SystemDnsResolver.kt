/*
 * Runs hostname lookups one of two ways, chosen once at construction and recorded in mode: through
 * a resolver built from a ServiceContext, or against a fixed server address. lookup branches on
 * mode, bounding the first path with a timeout and running the second on the IO dispatcher.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.DnsResolver
import android.os.Build
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Resolves hostnames either through Android's system [DnsResolver] or
 * against a given server address.
 */
class SystemDnsResolver {
    /**
     * 0 after the ServiceContext constructor, 1 after the InetAddress constructor; lookup
     * dispatches on it.
     */
    val mode: Int
    /**
     * Holds the ConnectivityManager in mode 0 and the server InetAddress in mode 1.
     */
    val source: Any?
    val resolver: Any

    companion object {
        /**
         * A single Limiter shared by every instance, since it lives in the companion object.
         */
        @JvmField
        val limiter = Limiter(1)
    }

    constructor(context: ServiceContext) {
        mode = 0
        source = context.getSystemService(ConnectivityManager::class.java)
        val appContext = context.applicationContext
        // On API level 37 and above the resolver comes from ResolverFactory with the application
        // context; below that, the platform DnsResolver singleton is used.
        resolver = if (Build.VERSION.SDK_INT >= 37) {
            ResolverFactory.create(appContext)
        } else {
            DnsResolver.getInstance()
        }
    }
    constructor(server: InetAddress) {
        mode = 1
        source = server
        resolver = ServerQueryState(1)
    }

    /**
     * Looks up a hostname; in system mode the lookup fails after 10000 ms without an answer.
     */
    @Throws(DnsTimeoutException::class)
    suspend fun lookup(domain: String, rrType: Int): ByteArray? {
        return when (mode) {
            // When 10000 ms pass, withTimeoutOrNull yields null, and the elvis operator below
            // turns that null into DnsTimeoutException.
            0 -> withTimeoutOrNull(10000L) {
                LookupBlock(domain, rrType)
            } ?: throw DnsTimeoutException("System resolver gave no answer for $domain " +
                "in 10000 ms")
            else -> withContext(Dispatchers.IO) { LookupCoroutine(domain, rrType) }
        }
    }
}
