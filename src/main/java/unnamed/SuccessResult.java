/*
 * The unlocked screen's rendered report with its file.
 */
package unnamed;

public final class SuccessResult extends ResultBase {
    public final ReportFile file;

    public SuccessResult(ReportFile file) {
        this.file = file;
    }
}
