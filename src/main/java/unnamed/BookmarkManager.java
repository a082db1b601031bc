/*
 * Keeps bookmarked package names in a shared static set. Each add or remove that changes the set
 * shows a toast, sends an app-local broadcast and rewrites the whole set to the "bm" preferences.
 * Nothing here fills the set, so it must be assigned before either method runs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lorsaza.gphone.aSpotCat.MyBaseExpandableListWnd;
import com.lorsaza.gphone.aSpotCat.R;

import java.util.HashSet;

public final class BookmarkManager {
	public static final String BOOKMARK_CHANGED = BookmarkManager.class.getName() + ".BookmarkChanged";

	public static HashSet<String> bookmarks;

	public static boolean removeBookmark(final Context ctx, final String packageName) {
		SharedPreferences pref = ctx.getSharedPreferences("bm", Context.MODE_PRIVATE);
		// A name that was not bookmarked returns false with no toast, broadcast or write.
		if (!bookmarks.remove(packageName)) {
			return false;
		}
		BaseSettings.showToast(ctx, R.string.bookmark_remove, Toast.LENGTH_SHORT);
		broadcastChange(ctx);
		saveBookmarks(pref, bookmarks);
		return true;
	}

	@SuppressLint("CommitPrefEdits")
	public static void saveBookmarks(final SharedPreferences pref, final HashSet<String> subBM) {
		int bmCount = subBM.size();
		// bookmark data
		SharedPreferences.Editor edit = pref.edit();
		// Clearing first drops stale entries when the set shrinks. Two names are written as count
		// 2, pm_0 and pm_1, in set iteration order.
		edit.clear();
		edit.putInt("count", bmCount);
		int idx = 0;
		for (String s : subBM) {
			edit.putString("pm_" + idx, s);
			++idx;
		} /* for */
		EditorApplier.apply(edit);
	}

	public static void addBookmark(final MyBaseExpandableListWnd ctx, final String packageName) {
		SharedPreferences pref = ctx.getSharedPreferences("bm", Context.MODE_PRIVATE);
		if (!bookmarks.add(packageName)) {
			return;
		}
		BaseSettings.showToast(ctx, R.string.bookmark_add, Toast.LENGTH_SHORT);
		broadcastChange(ctx);
		saveBookmarks(pref, bookmarks);
	}

	public static void broadcastChange(final Context ctx) {
		Intent intent = new Intent(BOOKMARK_CHANGED);
		// Delivered only inside this app's package. A failed send is reported and otherwise
		// ignored.
		intent.setPackage(ctx.getPackageName());
		try {
			ctx.sendBroadcast(intent);
		} catch (final Exception err) {
			BaseApplication.reportError("sendBroadcast, " + intent, err);
		}
	}
}
