/*
 * The Validate button of the custom network range dialog: validates the typed address and netmask
 * (CustomRangeTask), which fills the count, first and last address and enables Scan.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.MainActivity;

/**
 * Collects the four address boxes and four netmask boxes of the custom range dialog. On each click
 * it joins them into two values and passes these to the activity's startValidateRange, together
 * with the result views and the checkbox state.
 */
public final class NetworkRangeValidateListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText[] fields;
    public final Button scanButton;
    public final TextView warning;
    public final EditText addressCount;
    public final EditText startIp;
    public final EditText endIp;
    public final CheckBox includeNetworkAndBroadcast;

    public NetworkRangeValidateListener(MainActivity activity, EditText ip1, EditText ip2, EditText ip3, EditText ip4,
            EditText mask1, EditText mask2, EditText mask3, EditText mask4, Button scanButton, TextView warning,
            EditText addressCount, EditText startIp, EditText endIp, CheckBox includeNetworkAndBroadcast) {
        this.activity = activity;
        // Order matters here. Indices 0 to 3 are the address boxes and 4 to 7 the netmask boxes,
        // which matches the offsets 0 and 4 that onClick passes to join.
        this.fields = new EditText[]{ip1, ip2, ip3, ip4, mask1, mask2, mask3, mask4};
        this.scanButton = scanButton;
        this.warning = warning;
        this.addressCount = addressCount;
        this.startIp = startIp;
        this.endIp = endIp;
        this.includeNetworkAndBroadcast = includeNetworkAndBroadcast;
    }

    @Override
    public void onClick(View view) {
        // The checkbox is read at click time, so toggling it after construction still counts. The
        // result views are passed on for the activity to fill.
        this.activity.startValidateRange(CustomRangeScanListener.join(this.fields, 0), CustomRangeScanListener.join(this.fields, 4),
                this.scanButton, this.warning, this.addressCount, this.startIp, this.endIp,
                this.includeNetworkAndBroadcast.isChecked());
    }
}
