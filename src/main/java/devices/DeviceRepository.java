/*
 * Reads the device history (MyContentProvider, table devices) by MAC address.
 */
package devices;

import android.content.Context;
import android.database.Cursor;

import com.quasarel.wifiinfoPro.helpers.MyContentProvider;

import unnamed.ApDevice;

public final class DeviceRepository {
    private final Context context;

    public DeviceRepository(Context context) {
        this.context = context;
    }

    /**
     * A device with the MAC and the time it was first seen; firstSeen is "" when the MAC has no
     * row yet. null when the history can't be read.
     */
    public ApDevice findByMac(String mac) {
        Cursor cursor = context.getContentResolver().query(MyContentProvider.CONTENT_URI,
                new String[]{"timestamp"}, "mac = ?", new String[]{mac}, null);
        if (cursor == null) {
            return null;
        }
        ApDevice device = new ApDevice();
        device.mac = mac;
        try {
            // Rows come newest first, so the last one is the first sighting.
            if (cursor.moveToLast()) {
                device.firstSeen = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return device;
    }
}
