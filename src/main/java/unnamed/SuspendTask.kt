/*
 * The IP calculator's start-up task (kind 1): fills the empty input with the device's own Wi-Fi
 * address and prefix, read from the DHCP state off the main thread.
 */
package unnamed

import android.net.wifi.WifiManager
import com.quasarel.wifiinfoPro.tools.IpCalculatorActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SuspendTask(
    private val activity: IpCalculatorActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val own = withContext(Dispatchers.IO) {
            @Suppress("DEPRECATION")
            val dhcp = activity.applicationContext.getSystemService(WifiManager::class.java)?.dhcpInfo
            if (dhcp == null || dhcp.ipAddress == 0) {
                null
            } else {
                // DhcpInfo holds its addresses in little-endian order
                val address = Ipv4Addresses.formatAddress(Integer.reverseBytes(dhcp.ipAddress))
                if (dhcp.netmask == 0) address else address + "/" + Integer.bitCount(dhcp.netmask)
            }
        }
        val field = activity.inputField
        if (own != null && field != null && field.text.isEmpty()) {
            field.setText(own)
        }
    }
}
