/*
 * A string resource with its format arguments.
 */
package unnamed;

import java.util.List;

public final class ResourceText extends ReportText {
    public final int res;
    public final List args;

    public ResourceText(int res, List args) {
        this.res = res;
        this.args = args;
    }
}
