/*
 * Clicks of a device card. Kind 2, the card's more button: opens the customize dialog of the
 * card's device (name and type; Save stores them through DeviceSaveListener, Reset removes the
 * stored entry, both with the pro version only). Kind 3 is that Reset button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.ConnectedDevicesAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class ClickDispatcher implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Index i of TYPE_BUTTONS pairs with index i of TYPES, and the 19 buttons reach
     * DeviceSaveListener in this order. A new type needs both arrays and the constructor call
     * below changed together.
     */
    private static final int[] TYPE_BUTTONS = {R.id.radioTypeComputer, R.id.radioTypeGateway, R.id.radioTypePhone,
            R.id.radioTypePrinter, R.id.radioTypeNas, R.id.radioTypeSmartTv, R.id.radioTypeIPCamera,
            R.id.radioTypeAirConditioner, R.id.radioTypeSmartPlug, R.id.radioTypeSmartBulb,
            R.id.radioTypeSmartHomeVoiceSpeaker, R.id.radioTypeSmartWatch, R.id.radioTypeSmartThermostat,
            R.id.radioTypeSmartVacuumCleaner, R.id.radioTypeGameConsole, R.id.radioTypeSmartBox, R.id.radioTypeEbook,
            R.id.radioTypeSmartLock, R.id.radioTypeAirPurifier};
    // The type each of TYPE_BUTTONS stands for, in the same order (DeviceSaveListener's order).
    private static final int[] TYPES = {3, 1, 5, 2, 7, 8, 9, 13, 15, 16, 17, 18, 19, 20, 21, 22, 14, 23, 24};

    /**
     * Neither onClick reads kind. Which one runs depends on whether the instance is registered as
     * a View listener (the more button) or as a dialog button listener (Reset).
     */
    public final int kind;
    public final DeviceCardHolder holder;

    public ClickDispatcher(int kind, DeviceCardHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ConnectedDevicesAdapter adapter = this.holder.adapter;
        ApDevice device = this.holder.device;
        Context context = adapter.activity;
        // Dark mode selects the app's dark dialog style; otherwise the platform's light alert
        // theme is used.
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                this.holder.darkMode ? R.style.DarkDialogStyle : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setTitle(context.getString(R.string.connected_devices_customize_dialog_title));
        // The layout is inflated with the builder's context so its views take the dialog theme.
        View dialogView = LayoutInflater.from(builder.getContext()).inflate(R.layout.list_devices_rename_dialog_custom_layout, null);
        builder.setView(dialogView);
        EditText nameText = dialogView.findViewById(R.id.editTextDeviceCustomName);
        nameText.setText(device.name);
        TextView warning = dialogView.findViewById(R.id.tvDeviceCustomizeAndroid13Warning);
        // The warning is shown only when Android 13 or later and the pro version both hold, and it
        // is then tinted with the theme colour.
        if (MainActivity.isAndroid13OrLater() && MainActivity.isProVersion()) {
            warning.setVisibility(View.VISIBLE);
            warning.setTextColor(ContextCompat.getColor(context, R.color.dark_theme_btn_on_startcolor));
        } else {
            warning.setVisibility(View.GONE);
        }
        // buttons[i] is found through TYPE_BUTTONS[i], so it stands for TYPES[i].
        RadioButton[] buttons = new RadioButton[TYPE_BUTTONS.length];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = dialogView.findViewById(TYPE_BUTTONS[i]);
        }
        // A type the user chose is checked again; otherwise "use detected".
        ((RadioButton) dialogView.findViewById(R.id.radioTypeUseDetected)).setChecked(true);
        // The loop checks the button whose TYPES entry equals device.type. For example, type 5
        // sits at index 2, so radioTypePhone is checked. If nothing matches, no type button gets
        // checked.
        if (device.isCustomDeviceType()) {
            for (int i = 0; i < TYPES.length; i++) {
                if (TYPES[i] == device.type) {
                    buttons[i].setChecked(true);
                }
            }
        }
        ((TextView) dialogView.findViewById(R.id.tvDeviceCustomizeNote)).setText(context.getString(
                MainActivity.isProVersion() ? R.string.connected_devices_customize_window_note_pro : R.string.connected_devices_customize_window_note));
        // The listener receives the name field, the device and all 19 buttons, and reads their
        // state only when Save is pressed.
        builder.setPositiveButton(context.getString(R.string.btn_connected_devices_save), new DeviceSaveListener(adapter, nameText, device,
                buttons[0], buttons[1], buttons[2], buttons[3], buttons[4], buttons[5], buttons[6], buttons[7], buttons[8],
                buttons[9], buttons[10], buttons[11], buttons[12], buttons[13], buttons[14], buttons[15], buttons[16],
                buttons[17], buttons[18]));
        // Reset is handled by a second dispatcher for the same holder, through its DialogInterface
        // onClick.
        builder.setNeutralButton(context.getString(R.string.btn_connected_devices_reset), new ClickDispatcher(3, this.holder));
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        AlertDialog dialog = builder.show();
        // Without the pro version only Cancel can be used.
        if (!MainActivity.isProVersion()) {
            // The buttons are looked up after show(), since the dialog creates them at that point.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setEnabled(false);
        }
    }

    /** Reset: removes every stored entry of the device. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Loads the stored host list, drops every entry isSameDevice matches with the card's
        // device, and saves the whole list back. This method does not check the pro version
        // itself; it relies on the button being disabled.
        ConnectedDevicesAdapter adapter = this.holder.adapter;
        ArrayList hosts = ConnectedDevicesAdapter.loadStoredHosts(adapter.activity);
        // Iterator.remove drops entries during the walk; removing through the list inside a
        // for-each would throw ConcurrentModificationException.
        Iterator it = hosts.iterator();
        while (it.hasNext()) {
            if (ConnectedDevicesAdapter.isSameDevice((ApDevice) it.next(), this.holder.device)) {
                it.remove();
            }
        }
        // The list is saved even when nothing was removed.
        adapter.saveHosts(hosts);
    }
}
