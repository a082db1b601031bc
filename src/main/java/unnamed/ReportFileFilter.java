package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    public final int kind;

    public ReportFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Kind 0 goes to CrashlyticsReportPersistence.isEventFile and every other kind to isEventFileInProgress, both with the
        // same directory and name.
        switch (kind) {
            case 0:
                    return CrashlyticsReportPersistence.isEventFile(dir, name);
            default:
                    return CrashlyticsReportPersistence.isEventFileInProgress(dir, name);
        }
    }
}
