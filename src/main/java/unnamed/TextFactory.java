/*
 * Builds a ResourceText from integer arguments.
 */
package unnamed;

import java.util.ArrayList;

public final class TextFactory {
    private TextFactory() {
    }

    /**
     * Boxes each int of args into a new list, in order, and passes it with res to ResourceText.
     */
    public static ResourceText of(int[] args, int res) {
        ArrayList list = new ArrayList(args.length);
        for (int arg : args) {
            list.add(arg);
        }
        return new ResourceText(res, list);
    }
}
