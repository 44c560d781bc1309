package com.quasarel.wifiinfoPro.gui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.helpers.NetworkNames;

import java.util.List;
import java.util.Locale;

import unnamed.WifiChannelInfo;
import unnamed.WifiScanTask;
import unnamed.WifiCapabilities;

/**
 * Rows of the networks dialog: each network's name (the one the user gave it, else its SSID),
 * BSSID, channel, frequency and signal, then its security, score and Wi-Fi standard; the connected
 * network in bold. The row layout carries the theme's colours.
 */
public class ArrayAdapterNetworks extends ArrayAdapter {
	private final WifiCapabilities wifiHelper;

	public ArrayAdapterNetworks(Context context, int resource, List networks, WifiCapabilities wifiHelper, String themeName) {
		super(context, resource, networks);
		this.wifiHelper = wifiHelper;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		WifiChannelInfo network = (WifiChannelInfo) getItem(position);
		row.setText(String.format(Locale.US, "%s\n%s   %d. ch.   %d MHz   %d dBm\n%s   %s %.1f   %s",
				NetworkNames.getDisplayName(getContext(), network.getBssid(), network.getSsid()),
				network.getBssid(), network.getChannel(), network.getFrequency(), network.getSignalStrength(),
				network.getSecurityType(network.getCapabilities()), getContext().getString(R.string.tab_best_channels_score),
				network.getScore() / 20.0F, WifiScanTask.wifiStandardName(network.getWifiStandard(), network.getFrequency() >= 5925)).trim());
		row.setTypeface(null, network.getBssid().equals(wifiHelper.getBssid()) ? Typeface.BOLD : Typeface.NORMAL);
		return row;
	}
}
