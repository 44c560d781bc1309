/*
 * The signal finder's readings in order; readers lock the log while copying.
 */
package unnamed;

import java.util.ArrayList;

public final class SignalLog {
    public final ArrayList entries = new ArrayList();

    public synchronized void add(SignalSample sample) {
        entries.add(sample);
    }
}
