/*
 * Stand-in for the GraphView 3.x fork (not served): a series style, its colour and line thickness.
 */
package unnamed;

import android.graphics.Color;

public final class SeriesStyle {
    public int color = Color.rgb(0, 119, 204);
    public int thickness = 3;
    /** Third style value the callers pass (1 or 0); drawing does not read it. */
    public int kind;

    public SeriesStyle() {
    }

    public SeriesStyle(int color, int thickness, int kind) {
        this.color = color;
        this.thickness = thickness;
        this.kind = kind;
    }
}
