/*
 * Sets up the about screen: a text view whose links respond to taps, nine promo images each wired
 * to its own listener, and edge-to-edge handling on the root layout. openStoreListing builds a
 * store intent for a package name, trying the market scheme first and retrying with a web URL when
 * no app can handle it.
 */
package com.quasarel.wifiinfoPro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PromoClickListener;

public class About extends Activity 
{
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		final LinearLayout root = findViewById(R.id.layoutAbout);
		TextView tv = findViewById(R.id.textViewAbout);
		// Without LinkMovementMethod, links inside the about text are drawn but ignore taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());

		ImageView googlePlayPingTool = findViewById(R.id.imageViewPromoBtnGPlayPingTool);
		ImageView googlePlayWifiSpeedTest = findViewById(R.id.imageViewPromoBtnGPlayWifiSpeedTest);
		ImageView googlePlayWifiSpeedTestPro = findViewById(R.id.imageViewPromoBtnGPlayWifiSpeedTestPro);
		ImageView googlePlaySdCardTest = findViewById(R.id.imageViewPromoBtnGPlaySdCardTest);
		ImageView googlePlaySdCardTestPro = findViewById(R.id.imageViewPromoBtnGPlaySdCardTestPro);
		ImageView googlePlayNetworkScanner = findViewById(R.id.imageViewPromoBtnGPlayNetworkScanner);
		ImageView googlePlayBtScanner = findViewById(R.id.imageViewPromoBtnGPlayBtScanner);
		ImageView googlePlayBatteryAnalyzer = findViewById(R.id.imageViewPromoBtnGPlayBatteryAnalyzer);
		ImageView googlePlayWifiHeatMap = findViewById(R.id.imageViewPromoBtnGPlayWifiHeatMap);

		// Each listener gets this activity and a distinct index from 0 to 8, and the index is all
		// that tells them apart, so swapping two of these lines swaps which image carries which
		// number.
		googlePlayPingTool.setOnClickListener(new PromoClickListener(this, 0));
		googlePlayWifiSpeedTest.setOnClickListener(new PromoClickListener(this, 1));
		googlePlayWifiSpeedTestPro.setOnClickListener(new PromoClickListener(this, 2));
		googlePlaySdCardTest.setOnClickListener(new PromoClickListener(this, 3));
		googlePlaySdCardTestPro.setOnClickListener(new PromoClickListener(this, 4));
		googlePlayNetworkScanner.setOnClickListener(new PromoClickListener(this, 5));
		googlePlayBtScanner.setOnClickListener(new PromoClickListener(this, 6));
		googlePlayBatteryAnalyzer.setOnClickListener(new PromoClickListener(this, 7));
		googlePlayWifiHeatMap.setOnClickListener(new PromoClickListener(this, 8));

		// Runs last, after every view has been looked up, and is applied to the root layout.
		MainActivity.applyEdgeToEdge(root, this);
	}

	/** Opens the store listing of the given package, falling back to the web store if no market app is installed. */
	public final void openStoreListing(String packageName)
	{
		try
		{
			// Both URIs append the same query parameter after the package id; an
			// ActivityNotFoundException here means no installed app handles the market scheme.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&utm_source=wifi_analyzer_pro")));
		}
		catch (ActivityNotFoundException exc)
		{
			// The fallback is not wrapped in its own try, so if nothing handles this web URL
			// either, the exception leaves the method.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + "&utm_source=wifi_analyzer_pro")));
		}
	}

}
