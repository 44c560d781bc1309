/*
 * Picks the DNS server a lookup goes to: the manual server, else the network's first DNS server,
 * else Android's system resolver (API 29 and up), else none; buildResolver makes the resolver for it.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import java.net.InetAddress

sealed interface ResolverChoice

class ManualServer(val address: InetAddress) : ResolverChoice

class NetworkServer(val address: InetAddress) : ResolverChoice

object SystemResolver : ResolverChoice

object NoServer : ResolverChoice

object ResolverSource {
    fun load(context: Context, manual: InetAddress? = null): ResolverChoice {
        if (manual != null) return ManualServer(manual)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val network = connectivity?.activeNetwork
        val dns = network?.let { connectivity.getLinkProperties(it) }?.dnsServers?.firstOrNull()
        return when {
            dns != null -> NetworkServer(dns)
            Build.VERSION.SDK_INT >= 29 -> SystemResolver
            else -> NoServer
        }
    }
}

fun buildResolver(context: Context, choice: ResolverChoice): SystemDnsResolver? =
    when (choice) {
        is ManualServer -> SystemDnsResolver(choice.address)
        is NetworkServer -> SystemDnsResolver(choice.address)
        SystemResolver -> SystemDnsResolver(context)
        NoServer -> null
    }
