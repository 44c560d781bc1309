/*
 * Keeps one value whose meaning is set by kind, and casts that value to whatever each method
 * expects. The Int constructor fills in a default container for each kind, while the other
 * constructors wrap a parent holder or any value. Each method relies on value having come from the
 * matching constructor; on a holder of another kind, the cast throws ClassCastException. The
 * methods cover message formatting and the access points' recent peak signals. The library
 * internals under this name, and its timed DNS exchange of kind 20, which DnsClient serves, are in
 * MultiTypeHolderInternals.kt.
 */
package unnamed

import android.content.Context
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger

class MultiTypeHolder {

    /**
     * Chooses the default that the Int constructor stores.
     */
    @JvmField
    val kind: Int

    @JvmField
    var value: Any? = null

    /**
     * Kinds 6 and 27 each get a new container, kind 26 leaves value null, and any kind not
     * listed gets an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> value = AtomicInteger(0)
            26 -> {
                // no value for this kind
            }
            27 -> value = HashMap<Any?, Any?>()
            else -> value = HashSet<Any?>()
        }
    }

    constructor(context: Context, enabled: Boolean, parent: MultiTypeHolder?) {
        // Kind 4 keeps only the parent holder, which may be null.
        kind = 4
        value = parent
    }

    constructor(
        kind: Int,
        value: Any?
    ) {
        this.kind = kind
        this.value = value
    }

    fun formatMessage(resId: Int, suffix: String): String {
        // Formats entry resId with no arguments, trims the text, then appends a space and suffix.
        return (value as ResourceFormatter).format(resId, arrayOf()).trim() + " " + suffix
    }

    /**
     * Synchronized on this holder, so pruning and copying see one consistent map.
     */
    @Synchronized
    fun snapshot(
        currentSessionTimestamp: Long
    ): ArrayList<AccessPoint> {
        val iterator = (value as HashMap<*, *>).values.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next() as CachedAccessPoint
            // Stale entries are removed from the map itself, not only left out of the result.
            // Given lastSeen 10000, a timestamp of 40001 drops the entry and 40000 keeps it.
            if (currentSessionTimestamp - entry.lastSeen > 30000L) {
                iterator.remove()
            }
        }

        // The remaining entries are sorted by their (String) keys. Each one is copied into a new
        // AccessPoint that takes the peak signal from the cached entry and every other field from
        // its access point.
        val sorted = (value as HashMap<*, *>).entries.sortedWith(compareBy { it.key as String })
        val list = ArrayList<AccessPoint>(sorted.size)
        for (item in sorted) {
            val tracked = item.value as CachedAccessPoint
            val record = tracked.ap
            list.add(record.withSignal(tracked.peakSignal))
        }
        return list
    }
    companion object {

        @JvmStatic
        fun appendIndented(line: String?, builder: StringBuilder) {
            builder.append("\t ")
            builder.append(line)
            builder.append("\r\n")
        }
    }
}
