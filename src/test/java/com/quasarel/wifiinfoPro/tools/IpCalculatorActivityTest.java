/*
 * Checks the IPv4 subnet calculator screen: full reports for prefix and netmask input, the /32 and
 * /31 edge cases, and the error texts for malformed input. It also covers the prefill from the
 * current DHCP lease, copying and sharing of the output, and what survives activity recreation.
 * Most tests go through calculate or error, which start a fresh activity under a given theme and
 * use ToolScreens.run to press Run and wait for the text.
 */
package com.quasarel.wifiinfoPro.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IpCalculatorActivityTest {
    private static String calculate(String theme, String input) {
        IpCalculatorActivity activity = ToolScreens.start(IpCalculatorActivity.class, theme).get();
        return ToolScreens.run(activity, R.id.etIpCalculatorInput, input);
    }

    /**
     * Invalid input must leave the output empty; the field's error text is returned, or null when
     * none was set.
     */
    private static String error(String input) {
        IpCalculatorActivity activity = ToolScreens.start(IpCalculatorActivity.class, "flat").get();
        assertEquals("", ToolScreens.run(activity, R.id.etIpCalculatorInput, input));
        CharSequence error = ((EditText) activity.findViewById(R.id.etIpCalculatorInput)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void privateNetworkWithPrefix() {
        assertEquals("Address: 192.168.1.10\nNetwork: 192.168.1.0/24\nNetmask: 255.255.255.0\n"
                + "Wildcard: 0.0.0.255\nBroadcast: 192.168.1.255\nFirst host: 192.168.1.1\n"
                + "Last host: 192.168.1.254\nUsable hosts: 254\nClass: C\nKind: Private\n"
                + "Binary mask: 11111111.11111111.11111111.00000000\n", calculate("light", "192.168.1.10/24"));
    }

    @Test
    public void addressWithNetmask() {
        String out = calculate("dark", "10.0.0.1 255.255.255.252");
        assertTrue(out, out.startsWith("Address: 10.0.0.1\nNetwork: 10.0.0.0/30\nNetmask: 255.255.255.252\n"));
        // A /30 holds four addresses, .0 to .3; removing network and broadcast leaves .1 and .2,
        // so 2 usable hosts.
        assertTrue(out, out.contains("Broadcast: 10.0.0.3\nFirst host: 10.0.0.1\nLast host: 10.0.0.2\nUsable hosts: 2\nClass: A\n"));
    }

    @Test
    public void singleHost() {
        String out = calculate("flat", "8.8.8.8/32");
        // A /32 has no broadcast and counts its single address as the one host, rather than 1 − 2.
        assertTrue(out, out.contains("Broadcast: none\nFirst host: 8.8.8.8\nLast host: 8.8.8.8\nUsable hosts: 1\n"));
        assertTrue(out, out.contains("Kind: Public\n"));
    }

    @Test
    public void pointToPointAndLoopback() {
        String out = calculate("flat", "127.0.0.1/31");
        assertTrue(out, out.contains("First host: 127.0.0.0\nLast host: 127.0.0.1\nUsable hosts: 2\nClass: A\nKind: Loopback\n"));
    }

    @Test
    public void inputErrors() {
        assertEquals("Enter an address", error("  "));
        assertEquals("Not a valid netmask", error("10.0.0.1 255.0.255.0"));
        assertEquals("Not a valid IPv4 address", error("300.1.1.1/24"));
        assertEquals("The prefix must be 0 to 32", error("10.0.0.1/33"));
        // Input with two slashes must get the prefix message as well.
        assertEquals("The prefix must be 0 to 32", error("10.0.0.1/24/8"));
    }

    @Test
    public void prefillsOwnAddress() {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = Integer.reverseBytes(0xC0A8010A);
        dhcp.netmask = Integer.reverseBytes(0xFFFFFF00);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setDhcpInfo(dhcp);
        IpCalculatorActivity activity = ToolScreens.start(IpCalculatorActivity.class, "flat").get();
        TextView field = activity.findViewById(R.id.etIpCalculatorInput);
        // The prefill arrives asynchronously, so the main looper is idled up to 500 times until
        // the field is no longer empty.
        for (int i = 0; i < 500 && field.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        assertEquals("192.168.1.10/24", field.getText().toString());
    }

    @Test
    public void copiesOutput() {
        IpCalculatorActivity activity = ToolScreens.start(IpCalculatorActivity.class, "flat").get();
        String out = ToolScreens.run(activity, R.id.etIpCalculatorInput, "10.1.2.3/8");
        // Copy must put exactly the displayed output on the clipboard.
        shadowOf(activity).clickMenuItem(R.id.action_tool_copy);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(out, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharesOutput() {
        IpCalculatorActivity activity = ToolScreens.start(IpCalculatorActivity.class, "flat").get();
        String out = ToolScreens.run(activity, R.id.etIpCalculatorInput, "10.1.2.3/8");
        shadowOf(activity).clickMenuItem(R.id.action_tool_share);
        // Share must open a chooser wrapping an ACTION_SEND intent that carries the output text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(out, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void keepsOutputOverRecreation() {
        ActivityController<IpCalculatorActivity> controller = ToolScreens.start(IpCalculatorActivity.class, "dark");
        String out = ToolScreens.run(controller.get(), R.id.etIpCalculatorInput, "10.1.2.3/8");
        // recreate destroys and rebuilds the activity, so both the output buffer and its TextView
        // must come back from saved state.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(out, controller.get().output.content.toString());
        assertEquals(out, ((TextView) controller.get().findViewById(R.id.tvToolOutput)).getText().toString());
    }

    @Test
    public void unfinishedRunIsSavedAsStopped() {
        ActivityController<IpCalculatorActivity> controller = ToolScreens.start(IpCalculatorActivity.class, "flat");
        ((EditText) controller.get().findViewById(R.id.etIpCalculatorInput)).setText("10.1.2.3/8");
        // Run is clicked without waiting, so recreation happens while the run is still pending;
        // the rebuilt screen must show only "Stopped" and hold no job.
        controller.get().findViewById(R.id.btnToolRun).performClick();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals("Stopped\n", controller.get().output.content.toString());
        assertNull(controller.get().runJob);
    }
}
