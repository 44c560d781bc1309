/*
 * Stand-in for the GraphView 3.x fork (not served): a graph's colours and sizes.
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
    public void setGridColor(int color) {
        this.gridColor = color;
    }

    /** Sets the colour of the x axis labels. */
    public void setHorizontalLabelsColor(int color) {
        this.horizontalLabelsColor = color;
    }

    /** Sets the colour of the y axis labels. */
    public void setVerticalLabelsColor(int color) {
        this.verticalLabelsColor = color;
    }

    /** Sets the label and legend text size. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /** Sets the legend width. */
    public void setLegendWidth(int legendWidth) {
        this.legendWidth = legendWidth;
    }
}
