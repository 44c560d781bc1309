/*
 * Renders the report with the given number of signal samples and the whole history, for
 * ReportJsonWriter.maxFittingRows.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SignalFitter implements Function1 {
    public final ReportData data;
    public final boolean redacted;
    public final ReportSnapshot snapshot;

    public SignalFitter(ReportData data, boolean redacted, ReportSnapshot snapshot) {
        this.data = data;
        this.redacted = redacted;
        this.snapshot = snapshot;
    }

    @Override
    public final Object invoke(Object rows) {
        return ReportJsonWriter.toJson(data, redacted, ((Integer) rows).intValue(), snapshot.history.size());
    }
}
