/*
 * Runs the traceroute tool screen. The user types an IPv4 literal or a host name, and
 * validateInput sorts it into either a ready address or a name that still needs resolving. runTool
 * resolves that name over DNS when needed and then hands the address to HopTracer. Each hop
 * address the tracer reports is named through reverseLookup, which sends a PTR query through the
 * same dnsClient used for the forward A lookup. Output goes line by line to the TextLogger: a
 * header, the tracer's hop lines, then a summary taken from the outcome.
 */
package com.quasarel.wifiinfoPro.tools.traceroute

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.quasarel.wifiinfoPro.R
import java.io.IOException
import java.net.Inet4Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.ARecord
import unnamed.AddressParser
import unnamed.BaseToolActivity
import unnamed.DnsClient
import unnamed.DnsNames
import unnamed.DnsQuery
import unnamed.HopNamer
import unnamed.HopOutcome
import unnamed.HopTracer
import unnamed.Processor
import unnamed.PtrRecord
import unnamed.RecordType
import unnamed.ResolverSource
import unnamed.SystemDnsResolver
import unnamed.TextLogger
import unnamed.ToolResult
import unnamed.buildResolver

class TracerouteActivity : BaseToolActivity() {

    lateinit var etHost: EditText
    /**
     * After validateInput passes, exactly one of resolvedAddress and resolvedHost is set. runTool
     * uses the address when there is one and resolves the host only when the address is null.
     */
    var resolvedAddress: String? = null
    var resolvedHost: String? = null
    /**
     * Shared by resolveAddress and reverseLookup, so forward A queries and PTR queries both go
     * through this one instance.
     */
    val dnsClient = DnsClient()

    override val titleRes = R.string.tool_traceroute_title
    override val layoutRes = R.layout.input_traceroute
    override val runLabelRes = R.string.traceroute_run

    override fun onToolViewCreated(root: View, savedInstanceState: Bundle?) {
        etHost = root.findViewById(R.id.etTracerouteHost)
        // The keyboard's Go action starts a run. Other actions return false so their default
        // handling still applies.
        etHost.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                startRun()
                true
            } else {
                false
            }
        }
    }

    override fun validateInput(): Boolean {
        // Both fields are cleared first so that a value from an earlier input cannot survive a
        // failed validation.
        resolvedAddress = null
        resolvedHost = null
        val input = etHost.text.toString().trim()
        val literal = AddressParser.parseLiteral(input)
        // IPv4 literals are used directly, and non-literals are parsed as host names for an A
        // query. Any other literal, which means IPv6, is rejected with its own error.
        when (literal) {
            is Inet4Address -> resolvedAddress = literal.hostAddress
            null -> {
                val name = DnsNames.parseQuery(input, RecordType.A) as? DnsQuery
                if (name == null) {
                    etHost.error = getString(R.string.traceroute_error_target)
                } else {
                    resolvedHost = name.name
                }
            }
            else -> etHost.error = getString(R.string.traceroute_error_ipv6)
        }
        return resolvedAddress != null || resolvedHost != null
    }

    override suspend fun runTool(logger: TextLogger): ToolResult? {
        // Settings are loaded off the main thread before the resolver is built. A null resolver
        // matters only when a name has to be resolved.
        val resolverSettings = withContext(Dispatchers.IO) { ResolverSource.load(this@TracerouteActivity) }
        val resolver = buildResolver(this, resolverSettings)
        val requestedHost = resolvedHost
        var target = resolvedAddress
        if (target == null) {
            if (resolver == null) {
                logger.appendLine(getString(R.string.traceroute_error_no_resolver))
                return ToolResult.FAILURE
            }
            // Stays null when the lookup returns no A answer.
            target = requestedHost?.let { resolveAddress(it, resolver) }
        }
        if (target == null) {
            // orEmpty keeps the message valid when there is no host text to show.
            logger.appendLine(
                getString(R.string.traceroute_error_no_ipv4, requestedHost.orEmpty())
            )
            return ToolResult.FAILURE
        }

        val header = if (requestedHost == null) {
            getString(R.string.traceroute_header_address, target, HopTracer.MAX_HOPS)
        } else {
            getString(R.string.traceroute_header, requestedHost, target, HopTracer.MAX_HOPS)
        }
        logger.appendLine(header)

        // reverseLookup returns null instead of throwing for non-literal hops, timeouts and
        // IOExceptions, so a hop that cannot be named adds no IOException to the trace.
        val hopNames = HopNamer { hop: String -> reverseLookup(this, hop, resolver) }
        val printLine = Processor(5, logger)
        // coroutineScope returns only after every child coroutine started inside the trace has
        // finished.
        val outcome = coroutineScope {
            HopTracer(hopNames, printLine).trace(target)
        }

        val summary = when (outcome) {
            HopOutcome.REACHED -> R.string.traceroute_reached
            HopOutcome.UNREACHABLE -> R.string.traceroute_unreachable
            HopOutcome.MAX_HOPS -> R.string.traceroute_max_hops
        }
        logger.appendLine(getString(summary))
        // All three outcomes return SUCCESS. An unreachable target or the hop limit shows up only
        // in the summary line.
        return ToolResult.SUCCESS
    }

    suspend fun resolveAddress(host: String, resolver: SystemDnsResolver): String? {
        val query = DnsQuery(host, RecordType.A.code, false)
        val response = dnsClient.parseDnsResponse(query, resolver)
        // Skips answers of other types and takes the address of the first A record, or null if
        // there is none.
        return response.message.answers.firstNotNullOfOrNull { (it.data as? ARecord)?.address }
    }

    companion object {

        /**
         * Returns the first PTR target for a hop, or null in three cases: the hop text is not an
         * IP literal, no answer arrives within 2000 ms, or the query throws an IOException. Unlike
         * resolveAddress, this method accepts a null resolver and passes it on.
         */
        suspend fun reverseLookup(
            activity: TracerouteActivity,
            hopAddress: String,
            resolver: SystemDnsResolver?
        ): String? {
            val address = AddressParser.parseLiteral(hopAddress) ?: return null
            val query = DnsQuery(DnsNames.reverseName(address), RecordType.PTR.code, true)
            return try {
                val result = withTimeoutOrNull(2000L) {
                    val response = activity.dnsClient.parseDnsResponse(query, resolver)
                    response.message.answers.firstNotNullOfOrNull { (it.data as? PtrRecord)?.target }
                }
                result
            } catch (error: IOException) {
                Log.d("TracerouteActivity", "No reverse name for hop $hopAddress", error)
                null
            }
        }
    }
}
