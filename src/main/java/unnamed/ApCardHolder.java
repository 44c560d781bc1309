/*
 * The views of one access-point card, its detail rows in the list's theme, and the access point it
 * shows; the rename button hands that access point to the adapter's rename listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.info.InfoRowView;

/**
 * One holder exists per card view, but item is reassigned each time the card is bound, so the
 * rename button always reports the access point currently shown.
 */
public final class ApCardHolder implements View.OnClickListener {
    public final ApListAdapter adapter;
    /**
     * The holder never sets item itself; until the binding code assigns it, a rename click passes
     * null to the listener.
     */
    public ApInfo item;
    public final ImageView securityIcon;
    public final TextView title;
    public final View connectedBadge;
    public final TextView subtitle;
    public final TextView typeLabel;
    public final TextView levelText;
    public final RatingBar ratingBar;
    public final View expandToggle;
    public final LinearLayout detailRows;
    public final View detailsContainer;
    public final InfoRowView wifiStandardRow;
    public final InfoRowView bssidRow;
    public final InfoRowView ssidRow;
    public final InfoRowView centerFrequencyRow;
    public final InfoRowView frequencyRow;
    public final InfoRowView securityRow;
    public final InfoRowView countryRow;
    public final InfoRowView checkRow;

    /**
     * All views are looked up once here so that binding does not repeat findViewById. Every ID
     * must exist in the card layout, otherwise a row field is null and setDarkTheme below throws.
     */
    public ApCardHolder(ApListAdapter adapter, View view) {
        this.adapter = adapter;
        securityIcon = view.findViewById(R.id.ivApCardSecurity);
        title = view.findViewById(R.id.tvApCardTitle);
        connectedBadge = view.findViewById(R.id.tvApCardConnected);
        subtitle = view.findViewById(R.id.tvApCardSubtitle);
        typeLabel = view.findViewById(R.id.tvApCardType);
        levelText = view.findViewById(R.id.tvApCardLevel);
        ratingBar = view.findViewById(R.id.rbApCardScore);
        expandToggle = view.findViewById(R.id.ivApCardExpand);
        detailRows = view.findViewById(R.id.llApCardRows);
        detailsContainer = view.findViewById(R.id.llApCardDetails);
        wifiStandardRow = view.findViewById(R.id.irApCardStandard);
        bssidRow = view.findViewById(R.id.irApCardBssid);
        ssidRow = view.findViewById(R.id.irApCardSsid);
        centerFrequencyRow = view.findViewById(R.id.irApCardCenterFrequency);
        frequencyRow = view.findViewById(R.id.irApCardFrequency);
        securityRow = view.findViewById(R.id.irApCardSecurity);
        countryRow = view.findViewById(R.id.irApCardCountry);
        checkRow = view.findViewById(R.id.irApCardCheck);
        // The theme is read from adapter.darkMode only when the holder is created. Changing
        // darkMode afterwards does not restyle cards that already exist.
        for (InfoRowView row : new InfoRowView[]{wifiStandardRow, bssidRow, ssidRow, centerFrequencyRow, frequencyRow, securityRow, countryRow, checkRow}) {
            row.setDarkTheme(adapter.darkMode);
        }
        // The holder is the rename button's listener, which is why it implements OnClickListener.
        view.findViewById(R.id.btnApCardRename).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener gets the bound ApInfo rather than the view, so the rename code can work
        // without the card.
        adapter.listener.invoke(item);
    }
}
