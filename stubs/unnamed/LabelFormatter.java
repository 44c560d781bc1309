/*
 * Stand-in for the GraphView 3.x fork (not served): a custom axis label formatter. formatLabel
 * returns the label for a value on the x axis (isValueX) or the y axis, or null for the default
 * label.
 */
package unnamed;

public interface LabelFormatter {
    String formatLabel(double value, boolean isValueX);
}
