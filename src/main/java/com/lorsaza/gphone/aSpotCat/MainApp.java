package com.lorsaza.gphone.aSpotCat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;
import com.lorsaza.gphone.base.util.blBaseAnalytics;
import com.lorsaza.gphone.playbilling.BillingManager;
import com.lorsaza.gphone.playbilling.BillingManagerGlobal;

import java.util.HashSet;

import unnamed.AnalyticsSync;
import unnamed.AppAnalytics;
import unnamed.AppHelper;
import unnamed.BaseApplication;
import unnamed.BaseMainApp;
import unnamed.BookmarkManager;
import unnamed.CrashLogger;
import unnamed.DebugLog;
import unnamed.DefaultScheduler2;
import unnamed.Dispatch;
import unnamed.FeatureCheck;
import unnamed.LazyScheduler;
import unnamed.LocalePreferences;
import unnamed.PackageChangeReceiver;
import unnamed.PkgChangedHandler;
import unnamed.PermissionHelper;
import unnamed.PermissionIndex;
import unnamed.PostInit;
import unnamed.SessionManager;
import unnamed.StartupInitializer;
import unnamed.TextHelper;
import unnamed.UserCheck;

/**
 * Instantiate global objects. This class is our first entry point in our
 * application.
 */
final public class MainApp extends BaseMainApp {

	/**
	 * Returns singleton class instance
	 */
	public static MainApp getInstance() {
		return (MainApp) BaseApplication.getInstance();
	}

	public PermissionIndex appData;
	public PackageManager pkgManager;
	public PkgChangedHandler pkgChangedHandler;
	public boolean isPro;
	public boolean ready;
	public LocalePreferences appContextHelper;

	@Override
	public final void attachBaseContext(Context base) {
		if (null != base.getResources()) {
			appContextHelper = new LocalePreferences(base);
		}
		super.attachBaseContext(base);
	}
	@Override
	public final void onCreate() {
		setTheme(AppHelper.getThemeResId(this));
		final boolean isMainProcess = mainProcess;
		if (isMainProcess) {
			AppHelper.initAndFetchConfig();
		}
		super.onCreate();
		if (!UserCheck.isRootUser(this)) {
			return;
		}
		if (!FeatureCheck.isEnabled(this)) {
			return;
		}
		if (PermissionHelper.hasPermissions(this, "android.permission.INTERNET")) {
			if (CrashLogger.mode == '\0') {
		        try {
		        	com.google.firebase.crashlytics.FirebaseCrashlytics fbCrashLogger = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
		        	fbCrashLogger.setCrashlyticsCollectionEnabled(true);
					if (fbCrashLogger.didCrashOnPreviousExecution()) {
						DebugLog.log(BaseApplication.getInstance(), "a crash detected during previous execution");
					}
		        	CrashLogger.mode = '\u0001';
		        }catch (Throwable thr) { // not complain, remember not to retry within same process.
		        	CrashLogger.mode = '\u0002';
		        }
			}
			if (CrashLogger.mode == '\u0001') {
				Dispatch.runOnNewThread(new StartupInitializer(this));
			}
		}
		if (isMainProcess) {
			final int initialState = LicWnd.INITIAL_STATE;
			final String[] skus = {"level1"};
			// register the in-app product ids
			synchronized (BillingManager.class) {
				if (BillingManager.promoSkus == null) {
					BillingManager.promoSkus = new HashSet<>();
				}
				final String sku = skus[0];
				if (!TextUtils.isEmpty(sku)) {
					BillingManager.promoSkus.add(sku);
				}
			}
			BillingManagerGlobal.initWhenAppCreated(this, new BillingManagerGlobal.Listener() {});
	        LicWnd.updateLicenseState(null);

			if (BookmarkManager.bookmarks == null) {
				final SharedPreferences prefs = getSharedPreferences("bm", Context.MODE_PRIVATE);
				final int count = prefs.getInt("count", 0);
				final int expectCapacity = (0 == count)?8:(count + 1);
				final HashSet<String> loadedBookmarks = new HashSet<String>(expectCapacity);
				if (count > 0) {
					for (int i = 0; i < count; ++i) {
						final String permission = prefs.getString("pm_" + i, null);
						if (null != permission) {
							loadedBookmarks.add(permission);
						}
					}
				}
				BookmarkManager.bookmarks = loadedBookmarks;
				if (!prefs.contains("count")) {
					BookmarkManager.bookmarks.add(android.Manifest.permission.SEND_SMS);
					BookmarkManager.bookmarks.add(android.Manifest.permission.CALL_PHONE);
					BookmarkManager.bookmarks.add(android.Manifest.permission.RECEIVE_BOOT_COMPLETED);
					BookmarkManager.saveBookmarks(prefs, BookmarkManager.bookmarks);
			        BookmarkManager.broadcastChange(this);
				}
			}
	        pkgChangedHandler = new PkgChangedHandler(this);
	        final PackageChangeReceiver pkgChangedReceiver = new PackageChangeReceiver(this);
	        IntentFilter intentToReceiveFilter = new IntentFilter();
	        intentToReceiveFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
	        intentToReceiveFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
	        intentToReceiveFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
	        intentToReceiveFilter.addDataScheme("package"); //$NON-NLS-1$
	        registerReceiver(pkgChangedReceiver, intentToReceiveFilter, null, pkgChangedHandler);
	        
			final boolean ignoreSysPkg = PrefWnd.isIgnoreSystemApp(this);
	        appData = new PermissionIndex(ignoreSysPkg);
		}
		PostInit.run();
	}

	public final String buildAppName(boolean isPro) {
		String basicName = getString(R.string.app_name);
		if (isPro) {
			return TextHelper.concat(basicName, " (PRO)");
		}
		return basicName;
	}

	public final PackageManager getPkgManager() {
		if (null == pkgManager) {
			pkgManager = getPackageManager();
		}
		return pkgManager;
	}

	@Override
	public final void logMessage(String msg) {
		if (CrashLogger.mode == '\u0001') {
			/*
			 * Add a new piece of information to the logs for any fatal crash. 
			 * This log is not sent until a crash occurs or handleUncaughtException has been called. 
			 * It will persist across device reboots and until that crash report is sent. 
			 * This method is intended to be used to track application events that led to a crash.
			 */
			try {
				com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(msg);
			}catch (Throwable thr) {
			}
		}
	}
	@Override
	public final void logThrowable(Throwable thr) {
		if (CrashLogger.mode == '\u0001') {
			try {
				com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(thr);
			}catch (Throwable ex) {
			}
		}
	}

	@Override
	public final boolean isDebug() {
		return isPro;
	}
	
	@Override
	public final void dispatchBackground() {
		super.dispatchBackground();
		final blBaseAnalytics baseAnalytics = AppAnalytics.getInstance();
		loadSession();
		if (baseAnalytics.isEnabled()) {
			AnalyticsSync.schedule(MainApp.this);
		}
		if (baseAnalytics.isEnabled()) {
			AnalyticsSync.schedule(MainApp.this);
		}
	}
	static {
		final SessionManager sessionManager = new SessionManager();
		synchronized (DebugLog.class) {
			DebugLog.setLogger(sessionManager);
		}
		final DefaultScheduler2 scheduler = new DefaultScheduler2();
		if (LazyScheduler.instance == null) {
			LazyScheduler.instance = scheduler;
		}
	}
	public final String getAppName() {
		return buildAppName(isPro);
	}
}
