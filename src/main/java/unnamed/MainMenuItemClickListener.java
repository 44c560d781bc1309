/*
 * Handles taps on the navigation drawer's entries. It marks the tapped row as checked and looks up
 * that entry's title string. It then compares the title with known resource strings to choose an
 * action and closes the drawer. Several entries open the preferences screen with a boolean extra
 * that says which setting to jump to; others open the about screen or help, or view the app's
 * store listing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.quasarel.wifiinfoPro.About;
import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.Preferences;
import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.DrawerItem;

public final class MainMenuItemClickListener
implements AdapterView.OnItemClickListener {
    /**
     * Supplies the drawer list and layout, the string lookups and every screen launch.
     */
    public final MainActivity activity;
    /**
     * Indexed by the clicked position, so its order must match the rows shown in the drawer list.
     */
    public final DrawerItem[] items;

    public MainMenuItemClickListener(MainActivity activity, DrawerItem[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        activity.drawerList.setItemChecked(position, true);
        // Actions are chosen by the displayed text, not by position. Two entries whose localized
        // titles are equal would both take the first matching branch.
        String title = activity.getString(this.items[position].titleResId);
        if (title.equals(activity.getString(R.string.main_about))) {
            activity.startActivityForResult(new Intent(activity, About.class), 0);
        } else if (title.equals(activity.getString(R.string.main_settings))) {
            activity.startActivity(new Intent(activity.getBaseContext(), Preferences.class));
        } else if (title.equals(activity.getString(R.string.main_help))) {
            activity.openWifiGlossary();
        } else if (title.equals(activity.getString(R.string.pref_stringPrefGraphTextSize_title))) {
            Intent intent = new Intent(activity, Preferences.class);
            intent.putExtra("openTextSize", true);
            activity.startActivity(intent);
        } else if (title.equals(activity.getString(R.string.apprater_rate))) {
            try {
                // Tries the market: URI first. If nothing handles it, the
                // ActivityNotFoundException path opens the https listing for the same package
                // name.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            }
            catch (ActivityNotFoundException activityNotFoundException) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        } else if (title.equals(activity.getString(R.string.pref_stringPrefTheme_title))) {
            Intent intent = new Intent(activity, Preferences.class);
            intent.putExtra("openTheme", true);
            activity.startActivity(intent);
        } else if (title.equals(activity.getString(R.string.preferences_language_title))) {
            Intent intent = new Intent(activity, Preferences.class);
            intent.putExtra("openLanguage", true);
            activity.startActivity(intent);
        } else if (title.equals(activity.getString(R.string.pref_intPrefGraphColors_title))) {
            Intent intent = new Intent(activity, Preferences.class);
            intent.putExtra("openGraphColors", true);
            activity.startActivity(intent);
        }
        // Runs after every tap, including titles that match no branch, so the drawer always
        // closes.
        activity.drawerLayout.closeDrawer(activity.drawerList);
    }
}
