/*
 * The rows of the network details panel, in display order, each with its label.
 */
package unnamed;

import com.quasarel.wifiinfoPro.R;

/**
 * Display order follows declaration order, so moving a constant moves its row and changes its
 * ordinal(). Adding a row means adding a constant with its label resource here, in the place the
 * row should appear.
 */
public enum WifiInfoKey {
    BSSID(R.string.wifi_info_bssid),
    IP(R.string.wifi_info_ip),
    MAC(R.string.wifi_info_mac),
    HIDDEN_SSID(R.string.wifi_info_hidden_ssid),
    FREQUENCY(R.string.wifi_info_frequency),
    CHANNEL(R.string.wifi_info_channel),
    CHANNEL_WIDTH(R.string.wifi_info_channel_width),
    WIFI_PROTOCOL(R.string.wifi_info_wifi_protocol),
    MAX_LINK_SPEED(R.string.wifi_info_max_link_speed),
    LINK_SPEED(R.string.wifi_info_link_speed),
    SECURED(R.string.wifi_info_secured),
    AP_IP(R.string.wifi_info_ap_ip),
    AP_CAPABILITIES(R.string.wifi_info_ap_capabilities),
    AP_VENDOR(R.string.wifi_info_ap_vendor),
    DHCP_SERVER(R.string.wifi_info_dhcp_server),
    DHCP_NETMASK(R.string.wifi_info_dhcp_netmask),
    DHCP_DNS1(R.string.wifi_info_dhcp_dns1),
    DHCP_DNS2(R.string.wifi_info_dhcp_dns2),
    DHCP_LEASE(R.string.wifi_info_dhcp_lease),
    SCAN_THROTTLING_DISABLED(R.string.wifi_info_scan_throttling_disabled),
    NETWORK_COUNT(R.string.wifi_info_network_count),
    SUPPORTS_5GHZ(R.string.wifi_info_supports_5ghz),
    SUPPORTS_6GHZ(R.string.wifi_info_supports_6ghz),
    WIFI_AC(R.string.wifi_info_wifi_ac),
    WIFI_AX(R.string.wifi_info_wifi_ax),
    DUAL_BAND(R.string.wifi_info_dual_band),
    RTT(R.string.wifi_info_rtt),
    P2P(R.string.wifi_info_p2p),
    PNO(R.string.wifi_info_pno),
    TDLS(R.string.wifi_info_tdls),
    AUTO_WAKEUP(R.string.wifi_info_auto_wakeup),
    ENHANCED_POWER_REPORTING(R.string.wifi_info_enhanced_power_reporting),
    DEVICE(R.string.wifi_info_device);

    /**
     * A string resource id. It is resolved against a Context wherever the row's label is shown,
     * not here.
     */
    public final int label;

    /**
     * Enum constructors are implicitly private; only the constants above call it.
     */
    WifiInfoKey(int label) {
        this.label = label;
    }
}
