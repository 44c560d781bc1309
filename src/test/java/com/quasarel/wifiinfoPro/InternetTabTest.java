/*
 * Checks that the Internet status tab, pointed at a local AddressServer through the default shared
 * preferences, shows the public address and host name it looks up and fills its progress bar. The
 * URL must be committed before MainActivityTest.start() so the new activity sees it, and the
 * @After hook tears down every activity started through that helper.
 */
package com.quasarel.wifiinfoPro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.AddressServer;
import unnamed.InternetStatusPresenter;

@RunWith(RobolectricTestRunner.class)
public class InternetTabTest {
    @After
    public void stopStarted() {
        MainActivityTest.stopAll();
    }

    @Test
    public void theInternetTabShowsTheServersAddress() throws Exception {
        try (AddressServer server = new AddressServer()) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(InternetStatusPresenter.URL_SETTING, server.url()).commit();
            MainActivity activity = MainActivityTest.start();
            ((TabHost) activity.findViewById(R.id.tabHost_dashboard)).setCurrentTabByTag("tab_internet_status");
            TextView hostname = activity.findViewById(R.id.textViewStatusPublicHostname);
            // The result arrives asynchronously, so this sleeps and drains the main looper up to
            // 100 times (about 5 seconds) until the host name ends with "localhost"; the
            // assertions run even if the wait runs out.
            for (int i = 0; i < 100 && !hostname.getText().toString().endsWith("localhost"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Public IP address 127.0.0.1",
                    ((TextView) activity.findViewById(R.id.textViewStatusPublicAddress)).getText().toString());
            assertEquals("Public host name localhost", hostname.getText().toString());
            assertEquals(100, activity.internetStatusProgress.getProgress());
        }
    }
}
