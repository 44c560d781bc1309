/*
 * Stand-in for the GraphView 3.x fork (not served): one data series of a graph, its legend text,
 * style and points (Coordinates). key names the network it belongs
 * to; a non-zero highlightColor draws it bolder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class GraphSeries {
    public final String description;
    public final SeriesStyle style;
    public final String key;
    public final ArrayList<NetworkGraphView> graphViews = new ArrayList<>();
    public Coordinates[] values;
    public int highlightColor;

    public GraphSeries(Coordinates[] values) {
        this("", new SeriesStyle(), values);
    }

    public GraphSeries(String description, SeriesStyle style, Coordinates[] values) {
        this(description, style, values, null);
    }

    public GraphSeries(String description, SeriesStyle style, Coordinates[] values, String key) {
        this.description = description;
        this.style = style;
        this.values = values;
        this.key = key;
    }

    /** Adds a point at the end, keeping at most maxDataCount of the newest points. */
    public void appendData(Coordinates value, int maxDataCount) {
        Coordinates[] all = Arrays.copyOf(values, values.length + 1);
        all[values.length] = value;
        values = all.length > maxDataCount ? Arrays.copyOfRange(all, all.length - maxDataCount, all.length) : all;
        for (NetworkGraphView graphView : graphViews) {
            graphView.redraw();
        }
    }
}
