package com.quasarel.wifiinfoPro.gui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.ArrayList;

import unnamed.ApDevice;

/**
 * Stores the name and type chosen in the dialog for the edited host in the persisted device list.
 */
class SaveDeviceListener implements DialogInterface.OnClickListener {
    final EditText text;
    final RadioButton computerButton, gatewayButton, phoneButton, printerButton,
            nasButton, smartTvButton, ipCameraButton,
            airConditionerButton, smartPlugButton, smartBulbButton, voiceSpeakerButton,
            smartWatchButton, thermostatButton, vacuumCleanerButton, gameConsoleButton,
            smartBoxButton, ebookButton, smartLockButton, airPurifierButton;
    final EditDeviceClickListener editListener;
    /**
     * Parameter order is fixed: btn1 through btn19 map to the fields in the order of the
     * assignments below. Callers must pass them in that same order.
     */
    SaveDeviceListener(EditDeviceClickListener editListener, EditText txt, RadioButton
                       btn1, RadioButton btn2, RadioButton btn3, RadioButton btn4, RadioButton btn5,
                       RadioButton btn6, RadioButton btn7, RadioButton btn8, RadioButton btn9,
                       RadioButton btn10, RadioButton btn11, RadioButton btn12, RadioButton btn13,
                       RadioButton btn14, RadioButton btn15, RadioButton btn16, RadioButton btn17,
                       RadioButton btn18, RadioButton btn19)
    {
        this.editListener = editListener;
        this.text = txt;
        this.computerButton = btn1;
        this.gatewayButton = btn2;
        this.phoneButton = btn3;
        this.printerButton = btn4;
        this.nasButton = btn5;
        this.smartTvButton = btn6;
        this.ipCameraButton = btn7;
        this.airConditionerButton = btn8;
        this.smartPlugButton = btn9;
        this.smartBulbButton = btn10;
        this.voiceSpeakerButton = btn11;
        this.smartWatchButton = btn12;
        this.thermostatButton = btn13;
        this.vacuumCleanerButton = btn14;
        this.gameConsoleButton = btn15;
        this.smartBoxButton = btn16;
        this.ebookButton = btn17;
        this.smartLockButton = btn18;
        this.airPurifierButton = btn19;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Starts from the persisted list, not the adapter's list, so this edit changes only the
        // stored customizations.
        ArrayList editedDevices = ArrayAdapterConnectedDevices.loadDevices
                (ArrayAdapterConnectedDevices.getActivity(editListener.adapter));
        String enteredName = text.getText().toString();

        // This fresh Host carries only MAC, IP, names and type. On a match, mergeDevice copies
        // just the name and type. Otherwise this sparse host is stored as it is.
        ApDevice oldHost = new ApDevice();
        oldHost.setMacAddress(editListener.host.getMacAddress());
        oldHost.setName(enteredName);
        oldHost.setOriginalName(editListener.host.getName());
        oldHost.setIpAddress(editListener.host.getIpAddress());

        // device type codes of the checked radio button
        final int hostType = computerButton.isChecked() ? 3 :
                gatewayButton.isChecked() ? 1 :
                phoneButton.isChecked() ? 5 :
                printerButton.isChecked() ? 2 :
                nasButton.isChecked() ? 7 :
                smartTvButton.isChecked() ? 8 :
                ipCameraButton.isChecked() ? 9 :
                airConditionerButton.isChecked() ? 13 :
                smartPlugButton.isChecked() ? 15 :
                smartBulbButton.isChecked() ? 16 :
                voiceSpeakerButton.isChecked() ? 17 :
                smartWatchButton.isChecked()  ? 18 :
                thermostatButton.isChecked() ? 19 :
                vacuumCleanerButton.isChecked() ? 20 :
                gameConsoleButton.isChecked() ? 21 :
                smartBoxButton.isChecked() ? 22 :
                ebookButton.isChecked() ? 14 :
                smartLockButton.isChecked() ? 23 :
                airPurifierButton.isChecked() ? 24 :
                6;

        // The chain stops at the first checked button. When none of the listed buttons is checked,
        // 6 is stored.
        oldHost.setDeviceType(hostType);
        // Merge must come before save, since the save writes this same list in whichever format is
        // active.
        ArrayAdapterConnectedDevices.addOrUpdateDevice(this.editListener.adapter, editedDevices, oldHost);
        ArrayAdapterConnectedDevices.saveHostList(this.editListener.adapter, editedDevices);
    }
}
