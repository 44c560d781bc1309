/*
 * One row of the analysis dialog: its tick, warning or cross icon, the heading and the detail lines.
 */
package unnamed;

import java.util.List;

public final class StatusRow {
    public final int icon;
    public final String heading;
    public final List details;

    public StatusRow(int icon, String heading, List details) {
        this.icon = icon;
        this.heading = heading;
        this.details = details;
    }
}
