/*
 * Loads one app's icon through PackageManager, stores it in the worker's iconLoader cache under
 * that cache's own lock, and then updates the target ImageView only if the view still exists and
 * is still tagged with this package. The view is held weakly, so the task never keeps a discarded
 * view alive. The task runs as a two-argument coroutine body: invoke and create each build a fresh
 * copy bound to the given completion, and invokeSuspend does all the work in one pass with no
 * suspension point.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.widget.util.blAppIconWorker;

import java.lang.ref.WeakReference;

/**
 * Loads one app's icon into the worker's cache and shows it on the view, unless the view now shows
 * another package; a failed or cancelled load shows the placeholder.
 */
public final class IconLoadTask extends SuspendLambda implements CoroutineBody {
    public final blAppIconWorker worker;
    public final String packageName;
    public final WeakReference<ImageView> viewRef;
    public final PackageManager pm;

    // Arity 2 matches invoke(scope, completion).
    public IconLoadTask(blAppIconWorker worker, String packageName, WeakReference<ImageView> viewRef,
                        PackageManager pm, Continuation2<? super IconLoadTask> completion) {
        super(2, (Continuation2) completion);
        this.worker = worker;
        this.packageName = packageName;
        this.viewRef = viewRef;
        this.pm = pm;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return new IconLoadTask(worker, packageName, viewRef, pm, (Continuation2) completion)
                .invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2<UnitValue> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<UnitValue>) (Continuation2) new IconLoadTask(worker, packageName, viewRef, pm,
                (Continuation2) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so no icon work starts after one.
        ResultKt.throwOnFailure(obj);
        Drawable icon;
        try {
            // Any failure here, such as a package that is not installed, leaves icon null and
            // leads to the placeholder below.
            icon = pm.getApplicationIcon(packageName);
        } catch (Throwable e) {
            icon = null;
        }
        Drawable cached = null;
        if (icon != null) {
            synchronized (worker.iconLoader) {
                try {
                    worker.iconLoader.put(packageName, icon);
                    // cached is set only after put returns, so an error from the cache also falls
                    // back to the placeholder.
                    cached = icon;
                } catch (Exception e) {
                }
            }
        }
        final ImageView iv = viewRef.get();
        // The tag check skips a view that was rebound to another package while this icon loaded.
        if (iv != null && packageName.equals(iv.getTag(R.id.bl_app_icon_worker_pkg_name))) {
            blAppIconWorker.setIconTags(iv, null, null);
            final CoroutineJob job = getContext().get(CoroutineJob.CompanionKey.INSTANCE);
            // A cancelled job shows the placeholder even when the icon was loaded and cached.
            if (cached != null && (job == null || !job.isCancelled())) {
                iv.setImageDrawable(cached);
            } else {
                try {
                    // placeholderBitmap is used when set; iconBitmap is the fallback.
                    iv.setImageBitmap(worker.placeholderBitmap != null ? worker.placeholderBitmap : worker.iconBitmap);
                } catch (Exception e) {
                }
            }
        }
        viewRef.clear();
        return UnitValue.INSTANCE;
    }
}
