/*
 * What ActivityLauncher opens a screen with: the MainActivity as context, the colour theme in
 * colorTheme and, in gatewaySupplier, the Function0 that gives the router address.
 */
package unnamed;

import android.content.Context;

public final class LaunchArguments {
    public Context context;
    public Object colorTheme;
    public Object gatewaySupplier;
}
