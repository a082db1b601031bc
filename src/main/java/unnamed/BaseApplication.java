/*
 * Tracks foreground session time, passes application events out to registered AppListener objects,
 * and sends errors and crashes to the debug log and to hooks that subclasses implement.
 * attachBaseContext records the singleton, applies the app locale, decides whether this is the
 * main process and schedules delayed tracking work. onCreate then restores the saved configuration
 * and locale and, only in the main process, registers the activity lifecycle callbacks.
 * ActivityTracker drives session accounting: a resume stamps resumedAt, a pause folds the elapsed
 * time into sessionTime, and destroying the last activity ends the session. Session figures
 * persist in the "_base_sess" store through loadSession and saveSession.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseApplication extends Application {
	public static class AppListener {

		public void onConfigChanged() {
		}

		public void onBackground() {
		}

		public void onTrim(int level) {
		}

		public void onCrash(Thread thread, Throwable throwable) {
		}

		public void onUncaught(Thread thread, Throwable throwable) {
		}
	}

	/**
	 * Singleton, set by the constructor and again by attachBaseContext if it is still null; the
	 * static report helpers read it and do nothing while it is null.
	 */
	public static volatile BaseApplication instance;

	public boolean mainProcess;
	public long sessionTime;
	public long averageSessionTime;
	/**
	 * elapsedRealtime of the latest resume, or 0 while no activity is resumed; getSessionTime adds
	 * time only while this is nonzero.
	 */
	public long resumedAt;
	public long totalForegroundTime;
	public int sessionCount;
	/**
	 * Wall-clock time of the last saveSession; a value of 0 also means the stored session has not
	 * been loaded yet.
	 */
	public long sessionStartTime;
	public Configuration lastConfiguration;
	public ActivityTracker activityTracker;
	public int activityCount;
	public int resumedActivityCount;
	/**
	 * Bit mask from Configuration.diff against lastConfiguration; it is 0 on the first change and
	 * whenever the guard is inactive.
	 */
	public int configChanges = 0;

	public final AtomicBoolean created = new AtomicBoolean(false);

	/**
	 * Guarded by its own monitor; dispatch loops iterate over the snapshot from getListeners, so a
	 * listener can be added during a dispatch.
	 */
	public final ArraySet<AppListener> listeners = new ArraySet<>();

	public static final AtomicBoolean initialized = new AtomicBoolean();

	static {
		// Runs when the class loads, before any instance exists; a failure is swallowed so that
		// loading the application class never fails.
		synchronized (StartupLock.class) {
			try {
				ActivityCrashHandler.install();
			} catch (Throwable t) {
				// ignore
			}
		}
	}

	public BaseApplication() {
		super();

		synchronized (BaseApplication.class) {
			instance = this;
		}
	}

	public static boolean isInitialized() {
		synchronized (BaseApplication.class) {
			return instance != null;
		}
	}

	/** True for a debuggable build of the app. */
	public boolean isDebug() {
		return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * With a message, the throwable is wrapped as the cause of a new Throwable for logThrowable
	 * and is also written to DebugLog; without a message only the raw throwable reaches
	 * logThrowable. Exceptions thrown by the hooks are swallowed.
	 */
	public static void reportError(final String message, final Throwable t) {
		final BaseApplication context = getInstance();

		if (context != null) {
			try {
				if (message != null) {
					context.logThrowable(new Throwable(message, t));

					DebugLog.log(context, message, t, true);
				} else {
					context.logThrowable(t);
				}
			} catch (Throwable tt) {
				// ignore
			}
		}
	}

	/**
	 * Builds "* crash, thread=<name>", using "null" when there is no thread, and logs only when an
	 * instance exists and DebugLog is enabled.
	 */
	public static void reportCrash(final Thread thread, final Throwable t, final boolean terminating) {
		String threadMsg;

		if (null == thread) {
			threadMsg = "null";
		} else {
			threadMsg = thread.getName();
		}

		final BaseApplication context = getInstance();
		final String message = "* crash, thread=" + threadMsg;

		if (null == context) {
			// nothing
		} else {
			if (DebugLog.isEnabled()) {
				DebugLog.instance.logCrash(context, message, t, terminating);
			}
		}
	}

	/**
	 * Reads the volatile field without a lock and synchronizes only while it is still null.
	 */
	public static BaseApplication getInstance() {
		if (null == instance) {
			synchronized (BaseApplication.class) {
				return instance;
			}
		} else {
			return instance;
		}
	}

	public abstract void logMessage(String message);

	public abstract boolean isEnabled();

	public abstract void logThrowable(Throwable t);

	@Override
	public void attachBaseContext(Context base) {
		if (null == instance) {
			synchronized (BaseApplication.class) {
				if (null == instance) {
					instance = this;
				}
			}
		}

		// init locale, then unwrap the returned wrapper
		{
			// Only the base context of the locale wrapper is attached; the wrapper object itself
			// is not kept.
			Context wrapped = AppLocale.wrapContext(base);

			if (wrapped instanceof ContextWrapper) {
				wrapped = ((ContextWrapper) wrapped).getBaseContext();
			}

			super.attachBaseContext(wrapped);
		}

		final String currentProcess = AppGuard.currentProcessName(this);
		// mainProcess is true only when the process name equals the package name; other processes
		// skip session tracking and the activity callbacks.
		mainProcess = currentProcess.equals(getPackageName());

		MultiProcessProvider.initialize(this);
		DisplayUtils.initDensity(this);
		PackageManagerProvider.init(this);

		Dispatch.dispatchDelayed(new TrackingStarter(this)); // start after app was initialized

		if (mainProcess) {
			Dispatch.dispatchDelayed(new SessionClearer(this));
		}

	}

	@Override
	public final void onConfigurationChanged(final Configuration newConfig) {
		// While the guard is inactive, the mask is cleared and only the platform handling runs.
		if (!AppGuard.isActive(this)) {
			configChanges = 0;

			super.onConfigurationChanged(newConfig);

			return;
		}

		if (lastConfiguration != null) {
			configChanges = lastConfiguration.diff(newConfig);
		} else {
			configChanges = 0;
		}

		final int configDiff = configChanges;
		// re-initialize density when density or smallest screen size changed
		if (configDiff != 0 && ((configDiff & ActivityInfo.CONFIG_DENSITY) != 0
				|| (configDiff & ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE) != 0)) {
			DisplayUtils.densityInitialized = false; // reset flag
			DisplayUtils.initDensity(this);
		}

		super.onConfigurationChanged(newConfig);

		// The old locale and orientation are taken before lastConfiguration is replaced below,
		// because the comparisons after that need the previous values.
		final Locale lastLocale = lastConfiguration == null ?
				null : AppLocale.getLocaleFromConfig(lastConfiguration);
		final Locale newLocale = AppLocale.getLocaleFromConfig(newConfig);
		final Integer lastOrientation = lastConfiguration == null ? null : lastConfiguration.orientation;
		final int newOrientation = newConfig.orientation;
		lastConfiguration = new Configuration(newConfig);

		final AppListener[] tmpListeners = getListeners();

		if (tmpListeners != null) {
			for (AppListener l : tmpListeners) {
				l.onConfigChanged();
			}
		}

		// True when exactly one locale is null, or when both exist and differ; for example, en-US
		// to de-DE drops the cached number formats and the byte suffix.
		if ((lastLocale == null && newLocale != null)
				|| (lastLocale != null && newLocale == null)
				|| (lastLocale != null && !lastLocale.equals(newLocale))) {
			FormatUtil.wholeDecimalFormat = null;
			FormatUtil.oneDecimalFormat = null;
			FormatUtil.twoDecimalFormat = null;
			FormatUtil.byteSuffix = null;

			final AppListener[] lstnrs = getListeners();

			if (lstnrs != null) {
				for (AppListener l : lstnrs) {
				}
			}
		}

		// A null previous orientation, on the first change after startup, counts as a change.
		if (lastOrientation == null || !lastOrientation.equals(newOrientation)) {
			final AppListener[] lstnrs = getListeners();

			if (lstnrs != null) {
				for (AppListener l : lstnrs) {
				}
			}
		}
	}

	@SuppressLint("AzSoft-WrongProcess")
	@Override
	public void onCreate() {
		super.onCreate();

		// Each early return leaves created false and registers no callbacks or receiver; an
		// inactive guard also asks for a restart.
		if (!AppGuard.isActive(this)) {
			ProcessGuard.Restarter.restart(this, true);
			return;
		}else if (!FeatureCheck.isEnabled(this)) {
			return;
		}else if (getResources() == null) {
			AppGuard.onFatal();
			return;
		}

		// save current configuration
		lastConfiguration = new Configuration(getResources().getConfiguration());

		synchronized (AppLocale.class) {
			// The saved locale is reapplied only when the platform's locale config is not
			// supported; an empty tag, which is also what a failed read leaves, keeps the current
			// locale.
			if (null != AppLocale.instance && !LocaleConfigHelper.isLocaleConfigSupported(this)) {
				String localeTag = "";

				try {
					localeTag = AppLocale.instance.getSavedLocaleTag(this);
				} catch (final Exception e) {
					// ignore
				}

				if (!TextUtils.isEmpty(localeTag)) {
					AppLocale.instance.setLocale(this, localeTag);
				}
			}
		}

		if (mainProcess) {
			// The referrer fetch is launched only when the install-referrer permission is held.
			if (PermissionUtils.hasPermission(this, "com.google.android.finsky.permission.BIND_GET_INSTALL_REFERRER_SERVICE")) {
				final Context appContext = getApplicationContext();
				BaseSettings.launch(ReferrerTracker.scope, DispatchersKt.ioContext,
						new ReferrerFetchTask(appContext, null), 2);
			}
			// Registered only in the main process, so activityTracker stays null in every other
			// process.
			registerActivityLifecycleCallbacks(ActivityMonitor.INSTANCE);

			activityTracker = new ActivityTracker();
			registerActivityLifecycleCallbacks(activityTracker);
		} else {
			DebugLog.logEvent(this, "bg app created");
		}

		// register time zone change
		final IntentFilter timezoneFliter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
		final BroadcastReceiver timeZoneChange = new TimeZoneReceiver(this);

		try {
			// A failed registration is reported and does not abort onCreate.
			registerReceiver(timeZoneChange, timezoneFliter);
		} catch (Exception e) {
			reportError("registerReceiver", e);
		}

		final BaseApplication app = getInstance();
		final HeartbeatTask heartbeat = new HeartbeatTask(app);
		// Heartbeat delay is 5 s in the main process and 10 s elsewhere.
		final long delay = app.mainProcess ? 5000 : 10000;

		BaseSettings.launch(AppScope.INSTANCE, DispatchersKt.defaultContext, new DelayedTask(delay, heartbeat, null), 2);

		created.set(true);
	}

	@Override
	public final void onLowMemory() {
		if (!AppGuard.isActive(this)) {
			super.onLowMemory();

			return;
		}

		super.onLowMemory();

		DebugLog.logEvent(this, "ON_LOW_MEMORY");
	}

	@Override
	public final void onTrimMemory(int level) {
		if (!AppGuard.isActive(this)) {
			super.onTrimMemory(level);

			return;
		}

		super.onTrimMemory(level);

		// Listeners are told the trim level before the collection hint below.
		final AppListener[] lstnrs = getListeners();

		if (lstnrs != null) {
			for (AppListener l : lstnrs) {
				l.onTrim(level);
			}
		}

		System.gc(); // suggest GC

		// only the low and critical running levels are logged
		if (level == TRIM_MEMORY_RUNNING_LOW || level == TRIM_MEMORY_RUNNING_CRITICAL) {
			switch (level) {
				case TRIM_MEMORY_RUNNING_MODERATE:
					DebugLog.logEvent(this, "TRIM_MEMORY_RUNNING_MODERATE");
					break;
				case TRIM_MEMORY_RUNNING_LOW:
					DebugLog.logEvent(this, "TRIM_MEMORY_RUNNING_LOW");
					break;
				case TRIM_MEMORY_RUNNING_CRITICAL:
					DebugLog.logEvent(this, "TRIM_MEMORY_RUNNING_CRITICAL");
					break;
				case TRIM_MEMORY_UI_HIDDEN:
					DebugLog.logEvent(this, "TRIM_MEMORY_UI_HIDDEN");
					break;
				case TRIM_MEMORY_BACKGROUND:
					DebugLog.logEvent(this, "TRIM_MEMORY_BACKGROUND");
					break;
				case TRIM_MEMORY_MODERATE:
					DebugLog.logEvent(this, "TRIM_MEMORY_MODERATE");
					break;
				case TRIM_MEMORY_COMPLETE:
					DebugLog.logEvent(this, "TRIM_MEMORY_COMPLETE");
					break;
				default:
					DebugLog.logEvent(this, "TRIM_UNKNOWN(" + level + ")");
					break;
			}
		}
	}

	@Override
	public final void setTheme(final int resid) {
		try {
			super.setTheme(resid);
		} catch (Throwable t) {
			reportError("blBaseApp.setTheme()", t);
		}
	}

	public final class ActivityTracker implements ActivityLifecycleCallbacks {
		public Activity visibleActivity;

		public Activity currentActivity;

		@Override
		public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
			if (++activityCount == 1 && null == savedInstanceState) {
				final AppListener[] tmpLstnrs = getListeners();

				if (tmpLstnrs != null) {
					for (AppListener l : tmpLstnrs) {
					}
				}
			}

			if (System.currentTimeMillis() % 2 == 0 && Debug.isDebuggerConnected()) {
				AppGuard.onFatal();
			}
		}

		@Override
		public final void onActivityDestroyed(Activity activity) {
			// The count drops on every destroy, including one caused by a configuration change.
			final int remaining = --activityCount;

			if (activity == currentActivity) {
				currentActivity = null;
			}

			// Rotating the only activity destroys it while it is changing configurations, so the
			// session continues; a real exit of the last activity ends it and notifies the
			// listeners.
			if (remaining == 0
					&& !activity.isChangingConfigurations()) {
				endSession(true);
			}

			// Runs on every destroy and also restamps sessionStartTime, which the 30-minute
			// staleness check in loadSession compares against.
			saveSession();
			if (System.currentTimeMillis() % 2 == 1
					&& (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				AppGuard.onFatal();
			}
		}

		@Override
		public final void onActivityPaused(Activity activity) {
			// getSessionTime must run before resumedAt is cleared, or the time since the last
			// resume would be lost.
			resumedActivityCount--;
			visibleActivity = null;
			getSessionTime();
			resumedAt = 0;
			saveSession();
		}

		@Override
		public final void onActivityResumed(Activity activity) {
			resumedAt = SystemClock.elapsedRealtime();
			resumedActivityCount++;
			visibleActivity = activity;
			currentActivity = activity;
		}

		@Override
		public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public final void onActivityStarted(Activity activity) {
			currentActivity = activity;
		}

		@Override
		public final void onActivityStopped(Activity activity) {
			if (activity == currentActivity) {
				currentActivity = null;
			}
		}
	}

	/**
	 * Example: resumedAt is 1000 and now is 4000, so 3000 is added to both totals and the stamp
	 * moves to now, which stops a later call from counting the same time twice. A negative
	 * difference is ignored.
	 */
	public final long getSessionTime() {
		loadSession();

		if (resumedAt != 0) {
			final long diff = SystemClock.elapsedRealtime() - resumedAt;

			if (diff >= 0) {
				sessionTime += diff;
				totalForegroundTime += diff;
				resumedAt = SystemClock.elapsedRealtime();
			}
		}

		return sessionTime;
	}

	/**
	 * Crashes are throttled: lastUpdated is refreshed on every crash, even one that is not sent,
	 * so a report goes out only after 10 quiet minutes. With crashes at 0, 5 and 12 minutes, only
	 * the first is sent, since 12 is under 5 + 10. Listeners receive every crash.
	 */
	public final void notifyCrash(final Thread thread, final Throwable t) {
		boolean send = false;
		final LineageVersionCache crashCache = LineageVersionCache.getInstance();
		final long now = System.currentTimeMillis();
		final long lastSend = crashCache.lastUpdated;
		crashCache.lastUpdated = now;

		if (now < lastSend + 10 * 60 * 1000) {// less than 10 minutes
			send = false;
		} else {
			send = true; // first crash of a period of 10 minutes
		}

		if (send) {
			reportCrash(thread, t, false);
		}

		AppListener[] lstners = getListeners();

		if (lstners != null) {
			for (AppListener l : lstners) {
				l.onCrash(thread, t);
			}
		}
	}

	public void dispatchBackground() {
		AppListener[] lstners = getListeners();

		if (lstners != null) {
			for (AppListener l : lstners) {
				l.onBackground();
			}
		}
	}

	/**
	 * Loads only while sessionStartTime is 0; "time" defaults to 1, so an empty store still counts
	 * as loaded. A session with stored time whose last save is at least 30 minutes old is closed
	 * without notifying listeners and saved at once.
	 */
	public final void loadSession() {
		if (0 == sessionStartTime) {
			final SettingsStore prefs = SettingsStoreCache.get(this, "_base_sess");
			prefs.awaitLoaded();

			final int count;

			synchronized (prefs.writeLock) {
				count = prefs.json.optInt("sess_c", 0);
			}

			sessionCount = count;
			averageSessionTime = prefs.getLong(0, "sess_at");
			sessionTime = prefs.getLong(0, "sess_ct");
			sessionStartTime = prefs.getLong(1, "time");

			if (sessionTime != 0) {
				final long now = System.currentTimeMillis();

				if (now - sessionStartTime >= 30 * 60 * 1000) {// last session has been too long (30min)
					endSession(false);
					saveSession();
				}
			}
		}
	}

	public final void saveSession() {
		final SettingsStore prefs = SettingsStoreCache.get(this, "_base_sess");
		final SettingsStore.Editor editor = prefs.new Editor();
		final int count = sessionCount;

		// The count goes straight into the editor's pending map under the editor lock, because the
		// editor helper used below stores longs.
		synchronized (editor.lock) {
			editor.pending.put("sess_c", count);
		}
		editor.putLong(averageSessionTime, "sess_at");
		editor.putLong(sessionTime, "sess_ct");
		// Saving also moves sessionStartTime to now, as a side effect.
		sessionStartTime = System.currentTimeMillis();
		editor.putLong(sessionStartTime, "time"); // set current time
		editor.commit();
	}

	public final void endSession(boolean dispatch) {
		loadSession();// ensure correct data is loaded

		final int queueSize = Math.min(sessionCount, 10);// average from last 10 sessions
		// Example: average 60000 over 3 sessions with sessionTime 120000 gives (60000·3 + 120000)
		// / 4 = 75000; after 10 sessions the weight stays at 10.
		averageSessionTime = (averageSessionTime * queueSize + sessionTime) / (queueSize + 1);
		++sessionCount;

		// Drops the count back by 10 when it reaches Integer.MAX_VALUE, so the next increment
		// cannot overflow.
		if (sessionCount == Integer.MAX_VALUE) {
			sessionCount = Integer.MAX_VALUE - 10;
		}

		if (dispatch) {
			dispatchBackground();
		}

		sessionTime = 0;
		totalForegroundTime = 0;

		System.gc();
	}

	public final void addListener(AppListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * Returns null rather than an empty array when nothing is registered, so every caller checks
	 * for null; a non-null result is a copy taken under the lock.
	 */
	public final AppListener[] getListeners() {
		synchronized (listeners) {
			if (listeners.size() != 0) {
				AppListener[] tmp = new AppListener[0];
				tmp = listeners.toArray(tmp);

				return tmp;
			}
		}

		return null;
	}
}
