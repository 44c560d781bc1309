/*
 * Runs hostname lookups one of two ways, chosen once at construction and recorded in mode: through
 * a resolver built from a Context, or against a fixed server address. lookup branches on
 * mode, bounding the first path with a timeout and running the second on the IO dispatcher.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.DnsResolver
import android.os.Build
import android.os.CancellationSignal
import java.io.IOException
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Resolves hostnames either through Android's system [DnsResolver] or
 * against a given server address.
 */
class SystemDnsResolver {
    /**
     * 0 after the Context constructor, 1 after the InetAddress constructor; lookup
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
         * A single Semaphore shared by every instance, since it lives in the companion object.
         */
        @JvmField
        val limiter = Semaphore(1)
    }

    constructor(context: Context) {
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
        resolver = AtomicInteger(1)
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
                querySystem(domain, rrType)
            } ?: throw DnsTimeoutException("System resolver gave no answer for $domain " +
                "in 10000 ms")
            else -> withContext(Dispatchers.IO) { queryServer(domain, rrType) }
        }
    }

    /** Mode 0: a raw query through Android's DnsResolver on the active network. */
    private suspend fun querySystem(domain: String, rrType: Int): ByteArray? =
        suspendCancellableCoroutine { continuation ->
            val signal = CancellationSignal()
            continuation.invokeOnCancellation { signal.cancel() }
            (resolver as DnsResolver).rawQuery((source as ConnectivityManager?)?.activeNetwork, domain,
                DnsResolver.CLASS_IN, rrType, DnsResolver.FLAG_EMPTY, Runnable::run, signal,
                object : DnsResolver.Callback<ByteArray> {
                    override fun onAnswer(answer: ByteArray, rcode: Int) = continuation.resume(answer)

                    override fun onError(error: DnsResolver.DnsException) =
                        continuation.resumeWithException(IOException(error))
                })
        }

    /** Mode 1: one UDP exchange with the server (DnsQueryTask), one query at a time. */
    private suspend fun CoroutineScope.queryServer(domain: String, rrType: Int): ByteArray =
        limiter.withPermit {
            val id = (resolver as AtomicInteger).getAndIncrement() and 0xffff
            val query = DnsParser.encodeQuery(id, domain, rrType)
            DatagramSocket().use { socket ->
                @Suppress("UNCHECKED_CAST")
                val task = DnsQueryTask(this@SystemDnsResolver, domain, socket, query, id, rrType, null)
                    as suspend CoroutineScope.() -> ByteArray
                task(this)
            }
        }
}
