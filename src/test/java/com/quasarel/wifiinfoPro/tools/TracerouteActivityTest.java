package com.quasarel.wifiinfoPro.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.widget.EditText;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.tools.traceroute.TracerouteActivity;

import java.net.InetAddress;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TracerouteActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ToolScreens.startDnsmasq();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        ToolScreens.stopDnsmasq();
    }

    /** The network's DNS server is this machine's dnsmasq. */
    @Before
    public void useLoopbackDns() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        LinkProperties properties = new LinkProperties();
        properties.setDnsServers(Collections.singletonList(InetAddress.getByName("127.0.0.1")));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), properties);
    }

    private static String trace(String target) {
        TracerouteActivity activity = ToolScreens.start(TracerouteActivity.class, "dark").get();
        return ToolScreens.run(activity, R.id.etTracerouteHost, target);
    }

    @Test
    public void loopbackIsReachedAtHopOne() {
        String out = trace("127.0.0.1");
        assertTrue(out, out.matches("Route to 127.0.0.1, at most 30 hops\n 1  127.0.0.1 \\(loop.wifi.test\\)  \\d+\\.\\d ms\nDestination reached\n"));
    }

    @Test
    public void nameIsResolvedAndTraced() {
        String out = trace("loop.wifi.test");
        assertTrue(out, out.startsWith("Route to loop.wifi.test (127.0.0.1), at most 30 hops\n 1  127.0.0.1 "));
        assertTrue(out, out.endsWith("\nDestination reached\n"));
    }

    @Test
    public void ipv6IsRefused() {
        TracerouteActivity activity = ToolScreens.start(TracerouteActivity.class, "flat").get();
        // IPv6 input is refused before any run, so the output stays empty and only the field error
        // is set.
        assertEquals("", ToolScreens.run(activity, R.id.etTracerouteHost, "::1"));
        assertEquals("IPv6 addresses can't be traced", ((EditText) activity.findViewById(R.id.etTracerouteHost)).getError().toString());
    }

    @Test
    public void unknownName() {
        // A name the server doesn't know yields this single line, with no route header.
        assertEquals("nope.wifi.test has no IPv4 address\n", trace("nope.wifi.test"));
    }
}
