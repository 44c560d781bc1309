/*
 * MAC vendor lookup. Reads the IEEE OUI list shipped
 * in res/raw/oui.txt, lines as in the IEEE file: "A4-5E-60   (hex)\t\tApple, Inc.". The list is
 * read when the database is made, and again by open() or the next lookup after close() (WifiScanTask
 * closes it after each lookup and keeps the object).
 */
package unnamed;

import android.content.Context;

import com.quasarel.wifiinfoPro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class OuiDatabase {
    private final Context context;
    private final HashMap<String, String> vendors = new HashMap<>();
    private String loadError;

    public OuiDatabase(Context context) {
        this.context = context;
        open();
    }

    public void open() {
        if (!vendors.isEmpty()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.oui), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int hex = line.indexOf("(hex)");
                if (hex > 0) {
                    vendors.put(line.substring(0, hex).trim(), line.substring(hex + 5).trim());
                }
            }
            loadError = null;
        } catch (IOException e) {
            loadError = e.toString();
        }
    }

    /** Why the list could not be read, or null when it was. */
    public String getLoadError() {
        return loadError;
    }

    /** The vendor of an OUI prefix such as "A4-5E-60", or null when it is not listed. */
    public String lookupVendor(String prefix) {
        open();
        return vendors.get(prefix);
    }

    public void close() {
        vendors.clear();
    }
}
