/*
 * Rows of the select-networks dialog: one checkable row per
 * network, checked when its BSSID is in storedNetworks. networkBssids holds the BSSIDs of all rows,
 * for the select-all button.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;

import com.quasarel.wifiinfoPro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the select-networks list with one CheckedTextView row per ApInfo, showing its display name
 * above its BSSID. The adapter keeps no checked state of its own. Each bind reads membership in
 * storedNetworks.bssids, so a change to that set appears once the row is drawn again.
 */
public final class NetworkSelectAdapter extends BaseAdapter {
    public final Context context;
    public final List networks;
    public final StoredNetworks storedNetworks;
    public final boolean darkMode;
    /**
     * Filled once in the constructor, in row order. Later changes to networks do not reach it.
     */
    public final List networkBssids = new ArrayList();
    public Button selectAllButton;

    public NetworkSelectAdapter(Context context, List networks, StoredNetworks storedNetworks, boolean darkMode) {
        this.context = context;
        this.networks = networks;
        this.storedNetworks = storedNetworks;
        this.darkMode = darkMode;
        for (Object network : networks) {
            networkBssids.add(((ApInfo) network).bssid);
        }
    }

    @Override
    public int getCount() {
        return networks.size();
    }

    @Override
    public Object getItem(int position) {
        return networks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names the same network only while networks keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when there is no recycled row. The chosen layout's root must be a
        // CheckedTextView, because of the cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(darkMode ? R.layout.dialog_select_networks_listview_dark : R.layout.dialog_select_networks_listview, parent, false);
        }
        ApInfo network = (ApInfo) networks.get(position);
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(network.displayName + "\n" + network.bssid);
        // Set on every bind, because a recycled row still carries the check state of the network
        // it showed before.
        row.setChecked(storedNetworks.bssids.contains(network.bssid));
        return row;
    }
}
