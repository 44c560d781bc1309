/*
 * Opens a screen chosen by kind from the MainActivity held in the LaunchArguments. Kinds 0 to 4
 * start the internet status, IP calculator, DNS lookup, whois and traceroute activities, each
 * passing holder.colorTheme as the "color_theme" extra. Any other kind opens router settings with the
 * string from the function in holder.gatewaySupplier. invoke always returns Unit
 * after starting the screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.internet.InternetStatusActivity;
import com.quasarel.wifiinfoPro.tools.IpCalculatorActivity;
import com.quasarel.wifiinfoPro.tools.dns.DnsLookupActivity;
import com.quasarel.wifiinfoPro.tools.traceroute.TracerouteActivity;
import com.quasarel.wifiinfoPro.tools.whois.WhoisActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityLauncher implements Function0 {
    public final int kind;
    /**
     * Its context must be a MainActivity, and for kinds 0 to 4 its colorTheme must hold a String
     * theme.
     */
    public final LaunchArguments holder;

    public ActivityLauncher(LaunchArguments controller, int kind) {
        this.kind = kind;
        this.holder = controller;
    }

    @Override // Function0
    public final Object invoke() {
        // kind is fixed at construction, so each instance always opens the same screen.
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        LaunchArguments holder = this.holder;
        switch (kind) {
            case 0: {
                Context mainActivity = (MainActivity) holder.context;
                String colorTheme = (String) holder.colorTheme;
                // getClass throws NullPointerException on a null theme, so the activity is never
                // started without the extra.
                colorTheme.getClass();
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) InternetStatusActivity.class).putExtra("color_theme", colorTheme));
                return unit;
            }
            case 1: {
                Context mainActivity = (MainActivity) holder.context;
                String colorTheme = (String) holder.colorTheme;
                colorTheme.getClass();
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) IpCalculatorActivity.class).putExtra("color_theme", colorTheme));
                return unit;
            }
            case 2: {
                Context mainActivity = (MainActivity) holder.context;
                String colorTheme = (String) holder.colorTheme;
                colorTheme.getClass();
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) DnsLookupActivity.class).putExtra("color_theme", colorTheme));
                return unit;
            }
            case 3: {
                Context mainActivity = (MainActivity) holder.context;
                String colorTheme = (String) holder.colorTheme;
                colorTheme.getClass();
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) WhoisActivity.class).putExtra("color_theme", colorTheme));
                return unit;
            }
            case 4: {
                Context mainActivity = (MainActivity) holder.context;
                String colorTheme = (String) holder.colorTheme;
                colorTheme.getClass();
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) TracerouteActivity.class).putExtra("color_theme", colorTheme));
                return unit;
            }
            // Reached by every kind outside 0 to 4, including negative values.
            default: {
                MainActivity mainActivity = (MainActivity) holder.context;
                RouterSettingsLauncher.openRouterSettings(mainActivity, (String) ((Function0) holder.gatewaySupplier).invoke());
                return unit;
            }
        }
    }
}
