/*
 * The public-address lookup's screen side, for MainActivity's internet tab and InternetStatusActivity
 * (both hold the same two lines): the activity, its colour theme, the running InternetStatusTask, and
 * the address and its reverse-DNS host name once known ("not available" stays otherwise), and the service
 * status bar (full, "Online", when the service answered; empty when it did not). The address
 * comes from an HTTP "what is my address" service: the setting "public_address_url" of the default
 * preferences, DEFAULT_URL when unset.
 */
package unnamed;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.TextProgressBar;

public final class InternetStatusPresenter {
    public static final String DEFAULT_URL = "https://api.ipify.org";
    public static final String URL_SETTING = "public_address_url";

    public final Activity activity;
    public final String colorTheme;
    public BaseTask task;

    public InternetStatusPresenter(Activity activity, String colorTheme) {
        this.activity = activity;
        this.colorTheme = colorTheme;
    }

    public String serviceUrl() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(URL_SETTING, DEFAULT_URL);
    }

    public void show(String address, String hostname) {
        String notAvailable = activity.getString(R.string.not_available);
        TextView textViewPublicIp = activity.findViewById(R.id.textViewStatusPublicAddress);
        textViewPublicIp.setText(String.format("%s %s",
                activity.getString(R.string.internet_public_ip), address));
        TextView textViewPublicHostname = activity.findViewById(R.id.textViewStatusPublicHostname);
        textViewPublicHostname.setText(String.format("%s %s",
                activity.getString(R.string.internet_public_dns), hostname != null ? hostname : notAvailable));
    }

    public void showService(boolean reached) {
        TextProgressBar serviceBar = activity.findViewById(R.id.progressBarInternetServiceStatus);
        serviceBar.setProgress(reached ? serviceBar.getMax() : 0);
        serviceBar.setText(reached ? activity.getString(R.string.internet_service_online) : "");
    }
}
