/*
 * Tests the Wi-Fi speed test toggle and the signal finder dialog against a faked connection that
 * connected() installs before each test. The speed test runs against the DHCP gateway when one is
 * set, or needs the custom target field otherwise. Results arrive later, so the tests poll the
 * main looper for the meter's average speed or for toasts. Activities are built directly, so each
 * test that starts the speed test sets networkDetails.stopped at its end.
 */
package com.quasarel.wifiinfoPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quasarel.wifiinfoPro.gui.SpeedMeter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestAndSignalFinderTest {
    private final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    /**
     * Kept as a field because the signal finder test changes the RSSI on this same object after
     * start and expects the activity to see it.
     */
    private final WifiInfo info = ShadowWifiInfo.newInstance();

    @Before
    public void connected() {
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("a4:5e:60:00:00:01");
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setRssi(-50);
        shadowOf(info).setLinkSpeed(144);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // A nonzero gateway lets the speed test start without a custom target.
        dhcp.gateway = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    @Test
    public void speedTestToTheGatewayShowsARateAndStopsOnTheToggle() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.latencyMeter.setLatencyInt(1f);
        ToggleButton toggle = activity.findViewById(R.id.btnWifiSpeedTestStartStop);
        SpeedMeter meter = activity.findViewById(R.id.speedmeterLinkSpeed);
        toggle.performClick();
        // Polls up to 300 times at 10 ms until the meter reports a nonzero average.
        for (int i = 0; i < 300 && meter.getAvgSpeed() == 0f; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(meter.getAvgSpeed() > 0f);

        // The second click stops the test, which should uncheck the toggle and toast the
        // test_finished text.
        toggle.performClick();
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(toggle.isChecked());
        assertEquals(activity.getString(R.string.test_finished), ShadowToast.getTextOfLatestToast());
        activity.networkDetails.stopped = true;
    }

    @Test
    public void withoutAGatewayTheSpeedTestNeedsTheTargetField() throws Exception {
        // An empty DhcpInfo leaves the gateway at zero, so with an empty target field the first
        // click is refused: the toggle stays off and the wifiturneddoff toast is shown.
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ToggleButton toggle = activity.findViewById(R.id.btnWifiSpeedTestStartStop);
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertEquals(activity.getString(R.string.wifiturneddoff), ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.et_wifi_custom_target)).setText("127.0.0.1");
        // With a target typed in, the click is accepted and the toggle stays checked; stopping
        // should then show a second toast, so the wait counts toasts until two have been shown.
        toggle.performClick();
        assertTrue(toggle.isChecked());
        toggle.performClick();
        for (int i = 0; i < 300 && ShadowToast.shownToastCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ShadowToast.shownToastCount());
        activity.networkDetails.stopped = true;
    }

    @Test
    public void signalFinderFollowsTheLevelAndStopsOnPause() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The finder dialog should show at once, with connected()'s -50 dBm at the end of its data
        // line.
        activity.findViewById(R.id.btnSignalFinder).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView data = dialog.findViewById(R.id.textViewSignalFinderNetworkData);
        TextView distance = dialog.findViewById(R.id.textViewSignalTrackerDistance);
        assertTrue(data.getText().toString().endsWith("-50 dBm"));
        String near = distance.getText().toString();

        // One second of looper time after the level changes, the finder's periodic update should
        // show -70 dBm and change the distance text.
        shadowOf(info).setRssi(-70);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(data.getText().toString().endsWith("-70 dBm"));
        assertNotEquals(near, distance.getText().toString());

        // After pause the updates must stop, so two seconds with a new -40 dBm reading leave the
        // text at -70 dBm.
        controller.pause();
        shadowOf(info).setRssi(-40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(data.getText().toString().endsWith("-70 dBm"));
    }
}
