package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.widget.Filter;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BookmarkManager;
import unnamed.PermissionIndex;

/** The list windows: apps under their permission groups, search, bookmarks (not yet run: waits on MainApp). */
@RunWith(RobolectricTestRunner.class)
public class ListWindowsTest {
    @Before
    public void installApps() {
        PackageManager pm = MainApp.getInstance().getPackageManager();
        for (String[] p : new String[][] {{"CAMERA", "CAMERA"}, {"READ_CONTACTS", "CONTACTS"}, {"SEND_SMS", "SMS"}}) {
            PermissionInfo info = new PermissionInfo();
            info.name = "android.permission." + p[0];
            info.packageName = "android";
            info.group = "android.permission-group." + p[1];
            shadowOf(pm).addPermissionInfo(info);
        }
        install(pm, "org.sample.camera", "Camera app", "android.permission.CAMERA", "android.permission.READ_CONTACTS");
        install(pm, "org.sample.sms", "Texter", "android.permission.SEND_SMS");
        install(pm, "org.sample.plain", "Plain");
        MainApp.getInstance().appData.reset();
    }

    private static void install(PackageManager pm, String pkg, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = permissions.length > 0 ? permissions : null;
        shadowOf(pm).installPackage(info);
    }

    private static void awaitScan() throws InterruptedException {
        PermissionIndex index = MainApp.getInstance().appData;
        for (int i = 0; i < 100 && (index.dirty || index.loading); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void groupsWindowListsAppsUnderTheirGroupsAndSearchNarrowsIt() throws Exception {
        ListAppByPmsGroupWnd wnd = Robolectric.buildActivity(ListAppByPmsGroupWnd.class).setup().get();
        awaitScan();
        ListAppByPmsGroupWnd.PermGroupAdapter adapter = wnd.adapter;
        assertNotNull(adapter);
        ArrayList<String> groups = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) groups.add(adapter.getGroup(i));
        assertTrue(groups.toString(), groups.contains(".null"));
        assertArrayEquals(new String[] {"org.sample.plain"}, adapter.permStore.getGroupPackages(".null"));
        Filter.FilterResults results = adapter.filter.performFiltering("send_sms");
        adapter.filter.publishResults("send_sms", results);
        assertEquals(1, adapter.getGroupCount());
        assertArrayEquals(new String[] {"org.sample.sms"}, adapter.permStore.getGroupPackages(adapter.getGroup(0)));
    }

    @Test
    public void bookmarkAddedAndRemovedIsSaved() throws Exception {
        ListAppByPmsGroupWnd wnd = Robolectric.buildActivity(ListAppByPmsGroupWnd.class).setup().get();
        BookmarkManager.addBookmark(wnd, "android.permission.CAMERA");
        assertTrue(BookmarkManager.bookmarks.contains("android.permission.CAMERA"));
        assertTrue(BookmarkManager.removeBookmark(wnd, "android.permission.CAMERA"));
        assertTrue(!wnd.getSharedPreferences("bm", 0).getAll().containsValue("android.permission.CAMERA"));
    }
}
