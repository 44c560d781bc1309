/*
 * Writes each whois server's answer to the screen's output, under a line naming the server.
 */
package unnamed

import android.content.Context
import com.quasarel.wifiinfoPro.R

class WhoisCallback(private val logger: TextLogger, val context: Context) {
    fun onAnswer(server: String, answer: String) {
        logger.append(context.getString(R.string.whois_server, server))
        answer.trimEnd().lines().forEach(logger::append)
        logger.append("")
    }
}
