/*
 * Gives the address GatewayPinger pings: kind 1 is the gateway of the current DHCP lease, null
 * while there is none.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class GatewayPingSource implements Function0 {
    public final WifiCapabilities wifi;
    public final int kind;

    public GatewayPingSource(WifiCapabilities wifi, int kind) {
        this.wifi = wifi;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        String gateway = wifi.isConnected() ? wifi.getApIpAddress() : null;
        return gateway == null || gateway.equals("N/A") || gateway.equals("0.0.0.0") ? null : gateway;
    }
}
