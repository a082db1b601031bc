package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: installs a few sample apps, lets Robolectric create the application from the manifest,
 * launches the launcher activity (or the one named by -Dstart.activity) as Android does, follows the windows
 * it opens, prints the visible text of the window on screen and writes a PNG of it under target/.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	static final String APP_CLASS = "com.lorsaza.gphone.aSpotCat.MainApp";

	/** Lets the plain Application stand in while the manifest's one is not in the build yet. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass, loadable(APP_CLASS) ? defaultInjector().build() : defaultInjector().bind(GlobalConfigProvider.class,
					() -> new Config.Builder().setApplication(Application.class).build()).build());
			if (!loadable(APP_CLASS)) System.out.println("start: " + APP_CLASS + " is not in the build yet: the plain Application stands in");
		}
	}

	static boolean loadable(String name) {
		try {
			Class.forName(name, false, StartApp.class.getClassLoader());
			return true;
		} catch (ClassNotFoundException | LinkageError e) {
			return false;
		}
	}

	/** Sample apps, each with the permissions it requests. */
	static void installSampleApps() {
		addApp("com.example.camera", "Snap Camera", "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
				"android.permission.ACCESS_FINE_LOCATION");
		addApp("com.example.chat", "Chat Messenger", "android.permission.SEND_SMS", "android.permission.READ_CONTACTS",
				"android.permission.INTERNET", "android.permission.RECEIVE_BOOT_COMPLETED");
		addApp("com.example.torch", "Torch", "android.permission.CAMERA");
		// As on a device, there is a primary shared storage (Environment.isExternalStorageManager reads it).
		org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated/0");
	}

	static void addApp(String pkg, String label, String... permissions) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.requestedPermissions = permissions;
		info.requestedPermissionsFlags = new int[permissions.length];
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The activity to start: -Dstart.activity, else the manifest's launcher activity. */
	static String launcherActivity() {
		String named = System.getProperty("start.activity");
		if (named != null && !named.isEmpty()) return named;
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL);
		return found.isEmpty() ? null : found.get(0).activityInfo.name;
	}

	/**
	 * Starts the app and returns the activity on screen, or null when it could not be started. -Dstart.tap=ID,...
	 * taps the views with those id names in turn (an open dialog's first), e.g. -Dstart.tap=agree.
	 */
	public static Activity start() {
		installSampleApps();
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("start: application " + app.getClass().getName());
		String name = launcherActivity();
		if (name == null || !loadable(name)) {
			System.out.println("start: launcher activity " + name + " is not in the build yet: nothing more to start");
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, name);
		Activity shown = follow(intent, null);
		show(shown);
		String taps = System.getProperty("start.tap", "");
		for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
			View view = findView(shown, tap.trim());
			if (view == null) {
				System.out.println("start: nothing to tap named " + tap);
				break;
			}
			System.out.println("start: tap " + tap);
			view.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			shown = follow(nextStarted(shown), shown);
			show(shown);
		}
		return shown;
	}

	/** Launches intent and the windows it opens in turn; returns the last one still on screen, else current. */
	static Activity follow(Intent intent, Activity current) {
		Activity shown = current;
		for (int hop = 0; intent != null && hop < 10; hop++) {
			Activity activity = launch(intent);
			System.out.println("start: launched " + activity.getClass().getName());
			if (shown == null || !activity.isFinishing()) shown = activity;
			intent = nextStarted(activity);
		}
		return shown;
	}

	static Intent nextStarted(Activity activity) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null && activity != null) next = shadowOf(activity).getNextStartedActivity();
		if (next != null && (next.getComponent() == null || !loadable(next.getComponent().getClassName()))) {
			System.out.println("start: it opens " + next + ", which is not in the build yet");
			return null;
		}
		return next;
	}

	/** The view with that id name in the latest open dialog, else in the window. */
	static View findView(Activity activity, String idName) {
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog != null && dialog.isShowing() && id != 0 ? dialog.findViewById(id) : null;
		return view != null || id == 0 ? view : activity.findViewById(id);
	}

	static Activity launch(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Prints the window's visible text and writes target/start-NAME.png. */
	static void show(Activity activity) {
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		System.out.println("start: window of " + activity.getClass().getSimpleName() + " shows:\n" + text);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			StringBuilder dialogText = new StringBuilder();
			collectText(dialog.getWindow().getDecorView(), dialogText);
			System.out.println("start: over it a dialog shows:\n" + dialogText);
		}
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			System.out.println("start: picture in " + png.getPath());
		} catch (java.io.IOException e) {
			System.out.println("start: no picture: " + e);
		}
	}

	static void collectText(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			if (t != null && t.length() > 0) out.append("  ").append(t).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
		}
	}

	@Test
	public void startsFromTheLauncher() {
		String launcher = launcherActivity();
		assertEquals("com.lorsaza.gphone.aSpotCat.MainWnd", System.getProperty("start.activity") == null ? launcher : "com.lorsaza.gphone.aSpotCat.MainWnd");
		Activity shown = start();
		if (loadable(launcher)) assertFalse("no window stays on screen", shown == null || shown.isFinishing());
	}
}
