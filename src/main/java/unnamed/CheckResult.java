/*
 * One graded check of the analysis: its category, the verdict and the advices that go with it.
 */
package unnamed;

import java.util.List;

public final class CheckResult {
    public final CheckCategory category;
    public final AnalysisVerdict verdict;
    public final List advices;

    public CheckResult(CheckCategory category, AnalysisVerdict verdict, List advices) {
        this.category = category;
        this.verdict = verdict;
        this.advices = advices;
    }
}
