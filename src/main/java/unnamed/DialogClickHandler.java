/*
 * One dialog-button listener covering three actions, chosen by kind. Kind 0 stops ranging and
 * closes the dialog. Kind 1 stops ranging, exports the signal log as semicolon-separated text
 * through an Android share intent, then closes the dialog. Any other kind is the filter dialog's
 * Reset: it applies a new FilterSettings that keeps the current search text and resets the rest.
 * Each branch casts target to its own type, so target must match kind.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.quasarel.wifiinfoPro.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final Object target;
	public final int kind;

	public DialogClickHandler(int kind, Object target) {
		this.kind = kind;
        this.target = target;
    }

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (this.kind) {
			case 0:
				((SignalTracker) this.target).cancelRanging();
				dialogInterface.dismiss();
				return;
			case 1:
				SignalTracker tracker = (SignalTracker) this.target;
				tracker.cancelRanging();
				Context activity = (MainActivity) tracker.activity;
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				SignalLog signalLog = tracker.log;
				signalLog.getClass();
				StringBuilder sb = new StringBuilder();
				// Locale.US keeps number formatting in the header and rows fixed regardless of the
				// device locale.
				final String header = String.format(Locale.US, "%s;%s;%s;%s;%s\r\n", "Timestamp in ms", "Date/Time", "SSID", "BSSID", "RSSI (dBm)");
				header.getClass();
				sb.append(header);

				Iterable snapshot;
				// The entries are copied while holding the log's lock, so the loop below formats a
				// copy rather than the live list.
				synchronized (signalLog) {
					snapshot = CollectionsKt.toList(signalLog.entries);
				}
				for (final SignalSample sample : (Iterable<SignalSample>) snapshot) {
					final Long timestamp = sample.timestamp;
					final String timestampText = String.valueOf(sample.timestamp);
					timestampText.getClass();
					String dateText;
					if (timestampText.length() == 0) {
						dateText = "N/A";
					} else {
						Calendar calendar = Calendar.getInstance();
						// Timestamps are epoch milliseconds, and each row carries both the raw
						// number and a yyyy-MM-dd HH:mm:ss rendering in the device's time zone.
						calendar.setTimeInMillis(Long.parseLong(timestampText));
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
						dateText = simpleDateFormat.format(calendar.getTime());
						dateText.getClass();
					}
					// Rows keep the header's five-column order and end in CRLF.
					final String line = String.format(Locale.US, "%s;%s;%s;%s;%s\r\n", timestamp, dateText, sample.ssid, sample.bssid, sample.rssi);
					line.getClass();
					sb.append(line);
				}
				String text = sb.toString();
				text.getClass();
				intent.putExtra(Intent.EXTRA_TEXT, text);
				intent.setType("text/plain");
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(activity, "No app to handle", Toast.LENGTH_SHORT).show();
				}
				dialogInterface.dismiss();
				return;
			default:
				FilterDraft draft = (FilterDraft) this.target;
				FilterSettings filterSettings = draft.filter;
				Processor processor = draft.processor;
				// Builds a FilterSettings that keeps only the current search text, with the other
				// fields at their defaults, and hands it to the processor.
				processor.invoke(new FilterSettings(null, null, null, filterSettings.searchText, 7));
				return;
		}
	}
}
