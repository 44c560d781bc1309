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
public final class DeviceSaveListener implements DialogInterface.OnClickListener {
    /**
     * Supplies the activity the stored hosts are loaded from, and performs the final save.
     */
    public final ConnectedDevicesAdapter adapter;
    public final EditText nameEdit;
    /**
     * The entry being edited. Its mac and address are copied onto the new entry and are never
     * changed by the dialog.
     */
    public final ApDevice originalEntry;
    /**
     * One button per selectable value; the onClick chain tests them in a fixed order that is not
     * numeric order.
     */
    public final RadioButton computerButton;
    public final RadioButton gatewayButton;
    public final RadioButton phoneButton;
    public final RadioButton printerButton;
    public final RadioButton nasButton;
    public final RadioButton smartTvButton;
    public final RadioButton ipCameraButton;
    public final RadioButton airConditionerButton;
    public final RadioButton smartPlugButton;
    public final RadioButton smartBulbButton;
    public final RadioButton voiceSpeakerButton;
    public final RadioButton smartWatchButton;
    public final RadioButton thermostatButton;
    public final RadioButton vacuumCleanerButton;
    public final RadioButton gameConsoleButton;
    public final RadioButton smartBoxButton;
    public final RadioButton ebookButton;
    public final RadioButton smartLockButton;
    public final RadioButton airPurifierButton;

    public DeviceSaveListener(ConnectedDevicesAdapter adapter, EditText nameEdit, ApDevice originalEntry,
            RadioButton computerButton, RadioButton gatewayButton, RadioButton phoneButton, RadioButton printerButton,
            RadioButton nasButton, RadioButton smartTvButton, RadioButton ipCameraButton,
            RadioButton airConditionerButton, RadioButton smartPlugButton, RadioButton smartBulbButton,
            RadioButton voiceSpeakerButton, RadioButton smartWatchButton, RadioButton thermostatButton,
            RadioButton vacuumCleanerButton, RadioButton gameConsoleButton, RadioButton smartBoxButton,
            RadioButton ebookButton, RadioButton smartLockButton, RadioButton airPurifierButton) {
        super();
        this.adapter = adapter;
        this.nameEdit = nameEdit;
        this.originalEntry = originalEntry;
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

    @Override
	public final void onClick(DialogInterface dialogInterface, int i) {
        // The list is loaded at click time, so the update applies to whatever is stored at that
        // moment.
        ArrayList<ApDevice> hosts = ConnectedDevicesAdapter.loadStoredHosts(adapter.activity);
        String name = nameEdit.getText().toString();
        ApDevice edited = new ApDevice();
        edited.mac = originalEntry.mac;
        edited.name = name;
        edited.ip = originalEntry.ip;
        // The first checked button in this chain decides the value, so if several were checked,
        // the one listed earlier wins (3 before 1, for instance). With none checked, the value
        // falls back to 6.
        edited.type = computerButton.isChecked() ? 3 : gatewayButton.isChecked() ? 1 : phoneButton.isChecked() ? 5 : printerButton.isChecked() ? 2 : nasButton.isChecked() ? 7 : smartTvButton.isChecked() ? 8 : ipCameraButton.isChecked() ? 9 : airConditionerButton.isChecked() ? 13 : smartPlugButton.isChecked() ? 15 : smartBulbButton.isChecked() ? 16 : voiceSpeakerButton.isChecked() ? 17 : smartWatchButton.isChecked() ? 18 : thermostatButton.isChecked() ? 19 : vacuumCleanerButton.isChecked() ? 20 : gameConsoleButton.isChecked() ? 21 : smartBoxButton.isChecked() ? 22 : ebookButton.isChecked() ? 14 : smartLockButton.isChecked() ? 23 : airPurifierButton.isChecked() ? 24 : 6;
        Iterator it = hosts.iterator();
        // Linear search with isSameDevice: the first stored match takes over only the new name and
        // type and keeps its other fields. Without a match the new entry is appended, so one
        // click adds at most one host.
        while (true) {
            if (!it.hasNext()) {
                hosts.add(edited);
                break;
            }
            ApDevice stored = (ApDevice) it.next();
            if (ConnectedDevicesAdapter.isSameDevice(stored, edited)) {
                stored.name = edited.name;
                stored.type = edited.type;
                break;
            }
        }
        // saveHosts is called on every confirm, whether an entry was updated or added.
        adapter.saveHosts(hosts);
    }
}
