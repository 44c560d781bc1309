/*
 * Backs the connected-devices list. It binds each ApDevice in the hosts list to a themed row, and
 * it stores user customizations (a name and a device type) in the default SharedPreferences as
 * Gson JSON. There are two storage formats: a legacy list of ApDevice under one key, and a list of
 * NewHostProperties under another. Whenever the newer key holds non-empty text, loading and saving
 * use that format, and migrateHosts fills it from the legacy key. The package-level static
 * accessors let the dialog listeners reach the activity, the theme and the private merge, remove
 * and save methods. Those listeners change a list freshly loaded from preferences, not the rows on
 * screen.
 */
package com.quasarel.wifiinfoPro.gui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.NewHostProperties;
import com.quasarel.wifiinfoPro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AnalysisTask;
import unnamed.ApDevice;
import unnamed.WifiCapabilities;

public class ArrayAdapterConnectedDevices extends ArrayAdapter {

    private Activity activity;
    /**
     * The rows to display. getCount and getItem read this list directly and cast each element to
     * ApDevice, so it must hold only ApDevice objects.
     */
    private ArrayList hosts;
    /**
     * These three values are read from network once, at construction; the network object itself is
     * kept in its own field as well.
     */
    private String networkIp;
    private String networkMask;
    private int prefixLength;
    private WifiCapabilities network;

    /**
     * Preference key of the legacy format, which is a Gson JSON array of ApDevice.
     */
    private static String storedHostKey = "prefs_stored_host";
    /**
     * Preference key of the newer format, which is a Gson JSON array of NewHostProperties. Any
     * non-empty text here switches both loading and saving to this format.
     */
    private static String storedHostNewKey = "prefs_stored_host_new";
    /**
     * Theme name given by the caller. It is passed to MainActivity.isDarkTheme and also compared
     * with "flat" by exact, case-sensitive equality.
     */
    private String theme;

    public ArrayAdapterConnectedDevices(Activity activity, int resource, ArrayList hosts, WifiCapabilities network, String theme)
    {
        super(activity, resource, hosts);
        this.activity = activity;
        this.hosts = hosts;
        this.networkIp = network.getNetworkIp();
        this.networkMask = network.getNetworkMask();
        this.prefixLength = network.getPrefixLength();
        this.network = network;
        this.theme = theme;
    }

    /**
     * Package-level static accessors such as this one let the dialog listener classes reach this
     * adapter's private fields and methods.
     */
    static Activity getActivity(ArrayAdapterConnectedDevices adapter)
    {
        return adapter.activity;
    }

    static String getTheme(ArrayAdapterConnectedDevices adapter)
    {
        return adapter.theme;
    }

    /**
     * Merges host into devices in place; nothing reaches preferences until saveHostList is called.
     */
    static void addOrUpdateDevice(ArrayAdapterConnectedDevices adapter, ArrayList devices, ApDevice host)
    {
        adapter.mergeDevice(devices, host);
    }

    static void removeDevice(ArrayAdapterConnectedDevices adapter, ArrayList devices, ApDevice host)
    {
        adapter.removeMatchingDevice(devices, host);
    }

    static void saveHostList(ArrayAdapterConnectedDevices adapter, ArrayList devices)
    {
        adapter.saveHosts(devices);
    }

    /**
     * Merges a newly detected device into the current host list.
     * Matching is done by IP or MAC address, see isSameDevice.
     */
    private void mergeDevice(ArrayList devices, ApDevice newHost)
    {
        // A null list or a null host leaves everything unchanged.
        if (devices == null || newHost == null)
            return;

        for (Object item : devices)
        {
            ApDevice knownHost = (ApDevice) item;
            // Only the first matching entry is updated, and only its name and device type; its IP,
            // MAC, vendor and the rest keep their stored values.
            if (isSameDevice(knownHost, newHost))
            {
                knownHost.setName(newHost.getName());
                knownHost.setDeviceType(newHost.getDeviceType());
                return;
            }
        }

        // When nothing matches, the host is appended. This includes a host whose match key is
        // empty, so such entries can pile up and can never be matched later.
        devices.add(newHost);
    }

    /**
     * Converts a list of `NewHostProperties` objects into a list of `Host` objects.
     *
     * @param data The list of `NewHostProperties` objects to convert.
     * @return A list of `Host` objects containing the converted data.
     */
    public static ArrayList convertFromProperties(ArrayList data)
    {
        ArrayList newData = new ArrayList();

        // A null input yields an empty list, never null.
        if (data != null) {
            for (Object item : data) {
                // Cast each item to NewHostProperties
                NewHostProperties properties = (NewHostProperties) item;

                // Create a new Host object and set its properties
                ApDevice tmpHost = new ApDevice();
                // Field-by-field copy. Only these nine fields plus the custom-type flag survive
                // the conversion, and convertToProperties copies the same set.
                tmpHost.setIpAddress(properties.getIpAddress());
                tmpHost.setDnsName(properties.getDnsName());
                tmpHost.setMacAddress(properties.getMacAddress());
                tmpHost.setVendor(properties.getVendor());
                tmpHost.setName(properties.getName());
                tmpHost.setDeviceType(properties.getDeviceType());
                tmpHost.setPingTime(properties.getPingTime());
                tmpHost.setFirstSeen(properties.getFirstSeen());
                tmpHost.setNew(properties.isNew());
                // The custom flag is only ever set, never cleared; when the property is false, the
                // new ApDevice keeps its own default.
                if (properties.isCustomDeviceType()) {
                    tmpHost.markCustomDeviceType();
                }

                // Add the new Host object to the list
                newData.add(tmpHost);
            }
        }

        return newData;
    }

    /**
     * @param data ArrayList of Host objects to convert
     * @return returns an ArrayList of NewHostProperties
     */
    public static ArrayList convertToProperties(ArrayList data)
    {
        ArrayList newData = new ArrayList();

        if (data != null) {
            // This mirrors convertFromProperties: a null input gives an empty list, and every
            // element must be an ApDevice or the cast fails.
            for (Object item : data) {
                // Cast each item to Host
                ApDevice hostObject = (ApDevice) item;

                // Create a new NewHostProperties object and set its properties
                NewHostProperties tmpProperties = new NewHostProperties();
                tmpProperties.setIpAddress(hostObject.getIpAddress());
                tmpProperties.setDnsName(hostObject.getDnsName());
                tmpProperties.setMacAddress(hostObject.getMacAddress());
                tmpProperties.setVendor(hostObject.getVendor());
                tmpProperties.setName(hostObject.getName());
                tmpProperties.setDeviceType(hostObject.getDeviceType());
                tmpProperties.setPingTime(hostObject.getPingTime());
                tmpProperties.setFirstSeen(hostObject.getFirstSeen());
                tmpProperties.setNew(hostObject.isNew());
                if (hostObject.isCustomDeviceType()) {
                    tmpProperties.markCustomDeviceType();
                }

                // Add the new NewHostProperties object to the list
                newData.add(tmpProperties);
            }
        }
        return newData;
    }

    /**
     * Removes every entry matching hostToRemove. It walks with the iterator so that removing
     * during the walk does not throw ConcurrentModificationException. Preferences are rewritten
     * after each removal, and not at all when nothing matches.
     */
    private void removeMatchingDevice(ArrayList devices, ApDevice hostToRemove)
    {
        if (devices == null || hostToRemove == null)
            return;

        Iterator iterator = devices.iterator();
        while (iterator.hasNext())
        {
            ApDevice currentHost = (ApDevice) iterator.next();
            if (isSameDevice(currentHost, hostToRemove)) {
                iterator.remove();
                saveHosts(devices);
            }
        }
    }

    /**
     * Loads the list of devices from SharedPreferences.
     *
     * @param context The context to access SharedPreferences.
     * @return ArrayList of Host objects representing the devices.
     */
    public static ArrayList loadDevices(Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The newer format wins whenever its key holds any text, even an empty JSON array, so
        // legacy data is ignored once migration has written something.
        if (hasNewHostData(prefs)) {
            return convertFromProperties(loadNewHostProperties(context));
        }

        // Fall back to the legacy host list format.
        String jsonHost = prefs.getString(storedHostKey, "");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson yields null when the stored text is empty, and the next line turns that into an
        // empty list. Malformed JSON is not caught here.
        ArrayList deviceList = gson.fromJson(jsonHost, new TypeToken<List<ApDevice>>(){}.getType());

        // Return empty list if devices are null
        return deviceList != null ? deviceList : new ArrayList();
    }

    public static ArrayList loadNewHostProperties(Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String newJson = prefs.getString(storedHostNewKey, "");

        com.google.gson.Gson newGson = new com.google.gson.Gson();
        // Same null-to-empty-list handling as the legacy path, but the data is read as
        // NewHostProperties.
        ArrayList newDeviceList = newGson.fromJson(newJson, new TypeToken<List<NewHostProperties>>(){}.getType());

        return newDeviceList != null ? newDeviceList : new ArrayList();
    }

    /**
     * Linear search. Returns the first entry matching under isSameDevice, or null when either
     * argument is null or nothing matches.
     */
    public static ApDevice findDevice(ArrayList devices, ApDevice deviceToFind)
    {
        if (devices != null && deviceToFind != null)
        {
            for (Object item : devices)
            {
                ApDevice currentHost = (ApDevice) item;
                if (isSameDevice(currentHost, deviceToFind))
                    return currentHost;
            }
        }

        return null;
    }

    /**
     * The identity key depends on the platform: the IP address on Android 13 or later, the MAC
     * address before that. An empty key on either side means no match; for example, two hosts that
     * both have an empty MAC on an older release count as different devices.
     */
    private static boolean isSameDevice(ApDevice left, ApDevice right)
    {
        if (MainActivity.isAndroid13OrLater())
        {
            // Only left is checked for null, so the right-hand device must have a non-null key.
            if (left.getIpAddress() == null || left.getIpAddress().isEmpty() || right.getIpAddress().isEmpty())
                return false;
            return left.getIpAddress().equals(right.getIpAddress());
        }

        if (left.getMacAddress() == null || left.getMacAddress().isEmpty() || right.getMacAddress().isEmpty())
            return false;
        return left.getMacAddress().equals(right.getMacAddress());
    }

    /**
     * True when the newer-format key holds any non-empty text.
     */
    private static boolean hasNewHostData(SharedPreferences prefs)
    {
        return !prefs.getString(storedHostNewKey, "").isEmpty();
    }

    /**
     * Writes in whichever format is active: converted NewHostProperties when the newer key is
     * non-empty, otherwise legacy ApDevice JSON.
     */
    private void saveHosts(ArrayList devices)
    {
        // Convert the ArrayList to JSON format and save it to SharedPreferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // Check if new host properties exist
        if (hasNewHostData(prefs)) {
            saveNewHosts(convertToProperties(devices));
            return;
        }

        // Legacy fallback persistence path.
        // If there is no device list, clear the stored value
        if (devices == null) {
            // A null list clears the legacy key instead of storing a JSON null.
            prefs.edit().putString(storedHostKey, "").apply();
            return;
        }
        com.google.gson.Gson gson = new Gson();
        String json = gson.toJson(devices);

        // Store the JSON string in SharedPreferences
        prefs.edit().putString(storedHostKey, json).apply();
    }

    /**
     * Serializes a NewHostProperties list under the newer key.
     */
    private void saveNewHosts(ArrayList newDevices)
    {
        // Convert the ArrayList to JSON format and save it to SharedPreferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // If there is no device list, clear the stored value
        if (newDevices == null) {
            // apply writes to disk asynchronously, but the in-memory preferences change at once,
            // so a following loadDevices already sees the new value.
            prefs.edit().putString(storedHostNewKey, "").apply();
            return;
        }

        Gson newGson = new Gson();
        String newJson = newGson.toJson(newDevices);

        // Store the JSON string in SharedPreferences
        prefs.edit().putString(storedHostNewKey, newJson).apply();
    }

    /**
     * migrates (converts) hosts from the old GSON model to the new detailed GSON structure,
     * which stores much more properties of the hosts.
     * @param context used to access the shared preferences
     */
    public static void migrateHosts(Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Check if new host properties exist
        if (!hasNewHostData(prefs)) {
            // Runs only while the newer key is empty, so once a migration has written something,
            // later calls do nothing.
            String jsonHost = prefs.getString(storedHostKey, "");
            com.google.gson.Gson gson = new com.google.gson.Gson();

            ArrayList deviceList;
            try {
                // Deserialize the legacy host list
                deviceList = new com.google.gson.Gson().fromJson(jsonHost, new TypeToken<List<ApDevice>>() {}.getType());
                // A null result writes nothing; the newer key stays empty and the legacy format
                // stays in use.
                if (deviceList != null) {
                    // Example: a legacy list of two ApDevice entries becomes a two-element JSON
                    // array under the newer key, after which hasNewHostData returns true.
                    ArrayList<NewHostProperties> newProps = convertToProperties(deviceList);
                    String newStoreJSON = gson.toJson(newProps);
                    prefs.edit().putString(storedHostNewKey, newStoreJSON).apply();
                }
            } catch (Exception e) {
                // On a parse failure the newer key gets "[]". That is non-empty text, so the
                // unreadable legacy list is never consulted again and later loads return an empty
                // list.
                e.printStackTrace();

                // Fallback: store an empty list
                String emptyJson = gson.toJson(new ArrayList<ApDevice>());
                prefs.edit().putString(storedHostNewKey, emptyJson).apply();
            }
        }
    }

    @Override
    public int getCount()
    {
        // Counts the list that was passed to the constructor.
        return hosts.size();
    }

    @Override
    public ApDevice getItem(int position)
    {
        // The position must lie in 0..getCount()-1, or the list throws.
        return (ApDevice) hosts.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        View rowView = convertView;
        // A row is inflated only when no recycled view is offered; the ViewHolder kept in the tag
        // spares repeated findViewById lookups on reuse.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is chosen at inflation, so a recycled row keeps the layout of the theme
            // it was first inflated under.
            if (MainActivity.isDarkTheme(theme))
            {
                rowView = inflater.inflate(R.layout.dialog_connected_devices_dark, null);
            } else
            {
                rowView = inflater.inflate(R.layout.dialog_connected_devices_light, null);
            }
            holder= new ViewHolder();
            holder.address = rowView.findViewById(R.id.tvDialogConnectedDevicesAddress);
            holder.netBiosName = rowView.findViewById(R.id.tvDialogConnectedDevicesNetBiosHostName);
            holder.dnsName = rowView.findViewById(R.id.tvDialogConnectedDevicesAddressDnsHostName);
            holder.macAddress = rowView.findViewById(R.id.tvDialogConnectedDevicesAddressMac);
            holder.vendor = rowView.findViewById(R.id.tvDialogConnectedDevicesAddressManufacturer);
            holder.logo = rowView.findViewById(R.id.iwInternetServiceLogo);
            holder.renameButton = rowView.findViewById(R.id.btnConnectedDevicesRename);
            holder.pingTime = rowView.findViewById(R.id.tvDialogNetworksPingTime);
            holder.firstSeen = rowView.findViewById(R.id.tvDialogNetworksFirstSeen);
            holder.pingButton = rowView.findViewById(R.id.btnConnectedDevicesPing);

            rowView.setTag(holder);
        } else
        {
            holder = (ViewHolder) rowView.getTag();
        }

        // colors for the rows with different backgrounds
        int altSelectorId1;
        int altSelectorId2;
        if (MainActivity.isDarkTheme(theme))
        {
            altSelectorId1 = R.color.dark_altercolor1;
            altSelectorId2 = R.color.dark_altercolor2;
        } else
        {
            altSelectorId1 = R.drawable.alterselector1;
            altSelectorId2 = R.drawable.alterselector2;
        }

        // Even positions get altSelectorId2 and odd ones altSelectorId1, so rows 0, 1, 2 show 2,
        // 1, 2. The background is set on every bind because a recycled row may come from either
        // parity.
        if (position % 2 == 0)
            rowView.setBackgroundResource(altSelectorId2);
        else
            rowView.setBackgroundResource(altSelectorId1);


        final ApDevice host = (ApDevice) hosts.get(position);
        String hostAddressText = activity.getString(R.string.network_details_textViewNetworkDetailsIP) + " " + host.getIpAddress();

        // Only one role suffix is added, and gateway is checked first: a host that is both gateway
        // and this device shows only the gateway label.
        if (host.isGateway()) {
            hostAddressText += String.format(" (%s)", activity.getString(R.string.connected_devices_gateway));
        } else if (host.isThisDevice()) {
            hostAddressText += String.format(" (%s)", activity.getString(R.string.connected_devices_this_device));
        } else if (host.isPrinter()) {
            hostAddressText += String.format(" (%s)", activity.getString(R.string.connected_devices_printer));
        }

        holder.address.setText(hostAddressText);

        // A null DNS name, MAC, vendor or name is shown as the unknown text.
        String deviceDnsHostName = activity.getString(R.string.connected_devices_dns_name) + " " + (host.getDnsName() == null ? activity.getString(R.string.unknown_text) : host.getDnsName());
        holder.dnsName.setText(deviceDnsHostName);

        String deviceMacAddress = activity.getString(R.string.network_details_textViewNetworkDetailsMAC) + " " + (host.getMacAddress() == null ? activity.getString(R.string.unknown_text) : host.getMacAddress());
        holder.macAddress.setText(deviceMacAddress);

        // The MAC line is hidden for the placeholder "THIS_DEVICE_MAC" or an empty MAC.
        // getMacAddress must be non-null here, since equals is called on it.
        if (!host.getMacAddress().equals("THIS_DEVICE_MAC") && !host.getMacAddress().isEmpty()) {
            holder.macAddress.setVisibility(View.VISIBLE);
        } else
        {
            holder.macAddress.setVisibility(View.GONE);
        }

        String deviceVendorName = activity.getString(R.string.connected_devices_vendor) + " " + (host.getVendor() == null ? activity.getString(R.string.unknown_text) : host.getVendor());
        holder.vendor.setText(deviceVendorName);

        // The vendor line follows the MAC and is hidden when the MAC is empty.
        if (host.getMacAddress().isEmpty()) {
            holder.vendor.setVisibility(View.GONE);
        } else {
            holder.vendor.setVisibility(View.VISIBLE);
        }

        String deviceNetBiosName = activity.getString(R.string.connected_devices_name) + " " + (host.getName() == null ? activity.getString(R.string.unknown_text) : host.getName());
        holder.netBiosName.setText(deviceNetBiosName);

        // A ping time of -1 shows the unknown text. Any other value gets " ms" appended, so 12
        // becomes "12 ms".
        String devicePingTime = activity.getString(R.string.connected_device_ping_time) + " " + (host.getPingTime() == -1 ? activity.getString(R.string.unknown_text) : host.getPingTime() + " ms");
        holder.pingTime.setText(devicePingTime);

        String deviceFirstSeen = activity.getString(R.string.connected_device_first_seen) + " " + host.getFirstSeen();

        if (host.isNew())
        {
            deviceFirstSeen += String.format(Locale.US, " (%s!)", activity.getString(R.string.text_new));
        }

        holder.firstSeen.setText(deviceFirstSeen);

        holder.logo.setVisibility(View.VISIBLE);

        // The first predicate that matches picks the icon, so order matters: a gateway that also
        // tests as a phone shows the router icon, and a host matching none gets the unknown icon.
        if (host.isGateway()) {
            holder.logo.setImageResource(R.drawable.router);
        } else if (host.isThisDevice() || host.isPhone()) {
            holder.logo.setImageResource(R.drawable.mobile);
        } else if (host.isPrinter()) {
            holder.logo.setImageResource(R.drawable.printer);
        } else if (host.isComputer()) {
            holder.logo.setImageResource(R.drawable.laptop);
        } else if (host.isNas()) {
            holder.logo.setImageResource(R.drawable.nas);
        } else if (host.isSmartTv()) {
            holder.logo.setImageResource(R.drawable.smarttv);
        } else if (host.isIpCamera()) {
            holder.logo.setImageResource(R.drawable.ipcamera);
        } else if (host.isIphone()) {
            holder.logo.setImageResource(R.drawable.iphone);
        } else if (host.isMacbook()) {
            holder.logo.setImageResource(R.drawable.applemacbook);
        } else if (host.isRaspberryPi()) {
            holder.logo.setImageResource(R.drawable.raspberry);
        } else if (host.isAirConditioner()) {
            holder.logo.setImageResource(R.drawable.airconditioner);
        } else if (host.isEbookReader()) {
            holder.logo.setImageResource(R.drawable.ebook);
        } else if (host.isSmartPlug()) {
            holder.logo.setImageResource(R.drawable.smart_plug);
        } else if (host.isSmartBulb()) {
            holder.logo.setImageResource(R.drawable.smart_bulb);
        } else if (host.isSmartSpeaker()) {
            holder.logo.setImageResource(R.drawable.smart_home_voice_speaker);
        } else if (host.isSmartWatch()) {
            holder.logo.setImageResource(R.drawable.smartwatch);
        } else if (host.isSmartThermostat()) {
            holder.logo.setImageResource(R.drawable.smartthermostat);
        } else if  (host.isSmartVacuumCleaner()) {
            holder.logo.setImageResource(R.drawable.smartporszivo);
        } else if (host.isGameConsole()) {
            holder.logo.setImageResource(R.drawable.gameconsole);
        } else if (host.isSmartBox()) {
            holder.logo.setImageResource(R.drawable.bt_smart_box);
        } else if (host.isSmartLock()) {
            holder.logo.setImageResource(R.drawable.smart_lock);
        } else if (host.isAirPurifier()) {
            holder.logo.setImageResource(R.drawable.air_purifier);
        } else {
            holder.logo.setImageResource(R.drawable.unknown_device);
        }

        // Before Android 13, devices are matched by MAC, so one with an empty MAC could never be
        // found again after saving; its rename button is disabled and greyed. Both branches set
        // the enabled state and the color because rows are recycled.
        if (!MainActivity.isAndroid13OrLater() && host.getMacAddress().isEmpty())
        {
            holder.renameButton.setTextColor(androidx.core.content.ContextCompat.getColor(activity,
                    R.color.dark_theme_btn_disabled));
            holder.renameButton.setEnabled(false);
        } else {
            holder.renameButton.setEnabled(true);
            holder.renameButton.setTextColor(androidx.core.content.ContextCompat.getColor(activity,
                    R.color.dark_theme_orange));
        }

        // The listener is reset on each bind, and every click builds a new AnalysisTask for this
        // row's host.
        holder.pingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTask mTask = new AnalysisTask(host, theme, activity);
                mTask.execute();
            }
        });

        // Replaced on every bind so that a recycled row edits the host now at this position, not
        // the one it showed before.
        holder.renameButton.setOnClickListener(new EditDeviceClickListener(this, host));

        // Flat styling is applied after the row has been filled, on every bind.
        if (theme.equals("flat"))
        {
            MainActivity.applyFlatTheme((ViewGroup) rowView, activity);
        }

        return rowView;
    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    private class ViewHolder
    {
        TextView address;
        TextView netBiosName;
        TextView dnsName;
        TextView macAddress;
        TextView vendor;
        TextView pingTime;
        TextView firstSeen;
        ImageView logo;
        Button renameButton;
        Button pingButton;
    }
}
