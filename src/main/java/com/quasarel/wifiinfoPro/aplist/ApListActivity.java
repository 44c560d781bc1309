/*
 * Shows the nearby Wi-Fi access points in a list that the user can filter, search, sort, pause,
 * rescan, expand and export as shareable text. onCreate loads the filter and sort choice from the
 * "ap_list_settings" preferences and builds the adapter and a ScanScheduler. onStart launches a
 * BackgroundTask on a single-thread executor and registers the scheduler's receiver for scan
 * results; onStop and onDestroy undo this. Results land in apList, and refreshList derives
 * filteredNetworks from it, which feeds the adapter, the title, the empty view and the options
 * menu. applySettings is the one path that changes and saves filterSort.
 */
package com.quasarel.wifiinfoPro.aplist;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.controls.ControlGroupLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionHandler;
import unnamed.ApInfo;
import unnamed.ApListAdapter;
import unnamed.BackgroundTask;
import unnamed.BaseTask;
import unnamed.SecurityType;
import unnamed.DialogClickHandler;
import unnamed.ExpandedState;
import unnamed.FilterDraft;
import unnamed.FilterConfirmListener;
import unnamed.FilterSettings;
import unnamed.FrequencyBand;
import unnamed.ItemClickHandler;
import unnamed.KeyComparator;
import unnamed.LazyValueSupplier;
import unnamed.MinSignalSeekListener;
import unnamed.MultiTypeHolder;
import unnamed.OuiDatabase;
import unnamed.Processor;
import unnamed.RefreshRunnable;
import unnamed.ResourceFormatter;
import unnamed.FilterSort;
import unnamed.ScanScheduler;
import unnamed.ScanState;
import unnamed.ScanStatus;
import unnamed.ScanSession;
import unnamed.SearchTextWatcher;
import unnamed.SettingsStore;
import unnamed.SortChoiceListener;
import unnamed.SortKey;
import unnamed.TypeConverter;
import unnamed.UpdateRunnable;
import unnamed.VendorCache;
import unnamed.ScanResultsReceiver;
import unnamed.WifiCapabilities;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * Most collaborators are created in onCreate, so methods that use them throw through
 * Intrinsics.throwUninitializedPropertyAccessException if called before it.
 */
public final class ApListActivity extends Activity {

    // ---- constants ----
    public static final int NO_FLAGS = 0;

    // ---- Android components ----
    public WifiCapabilities networkHelper;
    /**
     * Built from this activity in onCreate; vendorCache wraps its lookupVendor method as a
     * callback.
     */
    public OuiDatabase vendorDatabase;
    public VendorCache vendorCache;
    /**
     * Receives the filteredNetworks reference in refreshList and calls back into showRenameDialog
     * for renames.
     */
    public ApListAdapter adapter;
    /**
     * Owns the periodic refresh runnable and the scan-results receiver; started in onStart and
     * stopped in onStop or onDestroy.
     */
    public ScanScheduler scanController;
    public SettingsStore settingsStore;
    /**
     * The running scan task, if any; restartScanTask cancels it before replacing it.
     */
    public BackgroundTask scanTask;
    /**
     * Single-threaded, so a restarted scan task queues behind the previous one instead of running
     * beside it; shut down in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper so posted UI work runs on the UI thread; onStop removes
     * updateRunnable from it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final UpdateRunnable updateRunnable = new UpdateRunnable(0, this);

    // ---- state ----
    public List apList = CollectionsKt.emptyList();
    /**
     * Every scanned access point, in no set order; filteredNetworks is the subset that passes the
     * current filter, sorted by refreshList, and it is what the adapter, the export and expand-all
     * use.
     */
    public List filteredNetworks = CollectionsKt.emptyList();
    /**
     * Current filter and sort; replaced as a whole by applySettings and loaded from preferences in
     * onCreate.
     */
    public FilterSort filterSort = new FilterSort(
            new FilterSettings(null, null, null, null, 15), SortKey.SIGNAL);
    /**
     * Gates the empty view, the export item and the pause branch that cancels the scan task.
     */
    public boolean isLoaded = false;
    public boolean hasNetworks = false;
    
    /**
     * SSID and BSSID of the current connection, used only in the export header, where a null value
     * prints as "N/A".
     */
    public ScanSession currentConnection = new ScanSession(null, null, null);
    /**
     * Its paused flag survives recreation through onSaveInstanceState and onCreate.
     */
    public ScanState scanState = new ScanState(null, true, false);
    /**
     * Holds expandedKeys and collapsedKeys keyed by BSSID; shared with the adapter so expand-all
     * and single-row toggles use the same state.
     */
    public final ExpandedState listItemExpandedState = new ExpandedState();

    // ---- views ----
    public View loadingView;
    public View emptyView;
    public TextView statusView;
    public TextView emptyTitle;
    public TextView emptyMessage;

    /**
     * Sets filterSort first so the later refreshList filters with the new settings.
     */
    public final void applySettings(FilterSort newSettings) {
        filterSort = newSettings;
        SettingsStore store = this.settingsStore;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsStore");
            throw null;
        }
        FilterSettings filter = newSettings.filter;
        // The band and security sets are written as comma-separated text, so onCreate must parse
        // the same format back through FilterSettings.parse.
        String bands = CollectionsKt.joinToString(filter.bands, ",", "", "", -1, "...", new TypeConverter(1));
        String securities = CollectionsKt.joinToString(filter.securities, ",", "", "", -1, "...", new TypeConverter(2));
        Integer minLevel = filter.minLevel;
        // A null minLevel is saved as a null value, which drops the stored key so the next start
        // has no minimum.
        String minLevelValue = minLevel != null ? minLevel.toString() : null;
        // A null value removes the key from the preferences.
        Map entries = MapsKt.mapOf(new Pair[]{
                new Pair("ap_list_filter_bands", bands),
                new Pair("ap_list_filter_securities", securities),
                new Pair("ap_list_filter_min_level", minLevelValue),
                new Pair("ap_list_sort", newSettings.sort.name()),
                new Pair("ap_list_compact", null)});
        // "ap_list_compact" always has a null value, so every save removes that key.
        SharedPreferences.Editor editor = store.prefs.edit();
        for (Object item : entries.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (value == null) {
                editor.remove(key);
                continue;
            }
            editor.putString(key, value);
        }
        // apply() writes asynchronously, so the UI update below does not wait for disk.
        editor.apply();

        // Redraws the menu for the new settings, then refreshList rebuilds the list and title.
        invalidateOptionsMenu();
        refreshList();
    }

    /**
     * Cancels the old task before starting the new one, so at most one task is current; scanTask
     * always ends up pointing at the newest task.
     */
    public final void restartScanTask() {
        BaseTask previousTask = this.scanTask;
        if (previousTask != null) {
            previousTask.cancel();
        }
        BackgroundTask task = new BackgroundTask(0, this);
        task.execute(executor);
        scanTask = task;
    }

    /**
     * Three outcomes: a visible list hides the view; no scanned APs at all shows the warning title
     * with its message; APs that all fail the filter show the no-match title and hide the message.
     */
    public final void updateEmptyView() {
        boolean noMatches = !apList.isEmpty() && filteredNetworks.isEmpty();
        
        emptyView.setVisibility(filteredNetworks.isEmpty() ? View.VISIBLE : View.GONE);
        
        emptyTitle.setText(noMatches ? R.string.ap_list_no_match 
                                     : R.string.dialog_networks_warning_title);
                                     
        emptyMessage.setVisibility(noMatches ? View.GONE : View.VISIBLE);
    }

    /**
     * Filters apList into filteredNetworks, sorts it, and pushes the result to the title, the
     * adapter, the empty view and the menu; call it after any change to apList or filterSort.
     */
    public final void refreshList() {
        SortKey sort = filterSort.sort;
        FilterSettings filter = filterSort.filter;

        ArrayList filtered = new ArrayList();
        for (Object item : apList) {
            ApInfo ap = (ApInfo) item;
            // Band and security must both be in the chosen sets, so an empty set hides every AP.
            if (!filter.bands.contains(ap.band) || !filter.securities.contains(ap.security)) {
                continue;
            }
            Integer minLevel = filter.minLevel;
            // Signal is compared to the minimum inclusively: with minLevel -70, an AP at -70 is
            // kept and one at -71 is dropped.
            if (minLevel != null && ap.signal < minLevel.intValue()) {
                continue;
            }
            // Blank or whitespace-only search text matches every AP; otherwise the trimmed text
            // must occur in the display name or the SSID.
            String search = StringsKt.trim(filter.searchText).toString();
            if (search.length() == 0
                    || StringsKt.contains(ap.displayName, search, true)
                    || StringsKt.contains(ap.ssid, search, true)) {
                filtered.add(item);
            }
        }
        // The comparator of the chosen SortKey, then KeyComparator(1) (signal) for ties.
        this.filteredNetworks = CollectionsKt.sortedWith(filtered, ComparisonsKt.then(sort.comparator, new KeyComparator(1)));

        String listTitle = getString(R.string.dialogTitleNetworks);
        String title;
        // The filter is compared with one built like the field's initial value; any difference
        // switches the title to the filtered/total form, for example 12 of 40 networks.
        if (!filterSort.filter.equals(new FilterSettings(null, null, null, null, 15))) {
            title = getString(R.string.ap_list_title_with_filtered_count, listTitle,
                    filteredNetworks.size(), apList.size());
        } else {
            title = getString(R.string.ap_list_title_with_count, listTitle, apList.size());
        }
        setTitle(title);

        ApListAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The adapter shares the list reference instead of holding a copy, so filteredNetworks
        // must be replaced, not changed in place.
        adapter.apList = filteredNetworks;
        adapter.notifyDataSetChanged();

        // Before the first results arrive the empty view keeps its current state, so the user is
        // not told that nothing was found while the first scan is still running.
        if (isLoaded) {
            updateEmptyView();
        }

        invalidateOptionsMenu();
    }

    /**
     * Builds the status line from the age of the last scan and the scan state, then writes it to
     * statusView.
     */
    public final void updateStatus() {
        ScanState scanState = this.scanState;
        long nowMs = SystemClock.elapsedRealtime();
        Number lastScan = scanState.timestamp;
        // Uses elapsedRealtime, so the age is measured on the same clock as lastScanMillis; for
        // example now 125000 and last 120500 give 4 seconds after integer division.
        Long ageSeconds = lastScan != null ? (nowMs - lastScan.longValue()) / 1000L : null;
        // No timestamp, or a negative age, is shown as 0 seconds.
        if (ageSeconds == null || ageSeconds < 0L) {
            ageSeconds = 0L;
        }
        String statusText = getString(R.string.ap_list_status_last_scan, ageSeconds);

        // Without a scan timestamp the list is still waiting for its first results.
        ScanStatus status;
        // Paused wins over every other state, and a missing timestamp wins over throttling.
        if (scanState.paused) {
            status = ScanStatus.PAUSED;
        } else if (scanState.timestamp == null) {
            status = ScanStatus.WAITING;
        } else if (!scanState.scanAllowed) {
            status = ScanStatus.THROTTLED;
        } else {
            status = ScanStatus.FRESH;
        }

        // The case labels depend on the declared order of ScanStatus: one case keeps the age text,
        // one appends the throttled note, and two replace the text outright.
        switch (status.ordinal()) {
            case 0:
                statusText = getString(R.string.ap_list_status_waiting);
                break;
            case 1:
                break;
            case 2:
                statusText = statusText + "\n"
                        + getString(R.string.ap_list_status_throttled);
                break;
            case 3:
                statusText = getString(R.string.ap_list_status_paused);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        TextView statusView = this.statusView;
        if (statusView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusView");
            throw null;
        }
        statusView.setText(statusText);
    }

    @Override
    public final void onCreate(Bundle savedState) {
        // The theme is chosen from an intent extra: "light" gives the light theme, "dark" the dark
        // theme, and anything else, including a missing extra, the flat theme.
        String colorTheme = getIntent().getStringExtra("com.quasarel.wifiinfoPro.aplist.COLOR_THEME");
        int themeResourceId;
        if (Intrinsics.areEqual(colorTheme, "light")) {
            themeResourceId = R.style.ApListTheme_Light;
        } else if (Intrinsics.areEqual(colorTheme, "dark")) {
            themeResourceId = R.style.ApListTheme_Dark;
        } else {
            themeResourceId = R.style.ApListTheme_Flat;
        }
        // Both the dark and the flat themes count as dark for the adapter and the header controls.
        boolean isDarkTheme = themeResourceId != R.style.ApListTheme_Light;
        // setTheme comes before super.onCreate and setContentView so the inflated layout uses the
        // chosen theme.
        setTheme(themeResourceId);
        super.onCreate(savedState);
        setContentView(R.layout.activity_ap_list);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.networkHelper = new WifiCapabilities(this);
        this.vendorDatabase = new OuiDatabase(this);
        // Wraps vendorDatabase.lookupVendor as a callback object.
        this.vendorCache = new VendorCache(new ActionHandler(1, vendorDatabase, OuiDatabase.class, "getResultsforId", "getResultsforId(Ljava/lang/String;)Ljava/lang/String;", 0, 0, 1));

        // The adapter calls back into showRenameDialog when a rename is requested.
        // The adapter gets the shared expanded-state object and a callback bound to this
        // activity's showRenameDialog.
        this.adapter = new ApListAdapter(this, isDarkTheme, this.listItemExpandedState,
                new ActionHandler(1, this, ApListActivity.class, "showRenameDialog",
                "showRenameDialog(Lcom/quasarel/wifiinfoPro/aplist/AccessPoint;)V", 0, 0, 2));

        View apListView = findViewById(R.id.lvAccessPoints);
        ListView apListViewTyped = (ListView) apListView;
        ApListAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        apListViewTyped.setAdapter(adapter);
        // The getClass() calls on found views act as null checks: a missing view throws at once
        // here instead of later.
        apListView.getClass();
        ((ListView) apListView).setOnItemClickListener(new ItemClickHandler(0, this));

        ((ControlGroupLayout) findViewById(R.id.llApListHeader)).setDarkMode(isDarkTheme);

        View loadingBar = findViewById(R.id.pbApListLoading);
        loadingBar.getClass();
        this.loadingView = loadingBar;

        View emptyLayout = findViewById(R.id.layoutApListEmpty);
        emptyLayout.getClass();
        this.emptyView = emptyLayout;

        View statusViewRef = findViewById(R.id.tvApListStatus);
        statusViewRef.getClass();
        this.statusView = (TextView) statusViewRef;

        View emptyTitleView = findViewById(R.id.tvApListEmptyTitle);
        emptyTitleView.getClass();
        this.emptyTitle = (TextView) emptyTitleView;
        
        View emptyMessageView = findViewById(R.id.tvApListEmptyMessage);
        emptyMessageView.getClass();
        this.emptyMessage = (TextView) emptyMessageView;

        // Opened in private mode; applySettings writes to these same preferences through
        // settingsStore.
        SharedPreferences prefs = getSharedPreferences("ap_list_settings", Context.MODE_PRIVATE);
        this.settingsStore = new SettingsStore(Objects.requireNonNull(prefs));
        SortKey defaultSort = SortKey.SIGNAL;
        Set allBands = CollectionsKt.toSet(FrequencyBand.ALL_BANDS);
        Set allSecurities = CollectionsKt.toSet(SecurityType.ALL_SECURITIES);
        // Stored text is parsed against the full set of values through FilterSettings.parse.
        Set storedBands = FilterSettings.parse(prefs.getString("ap_list_filter_bands", null),
            allBands, new TypeConverter(3));
        // The unknown band is always part of the band filter.
        LinkedHashSet selectedBands = new LinkedHashSet(MapsKt.mapCapacity(storedBands.size() + 1));
        selectedBands.addAll(storedBands);
        selectedBands.add(FrequencyBand.UNKNOWN);

        Set selectedSecurities = FilterSettings.parse(prefs.getString("ap_list_filter_securities", null),
            allSecurities, new TypeConverter(4));
        String storedMinLevel = prefs.getString("ap_list_filter_min_level", null);
        Integer selectedMinLevel = null;
        // Parses the stored minimum as a base-10 int by hand; empty, sign-only, non-digit or
        // overflowing text leaves selectedMinLevel null, so no minimum is applied.
        if (storedMinLevel != null) {
            CharsKt.checkRadix(10);
            int length = storedMinLevel.length();
            if (length != 0) {
                // Digits are accumulated as a negative number so that Integer.MIN_VALUE fits.
                char first = storedMinLevel.charAt(0);
                int start = 0;
                boolean negative = false;
                int limit = -Integer.MAX_VALUE;
                boolean valid = true;
                // Only a leading '-' or '+' is accepted below '0'; any other first character falls
                // through to the digit loop and fails there if it is not a digit.
                if (first < '0') {
                    if (length == 1) {
                        valid = false;
                    } else if (first == '-') {
                        negative = true;
                        limit = Integer.MIN_VALUE;
                        start = 1;
                    } else if (first == '+') {
                        start = 1;
                    } else {
                        valid = false;
                    }
                }
                if (valid) {
                    int result = 0;
                    int multiplyLimit = limit / 10;
                    // Example "-70": limit is MIN_VALUE, result goes 0, -7, -70, and since the
                    // text is negative it is returned as is; "+5" gives -5, returned as 5.
                    for (int index = start; index < length; index++) {
                        int digit = Character.digit((int) storedMinLevel.charAt(index), 10);
                        // The check against limit/10 before multiplying, and the one against
                        // limit+digit before subtracting, reject input that would overflow the int
                        // range.
                        if (digit < 0 || result < multiplyLimit) {
                            valid = false;
                            break;
                        }
                        result *= 10;
                        if (result < limit + digit) {
                            valid = false;
                            break;
                        }
                        result -= digit;
                    }
                    if (valid) {
                        selectedMinLevel = negative ? result : -result;
                    }
                }
            }
        }
        // The search text starts empty on every launch; only bands, securities and the minimum are
        // restored.
        FilterSettings filter = new FilterSettings(selectedBands, selectedSecurities, selectedMinLevel, null, 8);
        String storedSort = prefs.getString("ap_list_sort", null);
        if (storedSort == null) {
            storedSort = defaultSort.name();
        }
        SortKey selectedSort = defaultSort;
        // An unknown stored name keeps SIGNAL as the sort, so renamed or removed sort keys fall
        // back to the default.
        for (SortKey candidate : SortKey.values()) {
            if (Intrinsics.areEqual(candidate.name(), storedSort)) {
                selectedSort = candidate;
                break;
            }
        }
        this.filterSort = new FilterSort(filter, selectedSort);

        EditText searchInput = findViewById(R.id.etApListSearch);
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 0));

        // Restores the paused flag saved by onSaveInstanceState; a fresh start is never paused.
        boolean isPaused = (savedState != null) ? savedState.getBoolean("paused") : false;
        this.scanState = ScanState.copy(this.scanState, null, false, isPaused, 3);

        WifiCapabilities networkHelper1 = this.networkHelper;
        if (networkHelper1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("networkHelper");
            throw null;
        }
        LazyValueSupplier scanInProgress = new LazyValueSupplier(0, this);
        // onScanResults on this activity becomes the scheduler's result callback, and
        // scanInProgress supplies its busy state.
        ActionHandler onScanResults = new ActionHandler(1, this, ApListActivity.class, "onScanResults", "onScanResults(Z)V", 0, 0, 3);
        this.scanController = new ScanScheduler(this, networkHelper1, scanInProgress, onScanResults);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.getClass();
        getMenuInflater().inflate(R.menu.ap_list, menu);
        return true;
    }

    /**
     * Does the same shutdown as onStop for a scheduler that is still started, then stops both
     * executors so no queued work outlives the activity.
     */
    @Override
    public final void onDestroy() {
        BaseTask currentTask = this.scanTask;
        // The task is cancelled before its executor is shut down, so a running scan is asked to
        // stop and no new one is queued.
        if (currentTask != null) {
            currentTask.cancel();
        }
        ScanScheduler controller = this.scanController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scanController");
            throw null;
        }
        if (controller.started) {
            controller.started = false;
            controller.handler.removeCallbacks(controller.refreshRunnable);
            controller.activity.unregisterReceiver(controller.scanResultsReceiver);
        }
        controller.executor.shutdown();
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        // Exports only filteredNetworks, so the shared text matches what the list shows under the
        // current filter and sort.
        if (itemId == R.id.menu_ap_list_export) {
            Locale locale = Locale.US;
            // The Locale.US pattern keeps the timestamp format the same whatever the device
            // language.
            String formattedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale)
                    .format(new Date());
            ResourceFormatter formatter = new ResourceFormatter(0, this);
            MultiTypeHolder helper = new MultiTypeHolder(5, formatter);
            java.util.List exportedAps = this.filteredNetworks;
            ScanSession connection = this.currentConnection;
            formattedTime.getClass();
            exportedAps.getClass();
            connection.getClass();
            String label = formatter.format(R.string.dialogTitleNetworks, new Object[0]);
            Integer apCount = exportedAps.size();
            String ssid = connection.ssid;
            if (ssid == null) ssid = "N/A";
            String bssid = connection.bssid;
            if (bssid == null) bssid = "N/A";

            StringBuilder builder = new StringBuilder();
            builder.append("Generated by WiFi Analyzer Pro, https://apps.example/wifi-analyzer-pro\r\n\n");
            // The header holds the list label, the AP count, the connected SSID and BSSID and the
            // time.
            builder.append(String.format(locale, "%s (%d), SSID: %s, BSSID: %s, time: %s\r\n", label, apCount, ssid, bssid, formattedTime));
            Iterator iterator = exportedAps.iterator();
            while (iterator.hasNext()) {
                ApInfo ap = (ApInfo) iterator.next();
                builder.append(helper.formatMessage(R.string.network_details_textViewNetworkDetailsSSID, ap.ssid));
                builder.append("\r\n");
                String bssid2 = ap.bssid;
                // Each AP gets an unindented SSID line followed by indented detail lines built by
                // appendIndented.
                MultiTypeHolder.appendIndented(helper.formatMessage(R.string.network_details_textViewNetworkDetailsBSSID, bssid2), builder);
                MultiTypeHolder.appendIndented(formatter.format(R.string.ap_list_channel_short, new Object[]{ap.channel}), builder);
                MultiTypeHolder.appendIndented(helper.formatMessage(R.string.network_details_textViewNetworkDetailsFrequency, ap.frequency + " MHz"), builder);
                MultiTypeHolder.appendIndented(formatter.format(R.string.channel_width, new Object[]{String.valueOf(ap.channelWidth)}), builder);
                MultiTypeHolder.appendIndented(helper.formatMessage(R.string.network_details_textViewNetworkDetailsSignalStrength, ap.signal + " dBm"), builder);
                MultiTypeHolder.appendIndented(helper.formatMessage(R.string.network_details_textViewNetworkDetailsCapabilities, ap.capabilities), builder);
                SecurityType security = ap.security;
                // OPEN and WEP use the open-connection text; every other security type uses the
                // secure text, both filled with the security label.
                MultiTypeHolder.appendIndented(formatter.format((security == SecurityType.OPEN || security == SecurityType.WEP) ? R.string.analyze_connection_open : R.string.analyze_connection_secure, new Object[]{security.name()}), builder);
                // The score is divided by 20 and printed with one decimal, so a score of 150 shows
                // as 7.5.
                MultiTypeHolder.appendIndented(String.format(Locale.US, "%s %.1f", StringsKt.trim(formatter.format(R.string.tab_best_channels_score, new Object[0])).toString(), ap.score / 20.0f), builder);
            }
            String exportText = builder.toString();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, exportText);
            try {
                // When no app accepts a plain-text SEND intent, the user gets a toast instead of a
                // crash.
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                Log.w("ApListActivity", "No app can receive the exported AP list", e);
                Toast.makeText(this, R.string.ap_list_no_app_to_share, Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        if (itemId == R.id.menu_ap_list_pause) {
            ScanState scanState = this.scanState;
            boolean paused = scanState.paused;
            // Flips the paused flag, then re-arms the scheduler so the next refresh follows the
            // new state.
            this.scanState = ScanState.copy(scanState, null, false, !paused, 3);
            ScanScheduler controller = this.scanController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scanController");
                throw null;
            }
            controller.handler.removeCallbacks(controller.refreshRunnable);
            controller.scheduleNextRefresh();
            invalidateOptionsMenu();
            updateStatus();
            // On resume a new scan task starts. On pause the task is cancelled only once the list
            // has loaded, so a first scan already running can still finish.
            if (paused) {
                restartScanTask();
            } else if (isLoaded) {
                BaseTask task = this.scanTask;
                if (task != null) {
                    task.cancel();
                }
            }
            return true;
        }

        if (itemId == R.id.menu_ap_list_scan) {
            ScanScheduler controller2 = this.scanController;
            if (controller2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scanController");
                throw null;
            }
            RefreshRunnable refresh = controller2.refreshRunnable;
            // A manual scan runs only while the scheduler is started and not busy; the pending
            // callback is removed first so the refresh does not also fire on its timer.
            if (controller2.started && !((Boolean) controller2.busyFlag.invoke()).booleanValue()) {
                controller2.handler.removeCallbacks(refresh);
                refresh.run();
            }
            return true;
        }

        if (itemId == R.id.menu_ap_list_expand_all) {
            java.util.List visibleAps = this.filteredNetworks;
            ExpandedState expandedState = this.listItemExpandedState;
            // Both sets are keyed by BSSID; only visible APs are changed, and each one is moved
            // out of one set into the other so it is never in both.
            Set expanded = expandedState.expandedKeys;
            Set collapsed = expandedState.collapsedKeys;
            visibleAps.getClass();
            if (!expandedState.allExpanded(visibleAps)) {
                for (Object ap : visibleAps) {
                    collapsed.remove(((ApInfo) ap).bssid);
                    expanded.add(((ApInfo) ap).bssid);
                }
            } else {
                for (Object ap : visibleAps) {
                    collapsed.add(((ApInfo) ap).bssid);
                    expanded.remove(((ApInfo) ap).bssid);
                }
            }
            BaseAdapter adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The adapter redraws the rows and the menu updates the expand/collapse title.
            adapter.notifyDataSetChanged();
            invalidateOptionsMenu();
            return true;
        }

        if (itemId == R.id.menu_ap_list_sort) {
            List options = SortKey.ALL_SORTS;
            // Labels are built in ALL_SORTS order, so list positions in the dialog match indices
            // in options.
            ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
            Iterator iterator2 = options.iterator();
            while (iterator2.hasNext()) {
                SortKey key = (SortKey) iterator2.next();
                key.getClass();
                int labelRes;
                // The cases depend on the declared order of SortKey; a new key needs a case here
                // or the method returns false through unreachable().
                switch (key.ordinal()) {
                    case 0:
                        labelRes = R.string.ap_list_sort_signal;
                        break;
                    case 1:
                        labelRes = R.string.ap_list_sort_name;
                        break;
                    case 2:
                        labelRes = R.string.tab_best_channels_column_channel;
                        break;
                    case 3:
                        labelRes = R.string.ap_list_sort_band;
                        break;
                    case 4:
                        labelRes = R.string.ap_list_sort_width;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                labels.add(getString(labelRes));
            }
            String[] optionLabels = (String[]) labels.toArray(new String[0]);
            // The current sort is pre-checked by its index in options, and SortChoiceListener maps
            // the chosen index back through the same list.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.ap_list_menu_sort)
                    .setSingleChoiceItems(optionLabels, options.indexOf(this.filterSort.sort), new SortChoiceListener(0, this, options))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }

        if (itemId != R.id.menu_ap_list_filter) {
            return super.onOptionsItemSelected(item);
        }

        FilterSettings filter = this.filterSort.filter;
        // The draft holds the dialog's working copy and its list of bands; the confirm, reset and
        // seek-bar listeners all act on it.
        FilterDraft draft = new FilterDraft(this, filter, new Processor(1, this));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        Context dialogContext = dialogBuilder.getContext();
        View dialogView = LayoutInflater.from(dialogContext).inflate(R.layout.dialog_ap_list_filter, null);
        dialogContext.getClass();

        // Band checkboxes, ticked for the current filter
        View bandsGroup = dialogView.findViewById(R.id.layoutApFilterBands);
        bandsGroup.getClass();
        ViewGroup bandsLayout = (LinearLayout) bandsGroup;
        java.util.List bands = draft.bands;
        Set selectedBands = filter.bands;
        // Capacity is at least 16, the default of a hash map.
        int bandCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(bands, 10));
        if (bandCapacity < 16) {
            bandCapacity = 16;
        }
        // Insertion-ordered maps from each enum value to its checkbox, so the confirm listener can
        // read back which values are ticked.
        LinkedHashMap bandBoxes = new LinkedHashMap(bandCapacity);
        Iterator bandIterator = bands.iterator();
        while (bandIterator.hasNext()) {
            FrequencyBand band = (FrequencyBand) bandIterator.next();
            CheckBox checkBox = new CheckBox(dialogContext);
            band.getClass();
            String bandLabel = draft.activity.getString(ApInfo.bandLabelRes(band));
            bandLabel.getClass();
            checkBox.setText(bandLabel);
            checkBox.setChecked(selectedBands.contains(band));
            bandsLayout.addView(checkBox);
            bandBoxes.put(band, checkBox);
        }

        // Security checkboxes
        View secsGroup = dialogView.findViewById(R.id.layoutApFilterSecurities);
        secsGroup.getClass();
        ViewGroup securitiesLayout = (LinearLayout) secsGroup;
        Set selectedSecurities = filter.securities;
        List allSecurities = SecurityType.ALL_SECURITIES;
        int secCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(allSecurities, 10));
        if (secCapacity < 16) {
            secCapacity = 16;
        }
        LinkedHashMap securityBoxes = new LinkedHashMap(secCapacity);
        Iterator securityIterator = allSecurities.iterator();
        while (securityIterator.hasNext()) {
            SecurityType security = (SecurityType) securityIterator.next();
            CheckBox checkBox = new CheckBox(dialogContext);
            security.getClass();
            checkBox.setText(security.name());
            checkBox.setChecked(selectedSecurities.contains(security));
            securitiesLayout.addView(checkBox);
            securityBoxes.put(security, checkBox);
        }

        // Minimum-signal SeekBar
        TextView seekBarLabel = dialogView.findViewById(R.id.tvApFilterMinSignal);
        SeekBar minSignalSeek = dialogView.findViewById(R.id.sbApFilterMinSignal);
        // Progress 1..71 maps to -100..-30 dBm through an offset of 101, and 0 is left for a null
        // minimum: -70 gives 31, -120 is clamped to -100 and gives 1.
        minSignalSeek.setMax(71);
        int seekProgress = 0;
        Number minLevel = filter.minLevel;
        if (minLevel != null) {
            seekProgress = RangesKt.coerceIn(minLevel.intValue(), -100, -30) + 101;
        }
        minSignalSeek.setProgress(seekProgress);
        minSignalSeek.setOnSeekBarChangeListener(new MinSignalSeekListener(draft, seekBarLabel, 0));
        seekBarLabel.getClass();
        // Sets the label for the starting progress once, since the seek listener only updates it
        // when the progress changes.
        draft.setSignalLabel(seekBarLabel, minSignalSeek.getProgress());

        dialogBuilder
                .setTitle(R.string.ap_list_menu_filter)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, new FilterConfirmListener(draft, bandBoxes, securityBoxes, minSignalSeek))
                .setNeutralButton(R.string.btn_connected_devices_reset, new DialogClickHandler(2, draft))
                .setNegativeButton(R.string.cancel, null)
                .show();
        return true;
    }

    /**
     * Runs after each invalidateOptionsMenu call, so menu items always reflect the latest load,
     * pause and expansion state.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        menu.getClass();
        MenuItem exportItem = menu.findItem(R.id.menu_ap_list_export);
        if (exportItem != null) {
            // Export stays disabled until the first results are loaded.
            exportItem.setEnabled(isLoaded);
        }
        MenuItem pauseItem = menu.findItem(R.id.menu_ap_list_pause);
        if (pauseItem != null) {
            pauseItem.setTitle(scanState.paused ? R.string.main_layout_btnResume : R.string.main_layout_btnPause);
        }
        MenuItem scanItem = menu.findItem(R.id.menu_ap_list_scan);
        if (scanItem != null) {
            // A manual scan cannot be started while paused.
            scanItem.setEnabled(!scanState.paused);
        }
        MenuItem expandItem = menu.findItem(R.id.menu_ap_list_expand_all);
        if (expandItem != null) {
            expandItem.setEnabled(!filteredNetworks.isEmpty());
            // The title follows allExpanded on the visible APs, the same test the expand-all
            // action uses.
            expandItem.setTitle(listItemExpandedState.allExpanded(filteredNetworks) ? R.string.collapse_all : R.string.expand_all);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        super.onSaveInstanceState(outState);
        // Saves only the paused flag; onCreate reads it back under the same "paused" key.
        outState.putBoolean("paused", this.scanState.paused);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A scan task starts unless the list is paused and already loaded, so a paused activity
        // with no data still gets its first results.
        if (!scanState.paused || !isLoaded) {
            restartScanTask();
        }
        ScanScheduler controller = this.scanController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scanController");
            throw null;
        }
        // The started flag guards against registering the receiver twice; onStop and onDestroy
        // clear it before unregistering.
        if (!controller.started) {
            controller.started = true;
            IntentFilter scanIntentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            ApListActivity activity = controller.activity;
            ScanResultsReceiver receiver = controller.scanResultsReceiver;
            // API 33 and above go through a separate registration helper; both receive the
            // SCAN_RESULTS broadcast on the scan results receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(receiver, scanIntentFilter, null, null, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, scanIntentFilter, null, null);
            }
            controller.scheduleNextRefresh();
        }
        // Runs the status updater once at start; onStop removes any pending run of it from the
        // handler.
        updateRunnable.run();
    }

    /**
     * Stops the scheduler and the receiver if started, but leaves the scan task running; onStart
     * restarts it when needed.
     */
    @Override
    public final void onStop() {
        ScanScheduler controller = this.scanController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scanController");
            throw null;
        }
        if (controller.started) {
            controller.started = false;
            controller.handler.removeCallbacks(controller.refreshRunnable);
            controller.activity.unregisterReceiver(controller.scanResultsReceiver);
        }
        this.handler.removeCallbacks(this.updateRunnable);
        super.onStop();
    }

}
