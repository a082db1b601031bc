/*
 * Gathers thin static wrappers around platform calls from API level 24: JobInfo content-URI
 * triggers and their delays, a system pointer icon, LocaleList comparison and an ICU UTC zone.
 * Callers that go through these methods do not reference the level-24 types directly.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.Context;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.LocaleList;
import android.view.PointerIcon;

public final class ApiCompat24 {

    public static void setContentUpdateDelay(JobInfo.Builder jobBuilder, long millis) {
        jobBuilder.setTriggerContentUpdateDelay(millis);
    }

    public static void setContentMaxDelay(JobInfo.Builder jobBuilder, long millis) {
        jobBuilder.setTriggerContentMaxDelay(millis);
    }

    public static void addContentTriggerUri(JobInfo.Builder jobBuilder, JobInfo.TriggerContentUri uriTriggerContentUri) {
        jobBuilder.addTriggerContentUri(uriTriggerContentUri);
    }

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static PointerIcon getSystemPointerIcon(Context context) {
        // Always returns the hand pointer for the given context.
        return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND);
    }

    public static boolean localeListEquals(Object other, LocaleList list) {
        // Delegates to list.equals, so list must be non-null, while other may be of any type.
        return list.equals(other);
    }

    public static void noop() {
    }

    /**
     * Returns the android.icu TimeZone type, not java.util.TimeZone.
     */
    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

}
