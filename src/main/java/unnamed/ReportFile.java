/*
 * A rendered report and the file it was written to; file is null when writing failed.
 */
package unnamed;

import java.io.File;

public final class ReportFile {
    public final ReportRequest request;
    public final File file;

    public ReportFile(ReportRequest request, File file) {
        this.request = request;
        this.file = file;
    }
}
