/*
 * Tests the internet status screen against a local AddressServer. start() commits the server URL
 * to the preference named by InternetStatusPresenter.URL_SETTING, then builds the activity with a
 * color_theme extra. address() idles the main looper until the hostname view ends with "localhost"
 * and then reads the public address view. The tests cover each of three themes, a refresh that
 * cancels the running lookup and starts a new task, and a closed server that leaves the address as
 * N/A.
 */
package com.quasarel.wifiinfoPro.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.AddressServer;
import unnamed.BaseTask;
import unnamed.InternetStatusPresenter;

@RunWith(RobolectricTestRunner.class)
public class InternetStatusActivityTest {
    private static InternetStatusActivity start(String url, String theme) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(InternetStatusPresenter.URL_SETTING, url).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternetStatusActivity.class)
                .putExtra("color_theme", theme);
        return Robolectric.buildActivity(InternetStatusActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 s. It returns the address text even on
     * timeout, so the caller's assert reports what was shown.
     */
    private static String address(InternetStatusActivity activity) throws InterruptedException {
        TextView hostname = activity.findViewById(R.id.textViewStatusPublicHostname);
        for (int i = 0; i < 100 && !hostname.getText().toString().endsWith("localhost"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) activity.findViewById(R.id.textViewStatusPublicAddress)).getText().toString();
    }

    @Test
    public void showsTheServersAddressInEachTheme() throws Exception {
        // The server is closed only after all three themes have fetched from it.
        try (AddressServer server = new AddressServer()) {
            for (String theme : new String[]{"light", "dark", "flat"}) {
                assertEquals(theme, "Public IP address 127.0.0.1", address(start(server.url(), theme)));
            }
        }
    }

    @Test
    public void refreshCancelsTheRunningLookup() throws Exception {
        try (AddressServer server = new AddressServer()) {
            InternetStatusActivity activity = start(server.url(), "dark");
            BaseTask first = activity.presenter.task;
            // Refresh must cancel the first task and store a new one, and that new lookup still
            // fills in the loopback address.
            activity.findViewById(R.id.btnUpdateInternetServices).performClick();
            assertTrue(first.isCancelled());
            assertNotSame(first, activity.presenter.task);
            assertEquals("Public IP address 127.0.0.1", address(activity));
        }
    }

    @Test
    public void aStoppedServerLeavesNotAvailable() throws Exception {
        // Closing the server before the start leaves its URL unreachable; address() is called only
        // to give the lookup time to finish, and its result is ignored.
        AddressServer server = new AddressServer();
        server.close();
        InternetStatusActivity activity = start(server.url(), "flat");
        address(activity);
        assertEquals("Public IP address N/A",
                ((TextView) activity.findViewById(R.id.textViewStatusPublicAddress)).getText().toString());
    }
}
