// Stand-in for Crashlytics' report files (firebase-crashlytics): the comparators and filters of the report and
// event files that stay on the device.
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public class CrashlyticsReportPersistence {
    private static final String EVENT_FILE_PREFIX = "event";
    private static final String PRIORITY_EVENT_SUFFIX = "_";

    /** Newest first, by file name. */
    public static int compareNewestFirst(File first, File second) {
        return second.getName().compareTo(first.getName());
    }

    /** Oldest first, by file name. */
    public static int compareOldestFirst(File first, File second) {
        return first.getName().compareTo(second.getName());
    }

    /** Event files without the priority suffix. */
    public static boolean isNormalPriorityEventFile(File dir, String name) {
        return name.startsWith(EVENT_FILE_PREFIX) && !name.endsWith(PRIORITY_EVENT_SUFFIX);
    }

    /** Event files whose name ends in the priority suffix. */
    public static boolean isHighPriorityEventFile(File dir, String name) {
        return name.startsWith(EVENT_FILE_PREFIX) && name.endsWith(PRIORITY_EVENT_SUFFIX);
    }
}
