/*
 * Expand-all buttons. Kind 0: the devices dialog's button expands every device card, or collapses
 * them all when all are expanded. Kind 3: InternetStatusActivity's update button refreshes the
 * status.
 */
package unnamed;

import android.view.View;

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
        if (this.kind == 3) {
            ((InternetStatusActivity) this.target).refreshStatus();
            return;
        }
        ConnectedDevicesAdapter adapter = (ConnectedDevicesAdapter) this.target;
        if (adapter.expandedItems.allExpanded(adapter.devices)) {
            adapter.expandedItems.selected.clear();
        } else {
            for (Object device : adapter.devices) {
                adapter.expandedItems.selected.add(SelectionStore.keyOf((ApDevice) device));
            }
        }
        adapter.notifyDataSetChanged();
        adapter.updateToggleText();
    }
}
