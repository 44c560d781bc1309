/*
 * Everything AnalysisTask.captureReport gathers for the AI report at the moment of the analysis:
 * device and app facts, the connection and its check results, the last scan sample, the history,
 * gateway pings, the scanned networks and the Live signal tracker's samples.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;

public final class ReportSnapshot {
    public final OffsetDateTime capturedAt;
    public final AppInfo app;
    // Null when there was no Wi-Fi connection.
    public final ConnectionInfo connection;
    public final List checkResults;
    // The scan task's last sample; null without a scan task.
    public final ScanSample scan;
    public final List history;
    public final int refreshIntervalMs;
    // Gateway ping times in ms, oldest first; null entries are lost pings.
    public final List pingValues;
    public final List accessPoints;
    // Networks weaker than this are not counted in the channel usage.
    public final int bestChannelsMinSignalDbm;
    // Passed on to the channel counts as their flag for the connected network's extra BSSIDs.
    public final boolean hidden;
    public final List signalSamples;
    public final boolean wifiScanThrottled;

    public ReportSnapshot(OffsetDateTime capturedAt, AppInfo app, ConnectionInfo connection, List checkResults,
            ScanSample scan, List history, int refreshIntervalMs, List pingValues, List accessPoints,
            int bestChannelsMinSignalDbm, boolean hidden, List signalSamples, boolean wifiScanThrottled) {
        this.capturedAt = capturedAt;
        this.app = app;
        this.connection = connection;
        this.checkResults = checkResults;
        this.scan = scan;
        this.history = history;
        this.refreshIntervalMs = refreshIntervalMs;
        this.pingValues = pingValues;
        this.accessPoints = accessPoints;
        this.bestChannelsMinSignalDbm = bestChannelsMinSignalDbm;
        this.hidden = hidden;
        this.signalSamples = signalSamples;
        this.wifiScanThrottled = wifiScanThrottled;
    }
}
