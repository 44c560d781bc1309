/*
 * One click listener for several buttons, chosen by kind; target is what the click acts on.
 * Kind 0: the devices dialog's expand-all button (ConnectedDevicesAdapter): expands every device
 * card, or collapses them all when all are expanded.
 * Kind 3: InternetStatusActivity's refresh button (refreshStatus).
 * Kind 4: the select-networks dialog's select-all button (NetworkSelectAdapter): selects every
 * listed network, or deselects them all when all are selected, and relabels the button.
 */
package unnamed;

import android.view.View;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.ConnectedDevicesAdapter;
import com.quasarel.wifiinfoPro.internet.InternetStatusActivity;

public final class ExpandAllListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ExpandAllListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ConnectedDevicesAdapter adapter = (ConnectedDevicesAdapter) target;
                if (adapter.expandedItems.allExpanded(adapter.devices)) {
                    adapter.expandedItems.selected.clear();
                } else {
                    for (Object device : adapter.devices) {
                        adapter.expandedItems.selected.add(SelectionStore.keyOf((ApDevice) device));
                    }
                }
                adapter.notifyDataSetChanged();
                adapter.updateToggleText();
                break;
            case 3:
                ((InternetStatusActivity) target).refreshStatus();
                break;
            case 4:
                NetworkSelectAdapter selectAdapter = (NetworkSelectAdapter) target;
                boolean allSelected = selectAdapter.storedNetworks.bssids.containsAll(selectAdapter.networkBssids);
                if (allSelected) {
                    selectAdapter.storedNetworks.bssids.removeAll(selectAdapter.networkBssids);
                } else {
                    selectAdapter.storedNetworks.bssids.addAll(selectAdapter.networkBssids);
                }
                selectAdapter.notifyDataSetChanged();
                selectAdapter.selectAllButton.setText(allSelected ? R.string.select_all : R.string.deselect_all);
                break;
        }
    }
}
