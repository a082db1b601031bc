/*
 * Loads a native ad for one ad unit and reports it to a listener reached through listenerRef,
 * walking a list of option steps when a load fails. For option 5 it first tries to take an already
 * loaded ad from the shared AdLoader2 and posts it to the main handler after 10 ms. If that shared
 * loader is busy, it checks again once a second through LoadRetryScheduler. Otherwise, and for
 * every other option, it starts a new NativeAdLoader with itself as the callback. onSuccess and
 * onFailure then report to the listener unless the loader was cancelled, and a failure first moves
 * on to the next step.
 */
package unnamed;

import android.content.Context;

import androidx.core.os.HandlerCompat;

import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class AdLoaderBase extends CancellableLoader implements AdLoadCallback
{
    public final Context context;

    public NativeAdLoader nativeAdLoader;

    /**
     * Option codes tried in order after a failure; stepIndex is the next one to read and only
     * grows.
     */
    public ArrayList<Integer> steps;
    public int stepIndex;

    public LoadAdError lastError;
    /**
     * Created together with loader in getLoader, so it stays null until that call.
     */
    public LoadRetryScheduler scheduler;

    public AdLoader2 loader;

    public AdLoaderBase(Context context, boolean preload, AdLoadListener listener) {
        super(listener);

        if (context == null)
            throw new NullPointerException();

        // Keeps the application-level context, falling back to BaseApplication's instance when the
        // passed context has none.
        if (context.getApplicationContext() == null)
            this.context = BaseApplication.getInstance();
        else
            this.context = context.getApplicationContext();
    }

    /**
     * Reads the shared static ad lists under the AdLoader2 class lock. A null id asks whether any
     * ad is loaded at all; otherwise the id is matched in loadedIds, but only when loadedAds
     * exists.
     */
    public static boolean hasLoadedAd(String adUnitId) {
        synchronized (AdLoader2.class) {
            if (adUnitId == null) {
                return AdLoader2.loadedAds != null && AdLoader2.loadedAds.size() > 0;
            }

            if (AdLoader2.loadedAds != null) {
                for (String id : AdLoader2.loadedIds) {
                    if (adUnitId.equals(id))
                        return true;
                }
            }

            return false;
        }
    }

    public abstract String getAdUnitId();

    @Override
    public final void onFailure(LoadAdError error) {
        // The error and the finished request are recorded even for a cancelled loader.
        lastError = error;
        nativeAdLoader = null;

        // don't do anything if the loader was cancelled.
        if (cancelled)
            return;

        // A started next step will report later through this same callback, so the listener is
        // told nothing yet.
        if (tryNextStep())
            return;

        AdLoadListener listener = listenerRef != null ? (AdLoadListener) listenerRef.get() : null;
        // With no step left, the listener gets a null ad, which marks the failure.
        if (listener != null)
            listener.Populate(owner, null, null);
    }

    @Override
    public final void onSuccess(NativeAdHolder ad)
    {
        // immediately reset nativeAdLoader
        nativeAdLoader = null;

        // don't do anything if the loader was cancelled.
        if (cancelled)
            return;

        AdLoadListener listener = listenerRef != null ? (AdLoadListener) listenerRef.get() : null;
        // The ad is refreshed only after a listener has received it; with no listener it is
        // neither delivered nor refreshed.
        if (listener != null) {
            listener.Populate(owner, null, ad);
            ad.refresh();
        }
    }

    /**
     * Only option 5 sets the NativeAdLoader flag; every other option builds the same request with
     * the flag false.
     */
    public final NativeAdLoader createLoader(int option, AdLoadCallback callback) {
        return new NativeAdLoader(context, getAdUnitId(), option == 5, callback);
    }

    public final AdLoader2 getLoader() {
        // Builds the shared-ad loader and its retry scheduler as a pair, so loadAd can use
        // scheduler right after calling getLoader.
        if (loader == null) {
            loader = new AdLoader2(this);
            scheduler = new LoadRetryScheduler(this);
        }

        return loader;
    }

    public final boolean tryNextStep() {
        // don't do anything if the loader was cancelled.
        if (cancelled)
            return false;
        if (stepIndex >= steps.size())
            return false;

        // The step is consumed before it is checked, so a non-5 option is skipped and returns
        // false. Example: steps [5, 5] with stepIndex 1 reads 5, moves to 2 and loads; the next
        // failure finds 2 >= 2 and returns false.
        int option = steps.get(stepIndex).intValue();
        stepIndex++;

        if (option == 5) {
            loadAd(option, false);
            return true;
        }

        return false;
    }

    public final void loadAd(int option, boolean firstAttempt) {
        // option 5 goes through the shared loader before a new request is made
        if (option == 5) {
            String adUnitId = getAdUnitId();
            AdLoader2 loader = getLoader();

            NativeAdHolder ad = null;
            // A first attempt takes an ad only if one is known to be loaded for this unit; a retry
            // calls takeAd directly.
            if (firstAttempt) {
                if (hasLoadedAd(adUnitId))
                    ad = loader.takeAd(adUnitId);
            } else {
                ad = loader.takeAd(adUnitId);
            }

            if (ad != null) {
                final MainHandlerHolder thread = TrackerHolder.mainHandler;
                final ValueRunnable<NativeAdHolder> callback = scheduler.loadCallback;

                // Any earlier pending delivery is removed first; the 10 ms delay hands the ad to
                // onSuccess from the main handler instead of inside this call.
                thread.removeCallback(callback);
                HandlerCompat.postDelayed(thread.handler, callback, ad, 10L);
                return;
            }

            boolean loading;
            synchronized (loader) {
                loading = loader.loading;
            }
            // While the shared loader is busy, a retry stamped with the current time is posted for
            // one second later, replacing any pending retry.
            if (loading) {
                long now = System.currentTimeMillis();
                final MainHandlerHolder thread = TrackerHolder.mainHandler;
                final ValueRunnable<LoadRetryScheduler.RetryState> callback = scheduler.retryCallback;

                thread.removeCallback(callback);
                HandlerCompat.postDelayed(thread.handler, callback, new LoadRetryScheduler.RetryState(now, option), 1000L);
                return;
            }
        }

        // Reached for non-5 options, or when no loaded ad exists and the shared loader is idle.
        nativeAdLoader = createLoader(option, this);
    }

    public static final class LoadRetryScheduler
    {
        /**
         * Callbacks queued on the main handler reach the loader only through this weak reference,
         * and do nothing once it is cleared.
         */
        public final WeakReference<AdLoaderBase> owner;

        public final ValueRunnable<NativeAdHolder> loadCallback;
        public final ValueRunnable<RetryState> retryCallback;

        public LoadRetryScheduler(AdLoaderBase loader) {
            owner = new WeakReference<>(loader);

            loadCallback = new ValueRunnable<NativeAdHolder>()
            {
                @Override
                public void onResult(NativeAdHolder ad) {
                    AdLoaderBase loader = owner.get();
                    if (loader != null && ad != null)
                        loader.onSuccess(ad);
                }
            };

            retryCallback = new ValueRunnable<RetryState>()
            {
                @Override
                public void onResult(RetryState state) {
                    AdLoaderBase loader = owner.get();
                    if (loader != null && state != null) {
                        int option = state.type;

                        if (option == 5) {
                            AdLoader2 adLoader = loader.getLoader();

                            // Keeps polling every second, carrying the first request's time
                            // forward, while no ad is loaded and the shared loader is still busy;
                            // then loadAd runs as a first attempt.
                            if (!hasLoadedAd(loader.getAdUnitId())) {
                                boolean loading;
                                synchronized (adLoader) {
                                    loading = adLoader.loading;
                                }
                                if (loading) {
                                    final MainHandlerHolder thread = TrackerHolder.mainHandler;
                                    final ValueRunnable<RetryState> callback = LoadRetryScheduler.this.retryCallback;

                                    thread.removeCallback(callback);
                                    HandlerCompat.postDelayed(thread.handler, callback, new RetryState(state.time, option), 1000L);
                                    return;
                                }
                            }

                            loader.loadAd(option, true);
                        }
                    }
                }
            };
        }

        public static final class RetryState
        {
            public final int type;
            public final long time;

            /**
             * Arguments come as time then type, the reverse of the field order.
             */
            public RetryState(long createdTime, int type) {
                this.type = type;
                this.time = createdTime;
            }
        }
    }
}
