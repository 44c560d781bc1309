/*
 * The Wi-Fi speed test: start sends UDP packets of
 * packetSize bytes to host:port for durationMs through BackgroundTask's speed-test kind, which draws
 * the rate on the link-speed gauge, the chart and the progress bar; stop ends the sending loop.
 */
package unnamed;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.SpeedMeter;
import com.quasarel.wifiinfoPro.gui.TextProgressBar;

/**
 * Holds the views of one speed test and the flag that ends it. The constructor finds the gauge and
 * the button, then adds a progress bar and a chart to the speed-test tab. start resets the flag,
 * the progress range and three chart series, then launches the background task. stop only raises
 * the flag.
 */
public final class SpeedTestState {
    public final MainActivity activity;
    public final WifiCapabilities wifiHelper;
    public final SpeedMeter latencyMeter;
    public final SpeedMeter speedMeter;
    public final ToggleButton startButton;
    public final TextProgressBar progressBar;
    public final NetworkGraphView chart;
    public GraphSeries avgSpeedSeries;
    public GraphSeries currentSpeedSeries;
    public GraphSeries linkSpeedSeries;
    public String host;
    public final int port = 9;
    public final int packetSize = 1400;
    public final long durationMs = 10000L;
    public final long updateIntervalMs = 500L;
    public final int maxPoints = 100;
    /**
     * Written by stop on the calling thread and read by the sending loop on another thread;
     * volatile makes that write visible without a lock.
     */
    public volatile boolean stopped;

    public SpeedTestState(MainActivity activity, String themeName, WifiCapabilities wifiHelper, boolean isPro, SpeedMeter latencyMeter) {
        this.activity = activity;
        this.wifiHelper = wifiHelper;
        this.latencyMeter = latencyMeter;
        this.speedMeter = activity.findViewById(R.id.speedmeterLinkSpeed);
        this.startButton = activity.findViewById(R.id.btnWifiSpeedTestStartStop);
        LinearLayout tab = activity.findViewById(R.id.tab_dashboard_wifi_speed_test);
        this.progressBar = new TextProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        this.chart = new NetworkGraphView(activity, activity.getString(R.string.wifi_speed_test));
        tab.addView(progressBar);
        // The height is 160 dp turned into pixels; at density 2.75 it is 440 px, since the cast
        // truncates.
        tab.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (160 * activity.getResources().getDisplayMetrics().density)));
    }

    public void start(String host) {
        this.host = host;
        // Cleared first, so a stop from an earlier run cannot end this run at once.
        this.stopped = false;
        // The range is the duration in milliseconds, so a progress of 5000 fills the bar halfway.
        progressBar.setMax((int) durationMs);
        // New series on each start drop the previous run's points.
        avgSpeedSeries = new GraphSeries(activity.getString(R.string.speed_test_average), new SeriesStyle(Color.rgb(0, 119, 204), 3, 0), new Coordinates[0]);
        currentSpeedSeries = new GraphSeries(activity.getString(R.string.speed_test_current), new SeriesStyle(Color.rgb(255, 136, 0), 3, 0), new Coordinates[0]);
        linkSpeedSeries = new GraphSeries(activity.getString(R.string.link_speed), new SeriesStyle(Color.rgb(0, 153, 0), 3, 0), new Coordinates[0]);
        chart.removeAllSeries();
        chart.addSeries(avgSpeedSeries);
        chart.addSeries(currentSpeedSeries);
        chart.addSeries(linkSpeedSeries);
        // The task receives this object, so host and the three series must be assigned before
        // execute.
        new BackgroundTask(3, this).execute();
    }

    public void stop() {
        stopped = true;
    }
}
