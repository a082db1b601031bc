/*
 * Loads native ads through a shared queue that runs one load at a time, and hands each result to a
 * callback as a holder. The constructor builds an AdLoader for the ad unit and enqueues a pooled
 * LoadRequest; AdLoadQueue.processQueue pops requests, records the owner as current and starts the
 * load. When their loader is current, onNativeAdLoaded and onAdFailedToLoad first free the queue
 * slot through onLoadFinished, which dispatches the next request; then they report to the listener
 * and drop loader and listener. A load that never calls back is reclaimed by the first enqueue or
 * finish at least 30 seconds after it started. AdMobAdHolder binds a loaded ad to a NativeAdView
 * and later tears it down.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.util.Pools;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.NativeAds.NativeAdIconView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.internal.client.zzep;
import com.google.android.gms.ads.internal.client.zzg;
import com.google.android.gms.ads.internal.client.zzp;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.zzbfl;
import com.google.android.gms.internal.ads.zzbfs;
import com.google.android.gms.internal.ads.zzbhl;
import com.google.android.gms.internal.ads.zzbsc;
import com.google.android.gms.internal.ads.zzbsd;
import com.google.android.gms.internal.ads.zzbsk;
import com.google.android.gms.internal.ads.zzcat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class NativeAdLoader extends AdListener implements NativeAd.OnNativeAdLoadedListener {
  public AdLoader adLoader;
  /**
   * Gets onSuccess with a holder for each loaded ad, or onFailure once; it is set to null after
   * the final report, so later callbacks reach no one.
   */
  public AdLoadCallback listener;
  public final String adUnitId;
  /**
   * Number of ads one load expects. It is copied into AdLoadQueue.pendingCount at dispatch and
   * compared with state to decide when loading is done; it is fixed at 1, so one ad or one failure
   * ends the load.
   */
  public final int initialState = 1;
  /**
   * Counts the ads delivered so far; on failure it is set to initialState, so it then also reads
   * as finished.
   */
  public int state = 0;

  public NativeAdLoader(Context context, String adUnit, boolean premium, AdLoadCallback callback) {
    this.listener = callback;
    adUnitId = adUnit;
    // TextUtils.isEmpty is true for both null and empty text, so either fails at once through the
    // listener and nothing is queued.
    if (TextUtils.isEmpty(adUnitId)) {
      notifyLoadFailed();
      return;
    }
    var builder = new AdLoader.Builder(context, adUnitId);
    try {
      // Each registration passes this loader to the builder wrapped in an SDK type. A
      // RemoteException is handed to zzcat.鑱 and construction carries on, so build() still runs
      // even if a step failed.
      builder.囍.蘾(new zzbsk(this));
    } catch (RemoteException ignored) {
      zzcat.鑱(5);
    }
    try {
      builder.囍.讂(new zzg(this));
    } catch (RemoteException ignored) {
      zzcat.鑱(5);
    }
    NativeAdOptions adOptions;
    {
      var opts = new NativeAdOptions.Builder();
      opts.囍 = 2;
      opts.粧 = false;
      var vidOpts = new VideoOptions.Builder();
      vidOpts.粧 = true;
      opts.曫 = new VideoOptions(vidOpts);
      opts.躞 = 1;
      adOptions = new NativeAdOptions(opts);
    }
    builder.withNativeAdOptions(adOptions);
    adLoader = builder.build();
    var request = new AdRequest(new AdRequest.Builder());
    AdLoader loader = adLoader;

    // Queue the request; only one load is dispatched at a time.
    synchronized (AdLoadQueue.lock) {
      // SimplePool.acquire returns null when no spare request is pooled, so a new one is made.
      var req = AdLoadQueue.LoadRequest.pool.acquire();
      if (req == null) {
        req = new AdLoadQueue.LoadRequest();
      }
      req.owner = this;
      req.loader = loader;
      req.request = request;
      AdLoadQueue.queue.addLast(req);
      // Runs before the loading check, so a load stuck for 30 seconds or more no longer blocks
      // this request.
      AdLoadQueue.expireStaleLoad();
      if (!AdLoadQueue.loading) {
        // processQueue takes lock again; Java monitors are reentrant, so calling it while lock is
        // already held does not block.
        AdLoadQueue.processQueue();
      }
    }
  }

  public final void notifyLoadFailed() {
    // The error is made here with code 0 because no SDK error exists on these paths: an empty ad
    // unit, a throw during dispatch, or a failure after adLoader was cleared.
    LoadAdError err = new LoadAdError(0, "error code=0", "sample_domain", null, null);
    state = initialState;
    var cb = listener;
    if (cb != null) {
      cb.onFailure(err);
    }
    // Dropping both references means any later callback for this loader reports nothing.
    adLoader = null;
    listener = null;
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError err) {
    // Passing true resets pendingCount to 0. The next queued request may start before this owner's
    // callback runs. Only the load currently in flight frees the slot.
    synchronized (AdLoadQueue.lock) {
      if (AdLoadQueue.current == this) {
        AdLoadQueue.onLoadFinished(true, false);
      }
    }
    // adLoader is null after an earlier report or after the empty-unit path; notifyLoadFailed then
    // reports its own code-0 error instead of err, and only if listener is still set.
    if (adLoader == null) {
      notifyLoadFailed();
      return;
    }
    state = initialState;
    var cb = listener;
    if (cb != null) {
      cb.onFailure(err);
    }
    adLoader = null;
    listener = null;
  }

  /**
   * Each loaded ad counts the load in flight down by one and reaches the callback as a holder;
   * loader and listener are dropped once initialState ads have come.
   */
  @Override
  public final void onNativeAdLoaded(NativeAd ad) {
    synchronized (AdLoadQueue.lock) {
      // Only the owner of the current load frees the slot. With pendingCount 1 from dispatch, the
      // decrement makes it 0, loading turns false, and the next queued request starts before this
      // ad reaches the listener.
      if (AdLoadQueue.current == this) {
        AdLoadQueue.onLoadFinished(false, true);
      }
    }
    // With initialState 1, the first ad takes state from 0 to 1, passes the check below and clears
    // loader and listener.
    state++;
    var cb = listener;
    if (cb != null) {
      // The cast expects the SDK to deliver a zzbsd; any other NativeAd type throws
      // ClassCastException here.
      cb.onSuccess(new AdMobAdHolder((zzbsd) ad));
    }
    if (state >= initialState) {
      adLoader = null;
      listener = null;
    }
  }

  /**
   * The three remaining AdListener callbacks are left empty.
   */
  @Override
  public final void 蘡() {}

  @Override
  public final void 鑱() {}

  @Override
  public final void 黂() {}

  /**
   * Wraps one loaded NativeAd for display: populateView binds it to a NativeAdView, setMuted
   * releases the views, and Destroy also releases the ad itself. Views are held only through weak
   * references, so the holder does not keep a detached layout from being garbage collected.
   */
  public static final class AdMobAdHolder implements NativeAdHolder, View.OnClickListener {
    public NativeAd nativeAd;
    /**
     * Set by populateView once an ad exists; Destroy reads it to decide whether the views must be
     * released first.
     */
    public boolean registered;
    public WeakReference<? extends NativeAdView> adViewRef;
    public WeakReference<MediaView> mediaViewRef;

    public AdMobAdHolder(zzbsd ad) {
      nativeAd = ad;
    }

    @Override
    public final void refresh() {}

    @Override
    public final void setMuted(boolean mute) {
      // When mute is true and the ad view is still alive, the media view is detached if one was
      // registered, the view's 鷙 delegate gets 鸂(), and all children are removed. Either way both
      // weak references are cleared and registered is reset, so passing false only forgets the
      // views without touching them.
      if (adViewRef != null) {
        var adView = adViewRef.get();
        if (adView != null && mute) {
          if (mediaViewRef != null) {
            adView.setMediaView(null);
          }
          zzbfs adViewDelegate = adView.鷙;
          if (adViewDelegate != null) {
            try {
              adViewDelegate.鸂();
            } catch (RemoteException ignored) {
              zzcat.鑱(6);
            }
          }
          adView.removeAllViews();
        }
        adViewRef.clear();
        adViewRef = null;
      }
      if (mediaViewRef != null) {
        var mediaView = mediaViewRef.get();
        if (mediaView != null && mute) {
          mediaView.removeAllViews();
        }
        mediaViewRef.clear();
        mediaViewRef = null;
      }
      registered = false;
    }

    @Override
    public final void pause() {}

    @Override
    public final void resume() {}

    @Override
    public final void Destroy() {
      // setMuted(true) runs only when populateView marked the holder registered, so views that
      // were never bound are left alone.
      if (registered) {
        setMuted(true);
      }
      NativeAd ad = nativeAd;
      if (ad != null) {
        // The inner catch handles RemoteException from 鱎(); the outer one swallows anything else,
        // such as a failed cast, so Destroy does not throw.
        try {
          zzbsd adImpl = (zzbsd) ad;
          try {
            adImpl.粧.鱎();
          } catch (RemoteException ignored) {
            zzcat.鑱(6);
          }
        } catch (Throwable ignored) {}
        // Once nativeAd is null, the getters return null, isLoaded returns false and the view
        // setters fall back to null drawables.
        nativeAd = null;
      }
    }

    @Override
    public final boolean isAdFailed() {
      // Looks only at the first entry of the ad's image list: true when that image gives a
      // non-null 囍() or, failing that, a non-null drawable; false when there is no ad, no list, an
      // empty list or neither value.
      NativeAd ad = nativeAd;
      List list = ad != null ? ((zzbsd) ad).囍 : null;
      NativeAd.Image image = list != null && list.size() > 0 ? (NativeAd.Image) list.get(0) : null;
      if ((image != null ? image.囍() : null) == null) {
        NativeAd ad1 = nativeAd;
        List list1 = ad1 != null ? ((zzbsd) ad1).囍 : null;
        NativeAd.Image image1 = list1 != null && list1.size() > 0 ? (NativeAd.Image) list1.get(0) : null;
        if ((image1 != null ? image1.getDrawable() : null) == null) {
          return false;
        }
      }
      return true;
    }

    @Override
    public final void attachTo(ViewGroup view) {
      // Only a MediaView gets the listener, so image views added to it later get adjustViewBounds
      // turned on; other groups are left unchanged.
      if (view instanceof MediaView) {
        view.setOnHierarchyChangeListener(new ImageAdjustListener());
      }
    }

    @Override
    public final void populateView(NativeAdView adView, ArrayList views) {
      var ad = nativeAd;
      // Without an ad nothing is bound and registered stays false.
      if (ad == null) {
        return;
      }
      registered = true;
      // An empty list still marks the holder registered but binds nothing; a later Destroy then
      // finds both references null and only resets the flag.
      if (views.size() == 0) {
        return;
      }
      adViewRef = new WeakReference<>(adView);
      boolean allowImg = false;
      // Each view is routed by its id to the matching NativeAdView slot, and ids not listed are
      // ignored. The big id is skipped here because it is used only when no MediaView turns up.
      for (View v : (ArrayList<View>) views) {
        int id = v.getId();
        if (id == R.id.icon) {
          adView.setIconView(v);
          continue;
        }
        if (id == R.id.title) {
          adView.setHeadlineView(v);
          continue;
        }
        if (id == R.id.desc) {
          adView.setBodyView(v);
          continue;
        }
        if (id == R.id.big) {
          continue;
        }
        if (id == R.id.action) {
          adView.setCallToActionView(v);
          continue;
        }
        if (id == R.id.price) {
          adView.setPriceView(v);
          continue;
        }
        if (id == R.id.rating) {
          adView.setStarRatingView(v);
          continue;
        }
        // The sponsored view is not handed to the ad view; its clicks go to onClick on this
        // holder.
        if (id == R.id.sponsored) {
          v.setOnClickListener(this);
          continue;
        }
        if (id == R.id.media) {
          // A view with the media id that is not a MediaView is hidden, and the big image view
          // takes over below.
          if (v instanceof MediaView) {
            var mc = (MediaView) v;
            mediaViewRef = new WeakReference<>(mc);
            adView.setMediaView(mc);
            allowImg = true;
          } else {
            v.setVisibility(View.GONE);
          }
        }
      }
      // Every view with the big id is passed to setImageView in list order.
      if (!allowImg) {
        for (View v : (ArrayList<View>) views) {
          if (v.getId() == R.id.big) {
            adView.setImageView(v);
          }
        }
      }
      // setNativeAd runs last, after every asset view has been assigned; anything it throws is
      // swallowed.
      try {
        adView.setNativeAd(ad);
      } catch (Throwable ignored) {}
    }

    @Override
    public final String getAdvertiser() {
      NativeAd ad = nativeAd;
      String advertiser = null;
      if (ad != null) {
        try {
          advertiser = ((zzbsd) ad).粧.鑏();
        } catch (RemoteException ignored) {
          zzcat.鑱(6);
          advertiser = null;
        }
      }
      // Html.fromHtml turns markup into plain text, for example <b>Shop</b> becomes Shop; a null
      // value is returned as null without conversion.
      return advertiser != null ? Html.fromHtml(advertiser.toString()).toString() : null;
    }

    @Override
    public final String getBody() {
      NativeAd ad = nativeAd;
      String body = null;
      if (ad != null) {
        try {
          // Unlike headline and advertiser, the body is returned as received, without HTML
          // conversion; it is null when there is no ad or on RemoteException.
          body = ((zzbsd) ad).粧.讎();
        } catch (RemoteException ignored) {
          zzcat.鑱(6);
        }
      }
      return body;
    }

    @Override
    public final String getHeadline() {
      NativeAd ad = nativeAd;
      String headline = null;
      if (ad != null) {
        try {
          headline = ((zzbsd) ad).粧.鰫();
        } catch (RemoteException ignored) {
          zzcat.鑱(6);
          headline = null;
        }
      }
      return headline != null ? Html.fromHtml(headline.toString()).toString() : null;
    }

    @Override
    public final boolean isLoaded() {
      // An ad whose first image has a value counts as loaded at once; otherwise the answer depends
      // on its video controller.
      if (isAdFailed()) {
        return true;
      }
      NativeAd ad = nativeAd;
      VideoController videoController = null;
      if (ad != null) {
        zzbhl adDelegate = ((zzbsd) ad).粧;
        zzep mediaContent;
        try {
          // The media content comes from the delegate's ఢ(); when it is absent or the call fails,
          // videoController stays null and the method returns false.
          if (adDelegate.ఢ() != null) {
            mediaContent = new zzep(adDelegate.ఢ());
          } else {
            mediaContent = null;
          }
        } catch (RemoteException ignored) {
          zzcat.鑱(6);
          mediaContent = null;
        }
        if (mediaContent != null) {
          videoController = mediaContent.囍;
          zzbfl mediaDelegate = mediaContent.粧;
          try {
            // The controller is given the media delegate's 鱐() result before it is read below.
            if (mediaDelegate.鱐() != null) {
              videoController.粧(mediaDelegate.鱐());
            }
          } catch (RemoteException ignored) {
            zzcat.鑱(6);
          }
        }
      }
      boolean hasVideo = false;
      if (videoController != null) {
        // The controller's 囍 field is read under its own 粧 lock, and a non-null value makes the
        // result true.
        synchronized (videoController.粧) {
          hasVideo = videoController.囍 != null;
        }
      }
      return hasVideo;
    }

    @Override
    public final void setIconView(NativeAdIconView view) {
      NativeAd ad = nativeAd;
      // Prefers the drawable from the ad's 鸂 field and falls back to the first image's drawable;
      // when both are missing the view gets a null drawable, which clears any earlier icon.
      zzbsc ic = ad != null ? ((zzbsd) ad).鸂 : null;
      Drawable icon = ic != null ? ic.囍 : null;
      if (icon == null) {
        List list = ad != null ? ((zzbsd) ad).囍 : null;
        var img = list != null && list.size() > 0 ? (NativeAd.Image) list.get(0) : null;
        icon = img != null ? img.getDrawable() : null;
      }
      view.setImageDrawable(icon);
    }

    @Override
    public final void setImageView(ImageView view) {
      // The view is made visible even when no drawable is found, in which case it shows nothing.
      view.setVisibility(View.VISIBLE);
      NativeAd ad = nativeAd;
      List list = ad != null ? ((zzbsd) ad).囍 : null;
      var img = list != null && list.size() > 0 ? (NativeAd.Image) list.get(0) : null;
      view.setImageDrawable(img != null ? img.getDrawable() : null);
    }

    @Override
    public final void onClick(View view) {
      // Only the sponsored view is given this listener, and the check ignores any other view
      // passed in.
      if (view.getId() == R.id.sponsored) {
        try {
          var intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com/ads/preferences/html/mobile-about.html"));
          // FLAG_ACTIVITY_NEW_TASK lets the view's context start the activity even when it is not
          // an Activity; a failure such as no app handling the intent is swallowed.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          view.getContext().startActivity(intent);
        } catch (Exception ignored) {}
      }
    }

    public static final class ImageAdjustListener implements ViewGroup.OnHierarchyChangeListener {
      @Override
      public final void onChildViewAdded(View parent, View child) {
        // Turns on adjustViewBounds for each ImageView child as it is added, so the image keeps
        // its drawable's aspect ratio when the view is resized.
        if (child instanceof ImageView) {
          var img = (ImageView) child;
          if (!img.getAdjustViewBounds()) {
            img.setAdjustViewBounds(true);
          }
        }
      }

      @Override
      public final void onChildViewRemoved(View parent, View child) {}
    }
  }

  /**
   * Process-wide state shared by all loaders: every method shown reads or writes it while lock is
   * held, and one load at most is marked as loading at a time.
   */
  public static final class AdLoadQueue {
    public static final Object lock = new Object();
    public static final RingDeque<LoadRequest> queue = new RingDeque<>();
    /**
     * Time the current load was dispatched, or 0 when none is timed; expireStaleLoad ignores a
     * zero value.
     */
    public static long loadStartTime;
    /**
     * Callbacks the current load still awaits; set from the owner's initialState at dispatch.
     */
    public static int pendingCount;
    public static boolean loading;
    /**
     * Owner of the most recently dispatched load; callbacks from any other loader leave the queue
     * untouched.
     */
    public static NativeAdLoader current;

    public static void expireStaleLoad() {
      // Its callers already hold lock; the method itself is not synchronized.
      if (!loading || loadStartTime == 0) {
        return;
      }
      // A load dispatched at time t is reclaimed by the first check at t + 30000 ms or later; the
      // check runs only on enqueue or finish, not on a timer.
      if (System.currentTimeMillis() >= loadStartTime + 30000) {
        // Reclaim stuck loader after timeout
        loading = false;
        pendingCount = 0;
        loadStartTime = 0;
      }
    }

    public static void onLoadFinished(boolean success, boolean canNotify) {
      synchronized (lock) {
        // success true and the case with both flags false set the count to zero; only canNotify
        // takes one off, so a multi-ad load would stay in flight until each ad has arrived.
        if (success) {
          pendingCount = 0;
        } else if (canNotify) {
          pendingCount -= 1;
        } else {
          pendingCount = 0;
        }
        // Once the count reaches 0 or below the slot is free; the stale check then runs and the
        // next request is dispatched.
        if (pendingCount <= 0) {
          loading = false;
        }
        expireStaleLoad();
        if (!loading) {
          processQueue();
        }
      }
    }

    // Takes queued requests until one is dispatched without error.
    @SuppressLint("MissingPermission")
    public static void processQueue() {
      synchronized (lock) {
        // Cleared so expireStaleLoad cannot fire while nothing is dispatched; it is set again when
        // a request starts.
        loadStartTime = 0;
        boolean success = false;
        while (!success) {
          try {
            // Reads the deque's backing array directly: the head slot is emptied and head advances
            // masked with length - 1, which wraps only for a power-of-two length, e.g. length 8
            // and head 7 give 8 & 7 = 0.
            int head = queue.head;
            Object[] elements = queue.elements;
            Object element = elements[head];
            if (element != null) {
              elements[head] = null;
              head++;
              queue.head = head & elements.length - 1;
            }
            // An empty head slot means the queue is empty; the exception leaves the loop through
            // the catch below and ends processing.
            if (element == null) {
              throw new NoSuchElementException();
            }
            LoadRequest next = (LoadRequest) element;
            try {
              success = true;
              // Loading state, owner and start time are set before the load starts, so any
              // callback that reaches onLoadFinished afterwards sees this owner as current.
              loading = true;
              pendingCount = next.owner.initialState;
              current = next.owner;
              loadStartTime = System.currentTimeMillis();
              // With pendingCount 1 the request goes through loadAd; any other count is passed
              // with the request to the loader's 鸂.灥. A RemoteException there is handled inside,
              // so the request still counts as dispatched and holds the slot until a callback or
              // the timeout.
              if (pendingCount == 1) {
                next.loader.loadAd(next.request);
              } else {
                var req = next.request.粧;
                try {
                  next.loader.鸂.灥(zzp.粧(next.loader.囍, req), pendingCount);
                } catch (RemoteException ignored) {
                  zzcat.鑱(6);
                }
              }
            } catch (Throwable ex) {
              // If starting the load throws, the owner reports failure, the slot is freed and
              // success stays false, so the loop moves on to the next queued request.
              next.owner.notifyLoadFailed();
              loading = false;
              pendingCount = 0;
              loadStartTime = 0;
              success = false;
            }
            // Fields are cleared before the request goes back to the pool, so pooled entries keep
            // no loader, request or owner alive.
            next.owner = null;
            next.loader = null;
            next.request = null;
            LoadRequest.pool.release(next);
          } catch (NoSuchElementException ex) {
            return;
          }
        }
      }
    }

    public static final class LoadRequest {
      /**
       * Keeps at most 10 spare requests; a release into a full pool does not store the instance.
       */
      public static final Pools.SimplePool<LoadRequest> pool = new Pools.SimplePool<>(10);
      public AdLoader loader;
      public AdRequest request;
      public NativeAdLoader owner;
    }
  }
}
