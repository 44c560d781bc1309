/*
 * One advice as the AI report writes it: its type name and its parameters in order.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class AdviceItem {
    public final String type;
    public final Map params;

    public AdviceItem(String type) {
        this(type, Collections.emptyMap());
    }

    public AdviceItem(String type, Map params) {
        this.type = type;
        this.params = params;
    }
}
