/*
 * Exercises the WHOIS screen against a local WhoisServer fed from a data file. The server is
 * started fresh before each test, and the screen reaches it through the whois_server preference.
 * The tests check referral following, the referral limit, input validation, an unreachable server,
 * stopping a run with a second click and how queries are normalised. query calls the activity's
 * validateInput and getParsedQuery directly and returns null on invalid input, without running a
 * lookup.
 */
package com.quasarel.wifiinfoPro.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.tools.whois.WhoisActivity;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.WhoisServer;

@RunWith(RobolectricTestRunner.class)
public class WhoisActivityTest {
    private WhoisServer server;

    @Before
    public void startServer() throws Exception {
        server = new WhoisServer("stubs/servers/whois-data.txt");
        useServer(server.startAddress());
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private static void useServer(String address) {
        // commit writes synchronously, so the preference is in place before the next activity
        // starts and reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("whois_server", address).commit();
    }

    private static String whois(String input) {
        WhoisActivity activity = ToolScreens.start(WhoisActivity.class, "light").get();
        return ToolScreens.run(activity, R.id.etWhoisQuery, input);
    }

    private static String query(String input) {
        WhoisActivity activity = ToolScreens.start(WhoisActivity.class, "flat").get();
        activity.etQuery.setText(input);
        return activity.validateInput() ? activity.getParsedQuery().getText() : null;
    }

    @Test
    public void domainIsReferred() {
        String out = whois("https://someone@Example.COM/index.html");
        assertTrue(out, out.startsWith("% whois " + server.startAddress() + "\n"));
        assertTrue(out, out.contains("% whois 127.0.0.1:"));
        assertTrue(out, out.contains("\nDomain Name: EXAMPLE.COM\n"));
    }

    @Test
    public void addressIsReferred() {
        String out = whois("192.0.2.10");
        assertTrue(out, out.contains("\nNetName:        TEST-NET-1\n"));
    }

    @Test
    public void referralLoopStopsAtTheLimit() {
        String out = whois("loop.example");
        // Splitting on the header marker gives one more piece than there are headers, so this
        // counts eight queries before the screen gives up.
        assertEquals(8, out.split("% whois ").length - 1);
        assertTrue(out, out.endsWith("Too many referrals: stopped following them\n"));
    }

    @Test
    public void invalidInput() {
        WhoisActivity activity = ToolScreens.start(WhoisActivity.class, "dark").get();
        assertEquals("", ToolScreens.run(activity, R.id.etWhoisQuery, "-bad-.com"));
        assertEquals("Enter a domain name or an IP address", ((EditText) activity.findViewById(R.id.etWhoisQuery)).getError().toString());
    }

    @Test
    public void serverDown() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing it at once leaves a port nothing listens
        // on, so connecting to it is refused.
        try (ServerSocket unused = new ServerSocket(0)) {
            port = unused.getLocalPort();
        }
        useServer("127.0.0.1:" + port);
        String out = whois("example.com");
        // "onnection refused" matches the message whether it starts with "Connection" or
        // "connection".
        assertTrue(out, out.startsWith("Error: ") && out.contains("onnection refused"));
    }

    @Test
    public void secondClickStopsTheRun() {
        WhoisActivity activity = ToolScreens.start(WhoisActivity.class, "flat").get();
        activity.etQuery.setText("slow.example");
        Button run = activity.findViewById(R.id.btnToolRun);
        run.performClick();
        // The button reads Stop only once the run has started, so the second click must come after
        // this wait to act as a stop.
        ToolScreens.waitUntilStarted(activity);
        assertEquals("Stop", run.getText().toString());
        run.performClick();
        ToolScreens.waitForRun(activity);
        String out = activity.output.content.toString();
        // The slow record must never reach the output once the run has been stopped.
        assertTrue(out, out.endsWith("Stopped\n") && !out.contains("SLOW.EXAMPLE"));
        assertEquals("Look up", run.getText().toString());
    }

    @Test
    public void queryCleaning() {
        assertEquals("2001:db8::1", query("[2001:DB8::1]"));
        assertEquals("example.com", query("example.com:8080"));
        assertEquals("example.com", query("ftp://example.com./x?y#z"));
        assertEquals("xn--bcher-kva.example", query("Bücher.example"));
        assertNull(query("host.123"));
        assertNull(query("a..b"));
        // 51 copies of "abcd." plus "com" make a 258-character name, which must be refused.
        assertNull(query(new String(new char[51]).replace("\0", "abcd.") + "com"));
        assertFalse(query("192.0.2.10") == null);
    }
}
