/*
 * The network details panel: one InfoRowView per WifiInfoKey, made on first show inside the
 * layout it wraps, and a note shown while Android throttles Wi-Fi scans.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.info.InfoRowView;

import java.util.HashMap;
import java.util.Map;

/**
 * show can run again and again: the note and each row are created once and then reused, with rows
 * kept by WifiInfoKey, so later calls only change the note's visibility and the row values. New
 * rows are added to root after the note, in the order their keys first appear in entries.
 */
public final class DetailsPanel {
    public final ViewGroup root;
    private final Context context;
    private final HashMap<Object, InfoRowView> rows = new HashMap<>();
    private TextView throttleNote;

    public DetailsPanel(View root) {
        this.root = (ViewGroup) root;
        this.context = root.getContext();
    }

    public void show(DetailsData data) {
        // Creating the note only while it is null keeps a second show from adding a second note.
        if (throttleNote == null) {
            throttleNote = new TextView(context);
            throttleNote.setText(R.string.wifi_info_scan_throttled);
            root.addView(throttleNote);
        }
        throttleNote.setVisibility(data.scanThrottled ? View.VISIBLE : View.GONE);
        for (Object o : data.entries.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            WifiInfoKey key = (WifiInfoKey) entry.getKey();
            InfoRowView row = rows.get(key);
            // A key not seen in any earlier call gets a new row at the end of root, so row order
            // follows the first map that held that key.
            if (row == null) {
                row = new InfoRowView(context);
                row.setLabel(context.getString(key.label));
                root.addView(row);
                rows.put(key, row);
            }
            Object value = entry.getValue();
            if (value instanceof BooleanValue) {
                row.setBoolean(((BooleanValue) value).value);
            } else if (value instanceof TextValue) {
                row.setValue(((TextValue) value).text);
            } else {
                row.setValue(context.getString(value instanceof NotApplicableValue ? R.string.wifi_info_not_applicable : R.string.wifi_info_unknown));
            }
        }
    }
}
