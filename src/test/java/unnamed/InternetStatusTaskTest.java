/*
 * Runs InternetStatusTask against a local AddressServer whose URL is put in the setting
 * InternetStatusPresenter reads, then checks that the public address and its host name appear in
 * the internet_status layout. A bare Activity only hosts that layout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servers.AddressServer;

@RunWith(RobolectricTestRunner.class)
public class InternetStatusTaskTest {
    @Test
    public void showsTheAddressTheServiceReturnsAndItsHostName() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.internet_status);
        TextView hostname = activity.findViewById(R.id.textViewStatusPublicHostname);
        // try-with-resources closes the server once the wait ends.
        try (AddressServer server = new AddressServer()) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString(InternetStatusPresenter.URL_SETTING, server.url()).commit();
            new InternetStatusTask(new InternetStatusPresenter(activity, "light")).execute();
            // Polls up to 100 rounds of 50 ms, idling the main looper each time so results posted
            // to it are applied; a non-empty host name ends the wait.
            for (int i = 0; i < 100 && hostname.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals("Public IP address 127.0.0.1",
                ((TextView) activity.findViewById(R.id.textViewStatusPublicAddress)).getText().toString());
        assertEquals("Public host name localhost", hostname.getText().toString());
    }
}
