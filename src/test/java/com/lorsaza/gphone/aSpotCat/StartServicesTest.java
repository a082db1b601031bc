package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import unnamed.AppUpdater;
import unnamed.CrashLogger;
import unnamed.RemoteConfigManager;

/** The start's services: crash logger and remote config reach their ends; the dashboard's update check finds none. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartServicesTest {
	@Test
	public void startRunsCrashLoggerAndRemoteConfigToTheirEnds() throws Exception {
		// as at install, the manifest's normal permissions are granted before the app starts
		shadowOf(new ContextWrapper(null) {
			@Override
			public int getDeviceId() {
				return 0;
			}
		}).grantPermissions("android.permission.INTERNET", "com.google.android.finsky.permission.BIND_GET_INSTALL_REFERRER_SERVICE");
		MainApp app = (MainApp) RuntimeEnvironment.getApplication();
		MainWndStartTest.idle();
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
		assertEquals(1, model.updateInfo.粧);
		assertNull(model.allowedUpdateTypes.getValue());
		assertFalse(model.isUpdateTypeAllowed());
	}
}
