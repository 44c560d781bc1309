/*
 * Margin layout params with added gravity, weight, autoSize and span fields, meant for a custom
 * ViewGroup.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightedLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * No constructor sets these four fields, so they start at 0, 0f, false and 0 even when built
     * from an existing source.
     */
    public int gravity;
    public float weight;
    public boolean autoSize;
    public int span;

    public WeightedLayoutParams(int width, int height) {
        super(width, height);
    }

    public WeightedLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public WeightedLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public WeightedLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
