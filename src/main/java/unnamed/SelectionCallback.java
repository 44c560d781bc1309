/*
 * Hands the networks chosen in BackgroundTask's select-networks dialog (a BSSID list, or null for
 * all) to MainActivity's live scan task. kind is the caller's callback number.
 */
package unnamed;

import com.quasarel.wifiinfoPro.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionCallback implements Function1 {
    public final int kind;
    public final BackgroundTask task;

    public SelectionCallback(int kind, BackgroundTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public Object invoke(Object selection) {
        MainActivity activity = (MainActivity) task.target;
        if (activity.networkDetails != null) {
            activity.networkDetails.ssidFilter = (List) selection;
        }
        return Unit.INSTANCE;
    }
}
