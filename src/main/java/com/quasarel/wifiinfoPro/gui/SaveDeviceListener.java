/*
 * Saves the edit dialog's choices. On the positive button it reads the entered name and the
 * checked type radio, builds a partial ApDevice carrying the original host's MAC and IP, merges
 * that into the list loaded from preferences, and writes the list back.
 */
package com.quasarel.wifiinfoPro.gui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.ArrayList;

import unnamed.ApDevice;

class SaveDeviceListener implements DialogInterface.OnClickListener {
    final EditText text;
    final RadioButton computerButton, gatewayButton, phoneButton, printerButton,
            nasButton, smartTvButton, ipCameraButton,
            airConditionerButton, smartPlugButton, smartBulbButton, voiceSpeakerButton,
            smartWatchButton, thermostatButton, vacuumCleanerButton, gameConsoleButton,
            smartBoxButton, ebookButton, smartLockButton, airPurifierButton;
    /**
     * Gives access to the adapter and to the host being edited.
     */
    final EditDeviceClickListener editListener;
    /**
     * Parameter order is fixed: the buttons map to the fields in the order of the assignments
     * below. Callers must pass them in that same order.
     */
    SaveDeviceListener(EditDeviceClickListener editListener, EditText text, RadioButton
                       computerButton, RadioButton gatewayButton, RadioButton phoneButton, RadioButton printerButton, RadioButton nasButton,
                       RadioButton smartTvButton, RadioButton ipCameraButton, RadioButton airConditionerButton, RadioButton smartPlugButton,
                       RadioButton smartBulbButton, RadioButton voiceSpeakerButton, RadioButton smartWatchButton, RadioButton thermostatButton,
                       RadioButton vacuumCleanerButton, RadioButton gameConsoleButton, RadioButton smartBoxButton, RadioButton ebookButton,
                       RadioButton smartLockButton, RadioButton airPurifierButton)
    {
        this.editListener = editListener;
        this.text = text;
        this.computerButton = computerButton;
        this.gatewayButton = gatewayButton;
        this.phoneButton = phoneButton;
        this.printerButton = printerButton;
        this.nasButton = nasButton;
        this.smartTvButton = smartTvButton;
        this.ipCameraButton = ipCameraButton;
        this.airConditionerButton = airConditionerButton;
        this.smartPlugButton = smartPlugButton;
        this.smartBulbButton = smartBulbButton;
        this.voiceSpeakerButton = voiceSpeakerButton;
        this.smartWatchButton = smartWatchButton;
        this.thermostatButton = thermostatButton;
        this.vacuumCleanerButton = vacuumCleanerButton;
        this.gameConsoleButton = gameConsoleButton;
        this.smartBoxButton = smartBoxButton;
        this.ebookButton = ebookButton;
        this.smartLockButton = smartLockButton;
        this.airPurifierButton = airPurifierButton;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Works on a fresh list from preferences, so the rows already shown keep their old name
        // and type.
        ArrayList editedDevices = ArrayAdapterConnectedDevices.loadDevices
                (ArrayAdapterConnectedDevices.getActivity(editListener.adapter));
        String enteredName = text.getText().toString();

        // Only the MAC, name, original name, IP and type are set. When mergeDevice finds a match
        // it copies just the name and type; with no match, this sparse object itself is appended
        // and stored.
        ApDevice editedHost = new ApDevice();
        editedHost.setMacAddress(editListener.host.getMacAddress());
        editedHost.setName(enteredName);
        // convertToProperties does not copy the original name, so it is not stored while the newer
        // format is active.
        editedHost.setOriginalName(editListener.host.getName());
        editedHost.setIpAddress(editListener.host.getIpAddress());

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

        // The first checked button in the chain decides the code; for example, the ebook radio
        // yields 14. If none of the nineteen is checked, as when use-detected is selected, the
        // code is 6. A type loaded as 11 is shown as computer and so saves back as 3.
        editedHost.setDeviceType(hostType);
        // Merging only changes this local list; the save call is what writes it to preferences.
        ArrayAdapterConnectedDevices.addOrUpdateDevice(this.editListener.adapter, editedDevices, editedHost);
        ArrayAdapterConnectedDevices.saveHostList(this.editListener.adapter, editedDevices);
    }
}
