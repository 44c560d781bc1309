/*
 * Handles the cancel button of the device edit dialog; clicking it does nothing beyond the
 * dialog's own dismissal.
 */
package com.quasarel.wifiinfoPro.gui;

import android.content.DialogInterface;

class CancelDeviceListener implements DialogInterface.OnClickListener {

    final EditDeviceClickListener editListener;
    CancelDeviceListener(EditDeviceClickListener editListener) {
        this.editListener = editListener;
    }

    public void onClick(DialogInterface dialog, int which) { }
}
