/*
 * A string resource with its format arguments, resolved later against a Context.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class TextResource {
    public final int id;
    public final List args;

    public TextResource(int id) {
        this(id, Collections.emptyList());
    }

    public TextResource(int id, List args) {
        this.id = id;
        this.args = args;
    }
}
