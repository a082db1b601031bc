/*
 * Keeps a process-wide cache of native ads in three parallel static lists that hold the ad, its
 * load time and its unit id, all guarded by the AdLoader2 class lock. Each loader instance runs
 * one request at a time through config.createLoader and acts as that request's callback. onSuccess
 * appends results to the cache. takeAd hands out the first fresh ad for a unit id, destroys stale
 * ones it passes and then asks loadIfNeeded for a replacement. A trim listener destroys the whole
 * cache under memory pressure when no activity is alive.
 */
package unnamed;

import android.content.ComponentCallbacks2;

import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

// 广告加载器：加载超过1小时的广告丢弃并释放
public final class AdLoader2 implements AdLoadCallback {
    // 广告加载请求
    public NativeAdLoader request;
    // 广告加载策略
    public final AdLoaderBase config;
    // 正在加载
    public boolean loading;
    // 广告
    public static ArrayList<NativeAdHolder> loadedAds = null;
    /**
     * loadTimes and loadedIds run parallel to loadedAds, so index i in each list describes the
     * same ad. Every add or remove must touch all three lists together while holding the
     * AdLoader2.class lock, or the iterators in takeAd fall out of step.
     */
    public static ArrayList<Long> loadTimes;// 对应广告加载时间
    public static ArrayList<String> loadedIds;// 对应广告id

    public static final class LoadTrimListener extends BaseApplication.AppListener {
        @Override
        public final void onTrim(int level) {
            // Acts only on the running-low and running-critical trim levels, and only when
            // activityCount is zero or less. It destroys each cached ad before the three lists are
            // cleared together.
            if ((level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW ||
                    level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) &&
                    BaseApplication.getInstance().activityCount <= 0) {
                synchronized (AdLoader2.class) {
                    for (final var ad : loadedAds) {
                        ad.Destroy();
                    }
                    loadTimes.clear();
                    loadedAds.clear();
                    loadedIds.clear();
                }
                System.gc();
            }
        }
    }

    /**
     * The shared lists are created once, with the null check repeated inside the class lock. The
     * trim listener is registered only in the main process, so other processes keep their cache
     * until takeAd removes entries.
     */
    public AdLoader2(final AdLoaderBase config) {
        this.config = config;
        if (null == loadedAds) {
            synchronized (AdLoader2.class) {
                if (null == loadedAds) {
                    final var app = BaseApplication.getInstance();
                    if (app.mainProcess) {
                        app.addListener(new LoadTrimListener());
                    }
                    loadedAds = new ArrayList<>();
                    loadTimes = new ArrayList<>();
                    loadedIds = new ArrayList<>();
                }
            }
        }
    }

    /**
     * A null id counts every cached ad, and any other id counts the entries whose unit id equals
     * it. The result is 0 before any constructor has created the lists.
     */
    public static int countLoaded(final String id) {
        synchronized (AdLoader2.class) {
            int res = 0;
            if (null == id) {
                res = (null == loadedAds) ? 0 : loadedAds.size();
            } else {
                if (null != loadedAds) {
                    final var idIter = loadedIds.iterator();
                    while (idIter.hasNext()) {
                        if (id.equals(idIter.next())) {
                            ++res;
                        }
                    }
                }
            }
            return res;
        }
    }

    @Override
    public synchronized final void onSuccess(final NativeAdHolder ad) {
        if (null != request) {
            final var id = request.adUnitId;
            synchronized (AdLoader2.class) {
                loadedAds.add(ad);
                loadedIds.add(id);
                loadTimes.add(System.currentTimeMillis());
            }
            // The request reference is dropped once its state has reached initialState. A null
            // request then clears loading, which lets loadIfNeeded start a new load.
            if (request.state >= request.initialState) {
                request = null;
            }
            if (countLoaded(id) < 1) {
                loadIfNeeded();
            }
        }
        if (null == request) {
            clearLoading();
        }
    }

    @Override
    public final void onFailure(LoadAdError loadAdError) {
        final int errorCode = loadAdError.粧;
        synchronized (this) {
            // Clearing both the request and the loading flag lets the next loadIfNeeded start a
            // new load instead of waiting on the failed one.
            request = null;
            clearLoading();
        }
    }

    /**
     * Starts a load only when the config is not cancelled, no ad for the config's unit id is
     * cached and no load is in flight.
     */
    public final synchronized void loadIfNeeded() {
        if (config.cancelled) {
            return;
        }
        if (countLoaded(config.getAdUnitId()) >= 1) {
            return;
        }
        if (!loading) {
            startLoad();
        }
    }

    public final synchronized void startLoad() {
        markLoading();
        // Marks loading before creating the request, so a callback that arrives early still finds
        // a consistent flag. This instance becomes the callback for onSuccess and onFailure.
        request = config.createLoader(5, this);
    }

    public final synchronized void markLoading() {
        loading = true;
    }

    public final synchronized void clearLoading() {
        loading = false;
    }

    public final NativeAdHolder takeAd(String adUnitId) {
        NativeAdHolder fetchedAd = null;
        synchronized (AdLoader2.class) {
            if (loadedAds.size() > 0) {
                final var curTime = System.currentTimeMillis();
                final var adIter = loadedAds.iterator();
                final var timeIter = loadTimes.iterator();
                final var idIter = loadedIds.iterator();
                while (adIter.hasNext()) {
                    final var ad = adIter.next();
                    final var time = timeIter.next();
                    if ((idIter.next()).equals(adUnitId)) {
                        adIter.remove();
                        timeIter.remove();
                        idIter.remove();
                        // An entry is fresh for one hour. An ad loaded at t=0 and taken at
                        // 3,600,000 ms is returned, while at 3,600,001 ms it is destroyed and the
                        // search moves on to the next matching entry. Either way the entry has
                        // already left all three lists.
                        if (time + 3600000 >= curTime) {
                            fetchedAd = ad;
                            break;
                        }
                        ad.Destroy();
                    }
                }
            }
        }
        // Runs after the class lock is released, so a replacement is requested whether or not an
        // ad was found.
        loadIfNeeded();
        return fetchedAd;
    }
}
