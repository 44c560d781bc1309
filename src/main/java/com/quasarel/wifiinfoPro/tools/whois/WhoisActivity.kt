/*
 * Runs the whois lookup screen. validateInput strips whatever the user typed, even a full URL,
 * down to a bare IP literal or an ASCII domain name and stores it as a WhoisQuery. runTool passes
 * that text to whoisClient with a WhoisCallback bound to the logger. runTool needs a successful
 * validateInput before it runs, or it fails at once.
 */
package com.quasarel.wifiinfoPro.tools.whois

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.quasarel.wifiinfoPro.R
import java.net.IDN
import java.util.Locale
import unnamed.AddressParser
import unnamed.BaseToolActivity
import unnamed.QueryCleaner
import unnamed.QueryState
import unnamed.ReferralResult
import unnamed.TextLogger
import unnamed.ToolResult
import unnamed.WhoisCallback
import unnamed.WhoisClient
import unnamed.WhoisQuery

class WhoisActivity : BaseToolActivity() {

    lateinit var etQuery: EditText
    var parsedQuery: WhoisQuery? = null
    val whoisClient = WhoisClient(8)

    override val titleRes = R.string.tool_whois_title
    override val layoutRes = R.layout.input_whois
    override val runLabelRes = R.string.whois_run

    override fun onToolViewCreated(root: View, savedInstanceState: Bundle?) {
        etQuery = root.findViewById(R.id.etWhoisQuery)
        // The Go action starts a run. Other actions return false and keep their default handling.
        etQuery.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                startRun()
                true
            } else {
                false
            }
        }
    }

    override fun validateInput(): Boolean {
        // Locale.ROOT keeps lowercasing the same whatever the device language is.
        var input = etQuery.text.toString().trim()
            .lowercase(Locale.ROOT)
        // strip scheme, path, query and fragment
        input = input.substringAfter("://", input)
            .substringBefore('/')
            .substringBefore('?')
            .substringBefore('#')
        val authorityMarker = input.lastIndexOf('@')
        if (authorityMarker != -1) {
            input = input.substring(authorityMarker + 1)
        }
        // A bracketed IPv6 address such as "[::1]" is unwrapped. Input with exactly one colon goes
        // through QueryCleaner.ipv6.normalize instead.
        if (input.isNotEmpty() && input[0] == '[' && input.endsWith(']')) {
            input = input.substring(1, input.lastIndexOf(']'))
        } else if (input.count { it == ':' } == 1) {
            input = QueryCleaner.ipv6.normalize(input)
        }
        // Trailing dots are dropped, so "example.com." and "example.com" give the same query.
        val host = input.trimEnd('.')
        // Stays QueryState.EMPTY unless a check below passes. The as? cast then turns it into a
        // null parsedQuery.
        var query: Any = QueryState.EMPTY
        if (host.isNotEmpty()) {
            val address = AddressParser.parseLiteral(host)
            // IP literals are queried as typed and skip the domain checks.
            if (address != null) {
                query = WhoisQuery(host)
            } else {
                val ascii = try {
                    // IDN.toASCII converts Unicode labels to their ASCII form. It throws
                    // IllegalArgumentException for input it cannot convert, which is treated as
                    // invalid.
                    IDN.toASCII(host, IDN.ALLOW_UNASSIGNED)
                        .lowercase(Locale.ROOT)
                } catch (e: IllegalArgumentException) {
                    null
                }
                if (ascii != null) {
                    val labels = ascii.split('.')
                    // labels must not be empty or start/end with '-', and the last one must not be all digits
                    val validLabels = labels.all { it.isNotEmpty() && it[0] != '-' && it[it.length - 1] != '-' }
                    // Checked only when every label is valid. For example, "host.123" fails here
                    // because its last label is all digits.
                    val lastLabelNotNumeric = validLabels && labels.last().any { !it.isDigit() }
                    // 253 characters is the longest name allowed in DNS text form.
                    if (ascii.length <= 253 && QueryCleaner.domain.isValid(ascii) && lastLabelNotNumeric) {
                        query = WhoisQuery(ascii)
                    }
                }
            }
        }
        parsedQuery = query as? WhoisQuery
        if (parsedQuery == null) {
            etQuery.error = getString(R.string.whois_error_query)
        }
        return parsedQuery != null
    }

    override suspend fun runTool(logger: TextLogger): ToolResult? {
        // Fails without writing any output when validation produced no query.
        val query = parsedQuery ?: return ToolResult.FAILURE
        val callback = WhoisCallback(logger, this)
        val result = whoisClient.fetch(query.text, callback)
        // Reaching the referral limit adds a notice line, but the run still returns SUCCESS.
        if (result == ReferralResult.REFERRAL_LIMIT) {
            logger.appendLine(getString(R.string.whois_referral_limit))
        }
        return ToolResult.SUCCESS
    }
}
