/*
 * Stand-in for the GraphView 3.x fork (not served): a series style, its colour and line thickness.
 */
package unnamed;

import android.graphics.Color;

public final class MenuItem2 {
    public int color = Color.rgb(0, 119, 204);
    public int thickness = 3;
    /** Third style value the callers pass (always 1); drawing does not read it. */
    public int kind;

    public MenuItem2() {
    }

    public MenuItem2(int color, int thickness, int kind) {
        this.color = color;
        this.thickness = thickness;
        this.kind = kind;
    }
}
