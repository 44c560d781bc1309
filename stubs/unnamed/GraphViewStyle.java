/*
 * Stand-in for the GraphView 3.x fork (not served): a graph's colours and sizes. The setters keep
 * the fork's one-letter names its callers use.
 */
package unnamed;

import android.graphics.Color;

public final class GraphViewStyle {
    public int gridColor = Color.DKGRAY;
    public int horizontalLabelsColor = Color.GRAY;
    public int verticalLabelsColor = Color.GRAY;
    public float textSize = 20f;
    public int legendWidth = 150;

    /** Sets the grid colour. */
    public void o(int color) {
        this.gridColor = color;
    }

    /** Sets the colour of the x axis labels. */
    public void p(int color) {
        this.horizontalLabelsColor = color;
    }

    /** Sets the colour of the y axis labels. */
    public void s(int color) {
        this.verticalLabelsColor = color;
    }

    /** Sets the label and legend text size. */
    public void r(float textSize) {
        this.textSize = textSize;
    }

    /** Sets the legend width. */
    public void q(int legendWidth) {
        this.legendWidth = legendWidth;
    }
}
