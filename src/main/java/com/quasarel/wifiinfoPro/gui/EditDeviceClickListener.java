/*
 * Opens the customize dialog for one device row. It builds a themed AlertDialog with a name field,
 * a radio group of device types and a note, all pre-filled from the host given at construction.
 * The three buttons are wired to SaveDeviceListener, ResetDeviceListener and CancelDeviceListener,
 * and each holds this listener so it can reach the same adapter and host. Save and reset load the
 * stored list from preferences, change it and write it back; the rows on screen are not touched.
 * Without the Pro version the dialog still opens, but save and reset are disabled.
 */
package com.quasarel.wifiinfoPro.gui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;

import unnamed.ApDevice;

class EditDeviceClickListener implements View.OnClickListener {
    /**
     * The device of the bound row. Its name and type pre-fill the dialog, and its MAC or IP is the
     * match key for save and reset.
     */
    final ApDevice host;
    final ArrayAdapterConnectedDevices adapter;

    EditDeviceClickListener(ArrayAdapterConnectedDevices adapter, ApDevice host)
    {
        this.adapter = adapter;
        this.host = host;
    }

    public void onClick(View view)
    {
        AlertDialog.Builder editDialog;
        // The dialog frame style follows isDarkTheme, while the content view below is styled
        // separately by exact theme name.
        if (MainActivity.isDarkTheme(ArrayAdapterConnectedDevices.getTheme(adapter))) {
            editDialog = new AlertDialog.Builder(ArrayAdapterConnectedDevices.getActivity(adapter), R.style.DarkDialogStyle);
        } else {
            editDialog = new AlertDialog.Builder(ArrayAdapterConnectedDevices.getActivity(adapter));
        }
        editDialog.setTitle(ArrayAdapterConnectedDevices.getActivity(adapter).getResources().
                getString(R.string.connected_devices_customize_dialog_title));

        LayoutInflater inflater = ArrayAdapterConnectedDevices.getActivity(adapter).getLayoutInflater();

        // Inflated without a parent; the theme helpers walk this view before it is set on the
        // builder.
        View dialogView = inflater.inflate(R.layout.list_devices_rename_dialog_custom_layout, null);
        if (ArrayAdapterConnectedDevices.getTheme(adapter).equals("dark"))
            MainActivity.applyDarkTheme((ViewGroup) dialogView, ArrayAdapterConnectedDevices.getActivity(adapter));
        else if (ArrayAdapterConnectedDevices.getTheme(adapter).equals("flat"))
            MainActivity.applyFlatTheme((ViewGroup) dialogView, ArrayAdapterConnectedDevices.getActivity(adapter));
        editDialog.setView(dialogView);

        final EditText newNameEditText = dialogView.findViewById(R.id.editTextDeviceCustomName);
        // Pre-fills the current name; a null name leaves the field empty.
        newNameEditText.setText(host.getName());

        // --- Android 13 Device Name Warning ---
        TextView android13Warning = dialogView.findViewById(R.id.tvDeviceCustomizeAndroid13Warning);
        // The warning appears only when both conditions hold; otherwise it is removed from the
        // layout.
        if (MainActivity.isAndroid13OrLater() && MainActivity.isProVersion()) {
            // Show warning only on Android 13+ with Pro
            android13Warning.setVisibility(View.VISIBLE);
            android13Warning.setTextColor(
                    androidx.core.content.ContextCompat.getColor(ArrayAdapterConnectedDevices.getActivity(adapter), R.color.dark_theme_btn_on_startcolor)
            );
        } else {
            // Hide warning otherwise
            android13Warning.setVisibility(View.GONE);
        }

        RadioButton radioTypeComputer = dialogView.findViewById(R.id.radioTypeComputer);
        RadioButton radioTypeDetect = dialogView.findViewById(R.id.radioTypeUseDetected);
        RadioButton radioTypeGateway = dialogView.findViewById(R.id.radioTypeGateway);
        RadioButton radioTypePhone = dialogView.findViewById(R.id.radioTypePhone);
        RadioButton radioTypePrinter = dialogView.findViewById(R.id.radioTypePrinter);
        RadioButton radioTypeNas = dialogView.findViewById(R.id.radioTypeNas);
        RadioButton radioTypeSmartTv = dialogView.findViewById(R.id.radioTypeSmartTv);
        RadioButton radioTypeipCamera = dialogView.findViewById(R.id.radioTypeIPCamera);
        RadioButton radioTypeairConditioner = dialogView.findViewById(R.id.radioTypeAirConditioner);
        RadioButton radioTypeSmartHomeSmartPlug = dialogView.findViewById(R.id.radioTypeSmartPlug);
        RadioButton radioTypeSmartHomeSmartBulb = dialogView.findViewById(R.id.radioTypeSmartBulb);
        RadioButton radioTypeSmartHomeVoiceSpeaker = dialogView.findViewById(R.id.radioTypeSmartHomeVoiceSpeaker);
        RadioButton radioTypeSmartWatch = dialogView.findViewById(R.id.radioTypeSmartWatch);
        RadioButton radioTypeSmartThermostat = dialogView.findViewById(R.id.radioTypeSmartThermostat);
        RadioButton radioTypeSmartVacuumCleaner = dialogView.findViewById(R.id.radioTypeSmartVacuumCleaner);
        RadioButton radioTypeGameConsole = dialogView.findViewById(R.id.radioTypeGameConsole);
        RadioButton radioTypeSmartBox = dialogView.findViewById(R.id.radioTypeSmartBox);
        RadioButton radioTypeEbook = dialogView.findViewById(R.id.radioTypeEbook);
        RadioButton radioTypeSmartLock = dialogView.findViewById(R.id.radioTypeSmartLock);
        RadioButton radioTypeAirPurifier = dialogView.findViewById(R.id.radioTypeAirPurifier);

        // If the user had set a custom device type for that device, the checkboxes need to be marked accordingly

        if (host.isCustomDeviceType())
        {
            // Radios are preselected only for a user-set type; otherwise this code checks none of
            // them. Codes 3 and 11 both select the computer button, and any code not listed here
            // selects use-detected.
            switch(host.getDeviceType()) {
                case 3:
                    radioTypeComputer.setChecked(true);
                    break;
                case 11:
                    radioTypeComputer.setChecked(true);
                    break;
                case 2:
                    radioTypePrinter.setChecked(true);
                    break;
                case 1:
                    radioTypeGateway.setChecked(true);
                    break;
                case 5:
                    radioTypePhone.setChecked(true);
                    break;
                case 7:
                    radioTypeNas.setChecked(true);
                    break;
                case 8:
                    radioTypeSmartTv.setChecked(true);
                    break;
                case 9:
                    radioTypeipCamera.setChecked(true);
                    break;
                case 13:
                    radioTypeairConditioner.setChecked(true);
                    break;
                case 15:
                    radioTypeSmartHomeSmartPlug.setChecked(true);
                    break;
                case 16:
                    radioTypeSmartHomeSmartBulb.setChecked(true);
                    break;
                case 17:
                    radioTypeSmartHomeVoiceSpeaker.setChecked(true);
                    break;
                case 18:
                    radioTypeSmartWatch.setChecked(true);
                    break;
                case 19:
                    radioTypeSmartThermostat.setChecked(true);
                    break;
                case 20:
                    radioTypeSmartVacuumCleaner.setChecked(true);
                    break;
                case 21:
                    radioTypeGameConsole.setChecked(true);
                    break;
                case 22:
                    radioTypeSmartBox.setChecked(true);
                    break;
                case 14:
                    radioTypeEbook.setChecked(true);
                    break;
                case 23:
                    radioTypeSmartLock.setChecked(true);
                    break;
                case 24:
                    radioTypeAirPurifier.setChecked(true);
                    break;
                default:
                    radioTypeDetect.setChecked(true);
            }
        }

        TextView customizeWindowNoteTextView = dialogView.findViewById(R.id.tvDeviceCustomizeNote);
        // The note text differs between the Pro and free versions.
        if (MainActivity.isProVersion())
            customizeWindowNoteTextView.setText(ArrayAdapterConnectedDevices.getActivity(adapter)
                    .getString(R.string.connected_devices_customize_window_note_pro));
        else
            customizeWindowNoteTextView.setText(ArrayAdapterConnectedDevices.getActivity(adapter)
                    .getString(R.string.connected_devices_customize_window_note));

        // radioTypeDetect is not passed. SaveDeviceListener treats "none of these checked" as that
        // choice, and the remaining buttons must follow its parameter order, or the wrong type
        // code is saved.
        editDialog.setPositiveButton(ArrayAdapterConnectedDevices.getActivity(adapter).getString(R.string.btn_connected_devices_save),
                new SaveDeviceListener(this, newNameEditText, radioTypeComputer, radioTypeGateway,
                        radioTypePhone, radioTypePrinter, radioTypeNas, radioTypeSmartTv,
                        radioTypeipCamera, radioTypeairConditioner, radioTypeSmartHomeSmartPlug,
                        radioTypeSmartHomeSmartBulb, radioTypeSmartHomeVoiceSpeaker,
                        radioTypeSmartWatch, radioTypeSmartThermostat, radioTypeSmartVacuumCleaner,
                        radioTypeGameConsole, radioTypeSmartBox, radioTypeEbook,
                        radioTypeSmartLock, radioTypeAirPurifier));
        // Reset removes this host's stored customization.
        editDialog.setNeutralButton(ArrayAdapterConnectedDevices.getActivity(adapter).getString(R.string.btn_connected_devices_reset),
                new ResetDeviceListener(this)
        );
        editDialog.setNegativeButton(ArrayAdapterConnectedDevices.getActivity(adapter).getString(R.string.cancel),
                new CancelDeviceListener(this));
        // show() builds and displays the dialog. getButton returns the buttons only after that, so
        // disabling them must come afterward.
        AlertDialog dialog = editDialog.show();
        if (!MainActivity.isProVersion())
        {
            // In the free version, save and reset stay visible but disabled, so only cancel can be
            // used.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setEnabled(false);
        }
    }
}
