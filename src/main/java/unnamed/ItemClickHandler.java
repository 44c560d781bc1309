/*
 * One item-click listener serves three lists, and kind picks which. Kind 0 toggles an access point
 * between the expanded and collapsed sets of ApListActivity. Kind 1 toggles a connected device's
 * selection in ConnectedDevicesAdapter. Any other kind toggles an item's selection in
 * NetworkSelectAdapter. Each branch casts target to its own type, so target must match kind. After
 * changing the keyed state, each branch calls notifyDataSetChanged so the rows rebind, then
 * refreshes the UI that depends on that state.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.aplist.ApListActivity;
import com.quasarel.wifiinfoPro.gui.ConnectedDevicesAdapter;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public ItemClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                ApListActivity apListActivity = (ApListActivity) this.target;
                ExpandedState expandedState = apListActivity.listItemExpandedState;
                ApListAdapter apListAdapter = apListActivity.adapter;
                if (apListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // position indexes the adapter's apList directly, so it must be valid in that list
                // at click time.
                ApInfo ap = (ApInfo) apListAdapter.apList.get(position);
                Set expandedItems = expandedState.expandedKeys;
                ap.getClass();
                // The record's BSSID is the key in both sets, as ExpandedState reads them.
                String itemKey = ap.bssid;
                // Move the item's key from one set to the other
                if (expandedState.isCollapsed(ap)) {
                    expandedState.collapsedKeys.remove(itemKey);
                    expandedItems.add(itemKey);
                } else {
                    expandedState.collapsedKeys.add(itemKey);
                    expandedItems.remove(itemKey);
                }
                BaseAdapter baseAdapter = apListActivity.adapter;
                if (baseAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // notifyDataSetChanged rebinds the rows so they show the new expanded state, and
                // invalidateOptionsMenu then has Android rebuild the options menu.
                baseAdapter.notifyDataSetChanged();
                apListActivity.invalidateOptionsMenu();
                return;
            case 1:
                ConnectedDevicesAdapter connectedDevicesAdapter = (ConnectedDevicesAdapter) this.target;
                SelectionStore selectionStore = connectedDevicesAdapter.expandedItems;
                ApDevice device = (ApDevice) connectedDevicesAdapter.devices.get(position);
                selectionStore.getClass();
                device.getClass();
                String deviceKey = SelectionStore.keyOf(device);
                Set selected = selectionStore.selected;
                // remove returns false when the key is absent, so one call decides the toggle: a
                // present key is removed, an absent one is added.
                if (!selected.remove(deviceKey)) {
                    selected.add(deviceKey);
                }
                connectedDevicesAdapter.notifyDataSetChanged();
                connectedDevicesAdapter.updateToggleText();
                return;
            default:
                NetworkSelectAdapter selectAdapter = (NetworkSelectAdapter) this.target;
                StoredNetworks selection = selectAdapter.storedNetworks;
                String bssid = ((ApInfo) selectAdapter.networks.get(position)).bssid;
                selection.getClass();
                AbstractCollection bssids = selection.bssids;
                if (!bssids.remove(bssid)) {
                    bssids.add(bssid);
                }
                selectAdapter.notifyDataSetChanged();
                TextView textView = selectAdapter.selectAllButton;
                if (textView != null) {
                    List networkBssids = selectAdapter.networkBssids;
                    selection.getClass();
                    networkBssids.getClass();
                    // The label reads deselect_all only when the visible list is non-empty and
                    // every visible item is selected. For example, with 3 visible and 2 selected
                    // it shows select_all, and with no visible items it also shows select_all.
                    textView.setText((networkBssids.isEmpty() || !selection.bssids.containsAll(networkBssids)) ? R.string.select_all : R.string.deselect_all);
                    return;
                }
                return;
        }
    }
}
