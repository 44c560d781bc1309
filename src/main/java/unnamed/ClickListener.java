/*
 * The best-channel view's buttons: kind 0 shows all channels or the first five, kind 1 opens or
 * closes the settings, kind 2 explains the ranking in a dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.quasarel.wifiinfoPro.R;

public final class ClickListener implements View.OnClickListener {
    public final BestChannelsView view;
    public final int kind;

    public ClickListener(BestChannelsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Every kind other than 0 or 1 falls to the explanation dialog.
        switch (kind) {
            case 0:
                view.showAll = !view.showAll;
                // Before a state exists, only the flag flips, and the next bind uses it.
                if (view.state != null) {
                    view.bind(view.state);
                }
                break;
            case 1:
                // Any visibility other than VISIBLE counts as closed and opens the settings. The
                // arrow points up while they are open and down while they are closed.
                boolean open = view.settingsContent.getVisibility() != View.VISIBLE;
                view.settingsContent.setVisibility(open ? View.VISIBLE : View.GONE);
                view.settingsToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, open ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float, 0);
                break;
            default:
                ((AlertDialog.Builder) view.channelList.invoke()).setTitle(R.string.best_channels_info_title).setMessage(R.string.best_channels_info).setPositiveButton(android.R.string.ok, null).show();
                break;
        }
    }
}
