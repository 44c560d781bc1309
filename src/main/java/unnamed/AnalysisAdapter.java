/*
 * Shows the analysis result rows: the verdict icon, the heading and the detail lines under it, in
 * text colours for the dark or light dialog.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;

import java.util.List;

/**
 * Each row must be a StatusRow and is drawn with the analyze_row layout; isDark is fixed when the
 * adapter is built, so switching the theme needs a new adapter.
 */
public final class AnalysisAdapter extends ArrayAdapter {
    public final boolean isDark;

    public AnalysisAdapter(Context context, List rows, boolean isDark) {
        super(context, R.layout.analyze_row, rows);
        this.isDark = isDark;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled row views are reused as they are, and new ones are inflated without being
        // attached, because the list attaches them itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.analyze_row, parent, false);
        StatusRow row = (StatusRow) getItem(position);
        ((ImageView) view.findViewById(R.id.ivAnalyzeRowIcon)).setImageResource(row.icon);
        TextView heading = view.findViewById(R.id.tvAnalyzeRowHeading);
        heading.setText(row.heading);
        heading.setTextColor(isDark ? Color.WHITE : Color.BLACK);
        TextView details = view.findViewById(R.id.tvAnalyzeRowDetails);
        // The details are joined one per line, so ["a", "b"] shows as two lines.
        details.setText(TextUtils.join("\n", row.details));
        details.setTextColor(isDark ? Color.LTGRAY : Color.DKGRAY);
        // Visibility is set in both branches because a recycled view may have been hidden for an
        // earlier row with no details.
        details.setVisibility(row.details.isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }
}
