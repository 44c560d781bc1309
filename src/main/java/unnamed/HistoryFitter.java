/*
 * Renders the report with the given number of history rows and no signal samples, for
 * ReportJsonWriter.maxFittingRows.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class HistoryFitter implements Function1 {
    public final ReportData data;
    public final boolean redacted;

    public HistoryFitter(ReportData data, boolean redacted) {
        this.data = data;
        this.redacted = redacted;
    }

    @Override
    public final Object invoke(Object rows) {
        return ReportJsonWriter.toJson(data, redacted, 0, ((Integer) rows).intValue());
    }
}
