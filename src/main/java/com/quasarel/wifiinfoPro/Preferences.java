package com.quasarel.wifiinfoPro;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.LanguageNames;

/**
 * The settings screen: edits the keys MainActivity reads in loadPreferences. The extras openTextSize, openTheme,
 * openLanguage and openGraphColors (from the drawer) open that setting at once.
 */
public class Preferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		List<String> languages = new ArrayList<>();
		languages.add("Default");
		languages.addAll(LanguageNames.LANGUAGES.keySet());
		ListPreference language = (ListPreference) findPreference("radioGroupLocality");
		language.setEntries(languages.toArray(new String[0]));
		language.setEntryValues(languages.toArray(new String[0]));

		if (getIntent().getBooleanExtra("openTextSize", false)) {
			openPreference("stringPrefGraphTextSize");
		} else if (getIntent().getBooleanExtra("openTheme", false)) {
			openPreference("stringPrefTheme");
		} else if (getIntent().getBooleanExtra("openLanguage", false)) {
			openPreference("radioGroupLocality");
		} else if (getIntent().getBooleanExtra("openGraphColors", false)) {
			openPreference("intPrefGraphColors");
		}
	}

	/**
	 * Opens the setting of the key as a click on its row would
	 */
	private void openPreference(String key) {
		ListAdapter rows = getPreferenceScreen().getRootAdapter();
		for (int position = 0; position < rows.getCount(); position++) {
			if (rows.getItem(position) == findPreference(key)) {
				getPreferenceScreen().onItemClick(null, null, position, 0);
			}
		}
	}
}
