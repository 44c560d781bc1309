/*
 * Stand-in for the GraphView 3.x fork (not served): where the legend box sits.
 */
package unnamed;

public enum LegendAlign {
    TOP_BORDER
}
