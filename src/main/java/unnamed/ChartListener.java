/*
 * Receives the subtitle of a dashboard graph: the connected channel line, a permission problem
 * text, or null for none.
 */
package unnamed;

public interface ChartListener {
    void setSubtitle(String subtitle);
}
