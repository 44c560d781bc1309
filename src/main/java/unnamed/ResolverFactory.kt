/*
 * The system DNS resolver SystemDnsResolver uses from API level 37 on: the platform's DnsResolver.
 */
package unnamed

import android.content.Context
import android.net.DnsResolver

object ResolverFactory {
    fun create(@Suppress("UNUSED_PARAMETER") context: Context): DnsResolver = DnsResolver.getInstance()
}
