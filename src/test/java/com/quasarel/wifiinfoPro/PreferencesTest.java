/*
 * Opens Preferences with one boolean extra that names the setting to show, then answers the dialog
 * that appears at once and checks what is stored in the default shared preferences. These
 * activities are built directly and never added to MainActivityTest's list, so the class has no
 * @After teardown.
 */
package com.quasarel.wifiinfoPro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private static Preferences start(String extra) {
        // The extra's key picks the setting, and its value is always true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Preferences.class).putExtra(extra, true);
        return Robolectric.buildActivity(Preferences.class, intent).setup().get();
    }

    @Test
    public void textSizeOpensItsSettingAndStoresAFloat() {
        Preferences preferences = start("openTextSize");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Text size", shadowOf(dialog).getTitle().toString());
        ((EditTextPreference) preferences.findPreference("stringPrefGraphTextSize")).getEditText().setText("20");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(preferences);
        assertEquals(20f, stored.getFloat("stringPrefGraphTextSize", 0), 0f);
    }

    @Test
    public void themeOpensItsListAndStoresTheChosenName() {
        Preferences preferences = start("openTheme");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Theme", shadowOf(dialog).getTitle().toString());
        // Item 1 of the theme list should be stored as the name "Dark", not as its index.
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dark", PreferenceManager.getDefaultSharedPreferences(preferences).getString("stringPrefTheme", null));
    }

    @Test
    public void languageListOffersDefaultAndTheKnownLanguages() {
        Preferences preferences = start("openLanguage");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fourteen entries, a default plus the known languages; picking index 4 should store the
        // name "Deutsch".
        assertEquals(14, dialog.getListView().getCount());
        shadowOf(dialog).clickOnItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Deutsch", PreferenceManager.getDefaultSharedPreferences(preferences).getString("radioGroupLocality", null));
    }
}
