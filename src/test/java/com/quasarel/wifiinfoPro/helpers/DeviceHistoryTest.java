/*
 * Covers two device-history helpers. One test checks OuiDatabase's vendor lookup by MAC prefix.
 * The other drives the content provider at MyContentProvider.CONTENT_URI through the
 * ContentResolver: insert, update by row Uri, query, delete, and a read through
 * DeviceRepository.findByMac in between. It also checks that an unknown path under the provider's
 * authority gives no cursor.
 */
package com.quasarel.wifiinfoPro.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import devices.DeviceRepository;
import unnamed.OuiDatabase;

@RunWith(RobolectricTestRunner.class)
public class DeviceHistoryTest {
    @Test
    public void vendorOfTheMacPrefix() {
        OuiDatabase database = new OuiDatabase(RuntimeEnvironment.getApplication());
        // Prefixes are given upper case with dashes; a prefix not in the database gives null.
        assertEquals("Apple, Inc.", database.lookupVendor("A4-5E-60"));
        assertEquals("Raspberry Pi Foundation", database.lookupVendor("B8-27-EB"));
        assertNull(database.lookupVendor("12-34-56"));
    }

    @Test
    public void firstSeenRowsThroughTheResolver() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("mac", "a4:5e:60:01:02:03");
        values.put("timestamp", "2026-12-17 08:30:00");
        Uri row = resolver.insert(MyContentProvider.CONTENT_URI, values);
        // The test treats the text of the returned Uri as the row id and appends it to CONTENT_URI
        // to address that one row.
        String id = row.toString();

        values.put("timestamp", "2026-12-18 09:00:00");
        // Updating that row reports exactly one changed row, and the query below finds a single
        // row holding the new timestamp.
        assertEquals(1, resolver.update(Uri.withAppendedPath(MyContentProvider.CONTENT_URI, id), values, null, null));
        try (Cursor cursor = resolver.query(MyContentProvider.CONTENT_URI, new String[]{"_id", "timestamp"},
                "mac = ?", new String[]{"a4:5e:60:01:02:03"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("2026-12-18 09:00:00", cursor.getString(1));
        }
        DeviceRepository repository = new DeviceRepository(RuntimeEnvironment.getApplication());
        // findByMac returns the stored timestamp as firstSeen; for an unknown MAC, firstSeen is an
        // empty string, not null.
        assertEquals("2026-12-18 09:00:00", repository.findByMac("a4:5e:60:01:02:03").firstSeen);
        assertEquals("", repository.findByMac("a4:5e:60:09:09:09").firstSeen);
        assertEquals(1, resolver.delete(MyContentProvider.CONTENT_URI, "mac = ?", new String[]{"a4:5e:60:01:02:03"}));
        // A path the provider does not match returns a null cursor.
        assertNull(resolver.query(Uri.parse("content://com.quasarel.wifiinfoPro.helpers.contentprovider/other"), null, null, null, null));
    }
}
