/*
 * Resolves a ResourceText with the context's resources.
 */
package unnamed;

import android.content.Context;

public final class Formats {
    private Formats() {
    }

    public static String resolve(Context context, ResourceText text) {
        return context.getString(text.res, text.args.toArray());
    }
}
