/*
 * One dialog-button listener covering three actions, chosen by kind. Kind 0 stops ranging and
 * closes the dialog. Kind 1 stops ranging, exports the signal log as semicolon-separated text
 * through an Android share intent, then closes the dialog. Any other kind applies a new
 * FilterSettings built from the current filter value. Each branch casts target to its own type, so
 * target must match kind.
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
				SignalTracker signalAnalyzer = (SignalTracker) this.target;
				signalAnalyzer.cancelRanging();
				Context activity = (MainActivity) signalAnalyzer.activity;
				Intent intent = new Intent();
				intent.setAction("android.intent.action.SEND");
				SignalLog distanceChart = signalAnalyzer.log;
				distanceChart.getClass();
				StringBuilder sb = new StringBuilder();
				Locale locale = Locale.US;
				// Locale.US keeps number formatting in the header and rows fixed regardless of the
				// device locale.
				final String header = String.format(locale, "%s;%s;%s;%s;%s\r\n", "Timestamp in ms", "Date/Time", "SSID", "BSSID", "RSSI (dBm)");
				header.getClass();
				sb.append(header);

				Iterable snapshot;
				// The entries are copied while holding the log's lock, so the loop below formats a
				// copy rather than the live list.
				synchronized (distanceChart) {
					snapshot = CollectionsKt.toList(distanceChart.entries);
				}
				for (final SignalSample log : (Iterable<SignalSample>) snapshot) {
					Locale locale2 = Locale.US;
					final Long timestamp = log.timestamp;
					final String valueOf = String.valueOf(log.timestamp);
					valueOf.getClass();
					String dateText;
					if (valueOf.length() == 0) {
						dateText = "N/A";
					} else {
						Calendar calendar = Calendar.getInstance();
						// Timestamps are epoch milliseconds, and each row carries both the raw
						// number and a yyyy-MM-dd HH:mm:ss rendering in the device's time zone.
						calendar.setTimeInMillis(Long.parseLong(valueOf));
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale2);
						dateText = simpleDateFormat.format(calendar.getTime());
						dateText.getClass();
					}
					// Rows keep the header's five-column order and end in CRLF.
					final String line = String.format(locale2, "%s;%s;%s;%s;%s\r\n", timestamp, dateText, log.ssid, log.bssid, log.rssi);
					line.getClass();
					sb.append(line);
				}
				String text = sb.toString();
				text.getClass();
				intent.putExtra("android.intent.extra.TEXT", text);
				intent.setType("text/plain");
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(activity, "No app to handle", 0).show();
				}
				dialogInterface.dismiss();
				return;
			default:
				FilterDraft messageQueueHolder = (FilterDraft) this.target;
				FilterSettings filterSettings = messageQueueHolder.buffer;
				Processor dataBufferReference = messageQueueHolder.queue;
				// Builds a FilterSettings that carries only the current value, with its other
				// fields null, and hands it to the processor.
				dataBufferReference.invoke(new FilterSettings(null, null, null, filterSettings.searchText, 7));
				return;
		}
	}
}
