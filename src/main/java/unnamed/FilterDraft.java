/*
 * The access-point list's filter dialog: the filter it started from, the processor that applies a
 * new one and the bands it offers (the unknown band is always let through).
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.aplist.ApListActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class FilterDraft {
    public final ApListActivity activity;
    public final FilterSettings filter;
    public final Processor processor;
    public final ArrayList bands = new ArrayList();

    public FilterDraft(ApListActivity activity, FilterSettings filter, Processor processor) {
        this.activity = activity;
        this.filter = filter;
        this.processor = processor;
        for (FrequencyBand band : FrequencyBand.values()) {
            if (band != FrequencyBand.UNKNOWN) {
                bands.add(band);
            }
        }
    }

    /** Seek bar progress 0 is no minimum, 1..71 is -100..-30 dBm. */
    public void setSignalLabel(TextView label, int progress) {
        label.setText(progress <= 0 ? activity.getString(R.string.ap_list_min_signal_any)
                : activity.getString(R.string.ap_list_min_signal, progress - 101));
    }

    /** The keys whose check box is ticked. */
    public static Set checkedKeys(Map boxes) {
        LinkedHashSet keys = new LinkedHashSet();
        for (Object entry : boxes.entrySet()) {
            if (((CheckBox) ((Map.Entry) entry).getValue()).isChecked()) {
                keys.add(((Map.Entry) entry).getKey());
            }
        }
        return keys;
    }
}
