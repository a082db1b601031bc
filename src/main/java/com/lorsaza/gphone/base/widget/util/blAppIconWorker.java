/*
 * Extends the pausing batch worker with an icon cache and two bitmap slots for app-icon loading,
 * and ties cancellation to the owner's destroy event. A static helper records on an ImageView
 * which continuation it is waiting on and for which package, using two view tags.
 */
package com.lorsaza.gphone.base.widget.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lorsaza.gphone.aSpotCat.R;

import unnamed.MemoryTrimLruCache;
import unnamed.ExceptionContinuation;

public class blAppIconWorker extends blPausingBatchWorker {
	public final MemoryTrimLruCache iconLoader;
    public Bitmap iconBitmap;
    public Bitmap placeholderBitmap;

	public blAppIconWorker(final LifecycleOwner owner, final MemoryTrimLruCache iconLoader) {
		super(owner);
		this.iconLoader = iconLoader;

        // Cancels on destroy just as the superclass's own observer does. The queue part of
        // cancel() is skipped on repeat calls, so the second call does not clear anything again.
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                cancel();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
            }
        });
	}

    /**
     * Both tags are written together, so a view never keeps a package name without its
     * continuation. Passing a null cont clears the name tag too, whatever pkgName holds.
     */
    public static void setIconTags(final ImageView icon, final ExceptionContinuation cont, final String pkgName) {
        icon.setTag(R.id.bl_app_icon_worker, cont);
        icon.setTag(R.id.bl_app_icon_worker_pkg_name, (cont == null)? null : pkgName);
    }

}
