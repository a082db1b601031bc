package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Permission groups on Android 12 and later: the platform's group of a permission, asked once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupNameLookupTest {
    @Test
    public void platformGroupIsAskedOnceAndCached() {
        PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
        PermissionInfo info = new PermissionInfo();
        info.name = "android.permission.CAMERA";
        info.packageName = "android";
        info.group = "android.permission-group.CAMERA";
        shadowOf(pm).addPermissionInfo(info);
        Registry3.entries.clear();
        assertEquals("android.permission-group.CAMERA",
                CoroutineUtils.runBlocking(new GroupNameLookup(pm, "android.permission.CAMERA", null)));
        // a cached answer is given back without asking the package manager again
        Registry3.entries.put("android.permission.CAMERA", "cached.GROUP");
        assertEquals("cached.GROUP", CoroutineUtils.runBlocking(new GroupNameLookup(pm, "android.permission.CAMERA", null)));
        Registry3.entries.remove("android.permission.CAMERA"); // the shared cache is left as found
        // a permission in no group answers "", which PermissionIndex files under ".misc"
        assertEquals("", CoroutineUtils.runBlocking(new GroupNameLookup(pm, "android.permission.NO_SUCH", null)));
    }
}
