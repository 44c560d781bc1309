/*
 * Runnable that applies a stored typeface and style to a TextView when run, so the call can be
 * handed to anything that runs a Runnable.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TypefaceApplier implements Runnable {
    public final TextView textView;
    public final Typeface typeface;
    public final int style;

    public TypefaceApplier(TextView textView, Typeface typeface, int i) {
        this.textView = textView;
        this.typeface = typeface;
        this.style = i;
    }

    @Override
    public final void run() {
        this.textView.setTypeface(this.typeface, this.style);
    }
}
