/*
 * Formats a string resource of the context with its arguments.
 */
package unnamed;

import android.content.Context;

public final class ResourceFormatter {
    public final int kind;
    public final Context context;

    public ResourceFormatter(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    public String format(int resId, Object[] args) {
        return context.getString(resId, args);
    }
}
