/*
 * Builds the shared app index from installed packages on a background thread and reports how many
 * were added. doInBackground first collects the names of packages that have a main activity in the
 * info or launcher category. It then adds each installed package, with its permissions, to the
 * index and marks the entries whose names were collected. Progress is published on every fifth
 * counted entry and is shown in a dialog only when showProgress is set and silent is not.
 * onPostExecute closes the dialog, passes a count message to SessionManager.init and then calls
 * the subclass hook onFinished.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

import java.util.HashSet;
import java.util.List;

public abstract class AppScanTask extends AsyncTask<Void, Object, Integer> {
	final public Context context;
	final public StringBuffer messageBuffer;
	public ProgressDialog progressDialog;
	public Context dialogContext;
	public boolean showProgress;
	public boolean silent;

	public AppScanTask(Context context) {
		this.context = context;
		this.messageBuffer = new StringBuffer(256);
	}

	@SuppressWarnings("deprecation")
	@Override
	public final Integer doInBackground(Void... params) {
		int appCount = 0;

		PermissionIndex appIndex = MainApp.getInstance().appData;
		PackageManager pkgMan = MainApp.getInstance().getPkgManager();
		// Names collected here only decide which index entries get marked; they are never counted.
		HashSet<String> appSet = new HashSet<String>(128);

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_INFO);
		/* if a query fails, the rest of the queries is skipped */
		query: {
			List<ResolveInfo> pkgList;
			try {
				pkgList = pkgMan.queryIntentActivities(mainIntent, 0);
			} catch (Exception ex) {
				// A failed query keeps whatever names were already collected, and the full package
				// scan below still runs.
				break query;
			}
			for (ResolveInfo ri : pkgList) {
				String pkgName = ri.activityInfo.packageName;
				if (appSet.contains(pkgName)) {
					continue;
				}
				appSet.add(pkgName);
			}
			mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			try {
				pkgList = pkgMan.queryIntentActivities(mainIntent, 0);
			} catch (Exception ex) {
				break query;
			}
			for (ResolveInfo ri :  pkgList) {
				String pkgName = ri.activityInfo.packageName;
				/* skip if already on the list */
				if (appSet.contains(pkgName)) {
					continue;
				}
				appSet.add(pkgName);
			}
		}

		try {
			// GET_PERMISSIONS makes each PackageInfo carry its requested permissions for
			// addPackage; entries it rejects with null are neither marked nor counted.
			List<PackageInfo> pkgList = pkgMan.getInstalledPackages(PackageManager.GET_PERMISSIONS);
			for (PackageInfo pkgInfo : pkgList) {
				PackageEntry pkgEntry = appIndex.addPackage(pkgMan, pkgInfo);
				if (pkgEntry == null) {
					continue;
				}
				if (appSet.contains(pkgEntry.packageName)) {
					pkgEntry.isMarked = true;
				}
				++appCount;
				// Publishes at counts 1, 6, 11 and so on, so the dialog starts updating with the
				// first counted entry.
				if ((true == showProgress) && (1 == (appCount % 5))) {
					publishProgress(appCount, pkgEntry);
				}
			}
		} catch (Throwable ex) {
			// Any failure ends the loop, and the count reached so far is still returned.
			synchronized (SessionManager.class) {
				DebugLog.logError(context, "failed to call pm.getInstalledPackages()", ex, false);
			}
		}
		return appCount;
	}

	@Override
	public final void onPostExecute(Integer appCount) {
		if (null != progressDialog) {
			try {
				// A showing dialog is dismissed. Dismiss errors are ignored, and the
				// field is cleared in either case.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception ex) {
			}
			progressDialog = null;
		}
		String warnMessage;
		warnMessage = appCount.toString() + " apps found";
		SessionManager.init(context, warnMessage);
		onFinished();
	}

	@Override
	public final void onPreExecute() {
		if (false == showProgress) {
			return;
		}
		showProgressDialog();
	}

	@Override
	public final void onProgressUpdate(Object... values) {
		if (false == showProgress) {
			return;
		}
		// onPreExecute may have left no dialog if the window check failed or show threw, so each
		// update tries again.
		if (!silent && progressDialog == null) {
			showProgressDialog();
		}

		final Integer appCount = (Integer) values[0];
		final PackageEntry appEntry = (PackageEntry) values[1];
		if (!silent && null != progressDialog) {
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
			// The buffer is reused, and the message reads as sort key plus count, for example
			// "name (6)".
			messageBuffer.setLength(0);
			messageBuffer.append(appEntry.getSortKey());
			messageBuffer.append(" (");
			messageBuffer.append(appCount);
			messageBuffer.append(')');
			progressDialog.setMessage(messageBuffer);
		}
	}

	public abstract void onFinished();

	public final void showProgressDialog() {
		if (context instanceof Activity && blBaseGgFrgWnd.IsWndInvalid((Activity)context)) {
			return;
		}
		try {
			// The dialog is indeterminate and not cancelable; any exception leaves progressDialog
			// null, so later updates retry.
			progressDialog = ProgressDialog.show(dialogContext,
					dialogContext.getString(R.string.build_app_title),
					dialogContext.getString(R.string.waiting), true, false);
		} catch (Exception ex) {
		}
	}
}
