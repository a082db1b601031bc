/*
 * Exercises the permission list windows reached from the dashboard, against a package manager
 * seeded with four dangerous permissions in three groups and three demo apps. Windows are built
 * from the intents the app starts: open builds the named activity and runs idle until the app's
 * package scan ends. It then clears leftover started intents, so started() later returns only what
 * the test's own click caused. packageChange installs or removes a package and sends the matching
 * broadcast, after which each test checks that the open window's adapter followed.
 */
package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.android.internal.view.menu.ContextMenuBuilder;
import androidx.appcompat.widget.SearchView;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The list windows opened from the dashboard: right apps under the right groups, search, package changes. */
@RunWith(RobolectricTestRunner.class)
public class ListWindowsTest {
	/**
	 * Full permission names reused for demo apps and package changes.
	 */
	static final String CAMERA = "android.permission.CAMERA", SMS = "android.permission.SEND_SMS";

	/**
	 * Registers the four permissions as dangerous, with both contacts permissions sharing the
	 * CONTACTS group. Installs com.demo.camera (CAMERA, READ_CONTACTS), com.demo.sms (SEND_SMS,
	 * WRITE_CONTACTS) and com.demo.plain with no permission, which the tests expect under the
	 * ".null" group.
	 */
	@Before
	public void installApps() {
		for (String[] p : new String[][] {{"CAMERA", "CAMERA"}, {"READ_CONTACTS", "CONTACTS"}, {"WRITE_CONTACTS", "CONTACTS"}, {"SEND_SMS", "SMS"}}) {
			PermissionInfo info = new PermissionInfo();
			info.name = "android.permission." + p[0];
			info.packageName = "android";
			info.group = "android.permission-group." + p[1];
			info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
			shadowOf(MainApp.getInstance().getPackageManager()).addPermissionInfo(info);
		}
		StartApp.addApp("com.demo.camera", "Camera app", CAMERA, "android.permission.READ_CONTACTS");
		StartApp.addApp("com.demo.sms", "Texter", SMS, "android.permission.WRITE_CONTACTS");
		StartApp.addApp("com.demo.plain", "Plain");
	}

	/** Runs the main looper until the package scan and the list filters have finished. */
	static void idle() throws InterruptedException {
		// The && binds first, so the loop always runs 40 rounds of 500 ms looper time, with 25 ms
		// real sleeps giving background work wall time. It then keeps going only while
		// appData.loading is true, and stops at round 400. For example, a scan still loading at
		// round 40 keeps the loop running until loading turns false.
		for (int i = 0; i < 40 || MainApp.getInstance().appData.loading && i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(25);
		}
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		// The class comes from the intent's component, so the intent must name one. The same
		// intent is passed so its extras reach the window.
		T wnd = (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		idle();
		// Starts made during setup or idle are dropped, so started() afterwards reports only later
		// starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return wnd;
	}

	/** Taps the dashboard row and opens the window it starts. */
	static <T extends Activity> T fromDashboard(int row) throws Exception {
		DashboardWnd dashboard = open(new Intent(RuntimeEnvironment.getApplication(), DashboardWnd.class));
		// Row positions follow the dashboard's order. The tests use 0 for the groups window, 2 for
		// bookmarks and 4 for all apps.
		shadowOf(dashboard.listFragment.listView).performItemClick(row);
		// The dashboard starts the list window for a result, so the intent is read from the
		// dashboard shadow's for-result queue.
		return open(shadowOf(dashboard).getNextStartedActivityForResult().intent);
	}

	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the search box and types query; a null query closes it. */
	static void search(Activity wnd, String query) throws InterruptedException {
		MenuItem item = shadowOf(wnd).getOptionsMenu().findItem(R.id.menu_search);
		// Collapsing closes the search box. Otherwise setQuery with submit false filters as typing
		// would, but only if the item expanded.
		if (query == null) item.collapseActionView();
		else if (item.expandActionView()) ((SearchView) item.getActionView()).setQuery(query, false);
		idle();
	}

	/** Installs (permissions given) or removes a package and sends the broadcast Android sends. */
	static void packageChange(String pkg, String... permissions) throws InterruptedException {
		// An empty permission list means removal. Installing a name already present replaces that
		// package, which is how an update is made in the tests.
		boolean add = permissions.length > 0;
		if (add) StartApp.addApp(pkg, "New cam", permissions);
		else shadowOf(MainApp.getInstance().getPackageManager()).deletePackage(pkg);
		// The broadcast carries a package: URI with the package name, so the app's receiver can
		// tell which package changed.
		MainApp.getInstance().sendBroadcast(new Intent(add ? Intent.ACTION_PACKAGE_ADDED : Intent.ACTION_PACKAGE_REMOVED,
				Uri.fromParts("package", pkg, null)));
		idle();
	}

	/**
	 * Group objects in adapter order. The cast assumes the adapter's groups are Strings.
	 */
	static List<String> groups(ExpandableListAdapter adapter) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getGroupCount(); i++) names.add((String) adapter.getGroup(i));
		return names;
	}

	@Test
	public void groupsWindowListsAppsByGroupSearchesAndFollowsPackageChanges() throws Exception {
		ListAppByPmsGroupWnd wnd = fromDashboard(0);
		// The latest dialog is the progress dialog shown during the scan; it must already be
		// dismissed once idle returns.
		Dialog progress = ShadowDialog.getLatestDialog(); // shown while the packages were scanned
		assertTrue(progress instanceof ProgressDialog && !progress.isShowing());
		ListAppByPmsGroupWnd.PermGroupAdapter adapter = wnd.adapter;
		// Every seeded group plus ".null" must be present. containsAll lets other groups appear
		// too.
		assertTrue(groups(adapter).toString(), groups(adapter).containsAll(Arrays.asList(".null",
				"android.permission-group.CAMERA", "android.permission-group.CONTACTS", "android.permission-group.SMS")));
		assertArrayEquals(new String[] {"com.demo.camera"}, adapter.permStore.getGroupPackages("android.permission-group.CAMERA"));
		// Both apps land in CONTACTS: camera through READ_CONTACTS and sms through WRITE_CONTACTS,
		// in that order.
		assertArrayEquals(new String[] {"com.demo.camera", "com.demo.sms"}, adapter.permStore.getGroupPackages("android.permission-group.CONTACTS"));
		assertArrayEquals(new String[] {"com.demo.plain"}, adapter.permStore.getGroupPackages(".null"));
		assertTrue(shadowOf(wnd).clickMenuItem(R.id.menu_expand_all));
		idle();
		StringBuilder text = new StringBuilder();
		StartApp.collectText(wnd.getWindow().getDecorView(), text);
		for (String app : new String[] {"Camera app", "Texter", "Plain"}) assertTrue(text.toString(), text.toString().contains(app));
		// No group name contains "send_sms", so the match on the SMS group alone shows the search
		// reaches the permission names inside groups.
		search(wnd, "send_sms");
		assertEquals(Arrays.asList("android.permission-group.SMS"), groups(wnd.adapter));
		search(wnd, null);
		// wnd.adapter is read afresh after each search, and clearing the search must give back the
		// groups first listed.
		assertEquals(groups(adapter), groups(wnd.adapter));

		// A new app requesting CAMERA must join the CAMERA group of the window already open, after
		// com.demo.camera.
		packageChange("com.demo.newcam", CAMERA);
		assertArrayEquals(new String[] {"com.demo.camera", "com.demo.newcam"},
				wnd.adapter.permStore.getGroupPackages("android.permission-group.CAMERA"));
	}

	@Test
	public void oneGroupWindowListsItsPermissionsWithTheirAppsAndSearches() throws Exception {
		ListAppByPmsGroupWnd groups = fromDashboard(0);
		int contacts = groups(groups.adapter).indexOf("android.permission-group.CONTACTS");
		// The group row is built fresh (null convertView), and its details view starts the window
		// for that one group.
		groups.adapter.getGroupView(contacts, true, null, groups.getListView()).findViewById(R.id.details).performClick();
		ListAppOfPmsGroupWnd wnd = open(started());
		// In the one-group window the adapter's groups are the group's permissions, here the two
		// contacts permissions.
		assertEquals(Arrays.asList("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"), groups(wnd.adapter));
		assertArrayEquals(new String[] {"com.demo.camera"}, wnd.adapter.dataSource.getPermissionPackages("android.permission.READ_CONTACTS"));
		search(wnd, "write");
		assertEquals(Arrays.asList("android.permission.WRITE_CONTACTS"), groups(wnd.adapter));

		// com.demo.sms was the only app asking for WRITE_CONTACTS. After its removal only
		// READ_CONTACTS is listed, although "write" was the last search typed.
		packageChange("com.demo.sms");
		assertEquals(Arrays.asList("android.permission.READ_CONTACTS"), groups(wnd.adapter));
	}

	@Test
	public void allAppsWindowListsAppsByLabelSearchesAndFollowsPackageChanges() throws Exception {
		// A distinct icon object is set, so assertSame proves the grid shows this very drawable.
		Drawable icon = new ColorDrawable(Color.RED);
		shadowOf(MainApp.getInstance().getPackageManager()).setApplicationIcon("com.demo.camera", icon);
		ListAppWnd wnd = fromDashboard(4);
		List<String> apps = new ArrayList<>();
		for (int i = 0; i < wnd.adapter.getCount(); i++) apps.add((String) wnd.adapter.getItem(i));
		// Items are package names ordered by label: "Camera app" < "Plain" < "Texter" gives
		// camera, plain, sms.
		assertTrue(apps.toString(), apps.indexOf("com.demo.camera") < apps.indexOf("com.demo.plain")
				&& apps.indexOf("com.demo.plain") < apps.indexOf("com.demo.sms"));
		// getChildAt is indexed by adapter position, which holds while every app fits in the grid.
		View camera = wnd.appGrid.getChildAt(apps.indexOf("com.demo.camera"));
		assertSame(icon, ((ImageView) camera.findViewById(R.id.icon)).getDrawable());
		// The context menu is built straight from the cell, and its items are then invoked by id.
		ContextMenuBuilder menu = new ContextMenuBuilder(wnd);
		camera.createContextMenu(menu);
		menu.performIdentifierAction(R.id.menu_uninstall, 0);
		assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, started().getAction());
		// The install item opens the store details page for the package by market URI.
		menu.performIdentifierAction(R.id.menu_install, 0); // the store page
		assertEquals("market://details?id=com.demo.camera", started().getDataString());
		// "tex" matches only the label "Texter", leaving com.demo.sms alone.
		search(wnd, "tex");
		assertEquals(1, wnd.adapter.getCount());
		assertEquals("com.demo.sms", wnd.adapter.getItem(0));
		// An empty query, unlike null here, keeps the box open and brings every app back.
		search(wnd, ""); // erased: every app again
		assertEquals(apps.size(), wnd.adapter.getCount());

		packageChange("com.demo.newcam", CAMERA);
		assertTrue(wnd.adapter.getCount() > apps.size());
	}

	/**
	 * Finds pkg's position in sortedNames, clicks a freshly built grid cell for it, and opens the
	 * details window it starts.
	 */
	static AppPmsDetailsWnd openDetails(String pkg) throws Exception {
		ListAppWnd apps = fromDashboard(4);
		int pos = Arrays.asList(apps.adapter.sortedNames).indexOf(pkg);
		apps.adapter.getView(pos, null, apps.appGrid).performClick();
		return open(started());
	}

	@Test
	public void appWindowListsItsPermissionsByGroupOpensAppInfoAndFollowsAnUpdate() throws Exception {
		AppPmsDetailsWnd wnd = openDetails("com.demo.camera");
		List<String> groups = groups(wnd.adapter);
		// com.demo.camera asks for one permission in each of two groups. So there are two groups,
		// each with that permission as child 0, and the subtitle counts 2.
		assertEquals(2, groups.size());
		assertEquals("android.permission.CAMERA", wnd.adapter.getChild(groups.indexOf("android.permission-group.CAMERA"), 0));
		assertEquals("android.permission.READ_CONTACTS", wnd.adapter.getChild(groups.indexOf("android.permission-group.CONTACTS"), 0));
		assertEquals(wnd.getString(R.string.num_of_permissions, 2), wnd.getSupportActionBar().getSubtitle());
		// The app-info item starts the system details-settings intent for the package, so a
		// settings activity resolving it is registered first.
		ResolveInfo settings = new ResolveInfo(); // the system's app info screen
		settings.activityInfo = new ActivityInfo();
		settings.activityInfo.packageName = "com.android.settings";
		shadowOf(wnd.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", "com.demo.camera", null)), settings);
		assertTrue(shadowOf(wnd).clickMenuItem(R.id.menu_app_info));
		assertEquals("package:com.demo.camera", started().getDataString());

		// The reinstall replaces camera's request list, and the open window must drop the CONTACTS
		// group.
		packageChange("com.demo.camera", CAMERA); // updated, now asking for CAMERA only
		assertEquals(Arrays.asList("android.permission-group.CAMERA"), groups(wnd.adapter));

		// com.demo.plain requests nothing, so its details window shows the empty view with
		// no_permission_requested.
		TextView empty = ((AppPmsDetailsWnd) openDetails("com.demo.plain")).findViewById(R.id.empty);
		assertTrue(empty.isShown());
		assertEquals(wnd.getString(R.string.no_permission_requested), empty.getText().toString());
	}

	@Test
	public void theTapActionSettingChoosesWhatATapOnAnAppDoes() throws Exception {
		// Gives com.demo.camera a launcher activity so the second tap choice has something to
		// start.
		ComponentName main = new ComponentName("com.demo.camera", "com.demo.camera.Main");
		shadowOf(MainApp.getInstance().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(MainApp.getInstance().getPackageManager()).addIntentFilterForActivity(main, launcher);
		PrefWnd pref = Robolectric.buildActivity(PrefWnd.class).setup().get();
		ListAppWnd wnd = fromDashboard(4);
		View camera = wnd.appGrid.getChildAt(Arrays.asList(wnd.adapter.sortedNames).indexOf("com.demo.camera"));
		// Each round picks row choice in the tap_action list and taps the camera cell. Row 0 opens
		// the details window, row 1 starts the app's launcher activity, and row 2 shows a platform
		// AlertDialog.
		for (int choice = 0; choice < 3; choice++) {
			PrefWndTest.prefs(pref).findPreference("tap_action").performClick();
			idle();
			((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
			idle();
			camera.performClick();
			idle();
			Intent next = started();
			if (choice == 0) assertEquals(AppPmsDetailsWnd.class.getName(), next.getComponent().getClassName());
			if (choice == 1) assertEquals(main, next.getComponent());
			if (choice == 2) assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
		}
	}

	@Test
	public void bookmarkAddedShowsInBookmarksWindowAndRemovedLeavesIt() throws Exception {
		String contacts = "android.permission.READ_CONTACTS";
		AppPmsDetailsWnd details = openDetails("com.demo.camera");
		int group = groups(details.adapter).indexOf("android.permission-group.CONTACTS");
		// Child 0 of CONTACTS is READ_CONTACTS, the only contacts permission camera requests; its
		// favorite box starts unchecked.
		View row = details.adapter.getChildView(group, 0, true, null, details.getListView());
		assertFalse(((CheckBox) row.findViewById(R.id.favorite)).isChecked());
		row.findViewById(R.id.favorite).performClick();
		// The bookmark is saved in the "bm" shared preferences with the permission name among the
		// values.
		SharedPreferences saved = details.getSharedPreferences("bm", 0);
		assertTrue(saved.getAll().containsValue(contacts));

		ListAppByBookmarkWnd wnd = fromDashboard(2);
		// In the bookmarks window the group entries are permission names, and pos is the
		// bookmarked one's row.
		int pos = Arrays.asList(wnd.adapter.groupPackages).indexOf(contacts);
		assertTrue(pos >= 0);
		assertArrayEquals(new String[] {"com.demo.camera"}, wnd.adapter.appCache.getPermissionPackages(contacts));
		// A new app requesting the bookmarked permission is listed under it, after camera.
		packageChange("com.demo.newcam", contacts);
		assertArrayEquals(new String[] {"com.demo.camera", "com.demo.newcam"}, wnd.adapter.appCache.getPermissionPackages(contacts));

		// With both requesting apps removed, the bookmark row stays but its child shows
		// no_app_requests_permission.
		packageChange("com.demo.camera");
		packageChange("com.demo.newcam");
		TextView empty = wnd.adapter.getChildView(pos, 0, true, null, wnd.getListView()).findViewById(R.id.empty);
		assertEquals(wnd.getString(R.string.no_app_requests_permission), empty.getText().toString());

		// The star on the group row asks for confirmation. The positive button removes the
		// bookmark from the list and from the saved preferences.
		wnd.adapter.getGroupView(pos, false, null, wnd.getListView()).findViewById(R.id.favorite).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(Arrays.asList(wnd.adapter.groupPackages).contains(contacts));
		assertFalse(saved.getAll().containsValue(contacts));
	}

	/** A rotation recreates the window: the expand-all item still names the action that its next tap takes. */
	@Test
	public void expandAllKeepsItsNextActionWhenTheWindowIsRecreated() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The details window needs the package and label extras; the two list windows are started
		// without extras.
		Intent details = new Intent(app, AppPmsDetailsWnd.class).putExtra(AppPmsDetailsWnd.EXTRA_PACKAGE_NAME, "com.demo.camera")
				.putExtra(AppPmsDetailsWnd.EXTRA_APP_LABEL, "Camera app");
		for (Intent intent : new Intent[] {details, new Intent(app, ListAppByPmsGroupWnd.class), new Intent(app, ListAppByBookmarkWnd.class)}) {
			ActivityController<? extends Activity> wnd = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			idle();
			assertTrue(shadowOf(wnd.get()).clickMenuItem(R.id.menu_expand_all));
			// After expanding all, recreate() rebuilds the activity as a configuration change
			// would, and the item title must still read collapse_all.
			wnd.recreate();
			idle();
			assertEquals(intent.getComponent().getClassName(), app.getString(R.string.collapse_all),
					shadowOf(wnd.get()).getOptionsMenu().findItem(R.id.menu_expand_all).getTitle().toString());
		}
	}
}
