/*
 * Counts launches in a private preferences file of its own. Each onAppLaunched call adds one to
 * launch_count until the fifth call, which sets asked and shows the rate dialog. After that, every
 * call returns at once and the count is no longer written. The positive button opens the store
 * app's listing and falls back to the web listing when no app handles the market link.
 */
package com.quasarel.wifiinfoPro.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.quasarel.wifiinfoPro.R;

/**
 * Counts the app's launches and, once enough of them have passed, asks the user once to rate
 * the app; the rate action opens the app's store listing.
 */
public class AppRater {
	private static final String PREFS = "apprater";
	private static final int LAUNCHES_UNTIL_PROMPT = 5;

	public static void onAppLaunched(final Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
		if (prefs.getBoolean("asked", false)) {
			return;
		}
		// A missing count reads as 0, so the first launch stores 1 and the fifth stores 5, which
		// meets LAUNCHES_UNTIL_PROMPT.
		int launchCount = prefs.getInt("launch_count", 0) + 1;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("launch_count", launchCount);
		if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
			// The flag is set before the dialog shows, so the prompt comes only once, even when
			// the user dismisses it.
			editor.putBoolean("asked", true);
			showRateDialog(activity);
		}
		// The count and the flag are saved together in one asynchronous write.
		editor.apply();
	}

	private static void showRateDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.apprater_rate)
				.setMessage(R.string.apprater_message)
				.setPositiveButton(R.string.apprater_rate, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
						} catch (ActivityNotFoundException e) {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
