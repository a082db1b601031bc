package com.lorsaza.gphone.aSpotCat;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.PackageManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;
import com.lorsaza.gphone.base.work.WorkLogKt;
import com.google.android.gms.ads.MobileAds;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import unnamed.DarkApiHelper;
import unnamed.TextHelper;
import unnamed.LowRamChecker;
import unnamed.LogPagerBase;
import unnamed.MmkvStatus;
import unnamed.RomDetector;
import unnamed.AppInfoDump;
import unnamed.BaseSettings;
import unnamed.AppAnalytics;
import unnamed.DeviceReport;
import unnamed.AutostartHelper;
import unnamed.PackageUtils;
import unnamed.InterstitialAdManager;
import unnamed.ReportExtras;
import unnamed.PackageManagerProvider;
import unnamed.PurchaseRecord;
import unnamed.ThemeResolver;
import unnamed.DebugLog;
import unnamed.AdConsent;
import unnamed.AppInfoUtils;
import unnamed.AlarmPermissions;
import unnamed.SessionManager;
import unnamed.AppHelper;
import unnamed.ResumeDelayer;
import unnamed.Base64;
import unnamed.NoResultException;
import unnamed.PackageUtils2;
import unnamed.AdContainerController;
import unnamed.EncodedLists;
import unnamed.ReferrerTracker;
import unnamed.PermissionHelper;
import unnamed.BannerAds;
import unnamed.BaseApplication;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;
import unnamed.PackageUtils3;
import unnamed.RootDetector;
import unnamed.FormatUtil;
import unnamed.FileCopier;

public final class AppLogWnd extends blBaseGgFrgWnd implements InterstitialAdManager.Listener {

	/**
	 * Always 0, because the static block is its only assignment.
	 */
	public static final int UNKNOWN_FLAG;

	static {
		UNKNOWN_FLAG = 0;
	}

	/**
	 * The log page text is the current session log from SessionManager, and clearing it needs no
	 * extra work.
	 */
	public static final class LogTextProvider extends LogPagerBase.TextProvider {

		@Override
		public String getLogText(final FragmentActivity fa) {
			return SessionManager.getSessionId(fa);
		}

		@Override
		public void onLogCleared() {
		}
	}

	/**
	 * The report fragment supplies the log title, the recipient list, and the debug dump attached
	 * to the report.
	 */
	public static final class LogReportFragment extends LogPagerBase.ReportFragment {

		@Override
		public String getLogTitle() {
			return MainApp.getInstance().getAppName() + " log";
		}

		@Override
		public String[] getEmailAddresses() {
			return new String[] {"feedback@mail.example",};
		}

		@SuppressWarnings({"CharsetObjectCanBeUsed", "TryFinallyCanBeTryWithResources"})
		@Override
		public File writeDebugInfo(final BaseApplication app, final StringBuilder report) {
			final String extraInfo = extraReport;
			final int UNKNOWN_FLAG = AppLogWnd.UNKNOWN_FLAG;

			final String appVersionName = app.getString(R.string.app_version_name);
			final String appVersionCode = app.getString(R.string.app_version_code);
			DeviceReport.appendSectionHeader(report, "package info");
			final SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ssZ", Locale.US);
			final ApplicationInfo appInfo = app.getApplicationInfo();
			DeviceReport.appendValue(report, "pkg", app.getPackageName());
			DeviceReport.appendValues(report, "version", appVersionName, '(', appVersionCode, ')');
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				DeviceReport.appendValue(report, "min_sdk", AppInfoUtils.getMinSdkVersion(app));
			}
			final int target_sdk = AppInfoUtils.getTargetSdkVersion(app);
			DeviceReport.appendValue(report, "target_sdk", target_sdk);
			{
				// Must run before exemptionFlag and isAllowed() are read.
				DarkApiHelper.ensureInit();
				final boolean call = DarkApiHelper.exemptionFlag.get();
				final boolean allowed = DarkApiHelper.isAllowed();
				// A leading '*' marks a line whose value departs from the expected state, and
				// every entry ends with "$\n". Here the line is flagged unless both the exemption
				// flag and isAllowed() are true.
				report.append(call && allowed ? "" : "*")
						.append("call_dark_api:").append(call ? 'T' : 'F')
						.append('/').append(allowed ? 'T' : 'F')
						.append("$\n");
			}
			DeviceReport.appendValue(report, "now", sdf.format(System.currentTimeMillis()));
			{
				long build_time;
				try {
					// A null entry name skips the APK lookup and records 0.
					final String entry_name =
							BaseSettings.decode("Mw0CGBICFmMFCxk", PackageManager.class.getSimpleName());
					if (entry_name == null) {
						build_time = 0L;
					} else {
						final JarFile jarFile = new JarFile(app.getPackageCodePath());
						final JarEntry jarEntry = jarFile.getJarEntry(entry_name);
						long time = -1L;
						if (jarEntry != null) {
							time = jarEntry.getTime();
							if (time != -1L) {
								// getTime() returns -1 when the entry has no time. That value is
								// kept as -1, which tells it apart from 0, meaning no entry name
								// or a read error. A real time is shifted by the local zone offset
								// so it prints as local wall-clock time.
								time += TimeZone.getDefault().getOffset(time);
							}
						}
						jarFile.close();
						build_time = time;
					}
				} catch (final Exception e) {
					BaseApplication.reportError("get build time err:", e);
					build_time = 0L;
				}
				// entry time from the APK, then the fixed build timestamp
				DeviceReport.appendValues(report, "build_time", build_time, ':', sdf.format(1700391480921L));
				DeviceReport.appendValue(report, "build_tag", PackageManagerProvider.getBuildTag(app));
			}
			DeviceReport.appendValue(report, "1st install", sdf.format(PackageManagerProvider.getFirstInstallTime(app)));
			long lastUpdate = 0L;
			try {
				// Stays 0 if the lookup fails, so it prints as the epoch in the local zone.
				lastUpdate = PackageManagerProvider.getPackageManager(app)
						.getPackageInfo(app.getPackageName(), 0).lastUpdateTime;
			} catch (final Exception e) {
			}
			DeviceReport.appendValue(report, "last update", sdf.format(lastUpdate));
			final String filesDir = app.getFilesDir().getPath();
			final boolean dual_app;
			if (filesDir.contains("/999/")) {
				dual_app = true;
			} else {
				int data_ctx = 0;
				for (int i = 0; i < filesDir.length(); ++i) {
					if (filesDir.charAt(i) == '.') {
						++data_ctx;
					}
				}
				data_ctx += 0;
				// Heuristic: a files path holding "/999/", or with more than 4 dots (more than 6
				// when it contains ".addon."), is reported as a dual app.
				dual_app = filesDir.contains(".addon.") ? data_ctx > 6 : data_ctx > 4;
			}
			DeviceReport.appendFlaggedBoolean(report, "dual app", dual_app);
			final PackageManager sysPm = PackageManagerProvider.getPackageManager(app);
			boolean isSysApp = false;
			if (sysPm != null) {
				try {
					final ApplicationInfo selfInfo = sysPm.getApplicationInfo(app.getPackageName(), 0);
					// Updated system apps count as system apps too.
					isSysApp = selfInfo != null && (selfInfo.flags
							& (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
				} catch (final Exception e) {
					isSysApp = false;
				}
			}
			DeviceReport.appendFlaggedBoolean(report, "sys app", isSysApp);
			final String pkgSourceDir;
			final String pkgName;
			if (appInfo != null) {
				pkgSourceDir = appInfo.sourceDir;
				pkgName = appInfo.packageName;
			} else {
				pkgSourceDir = pkgName = null;
			}
			File apk_base;
			if (TextUtils.isEmpty(pkgName)) {
				apk_base = null;
			} else {
				// The locations are tried in order: sourceDir (or the /data/app guess when
				// sourceDir is null), then /system/app, then /system/priv-app. The result is null
				// when none exists or the package name is empty.
				apk_base = new File(pkgSourceDir == null
						? TextHelper.concat3("/data/app/", pkgName, ".apk") : pkgSourceDir);
				if (!apk_base.exists()) {
					apk_base = new File(TextHelper.concat3("/system/app/", pkgName, ".apk"));
					if (!apk_base.exists()) {
						apk_base = new File(TextHelper.concat3("/system/priv-app/", pkgName, ".apk"));
						if (!apk_base.exists()) {
							apk_base = null;
						}
					}
				}
			}
			DeviceReport.appendValue(report, "apk base", apk_base == null ? null : apk_base.getAbsolutePath());
			if (appInfo.splitSourceDirs != null) {
				DeviceReport.appendValue(report, "apk split", Arrays.toString(appInfo.splitSourceDirs));
			}
			{
				int onSD = 0;
				try {
					final String myPkgName = app.getPackageName();
					final PackageManager pm = PackageManagerProvider.getPackageManager(app);
					// 0x40000 is the value of ApplicationInfo.FLAG_EXTERNAL_STORAGE. Only
					// NameNotFoundException is caught, and it leaves onSD at 0.
					onSD = (pm.getApplicationInfo(myPkgName, 0).flags & 0x40000) != 0 ? 1 : 0;
				} catch (final PackageManager.NameNotFoundException e) {
				}
				report.append(onSD != 0 ? "*" : "");
				report.append("on SD:").append(onSD != 0);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					report.append('(').append(appInfo.storageUuid).append(')');
				}
				report.append("$\n");
			}
			final ActivityManager act_mgr = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
			//mem
			long pss;
			final long max_app_mem;
			// A shared buffer is used, and only index 0 is overwritten with this process id.
			final int[] pids = LowRamChecker.pidBuffer;
			pids[0] = android.os.Process.myPid();
			try {
				final Debug.MemoryInfo[] dmis = act_mgr.getProcessMemoryInfo(pids);
				// getTotalPss() is in kilobytes, so 51200 KB becomes 52428800 bytes.
				pss = dmis == null || dmis.length == 0
						? 0L : dmis[0].getTotalPss() * 1024L;
			} catch (final Exception e) {
				pss = 0L;
			}
			final int memClass;
			if ((app.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
				memClass = act_mgr.getLargeMemoryClass();
			} else {
				memClass = act_mgr.getMemoryClass();
			}
			// The memory class is in megabytes, so 256 becomes 268435456 bytes. The large-heap
			// class is used only when the manifest requests a large heap.
			max_app_mem = memClass * 1024L * 1024L;
			DeviceReport.appendValues(report, "mem", "used/", FormatUtil.formatBytes(pss, 2),
					",max_heap/", FormatUtil.formatBytes(max_app_mem, 2));
			final byte[] self_sig;
			final String sigHashString;
			// The platform signature is used only when both the device and minSdk are N or later.
			// Otherwise the certificate is read from a jar entry inside the APK.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && AppInfoUtils.getMinSdkVersion(app) >= Build.VERSION_CODES.N) {
				final Signature signature = PackageUtils2.getSignature(app);
				self_sig = signature != null ? signature.toByteArray() : null;
			} else {
				JarFile jar = null;
				byte[] fallback = null;
				try {
					final String certMarker = BaseSettings.decode("AxsCFAobASkoABkTESAAXB0MAQ",
							BufferedInputStream.class.getSimpleName());
					jar = new JarFile(app.getPackageCodePath());
					final JarEntry certEntry = jar.getJarEntry(certMarker);
					if (certEntry != null) {
						final byte[] readBuffer = new byte[2048];
						InputStream certStream = null;
						Certificate[] certs;
						try {
							certStream = new BufferedInputStream(jar.getInputStream(certEntry));
							// the entry has to be read fully before its certificates are available
							while (certStream.read(readBuffer, 0, 2048) != -1) {
							}
							certs = certEntry.getCertificates();
						} catch (final Throwable e) {
							certs = null;
						} finally {
							if (certStream != null) {
								FileCopier.closeQuietly(certStream);
							}
						}
						if (certs != null) {
							// Only the first certificate of the entry is used.
							fallback = certs[0].getEncoded();
						}
					}
				} catch (final Throwable e) {
					fallback = null;
				} finally {
					if (jar != null) {
						FileCopier.closeQuietly(jar);
					}
				}
				self_sig = fallback;
			}
			if (self_sig == null) {
				sigHashString = "null";
			} else {
				final String sigDigest = BaseSettings.toHexString(self_sig);
				if (sigDigest == null) {
					sigHashString = "error";
				} else {
					final String sigWWW = BaseSettings.signatureDigest(self_sig) + appVersionCode + app.getPackageName();
					final String wwwDigestRaw;
					if (sigWWW == null || sigWWW.length() <= 0) {
						wwwDigestRaw = null;
					} else {
						wwwDigestRaw = BaseSettings.toHexString(sigWWW.getBytes());
					}
					if (wwwDigestRaw != null) {
						// The result keeps the length of wwwDigestRaw. Its two characters at
						// length-7 and length-6 are swapped for sigDigest's characters at length-5
						// and length-4. For a 40-char wwwDigestRaw, chars 0..32 are kept, then 2
						// from sigDigest, then chars 35..39. wwwDigestRaw needs at least 7 chars
						// and sigDigest at least 5, or substring throws.
						sigHashString = wwwDigestRaw.substring(0, wwwDigestRaw.length() - 7)
								+ sigDigest.substring(sigDigest.length() - 5, sigDigest.length() - 3)
								+ wwwDigestRaw.substring(wwwDigestRaw.length() - 5);
					} else {
						sigHashString = "error";
					}
				}
			}
			DeviceReport.appendValue(report, "pkg", sigHashString);
			final BaseApplication mainApp = BaseApplication.getInstance();
			if (mainApp != null) {
				mainApp.loadSession();
				DeviceReport.appendValue(report, "sess cnt", mainApp.sessionCount);
				mainApp.getSessionTime();
				// Times are converted from milliseconds to whole seconds, so 90500 ms prints as
				// 90.
				final long adTime = mainApp.totalForegroundTime / 1000L;
				final long curTime = mainApp.getSessionTime() / 1000L;
				mainApp.loadSession();
				final long avgTime = mainApp.averageSessionTime / 1000L;
				DeviceReport.appendValues(report, "sess time",
						"ad/", adTime, "s,",
						"cu/", curTime, "s,",
						"av/", avgTime, 's');
			}
			{
				final PackageManager pm = PackageManagerProvider.getPackageManager(app);
				final String installerPackageName = pm.getInstallerPackageName(app.getPackageName());
				// Any installer other than the Play Store, including none, is flagged. An empty
				// installer name prints as "null".
				report.append("com.android.vending".equals(installerPackageName) ? "" : "*")
						.append("installer:").append(TextUtils.isEmpty(installerPackageName) ? null :
						installerPackageName).append("$\n");
			}
			{
				report.append("referrer:");
				final HashMap<String, String> map = ReferrerTracker.parseReferrerParams(app);
				// "none" is written only when no referrer map exists. A map with none of these
				// keys leaves the value empty.
				if (map == null) {
					report.append("none");
				} else {
					String value;
					int empty = 1;
					if ((value = map.get("utm_source")) != null) {
						empty = 0;
						report.append("s/").append(value);
					}
					if ((value = map.get("utm_medium")) != null) {
						// The empty flag makes the first present item skip the leading comma,
						// giving e.g. "s/x,m/y".
						if (empty != 0) {
							empty = 0;
						} else {
							report.append(",");
						}
						report.append("m/").append(value);
					}
					if ((value = map.get("utm_campaign")) != null) {
						if (empty != 0) {
							empty = 0;
						} else {
							report.append(",");
						}
						report.append("c/").append(value);
					}
					final SimpleDateFormat sdf_referrer = new SimpleDateFormat("yy/MM/dd HH:mm:ssZ", Locale.US);
					final long rcTime = ReferrerTracker.getPreferences(app).getLong(0L, "rc");
					// A stored time of 0 means it was never recorded, so it is skipped.
					if (rcTime != 0L) {
						if (empty != 0) {
							empty = 0;
						} else {
							report.append(",");
						}
						report.append("rc/").append(sdf_referrer.format(rcTime));
					}
					long ibTime;
					ibTime = ReferrerTracker.getPreferences(app).getLong(0L, "ib");
					if (ibTime != 0L) {
						if (empty != 0) {
							empty = 0;
						} else {
							report.append(",");
						}
						report.append("ib/").append(sdf_referrer.format(ibTime));
					}
					String iv = ReferrerTracker.getPreferences(app).getString("iv");
					if (!TextUtils.isEmpty(iv)) {
						if (empty != 0) {
							empty = 0;
						} else {
							report.append(",");
						}
						report.append("iv/").append(iv);
					}
				}
				report.append("$\n");
			}
			{
				final ListenableFuture<Integer> future = PackageManagerCompat.getUnusedAppRestrictionsStatus(app);
				int autoRemoveStatus = 0;
				try {
					// Waits at most 3 seconds. On timeout or failure the status stays 0 and is
					// reported as ERROR.
					autoRemoveStatus = future.get(3L, TimeUnit.SECONDS);
				} catch (final Exception e) {
				}
				final String autoRemoveStatusText;
				switch (autoRemoveStatus) {
					case 0:
						autoRemoveStatusText = "ERROR";
						break;
					case 1:
						autoRemoveStatusText = "FEATURE_NOT_AVAILABLE";
						break;
					case 2:
						autoRemoveStatusText = "DISABLED";
						break;
					case 3:
						autoRemoveStatusText = "API_30_BACKPORT";
						break;
					case 4:
						autoRemoveStatusText = "API_30";
						break;
					case 5:
						autoRemoveStatusText = "API_31";
						break;
					default:
						// A code outside 0..5 prints as "UNKNOWN(n)".
						autoRemoveStatusText = TextHelper.concatWithInt("UNKNOWN(", autoRemoveStatus, ")");
						break;
				}
				// DISABLED is the only status written without the '*' flag.
				if (autoRemoveStatus == 2) {
					DeviceReport.appendValue(report, "auto remove permissions", autoRemoveStatusText);
				} else {
					DeviceReport.appendValue(report, "*auto remove permissions", autoRemoveStatusText);
				}
			}
			// Only checked when the system supports picture-in-picture and this app declares
			// support for it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
					PackageManagerProvider.getPackageManager(app).hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
					&& PackageUtils3.hasEnabledActivity(app, app.getPackageName())) {
				try {
					DeviceReport.appendBoolean(report, "allow-pip permission", PackageUtils3.isPipAllowed(app));
				} catch (final Throwable e) {
				}
			}
			final String deniedPerms[];
			{
				String[] permarr;
				try {
					final PackageManager pm = PackageManagerProvider.getPackageManager(app);
					final String myPkg = app.getPackageName();
					permarr = PackageUtils2.getRequestedPermissions(app);
					if (permarr != null) {
						report.append("denied permissions:");
						for (final String perm : permarr) {
							if (!TextUtils.isEmpty(perm)
									&& PermissionHelper.hasPermissions(app, perm) == false) {
								// Drops the 19-character "android.permission." prefix, so
								// "android.permission.CAMERA" prints as "CAMERA".
								report.append('\n').append("  ")
										.append(perm.startsWith("android.permission.") ? perm.substring(19) : perm);
							}
						}
						report.append("$\n");
					} else {
						report.append("denied permissions:").append("$\n");
					}
				} catch (final Throwable e) {
					permarr = null;
				}
				// Despite the name, this holds every requested permission, or null if reading them
				// threw. The checks below therefore run whenever a permission is requested,
				// whether or not it is granted.
				deniedPerms = permarr;
			}
			DeviceReport.appendBoolean(report, "mmkv_so_loaded", MmkvStatus.isSoLoaded());
			{
				final ArrayList<String> errCreate = MmkvStatus.getErrors(1);
				if (errCreate != null) {
					DeviceReport.appendValue(report, "*mmkv_create_err", errCreate);
				}
				final ArrayList<String> errCrc = MmkvStatus.getErrors(2);
				if (errCrc != null) {
					DeviceReport.appendValue(report, "*mmkv_crc_err", errCrc);
				}
				final ArrayList<String> errFileLen = MmkvStatus.getErrors(4);
				if (errFileLen != null) {
					DeviceReport.appendValue(report, "*mmkv_flen_err", errFileLen);
				}
			}
			if (extraInfo != null) {
				report.append(extraInfo);
			}
			final int api_level = Build.VERSION.SDK_INT;
			if (api_level >= Build.VERSION_CODES.O) {
				if (target_sdk >= Build.VERSION_CODES.O) {
					DeviceReport.appendValue(report, "sys blocks bg activity", Boolean.TRUE);
				} else {
					// Reached only on O+ devices with targetSdk below O. Mode 2 is reported as a
					// system block, and any other mode as a user block, which is flagged only when
					// the mode is 1.
					int bg_act_op_mode = BaseSettings.checkOpNoThrow(app, 63,
							android.os.Process.myUid(), app.getPackageName());
					if (bg_act_op_mode == 2) {
						report.append("*sys blocks bg activity:true");
						report.append(" (").append(BaseSettings.opModeName(bg_act_op_mode)).append(')');
						report.append("$\n");
					} else {
						final boolean user_stopped = bg_act_op_mode == 1;
						report.append(user_stopped ? "*" : "").append("user blocks bg activity:").append(user_stopped);
						report.append(" (").append(BaseSettings.opModeName(bg_act_op_mode)).append(')');
						report.append("$\n");
					}
				}
			}
			if (deniedPerms != null) {
				if (AppHelper.containsObject(deniedPerms, "android.permission.SYSTEM_ALERT_WINDOW")) {
					DeviceReport.appendBoolean(report, "can draw over other apps",
							PermissionHelper.canDrawOverlays(app));
				}
				if (AppHelper.containsObject(deniedPerms, "android.permission.WRITE_SETTINGS")) {
					boolean canWriteSettings = false;
					final String[] perms = PackageUtils2.getRequestedPermissions(app);
					if (perms != null && AppHelper.containsObject(perms, "android.permission.WRITE_SETTINGS")) {
						canWriteSettings = Settings.System.canWrite(app);
					}
					DeviceReport.appendBoolean(report, "can modify system settings", canWriteSettings);
				}
				if (api_level >= Build.VERSION_CODES.R && AppInfoUtils.getTargetSdkVersion(app) >= Build.VERSION_CODES.R &&
						AppHelper.containsObject(deniedPerms, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
					boolean canManageExternalStorage = false;
					if (api_level >= Build.VERSION_CODES.R
							&& AppHelper.containsObject(PackageUtils2.getRequestedPermissions(app),
							"android.permission.MANAGE_EXTERNAL_STORAGE")) {
						canManageExternalStorage = Environment.isExternalStorageManager();
					}
					DeviceReport.appendBoolean(report, "can manage external storage", canManageExternalStorage);
				}
				if (AppHelper.containsObject(deniedPerms, "android.permission.WAKE_LOCK")) {
					boolean canTurnScreenOn = false;
					// Counts as allowed only when the op mode is 0.
					canTurnScreenOn = BaseSettings.checkOpNoThrow(app, 61,
							android.os.Process.myUid(), app.getPackageName()) == 0;
					DeviceReport.appendBoolean(report, "can turn screen on", canTurnScreenOn);
				}
			}
			if (RomDetector.isAndroid12OrLater() && AppInfoUtils.getTargetSdkVersion(app) >= Build.VERSION_CODES.S) {
				final boolean canAlarm = AlarmPermissions.canScheduleExactAlarms();
				// The value is written as a flagged boolean only when the permission is requested,
				// and as a plain value otherwise.
				if (deniedPerms != null && AppHelper.containsObject(deniedPerms, "android.permission.SCHEDULE_EXACT_ALARM")) {
					DeviceReport.appendBoolean(report, "can schedule exact alarm", canAlarm);
				} else {
					DeviceReport.appendValue(report, "can schedule exact alarm", canAlarm);
				}
			}
			{
				final PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
				boolean inDozeWhitelist = false;
				if (pm != null) {
					try {
						inDozeWhitelist = pm.isIgnoringBatteryOptimizations(app.getPackageName());
					} catch (final Throwable e) {
					}
				}
				DeviceReport.appendBoolean(report, "doze whitelist", inDozeWhitelist);
			}
			{
				final AutostartHelper autostart = (AutostartHelper) AutostartHelper.instanceHolder.getValue();
				boolean hasAutostart = false;
				// only check when an installed app is one of the known autostart managers
				for (final ApplicationInfo info : app.getPackageManager().getInstalledApplications(0)) {
					if (!autostart.autostartPackages.contains(info.packageName)) {
						continue;
					}
					// Brand comparison is done on the lower-cased Build.BRAND.
					final String brand = Build.BRAND.toLowerCase(Locale.ROOT);
					boolean available;
					if (PackageUtils.areEqual(brand, autostart.vendor1Brand)) {
						final String pkg = autostart.vendor1Package;
						available = AutostartHelper.checkIntents(app, Collections.singletonList(pkg),
								AppHelper.listOfArgs(new Intent[] {
										AutostartHelper.buildIntent(pkg, autostart.vendor1Component1, false),
										AutostartHelper.buildIntent(pkg, autostart.vendor1Component2, false)}),
								false);
					} else if (PackageUtils.areEqual(brand, autostart.vendor2Brand1)
							|| PackageUtils.areEqual(brand, autostart.vendor2Brand2)
							|| PackageUtils.areEqual(brand, autostart.vendor2Brand3)) {
						final String pkg = autostart.vendor2Package;
						available = AutostartHelper.checkIntents(app, Collections.singletonList(pkg),
								Collections.singletonList(AutostartHelper.buildIntent(pkg, autostart.vendor2Component, false)),
								false);
					} else if (PackageUtils.areEqual(brand, autostart.vendor3Brand)) {
						final String pkg = autostart.vendor3Package;
						available = AutostartHelper.checkIntents(app, Collections.singletonList(pkg),
								Collections.singletonList(AutostartHelper.buildIntent(pkg, autostart.vendor3Component, false)),
								false);
					} else if (PackageUtils.areEqual(brand, autostart.vendor4Brand)) {
						final String pkg = autostart.vendor4Package;
						available = AutostartHelper.checkIntents(app, Collections.singletonList(pkg),
								Collections.singletonList(AutostartHelper.buildIntent(pkg, autostart.vendor4Component, false)),
								false);
					} else if (PackageUtils.areEqual(brand, autostart.vendor5Brand)) {
						final String pkg = autostart.vendor5Package;
						available = AutostartHelper.checkIntents(app, Collections.singletonList(pkg),
								AppHelper.listOfArgs(new Intent[] {
										AutostartHelper.buildIntent(pkg, autostart.vendor5Component1, false),
										AutostartHelper.buildIntent(pkg, autostart.vendor5Component2, false)}),
								false);
					} else if (PackageUtils.areEqual(brand, autostart.vendor6Brand)) {
						final String pkg1 = autostart.vendor6Package1;
						final String pkg2 = autostart.vendor6Package2;
						if (!AutostartHelper.checkIntents(app, AppHelper.listOfArgs(new String[] {pkg1, pkg2}),
								AppHelper.listOfArgs(new Intent[] {
										AutostartHelper.buildIntent(pkg1, autostart.vendor6Component1, false),
										AutostartHelper.buildIntent(pkg2, autostart.vendor6Component2, false),
										AutostartHelper.buildIntent(pkg1, autostart.vendor6Component3, false)}),
								false)) {
							// fall back to the app details screen
							try {
								final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
								intent.addCategory("android.intent.category.DEFAULT");
								intent.setData(Uri.parse(PackageUtils.join(app.getPackageName(), "package:")));
								available = AutostartHelper.isIntentAvailable(app, intent);
							} catch (final Exception e) {
								e.printStackTrace();
								available = false;
							}
						} else {
							available = true;
						}
					} else if (PackageUtils.areEqual(brand, autostart.vendor7Brand)) {
						final String pkg1 = autostart.vendor7Package1;
						final String pkg2 = autostart.vendor7Package2;
						available = AutostartHelper.checkIntents(app, AppHelper.listOfArgs(new String[] {pkg1, pkg2}),
								AppHelper.listOfArgs(new Intent[] {
										AutostartHelper.buildIntent(pkg1, autostart.vendor7Component1, false),
										AutostartHelper.buildIntent(pkg2, autostart.vendor7Component2, false),
										AutostartHelper.buildIntent(pkg1, autostart.vendor7Component3, false)}),
								false);
					} else if (PackageUtils.areEqual(brand, autostart.vendor8Brand)) {
						final String pkg = autostart.vendor8Package;
						available = AutostartHelper.checkIntents(app, Collections.singletonList(pkg),
								Collections.singletonList(AutostartHelper.buildIntent(pkg, autostart.vendor8Component, false)),
								false);
					} else if (PackageUtils.areEqual(brand, autostart.vendor9Brand)) {
						final String pkg = autostart.vendor9Package;
						available = AutostartHelper.checkIntents(app, Collections.singletonList(pkg),
								AppHelper.listOfArgs(new Intent[] {
										AutostartHelper.buildIntent(pkg, autostart.vendor9Component1, false),
										AutostartHelper.buildIntent(pkg, autostart.vendor9Component2, false),
										AutostartHelper.buildIntent(pkg, autostart.vendor9Component3, false)}),
								false);
					} else if (!PackageUtils.areEqual(brand, autostart.vendor10Brand)) {
						available = false;
					} else {
						final String pkg = autostart.vendor10Package;
						if (!AutostartHelper.checkIntents(app, Collections.singletonList(pkg),
								Collections.singletonList(AutostartHelper.buildIntent(pkg, autostart.vendor10Component, false)),
								false)) {
							final Intent intent = new Intent();
							intent.setAction(autostart.vendor10Action);
							available = AutostartHelper.isAnyIntentAvailable(app, Collections.singletonList(intent));
						} else {
							available = true;
						}
					}
					if (available) {
						hasAutostart = true;
						break;
					}
				}
				DeviceReport.appendFlaggedBoolean(report, "device has autostart", hasAutostart);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				final boolean bg_restrict_enabled;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					final ActivityManager am = app.getSystemService(ActivityManager.class);
					bg_restrict_enabled = am == null ? false : am.isBackgroundRestricted();
				} else {
					bg_restrict_enabled = false;
				}
				DeviceReport.appendFlaggedBoolean(report, "bg restricted", bg_restrict_enabled);
				final UsageStatsManager usm = app.getSystemService(UsageStatsManager.class);
				int bucket = usm.getAppStandbyBucket();
				// FREQUENT, RARE and RESTRICTED (buckets 30 and up) are flagged, and so is 50. The
				// buckets 5 and 50 are matched by number because they are not among the public
				// constants.
				report.append(bucket >= UsageStatsManager.STANDBY_BUCKET_FREQUENT ? "*" : "");
				report.append("standby bucket:")
						.append(bucket == UsageStatsManager.STANDBY_BUCKET_ACTIVE ? "ACTIVE"
								: bucket == UsageStatsManager.STANDBY_BUCKET_WORKING_SET ? "WORKING_SET"
								: bucket == UsageStatsManager.STANDBY_BUCKET_FREQUENT ? "FREQUENT"
								: bucket == UsageStatsManager.STANDBY_BUCKET_RARE ? "RARE"
								: bucket == UsageStatsManager.STANDBY_BUCKET_RESTRICTED ? "RESTRICTED"
								: bucket == 50 ? "NEVER"
								: bucket == 5 ? "EXEMPTED"
								: TextHelper.concatWithInt("UNKNOWN(", bucket, ")"));
				report.append("$\n");
			}
			// Ad SDK and consent details are reported only in non-debug builds.
			if (!BaseApplication.getInstance().isDebug()) {
				final String adSdkVersion;
				{
					String verStr = null;
					try {
						verStr = MobileAds.getVersion().toString();
					} catch (final Throwable e) {
					}
					// A missing or empty SDK version is reported as "0.0.0".
					if (verStr == null || 0 == verStr.length()) {
						verStr = "0.0.0";
					}
					adSdkVersion = verStr;
				}
				DeviceReport.appendValue(report, "ad version", adSdkVersion);
				if (AdConsent.isEeaRegion(app)) {
					final int consent = AdConsent.getInstance().getStatus();
					// Codes 0..3 map to names, and any other code prints as "UNKNOWN(n)".
					DeviceReport.appendValue(report, "ad consent", consent == 0
							? "UNKNOWN" : consent == 1 ? "NOT_REQUIRED"
							: consent == 2 ? "REQUIRED"
							: consent == 3 ? "OBTAINED"
							: "UNKNOWN(" + consent + ")");
					DeviceReport.appendValue(report, "in gdpr",
							Boolean.TRUE);
					DeviceReport.appendBoolean(report, "consent to show ads",
							AdConsent.canShowAds(app));
					DeviceReport.appendBoolean(report, "personalized ads",
							AdConsent.isPersonalized(app));
				}
			}
			// The same ad status block is also written at the top of the log file.
			AppLogWnd.appendAdStatus(app, report);
			report.append('\n');
			report.append("settings").append('\n');
			report.append("=======================").append('\n');
			{
				final Locale lc = MainApp.getInstance().appContextHelper.getLocale();
				if (lc != null) {
					// Written as e.g. "lang:en-rUS".
					report.append("lang:").append(lc.getLanguage()).append('-').append('r').append(lc.getCountry())
							.append("$\n");
				}
			}
			DeviceReport.appendValue(report, "sys colors", ThemeResolver.isDynamicColorAvailable() ?
					Boolean.valueOf(PrefWnd.isSysColorsEnabled(app)) : "not available");
			report.append("ignore sys apps:").append(PrefWnd.isIgnoreSystemApp(app)).append("$\n");
			report.append("tap action:");
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
			// Throws NumberFormatException if the stored value is not an integer. A missing key
			// gives "0".
			final int tapAction = Integer.parseInt(prefs.getString("tap_action", "0"));
			switch (tapAction) {
				case 0:
					report.append("show detailed permission");
					break;
				case 1:
					report.append("open app");
					break;
				case 2:
					report.append("show options");
					break;
				default:
					report.append(Integer.toString(tapAction));
			}
			report.append("$\n");
			DeviceReport.appendDeviceInfo(app, report);
			AppInfoDump.appendAppDump(app, report);
			WorkLogKt.dumpWorks(app, report);
			DeviceReport.appendDisplayInfo(app, report);
			final File logFile;
			{
				File logFileTmp = null;
				// The log file is created while holding the SessionManager class lock.
				synchronized (SessionManager.class) {
					if (DebugLog.isEnabled()) {
						logFileTmp = DebugLog.instance.createLogFile(app);
					}
				}
				logFile = logFileTmp;
			}
			if (logFile != null) {
				final StringBuilder sb = new StringBuilder();
				AppLogWnd.appendAdStatus(app, sb);
				final String sAdInfo = sb.toString();
				sb.setLength(0);
				final String mainlog = SessionManager.getSessionId(app);
				OutputStream os = null;
				try {
					// File layout: the ad status, then the main session log between begin and end
					// markers, then the extras. The file is returned only if every write
					// succeeded. Otherwise execution falls through to return null.
					os = new BufferedOutputStream(new FileOutputStream(logFile), 2048);
					os.write(sAdInfo.getBytes());
					final String SESSION_BEGIN = "=== main log ===\n";
					final String SESSION_END = "=== end of main log ===\n";
					os.write(SESSION_BEGIN.getBytes());
					os.write(mainlog.getBytes());
					os.write(SESSION_END.getBytes());
					os.write(ReportExtras.buildExtras(app).getBytes());
					os.close();
					// The file is returned only after the explicit close, so buffered bytes are
					// flushed before the caller reads it.
					return logFile;
				} catch (final Exception e) {
				} finally {
					if (os != null) {
						try {
							os.close();
						} catch (final Exception e) {
						}
					}
				}
			} else {
				report.append("\nfailed to create internal log file!\n");
			}
			return null;
		}
	}

	public LogPagerAdapter pagerAdapter;

	@Override
	public BannerAds CreateAdManager() {
		return new AdContainerController();
	}

	@Override
	public void onAdDismissed() {
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_log_wnd);
		SetSupportActionBar(R.id.toolbar_top);
		final ViewPager pager = requireView(R.id.pager);
		pagerAdapter = new LogPagerAdapter();
		// The adapter is an inner class, so it is created through the pagerAdapter instance.
		pager.setAdapter(pagerAdapter.new PagerAdapter(this, getSupportFragmentManager()));
		AppAnalytics.trackScreen(this, "/AppLog");
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);
		InflateMenu(R.menu.app_log_wnd, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		// The listener is removed before super.onDestroy() so no show callback reaches a destroyed
		// activity.
		ResumeDelayer.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.menu_email) {
			final FragmentActivity activity = pagerAdapter.activity;
			final FragmentManager fm = activity.getSupportFragmentManager();
			// The tag check stops repeated taps from adding a second report fragment.
			if (fm.findFragmentByTag("ajn$ghl") == null) {
				final LogPagerBase.ReportFragment fragment;
				try {
					// Needs a public no-arg constructor. If creation fails, the tap is still
					// consumed without opening a report.
					fragment = LogReportFragment.class.newInstance();
				} catch (final Exception e) {
					return true;
				}
				final FragmentTransaction ft = fm.beginTransaction();
				ft.add(fragment, "ajn$ghl");
				AppHelper.commitSafely(activity, ft);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();
		// The ad screen and delayed show are requested only on the first resume of this activity.
		if (GetResumeFragmentsCalledCount() == 1) {
			ShowAds("/Ad/AppLog");
			ResumeDelayer.scheduleShow(this);
		}
	}

	@Override
	public void onShowRequested(final boolean isAd) {
	}

	public static final class LogPagerAdapter extends LogPagerBase {

		/**
		 * Hands the session log's text provider to the base pager.
		 */
		protected LogPagerAdapter() {
			super(new LogTextProvider());
		}
	}

	/**
	 * Append ad status to the report
	 */
	public static void appendAdStatus(final BaseApplication app, final StringBuilder report) {
		// When the app is ready, the license lines and order id are written. Otherwise a single
		// "na:" line with a boolean is written.
		if (MainApp.getInstance().ready) {
			report.append(Base64.decodeString("Tm9BZCBsaWNlbnNlOnllcw==")).append("$\n");
			report.append(Base64.decodeString("TGljZW5zZTo="));
			final PurchaseRecord purchase = LicWnd.getLicensePurchase();
			if (purchase != null) {
				report.append(purchase.getOrderId());
			}
			report.append("$\n");
		} else {
			boolean bad;
			report.append("na:");
			int err = -1;
			// err is -1 while unknown, 0 when the file was read with no match, and 1 when a line
			// matched. A failed read leaves it at -1.
			try {
				String path = new String(BaseSettings.unscramble("L2V0Yy9ob3N0cw=="));
				final String[] hosts_lic = new String[4];
				for (int i = 0; i < hosts_lic.length; ++i) {
					hosts_lic[i] = new String(BaseSettings.unscramble(EncodedLists.encodedEntriesB[i]));
				}
				BufferedReader br = null;
				try {
					br = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
					String line;
					while ((line = br.readLine()) != null) {
						// Text from '#' onward is ignored before matching.
						final int comment = line.indexOf('#');
						if (comment >= 0) {
							line = line.substring(0, comment);
						}
						for (final String rule : hosts_lic) {
							// Only the line is lower-cased, so a rule must itself be lower case to
							// match.
							if (rule != null && line.toLowerCase(Locale.US).contains(rule)) {
								err = 1;
								break;
							}
						}
						if (err == 1) {
							break;
						}
					}
					br.close();
					if (err == -1) {
						err = 0;
					}
				} catch (final Exception ex) {
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (final IOException e) {
						}
					}
				}
			} catch (final NoResultException e) {
			}
			// the package check only runs when the file check could not be done
			if (err >= 0) {
				bad = err == 1;
			} else if (RootDetector.isDeviceRooted()) {
				bad = false;
				PackageManager pm = PackageManagerProvider.getPackageManager(app);
				for (String pkg : EncodedLists.encodedEntriesA) {
					try {
						pkg = new String(BaseSettings.unscramble(pkg));
						if (pm.getApplicationInfo(pkg, 0) != null) {
							bad = true;
							break;
						}
					} catch (final PackageManager.NameNotFoundException e) {
					} catch (final NoResultException e) {
					}
				}
			} else {
				bad = false;
			}
			report.append(bad).append("$\n");
		}
	}
}
