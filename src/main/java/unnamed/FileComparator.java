/*
 * Comparator for Crashlytics report files: kind 0 orders newest first, any other kind oldest
 * first, both through CrashlyticsReportPersistence. Both arguments must be File objects, or the
 * cast throws ClassCastException.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return CrashlyticsReportPersistence.compareNewestFirst((File)first, (File)second);
            default:
                return CrashlyticsReportPersistence.compareOldestFirst((File)first, (File)second);
        }
    }
}
