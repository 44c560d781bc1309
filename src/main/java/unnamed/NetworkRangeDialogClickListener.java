/*
 * Handles a click from the connected-devices scan flow in one of two modes. Mode 0 dismisses the
 * dialog and clears the first-run flag on the activity's WifiScanTask. Any other mode replaces the
 * dialog with a custom network range dialog, which is inflated, themed, prefilled with the current
 * address and netmask, and shown with its Scan button disabled. The field watchers, the Validate
 * button and the checkbox listener all receive that one Scan button, while the positive listener
 * reads the same fields when Scan is pressed.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;

import network.IpRange;

public final class NetworkRangeDialogClickListener implements View.OnClickListener {
    // 0: dismiss and clear the first-run flag; otherwise open the custom network range dialog.
    public final int mode;
    /**
     * Only its activity is used; that activity supplies the Wi-Fi state, the theme and the dialog
     * builder.
     */
    public final DeviceScanTask scanTask;
    /**
     * The dialog this click came from; both modes dismiss it first.
     */
    public final AlertDialog dialog;

    public NetworkRangeDialogClickListener(DeviceScanTask scanTask, AlertDialog alertDialog, int mode) {
        this.mode = mode;
        this.scanTask = scanTask;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                this.dialog.dismiss();
                WifiScanTask networkDetails = this.scanTask.activity.networkDetails;
                if (networkDetails != null) {
                    // Only an existing WifiScanTask is changed; when there is none, the click only
                    // closes the dialog.
                    networkDetails.paused = false;
                }
                return;
            }
            default: {
                this.dialog.dismiss();
                final MainActivity activity = this.scanTask.activity;
                // The range dialog opens only while Wi-Fi is enabled; otherwise a short Wi-Fi-off
                // toast is shown and nothing else changes.
                if (activity.wifiHelper.isWifiEnabled()) {
                    AlertDialog.Builder builder = activity.createDialogBuilder();
                    builder.setTitle(activity.getResources().getString(R.string.dialog_custom_network_range_title));
                    View layout = activity.getLayoutInflater()
                            .inflate(R.layout.dialog_connected_devices_network_range_dark, null);
                    ViewGroup group = (ViewGroup) layout;
                    // The theme name picks the styling of the inflated layout; any other name
                    // leaves the layout as inflated.
                    if (activity.themeName.equals("dark")) {
                        MainActivity.applyDarkTheme(group, activity);
                    } else if (activity.themeName.equals("flat")) {
                        MainActivity.applyFlatTheme(group, activity);
                    }
                    builder.setView(layout);
                    TextView noteView = layout.findViewById(R.id.textViewCustomNetworkRangeNote);
                    TextView warningView = layout.findViewById(R.id.textViewCustomNetworkRangeWarningMessage);
                    EditText addressCountText = layout.findViewById(R.id.editTextCustomNetworkRangeNumberOfIPAdresses);
                    EditText startIpText = layout.findViewById(R.id.editTextCustomNetworkRangeStartIP);
                    EditText endIpText = layout.findViewById(R.id.editTextCustomNetworkRangeEndIP);
                    EditText netIp1 = layout.findViewById(R.id.editTextCustomNetworkRangeNetIP1);
                    EditText netIp2 = layout.findViewById(R.id.editTextCustomNetworkRangeNetIP2);
                    EditText netIp3 = layout.findViewById(R.id.editTextCustomNetworkRangeNetIP3);
                    EditText netIp4 = layout.findViewById(R.id.editTextCustomNetworkRangeNetIP4);
                    EditText netMask1 = layout.findViewById(R.id.editTextCustomNetworkRangeNetMask1);
                    EditText netMask2 = layout.findViewById(R.id.editTextCustomNetworkRangeNetMask2);
                    EditText netMask3 = layout.findViewById(R.id.editTextCustomNetworkRangeNetMask3);
                    EditText netMask4 = layout.findViewById(R.id.editTextCustomNetworkRangeNetMask4);
                    Button validateButton = layout.findViewById(R.id.btnValidate);
                    CheckBox includeNetworkAndBroadcast = layout.findViewById(R.id.checkboxIncludeNetworkAndBroadcast);
                    noteView.setText(activity.getString(R.string.dialog_custom_network_range_expert_message));
                    // The Scan listener gets the eight address and mask fields, the address count
                    // field and the checkbox, and reads them only when Scan is pressed.
                    builder.setPositiveButton(activity.getString(R.string.btn_scan),
                            new CustomRangeScanListener(activity, netIp1, netIp2, netIp3, netIp4, netMask1, netMask2,
                                    netMask3, netMask4, addressCountText, includeNetworkAndBroadcast));
                    builder.setNegativeButton(activity.getString(R.string.cancel), new ActivityDialogListener(activity, 4));
                    builder.setOnCancelListener(new ActivityCancelListener(1, activity));
                    // getButton is called on the dialog returned by show(), because the button
                    // exists only once the dialog is shown; Scan starts disabled.
                    Button scanButton = builder.show().getButton(AlertDialog.BUTTON_POSITIVE);
                    scanButton.setEnabled(false);
                    // Prefill the fields with the current network address and netmask.
                    IpRange range = activity.buildIpRange(false, "", "", false);
                    // split takes a regex, so the dot is escaped; the address needs at least four
                    // dot-separated parts, or the indexing below fails.
                    String[] ipParts = range.ipAddress.split("\\.");
                    netIp1.setText(ipParts[0]);
                    netIp2.setText(ipParts[1]);
                    netIp3.setText(ipParts[2]);
                    netIp4.setText(ipParts[3]);
                    // Without a known netmask the mask fields default to 255.255.255.0.
                    String[] maskParts = (!range.custom ? "255.255.255.0" : range.netmask).split("\\.");
                    netMask1.setText(maskParts[0]);
                    netMask2.setText(maskParts[1]);
                    netMask3.setText(maskParts[2]);
                    netMask4.setText(maskParts[3]);
                    // Watchers are attached after the prefill, so the setText calls above do not
                    // fire them. Only the third and fourth octets of address and mask are watched;
                    // edits to the first two are not.
                    netIp3.addTextChangedListener(new ButtonEnablingWatcher(scanButton, 1));
                    netIp4.addTextChangedListener(new ButtonEnablingWatcher(scanButton, 1));
                    netMask3.addTextChangedListener(new ButtonEnablingWatcher(scanButton, 1));
                    netMask4.addTextChangedListener(new ButtonEnablingWatcher(scanButton, 1));
                    // Validate receives every field, the same Scan button the watchers hold, and
                    // the warning, address count, start and end address views.
                    validateButton.setOnClickListener(new NetworkRangeValidateListener(activity, netIp1, netIp2, netIp3,
                            netIp4, netMask1, netMask2, netMask3, netMask4, scanButton, warningView, addressCountText,
                            startIpText, endIpText, includeNetworkAndBroadcast));
                    // Toggling the network and broadcast checkbox also goes through a listener
                    // that holds the Scan button.
                    includeNetworkAndBroadcast.setOnCheckedChangeListener(new ButtonCheckedChangeListener(0, scanButton));
                } else {
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getResources().getString(R.string.wifiturneddoff), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
