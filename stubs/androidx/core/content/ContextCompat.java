// Stand-in for androidx.core ContextCompat (served only as an AAR that Debian's aapt can't link
// here): the called members only, passed to the platform.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

	public static int getColor(Context context, int id) {
		return context.getColor(id);
	}

	public static Drawable getDrawable(Context context, int id) {
		return context.getDrawable(id);
	}
}
