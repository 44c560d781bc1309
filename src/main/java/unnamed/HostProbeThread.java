/*
 * Probes one host address and, if it answers, builds an ApDevice describing it. The host counts as
 * found when isReachable succeeds within 700 ms or the scanner's NetBIOS lookup returns a name.
 * The MAC, vendor, type, name and first-seen time are then filled in from several sources: the
 * local interface, NetBIOS, resolvers, an OUI lookup, a port check, keyword rules, the previous
 * scan and the stored history. Each normal run posts progress to the scanner. A found device is
 * added to the results list only while the progress dialog is showing.
 */
package unnamed;

import android.content.ContentValues;
import android.os.Build;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.gui.ConnectedDevicesAdapter;
import com.quasarel.wifiinfoPro.helpers.MyContentProvider;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import devices.DeviceClassifier;
import kotlin.text.StringsKt;

public final class HostProbeThread extends Thread {
    public final DeviceScanTask scanner;

    public final OuiDatabase ouiDatabase;

    /**
     * Devices from an earlier scan; they are only read, to carry over names and types.
     */
    public final ArrayList knownDevices;

    /**
     * Only its length is used, as the progress total.
     */
    public final String[] targets;

    public final List results;

    public final String host;


    public HostProbeThread(DeviceScanTask scanner, String host, OuiDatabase ouiDatabase, ArrayList knownDevices, String[] targets, List results) {
        super();
        this.scanner = scanner;
        this.ouiDatabase = ouiDatabase;
        this.knownDevices = knownDevices;
        this.targets = targets;
        this.results = results;
        this.host = host;
    }

    @Override
    public final void run() {
        String ip = this.host;

        ApDevice dev = new ApDevice();
        boolean found = false;

        try {
            dev.ip = ip;
            InetAddress addr = InetAddress.getByName(ip);
            long start = System.currentTimeMillis();
            boolean reached;

            try {
                // A failure or exception counts as not reachable. Latency is wall-clock time and
                // is set only on success.
                reached = addr.isReachable(700);
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                reached = false;
            }

            if (reached) {
                dev.pingMs = System.currentTimeMillis() - start;
            }

            HostInfo netbios = DeviceScanTask.resolveNetbiosHost(this.scanner, ip);
            String netbiosName = netbios.hostName;
            boolean hasNetbiosName = netbiosName != null && !netbiosName.isEmpty();
            // A NetBIOS name alone makes the host count as found, even without a reachability
            // reply.
            found = reached || hasNetbiosName;
            if (found) {
                // The NetBIOS check comes after this one, so a gateway that also has a NetBIOS
                // name ends up with type 3.
                if (ip.equals(this.scanner.activity.wifiHelper.getApIpAddress())) {
                    dev.type = 1;
                }

                if (hasNetbiosName) {
                    dev.type = 3;
                }

                String canonicalName = addr.getCanonicalHostName();
                // The canonical name is kept only when it differs from the address, that is, when
                // a real name came back.
                if (!dev.ip.equals(canonicalName)) {
                    dev.hostname = canonicalName;
                }

                // For this device: its own MAC (or a placeholder when none is available), type 0
                // and zero latency, overriding whatever was set before.
                if (dev.ip.equals(this.scanner.activity.wifiHelper.getIpAddress())) {
                    String localMac = this.scanner.activity.wifiHelper.getMacAddress();
                    if (localMac.isEmpty()) {
                        dev.mac = "THIS_DEVICE_MAC";
                    } else {
                        dev.mac = localMac;
                    }

                    dev.type = 0;
                    dev.pingMs = 0L;
                } else {
                    // Other hosts that answered only to NetBIOS end the run here, before progress
                    // is posted or the device is stored.
                    if (hasNetbiosName && !reached) {
                        return;
                    }

                    dev.mac = "";
                }

                // MAC sources are tried in order: the NetBIOS reply, then the mDNS "mac" attribute.
                // Each runs only while the MAC is still empty.
                if (dev.mac.isEmpty() && !netbios.macAddress.isEmpty()) {
                    dev.mac = netbios.macAddress;
                }

                if (dev.mac.isEmpty()) {
                    String resolvedMac = this.scanner.activity.discoveryState.findMacAddress(dev);
                    if (!resolvedMac.isEmpty()) {
                        dev.mac = resolvedMac;
                    }
                }

                // A broadcast MAC ends the run with no device and no progress update.
                if (dev.mac.equals("ff:ff:ff:ff:ff:ff")) {
                    return;
                }

                String mac = dev.mac;
                if (mac != null) {
                    // The vendor key is the first three MAC octets, upper-cased and
                    // dash-separated; for example, a4:5e:60:12:34:56 becomes A4-5E-60.
                    dev.vendor = this.ouiDatabase.lookupVendor(mac.substring(0, Math.min(mac.length(), 8)).toUpperCase().replace(":", "-"));
                }

                // This device and the gateway skip the printer port check, which can take up to
                // 500 ms per host.
                if (dev.type != 0 && dev.type != 1) {
                    boolean printerPortOpen;

                    // An open port 9100 (raw printing) marks the device as a printer.
                    try {
                        Socket socket = new Socket();
                        try {
                            socket.setSoTimeout(500);
                            socket.connect(new InetSocketAddress(dev.ip, 9100), 500);
                        } finally {
                            socket.close();
                        }
                        printerPortOpen = true;
                    } catch (IOException e) {
                        printerPortOpen = false;
                    }

                    if (printerPortOpen) {
                        dev.type = 2;
                    }
                }

                // Name order: the device model for this device, otherwise the NetBIOS name,
                // otherwise a name derived from the IP by DeviceClassifier.
                if (dev.ip.equals(this.scanner.activity.wifiHelper.getIpAddress())) {
                    dev.name = Build.MODEL;
                } else {
                    String name = netbios.hostName;
                    if (!hasNetbiosName) {
                        dev.name = DeviceClassifier.nameFromIp(ip);
                    } else {
                        dev.name = name;
                    }
                }

                // Classify by the vendor of the MAC address.
                String vendor = dev.vendor;
                if (vendor != null) {
                    // Vendor rules refine only type 4 and type 3. Within the keyword groups, order
                    // matters and the first match wins through the labeled break.
                    if (dev.type == 4) {
                        if (DeviceClassifier.isPhoneVendor(vendor)) {
                            if (StringsKt.contains(vendor, "Apple", false)) {
                                dev.type = 10;
                            } else {
                                dev.type = 5;
                            }
                        } else {
                            vendorRules:
                            {
                                for (String keyword : Arrays.asList("Intel")) {
                                    if (StringsKt.contains(vendor, keyword, false)) {
                                        dev.type = 3;
                                        break vendorRules;
                                    }
                                }

                                for (String keyword : Arrays.asList("TP-LINK", "Routerboard")) {
                                    if (StringsKt.contains(vendor, keyword, false)) {
                                        dev.type = 1;
                                        break vendorRules;
                                    }
                                }

                                for (String keyword : Arrays.asList("Raspberry")) {
                                    if (StringsKt.contains(vendor, keyword, false)) {
                                        dev.type = 12;
                                        break vendorRules;
                                    }
                                }

                                for (String keyword : Arrays.asList("Amazon")) {
                                    if (StringsKt.contains(vendor, keyword, false)) {
                                        dev.type = 14;
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (dev.type == 3) {
                        // Hosts still at type 3 become 7 for the listed vendors, otherwise 11 when
                        // the vendor matches Apple.
                        boolean nasVendor = false;
                        for (String keyword : Arrays.asList("Synology", "QNAP", "Zyxel")) {
                            if (StringsKt.contains(vendor, keyword, false)) {
                                dev.type = 7;
                                nasVendor = true;
                                break;
                            }
                        }

                        if (!nasVendor && StringsKt.contains(dev.vendor, "Apple", false)) {
                            dev.type = 11;
                        }
                    }
                }

                // Classify by the host name.
                if (!dev.hostname.isEmpty() && dev.type == 4) {
                    // Runs only while type is still 4 after the vendor rules. Phone host names
                    // give 5, router host names give 1, and all others go through the keyword
                    // checks below.
                    if (DeviceClassifier.isPhoneHostname(dev.hostname)) {
                        dev.type = 5;
                    } else if (!DeviceClassifier.isRouterHostname(dev.hostname)) {
                        hostnameRules:
                        {
                            String hostname = dev.hostname;
                            for (String keyword : Arrays.asList("NAS")) {
                                // Both sides are lower-cased with Locale.ROOT, so the match
                                // ignores case and is not affected by the device's locale.
                                if (StringsKt.contains(hostname.toLowerCase(Locale.ROOT), keyword.toLowerCase(Locale.ROOT), false)) {
                                    dev.type = 7;
                                    break hostnameRules;
                                }
                            }

                            // Checked in order: NAS gives 7, then the two DeviceClassifier name
                            // tests give 20 and 9, then dkApi gives 13 and LGWebOS gives 8.
                            if (DeviceClassifier.isVacuumHostname(dev.hostname)) {
                                dev.type = 20;
                            } else if (DeviceClassifier.isCameraHostname(dev.hostname)) {
                                dev.type = 9;
                            } else {
                                String currentHostname = dev.hostname;
                                for (String keyword : Arrays.asList("dkApi")) {
                                    if (StringsKt.contains(currentHostname.toLowerCase(Locale.ROOT), keyword.toLowerCase(Locale.ROOT), false)) {
                                        dev.type = 13;
                                        break hostnameRules;
                                    }
                                }

                                String lastHostname = dev.hostname;
                                for (String keyword : Arrays.asList("LGWebOS")) {
                                    if (StringsKt.contains(lastHostname.toLowerCase(Locale.ROOT), keyword.toLowerCase(Locale.ROOT), false)) {
                                        dev.type = 8;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        dev.type = 1;
                    }
                }

                // Reuse name and type of a device that was already found.
                ApDevice known = null;
                int size = this.knownDevices.size();
                for (int index = 0; index < size; index++) {
                    ApDevice candidate = (ApDevice) this.knownDevices.get(index);
                    // The first earlier device that isSameDevice accepts is used; any later
                    // matches are ignored.
                    if (ConnectedDevicesAdapter.isSameDevice(candidate, dev)) {
                        known = candidate;
                        break;
                    }
                }

                if (known != null) {
                    String knownName = known.name;
                    if (knownName != null && !knownName.isEmpty()) {
                        dev.name = known.name;
                    }

                    int knownType = known.type;
                    // Type 6 on the earlier record is not carried over. Any other type overrides
                    // all the rules above and sets status to 100 (a type the user chose).
                    if (knownType != 6) {
                        dev.type = knownType;
                        dev.status = 100;
                    }
                }

                ApDevice stored = this.scanner.activity.deviceRepository.findByMac(dev.mac);
                // Retries the store lookup up to 20 more times, with no pause, while it returns
                // null.
                for (int attempt = 0; stored == null && attempt < 20; attempt++) {
                    stored = this.scanner.activity.deviceRepository.findByMac(dev.mac);
                }

                // A stored, non-empty last-seen time marks a known device. Otherwise a row with
                // the MAC and the current time is inserted asynchronously and the device is
                // flagged as new.
                if (stored != null && !stored.firstSeen.isEmpty()) {
                    dev.firstSeen = stored.firstSeen;
                    dev.isNew = false;
                } else {
                    ContentValues values = new ContentValues();
                    values.put("mac", dev.mac);
                    // Locale.US keeps the timestamp's digits and format fixed, whatever the device
                    // locale.
                    String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                    values.put("timestamp", timestamp);
                    MainActivity.queryHandler.startInsert(-1, null, MyContentProvider.CONTENT_URI, values);
                    dev.firstSeen = timestamp;
                    dev.isNew = true;
                }

                // An empty name falls back to the vendor resolver, then to the mDNS name.
                if (dev.name.isEmpty()) {
                    String vendorName = this.scanner.activity.dataCache.findName(dev);
                    if (!vendorName.isEmpty()) {
                        dev.name = vendorName;
                    } else {
                        String mdnsName = this.scanner.activity.discoveryState.resolveMdnsName(dev);
                        if (!mdnsName.isEmpty()) {
                            dev.name = mdnsName;
                        }
                    }
                }
            }
        } catch (UnknownHostException e) {
            // If the address lookup throws, found is still false, so only progress is posted.
            e.printStackTrace();
        }

        // The total is the target count, and the done count is the executor's completed-task count
        // at this moment.
        this.scanner.publishProgress(new Integer[]{this.targets.length, (int) this.scanner.executor.getCompletedTaskCount()});
        // Found devices are added only while the progress dialog is showing; devices found later
        // are dropped.
        if (found && this.scanner.activity.progressDialog.isShowing()) {
            this.results.add(dev);
        }
    }

}
