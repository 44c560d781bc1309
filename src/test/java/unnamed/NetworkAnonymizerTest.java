/*
 * Checks NetworkAnonymizer: when on, SSIDs and BSSIDs become numbered aliases and public addresses
 * become public, while private and link-local addresses and special values keep or get fixed
 * labels; when off, values pass unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NetworkAnonymizerTest {
    @Test
    public void masksNamesAddressesAndPublicIps() {
        NetworkAnonymizer on = new NetworkAnonymizer(true);
        assertEquals("SSID-1", on.maskSsid("Home"));
        assertEquals("SSID-2", on.maskSsid("Cafe"));
        // Aliases are remembered, so Home gets SSID-1 again, numbered by first appearance.
        assertEquals("SSID-1", on.maskSsid("Home"));
        // A blank SSID and the platform's <unknown ssid> placeholder get fixed labels, not
        // numbers.
        assertEquals("<hidden>", on.maskSsid(" "));
        assertEquals("<unknown>", on.maskSsid("<unknown ssid>"));
        assertEquals("AP-1", on.maskBssid("AA:BB:CC:00:00:01"));
        // BSSIDs match regardless of case; 02:00:00:00:00:00, the placeholder MAC, counts as
        // unknown.
        assertEquals("AP-1", on.maskBssid("aa:bb:cc:00:00:01"));
        assertEquals("<unknown>", on.maskBssid("02:00:00:00:00:00"));
        assertEquals("192.168.1.5", on.maskHost("192.168.1.5"));
        assertEquals("172.20.0.1", on.maskHost("172.20.0.1"));
        assertEquals("public", on.maskHost("172.32.0.1"));
        // A leading slash, as InetAddress.toString writes, is accepted.
        assertEquals("public", on.maskHost("/203.0.113.7"));
        assertEquals("fe80::1", on.maskHost("fe80::1"));
        // Link-local fe80::1 is kept, while 2001:db8::1 is treated as public.
        assertEquals("public", on.maskHost("2001:db8::1"));
        NetworkAnonymizer off = new NetworkAnonymizer(false);
        assertEquals("Home", off.maskSsid("Home"));
        assertEquals("203.0.113.7", off.maskHost("203.0.113.7"));
    }
}
