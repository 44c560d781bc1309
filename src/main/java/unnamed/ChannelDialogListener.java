/*
 * Handles the confirm button of a dialog that edits a stored host entry. It reads the typed name
 * and the selected radio button, then writes the change back through ConnectedDevicesAdapter. The
 * stored list is loaded fresh on each click. A matching device is updated in place; otherwise the
 * new entry is appended, and the list is saved in one call. The constructor only captures the
 * dialog's views and the entry being edited.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import com.quasarel.wifiinfoPro.gui.ConnectedDevicesAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Saves the edited host entry when the dialog is confirmed.
 */
public final class ChannelDialogListener implements DialogInterface.OnClickListener {
    /**
     * Supplies the activity the stored hosts are loaded from, and performs the final save.
     */
    public final ConnectedDevicesAdapter settingsScreen;
    public final EditText ssidEdit;
    /**
     * The entry being edited. Its mac and address are copied onto the new entry and are never
     * changed by the dialog.
     */
    public final ApDevice originalEntry;
    /**
     * One button per selectable value; the onClick chain tests them in a fixed order that is not
     * numeric order.
     */
    public final RadioButton radioChannel3;
    public final RadioButton radioChannel1;
    public final RadioButton radioChannel5;
    public final RadioButton radioChannel2;
    public final RadioButton radioChannel7;
    public final RadioButton radioChannel8;
    public final RadioButton radioChannel9;
    public final RadioButton radioChannel13;
    public final RadioButton radioChannel15;
    public final RadioButton radioChannel16;
    public final RadioButton radioChannel17;
    public final RadioButton radioChannel18;
    public final RadioButton radioChannel19;
    public final RadioButton radioChannel20;
    public final RadioButton radioChannel21;
    public final RadioButton radioChannel22;
    public final RadioButton radioChannel14;
    public final RadioButton radioChannel23;
    public final RadioButton radioChannel24;

    public ChannelDialogListener(ConnectedDevicesAdapter settingsScreen, EditText ssidEdit, ApDevice originalEntry,
            RadioButton radioChannel3, RadioButton radioChannel1, RadioButton radioChannel5, RadioButton radioChannel2,
            RadioButton radioChannel7, RadioButton radioChannel8, RadioButton radioChannel9,
            RadioButton radioChannel13, RadioButton radioChannel15, RadioButton radioChannel16,
            RadioButton radioChannel17, RadioButton radioChannel18, RadioButton radioChannel19,
            RadioButton radioChannel20, RadioButton radioChannel21, RadioButton radioChannel22,
            RadioButton radioChannel14, RadioButton radioChannel23, RadioButton radioChannel24) {
        super();
        this.settingsScreen = settingsScreen;
        this.ssidEdit = ssidEdit;
        this.originalEntry = originalEntry;
        this.radioChannel3 = radioChannel3;
        this.radioChannel1 = radioChannel1;
        this.radioChannel5 = radioChannel5;
        this.radioChannel2 = radioChannel2;
        this.radioChannel7 = radioChannel7;
        this.radioChannel8 = radioChannel8;
        this.radioChannel9 = radioChannel9;
        this.radioChannel13 = radioChannel13;
        this.radioChannel15 = radioChannel15;
        this.radioChannel16 = radioChannel16;
        this.radioChannel17 = radioChannel17;
        this.radioChannel18 = radioChannel18;
        this.radioChannel19 = radioChannel19;
        this.radioChannel20 = radioChannel20;
        this.radioChannel21 = radioChannel21;
        this.radioChannel22 = radioChannel22;
        this.radioChannel14 = radioChannel14;
        this.radioChannel23 = radioChannel23;
        this.radioChannel24 = radioChannel24;
    }

    @Override
	public final void onClick(DialogInterface dialogInterface, int i) {
        ConnectedDevicesAdapter settingsScreen = this.settingsScreen;
        // The list is loaded at click time, so the update applies to whatever is stored at that
        // moment.
        ArrayList<ApDevice> hosts = ConnectedDevicesAdapter.loadStoredHosts(settingsScreen.activity);
        String str = ssidEdit.getText().toString();
        ApDevice apDevice = new ApDevice();
        ApDevice originalEntry = this.originalEntry;
        apDevice.mac = originalEntry.mac;
        apDevice.name = str;
        apDevice.ip = originalEntry.ip;
        // The first checked button in this chain decides the value, so if several were checked,
        // the one listed earlier wins (3 before 1, for instance). With none checked, the value
        // falls back to 6.
        apDevice.type = radioChannel3.isChecked() ? 3 : radioChannel1.isChecked() ? 1 : radioChannel5.isChecked() ? 5 : radioChannel2.isChecked() ? 2 : radioChannel7.isChecked() ? 7 : radioChannel8.isChecked() ? 8 : radioChannel9.isChecked() ? 9 : radioChannel13.isChecked() ? 13 : radioChannel15.isChecked() ? 15 : radioChannel16.isChecked() ? 16 : radioChannel17.isChecked() ? 17 : radioChannel18.isChecked() ? 18 : radioChannel19.isChecked() ? 19 : radioChannel20.isChecked() ? 20 : radioChannel21.isChecked() ? 21 : radioChannel22.isChecked() ? 22 : radioChannel14.isChecked() ? 14 : radioChannel23.isChecked() ? 23 : radioChannel24.isChecked() ? 24 : 6;
        Iterator it = hosts.iterator();
        // Linear search with isSameDevice: the first stored match takes over only the new name and
        // type and keeps its other fields. Without a match the new entry is appended, so one
        // click adds at most one host.
        while (true) {
            if (!it.hasNext()) {
                hosts.add(apDevice);
                break;
            }
            ApDevice stored = (ApDevice) it.next();
            if (ConnectedDevicesAdapter.isSameDevice(stored, apDevice)) {
                stored.name = apDevice.name;
                stored.type = apDevice.type;
                break;
            }
        }
        // saveHosts is called on every confirm, whether an entry was updated or added.
        settingsScreen.saveHosts(hosts);
    }
}
