/*
 * Relays network service discovery callbacks to a DiscoveryState. Each found service is appended
 * to its shared foundServices list, and a failure to start or stop discovery is reported through
 * handleDiscoveryFailure. The start, stop and lost callbacks only check their argument.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;


public final class NsdDiscoveryListener implements NsdManager.DiscoveryListener {
    public final DiscoveryState owner;

    public NsdDiscoveryListener(DiscoveryState discoveryState) {
        this.owner = discoveryState;
    }

    @Override // android.net.nsd.NsdManager.DiscoveryListener
    public final void onDiscoveryStarted(String serviceType) {
        // getClass() serves as a null check and throws NullPointerException if the platform passes
        // null.
        serviceType.getClass();
    }

    @Override // android.net.nsd.NsdManager.DiscoveryListener
    public final void onDiscoveryStopped(String serviceType) {
        serviceType.getClass();
    }

    @Override // android.net.nsd.NsdManager.DiscoveryListener
    public final void onServiceFound(NsdServiceInfo serviceInfo) {
        serviceInfo.getClass();
        DiscoveryState discoveryState = this.owner;
        // Callbacks can arrive on a thread other than the reader's, so additions lock on the list
        // itself, and readers must hold the same lock.
        synchronized (discoveryState.foundServices) {
            discoveryState.foundServices.add(serviceInfo);
        }
    }

    @Override // android.net.nsd.NsdManager.DiscoveryListener
    public final void onServiceLost(NsdServiceInfo serviceInfo) {
        serviceInfo.getClass();
    }

    @Override // android.net.nsd.NsdManager.DiscoveryListener
    public final void onStartDiscoveryFailed(String serviceType, int errorCode) {
        serviceType.getClass();
        // The error code is ignored, so both failure kinds take the same path.
        this.owner.handleDiscoveryFailure();
    }

    @Override // android.net.nsd.NsdManager.DiscoveryListener
    public final void onStopDiscoveryFailed(String serviceType, int errorCode) {
        serviceType.getClass();
        this.owner.handleDiscoveryFailure();
    }
}
