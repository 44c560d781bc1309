/*
 * Runs a DNS lookup screen where the user enters a name, picks a record type from a spinner and
 * may give a server address. validateInput parses these into the query and serverAddress fields,
 * and runTool later reads them, so validation must pass before each run. runTool picks a server,
 * sends the query, and writes the query, server, status, round-trip time and record sections to
 * the logger, with one line per record through appendSection. A timeout or a missing server ends
 * the run with FAILURE after a message is logged.
 */
package com.quasarel.wifiinfoPro.tools.dns

import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.os.Bundle
import androidx.annotation.StringRes
import com.quasarel.wifiinfoPro.R
import java.io.IOException
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ARecord
import unnamed.AaaaRecord
import unnamed.AddressParser
import unnamed.BaseToolActivity
import unnamed.CnameRecord
import unnamed.DnsClient
import unnamed.DnsNames
import unnamed.DnsQuery
import unnamed.DnsRecord
import unnamed.DnsText
import unnamed.DnsTimeoutException
import unnamed.ManualServer
import unnamed.MxRecord
import unnamed.NetworkServer
import unnamed.NoServer
import unnamed.NsRecord
import unnamed.OpaqueRecord
import unnamed.PtrRecord
import unnamed.RecordType
import unnamed.ResolverSource
import unnamed.SoaRecord
import unnamed.SrvRecord
import unnamed.SystemResolver
import unnamed.TextLogger
import unnamed.ToolResult
import unnamed.TxtRecord
import unnamed.buildResolver

/**
 * Supplies BaseToolActivity with the title, layout and run-label resources, plus the input check
 * and the run step.
 */
class DnsLookupActivity : BaseToolActivity() {

    companion object {
        /**
         * Spinner position used when nothing is selected, and the lowest index validateInput
         * accepts.
         */
        const val DEFAULT_INDEX = 0

        private const val TAG = "DnsLookupActivity"
    }

    override val titleRes: Int = R.string.tool_dns_title

    override val layoutRes: Int = R.layout.input_dns_lookup

    override val runLabelRes: Int = R.string.dns_lookup_run

    private lateinit var etName: EditText

    private lateinit var spinnerType: Spinner

    private lateinit var etServer: EditText

    /**
     * Looked up with the query and the chosen server together. The lookup can throw
     * DnsTimeoutException, which runTool turns into a logged failure.
     */
    private val dnsClient = DnsClient()

    /**
     * Set by validateInput. It stays null until the name passes validation, and runTool fails at
     * once while it is null.
     */
    private var query: DnsQuery? = null

    /**
     * Null when the server field was empty or could not be parsed. It is passed as is to
     * ResolverSource.load.
     */
    private var serverAddress: InetAddress? = null

    override fun onToolViewCreated(
        root: View,
        savedInstanceState: Bundle?,
    ) {
        etName = root.findViewById(R.id.etDnsName)
        etServer = root.findViewById(R.id.etDnsServer)
        spinnerType = root.findViewById(R.id.spinnerDnsType)

        // Spinner items follow RecordType.entries order, so validateInput can use a spinner
        // position directly as an index into entries.
        val types = RecordType.entries.map { it.name }
        spinnerType.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, types).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }

        val editorListener =
            TextView.OnEditorActionListener { _, _, _ ->
                startRun()
                // Returning true consumes the keyboard action on both fields. The tool then runs
                // only if the input is valid.
                true
            }
        etName.setOnEditorActionListener(editorListener)
        etServer.setOnEditorActionListener(editorListener)
    }

    override fun validateInput(): Boolean {
        // selectedItemPosition is -1 when nothing is selected. Coercing it to DEFAULT_INDEX maps
        // that case to the first record type instead of an out-of-range index.
        val type = RecordType.entries[spinnerType.selectedItemPosition.coerceAtLeast(DEFAULT_INDEX)]
        // Any validator result that is not a DnsQuery counts as invalid and flags the name field.
        val parsed = DnsNames.parseQuery(etName.text.toString(), type) as? DnsQuery
        if (parsed == null) etName.error = getString(R.string.dns_error_name)

        val serverText = etServer.text.toString().trim()
        // Blank text skips parsing, so only non-empty text can fail. For example, "  " gives a
        // null server and passes, while text that AddressParser rejects also gives null but fails.
        val server = serverText.takeIf(String::isNotEmpty)?.let(AddressParser::parseLiteral)
        val serverOk = serverText.isEmpty() || server != null
        if (!serverOk) etServer.error = getString(R.string.dns_error_server)

        // Both fields are stored even when validation fails, so a rejected name leaves query null
        // and stops a later runTool.
        query = parsed
        serverAddress = server
        return parsed != null && serverOk
    }

    @Throws(IOException::class)
    override suspend fun runTool(logger: TextLogger): ToolResult {
        val input = query ?: return ToolResult.FAILURE
        val choice =
            withContext(Dispatchers.IO) { ResolverSource.load(this@DnsLookupActivity, serverAddress) }
        val endpoint = buildResolver(this, choice)
        // Pairs the server to query with a label describing where it came from.
        val resolver =
            if (endpoint != null) {
                val label =
                    when (choice) {
                        is ManualServer -> choice.address.hostAddress ?: choice.address.toString()
                        is NetworkServer ->
                            getString(
                                R.string.dns_network_server,
                                choice.address.hostAddress ?: choice.address.toString(),
                            )
                        SystemResolver -> getString(R.string.dns_system_resolver)
                        // NoServer yields no label, so even with an endpoint the pair becomes null
                        // and the run fails with the no-server message.
                        NoServer -> null
                    }
                label?.let { Pair(endpoint, it) }
            } else {
                null
            }
        if (resolver == null) {
            logger.append(getString(R.string.dns_error_no_server))
            return ToolResult.FAILURE
        }
        val (server, serverLabel) = resolver

        // Type codes missing from DnsText.types fall back to a numeric label; for example,
        // type 999 prints as TYPE999.
        val typeLabel = input.name + "  " + (DnsText.types[input.type] ?: "TYPE${input.type}")
        logger.append(formatLabel(R.string.dns_label_query, typeLabel))
        if (input.reverse) logger.append(getString(R.string.dns_reverse_note))
        logger.append(formatLabel(R.string.dns_label_server, serverLabel))

        val response =
            try {
                dnsClient.parseDnsResponse(input, server)
            } catch (e: DnsTimeoutException) {
                // A timeout is logged with its exception and reported to the user as a failure.
                // Other exceptions from the lookup propagate, as the @Throws declaration allows
                // for IOException.
                Log.w(TAG, "DNS lookup of ${input.name} via $serverLabel timed out", e)
                logger.append(getString(R.string.dns_error_timeout))
                return ToolResult.FAILURE
            }

        val message = response.message
        val rcode = message.rcode
        val answers = message.answers
        val authority = message.authority
        // rcode indexes DnsText.rcodes. getOrNull keeps a negative or too-large code from
        // throwing and prints it as RCODE followed by the number.
        logger.append(formatLabel(R.string.dns_label_status, DnsText.rcodes.getOrNull(rcode) ?: "RCODE$rcode"))
        logger.append(formatLabel(R.string.dns_label_time, getString(R.string.dns_time_ms, response.rtt)))
        if (message.isTruncated) logger.append(getString(R.string.dns_truncated))
        logger.append("")

        // An empty answer section prints a notice instead of a heading. The authority section
        // appears only when it has records.
        if (answers.isEmpty()) logger.append(getString(R.string.dns_no_records)) else appendSection(logger, R.string.dns_section_answer, answers)
        if (authority.isNotEmpty()) appendSection(logger, R.string.dns_section_authority, authority)
        // Success needs rcode 0, which is NOERROR, and at least one answer. A NOERROR reply
        // carrying only authority records still counts as a failure.
        return if (rcode == 0 && answers.isNotEmpty()) ToolResult.SUCCESS else ToolResult.FAILURE
    }

    private fun appendSection(
        logger: TextLogger,
        titleRes: Int,
        records: ArrayList<DnsRecord>,
    ) {
        logger.append(getString(titleRes))
        val note = getString(R.string.dns_record_not_shown)
        records.forEach { record ->
            val typeName = DnsText.types[record.type] ?: "TYPE${record.type}"
            // Each data class maps to a text form. OpaqueRecord gives null, which the line below
            // replaces with the not-shown note.
            val value =
                when (val data = record.data) {
                    is ARecord -> data.address
                    is AaaaRecord -> data.address
                    is NsRecord -> DnsText.name(data.target)
                    is PtrRecord -> DnsText.name(data.target)
                    is CnameRecord -> DnsText.name(data.target)
                    is MxRecord -> "${data.priority} ${DnsText.name(data.exchange)}"
                    is TxtRecord -> data.texts.joinToString(" ") { "\"$it\"" }
                    is SrvRecord -> "${data.priority} ${data.weight} ${data.port} ${DnsText.name(data.target)}"
                    is SoaRecord -> listOf(DnsText.name(data.mname), DnsText.name(data.rname), data.serial, data.refresh, data.retry, data.expire, data.minimum).joinToString(" ")
                    is OpaqueRecord -> null
                }
            // Each record prints as name, TTL, type and value, separated by two spaces.
            logger.append(DnsText.name(record.name) + "  " + record.ttl + "  " + typeName + "  " + (value ?: note))
        }
        // The blank line separates this section from the output that follows.
        logger.append("")
    }

    /**
     * Fills the shared tool_label_value string with the label text and the value, so every header
     * line in runTool uses one format.
     */
    private fun formatLabel(
        @StringRes labelRes: Int,
        value: String,
    ): String = getString(R.string.tool_label_value, getString(labelRes), value)
}
