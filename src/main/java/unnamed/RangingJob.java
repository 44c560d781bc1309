/*
 * The signal finder's readings of the connected network, one a second on the main looper until
 * cancelled: each is logged, shown and handed to SignalTracker.updateRanging. As a Function0 it
 * gives the network's frequency.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class RangingJob implements Runnable, Function0 {
    public final SignalTracker tracker;
    public final String bssid;
    public final TextView networkData;
    public final DistanceViews views;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile boolean cancelled;
    public int frequency;

    public RangingJob(SignalTracker tracker, String bssid, TextView networkData, DistanceViews views) {
        this.tracker = tracker;
        this.bssid = bssid;
        this.networkData = networkData;
        this.views = views;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        WifiCapabilities wifiHelper = tracker.wifiHelper;
        int rssi = wifiHelper.getRssi();
        frequency = wifiHelper.getFrequency();
        String ssid = wifiHelper.getSsid();
        tracker.log.add(new SignalSample(System.currentTimeMillis(), ssid, bssid, rssi));
        networkData.setText(ssid + "\n" + bssid + "\n" + rssi + " dBm");
        SignalTracker.updateRanging(tracker, bssid, rssi, views);
        handler.postDelayed(this, 1000L);
    }

    @Override
    public Object invoke() {
        return frequency;
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(this);
    }
}
