package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.quasarel.wifiinfoPro.R;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Opens the router's admin page for a given default-gateway IPv4 address,
 * or shows a message if the address is missing or invalid.
 */
public abstract class RouterSettingsLauncher {
    public static final Regex IP_PATTERN = new Regex(
            "^(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)" +
                    "(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}$");

    public static final void openRouterSettings(Context context, String gateway) {
        // The address is trimmed again here because the validator's trimmed copy is not returned.
        final String url = isValidGateway(gateway) ? "http://" + StringsKt.trim(gateway).toString() : null;
        if (url == null) {
            Toast.makeText(context, R.string.router_settings_no_gateway, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "No app could open the router page", e);
            Toast.makeText(context, R.string.router_settings_no_browser, Toast.LENGTH_LONG).show();
        }
    }

    private static boolean isValidGateway(String gateway) {
        if (gateway == null) {
            return false;
        }
        final String ip = StringsKt.trim(gateway).toString();
        return !ip.equals("0.0.0.0") && IP_PATTERN.matches(ip);
    }

    private static final String TAG = "RouterSettingsLauncher";
}
