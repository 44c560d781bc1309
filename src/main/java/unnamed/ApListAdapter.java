/*
 * Feeds access-point records into card rows. Each card shows a security icon, the name, a
 * channel/band/frequency subtitle, the signal level, a star rating and an expandable detail
 * section. Views are recycled through an ApCardHolder stored as the view's tag, so every field
 * must be reset on each bind. Whether a card is expanded comes from stateHolder; the adapter only
 * reflects it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.aplist.ApListActivity;
import com.quasarel.wifiinfoPro.gui.info.InfoRowView;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApListAdapter extends BaseAdapter {
    public final ApListActivity activity;
    public final boolean darkMode;
    public final ExpandedState stateHolder;
    public final ActionHandler listener;
    public final SignalTheme colorScheme;
    /**
     * Starts as an empty list, so getCount works before any data arrives. Elements must be
     * ApInfo objects, because getView casts them.
     */
    public List apList;
    public final LayoutInflater inflater;
    public static final int CARD_VIEW_TYPE = 0;

    public ApListAdapter(ApListActivity activity, boolean darkMode, ExpandedState stateHolder, ActionHandler listener) {
        this.activity = activity;
        this.darkMode = darkMode;
        this.stateHolder = stateHolder;
        this.listener = listener;
        this.apList = CollectionsKt.emptyList();
        this.inflater = LayoutInflater.from(activity);
        this.colorScheme = SignalMapper.fromDarkMode(darkMode);
    }

    @Override
    public final int getCount() {
        return this.apList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.apList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Uses the position as the ID, so IDs shift whenever the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A holder is built only for a freshly inflated view; recycled views already carry one in
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ap_card, parent, false);
            convertView.setTag(new ApCardHolder(this, convertView));
        }
        ApCardHolder apCardHolder = (ApCardHolder) convertView.getTag();
        ApInfo record = (ApInfo)apList.get(position);
        LinearLayout detailRows = apCardHolder.detailRows;
        int frequency = record.frequency;
        String displayName = record.displayName;
        apCardHolder.item = record;
        SecurityType security = record.security;
        ImageView securityIcon = apCardHolder.securityIcon;
        InfoRowView lastVisibleRow = null;
        Integer iconRes;
        // OPEN gets the open icon and WEP gets no icon. Every other type gets the safe icon. A
        // missing icon is made INVISIBLE rather than GONE, so its space is kept.
        if (security == SecurityType.OPEN) {
            iconRes = R.drawable.open_wifi_icon;
        } else if (security != SecurityType.OPEN && security != SecurityType.WEP) {
            iconRes = R.drawable.safe_wifi_icon;
        } else {
            iconRes = null;
        }
        securityIcon.setVisibility(iconRes == null ? View.INVISIBLE : View.VISIBLE);
        if (iconRes != null) {
            securityIcon.setImageResource(iconRes.intValue());
        }
        apCardHolder.title.setText(displayName);
        apCardHolder.connectedBadge.setVisibility(record.connected ? View.VISIBLE : View.GONE);
        TextView subtitle = apCardHolder.subtitle;
        Object[] args = new Object[3];
        Context context = this.activity;
        args[0] = context.getString(R.string.ap_list_channel_short, record.channel);
        args[1] = context.getString(ApInfo.bandLabelRes(record.band));
        args[2] = frequency;
        // Built from the short channel text, the band label and the raw frequency. For example,
        // channel 6 on the 2.4 GHz band might read with 2437 as its frequency.
        subtitle.setText(context.getString(R.string.ap_list_card_subtitle, args));
        TextView typeLabel = apCardHolder.typeLabel;
        String label;
        // The WDS label takes priority over the guest label. With neither flag set, the label is
        // both hidden and cleared.
        if (record.possibleWds) {
            label = context.getString(R.string.possibleWDS);
        } else if (record.possibleGuest) {
            label = context.getString(R.string.possibleGuest);
        } else {
            label = null;
        }
        typeLabel.setVisibility(label == null ? View.GONE : View.VISIBLE);
        typeLabel.setText(label);
        apCardHolder.levelText.setText(context.getString(R.string.ap_list_level_dbm, record.signal));
        // Quality divided by 20 gives the stars: quality 100 shows 5.0 and quality 50 shows 2.5.
        apCardHolder.ratingBar.setRating(record.score / 20.0F);
        boolean expanded = this.stateHolder.isExpanded(record);
        View expandToggle = apCardHolder.expandToggle;
        // Both detail containers follow the same expanded flag. The toggle turns 180 degrees when
        // open, and its description switches between collapse and expand.
        detailRows.setVisibility(expanded ? View.VISIBLE : View.GONE);
        apCardHolder.detailsContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        expandToggle.setRotation(expanded ? 180.0F : 0.0F);
        expandToggle.setContentDescription(context.getString(expanded ? R.string.ap_list_collapse : R.string.ap_list_expand));
        InfoRowView wifiStandardRow = apCardHolder.wifiStandardRow;
        apCardHolder.bssidRow.setValue(record.bssid);
        InfoRowView ssidRow = apCardHolder.ssidRow;
        String ssid = record.ssid;
        // The SSID row appears only when the display name differs from the SSID, so the same text
        // is not shown twice.
        ssidRow.setVisibility(!displayName.equals(ssid) ? View.VISIBLE : View.GONE);
        ssidRow.setValue(ssid);
        apCardHolder.centerFrequencyRow.setValue(context.getString(R.string.ap_list_value_mhz, record.centerFrequency));
        apCardHolder.frequencyRow.setValue(context.getString(R.string.ap_list_value_mhz, frequency));
        apCardHolder.securityRow.setValue(record.capabilities + " (" + security.name() + ")");
        apCardHolder.countryRow.setValue(record.country);
        int wifiStandard = record.wifiStandard;
        Integer standardRes;
        // Only standard values 6 and 8 have labels, 11ax and 11be. Any other value hides the row.
        if (wifiStandard != 6) {
            if (wifiStandard != 8) {
                standardRes = null;
            } else {
                standardRes = R.string.ap_list_wifi_standard_11be;
            }
        } else {
            standardRes = R.string.ap_list_wifi_standard_11ax;
        }
        wifiStandardRow.setVisibility(standardRes == null ? View.GONE : View.VISIBLE);
        if (standardRes != null) {
            wifiStandardRow.setValue(context.getString(standardRes.intValue()));
        }
        apCardHolder.checkRow.setBoolean(record.checked);
        // Find the last visible row so its divider can be hidden
        int childCount = detailRows.getChildCount();
        // Must run after every row's visibility has been set above, since it picks the last row
        // that is not GONE.
        for (int i = 0; i < childCount; i++) {
            View child = detailRows.getChildAt(i);
            if (child instanceof InfoRowView) {
                InfoRowView row = (InfoRowView)child;
                if (row.getVisibility() != View.GONE) {
                    lastVisibleRow = row;
                }
            }
        }
        // A second pass over all rows, which also turns the divider back on for rows recycled from
        // a card whose last row differed.
        for (int i = 0; i < childCount; i++) {
            View child = detailRows.getChildAt(i);
            if (child instanceof InfoRowView) {
                ((InfoRowView)child).setShowDivider(child != lastVisibleRow);
            }
        }
        return convertView;
    }
}
