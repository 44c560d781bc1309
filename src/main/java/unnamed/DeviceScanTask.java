/*
 * Scans a range of IP addresses for connected devices in the background and shows them in a
 * dialog. onPreExecute opens a cancellable progress dialog. doInBackground starts service
 * discovery, queues one HostProbeThread per address on a pool of 100 threads, waits for the pool
 * and returns the non-null devices sorted. onPostExecute or onCancelled then opens the results
 * dialog. The pool is kept in executor so awaitShutdown can stop it, and the address list, OUI
 * database, stored hosts and result list are shared by every probe.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.nsd.NsdManager;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.ConnectedDevicesAdapter;
import com.quasarel.wifiinfoPro.gui.controls.ControlGroupLayout;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jcifs.Config;
import jcifs.netbios.NbtAddress;

import network.IpRange;

public final class DeviceScanTask extends BaseTask {
    public final MainActivity activity;
    public String ipAddress;
    /**
     * Volatile so that a pool assigned on the background thread is visible to other threads that
     * reach it through awaitShutdown.
     */
    public volatile ThreadPoolExecutor executor;
    /**
     * Initial progress maximum; onProgressUpdate replaces it with the value the scan reports.
     */
    public int maxHosts;
    /**
     * Passed to buildIpRange together with ipAddress and netMask.
     */
    public boolean addNetAndBcAddr = false;
    /**
     * When true, onCancelled opens the results dialog; onPostExecute opens it regardless.
     */
    public boolean showResults = false;
    public String netMask = "";

    public DeviceScanTask(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.ipAddress = "";
        this.maxHosts = 254;
    }

    // Looks up the NetBIOS host name and MAC address of the given address.
    public static HostInfo resolveNetbiosHost(DeviceScanTask deviceScanTask, String ip) {
        // Both fields start empty and are returned empty whenever a lookup fails.
        HostInfo hostInfo = new HostInfo();
        hostInfo.hostName = "";
        hostInfo.macAddress = "";
        // Sets the jcifs socket, response and retry timeouts to 300, so an unresponsive address
        // fails quickly instead of stalling a probe thread; these are global settings shared by
        // all probes.
        Config.setProperty("jcifs.smb.client.soTimeout", "300");
        Config.setProperty("jcifs.smb.client.responseTimeout", "300");
        Config.setProperty("jcifs.netbios.soTimeout", "300");
        Config.setProperty("jcifs.netbios.retryTimeout", "300");
        NbtAddress[] allByAddress;
        try {
            NbtAddress[] firstLookup = NbtAddress.getAllByAddress(ip);
            // Without any NetBIOS entries, neither a host name nor a MAC can be read.
            if (firstLookup.length <= 0) {
                return hostInfo;
            }
            hostInfo.hostName = firstLookup[0].getHostName();
            // A second lookup supplies the entry whose MAC address is read below.
            allByAddress = NbtAddress.getAllByAddress(ip);
        } catch (UnknownHostException | NullPointerException e) {
            e.printStackTrace();
            return hostInfo;
        }
        try {
            byte[] macAddress = allByAddress[0].getMacAddress();
            StringBuilder sb = new StringBuilder(18);
            int length = macAddress.length;
            // Joins the bytes as lowercase two-digit hex with a colon before every byte except the
            // first; negative bytes format as unsigned, so {0x0a, -1, ...} starts "0a:ff".
            for (int i = 0; i < length; i++) {
                byte b = macAddress[i];
                if (!sb.toString().isEmpty()) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b));
            }
            String mac = sb.toString();
            // Keeps the MAC only when it is not all zeros and has exactly 17 characters, six hex
            // pairs plus five colons; anything else leaves the empty string.
            if (!mac.equals("00:00:00:00:00:00") && mac.length() == 17) {
                hostInfo.macAddress = mac;
            }
        } catch (Exception e) {
            // A failure here keeps the host name already found.
            e.printStackTrace();
        }
        return hostInfo;
    }

    /**
     * Stops the pool. A timeout of zero or less interrupts running probes and drops queued ones at
     * once. Otherwise new work is refused, queued probes may finish for up to timeoutSeconds seconds, and only
     * then are the rest forced off. Does nothing before a pool exists.
     */
    public final void awaitShutdown(long timeoutSeconds) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        if (threadPoolExecutor != null) {
            if (timeoutSeconds <= 0) {
                threadPoolExecutor.shutdownNow();
                threadPoolExecutor.purge();
                return;
            }
            threadPoolExecutor.shutdown();
            try {
                if (!threadPoolExecutor.awaitTermination(timeoutSeconds, TimeUnit.SECONDS)) {
                    threadPoolExecutor.shutdownNow();
                    threadPoolExecutor.purge();
                }
            } catch (InterruptedException unused) {
                // Restores the interrupt flag so the caller can still see it; the pool is then
                // left shut down but not forced.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override // unnamed.BaseTask
    public final Object doInBackground() {
        // Shared with every HostProbeThread, and these run concurrently on pool threads, so the
        // list must be synchronized.
        List results = Collections.synchronizedList(new ArrayList());
        MultiTypeHolder multiTypeHolder = this.activity.dataCache.holder;
        multiTypeHolder.getClass();
        // Started without waiting for its result; the scan carries on at once.
        new BackgroundTask(2, multiTypeHolder).execute();
        DiscoveryState discoveryState = this.activity.discoveryState;
        // Service discovery is skipped when the NSD manager cannot be obtained; the scan goes on.
        startDiscovery:
        {
            if (discoveryState.nsdManager == null) {
                try {
                    // Fetched lazily and cached on discoveryState, so later scans reuse it.
                    Object systemService = discoveryState.owner.getSystemService(Context.NSD_SERVICE);
                    systemService.getClass();
                    discoveryState.nsdManager = (NsdManager) systemService;
                } catch (Exception e) {
                    e.printStackTrace();
                    break startDiscovery;
                }
            }
            // Starts one discovery per service type, each with its own listener; a failure for one
            // type is logged and the remaining types still start.
            Iterator it = discoveryState.serviceTypes.iterator();
            it.getClass();
            while (it.hasNext()) {
                Object next = it.next();
                next.getClass();
                String serviceType = (String) next;
                NsdDiscoveryListener nsdDiscoveryListener = new NsdDiscoveryListener(discoveryState);
                // The listener is recorded under the list's lock before discovery starts, so it
                // stays in listeners even if discoverServices then throws.
                synchronized (discoveryState.listeners) {
                    discoveryState.listeners.add(nsdDiscoveryListener);
                }
                try {
                    NsdManager nsdManager = (NsdManager) discoveryState.nsdManager;
                    if (nsdManager != null) {
                        nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, nsdDiscoveryListener);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        ConnectedDevicesAdapter.migrateStoredHosts(this.activity);
        IpRange range = this.activity.buildIpRange(true, this.ipAddress, this.netMask, this.addNetAndBcAddr);
        String[] strArr = range.addresses;
        // A missing or empty range returns an empty list at once, before any pool is created.
        if (strArr == null || strArr.length == 0) {
            this.activity.discoveryState.stopDiscovery();
            return arrayList;
        }
        OuiDatabase ouiDatabase = new OuiDatabase(this.activity);
        ArrayList storedHosts = ConnectedDevicesAdapter.loadStoredHosts(this.activity);
        long keepAliveSeconds;
        long awaitSeconds;
        // Ranges over 1000 addresses keep idle threads and wait up to 1800 seconds. Smaller ranges
        // wait 20 seconds after the last submission and use a 60-second keep-alive.
        if (range.addresses.length > 1000) {
            awaitSeconds = 1800L;
            keepAliveSeconds = 1800L;
        } else {
            keepAliveSeconds = 60L;
            awaitSeconds = 20L;
        }
        // Core and maximum size are both 100 and the queue is unbounded, so at most 100 probes run
        // while the rest wait; for 254 addresses, 100 start and 154 are queued.
        this.executor = new ThreadPoolExecutor(100, 100, keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue());
        for (String str : strArr) {
            // Stops submitting once the pool is shut down or the task is cancelled; probes already
            // queued are not affected here.
            if (this.executor.isShutdown() || this.cancelled.get()) {
                break;
            }
            // Each probe receives the whole address list and the shared result list as well as its
            // own address.
            HostProbeThread hostProbeThread = new HostProbeThread(this, str, ouiDatabase, storedHosts, strArr, results);
            this.executor.execute(hostProbeThread);
        }
        // Blocks this background thread until the pool finishes or the wait runs out, after which
        // unfinished probes are forced off.
        awaitShutdown(awaitSeconds);
        // Probes that outlived the wait may still add, so the list is read under its lock.
        synchronized (results) {
            Iterator it2 = results.iterator();
            while (it2.hasNext()) {
                ApDevice apDevice = (ApDevice) it2.next();
                // Null results are skipped, so the returned list holds only devices.
                if (apDevice != null) {
                    arrayList.add(apDevice);
                }
            }
        }
        // Sorts by ApDevice's natural ordering.
        Collections.sort(arrayList);
        ouiDatabase.close();
        // Ends the service discovery started at the top, once the results are collected.
        this.activity.discoveryState.stopDiscovery();
        return arrayList;
    }

    @Override // unnamed.BaseTask
    public final void onPostExecute(Object obj) {
        // Shows the devices the finished scan returned.
        showDevicesDialog((ArrayList) obj);
    }

    @Override // unnamed.BaseTask
    public final void onCancelled(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        // When the dialog is shown, paused keeps the true value set in onPreExecute; otherwise
        // it is reset to false here.
        if (this.showResults && arrayList != null) {
            showDevicesDialog(arrayList);
            return;
        }
        WifiScanTask wifiScanTask = this.activity.networkDetails;
        if (wifiScanTask != null) {
            wifiScanTask.paused = false;
        }
    }

    @Override // unnamed.BaseTask
    public final void onPreExecute() {
        MainActivity mainActivity = this.activity;
        // Creates a fresh progress dialog on every run and stores it on the activity, where
        // onProgressUpdate finds it.
        mainActivity.progressDialog = mainActivity.createProgressDialog();
        this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.activity.progressDialog.setCancelable(true);
        this.activity.progressDialog.setIndeterminate(false);
        this.activity.progressDialog.setMax(this.maxHosts);
        this.activity.progressDialog.setCanceledOnTouchOutside(false);
        // The negative button cancels; the positive button set below uses kind 1 of the same
        // listener for stop-and-show.
        this.activity.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(R.string.cancel), new ButtonClickListener(this, 0));
        this.activity.progressDialog.setOnCancelListener(new CancelListener(this, 0));
        this.activity.progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(R.string.stop_and_show), new ButtonClickListener(this, 1));
        // Shows progress as "IP: current/max".
        this.activity.progressDialog.setProgressNumberFormat("IP: %1d/%2d");
        WifiScanTask wifiScanTask = this.activity.networkDetails;
        if (wifiScanTask != null) {
            // Set before the dialog appears, and cleared in onPostExecute unless the results are
            // shown.
            wifiScanTask.paused = true;
        }
        this.activity.progressDialog.show();
    }

    @Override // unnamed.BaseTask
    public final void onProgressUpdate(Object[] objArr) {
        // Expects two values: the new maximum first, then the current progress.
        Integer[] numArr = (Integer[]) objArr;
        int max = numArr[0].intValue();
        int progress = numArr[1].intValue();
        MainActivity mainActivity = this.activity;
        // Updates are dropped once the dialog is no longer showing.
        if (mainActivity.progressDialog.isShowing()) {
            mainActivity.progressDialog.setMax(max);
            mainActivity.progressDialog.setProgress(progress);
        }
    }

    public final void showDevicesDialog(ArrayList arrayList) {
        MainActivity mainActivity = this.activity;
        // Skipped for a destroyed activity, because a dialog cannot be shown on it.
        if (mainActivity.isDestroyed()) {
            return;
        }
        int theme = R.style.AppDialog_Wide_Light;
        if (MainActivity.isDarkTheme(mainActivity.themeName)) {
            theme = R.style.AppDialog_Wide_Dark;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, theme);
        ConnectedDevicesAdapter connectedDevicesAdapter = new ConnectedDevicesAdapter(mainActivity, arrayList, mainActivity.wifiHelper, mainActivity.themeName);
        // A null list counts as zero, so the title ends in "(0)".
        int size = arrayList != null ? arrayList.size() : 0;
        DialogStyling.applyTitle(builder, mainActivity.getResources().getString(R.string.connected_devices_title) + " (" + size + ")", MainActivity.isDarkTheme(mainActivity.themeName), 0);
        View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_connected_devices, (ViewGroup) null);
        builder.setView(view);
        ListView listView = view.findViewById(R.id.lvConnectedDevices);
        listView.setAdapter(connectedDevicesAdapter);
        listView.setOnItemClickListener(new ItemClickHandler(1, connectedDevicesAdapter));
        ((ControlGroupLayout) view.findViewById(R.id.llDevicesExpandAll)).setDarkMode(MainActivity.isDarkTheme(mainActivity.themeName));
        Button button = view.findViewById(R.id.btnDevicesExpandAll);
        connectedDevicesAdapter.toggleButton = button;
        // The expand-all button is hidden when there are no devices.
        button.setVisibility(connectedDevicesAdapter.devices.isEmpty() ? View.GONE : View.VISIBLE);
        connectedDevicesAdapter.toggleButton.setOnClickListener(new ExpandAllListener(0, connectedDevicesAdapter));
        connectedDevicesAdapter.updateToggleText();
        DialogStyling.styleDivider(view.findViewById(R.id.vDevicesActionsDivider), MainActivity.isDarkTheme(mainActivity.themeName));
        // Cancelling the dialog is handled by kind 1 of CancelListener.
        builder.setOnCancelListener(new CancelListener(this, 1));
        AlertDialog dialog = builder.create();
        // Sizes the export and custom-subnet buttons by their text, so they share the row in
        // proportion to it.
        for (Button button2 : new Button[]{(Button) view.findViewById(R.id.btnDevicesExport), (Button) view.findViewById(R.id.btnDevicesCustomSubnet)}) {
            ViewGroup.LayoutParams layoutParams = button2.getLayoutParams();
            LinearLayout.LayoutParams layoutParams2 = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
            if (layoutParams2 == null) {
                // Weights apply only inside a LinearLayout, so any other parent is treated as a
                // layout error.
                throw new IllegalArgumentException(("Button \"" + ((Object) button2.getText()) + "\" is not in a LinearLayout").toString());
            }
            TransformationMethod transformationMethod = button2.getTransformationMethod();
            // Measures the text as it is displayed, for example after an all-caps transformation,
            // and falls back to the raw text.
            CharSequence transformation = transformationMethod != null ? transformationMethod.getTransformation(button2.getText(), button2) : null;
            if (transformation == null) {
                transformation = button2.getText();
            }
            // The weight is the text width rounded up plus horizontal padding, but at least the
            // minimum width; texts of 120 and 80 pixels with 20 pixels of padding each give
            // weights of 140 and 100.
            layoutParams2.weight = Math.max((float) Math.ceil(button2.getPaint().measureText(transformation, 0, transformation.length())) + button2.getTotalPaddingLeft() + button2.getTotalPaddingRight(), button2.getMinWidth());
        }
        // OK and custom-subnet share one listener class, told apart by kind 0 and 1, and both
        // receive the created dialog.
        view.findViewById(R.id.btnDevicesOk).setOnClickListener(new NetworkRangeDialogClickListener(this, dialog, 0));
        view.findViewById(R.id.btnDevicesCustomSubnet).setOnClickListener(new NetworkRangeDialogClickListener(this, dialog, 1));
        view.findViewById(R.id.btnDevicesExport).setOnClickListener(new ExportListener(this, dialog, arrayList));
        dialog.show();
        // Closes the progress dialog once the devices dialog is visible.
        mainActivity.dismissProgress();
    }
}
