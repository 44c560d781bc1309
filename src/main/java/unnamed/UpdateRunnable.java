/*
 * Refreshes the access-point list's status line now and every second after, on the activity's
 * handler, until onStop removes it.
 */
package unnamed;

import com.quasarel.wifiinfoPro.aplist.ApListActivity;

public final class UpdateRunnable implements Runnable {
    public final int kind;
    public final ApListActivity activity;

    public UpdateRunnable(int kind, ApListActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateStatus();
        activity.handler.postDelayed(this, 1000L);
    }
}
