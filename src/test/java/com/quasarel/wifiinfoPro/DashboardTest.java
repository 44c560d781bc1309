package com.quasarel.wifiinfoPro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText().toString().replace("\u200b", "")).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    private static String waitFor(View view, String text) throws InterruptedException {
        String shown = "";
        for (int i = 0; i < 200 && !(shown = texts(view)).contains(text); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown;
    }

    @Test
    public void detailsAndBestChannelsFollowTheScan() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "a4:5e:60:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437),
                ShadowScanResult.newInstance("Neighbour", "00:11:22:00:00:03", "[ESS]", -60, 2442)));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("a4:5e:60:00:00:01");
        shadowOf(info).setRssi(-45);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        dhcp.netmask = 0x00ffffff;
        shadowOf(wifi).setDhcpInfo(dhcp);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = activity.findViewById(R.id.tabHost_dashboard);

        tabs.setCurrentTabByTag("tab_dashboard_text");
        String details = waitFor(activity.findViewById(R.id.tab_dashboard_text), "2437 MHz");
        assertTrue(details, details.contains("SSID: Home") && details.contains("[WPA2-PSK-CCMP][ESS]") && details.contains("255.255.255.0"));

        tabs.setCurrentTabByTag("tab_dashboard_best_channels");
        String best = waitFor(activity.findViewById(R.id.tab_dashboard_best_channel_recommendation), "Tip:");
        assertTrue(best, best.contains("Tip: set your router to channel 1."));
        activity.networkDetails.stopped = true;
    }
}
