/*
 * Opens the store listing of one of the maker's other apps, chosen by the promo image's index on
 * the about screen.
 */
package unnamed;

import android.view.View;

import com.quasarel.wifiinfoPro.About;

public final class PromoClickListener implements View.OnClickListener {
	/**
	 * In the order of the about screen's promo images: ping tool, Wi-Fi speed test (free and
	 * pro), SD card test (free and pro), network scanner, Bluetooth scanner, battery analyzer and
	 * Wi-Fi heat map.
	 */
	public static final String[] PACKAGES = {
			"com.quasarel.pingtool", "com.quasarel.wifispeedtest", "com.quasarel.wifispeedtestpro",
			"com.quasarel.sdcardtest", "com.quasarel.sdcardtestpro", "com.quasarel.networkscanner",
			"com.quasarel.btscanner", "com.quasarel.batteryanalyzer", "com.quasarel.wifiheatmap"};

	public final About about;
	public final int index;

	public PromoClickListener(About about, int index) {
		this.about = about;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		about.openStoreListing(PACKAGES[index]);
	}
}
