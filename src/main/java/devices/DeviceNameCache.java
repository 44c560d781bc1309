/*
 * Devices that answered the SSDP search (BackgroundTask kind 2 fills value with ApDevice entries
 * holding the address and the model name of their description).
 */
package devices;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApDevice;

public final class DeviceNameCache {
    public final List value = new ArrayList();

    /** The model name that the device at the same address described, or "". */
    public String findName(ApDevice device) {
        synchronized (value) {
            for (Object item : value) {
                ApDevice found = (ApDevice) item;
                if (found.ip.equals(device.ip)) {
                    return found.modelName;
                }
            }
        }
        return "";
    }
}
