package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorsaza.gphone.aSpotCat.MainApp;

/**
 * Loads one package and the permissions it requests into a window's own PermissionIndex, then hands
 * the package's entry to onLoaded (null when the package is gone or left out of the index).
 */
public final class LoadPermissionsCoroutine extends SuspendLambda implements CoroutineBody {
    public final PermissionIndex model;
    public final String packageName;
    public final Callback onLoaded;

    // Arity 2 matches invoke(scope, completion).
    public LoadPermissionsCoroutine(PermissionIndex model, String packageName, Callback onLoaded,
                                    Continuation2<? super LoadPermissionsCoroutine> completion) {
        super(2, (Continuation2) completion);
        this.model = model;
        this.packageName = packageName;
        this.onLoaded = onLoaded;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return new LoadPermissionsCoroutine(model, packageName, onLoaded, (Continuation2) completion)
                .invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2<UnitValue> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<UnitValue>) (Continuation2) new LoadPermissionsCoroutine(model, packageName,
                onLoaded, (Continuation2) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final PackageManager pm = MainApp.getInstance().getPkgManager();
        PackageEntry entry = null;
        // Each load starts from an empty index, so a reload after a package change shows the
        // package as it is now.
        model.reset();
        try {
            final PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            entry = model.addPackage(pm, info);
        } catch (PackageManager.NameNotFoundException e) {
            // uninstalled meanwhile: the window closes on a null entry
        }
        onLoaded.apply(entry);
        return UnitValue.INSTANCE;
    }
}
