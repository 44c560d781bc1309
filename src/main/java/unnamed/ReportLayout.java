/*
 * Layout of the locked screen's teaser: the pretty-printing JSON formatter and the top-level keys
 * left out so that the teaser starts with the connection data.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class ReportLayout {
    public static final Set TEASER_EXCLUDED_KEYS = SetsKt.setOf(new String[]{"schema", "generatedAt", "locale", "app",
            "device", "wifiScanThrottling", "privacy"});
    public static final Gson JSON_FORMATTER = new GsonBuilder().setPrettyPrinting().create();

    private ReportLayout() {
    }
}
