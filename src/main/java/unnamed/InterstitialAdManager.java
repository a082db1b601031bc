/*
 * Manages a single Google Mobile Ads interstitial for the app. AdPreloader.perform requests a load
 * and passes this manager as the load callback. onAdLoaded stores the ad with its time and tells
 * the top listener. showAd decides whether to show using ad freshness, an app gate, session
 * statistics and a five-minute interval, then shows the ad and lowers music volume while it is
 * displayed. Listeners form a stack, the static loadAd launches a notification coroutine after
 * each state change, and TrimListener drops an idle cached ad under memory pressure.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;

// 插屏广告管理
public abstract class InterstitialAdManager extends InterstitialAdLoadCallback {
	// 广告显示前回调
	public interface Listener {
		/**
		 * Called with false from onAdLoaded and with true from AdPreloader when a fresh ad is
		 * already cached.
		 */
		void onShowRequested(boolean request);
		// 广告关闭
		void onAdDismissed();
	}

	/**
	 * Instance that TrimListener inspects. AdPreloader obtains its manager from
	 * ResumeDelayer.getInstance, not from this field.
	 */
	public static volatile ResumeDelayer current;

	public InterstitialAd ad = null;
	/**
	 * Wall-clock milliseconds of the last successful load. An ad counts as fresh for 3,600,000 ms
	 * after it.
	 */
	public long loadTime;
	public boolean loading = false;
	public boolean showing = false;
	/**
	 * Music volume saved while an ad is displayed. -1 means nothing is saved, so nothing is
	 * restored.
	 */
	public int savedVolume = -1;
	/**
	 * Used as a stack: the last element is the top listener that receives callbacks.
	 */
	public final ArrayList<Listener> listeners = new ArrayList<>();

	// 启动通知协程
	public static void loadAd() {
		final LinkedHashSet instances = Registry2.instances;
		// Launches NotifyCheckListenersCoroutine on AppScope with the default context. Every load,
		// failure, show and dismissal path calls this.
		BaseSettings.launch(AppScope.INSTANCE, DispatchersKt.defaultContext, new NotifyCheckListenersCoroutine(null), 2);
	}

	public InterstitialAdManager() {
		BannerAds.initAds();
		final var app = BaseApplication.getInstance();
		if (null != app) {
			app.addListener(new TrimListener());
		}
	}

	@Override
	public final void onAdLoaded(final InterstitialAd data) {
		final InterstitialAd iad = (InterstitialAd) data;
		loading = false;
		ad = iad;
		loadTime = System.currentTimeMillis();
		final var top = topListener();
		if (null != top) {
			top.onShowRequested(false);
		}
		loadAd();
	}

	public final void tryShowAd(final Activity activity) {
		if (!BaseActivity.IsWndInvalid(activity)) {
			showAd(activity, true, true);
		}
	}

	@Override
	public final void onAdFailedToLoad(final LoadAdError adError) {
		loading = false;
		loadAd();
	}

	public static final class TrimListener extends BaseApplication.AppListener {
		@Override
		public final void onTrim(int level) {
			// Drops the ad of current only at low or critical trim levels with no live activity,
			// and never while it is loading or showing.
			if ((level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW ||
					level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) &&
					BaseApplication.getInstance().activityCount <= 0) {
				final var aimInst = current;
				if (null == aimInst || aimInst.loading || aimInst.showing) {
					return;
				}
				aimInst.ad = null;
				loadAd();
				System.gc();
			}
		}

		@Override
		public final void onBackground() {
		}
	}

	/**
	 * The last listener added is the one topListener answers; removeListener drops it again.
	 */
	public final void addListener(final Listener listener) {
		listeners.add(listener);
	}

	public final Listener topListener() {
		// Returns null when the stack is empty, which makes showAd return false.
		final int cnt = listeners.size();
		return 0 < cnt ? listeners.get(cnt - 1) : null;
	}

	public final boolean showAd(final Activity activity, final boolean checkTime, final boolean dependsOnSession) {
		final var l = topListener();
		if (null == l) {
			return false;
		}
		if (showing) {
			return false;
		}
		if (BaseActivity.IsWndInvalid(activity)) {
			return false;
		}
		boolean show = false;
		do {
			// Showing needs a cached ad younger than an hour, and the app gate must be closed:
			// ready is false and the use count is above 5.
			if (null != ad && loadTime > System.currentTimeMillis() - 3600000L &&
					!(MainApp.getInstance().ready || PrefWnd.getAppUseCount(activity) <= 5)) {
				// Without checkTime the session and interval checks are skipped entirely.
				if (!checkTime) {
					show = true;
					break;
				}

				if (dependsOnSession) {
					final var app = BaseApplication.getInstance();
					if (null != app) {
						app.loadSession();
						// Session rules apply only from 10 sessions on. For example, with an
						// average of 45,000 ms the target is 45,000 and two thirds of it is
						// 30,000. A current session of 50,000 ms then shows only if foreground
						// time reaches 60,000, while 35,000 ms of session and 32,000 ms of
						// foreground time shows at once.
						if (10 <= app.sessionCount) {
							app.loadSession();
							final long averageSessionTime = app.averageSessionTime;
							final long targetSessionTime = Math.max(30000, averageSessionTime);
							final long curSessionTime = app.getSessionTime();
							app.getSessionTime();
							final long totalForegroundTime = app.totalForegroundTime;
							if (curSessionTime > targetSessionTime) {
								show = totalForegroundTime >= Math.max(60000, averageSessionTime);
								break;
							}
							final long targetTime = targetSessionTime * 2 / 3;
							if (curSessionTime >= targetTime && totalForegroundTime >= targetTime) {
								show = true;
								break;
							}
							// A session of 20,000 ms or less that met neither rule ends without a
							// show, and the interval check below is skipped.
							if (curSessionTime <= 20000) {
								break;
							}
						}
					}
				}

				final var lastShowTime = CacheRegistry.getStore("_AdmobIad").getLong("lst");
				final long now = System.currentTimeMillis();
				// 广告间隔时间检查
				final long diff = now - lastShowTime;
				// Shows when at least 300,000 ms have passed since the stored "lst" time, or when
				// that time lies in the future.
				if (diff < 0 || diff >= 300000) {
					show = true;
				}
			}
		} while (false);
		if (!show) {
			return false;
		}

		try {
			final InterstitialAd iad = ad;
			if (null == iad) {
				return false;
			}
			// Refuses to show with no resumed activity and reports the activity's lifecycle state
			// for diagnosis.
			if (BaseApplication.getInstance().resumedActivityCount <= 0) {
				String msg = "check why show interstitial ad when no foreground window number";
				if (activity instanceof LifecycleOwner) {
					msg = "check why show interstitial ad when no foreground window number, "
							+ activity.getClass().getSimpleName() + " lifecycle state is "
							+ ((LifecycleOwner) activity).getLifecycle().getCurrentState();
				}
				BaseApplication.reportError(msg, new Exception(msg));
				return false;
			}
			final PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
			boolean interactive;
			// A missing PowerManager or a failing isInteractive call is treated as screen off,
			// which blocks the show.
			if (null != pm) {
				try {
					interactive = pm.isInteractive();
				} catch (final Throwable e) {
					interactive = false;
				}
			} else {
				interactive = false;
			}
			final boolean screenOff = !interactive;
			final boolean locked = BaseSettings.isDeviceLocked(activity);
			if (!screenOff && !locked) {
				iad.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public final void 囍() {
						showing = false;
						iad.setFullScreenContentCallback(null);
						loadAd();
					}

					@Override
					public final void 粧() {
						// The top listener is read before any other step, so onAdDismissed goes to
						// the listener that was on top at this point. The saved music volume is
						// restored only when one was saved, then reset to -1.
						final var top = topListener();
						showing = false;
						final var app = BaseApplication.getInstance();
						if (null != app) {
							try {
								final AudioManager am = (AudioManager)
										app.getSystemService(Context.AUDIO_SERVICE);
								if (null != am && savedVolume >= 0) {
									am.setStreamVolume(AudioManager.STREAM_MUSIC,
											savedVolume,
											0);
									savedVolume = -1;
								}
							} catch (final Throwable e) {
								// Unable to access audio manager
							}
						}
						iad.setFullScreenContentCallback(null);
						if (null != top) {
							top.onAdDismissed();
						}
						loadAd();
					}

					@Override
					public final void 鸂() {
						// Marks the ad as showing and saves the music volume, lowering it to 1
						// when it is above 1. For example, a volume of 8 is saved as 8 and set to
						// 1. A volume of 1 or less is left alone and nothing is saved.
						showing = true;
						final var app = BaseApplication.getInstance();
						if (null != app) {
							try {
								final AudioManager am = (AudioManager)
										app.getSystemService(Context.AUDIO_SERVICE);
								if (null != am && savedVolume < 0) {
									if ((savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)) > 1) {
										am.setStreamVolume(AudioManager.STREAM_MUSIC,
												1,
												0);
									} else {
										// Volume already low
										savedVolume = -1;
									}
								}
							} catch (final Throwable e) {
								// Unable to access audio manager
							}
						}
						loadAd();
					}
				});
				{
					// The show time is committed before the ad is shown, so the five-minute
					// interval counts from this moment.
					final var store = CacheRegistry.getStore("_AdmobIad");
					final KeyValueStore.Editor editor;
					editor = store.new Editor();
					editor.putLong(System.currentTimeMillis(), "lst");
					editor.commit(true);
				}
				BaseApplication.getInstance().totalForegroundTime = 0L;
				iad.show(activity);
				// The shown ad is dropped at once, so the next showAd needs a fresh load.
				ad = null;
				loadAd();
				return true;
			}
			final String msg = "check why show interstitial ad when the screen is off (" + screenOff
					+ ") or locked (" + locked + ")";
			BaseApplication.reportError(msg, new Exception(msg));
			return false;
		} catch (final Throwable e) {
			return false;
		}
	}

	/**
	 * Removes only the most recently added occurrence, matched by identity. It does nothing when
	 * the listener is absent.
	 */
	public final void removeListener(final Listener listener) {
		final var aimInst = this;
		int idx = aimInst.listeners.size() - 1;
		boolean found = false;
		while (idx >= 0) {
			if (aimInst.listeners.get(idx) == listener) {
				found = true;
				break;
			}
			--idx;
		}
		if (!found) {
			return;
		}

		idx = aimInst.listeners.size() - 1;
		int matchIdx = -1;
		while (idx >= 0) {
			if (aimInst.listeners.get(idx) == listener) {
				matchIdx = idx;
				break;
			}
			--idx;
		}
		if (matchIdx >= 0) {
			aimInst.listeners.remove(matchIdx);
		}
	}

	public static abstract class AdPreloader extends ActionBase {
		public static boolean enabled = true;

		@Override
		@SuppressLint("MissingPermission")
		public final void perform(Activity activity) {
			// Skips activities whose lifecycle is below STARTED.
			if (activity instanceof LifecycleOwner &&
					!((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
				return;
			}
			final InterstitialAdManager aiadm = ResumeDelayer.getInstance();
			// The activity must implement Listener, or this cast throws ClassCastException.
			final var listener = (InterstitialAdManager.Listener) activity;

			BaseApplication app = BaseApplication.getInstance();
			if (!app.mainProcess) {
				return;
			}

			// Pushes the activity only when it is not already on top, so repeated calls from the
			// same activity add it once.
			if (listener != aiadm.topListener()) {
				aiadm.listeners.add(listener);
			}

			if (MainApp.getInstance().ready || PrefWnd.getAppUseCount(activity) <= 5) {
				return;
			}
			if (aiadm.loading || aiadm.showing) {
				return;
			}
			if (!BannerAds.initAds()) {
				return;
			}
			// A fresh cached ad is offered to the listener at once. Otherwise a new load starts
			// with this manager as callback, which leads to onAdLoaded or onAdFailedToLoad.
			if (null != aiadm.ad && aiadm.loadTime > System.currentTimeMillis() - 3600000L) {
				listener.onShowRequested(true);
			} else {
				// not loaded yet
				try {
					final Context appContext = activity.getApplicationContext();
					final AdRequest.Builder builder = new AdRequest.Builder();
					final AdRequest request = new AdRequest(builder);
					aiadm.ad = null;
					aiadm.loading = true;
					InterstitialAd.load(appContext, "ca-app-pub-0000000000000000/0000000000",
							request, aiadm);
				} catch (final Throwable ignored) {
					// A load that throws leaves loading false, so a later perform can try again.
					aiadm.loading = false;
				}
			}
			loadAd();
		}

		protected AdPreloader(Activity activity) {
			super(activity);
		}
	}
}
