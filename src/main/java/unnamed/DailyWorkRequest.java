/*
 * Builds a one-time work request that first runs at the next occurrence of a given time of day.
 * setExtras puts that time of day into the input data.
 */
package unnamed;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class DailyWorkRequest {
    public final OneTimeWorkRequest.Builder builder;
    public final long timeOfDayMillis;

    // time unit is milliseconds
    public DailyWorkRequest(Class<? extends ListenableWorker> workerClass, long atTimeOfDay) {
        builder = new OneTimeWorkRequest.Builder(workerClass);
        // Reduces any millisecond count to its offset within one day; for example, 90,000,000 (25
        // h) becomes 3,600,000 (01:00). A negative input stays negative here.
        timeOfDayMillis = atTimeOfDay % TimeUnit.DAYS.toMillis(1);

        Calendar calendar = Calendar.getInstance();
        long remaining = timeOfDayMillis;
        // Splits the offset into hour, minute, second and millisecond; for example, 3,723,004 ms
        // gives 1 h, 2 min, 3 s and 4 ms.
        int hour = (int)TimeUnit.MILLISECONDS.toHours(remaining);

        remaining -= TimeUnit.HOURS.toMillis(hour);

        int minutes = (int)TimeUnit.MILLISECONDS.toMinutes(remaining);

        remaining -= TimeUnit.MINUTES.toMillis(minutes);

        int seconds = (int)TimeUnit.MILLISECONDS.toSeconds(remaining);

        remaining -= TimeUnit.SECONDS.toMillis(seconds);

        int millis = (int)remaining;

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, seconds);
        calendar.set(Calendar.MILLISECOND, millis);
        // The next run is at that time of day, tomorrow once it has passed today.
        long now = System.currentTimeMillis();
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The delay is measured from the same now used in the comparison above.
        builder.setInitialDelay(calendar.getTimeInMillis() - now, TimeUnit.MILLISECONDS);
    }

    /**
     * Copies the caller's extras, if any, then adds the time of day under a fixed key, which
     * overwrites any extra with that key. The result replaces any input data set before.
     */
    public final void setExtras(final Data extras) {
        Data.Builder data_builder = new Data.Builder();

        if (extras != null) {
            data_builder.putAll(extras);
        }
        data_builder.putLong(":blBaseDailyWorker:.s", timeOfDayMillis);

        Data work_input = data_builder.build();

        builder.setInputData(work_input);
    }
}
