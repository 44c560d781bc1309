/*
 * What ActivityLauncher opens a screen with: the MainActivity as context, the colour theme in
 * buffer and, in queue, the Function0 that gives the router address.
 */
package unnamed;

import android.content.Context;

public final class MessageQueueHolder {
    public Context context;
    public Object buffer;
    public Object queue;
}
