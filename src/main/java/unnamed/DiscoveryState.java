/*
 * Network service discovery (NSD, mDNS) run beside the device scan: DeviceScanTask starts one
 * discovery per service type with an NsdDiscoveryListener each, the listeners collect the found
 * services, and the probes ask them for a device's name and MAC address.
 */
package unnamed;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DiscoveryState {
    public final Context owner;
    public Object nsdManager;
    public final List serviceTypes = new ArrayList(Arrays.asList("_workstation._tcp", "_http._tcp",
            "_device-info._tcp", "_airplay._tcp", "_googlecast._tcp", "_ipp._tcp", "_smb._tcp"));
    public final List listeners = new ArrayList();
    public final List foundServices = new ArrayList();

    public DiscoveryState(Context owner) {
        this.owner = owner;
    }

    /** Starts one discovery per service type, each with its own listener. */
    public void start() {
        try {
            if (nsdManager == null) {
                nsdManager = owner.getSystemService(Context.NSD_SERVICE);
            }
            for (Object serviceType : serviceTypes) {
                NsdDiscoveryListener listener = new NsdDiscoveryListener(this);
                synchronized (listeners) {
                    listeners.add(listener);
                }
                ((NsdManager) nsdManager).discoverServices((String) serviceType, NsdManager.PROTOCOL_DNS_SD, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleDiscoveryFailure() {
        Log.w("DiscoveryState", "Service discovery failed");
    }

    /** Stops every discovery started for the scan. */
    public void stopDiscovery() {
        synchronized (listeners) {
            for (Object listener : listeners) {
                try {
                    ((NsdManager) nsdManager).stopServiceDiscovery((NsdManager.DiscoveryListener) listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            listeners.clear();
        }
    }

    private NsdServiceInfo serviceOf(ApDevice device) {
        synchronized (foundServices) {
            for (Object item : foundServices) {
                NsdServiceInfo info = (NsdServiceInfo) item;
                InetAddress host = info.getHost();
                if (host != null && host.getHostAddress().equals(device.ip)) {
                    return info;
                }
            }
        }
        return null;
    }

    /** The MAC address a service of the device announces in its "mac" attribute, or "". */
    public String findMacAddress(ApDevice device) {
        NsdServiceInfo info = serviceOf(device);
        byte[] mac = info == null ? null : info.getAttributes().get("mac");
        return mac == null ? "" : new String(mac, StandardCharsets.UTF_8).toLowerCase();
    }

    /** The service name the device announces, or "". */
    public String resolveMdnsName(ApDevice device) {
        NsdServiceInfo info = serviceOf(device);
        return info == null ? "" : info.getServiceName();
    }
}
