/*
 * Devices that answered the SSDP search: refresh() runs BackgroundTask kind 2, which fills the
 * holder's list with ApDevice entries holding the address and the model name of their description.
 */
package devices;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApDevice;
import unnamed.BackgroundTask;
import unnamed.MultiTypeHolder;

public final class DeviceNameCache {
    public final MultiTypeHolder holder = new MultiTypeHolder(0, new ArrayList());

    public void refresh() {
        new BackgroundTask(2, this.holder).execute();
    }

    /** The model name that the device at the same address described, or "". */
    public String findName(ApDevice device) {
        List list = (List) this.holder.value;
        synchronized (list) {
            for (Object item : list) {
                ApDevice found = (ApDevice) item;
                if (found.ip.equals(device.ip)) {
                    return found.modelName;
                }
            }
        }
        return "";
    }
}
