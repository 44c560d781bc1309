/*
 * Binds a list of devices found on the network to expandable cards, and saves and restores that
 * list as JSON in the default SharedPreferences. Storage uses two keys: an older one holding
 * ApDevice lists directly, and a newer one holding NewHostProperties. migrateStoredHosts fills the
 * newer key once. From then on, saveHosts and loadStoredHosts use it, converting with
 * toHostProperties and its inverse loop. getView reuses a DeviceCardHolder kept in the view tag
 * and reads the expansion state from expandedItems. It fills the title, subtitle, ping,
 * first-seen, MAC and vendor rows, passing null for rows with nothing to show.
 */
package com.quasarel.wifiinfoPro.gui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.NewHostProperties;
import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.info.InfoRowView;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.ApDevice;
import unnamed.DateTimeValue;
import unnamed.DeviceCardHolder;
import unnamed.FirstSeenNone;
import unnamed.FirstSeenToday;
import unnamed.FirstSeenYesterday;
import unnamed.SelectionStore;
import unnamed.TimeFormatter;
import unnamed.TimeFormatters;
import unnamed.UnparsableFirstSeen;
import unnamed.WifiCapabilities;

public final class ConnectedDevicesAdapter extends ArrayAdapter {
    public final Activity activity;
    /**
     * Never null after construction. getCount, getItem and getView read this list rather than
     * ArrayAdapter's own storage, which the super call leaves empty.
     */
    public final ArrayList devices;
    public final String themeName;
    /**
     * Holds keys made by SelectionStore.keyOf. getView shows a card's details only when the device's
     * key is in this set.
     */
    public final SelectionStore expandedItems = new SelectionStore();

    /**
     * May stay null; updateToggleText does nothing until a button is assigned here.
     */
    public Button toggleButton;

    /**
     * A null device list becomes an empty list. capabilities must not be null, since
     * getNetworkIp, getNetworkMask and getPrefixLength are called on it in that order.
     */
    public ConnectedDevicesAdapter(Activity activity, ArrayList devices, WifiCapabilities capabilities, String themeName) {
        super(activity, 0);
        this.activity = activity;
        this.devices = devices != null ? devices : new ArrayList();
        capabilities.getNetworkIp();
        capabilities.getNetworkMask();
        capabilities.getPrefixLength();
        this.themeName = themeName;
    }

    /**
     * Shows collapse_all when expandedItems reports every device in the list expanded; otherwise
     * shows expand_all.
     */
    public final void updateToggleText() {
        Button button = this.toggleButton;
        if (button != null) {
            button.setText(this.expandedItems.allExpanded(this.devices) ? R.string.collapse_all : R.string.expand_all);
        }

    }

    /**
     * Chooses the format by whether the new key already holds a non-empty string. After migration,
     * the list is converted and written to the new key; before it, the raw ApDevice list goes to
     * the old key. apply() queues the write and does not wait for it.
     */
    public final void saveHosts(ArrayList updatedList) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);

        if (!preferences.getString("prefs_stored_host_new", "").isEmpty()) {
            ArrayList storedHostProps = toHostProperties(updatedList);
            SharedPreferences newPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            String json = new Gson().toJson(storedHostProps);
            newPreferences.edit().putString("prefs_stored_host_new", json).apply();
        } else {
            String json = new Gson().toJson(updatedList);
            preferences.edit().putString("prefs_stored_host", json).apply();
        }

    }

    /**
     * Copies each ApDevice field one to one into a NewHostProperties, keeping list order. Every
     * element must be an ApDevice or the cast throws. An empty input gives an empty list.
     */
    public static ArrayList toHostProperties(ArrayList devices) {
        ArrayList arrayList = new ArrayList();
        Iterator iterator = devices.iterator();

        while (iterator.hasNext()) {
            ApDevice device = (ApDevice) iterator.next();
            NewHostProperties newProps = new NewHostProperties();
            newProps.setIpAddress(device.ip);
            newProps.setDnsName(device.hostname);
            newProps.setMacAddress(device.mac);
            newProps.setVendor(device.vendor);
            newProps.setName(device.name);
            newProps.setDeviceType(device.type);
            newProps.setPingTime(device.pingMs);
            newProps.setFirstSeen(device.firstSeen);
            newProps.setNew(device.isNew);
            // A status of 100 is stored as the marked flag
            if (device.status == 100) {
                newProps.markCustomDeviceType();
            }

            arrayList.add(newProps);
        }
        return arrayList;
    }

    /**
     * Mirrors saveHosts: the new key is read when non-empty, otherwise the old key. Either way a
     * list is returned, never null.
     */
    public static ArrayList loadStoredHosts(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!preferences.getString("prefs_stored_host_new", "").isEmpty()) {
            String json = PreferenceManager.getDefaultSharedPreferences(context).getString("prefs_stored_host_new", "");
            ArrayList storedProps = new Gson().fromJson(json, new TypeToken<List<NewHostProperties>>() {}.getType());
            // A null result from fromJson becomes an empty list, so the loop below and callers
            // always get a list.
            if (storedProps == null) {
                storedProps = new ArrayList();
            }

            ArrayList arrayList = new ArrayList();
            Iterator iterator = storedProps.iterator();

            while (iterator.hasNext()) {
                NewHostProperties props = (NewHostProperties) iterator.next();
                ApDevice entry = new ApDevice();
                entry.ip = props.getIpAddress();
                entry.hostname = props.getDnsName();
                entry.mac = props.getMacAddress();
                entry.vendor = props.getVendor();
                entry.name = props.getName();
                entry.type = props.getDeviceType();
                entry.pingMs = props.getPingTime();
                entry.firstSeen = props.getFirstSeen();
                entry.isNew = props.isNew();
                // Only the marked flag maps back to status 100. Otherwise status keeps whatever a
                // new ApDevice starts with, so any other status value saved earlier is not
                // restored.
                if (props.isCustomDeviceType()) {
                    entry.status = 100;
                }

                arrayList.add(entry);
            }
            return arrayList;
        } else {
            String json = preferences.getString("prefs_stored_host", "");
            // Old-format entries are returned as parsed, with their element type given by the type
            // token.
            ArrayList storedHosts = new Gson().fromJson(json, new TypeToken<List<ApDevice>>() {}.getType());
            if (storedHosts == null) {
                storedHosts = new ArrayList();
            }

            return storedHosts;
        }
    }

    // Converts hosts stored in the old format into the new format once
    public static void migrateStoredHosts(Context context) {
        // Does anything only while the new key is empty. If the old JSON parses to a list, the
        // converted list is written to the new key. If fromJson returns null, nothing is written,
        // so a later call tries again. On any exception, the JSON of an empty list is written
        // instead, and the old hosts are not carried over.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.getString("prefs_stored_host_new", "").isEmpty()) {
            String oldJson = preferences.getString("prefs_stored_host", "");
            Gson gson = new Gson();

            try {
                ArrayList oldHosts = new Gson().fromJson(oldJson, new TypeToken<List<ApDevice>>() {}.getType());
                if (oldHosts != null) {
                    String json = gson.toJson(toHostProperties(oldHosts));
                    preferences.edit().putString("prefs_stored_host_new", json).apply();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                String json = gson.toJson(new ArrayList());
                preferences.edit().putString("prefs_stored_host_new", json).apply();
                return;
            }

        }
    }

    // From Android 13 on, hosts are matched by IP, before that by MAC
    public static boolean isSameDevice(ApDevice left, ApDevice right) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (left.ip == null || left.ip.isEmpty() || right.ip == null || right.ip.isEmpty() || !left.ip.equals(right.ip)) {
                return false;
            }
        } else if (left.mac == null || left.mac.isEmpty() || right.mac == null || right.mac.isEmpty() || !left.mac.equals(right.mac)) {
            return false;
        }

        return true;
    }

    @Override
    public final int getCount() {
        return this.devices.size();
    }

    @Override
    public final Object getItem(int position) {
        // Reads the adapter's own list, so a position outside 0..size-1 throws.
        return (ApDevice) this.devices.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DeviceCardHolder holder;
        View itemView;
        // A fresh view gets a new holder, built with the resolved source and this adapter and
        // stored as the view tag. A recycled view reuses its holder, so every field below must be
        // set again for each position.
        if (convertView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connected_device, parent, false);
            holder = new DeviceCardHolder(itemView, MainActivity.isDarkTheme(this.themeName), this);
            itemView.setTag(holder);
        } else {
            holder = (DeviceCardHolder) convertView.getTag();
            itemView = convertView;
        }
        ApDevice device = (ApDevice) this.devices.get(position);
        boolean isExpanded = this.expandedItems.selected.contains(SelectionStore.keyOf(device));
        LinearLayout detailsLayout = holder.detailsLayout;
        TextView pingView = holder.pingView;
        Context context = holder.context;
        // The holder is shared by whatever device the recycled view shows, so the current device
        // is recorded here.
        holder.device = device;

        // === Device image binding ===
        ImageView iconView = holder.deviceImage;
        int deviceType = device.type;
        int imageRes;
        // Types 0 and 5 both use the mobile image and 1 uses the router. Any value without its own
        // branch, e.g. 4 or 6, falls to unknown_device.
        if (deviceType == 1) {
            imageRes = R.drawable.router;
        } else if (deviceType != 0 && deviceType != 5) {
            if (deviceType == 2) {
                imageRes = R.drawable.printer;
            } else if (deviceType == 3) {
                imageRes = R.drawable.laptop;
            } else if (deviceType == 7) {
                imageRes = R.drawable.nas;
            } else if (deviceType == 8) {
                imageRes = R.drawable.smarttv;
            } else if (deviceType == 9) {
                imageRes = R.drawable.ipcamera;
            } else if (deviceType == 10) {
                imageRes = R.drawable.iphone;
            } else if (deviceType == 11) {
                imageRes = R.drawable.applemacbook;
            } else if (deviceType == 12) {
                imageRes = R.drawable.raspberry;
            } else if (deviceType == 13) {
                imageRes = R.drawable.airconditioner;
            } else if (deviceType == 14) {
                imageRes = R.drawable.ebook;
            } else if (deviceType == 15) {
                imageRes = R.drawable.smart_plug;
            } else if (deviceType == 16) {
                imageRes = R.drawable.smart_bulb;
            } else if (deviceType == 17) {
                imageRes = R.drawable.smart_home_voice_speaker;
            } else if (deviceType == 18) {
                imageRes = R.drawable.smartwatch;
            } else if (deviceType == 19) {
                imageRes = R.drawable.smartthermostat;
            } else if (deviceType == 20) {
                imageRes = R.drawable.smartporszivo;
            } else if (deviceType == 21) {
                imageRes = R.drawable.gameconsole;
            } else if (deviceType == 22) {
                imageRes = R.drawable.bt_smart_box;
            } else if (deviceType == 23) {
                imageRes = R.drawable.smart_lock;
            } else if (deviceType == 24) {
                imageRes = R.drawable.air_purifier;
            } else {
                imageRes = R.drawable.unknown_device;
            }
        } else {
            imageRes = R.drawable.mobile;
        }
        iconView.setImageResource(imageRes);

        // === Title / subtitle binding ===
        String nameLabel = device.name;
        String hostLabel = device.hostname;
        String nameForTitle = null;
        // The title prefers the trimmed custom name, then the trimmed host name, then the
        // unknown-device string. Whitespace-only names count as absent, e.g. customName "  " with
        // hostName " nas " gives the title "nas".
        if (nameLabel != null) {
            String trimmed;
            CharSequence trimResult = StringsKt.trim(nameLabel);
            if (trimResult != null) {
                trimmed = trimResult.toString();
            } else {
                trimmed = null;
            }
            if (trimmed != null) {
                if (trimmed.length() > 0) {
                    nameForTitle = trimmed;
                }
            }
        }
        if (nameForTitle == null) {
            if (hostLabel != null) {
                String trimmed;
                CharSequence trimResult = StringsKt.trim(hostLabel);
                if (trimResult != null) {
                    trimmed = trimResult.toString();
                } else {
                    trimmed = null;
                }
                if (trimmed != null) {
                    if (trimmed.length() > 0) {
                        nameForTitle = trimmed;
                    }
                }
            }
        }
        TextView titleView = holder.titleView;
        String titleText;
        if (nameForTitle != null) {
            titleText = nameForTitle;
        } else {
            titleText = context.getString(R.string.connected_devices_unknown_device);
        }
        titleView.setText(titleText);

        TextView subtitleView = holder.subtitleView;
        int deviceTypeFlag = device.type;
        String deviceTypeLabel = null;
        // Only types 1, 0 and 2 get a subtitle label; every other type leaves it null.
        if (deviceTypeFlag == 1) {
            deviceTypeLabel = context.getString(R.string.connected_devices_gateway);
        } else if (deviceTypeFlag == 0) {
            deviceTypeLabel = context.getString(R.string.connected_devices_this_device);
        } else if (deviceTypeFlag == 2) {
            deviceTypeLabel = context.getString(R.string.connected_devices_printer);
        }
        String newBadge = null;
        if (device.isNew) {
            newBadge = context.getString(R.string.text_new);
        }
        String ipOrNull = null;
        // An empty IP is treated like a missing one.
        if (device.ip != null) {
            ipOrNull = device.ip;
            if (ipOrNull.length() > 0) {
                ipOrNull = device.ip;
            } else {
                ipOrNull = null;
            }
        }
        // The subtitle parts are ordered IP, type label, new badge, joined with " · " by
        // joinToString.
        List parts = CollectionsKt.listOfNotNull(
            new String[]{ipOrNull, deviceTypeLabel, newBadge});
        String subtitleText = CollectionsKt.joinToString(parts, " · ", "", "",
            -1, "...", null);
        subtitleView.setText(subtitleText);

        long pingMs = device.pingMs;
        String pingTextLocal;
        // A ping of -1 means no value. The ping view is then set to 8 (View.GONE) and given null
        // text; otherwise it is 0 (View.VISIBLE), e.g. pingMs 12 is formatted into
        // connected_devices_ping_ms.
        if (pingMs == -1L) {
            pingTextLocal = null;
        } else {
            pingTextLocal = context.getString(R.string.connected_devices_ping_ms, pingMs);
        }
        int vis;
        if (pingTextLocal != null) {
            vis = View.VISIBLE;
        } else {
            vis = View.GONE;
        }
        pingView.setVisibility(vis);
        pingView.setText(pingTextLocal);

        View expandView = holder.expandIcon;
        int vis2;
        // The details and the more button are shown only when expanded. The expand icon turns 180
        // degrees, and its content description names the action a tap would take: collapse when
        // open, expand when closed.
        if (isExpanded) {
            vis2 = View.VISIBLE;
        } else {
            vis2 = View.GONE;
        }
        detailsLayout.setVisibility(vis2);
        if (isExpanded) {
            vis2 = View.VISIBLE;
        } else {
            vis2 = View.GONE;
        }
        holder.moreButton.setVisibility(vis2);
        float rotation;
        if (isExpanded) {
            rotation = 180.0F;
        } else {
            rotation = 0.0F;
        }
        expandView.setRotation(rotation);
        String contentDesc;
        if (isExpanded) {
            contentDesc = context.getString(R.string.ap_list_collapse);
        } else {
            contentDesc = context.getString(R.string.ap_list_expand);
        }
        expandView.setContentDescription(contentDesc);

        // The host name row is hidden when the title already shows it
        InfoRowView dnsRow = holder.dnsNameRow;
        String dnsText;
        // When a custom name fills the title, the trimmed host name differs from it and the row
        // shows. When the title is the host name itself, Intrinsics.areEqual reports them the same
        // and null is passed.
        if (hostLabel != null) {
            dnsText = StringsKt.trim(hostLabel).toString();
        } else {
            dnsText = null;
        }
        String displayedDns;
        if (Intrinsics.areEqual(dnsText, nameForTitle)) {
            displayedDns = null;
        } else {
            displayedDns = dnsText;
        }
        DeviceCardHolder.setRowText(dnsRow, displayedDns);
        DeviceCardHolder.setRowText(holder.pingRow, pingTextLocal);

        // === First seen row binding ===
        InfoRowView firstSeenRow = holder.firstSeenRow;
        String firstSeenLabel = device.firstSeen;
        TimeFormatters formatters = holder.formatters;
        LocalDate todayDate = LocalDate.now();
        TimeFormatter relativeFormatter = formatters.relativeFormatter;
        FirstSeenNone noneVariant = FirstSeenNone.INSTANCE;
        Object firstSeenCalc;
        // Sorts the first-seen text into one of five cases. Null or blank gives the none variant;
        // a parse failure keeps the raw text. A date equal to today or to today minus one day gets
        // a relative time; any other date gets a full date.
        firstSeen: {
            if (firstSeenLabel != null && !StringsKt.isBlank(firstSeenLabel)) {
                LocalDateTime parsedDate;
                try {
                    parsedDate = LocalDateTime.parse(firstSeenLabel, TimeFormatters.PARSER);
                } catch (DateTimeParseException parseEx) {
                    firstSeenCalc = new UnparsableFirstSeen(firstSeenLabel, parseEx);
                    // Leaves the labelled block with the unparsable variant already assigned,
                    // skipping the date comparison.
                    break firstSeen;
                }

                LocalDate entryDate = parsedDate.toLocalDate();
                if (Intrinsics.areEqual(entryDate, todayDate)) {
                    firstSeenCalc = new FirstSeenToday(relativeFormatter.format(parsedDate));
                } else if (Intrinsics.areEqual(entryDate, todayDate.minusDays(1L))) {
                    firstSeenCalc = new FirstSeenYesterday(relativeFormatter.format(parsedDate));
                } else {
                    // The year is shown only for dates outside the current year
                    firstSeenCalc = new DateTimeValue(
                        formatters.dateFormatter.format(parsedDate, entryDate.getYear() != todayDate.getYear()));
                }
            } else {
                firstSeenCalc = noneVariant;
            }
        }

        String firstSeenDisplay;
        // Turns the variant into display text. Today and yesterday wrap the relative time in their
        // string resources; a full date is used as is; none gives null. Unparsable text is shown
        // raw and logged as a warning with the parse error.
        if (firstSeenCalc instanceof FirstSeenToday) {
            firstSeenDisplay = context.getString(R.string.first_seen_today, ((FirstSeenToday) firstSeenCalc).text);
        } else if (firstSeenCalc instanceof FirstSeenYesterday) {
            firstSeenDisplay = context.getString(R.string.first_seen_yesterday, ((FirstSeenYesterday) firstSeenCalc).text);
        } else if (firstSeenCalc instanceof DateTimeValue) {
            firstSeenDisplay = ((DateTimeValue) firstSeenCalc).dateTime;
        } else if (firstSeenCalc.equals(noneVariant)) {
            firstSeenDisplay = null;
        } else if (firstSeenCalc instanceof UnparsableFirstSeen) {
            UnparsableFirstSeen unparsable = (UnparsableFirstSeen) firstSeenCalc;
            String rawText = unparsable.text;
            firstSeenDisplay = rawText;
            Log.w("ConnectedDeviceCard", "Unparsable first-seen timestamp: '" + rawText + "'", unparsable.error);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        DeviceCardHolder.setRowText(firstSeenRow, firstSeenDisplay);

        // === MAC / vendor rows ===
        String mac = device.mac;
        // A null MAC is treated as empty, so the equals and length checks below cannot fail on
        // null.
        if (mac == null) {
            mac = "";
        }
        InfoRowView macRow = holder.macRow;
        String macDisplay;
        // The marker value "THIS_DEVICE_MAC" gets no MAC row. It is still non-empty, so the vendor
        // row below can show for it.
        if (mac.equals("THIS_DEVICE_MAC")) {
            macDisplay = null;
        } else {
            macDisplay = mac;
        }
        DeviceCardHolder.setRowText(macRow, macDisplay);

        String vendor;
        // A vendor is shown only alongside a non-empty MAC; without one, the vendor row gets null
        // whatever device.vendor holds.
        if (mac.length() > 0) {
            vendor = device.vendor;
        } else {
            vendor = null;
        }
        DeviceCardHolder.setRowText(holder.vendorRow, vendor);

        // === Only the last visible row has no divider ===
        int childTotal = detailsLayout.getChildCount();
        InfoRowView lastRow = null;

        // Runs after every setRowText call above, so visibility reflects this device. The first
        // pass finds the last InfoRowView not set to View.GONE. If none is visible, lastRow
        // stays null and every row keeps its divider.
        for (int i = 0; i < childTotal; i++) {
            View child = detailsLayout.getChildAt(i);
            if (child instanceof InfoRowView) {
                InfoRowView rowChild = (InfoRowView) child;
                if (rowChild.getVisibility() != View.GONE) {
                    lastRow = rowChild;
                }
            }
        }

        int childTotalAgain = detailsLayout.getChildCount();
        // The second pass turns the divider off only on lastRow and back on for every other row,
        // since a recycled view may have hidden it on a different row before.
        for (int index = 0; index < childTotalAgain; ++index) {
            View child = detailsLayout.getChildAt(index);
            if (child instanceof InfoRowView) {
                InfoRowView rowChild = (InfoRowView) child;
                boolean show = child != lastRow;
                rowChild.setShowDivider(show);
            }
        }

        // The same view passed in as convertView is returned when one was given, now bound to this
        // position's device.
        return itemView;
    }

}
