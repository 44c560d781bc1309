package com.quasarel.wifiinfoPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithItsTabsAndOptionsMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isResumed());
        TabHost tabs = activity.findViewById(R.id.tabHost_dashboard);
        assertEquals(6, tabs.getTabWidget().getTabCount());
        tabs.setCurrentTabByTag("tab_dashboard_text");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_dashboard_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tab_dashboard_graph).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.itemSettings);
        assertEquals(Preferences.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
