/*
 * The Scan button of the custom network range dialog: scans the typed address and netmask, with
 * the typed address count as the progress maximum (254 when it is no number).
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quasarel.wifiinfoPro.MainActivity;

/**
 * Packs the four address boxes and four netmask boxes into one array so join can build each dotted
 * string from a start index; onClick reads the boxes only when the button is pressed, passes both
 * strings, the checkbox state and the count to startDeviceScan, then closes the dialog.
 */
public final class CustomRangeScanListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final EditText[] fields;
    public final EditText addressCount;
    public final CheckBox includeNetworkAndBroadcast;

    public CustomRangeScanListener(MainActivity activity, EditText ip1, EditText ip2, EditText ip3, EditText ip4,
            EditText mask1, EditText mask2, EditText mask3, EditText mask4, EditText addressCount,
            CheckBox includeNetworkAndBroadcast) {
        this.activity = activity;
        // Indices 0 to 3 are the address and 4 to 7 the netmask, which onClick relies on when it
        // joins from 0 and from 4.
        this.fields = new EditText[]{ip1, ip2, ip3, ip4, mask1, mask2, mask3, mask4};
        this.addressCount = addressCount;
        this.includeNetworkAndBroadcast = includeNetworkAndBroadcast;
    }

    static String join(EditText[] fields, int from) {
        return fields[from].getText() + "." + fields[from + 1].getText() + "." + fields[from + 2].getText() + "."
                + fields[from + 3].getText();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int count = 254;
        try {
            // Empty or non-numeric text is logged and keeps 254, while any parsed int, zero or
            // negative included, is passed on unchanged.
            count = Integer.parseInt(this.addressCount.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.activity.startDeviceScan(join(this.fields, 0), join(this.fields, 4), this.includeNetworkAndBroadcast.isChecked(), count);
        dialog.dismiss();
    }
}
