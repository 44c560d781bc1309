/*
 * Drives the DNS lookup screen under Robolectric against a local dnsmasq, which is started once
 * for the whole class. It checks the text printed for each record type, for an unknown name, for
 * invalid input and for a server that does not answer. Every case goes through lookup, which picks
 * the record type and the server and then lets ToolScreens.run type the name, press Run and wait
 * for the output. The expected records come from the configuration file dnsmasq reads, so editing
 * that file changes these strings.
 */
package com.quasarel.wifiinfoPro.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.tools.dns.DnsLookupActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RecordType;

@RunWith(RobolectricTestRunner.class)
public class DnsLookupActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ToolScreens.startDnsmasq();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        ToolScreens.stopDnsmasq();
    }

    /**
     * The record type is chosen by ordinal, so the spinner's entries must keep the order of the
     * RecordType constants, or a different type gets queried.
     */
    private static String lookup(DnsLookupActivity activity, String name, RecordType type, String server) {
        ((Spinner) activity.findViewById(R.id.spinnerDnsType)).setSelection(type.ordinal());
        ((EditText) activity.findViewById(R.id.etDnsServer)).setText(server);
        return ToolScreens.run(activity, R.id.etDnsName, name);
    }

    @Test
    public void eachRecordType() {
        DnsLookupActivity activity = ToolScreens.start(DnsLookupActivity.class, "light").get();
        String out = lookup(activity, "host.wifi.test", RecordType.A, "127.0.0.1");
        assertTrue(out, out.startsWith("Query: host.wifi.test  A\nServer: 127.0.0.1\nStatus: NOERROR\nTime: "));
        // The TTL printed is not fixed by the test, so the expected line is built from the TTL
        // read back out of the output; for example, a printed "host.wifi.test.  300  A" turns the
        // template's "  0  " into "  300  ".
        assertTrue(out, out.contains("\nAnswer\nhost.wifi.test.  0  A  192.0.2.10\n".replace("  0  ", "  " + ttl(out) + "  ")));
        String[][] cases = {
                {"wifi.test", "NS", "wifi.test.  NS  ns.wifi.test."},
                {"www.wifi.test", "CNAME", "www.wifi.test.  CNAME  host.wifi.test."},
                {"wifi.test", "SOA", "wifi.test.  SOA  ns.wifi.test. hostmaster.wifi.test. 2026121801 1200 180 1209600 "},
                {"192.0.2.10", "PTR", "10.2.0.192.in-addr.arpa.  PTR  host.wifi.test."},
                {"wifi.test", "MX", "wifi.test.  MX  10 mail.wifi.test."},
                {"wifi.test", "TXT", "wifi.test.  TXT  \"v=spf1 -all\" \"hello world\""},
                {"host.wifi.test", "AAAA", "host.wifi.test.  AAAA  2001:db8:0:0:0:0:0:10"},
                {"_sip._udp.wifi.test", "SRV", "_sip._udp.wifi.test.  SRV  10 5 5060 host.wifi.test."},
        };
        for (String[] c : cases) {
            out = lookup(activity, c[0], RecordType.valueOf(c[1]), "127.0.0.1");
            // Each "  <digits>  " TTL column is collapsed to two spaces so that rows compare
            // without TTLs; the SOA numbers survive because single spaces separate them.
            assertTrue(out, out.replaceAll("  \\d+  ", "  ").contains("\n" + c[2]));
        }
        // out still holds the last case, the SRV lookup, so this checks that query's status line.
        assertTrue(out, out.contains("Status: NOERROR"));
    }

    private static String ttl(String out) {
        return out.replaceAll("(?s).*host\\.wifi\\.test\\.  (\\d+)  A.*", "$1");
    }

    @Test
    public void unknownName() {
        DnsLookupActivity activity = ToolScreens.start(DnsLookupActivity.class, "dark").get();
        String out = lookup(activity, "nope.wifi.test", RecordType.A, "127.0.0.1");
        // A name the server doesn't know must give NXDOMAIN, the "No records" line and then the
        // zone's authority section.
        assertTrue(out, out.contains("Status: NXDOMAIN\n") && out.contains("\nNo records\nAuthority\nwifi.test.  "));
    }

    @Test
    public void badNameAndServer() {
        DnsLookupActivity activity = ToolScreens.start(DnsLookupActivity.class, "flat").get();
        // Both fields are invalid, so nothing is queried and the output stays empty while each
        // field shows its own error.
        assertEquals("", lookup(activity, "bad..name", RecordType.A, "not-an-address"));
        assertEquals("Not a valid name", ((EditText) activity.findViewById(R.id.etDnsName)).getError().toString());
        assertEquals("Not a valid server address", ((EditText) activity.findViewById(R.id.etDnsServer)).getError().toString());
    }

    @Test
    public void serverThatDoesNotAnswer() throws Exception {
        // The shared dnsmasq is stopped so the query gets no reply; the finally block starts it
        // again because @AfterClass reads its pid file and stops it once more.
        ToolScreens.stopDnsmasq();
        try {
            DnsLookupActivity activity = ToolScreens.start(DnsLookupActivity.class, "flat").get();
            String out = lookup(activity, "host.wifi.test", RecordType.A, "127.0.0.1");
            assertTrue(out, out.endsWith("Server: 127.0.0.1\nNo answer from the DNS server\n"));
        } finally {
            ToolScreens.startDnsmasq();
        }
    }
}
