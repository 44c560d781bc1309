/*
 * Builds the AI report away from the main thread and delivers it to AiReportActivity.
 * doInBackground may first empty the report cache directory. It then gets the report data, which
 * is built once, kept in activity.reportData and reused on later runs while that field is set, and
 * wraps it in a ReportRequest. A locked activity gets a shortened teaser text; otherwise the
 * prompt is written to a file and a SuccessResult carries it back. onResult shows whichever result
 * arrived and clears the loading state, while onFailure shows a toast and closes the activity, but
 * only while this task is still the activity's renderJob.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.aireport.AiReportActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Builds the AI report in the background. On the locked screen the result is a
 * teaser text; otherwise the report is written to the cache directory.
 */
public final class AiReportTask extends BaseTask {

    /**
     * Read for its input and cached data, and written to from the result callbacks: reportData,
     * reportFile, the text views, and finish().
     */
    public final AiReportActivity activity;
    public final boolean withHeader;
    /**
     * When true, every file in the ai_report cache directory is deleted before the new report is
     * produced.
     */
    public final boolean clearOldReports;

    public AiReportTask(AiReportActivity activity, boolean withHeader, boolean clearOldReports) {
        super();
        this.activity = activity;
        this.withHeader = withHeader;
        this.clearOldReports = clearOldReports;
    }

    @Override
    public final Object doInBackground() {
        // Deleting comes before the write below, so this run never removes the report file it
        // writes itself.
        if (clearOldReports) {
            deleteOldReports(activity.getApplicationContext());
        }
        // The report data is built once and cached on the activity.
        ReportData data = renderData();

        ReportRequest request = new ReportRequest(data, withHeader);
        // Locked: only the teaser text is built and no file is written.
        if (activity.locked) {
            return renderTeaser(request);
        }
        return write(request);
    }

    /**
     * Turns the activity's input into the {@link ReportData} the renderers
     * consume and caches it on {@link AiReportActivity#reportData}.
     */
    private ReportData renderData() {
    	ReportData data;
    	// A previous run's data is reused as is, without reading activity.report again.
    	if (activity.reportData != null) {
    		data = activity.reportData;
    	} else {
    		ReportSnapshot snapshot = activity.report;
    		ConnectionInfo connection = snapshot.connection;
    		if (connection == null) {
    			// Without connection details there are no neighbours and no channel data
    			List none = CollectionsKt.emptyList();
    			data = new ReportData(snapshot, none, none);
    		} else {
    			// self is dereferenced for every access point below, so a non-empty accessPoints
    			// list needs a non-null self.
    			ChannelKey self = connection.key;
    			List accessPoints = connection.accessPoints;
    			List<NeighborEntry> neighbors;
    			{
    				ArrayList<NeighborEntry> mapped = new ArrayList<NeighborEntry>(CollectionsKt.collectionSizeOrDefault(accessPoints, 10));
    				for (Object element : accessPoints) {
    					AccessPoint ap = (AccessPoint) element;
    					boolean selfHasSuffix = BandUtils.hasBandSuffix(self.ssid);
    					NeighborRelation relation;
    					// The first matching test wins. A BSSID match, compared
    					// case-insensitively, gives SELF even if the SSID differs, and the two
    					// SSID tests apply only when the current SSID carries a band suffix.
    					// Example: if the current SSID has no suffix, an AP with the same SSID and
    					// a different BSSID falls through to OWN_ROUTER_EXTRA or OTHER.
    					if (ap.bssid.equalsIgnoreCase(self.bssid)) {
    						relation = NeighborRelation.SELF;
    					} else if (selfHasSuffix && ap.ssid.equals(self.ssid)) {
    						relation = NeighborRelation.SAME_SSID;
    					} else if (selfHasSuffix && BandUtils.hasBandSuffix(ap.ssid)
    							&& BandUtils.sameBaseSsid(self.ssid, ap.ssid)) {
    						relation = NeighborRelation.BAND_SUFFIX_SSID;
    					} else if (connection.ownRouterBssids.contains(ap.bssid)) {
    						relation = NeighborRelation.OWN_ROUTER_EXTRA;
    					} else {
    						relation = NeighborRelation.OTHER;
    					}
    					// The overlap flag is set independently of the relation, so entries of any
    					// relation can carry it.
    					boolean overlaps = connection.overlappingBssids.contains(ap.bssid);
    					mapped.add(new NeighborEntry(ap, relation, overlaps));
    				}
    				neighbors = mapped;
    			}
    			List aps;
    			{
    				List scanned = snapshot.accessPoints;
    				// The chart uses the snapshot's own scan list and falls back to the
    				// connection's list only when that is empty.
    				aps = scanned.isEmpty() ? accessPoints : scanned;
    			}
    			{
    				// Only bands that occur among these access points get chart points; a scan
    				// with only 2.4 GHz entries yields just that band's 13 channels before
    				// filtering.
    				HashSet<WifiBand> bands = new HashSet<WifiBand>();
    				for (Object element : aps) {
    					AccessPoint ap = (AccessPoint) element;
    					WifiBand band = ap.band;
    					if (band != null) {
    						bands.add(band);
    					}
    				}
    				boolean hidden = snapshot.hidden;
    				int width = snapshot.bestChannelsMinSignalDbm;
    				ArrayList chartPoints = new ArrayList(10);
    				if (bands.contains(WifiBand.GHZ_2_4)) {
    					// counts is read at indexes 0 to 12 and mapped to channels 1 to 13, so it
    					// must hold at least 13 entries.
    					int[] counts = ChannelCounts.countOverlapsBand2g(aps, self, hidden, width);
    					int channel = 0;
    					// 2.4 GHz channels 1 to 13
    					for (int i = 0; i < 13; i++) {
    						channel += 1;
    						chartPoints.add(new ChannelPoint(WifiBand.GHZ_2_4, channel, counts[i]));
    					}
    				}
    				if (bands.contains(WifiBand.GHZ_5)) {
    					// The 5 GHz channel number is looked up in ChannelCounts.CHANNELS at the
    					// same index as the count, so CHANNELS must be at least as long as counts.
    					int[] counts = ChannelCounts.countOverlapsBand5g(aps, self, hidden, width);
    					int i = 0;
    					for (int count : counts) {
    						int c = ((Number) ChannelCounts.CHANNELS.get(i)).intValue();
    						chartPoints.add(new ChannelPoint(WifiBand.GHZ_5, c, count));
    						++i;
    					}
    				}
    				if (bands.contains(WifiBand.GHZ_6)) {
    					int[] counts = ChannelCounts.countOverlapsBand6g(aps, self, hidden, width);
    					// 6 GHz channels rise in steps of 4: i = 0 gives channel 1, i = 1 gives 5,
    					// and i = 58 gives 1 + 4 * 58 = 233. counts needs at least 59 entries.
    					int ch = 1;
    					for (int i = 0; i < 59; i++) {
    						chartPoints.add(new ChannelPoint(WifiBand.GHZ_6, ch, counts[i]));
    						ch += 4;
    					}
    				}
    				List points = CollectionsKt.optimizeReadOnlyList(chartPoints);
    				ArrayList<ChannelPoint> list = new ArrayList<ChannelPoint>();
    				ListIterator iterator = points.listIterator(0);
    				while (iterator.hasNext()) {
    					ChannelPoint point = (ChannelPoint) iterator.next();
    					// Points whose channel the band info does not allow are dropped, so the
    					// data can hold fewer points than were plotted.
    					RegulatoryRegion region = connection.channelAnalysis.region;
    					if (region.isAllowed(point.channel, point.band)) {
    						list.add(point);
    					}
    				}
    				data = new ReportData(snapshot, neighbors, list);
    			}
    		}
    		// Cached only on the path that builds new data, so later runs return the very same
    		// object.
    		activity.reportData = data;
    	}
    	return data;
    }

    /**
     * Builds the teaser text the locked screen shows: the trimmed summary followed
     * by the report's JSON data without the excluded keys, cut to at most 30 lines
     * and 2000 characters, with an ellipsis line when something was left out.
     */
    private ResultBase renderTeaser(ReportRequest request) {
        StringBuilder builder = new StringBuilder().append(StringsKt.trim((CharSequence) request.summary).toString())
                .append("\n## Data (JSON)\n");
        JsonObject filtered = new JsonObject();
        StringReader reader = new StringReader(request.json);
        JsonElement parsed;
        // Malformed JSON, I/O errors and bad numbers are all rethrown as JsonParseException, which
        // leaves doInBackground without a result.
        try {
            JsonReader jsonReader = new JsonReader(reader);
            parsed = Streams.parse(jsonReader);
            // The reader must have reached the end of the document
            if (!(parsed instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonParseException("Did not consume the entire document.");
            }
        } catch (MalformedJsonException e) {
            throw new JsonParseException(e);
        } catch (IOException e) {
            throw new JsonParseException(e);
        } catch (NumberFormatException e) {
            throw new JsonParseException(e);
        }
        // A top-level value that is not an object makes getAsJsonObject throw
        // IllegalStateException.
        if (!(parsed instanceof JsonObject)) {
            parsed.getAsJsonObject();
            return null;
        }
        Set entries = ((JsonObject) parsed).entrySet();
        // Entries are first filtered against TEASER_EXCLUDED_KEYS and then copied in the order the
        // members map yields them.
        ArrayList<Map.Entry> kept = new ArrayList<Map.Entry>();
        for (Object element : entries) {
            Map.Entry entry = (Map.Entry) element;
            if (!ReportLayout.TEASER_EXCLUDED_KEYS.contains(entry.getKey())) {
                kept.add(entry);
            }
        }
        for (Map.Entry entry : kept) {
            String key = (String) entry.getKey();
            JsonElement value = (JsonElement) entry.getValue();
            // A missing value is stored as an explicit JSON null, so its key still appears in the
            // teaser.
            if (value == null) {
                value = JsonNull.INSTANCE;
            }
            filtered.add(key, value);
        }
        Gson formatter = ReportLayout.JSON_FORMATTER;
        StringWriter writer = new StringWriter();
        try {
            formatter.toJson(filtered, formatter.newJsonWriter(writer));
        } catch (IOException e) {
            throw new JsonParseException(e);
        }
        String json = writer.toString();
        // CRLF pairs become a single newline before splitting, so no piece keeps a trailing
        // carriage return.
        List lines = StringsKt.split(StringsKt.replace(builder.append(json).toString(), "\r\n", "\n", false),
                new char[]{'\n'}, false, 0);
        StringBuilder teaser = new StringBuilder();
        int lineCount = 0;
        for (Object element : lines) {
            String line = (String) element;
            // separator counts the newline that precedes every line but the first, so the
            // 2000-character limit includes line breaks.
            int separator = lineCount == 0 ? 0 : 1;
            // A line is kept only while fewer than 30 are kept and it fits whole. Example: 29
            // lines totalling 1990 characters and a 15-character next line give 1990 + 1 + 15 =
            // 2006 > 2000, so output stops there.
            if (lineCount != 30 && teaser.length() + separator + line.length() <= 2000) {
                if (separator > 0) {
                    teaser.append('\n');
                }
                teaser.append(line);
                lineCount++;
                continue;
            }
            // Reached for the first line only when that line alone is longer than 2000 characters;
            // it is cut rather than dropped.
            if (lineCount == 0) {
                // Cut an over-long first line without splitting a surrogate pair
                teaser.append(line, 0, Character.isHighSurrogate(line.charAt(1999)) ? 1999 : 2000);
            }
            // The ellipsis line marks any dropped text, so a truncated teaser can run two
            // characters past 2000. When every line fits, no ellipsis is added.
            teaser.append('\n').append("\u2026");
            break;
        }
        return new TeaserResult(teaser.toString());
    }

    /**
     * Writes the report prompt into the "ai_report" cache directory.
     */
    private ResultBase write(ReportRequest request) {
        Context context = activity.getApplicationContext();
        // If the write fails, the result carries no file.
        File reportFile;
        try {
            String reportName = request.fileName;
            File cacheDir = context.getCacheDir();
            File reportDir = new File(cacheDir, "ai_report");
            // The directory is created on demand; a failed mkdirs surfaces as an IOException and
            // ends on the null-file path below.
            if (!reportDir.isDirectory() && !reportDir.mkdirs()) {
                throw new IOException("Cannot create " + reportDir.getPath());
            }
            // The name comes from the request; an existing file of that name is replaced, since
            // FileOutputStream truncates it.
            reportFile = new File(reportDir, reportName);
            String text = request.prompt;
            Charset charset = Charsets.UTF_8;
            FileOutputStream out = new FileOutputStream(reportFile);
            // On any failure the stream is closed through closeFinally, which is given the error,
            // and the error is rethrown. Only IOException is caught below; anything else escapes
            // doInBackground.
            try {
                out.write(text.getBytes(charset));
            } catch (Throwable thrown) {
                CloseableKt.closeFinally(out, thrown);
                throw thrown;
            }
            out.close();
        } catch (IOException e) {
            Log.e("AiReportSharer", "Could not write the AI report file", e);
            reportFile = null;
        }
        // A SuccessResult is returned even when writing failed, so onResult still shows the
        // preview, with a null file inside the ReportFile.
        return new SuccessResult(new ReportFile(request, reportFile));
    }

	@Override
	public final void onFailure() {
		AiReportActivity me = activity;
		// A failure for a destroyed activity, or for a job that a newer renderJob has replaced, is
		// ignored.
		if (me.isDestroyed() || me.renderJob != this) {
			return;
		}
		int msg;
		if (me.locked) {
			msg = R.string.ai_report_unavailable;
		} else {
			msg = R.string.ai_report_save_failed;
		}
		Toast.makeText(me, msg, Toast.LENGTH_SHORT).show();
		me.finish();
	}

	@Override
	public final void onResult(Object result) {
		AiReportActivity me = activity;
		if (me.isDestroyed()) {
			return;
		}
		// Only the destroyed check applies here. A teaser fills the teaser view, a SuccessResult
		// keeps the ReportFile and fills the preview, and any other value only ends loading.
		if (result instanceof TeaserResult) {
			me.teaser.setText(((TeaserResult) result).text);
		} else if (result instanceof SuccessResult) {
			SuccessResult s = (SuccessResult) result;
			// reportFile keeps the ReportFile, whose file may be null after a failed write.
			me.reportFile = s.file;
			ReportRequest request = s.file.request;
			me.preview.setText(me.getString(R.string.ai_report_preview_format,
					request.attachmentPrompt, request.fileName, request.prompt));
		}
		me.setLoading(false);
	}

	/**
	 * Removes report files left in the report cache directory by earlier attempts.
	 *
	 * @param ctx The Context to get the report cache directory from.
	 */
	private static void deleteOldReports(Context ctx) {
		File reportDir = new File(ctx.getCacheDir(), "ai_report");
		File[] old = reportDir.listFiles();
		// listFiles returns null when the directory does not exist or cannot be listed, which
		// leaves nothing to delete. A failed delete is logged and the loop goes on.
		if (old != null) {
			for (File f : old) {
				if (!f.delete()) {
					Log.w("AiReportSharer", "Could not delete old report file " + f.getName());
				}
			}
		}
	}
}
