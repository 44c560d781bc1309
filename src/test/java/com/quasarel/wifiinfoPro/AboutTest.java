package com.quasarel.wifiinfoPro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PromoClickListener;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * Index i here must match PromoClickListener.PACKAGES[i]; both tests pair the two arrays by
     * position.
     */
    private static final int[] IMAGES = {R.id.imageViewPromoBtnGPlayPingTool, R.id.imageViewPromoBtnGPlayWifiSpeedTest,
            R.id.imageViewPromoBtnGPlayWifiSpeedTestPro, R.id.imageViewPromoBtnGPlaySdCardTest, R.id.imageViewPromoBtnGPlaySdCardTestPro,
            R.id.imageViewPromoBtnGPlayNetworkScanner, R.id.imageViewPromoBtnGPlayBtScanner, R.id.imageViewPromoBtnGPlayBatteryAnalyzer,
            R.id.imageViewPromoBtnGPlayWifiHeatMap};

    @Test
    public void eachPromoImageOpensItsStoreListing() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        for (int i = 0; i < IMAGES.length; i++) {
            about.findViewById(IMAGES[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads the intent
            // started by its own click.
            assertEquals("market://details?id=" + PromoClickListener.PACKAGES[i] + "&utm_source=wifi_analyzer_pro",
                    shadowOf(about).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void webListingWhenNoAppTakesTheMarketAddress() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        // With checking on, Robolectric throws ActivityNotFoundException when no activity resolves
        // an intent. Nothing resolves the market address, so only a fallback can pass.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                + PromoClickListener.PACKAGES[8] + "&utm_source=wifi_analyzer_pro"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        // Only the https intent gets a resolver, so the web address is the one that can start.
        // Index 8 is the heat-map image, the last in IMAGES.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(web, browser);
        about.findViewById(IMAGES[8]).performClick();
        assertEquals(web.getDataString(), shadowOf(about).getNextStartedActivity().getDataString());
    }
}
