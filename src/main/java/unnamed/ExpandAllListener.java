/*
 * One click listener for several buttons, chosen by kind; target is what the click acts on.
 * Kind 3: InternetStatusActivity's refresh button (refreshStatus).
 */
package unnamed;

import android.view.View;

import com.quasarel.wifiinfoPro.internet.InternetStatusActivity;

public final class ExpandAllListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ExpandAllListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                ((InternetStatusActivity) target).refreshStatus();
                break;
        }
    }
}
