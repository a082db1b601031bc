/*
 * Checks PermissionIndex, which groups installed packages by the groups of the permissions they
 * request, and the permission bookmarks that BookmarkManager saves. Before each test, three
 * dangerous platform permissions in three groups and five packages are registered with
 * Robolectric's package manager. scan builds a fresh index, sets it as MainApp.appData and runs
 * its LoadTask synchronously through doInBackground. The tests then read groups, the packages of a
 * group or permission, labels and protection labels from the index.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.lorsaza.gphone.aSpotCat.MainApp;

import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The permission data: installed apps grouped by permission group, system apps, labels, bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDataTest {
    /**
     * Set before each test; install and permission register into it through its Robolectric
     * shadow.
     */
    private PackageManager pm;

    private void install(String pkg, String label, boolean system, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // A package with no permissions gets null rather than an empty array; org.sample.plain is
        // the one such package.
        info.requestedPermissions = permissions.length > 0 ? permissions : null;
        shadowOf(pm).installPackage(info);
    }

    private void permission(String name, String group) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.packageName = "android";
        info.group = group;
        // The label is the last name segment in lowercase, so "android.permission.CAMERA" gets
        // "camera".
        info.nonLocalizedLabel = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        // The dangerous level is what makes getProtectionLabel return
        // PermissionDetails.dangerousLabel in the first test.
        info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(pm).addPermissionInfo(info);
    }

    @Before
    public void installApps() {
        pm = MainApp.getInstance().getPackageManager();
        permission("android.permission.CAMERA", "android.permission-group.CAMERA");
        permission("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
        permission("android.permission.SEND_SMS", "android.permission-group.SMS");
        install("org.sample.camera", "zoom Camera", false, "android.permission.CAMERA", "android.permission.READ_CONTACTS");
        install("org.sample.sms", "Texter", false, "android.permission.SEND_SMS");
        install("org.sample.plain", "plain", false);
        install("org.sample.contacts", "Address book", false, "android.permission.READ_CONTACTS");
        // The only system package; it requests CAMERA, so it is in the camera group unless system
        // apps are ignored.
        install("org.sample.system", "System cam", true, "android.permission.CAMERA");
    }

    private PermissionIndex scan(boolean ignoreSystem) {
        PermissionIndex index = new PermissionIndex(ignoreSystem);
        // The index is set on the app before loading, and the task is given both the app and the
        // index.
        MainApp.getInstance().appData = index;
        PermissionIndex.LoadTask task = new PermissionIndex.LoadTask(MainApp.getInstance(), index);
        // doInBackground is called directly, so the scan finishes on the test thread before the
        // index is read.
        task.doInBackground();
        return index;
    }

    /**
     * Returns the first group whose uniqueSet lists the permission, skipping the COST_MONEY group,
     * or null when no other group lists it.
     */
    private String groupOf(PermissionIndex index, String permission) {
        for (PermissionGroup group : index.groups.values()) {
            if (group.uniqueSet.contains(permission) && !group.name.equals("android.permission-group.COST_MONEY")) {
                return group.name;
            }
        }
        return null;
    }

    @Test
    public void appsAreGroupedByPermissionGroupAndSortedByLabel() {
        PermissionIndex index = scan(false);
        String camera = groupOf(index, "android.permission.CAMERA");
        String contacts = groupOf(index, "android.permission.READ_CONTACTS");
        String sms = groupOf(index, "android.permission.SEND_SMS");
        assertEquals("android.permission-group.CAMERA", camera);
        assertEquals("android.permission-group.CONTACTS", contacts);
        assertEquals("android.permission-group.SMS", sms);
        // Sorted by label with case ignored, "System cam" comes before "zoom Camera".
        assertArrayEquals(new String[] {"org.sample.system", "org.sample.camera"}, index.getGroupPackages(camera));
        // "Address book" < "zoom Camera", case ignored
        assertArrayEquals(new String[] {"org.sample.contacts", "org.sample.camera"}, index.getGroupPackages(contacts));
        assertArrayEquals(new String[] {"org.sample.sms"}, index.getGroupPackages(sms));
        // A package that requests no permissions is filed under the ".null" group.
        assertArrayEquals(new String[] {"org.sample.plain"}, index.getGroupPackages(".null"));
        assertArrayEquals(new String[] {"org.sample.contacts", "org.sample.camera"},
                index.getPermissionPackages("android.permission.READ_CONTACTS"));
        assertEquals("zoom Camera", index.packages.get("org.sample.camera").label);
        assertEquals(PermissionDetails.dangerousLabel, index.getPermission("android.permission.CAMERA").getProtectionLabel());
    }

    @Test
    public void systemAppsLeftOutWhenTheSettingSaysSo() {
        PermissionIndex index = scan(true);
        // With ignoreSystem set, the system package is not in the index at all, so the camera
        // group holds only org.sample.camera.
        assertNull(index.packages.get("org.sample.system"));
        assertArrayEquals(new String[] {"org.sample.camera"},
                index.getGroupPackages(groupOf(index, "android.permission.CAMERA")));
        // a removed package is gone after the reset the package change handler does
        shadowOf(pm).deletePackage("org.sample.sms");
        // reset clears the index, so the next scan rebuilds it from a package manager that no
        // longer has org.sample.sms.
        index.reset();
        index = scan(true);
        // With the only package that requested SEND_SMS removed, the index has no entry for that
        // permission.
        assertNull(index.getPermission("android.permission.SEND_SMS"));
    }

    @Test
    public void removedBookmarkIsDroppedAndSaved() {
        Context ctx = MainApp.getInstance();
        SharedPreferences prefs = ctx.getSharedPreferences("bm", Context.MODE_PRIVATE);
        BookmarkManager.bookmarks = new HashSet<>();
        BookmarkManager.bookmarks.add("android.permission.CAMERA");
        BookmarkManager.bookmarks.add("android.permission.SEND_SMS");
        // Saving writes a "count" key and one "pm_<i>" key per bookmark into these preferences.
        BookmarkManager.saveBookmarks(prefs, BookmarkManager.bookmarks);
        assertEquals(2, prefs.getInt("count", 0));
        // Removing a present bookmark returns true and rewrites the "bm" preferences; removing it
        // a second time returns false.
        assertTrue(BookmarkManager.removeBookmark(ctx, "android.permission.CAMERA"));
        assertEquals(1, prefs.getInt("count", 0));
        // The remaining bookmark is rewritten at index 0.
        assertEquals("android.permission.SEND_SMS", prefs.getString("pm_0", null));
        assertEquals(false, BookmarkManager.removeBookmark(ctx, "android.permission.CAMERA"));
    }
}
