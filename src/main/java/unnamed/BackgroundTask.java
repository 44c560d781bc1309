/*
 * Runs one of four background jobs picked by type, each reading and updating the object held in
 * target. The jobs are an access-point scan that fills ApListActivity's list, a rescan that opens
 * a network selection dialog in MainActivity, an SSDP search that collects UPnP device models into
 * a shared list, and a timed UDP send test that drives a speed gauge, chart and progress bar.
 * Every callback switches on the same type: onPreExecute prepares the screen, doInBackground
 * produces the result, onProgress draws the samples that sendPings posts through publishProgress,
 * and publishResult and onComplete apply the outcome. The speed test needs createProbe before
 * sendPings, and both work through the SpeedTestState target, whose stopped flag ends the sending
 * loop.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.aplist.ApListActivity;
import com.quasarel.wifiinfoPro.gui.SpeedMeter;
import com.quasarel.wifiinfoPro.gui.TextProgressBar;
import com.quasarel.wifiinfoPro.gui.controls.ControlGroupLayout;
import com.quasarel.wifiinfoPro.helpers.NetworkNames;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class BackgroundTask extends BaseTask {
    /**
     * Selects the branch every callback takes: 0 is the access-point scan, 1 the network selection
     * rescan and 2 SSDP discovery. Any other value is the speed test in doInBackground, which the
     * later callbacks handle as 3.
     */
    public final int type;
    /**
     * Cast per type: an ApListActivity for 0, a MainActivity for 1, a MultiTypeHolder whose value is
     * the shared device List for 2, and a SpeedTestState otherwise.
     */
    public final Object target;

    public BackgroundTask(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    /**
     * Returns an ApDevice whose modelName and host come from the first line of the description at
     * location that holds a non-empty modelName element. With no such line, or when the request
     * fails with an IOException, the device comes back as newly constructed. Connect and read are
     * each limited to one second.
     */
    public static ApDevice fetchDeviceInfo(String location) {
        ApDevice device = new ApDevice();
        try {
            URL url = new URL(location);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setReadTimeout(1000);
            connection.setConnectTimeout(1000);
            connection.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            // Scanning stops at the first match, so later modelName elements are ignored.
            for (Object line : TextStreamsKt.readLines(reader)) {
                String modelName = BackgroundTask.extractBetween((String) line, "<modelName>", "</modelName>");
                if (modelName.length() > 0) {
                    device.modelName = modelName;
                    device.ip = url.getHost();
                    break;
                }
            }
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return device;
    }

    private final void doNothing() {
    }

    /**
     * Returns the text between the first start marker and the next end marker after it, or an
     * empty string when the start marker is absent or any exception occurs. For a start marker of
     * length 11 found at index 0 the value begins at 11, and an end marker found at 15 yields the
     * 4 characters between them.
     */
    public static String extractBetween(String source, String start, String end) {
        try {
            int startIndex = StringsKt.indexOf(source, start, 0, false);
            if (startIndex != -1) {
                int startIndex2 = startIndex + start.length();
                int endIndex = StringsKt.indexOf(source, end, startIndex2, false);
                // If the end search returns a position before startIndex2, such as -1, substring
                // throws and the catch returns an empty string.
                String substring = source.substring(startIndex2, endIndex);
                return substring;
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the result for the current type, and the object returned matches the cast
     * publishResult applies for that type: ScanResultBundle, the sorted ArrayList, or a String.
     * The SSDP branch instead delivers its devices by adding them to the target list.
     */
    @Override
    public final Object doInBackground() {
        DatagramSocket socket = null;
        switch(this.type) {
            case 0:
                ApListActivity activity = (ApListActivity) this.target;
                // A cancelled scan returns a bundle with an empty session and
                // an empty list without touching the helper.
                if (this.cancelled.get()) {
                    return new ScanResultBundle(new ScanSession(null, null, null), CollectionsKt.emptyList());
                }
                // hasNetworks makes the vendor database check and its warning happen only on the
                // first scan of this activity.
                if (!activity.hasNetworks) {
                    OuiDatabase vendorDatabase = activity.vendorDatabase;
                    if (vendorDatabase == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vendorDatabase");
                        throw null;
                    }
                    String loadError = vendorDatabase.getLoadError();
                    if (loadError != null) {
                        Log.w("ApListActivity", "Vendor database unavailable: " + loadError);
                    }
                    activity.hasNetworks = true;
                }
                WifiCapabilities helper = activity.networkHelper;
                if (helper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("networkHelper");
                    throw null;
                }
                ChannelScanner scanner = helper.getNetworkCache();
                WifiCapabilities helper2 = activity.networkHelper;
                if (helper2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("networkHelper");
                    throw null;
                }
                String ssid = helper2.getSsid();
                WifiCapabilities helper3 = activity.networkHelper;
                if (helper3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("networkHelper");
                    throw null;
                }
                String bssid = helper3.getBssid();
                WifiCapabilities helper4 = activity.networkHelper;
                if (helper4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("networkHelper");
                    throw null;
                }
                // The connected network is matched against the connection info by SSID and BSSID.
                // Its connectedBssid then picks the channel info, and a null connectedBssid leaves
                // currentChannelInfo null.
                ScanSession currentConnection = ScanSession.current(helper4.getConnectionInfo(), ssid, bssid);
                String connectedBssid = currentConnection.connectedBssid;
                WifiChannelInfo currentChannelInfo = connectedBssid != null ? scanner.findByBssid(connectedBssid) : null;
                HashMap renamedNetworks = NetworkNames.getRenamedNetworks(activity);
                VendorCache vendorCache = activity.vendorCache;
                if (vendorCache == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vendorCache");
                    throw null;
                }
                // Wraps vendorCache.vendorFor as a vendor lookup. Together with the channel map
                // and the Processor built from the scanner and current channel, it lets toItems
                // turn the raw scan results into list items.
                ActionHandler vendorLookup = new ActionHandler(1, vendorCache, VendorCache.class, "vendorFor", "vendorFor(Ljava/lang/String;)Ljava/lang/String;", 0, 0, 0);
                Processor guestCheck = new Processor(scanner, currentChannelInfo);
                ApInfoConverter converter = new ApInfoConverter(currentConnection, renamedNetworks, vendorLookup, guestCheck, 0);
                ArrayList scanResults = scanner.networks;
                return new ScanResultBundle(currentConnection, converter.toItems(scanResults));
            case 1:
                MainActivity activity2 = (MainActivity) this.target;
                // The list is the scanner's own scanResults, so the sort reorders it in place and
                // that same object is returned.
                ArrayList networkList = activity2.wifiHelper.getNetworkCache().networks;
                Collections.sort(networkList, new KeyComparator(10));
                return networkList;
            case 2:
                // SSDP discovery: collect device descriptions until the receive times out
                try {
                    try {
                        InetAddress groupAddress = InetAddress.getByName("239.255.255.250");
                        // Binding to local port 1900 receives the replies to the M-SEARCH sent to
                        // the multicast group, and each receive waits at most one second.
                        DatagramSocket multicastSocket = new DatagramSocket(new InetSocketAddress(1900));
                        socket = multicastSocket;
                        socket.setReuseAddress(true);
                        socket.setBroadcast(true);
                        socket.setSoTimeout(1000);
                        byte[] msg = ("M-SEARCH * HTTP/1.1\r\n" + "HOST: 239.255.255.250:1900\r\n" + "MAN: \"ssdp:discover\"\r\n" + "MX: 1\r\n" + "ST:upnp:rootdevice\r\n" + "\r\n").getBytes(Charsets.UTF_8);
                        DatagramPacket searchPacket = new DatagramPacket(msg, msg.length, groupAddress, 1900);
                        socket.send(searchPacket);

                        // The loop has no break. It ends when receive times out with
                        // SocketTimeoutException, an IOException, so the finally closes the socket
                        // and the catch returns 0.
                        while (true) {
                            byte[] buf = new byte[1024];
                            DatagramPacket recv = new DatagramPacket(buf, buf.length);
                            socket.receive(recv);

                            String response = new String(recv.getData(), 0, recv.getLength(), Charsets.UTF_8);
                            // Only replies whose first 12 characters match an HTTP 200 status
                            // line, compared case-insensitively, are followed. Their LOCATION
                            // value is fetched as a device description, which blocks for up to the
                            // fetch timeouts before the next receive.
                            if (response.length() > 12) {
                                String subs = response.substring(0, 12);
                                String upperCase = subs.toUpperCase(Locale.US);
                                if (upperCase.equals("HTTP/1.1 200")) {
                                    ApDevice device = BackgroundTask.fetchDeviceInfo(BackgroundTask.extractBetween(response, "LOCATION: ", "\r\n"));
                                    if (device.modelName.length() > 0 && device.ip.length() > 0) {
                                        List list = (List) ((MultiTypeHolder) this.target).value;
                                        // The list is shared through the target MultiTypeHolder, so
                                        // the duplicate check, add and sort all run under its
                                        // lock. A device that indexOf already finds is not added
                                        // again.
                                        synchronized (list) {
                                            if (CollectionsKt.indexOf((List) ((MultiTypeHolder) this.target).value, device) == -1) {
                                                ((List) ((MultiTypeHolder) this.target).value).add(device);
                                                List list2 = (List) ((MultiTypeHolder) this.target).value;
                                                if (list2.size() > 1) {
                                                    Collections.sort(list2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } finally {
                        DatagramSocket datagramSocket2 = socket;
                        if (datagramSocket2 != null) {
                            datagramSocket2.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return 0;
                }
            default:
                SpeedTestState state = (SpeedTestState) this.target;
                String errorMessage = "";
                // A negative latency from the router check ends the test before any socket is
                // opened, and the error text is returned for publishResult to show as a toast.
                if (state.latencyMeter.getLatencyInt() < 0.0f) {
                    String refresh = state.activity.getString(R.string.error_unable_to_check_router);
                    return refresh;
                }
                // An IOException from createProbe becomes the result message. Otherwise the empty
                // string is returned, which publishResult treats as a finished test.
                try {
                    ProbeState prepValues = this.createProbe();
                    try {
                        this.sendPings(prepValues);
                    } finally {
                        prepValues.socket.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    errorMessage = String.valueOf(ex.getMessage());
                }
                return errorMessage;
        }
    }

    /**
     * Acts only for the scan type, and only while the activity is alive and its scanTask is still
     * this task, so a replaced scan leaves the screen alone.
     */
    @Override
    public void onComplete() {
        switch(this.type) {
            case 0:
                ApListActivity activity = (ApListActivity) this.target;
                if ((!activity.isDestroyed()) && (activity.scanTask == this)) {
                    View view = activity.loadingView;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        // After a successful load, updateEmptyView decides whether the empty view
                        // shows. If the activity was never marked loaded, the empty view is shown
                        // outright.
                        if (activity.isLoaded) {
                            activity.updateEmptyView();
                        } else {
                            View emptyView = activity.emptyView;
                            if (emptyView != null) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                        throw null;
                    }
                }
            default:
                return;
        }
    }

    @Override
    public void publishResult(Object item) {
        switch(this.type) {
            case 0:
                ScanResultBundle scanResult = (ScanResultBundle)item;
                ApListActivity activity = (ApListActivity) this.target;
                if (!activity.isDestroyed()) {
                    // Storing the connection and full network list and setting isLoaded lets
                    // refreshList rebuild the visible list, and invalidateOptionsMenu makes the
                    // options menu be recreated.
                    activity.currentConnection = scanResult.result;
                    activity.apList = scanResult.items;
                    activity.isLoaded = true;
                    activity.invalidateOptionsMenu();
                    View view = activity.loadingView;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        activity.refreshList();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                        throw null;
                    }
                }
                return;
            case 1:
                ArrayList networkList = (ArrayList)item;
                MainActivity activity2 = (MainActivity) this.target;
                if (!activity2.isDestroyed()) {
                    String currentSSID = activity2.wifiHelper.getSsid();
                    String currentBSSID = activity2.wifiHelper.getBssid();
                    // Builds a network selection dialog from the sorted scan results, looking up
                    // the current connection again for the converter.
                    ScanSession currentConnection = ScanSession.current(activity2.wifiHelper.getConnectionInfo(), currentSSID, currentBSSID);
                    boolean darkMode = MainActivity.isDarkTheme(activity2.themeName);
                    SelectionCallback onNetworkSelectionListener = new SelectionCallback(7, this);
                    ApInfoConverter converter = new ApInfoConverter(currentConnection, NetworkNames.getRenamedNetworks(activity2),  new TypeConverter(17),  new TypeConverter(18), 0);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity2);
                    // The stored selection is parsed from the pref_stored_networks preference, or
                    // from an empty string when nothing has been saved.
                    StoredNetworks storedNetworks = StoredNetworks.parse(prefs.getString("pref_stored_networks", ""));
                    ArrayList networkItems = converter.toItems(networkList);
                    int themeId = darkMode ? R.style.AppDialog_Dark : R.style.AppDialog_Light;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity2, themeId);
                    String title = activity2.getString(R.string.dialogSelectNetworksTitle);
                    dialogBuilder.setTitle(title);
                    View content = LayoutInflater.from(dialogBuilder.getContext()).inflate(R.layout.dialog_select_networks, null);
                    NetworkSelectAdapter listAdapter = new NetworkSelectAdapter(Objects.requireNonNull(dialogBuilder.getContext()), networkItems, storedNetworks, darkMode);
                    ListView listView = content.findViewById(R.id.lvSelectNetworks);
                    listView.setAdapter(listAdapter);
                    listView.setOnItemClickListener(new ItemClickHandler(2, listAdapter));
                    // position ends as the index of the first item flagged current, or -1 when
                    // none is, in which case the list keeps its default scroll position.
                    int position = 0;
                    boolean found = false;

                    for (Object obj : networkItems) {
                        if (((ApInfo) obj).connected) {
                            found = true;
                            break;
                        }
                        position++;
                    }

                    if (!found) {
                        position = -1;
                    }

                    if (position >= 0) {
                        listView.setSelection(position);
                    }

                    ControlGroupLayout controlsLayout = content.findViewById(R.id.llSelectNetworksAll);
                    controlsLayout.setDarkMode(darkMode);
                    View buttonView = content.findViewById(R.id.btnSelectNetworksAll);
                    Button selectAllButton = (Button)buttonView;
                    listAdapter.selectAllButton = selectAllButton;
                    // The select-all button is hidden when the adapter has no networks. Its label
                    // reads deselect_all only when the adapter's SSID list is non-empty and every
                    // SSID in it is already stored; otherwise it reads select_all.
                    selectAllButton.setVisibility(listAdapter.networks.isEmpty() ? 8 : 0);
                    selectAllButton.setOnClickListener(new ExpandAllListener(4, listAdapter));
                    if (listAdapter.selectAllButton != null) {
                        StoredNetworks storedNetworks6 = listAdapter.storedNetworks;
                        List selectedBssids = listAdapter.networkBssids;
                        TextView label = listAdapter.selectAllButton;
                        label.setText(!selectedBssids.isEmpty() && storedNetworks6.bssids.containsAll(selectedBssids) ? R.string.deselect_all : R.string.select_all);
                    }

                    // The OK and reset buttons receive the preferences and the selection callback.
                    // show returns without waiting for the user, so refreshList runs right after
                    // the dialog opens.
                    dialogBuilder.setView(content)
                            .setPositiveButton(R.string.ok,  new PositiveListener(prefs, onNetworkSelectionListener, storedNetworks, 1))
                            .setNeutralButton(R.string.dialogSelectNetworksResetBtn,  new NeutralListener(1, prefs, onNetworkSelectionListener))
                            .show();
                    activity2.dismissProgress();
                    return;
                }
                return;
            case 3:
                String result = (String)item;
                SpeedTestState speedTestState = (SpeedTestState) this.target;
                MainActivity activity3 = speedTestState.activity;
                SpeedMeter speedMeter = speedTestState.speedMeter;
                if (activity3.isFinishing()) {
                    return;
                }
                String finishText = activity3.getString(R.string.test_finished);
                // A non-empty result is an error message and replaces the finish text.
                if (!(result.length() <= 0)) {
                    finishText = result;
                }
                // An error, a user stop, or an average at or below the gauge's router maximum only
                // reports and unchecks the start button. Only an average above that maximum raises
                // the gauge scale.
                if (!(result.length() <= 0) || speedTestState.stopped || speedMeter.getAvgSpeed() <= speedMeter.getRouterMaxSpeed()) {
                    Toast.makeText(activity3, finishText, Toast.LENGTH_LONG).show();
                    speedTestState.startButton.setChecked(false);
                    return;
                }
                float averageSpeed = speedMeter.getAvgSpeed();
                // A NaN average fails every comparison above and so reaches this point. It is
                // reported, and the method returns before the toast and before the start button is
                // unchecked.
                if (Float.isNaN(averageSpeed)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                // The new maximum is the rounded average, so an average of 143.6 above a maximum
                // of 100 sets it to 144.
                speedMeter.setMaxSpeed((int)Math.round(averageSpeed));
                Toast.makeText(activity3, finishText, Toast.LENGTH_LONG).show();
                speedTestState.startButton.setChecked(false);
                return;
            default:
        }
    }

    @Override
    public void onPreExecute() {
        switch(this.type) {
            case 0:
                ApListActivity activity = (ApListActivity) this.target;
                // Only the first load shows the loading view and hides the empty view; later
                // rescans keep the current list on screen.
                if (!activity.isLoaded) {
                    View view = activity.loadingView;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                        View view2 = activity.emptyView;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                        throw null;
                    }
                }
                return;
            case 1:
                // A cancellable progress dialog stays up while networks are detected, and its
                // cancel listener is built around this task.
                MainActivity activity2 = (MainActivity) this.target;
                activity2.progressDialog = activity2.createProgressDialog();
                activity2.progressDialog.setMessage(activity2.getResources().getString(R.string.pdialogDetectingNetwork));
                activity2.progressDialog.setCancelable(true);
                activity2.progressDialog.setOnCancelListener( new CancelListener(2, this));
                activity2.progressDialog.show();
            default:
        }
    }

    @Override
    public void onProgress(Object[] values) {
        switch(this.type) {
            case 3:
                SpeedSample[] samples = (SpeedSample[])values;
                SpeedTestState state = (SpeedTestState) this.target;

                // Only the first sample of each call is drawn, and an empty array changes nothing.
                if (!(samples.length == 0)) {
                    SpeedSample info = samples[0];
                    float avgSpeed = info.speed;
                    SpeedMeter speedMeter = state.speedMeter;
                    // The needle angle scales the sample's average speed by maxDegree per router
                    // maximum and is clamped at maxDegree above that maximum. With a maxDegree of
                    // 270 and a maximum of 100, 50 Mbps gives 135 degrees.
                    float tmpDeg = (float)speedMeter.getMaxDegree() / speedMeter.getRouterMaxSpeed() * avgSpeed;
                    if (avgSpeed > speedMeter.getRouterMaxSpeed()) {
                        speedMeter.currentDegree = speedMeter.getMaxDegree();
                    } else {
                        speedMeter.currentDegree = (int) tmpDeg;
                    }

                    String title = String.format("%s Mbps", avgSpeed);
                    speedMeter.setTitle(title);
                    speedMeter.setAvgSpeed(avgSpeed);
                    if (speedMeter.isShown()) {
                        speedMeter.invalidate();
                    }

                    float currentSpeed = info.speed;
                    float currentSpeedLow = info.intervalSpeed;
                    float time = info.seconds;
                    double linkSpeed = info.linkSpeed;
                    NetworkGraphView chart = state.chart;
                    MainActivity activity = state.activity;
                    int maxPoints = state.maxPoints;

                    try {
                        GraphSeries pointsAvg = state.avgSpeedSeries;
                        if (pointsAvg == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("avgSpeedSeries");
                            throw null;
                        }
                        // The x value is the elapsed seconds rounded to one decimal through format
                        // and parse, so 2.46 gives 2.5. The three series get the average speed,
                        // the last-interval speed and the wifi link speed at that time, each with
                        // maxPoints as the second argument.
                        String format = String.format(Locale.US, "%.1f", time);
                        String currentLow = String.format(Locale.US, "%.1f", time);
                        double seconds = Float.valueOf(format).floatValue();
                        pointsAvg.appendData(new Coordinates(seconds, currentSpeed), maxPoints);

                        if (state.currentSpeedSeries == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("currentSpeedSeries");
                            throw null;
                        }

                        Float currentFloat = Float.valueOf(currentLow);
                        GraphSeries currentSpeedSeries = state.currentSpeedSeries;
                        currentSpeedSeries.appendData(new Coordinates(currentFloat, currentSpeedLow), maxPoints);

                        if (state.linkSpeedSeries == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("linkSpeedSeries");
                            throw null;
                        }

                        Float linkFloat = Float.valueOf(format);
                        GraphSeries linkSeries = state.linkSpeedSeries;
                        linkSeries.appendData(new Coordinates(linkFloat, linkSpeed), maxPoints);
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                        if (!activity.isFinishing()) {
                            String str = String.format(Locale.US, "Unknown error: %s", ex.getMessage());
                            Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                        }

                        state.stopped = true;
                    }

                    if (chart.isShown()) {
                        chart.redraw();
                    }

                    long elapsedTimeMs = info.elapsedMillis;
                    long bytesCount = info.bytes;
                    TextProgressBar progressBar = state.progressBar;
                    // Elapsed time is capped at the test duration so the bar stops at 100%, and
                    // 7500 ms of a 10000 ms test shows 75%. Bytes are shown in whole decimal
                    // megabytes, so 12,345,678 bytes shows 12 MB.
                    long progress = elapsedTimeMs > state.durationMs ? state.durationMs : elapsedTimeMs;
                    long bytesToMbCount = bytesCount / 1000L / 1000L;
                    progressBar.setProgress((int)progress);
                    float progressPct = (float)progress / state.durationMs * 100.0f;
                    progressBar.setText(String.format(Locale.US, "%.0f%% (%d MB)", progressPct, bytesToMbCount));
                }
            default:
        }
    }

    /**
     * Resends the prepared packet in a tight loop until stopped is set or the duration elapses. It
     * counts bytesPerPing for every attempt and posts SpeedSamples through publishProgress for
     * onProgress to draw.
     */
    public void sendPings(ProbeState probe) {
        SpeedTestState state = (SpeedTestState) this.target;
        long startTs = System.nanoTime();
        long lastReportTs = startTs;
        long totalDataTx = 0L;
        long reportedDataTx = 0L;

        while (!state.stopped) {
            try {
                probe.socket.send(probe.packet);
            } catch (IOException ex) {
                // A send error caused by an errno other than ECONNREFUSED reports a lost
                // connection and ends the test. ECONNREFUSED and other IOExceptions are passed
                // over, and the loop continues.
                if (ex.getCause() != null && ex.getCause() instanceof ErrnoException) {
                    Throwable cause = ex.getCause();
                    if (((ErrnoException) cause).errno != OsConstants.ECONNREFUSED) {
                        throw new IllegalStateException("Error: Connection lost");
                    }
                }
            }

            totalDataTx += probe.bytesPerPing;
            long nowTs = System.nanoTime();
            long nowElapsedTimeMs = (nowTs - startTs) / 1000000L;
            long current = (nowTs - lastReportTs) / 1000000L;
            // report once per update interval and once more when the test time is over
            if (current > state.updateIntervalMs || nowElapsedTimeMs >= state.durationMs) {
                // txBytes covers only the bytes sent since the previous report (all bytes on the
                // first report), and current is the time since that report.
                long txBytes = reportedDataTx == 0L ? totalDataTx : totalDataTx - reportedDataTx;
                float elapsedTime = (float)nowElapsedTimeMs / 1000.0f;
                // The interval speed is bits over seconds in Mbps, rounded to one decimal. For
                // example, 1,250,000 bytes in 500 ms is 10,000,000 bits over 0.5 s, giving 20.0.
                float currentSpeedLow = Float.parseFloat(String.format(Locale.US, "%.1f", (float)(txBytes * 8L) / ((float)current / 1000.0f) / 1000.0f / 1000.0f));
                // The average uses all bytes over the whole elapsed time, so 5,000,000 bytes after
                // 2 s gives 20.0 Mbps. In the sample, speed gets this average, intervalSpeed
                // the interval speed and linkSpeed the wifi link speed.
                float avgValue = (float)(totalDataTx * 8L) / elapsedTime / 1000.0f / 1000.0f;
                float currentSpeed = Float.parseFloat(String.format(Locale.US, "%.1f", avgValue));
                double linkSpeed = state.wifiHelper.getLinkSpeed();
                SpeedSample info = new SpeedSample();
                info.speed = currentSpeed;
                info.intervalSpeed = currentSpeedLow;
                info.seconds = elapsedTime;
                info.bytes = totalDataTx;
                info.elapsedMillis = nowElapsedTimeMs;
                info.linkSpeed = linkSpeed;
                publishProgress(new SpeedSample[]{info});
                reportedDataTx = totalDataTx;
                lastReportTs = nowTs;
            }

            // Checked after the report, so the final sample at the deadline is always published
            // before the loop ends.
            if (nowElapsedTimeMs >= state.durationMs) {
                break;
            }
        }
    }

    /**
     * Opens a UDP socket connected to the test host and port, with 256 KiB send and receive
     * buffers and a three-second timeout. It also builds one packet of packetSize bytes for
     * sendPings to resend.
     */
    public ProbeState createProbe() throws IOException {
        SpeedTestState state = (SpeedTestState) this.target;
        InetAddress address = InetAddress.getByName(state.host);
        DatagramSocket socket = new DatagramSocket();
        socket.setReceiveBufferSize(262144);
        socket.setSendBufferSize(262144);
        socket.setSoTimeout(3000);
        socket.connect(new InetSocketAddress(address, state.port));
        int packetSize = state.packetSize;
        StringBuffer buffer = new StringBuffer();
        // The payload is packetSize - 1 zero characters plus a newline, all single-byte in UTF-8,
        // so a packetSize of 1400 gives a 1400-byte packet.
        if (packetSize >= 1) {
            for (int i = 1; i < packetSize; ++i) {
                buffer.append("0");
            }

            buffer.append("\n");
        } else {
            // A packetSize below 1 throws EmptyStackException, which is not an IOException, so
            // doInBackground does not turn it into a message.
            socket.close();
            throw new EmptyStackException();
        }

        String payload = buffer.toString();
        byte[] message = payload.getBytes(Charsets.UTF_8);
        DatagramPacket packet = new DatagramPacket(message, message.length, address, state.port);
        ProbeState probeState = new ProbeState();
        probeState.socket = socket;
        probeState.packet = packet;
        probeState.bytesPerPing = (long)message.length;
        return probeState;
    }
}
