/*
 * Formats timestamped log lines and hands them to a subclass hook. writeLog prefixes the header
 * with the current time from fullFormat, may append an event time whose precision depends on how
 * far it lies from now, and passes the finished line to isReady, which in this base only checks
 * that the context is non-null. formatMessage turns a header and a throwable into a message, and
 * readLog gathers output through collectLog, which calls fillLog. Every method that touches shared
 * state is synchronized on the logger, because builder, the formats and the calendars are shared
 * across calls.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class AbstractLogger {
    public int maxSize = 200;
    public String fileName = "_run.log";
    /**
     * Computed once, at construction, from the initial fileName; changing fileName alone leaves it
     * stale, which is why useMainLog sets both.
     */
    public String textFileName = fileName + ".txt";
    /**
     * Read only inside initFormats, so a change takes effect at the next rebuild of the formats.
     */
    public boolean includeYear = true;
    public SimpleDateFormat fullFormat;
    public SimpleDateFormat yearFormat;
    public SimpleDateFormat dayFormat;
    public SimpleDateFormat timeFormat;
    /**
     * The default zone the formats were built for; writeLog rebuilds the formats whenever the
     * default zone differs from this one.
     */
    public TimeZone timeZone;
    public Calendar calendar;
    public Calendar eventCalendar;
    public boolean disabled;
    /**
     * Scratch buffer shared by formatMessage and writeLog; each call clears it first, so its text
     * is valid only until the next call.
     */
    public final StringBuilder builder = new StringBuilder(256);

    /**
     * SimpleDateFormat takes the default zone when it is constructed, so rebuilding all four
     * formats here makes them follow the zone recorded in timeZone.
     */
    public final synchronized void initFormats() {
        timeZone = TimeZone.getDefault();
        if (includeYear) {
            fullFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss", Locale.US);
        } else {
            fullFormat = new SimpleDateFormat("MM/dd HH:mm:ss", Locale.US);
        }
        yearFormat = new SimpleDateFormat("yy/M/d H:mm:ss", Locale.US);
        dayFormat = new SimpleDateFormat("M/d H:mm:ss", Locale.US);
        // The shortest pattern drops the leading zero of the hour, giving text such as 9:05:03.
        timeFormat = new SimpleDateFormat("H:mm:ss", Locale.US);
        if (null != calendar) {
            calendar = Calendar.getInstance();
        }
        if (null != eventCalendar) {
            eventCalendar = Calendar.getInstance();
        }
    }

    /**
     * Returns null when the private "log" directory is missing or not writable; otherwise returns
     * a File inside it, without creating the file.
     */
    public final synchronized File getLogFile(ContextWrapper ctx, String filename) {
        File folder = ctx.getDir("log", Context.MODE_PRIVATE);
        if (null == folder) {
            return null;
        } else if (!folder.canWrite()) {
            folder.getAbsolutePath();
            return null;
        } else {
            return new File(folder, filename);
        }
    }

    abstract public boolean fillLog(ContextWrapper ctx);

    /**
     * Returns "" when collectLog reports failure, and also when it succeeds without writing
     * anything into the buffer.
     */
    final public synchronized String readLog(ContextWrapper ctx) {
        StringBuilder str = new StringBuilder();
        if (!collectLog(ctx, new LogBuffer(str))) {
            return "";
        }
        return str.toString();
    }

    /*virtual*/ public synchronized void useMainLog() {
        maxSize = 256;
        includeYear = false;
        fileName = "main.log";
        textFileName = fileName + ".txt";
        initFormats();
    }

    /**
     * Hook that receives the fully formatted line in log; the base ignores the text and only
     * checks ctx.
     */
    public synchronized boolean isReady(Context ctx, String log) {
        return (null != ctx);
    }

    /**
     * A WarningMarker yields just hdr plus " *WARN*". Otherwise e must be non-null, because its
     * cause is read. An InvocationTargetException is replaced by its target, so the stack trace
     * and cause that follow belong to the target. Sections are separated by "\n---\n".
     */
    public final synchronized String formatMessage(String hdr, Throwable e, boolean large) {
        Throwable target;
        StringBuilder builder = this.builder;
        builder.setLength(0);
        builder.append(hdr);
        if (e instanceof LogUtil.WarningMarker) {
            builder.append(" *WARN*");
        } else {
            builder.append(", e=");
            builder.append(e);
            if ((e instanceof InvocationTargetException) &&
                    null != (target = ((InvocationTargetException)e).getTargetException())) {
                builder.append("\n---\n");
                builder.append("target e=");
                builder.append(target);
                e = target;
            }
            if (large) {
                builder.append("\n---\n");
                builder.append(ThrowableUtil.stackTraceString(e));
            }
            if (null != (target = e.getCause())) {
                builder.append("\n---\n");
                builder.append("cause e=");
                if (large) {
                    builder.append(ThrowableUtil.stackTraceString(target));
                } else {
                    builder.append(target);
                }
            }
        }
        return builder.toString();
    }

    /**
     * A disabled logger reports success (true) without writing anything; a time of 0 means the
     * line gets no event suffix.
     */
    public synchronized boolean log(BaseApplication ctx, String hdr) {
        if (disabled) {
            return true;
        }
        return writeLog(ctx, hdr, 0L);
    }

    /**
     * The output has the form "<now> <hdr>" or "<now> <hdr>-<event>". The event time is formatted
     * with yearFormat when its year differs from now, with dayFormat when only the day of year
     * differs, and otherwise with timeFormat; for example, an event earlier today gives a suffix
     * such as "-9:05:03".
     */
    public final synchronized boolean writeLog(Context ctx, String hdr, long time) {
        String event = null;
        if (disabled) {
            return true;
        }
        if (null == timeZone || !TimeZone.getDefault().equals(timeZone)) {
            initFormats();
        }
        long now = System.currentTimeMillis();
        String log = fullFormat.format(now);
        if (time != 0) {
            // The calendars are created lazily here, so a call with time 0 never allocates them.
            if (null == calendar) {
                calendar = Calendar.getInstance();
            }
            if (null == eventCalendar) {
                eventCalendar = Calendar.getInstance();
            }
            calendar.setTimeInMillis(now);
            eventCalendar.setTimeInMillis(time);
            if (calendar.get(Calendar.YEAR) != eventCalendar.get(Calendar.YEAR)) {
                event = yearFormat.format(time);
            } else if (calendar.get(Calendar.DAY_OF_YEAR) != eventCalendar.get(Calendar.DAY_OF_YEAR)) {
                event = dayFormat.format(time);
            } else {
                event = timeFormat.format(time);
            }
        }
        StringBuilder builder = this.builder;
        builder.setLength(0);
        builder.append(log);
        builder.append(" ");
        builder.append(hdr);
        if (null != event) {
            builder.append("-");
            builder.append(event);
        }
        return isReady(ctx, builder.toString());
    }

    /*virtual*/ public synchronized boolean collectLog(ContextWrapper ctx, LogBuffer str) {
        return fillLog(ctx);
    }

    abstract public void reset();
}
