/*
 * Vendor names by OUI prefix ("AA-BB-CC"), filled on demand through converter; ActionHandler
 * kind 0 reads and fills it.
 */
package unnamed;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

public final class VendorCache {
    public final HashMap values = new HashMap();
    public final Function1 converter;

    public VendorCache(Function1 converter) {
        this.converter = converter;
    }
}
