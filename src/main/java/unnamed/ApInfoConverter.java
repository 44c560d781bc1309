/*
 * Turns scanned networks into list items: the connected one is marked, the user's names from the
 * renamed-networks map are applied, the vendor comes from vendorLookup (given the BSSID) and
 * guestCheck tells whether a network is a possible guest network of the connected one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ApInfoConverter {
    public final ScanSession connection;
    public final Map renamedNetworks;
    public final Function1 vendorLookup;
    public final Function1 guestCheck;
    public final int kind;

    public ApInfoConverter(ScanSession connection, Map renamedNetworks, Function1 vendorLookup, Function1 guestCheck, int kind) {
        this.connection = connection;
        this.renamedNetworks = renamedNetworks;
        this.vendorLookup = vendorLookup;
        this.guestCheck = guestCheck;
        this.kind = kind;
    }

    /**
     * Every element must be a WifiChannelInfo. The method returns one ApInfo per network, in input
     * order.
     */
    public ArrayList toItems(List networks) {
        ArrayList items = new ArrayList();
        for (Object network : networks) {
            WifiChannelInfo info = (WifiChannelInfo) network;
            ApInfo item = new ApInfo();
            item.ssid = info.ssid;
            item.bssid = info.bssid;
            // A network without a BSSID cannot have a user name or a vendor. An empty saved name
            // falls back to the SSID just as a missing one does.
            String given = info.bssid == null ? null : (String) renamedNetworks.get(info.bssid);
            item.displayName = given == null || given.isEmpty() ? info.ssid : given;
            item.name = item.displayName;
            item.nameHint = info.ssid;
            item.vendor = info.bssid == null ? null : (String) vendorLookup.invoke(info.bssid);
            item.band = BandResolver.fromFrequency(info.frequency);
            item.security = SecurityType.fromCapabilities(info.capabilities);
            item.capabilities = info.capabilities;
            item.signal = info.signalLevel;
            // The score maps dBm linearly and clamps it to 0..100. For example, -60 gives 2*40 =
            // 80, -40 gives 120 and is clamped to 100, and -110 gives -20 and is clamped to 0.
            item.score = Math.max(0, Math.min(100, 2 * (info.signalLevel + 100)));
            item.channel = info.channel;
            item.frequency = info.frequency;
            item.centerFrequency = info.centerFrequency();
            item.channelWidth = info.width;
            item.wifiStandard = info.wifiStandard;
            // BSSIDs are compared without regard to case. When connectedBssid is null, no item is
            // marked connected.
            item.connected = connection.connectedBssid != null && connection.connectedBssid.equalsIgnoreCase(info.bssid);
            // A null or non-Boolean result from guestCheck counts as not a guest network.
            item.possibleGuest = Boolean.TRUE.equals(guestCheck.invoke(info));
            items.add(item);
        }
        return items;
    }
}
