/*
 * Checks how ReportRequest fits a report within MAX_JSON_CHARS. ReportData is built with chosen
 * numbers of history and signal-tracker rows, and the kept rows of each JSON section are counted.
 * Signal rows are expected to go first, oldest first, and history to be trimmed only when dropping
 * them is not enough.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportRequestTest {
    /**
     * Every other snapshot field is fixed or empty, so the two row counts alone change the JSON
     * size; each signal row gets its index as first argument, so rows differ.
     */
    static ReportData data(int historyRows, int signalRows) {
        List history = new ArrayList();
        for (int i = 0; i < historyRows; i++) history.add(new ScanSample());
        List signal = new ArrayList();
        for (int i = 0; i < signalRows; i++) signal.add(new SignalSample(i, "Home", "aa:bb:cc:dd:ee:01", -55));
        ReportSnapshot snapshot = new ReportSnapshot(OffsetDateTime.parse("2026-12-18T12:00:00Z"),
                new AppInfo("Maker", "Phone", 34, "Wi-Fi Analyzer", "1.0", "en-US"), null, Collections.emptyList(),
                null, history, 1000, Collections.emptyList(), Collections.emptyList(), -80, true, signal, false);
        return new ReportData(snapshot, Collections.emptyList(), Collections.emptyList());
    }

    static int rows(String json, String section) throws Exception {
        JSONObject object = new JSONObject(json);
        // A missing section counts as 0 rows, so a section dropped entirely passes as empty.
        return object.has(section) ? object.getJSONObject(section).getJSONArray("rows").length() : 0;
    }

    @Test
    public void dropsOldestSignalSamplesFirst() throws Exception {
        ReportRequest request = new ReportRequest(data(10, 5000), true);
        // 5000 signal rows overflow the limit while 10 history rows do not, so all history stays
        // and only some signal rows do.
        assertTrue(request.json.length() <= ReportRequest.MAX_JSON_CHARS);
        assertEquals(10, rows(request.json, "history"));
        int kept = rows(request.json, "signalFinder");
        assertTrue(kept > 0 && kept < 5000);
        // The JSON states how many rows were dropped, and the text summary still reports all 5000.
        assertTrue(request.json.contains("the oldest " + (5000 - kept) + " of 5000 rows were dropped"));
        assertTrue(request.summary.contains("- Live signal tracker: 5000 measurements."));
    }

    @Test
    public void trimsHistoryWhenSignalSamplesAloneDoNotSuffice() throws Exception {
        // 3000 history rows overflow even with all 100 signal rows dropped; with the false flag
        // the file name ends in -full.txt.
        ReportRequest request = new ReportRequest(data(3000, 100), false);
        assertTrue(request.json.length() <= ReportRequest.MAX_JSON_CHARS);
        assertEquals(0, rows(request.json, "signalFinder"));
        int kept = rows(request.json, "history");
        assertTrue(kept > 0 && kept < 3000);
        assertTrue(request.fileName.endsWith("-full.txt"));
    }
}
