/*
 * Each row shows a network's display name and BSSID, checked when that BSSID is in the stored
 * list. getView and the click listener both read the list again from the default preferences on
 * every use, so rows built later see earlier taps. A tap toggles the network's membership and
 * writes the whole list back, joined by ';'.
 */
package com.quasarel.wifiinfoPro.gui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.quasarel.wifiinfoPro.helpers.NetworkNames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.WifiChannelInfo;
import unnamed.WifiCapabilities;

/**
 * Rows of the select-networks dialog: a tap checks or unchecks a network, and the checked BSSIDs
 * are kept in the preference pref_stored_networks, separated by ';', for the graphs to show only
 * them.
 */
public class ArrayAdapterSelectNetworks extends ArrayAdapter {
	private static final String PREF_STORED_NETWORKS = "pref_stored_networks";

	public ArrayAdapterSelectNetworks(Context context, int resource, List networks, WifiCapabilities wifiHelper, String themeName) {
		super(context, resource, networks);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
		final WifiChannelInfo network = (WifiChannelInfo) getItem(position);
		row.setText(NetworkNames.getDisplayName(getContext(), network.getBssid(), network.getSsid()) + "\n" + network.getBssid());
		row.setChecked(storedNetworks().contains(network.getBssid()));
		// A new listener is set on each getView call, replacing the one a recycled row carried, so
		// a tap acts on this position's network.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List stored = storedNetworks();
				// remove returns false when the BSSID was not stored, which is the cue to add it;
				// this is how one tap toggles.
				if (!stored.remove(network.getBssid())) {
					stored.add(network.getBssid());
				}
				PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
						.putString(PREF_STORED_NETWORKS, String.join(";", stored)).apply();
				// The check is read back from the list just written rather than flipped, so the
				// row matches what is stored.
				row.setChecked(stored.contains(network.getBssid()));
			}
		});
		return row;
	}

	private List<String> storedNetworks() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		String stored = preferences.getString(PREF_STORED_NETWORKS, "");
		// An empty string would split into one empty entry, so it maps to an empty list. The copy
		// into an ArrayList lets callers add and remove, which the fixed-size Arrays.asList list
		// would refuse.
		return stored.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(stored.split(";")));
	}
}
