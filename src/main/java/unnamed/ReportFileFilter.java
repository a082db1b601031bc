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
        // Kind 0 goes to CrashlyticsReportPersistence.isNormalPriorityEventFile and every other kind
        // to isHighPriorityEventFile, both with the same directory and name.
        switch (kind) {
            case 0:
                    return CrashlyticsReportPersistence.isNormalPriorityEventFile(dir, name);
            default:
                    return CrashlyticsReportPersistence.isHighPriorityEventFile(dir, name);
        }
    }
}
