package unnamed;

import java.util.ArrayList;

/**
 * The app's crash registry: the first registration installs one default uncaught-exception
 * handler, which hands each uncaught exception to every registered reporter (log it, schedule the
 * user's notice, pass it on to the handler that was in place before).
 */
public final class CrashHandlers {
    private static final ArrayList<Reporter> reporters = new ArrayList<>();

    private CrashHandlers() {
    }

    public abstract static class Reporter {
        public abstract void scheduleReport();

        public abstract void onStop();

        public abstract void logUncaught(Thread thread, Throwable thr);

        public abstract void forwardException(Throwable thr);
    }

    public static synchronized void register(final Reporter reporter) {
        if (reporters.isEmpty()) {
            Thread.setDefaultUncaughtExceptionHandler((thread, thr) -> {
                final Reporter[] all;
                synchronized (CrashHandlers.class) {
                    all = reporters.toArray(new Reporter[0]);
                }
                for (final Reporter r : all) {
                    r.logUncaught(thread, thr);
                    r.scheduleReport();
                    r.forwardException(thr);
                }
            });
        }
        reporters.add(reporter);
    }
}
