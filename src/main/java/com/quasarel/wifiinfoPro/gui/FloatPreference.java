package com.quasarel.wifiinfoPro.gui;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

/**
 * A text setting stored as a float: MainActivity reads these keys with getFloat. Text that is no number is not stored.
 */
public class FloatPreference extends EditTextPreference {

	public FloatPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean persistString(String value) {
		try {
			return persistFloat(Float.parseFloat(value));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	protected String getPersistedString(String defaultReturnValue) {
		if (!shouldPersist() || !getSharedPreferences().contains(getKey())) {
			return defaultReturnValue;
		}
		return String.valueOf(getPersistedFloat(0));
	}
}
