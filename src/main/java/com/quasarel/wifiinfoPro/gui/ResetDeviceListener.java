/*
 * Deletes the stored customization for the dialog's host. It loads the saved list, removes each
 * entry matching that host, and the removal rewrites preferences; the rows on screen are
 * unchanged.
 */
package com.quasarel.wifiinfoPro.gui;

import android.content.DialogInterface;

import java.util.ArrayList;

class ResetDeviceListener implements DialogInterface.OnClickListener {


    final EditDeviceClickListener editListener;
    ResetDeviceListener(EditDeviceClickListener editListener) {
        this.editListener = editListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        ArrayList savedDevices = ArrayAdapterConnectedDevices.loadDevices
                (ArrayAdapterConnectedDevices.getActivity(editListener.adapter));
        ArrayAdapterConnectedDevices.removeDevice(this.editListener.adapter, savedDevices, this.editListener.host);
    }
}
