/*
 * The signal finder's distance text and its hint.
 */
package unnamed;

import android.widget.TextView;

public final class DistanceViews {
    public final TextView textView;
    public final TextView hintView;

    public DistanceViews(TextView textView, TextView hintView) {
        this.textView = textView;
        this.hintView = hintView;
    }
}
