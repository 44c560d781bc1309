/*
 * Shared collection helpers under an invented name; each member is the kotlin.collections function
 * it stands for.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ListUtil {
    private ListUtil() {
    }

    /**
     * kotlin.collections.joinToString(separator, prefix, postfix, transform = transform); a null
     * prefix or postfix is the default "" (mask is the default-argument mask).
     */
    public static String join(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform);
    }

    /** kotlin.collections.first */
    public static Object first(List list) {
        return CollectionsKt.first(list);
    }
}
