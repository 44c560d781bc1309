/*
 * Applies the access-point list's search field as the filter's search text while the user types.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quasarel.wifiinfoPro.aplist.ApListActivity;

/**
 * Rebuilds the access-point list's filter from the typed text and applies it after each edit; the
 * two earlier callbacks do nothing.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final ApListActivity activity;
    public final int kind;

    public SearchTextWatcher(ApListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads activity.filterSort at call time, so the current sort is carried along with the
        // new text.
        FilterSettings filter = FilterSettings.copy(activity.filterSort.filter, null, null, null, s.toString(), 7);
        activity.applySettings(FilterSort.copyWith(activity.filterSort, filter, null, 2));
    }
}
