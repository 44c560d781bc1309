/*
 * Immutable value holding a title, a list of detail entries and a verdict, with value-based
 * equality, hashing and text form.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AnalysisRow
{
    public final ReportText title;
    public final List details;
    public final AnalysisVerdict verdict;
    
    public AnalysisRow(final ReportText title, final List details, final AnalysisVerdict verdict) {
        super();
        this.title = title;
        this.details = details;
        this.verdict = verdict;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof AnalysisRow) {
                final AnalysisRow analysisRow = (AnalysisRow)o;
                // Title is compared through Intrinsics.areEqual and details by List.equals, so element
                // order matters. The verdict is compared by reference.
                if (!Intrinsics.areEqual(this.title, analysisRow.title) || !this.details.equals(analysisRow.details) || this.verdict != analysisRow.verdict) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Combines the three hashes with multiplier 31. Title, details and verdict must all be
        // non-null here, or a NullPointerException is thrown.
        return (this.title.hashCode() * 31 + this.details.hashCode()) * 31 + this.verdict.hashCode();
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AnalysisRow(title=");
        sb.append(this.title);
        sb.append(", details=");
        sb.append(this.details);
        sb.append(", verdict=");
        sb.append(this.verdict);
        sb.append(')');
        return sb.toString();
    }
}
