/*
 * Asks the user for notification permission on Android 13 and later, at most once per stored flag.
 * The constructor registers an activity-result launcher on the host. It then launches a local
 * coroutine body on the host's lifecycle scope with the immediate main dispatcher, wrapped in
 * LaunchWhenState with RESUMED. That body checks a stored flag and whether notifications are
 * enabled, and records the flag. Depending on the app's target SDK, it then either starts
 * RuntimePermissionsWnd through the launcher or hands off to the notification channel helper.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;

import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.aSpotCat.RuntimePermissionsWnd;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

public final class PostNotificationPermission {
    public final blBaseGgFrgWnd host;
    public final ActivityResultLauncher<Intent> permissionLauncher;

    public PostNotificationPermission(blBaseGgFrgWnd activityOrFragment){
        host = activityOrFragment;
        // The permission window's result needs no handling here: the next check reads the system's state.
        final ActivityResultCallback<ActivityResult> resultCallback = result -> { };
        // registerForActivityResult must run before the host reaches STARTED, so this object has
        // to be built early in the host's lifecycle.
        permissionLauncher = activityOrFragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), resultCallback);

        // Holds the actual check and reads host and permissionLauncher from the enclosing
        // instance.
        @DebugMetadata(c = "com.lorsaza.gphone.aSpotCat.RequestPostNotificationsPermission$1", f = "RequestPostNotificationsPermission.kt", l = {}, m = "invokeSuspend")
        final class PermissionCheckCoroutine extends SuspendLambda implements CoroutineBody {
            public PermissionCheckCoroutine(final Continuation2<? super PermissionCheckCoroutine> continuation2) {
                super(2, (Continuation2)continuation2);
            }

            @Override
            public final Object invoke(final Object o, final Object o1) {
                // Builds a fresh instance through create and runs it at once. The arguments are
                // cast but not otherwise read, so the null, null call from the constructor works.
                return ((PermissionCheckCoroutine)(Object)this.create((ClientHolder)o, (Continuation2)o1)).invokeSuspend(UnitValue.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(final Object o) {
                final CoroutineSuspended coroutine_SUSPENDED = CoroutineSuspended.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                final Context context = host;
                // POST_NOTIFICATIONS exists only from API 33, so below that nothing happens.
                if (Build.VERSION.SDK_INT >= 33) {
                    final KeyValueStore prefs = CacheRegistry.getStore("RequestPostNotificationsPermission");
                    final int targetSdk = AppInfoUtils.getTargetSdkVersion(context);
                    // The flag key is r_t13a when the app targets 33 or higher, and r_t12b
                    // otherwise. For example, target 34 reads and sets r_t13a while target 31 uses
                    // r_t12b, so raising the target past 33 allows one more prompt even after
                    // r_t12b was set.
                    final String key13 = "r_t13a";
                    // ask only once per target level and only while notifications are off
                    if (!prefs.getBoolean(targetSdk >= 33 ? "r_t13a" : "r_t12b")
                            && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                        final KeyValueStore prefs2 = CacheRegistry.getStore("RequestPostNotificationsPermission");
                        final KeyValueStore.Editor editor = prefs2.new Editor();
                        // Writes the same key that was read. It is committed before any prompt, so
                        // a dismissed or interrupted request is not repeated on the next resume.
                        editor.putBoolean(AppInfoUtils.getTargetSdkVersion(context) < 33 ? "r_t12b" : key13, true);
                        editor.commit(true);
                        if (AppInfoUtils.getTargetSdkVersion(context) >= 33) {
                            // This point is reached only with notifications off. If the permission
                            // itself is already granted, the window is not opened, but the flag
                            // stays set.
                            if (!PermissionUtils.hasPermission(context, "android.permission.POST_NOTIFICATIONS")) {
                                final Intent intent = new Intent(context, RuntimePermissionsWnd.class);
                                intent.putExtra(RuntimePermissionsWnd.EXTRA_PERMISSIONS,
                                        new String[]{"android.permission.POST_NOTIFICATIONS"});
                                permissionLauncher.launch(intent);
                            }
                        } else {
                            // Apps targeting below 33 cannot request POST_NOTIFICATIONS at
                            // runtime; on Android 13 the platform prompts such apps itself when
                            // they create their first notification channel. This call passes the
                            // channel id along with a title built from the app name.
                            NotificationHelper.NotificationChannels.ensureChannel(context, "bl_new_version",
                                    context.getString(R.string.bl_noty_nv_title, MainApp.getInstance().getAppName()));
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }

            @Override
            public final Continuation2<UnitValue> create(final Object o, final Continuation2<?> continuation2) {
                return (Continuation2<UnitValue>)(Continuation2)new PermissionCheckCoroutine((Continuation2)continuation2);
            }
        }

        // A template instance with no continuation; each run goes through invoke, which builds a
        // new instance via create.
        final PermissionCheckCoroutine checkTask = new PermissionCheckCoroutine(null);
        final Lifecycle.State state = Lifecycle.State.RESUMED;
        // LaunchWhenState receives RESUMED, the host and a lambda that ignores its scope and
        // continuation and calls checkTask.invoke(null, null), so the whole check runs
        // synchronously inside that lambda.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activityOrFragment), UiDispatchers.main.getImmediate(), CoroutineStart.DEFAULT,
                new LaunchWhenState(state, activityOrFragment, null, (scope, continuation) -> checkTask.invoke(null, null)));
    }
}
