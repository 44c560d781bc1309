// Robolectric's built-in ShadowTabHost only records tab specs, so no tab indicators are made and every tab's content
// stays visible at once. These empty shadows take its place (robolectric.properties), so the framework's own TabHost
// and TabSpec code runs: indicators in the TabWidget, one tab's content shown at a time.
package com.quasarel.wifiinfoPro;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
