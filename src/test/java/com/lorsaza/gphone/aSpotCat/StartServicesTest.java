package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import unnamed.AppUpdater;
import unnamed.BaseApplication;
import unnamed.DebugLog;
import unnamed.SessionManager;
import unnamed.CrashLogger;
import unnamed.RemoteConfigManager;

/** The start's services: crash logger and remote config reach their ends; the dashboard's update check finds none. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartServicesTest {
	/** Starts the app with the manifest's normal permissions granted before it, as at install. */
	static MainApp startGranted() {
		shadowOf(new ContextWrapper(null) {
			@Override
			public int getDeviceId() {
				return 0;
			}
		}).grantPermissions("android.permission.INTERNET", "com.google.android.finsky.permission.BIND_GET_INSTALL_REFERRER_SERVICE");
		MainApp app = (MainApp) RuntimeEnvironment.getApplication();
		MainWndStartTest.idle();
		return app;
	}

	@Test
	public void startRunsCrashLoggerAndRemoteConfigToTheirEnds() throws Exception {
		startGranted();
		// crash reporting set up, no crash of an earlier run
		assertEquals('\u0001', CrashLogger.mode);
		RemoteConfigManager manager = RemoteConfigManager.Holder.instance;
		assertTrue(manager.ready);
		FirebaseRemoteConfig config = manager.remoteConfig;
		assertEquals("", config.getHandler.getString("native_banner_ad"));
		assertEquals("", config.getHandler.getString("native_banner_large_ad"));
		// the only errors of the start are the billing stand-in's
		for (Throwable t : FirebaseCrashlytics.getInstance().getRecordedExceptions()) {
			assertTrue(t.toString(), t.toString().contains("IAB") || t.toString().contains("BILLING_UNAVAILABLE"));
		}
	}

	@Test
	public void dashboardUpdateCheckReportsNoUpdate() {
		StartApp.installSampleApps();
		DashboardWnd wnd = Robolectric.buildActivity(DashboardWnd.class).setup().get();
		MainWndStartTest.idle();
		AppUpdater.UpdateViewModel model = AppUpdater.UpdateViewModel.forActivity(wnd);
		assertEquals(1, model.updateInfo.updateAvailability());
		assertNull(model.allowedUpdateTypes.getValue());
		assertFalse(model.isUpdateTypeAllowed());
	}

	@Test
	public void anUncaughtMainThreadExceptionGoesThroughTheCrashHandlerIntoTheAppLog() throws Exception {
		// a new process's log (the one made at class load outlives the tests before this one)
		DebugLog.setLogger(new SessionManager());
		MainApp app = startGranted();
		for (int i = 0; i < 100 && !BaseApplication.initialized.get(); i++) Thread.sleep(50);
		Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
		try {
			// what the runtime does with an exception that leaves the main thread's loop
			saved.uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException("crash under test"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(saved);
		}
		// the log writer stores what is queued a few seconds after the first entry
		String log = "";
		for (int i = 0; i < 300 && !log.contains("crash under test"); i++) {
			Thread.sleep(50);
			log = SessionManager.getSessionId(app);
		}
		assertTrue(log, log.contains("* crash, thread=" + Looper.getMainLooper().getThread().getName()) && log.contains("crash under test"));
	}
}
