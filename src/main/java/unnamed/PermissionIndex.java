/*
 * Builds an in-memory index of installed packages, the permissions they request and the permission
 * groups those fall into, with cached sorted package lists per permission and per group.
 * addPackage feeds addPermission, which picks a group by platform level and feeds addToGroup. Each
 * addition clears the affected cached arrays, so getPermissionPackages and getGroupPackages
 * rebuild them on their next call. load starts a LoadTask only when the index is dirty and no task
 * is running. When the task finishes, it clears dirty and loading and posts a shared
 * PackageChangedEvent.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class PermissionIndex {
	public boolean skipHidden;
	public boolean dirty, loading;
	public LoadTask loadTask;
	public HashMap<String, PackageEntry> packages;
	public HashMap<String, PermissionDetails> permissions;
	public HashMap<String, PermissionGroup> groups;

	public PermissionIndex(final boolean skipHidden) {
		this.skipHidden = skipHidden;
		reset();
	}

	public static final class LoadTask extends AppScanTask {
		/**
		 * Held weakly so a running task does not keep the index reachable; if the index is gone,
		 * the task only posts the event.
		 */
		public final WeakReference<PermissionIndex> outerRef;

		public LoadTask(Context context, final PermissionIndex outer) {
			super(context);
			outerRef = new WeakReference<>(outer);
		}

		@Override
		public final void onFinished() {
			final var outer = outerRef.get();
			if (outer != null) {
				outer.dirty = false;
				outer.loading = false;
				outer.loadTask = null;
			}
			if (PackageChangedEvent.instance == null) {
				PackageChangedEvent.instance = new PackageChangedEvent();
			}
			AppEventBus.Holder.INSTANCE.post(PackageChangedEvent.instance);
		}
	}

	/**
	 * While a task runs, a second call only rebinds the task's dialog context and progress setting
	 * to the new caller, and shows the existing dialog if asked. Otherwise a task starts only when
	 * the index is dirty, and without showProgress its dialogContext is not assigned here.
	 */
	public final void load(Context ctx, boolean showProgress) {
		if (loading) {
			if (loadTask != null) {
				loadTask.dialogContext = ctx; // make sure the call-back context sync!
				if (showProgress) {
					final Dialog dlg = loadTask.progressDialog;
					if (dlg != null) {
						dlg.show();
					}
				}
				loadTask.showProgress = showProgress;
			}
			return;
		}
		if (!dirty) {
			return;
		}

		loading = true;

		loadTask = new LoadTask(ctx, this);
		if (showProgress) {
			loadTask.dialogContext = ctx;
			if (showProgress) {
				final Dialog dlg = loadTask.progressDialog;
				if (dlg != null) {
					dlg.show();
				}
			}
			loadTask.showProgress = showProgress;
		}
		loadTask.execute();
	}

	/**
	 * Merges the package sets of every permission in the group, sorts them by label ignoring case,
	 * and caches the result in aliases until a change clears it. Returns null for an unknown
	 * group, or when any member permission is missing from the index.
	 */
	public final String[] getGroupPackages(final String pmsGroup) {
		final PermissionGroup grp = groups.get(pmsGroup);
		if (grp == null) {
			return null; // something wrong!
		}
		if (grp.aliases != null) {
			return grp.aliases;
		}
		final var set2 = new HashSet<String>(grp.uniqueSet.size() * 2);
		for(final var i: grp.uniqueSet) {
			final var j = permissions.get(i);
			if (j == null) {
				return null;
			}
			set2.addAll(j.groupSet);
		}
		final var ret = set2.toArray(new String[0]);
		Arrays.sort(ret, (a, b) -> {
			final var pa = packages.get(a);
			final var pb = packages.get(b);
			return pa.label.compareToIgnoreCase(pb.label);
		});
		grp.aliases = ret;
		return ret;
	}

	/**
	 * A package already indexed is returned as is; a system package under skipHidden returns null
	 * and is not stored. A package with no requested permissions is filed under the .null
	 * placeholder, so it still appears in a group.
	 */
	public final PackageEntry addPackage(final PackageManager pm, final PackageInfo pkg) {
		final var pkgName = pkg.packageName;
		var ret = packages.get(pkgName);
		if (ret != null) {
			return ret; // already added
		}

		ret = new PackageEntry(pm, pkg);
		if (skipHidden && ret.isSystem) {
			return null;
		}
		packages.put(pkgName, ret);

		final var ps = pkg.requestedPermissions;
		if ((ps != null ? ps.length : 0) > 0) {
			for(final var p: ps) {
				addPermission(pm, p, pkgName);
			}
		} else {
			addPermission(pm, null, pkgName);
		}

		dirty = true;
		return ret;
	}

	public final PermissionDetails getPermission(final String perm) {
		return permissions.get(perm);
	}

	public final PermissionGroup getGroup(final String grp) {
		return groups.get(grp);
	}

	/**
	 * Only the first sighting of a permission loads its details and picks its group. Later calls
	 * just add the package and drop the cached sorted lists.
	 */
	public final void addPermission(final PackageManager pm, String perm, final String pkg) {
		if (perm == null) {
			perm = ".null";
		}
		var ret = permissions.get(perm);
		if (ret == null) {
			ret = new PermissionDetails();
			var pmi = ret.load(pm, perm); // load basic info
			permissions.put(perm, ret);

			String pmsGroup = ".null"; // kept for the placeholder permission
			// From Android 12 the group is looked up by name: an empty answer becomes .misc, and
			// an unresolvable permission becomes .unknown. On Q to 11 every permission except the
			// bare placeholder goes to .misc. Before Q, PermissionInfo.group is used, or .misc
			// when it is null. So an unresolvable permission lands in .misc on Q but in .unknown
			// on 12.
			if (RomDetector.isAndroid12OrLater()) {
				if (pmi != null) {
					pmsGroup = (String) CoroutineUtils.runBlocking(new GroupNameLookup(pm, perm, null));
					if (pmsGroup.length() == 0) {
						pmsGroup = ".misc";
					}
				} else {
					if (!perm.equals(".null")) {
						pmsGroup = ".unknown";
					}
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					if (pmi != null || !perm.equals(".null")) {
						pmsGroup = ".misc";
					}
				} else {
					if (pmi != null) {
						pmsGroup = pmi.group;
						if (pmsGroup == null) {
							pmsGroup = ".misc";
						}
					} else {
						if (!perm.equals(".null")) {
							pmsGroup = ".unknown";
						}
					}
				}
			}

			addToGroup(pm, pmsGroup, perm);

			// Add COST_MONEY group
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || RomDetector.isAndroid12OrLater()) && (ret.flags & PermissionInfo.PROTECTION_DANGEROUS) != 0) {
				// Outside the Q to 11 range a dangerous permission is also filed here, so it can
				// belong to two groups at once.
				addToGroup(pm, "android.permission-group.COST_MONEY", perm);
			}
		}

		// Every call, first or repeated, records the package. It then drops the permission's
		// sorted list and the alias list of each group containing it, so both getters rebuild on
		// their next use.
		ret.groupSet.add(pkg);
		ret.groups = null;
		for(final var grp: groups.values()) {
			if (grp.uniqueSet.contains(perm)) {
				grp.aliases = null;
			}
		}
	}

	public final void addToGroup(final PackageManager pm, final String pmsGroup, final String perm) {
		if (pmsGroup == null) {
			return;
		}
		var grp = groups.get(pmsGroup);
		if (grp == null) {
			grp = new PermissionGroup(pm, pmsGroup);
			groups.put(pmsGroup, grp);
		}
		grp.uniqueSet.add(perm);
		grp.aliases = null;
	}

	/**
	 * Marks the index dirty without dropping it, so the next load scans the packages again.
	 */
	public final void markDirty() {
		dirty = true;
	}

	public final void reset() {
		dirty = true;
		loading = false;
		packages = new HashMap<>(64);
		permissions = new HashMap<>(64);
		groups = new HashMap<>(16);
	}

	public final String[] getPermissionPackages(final String permName) {
		final var ret = permissions.get(permName);
		if (ret == null) {
			return null; // something wrong!
		}
		if (ret.groups != null) {
			return ret.groups;
		}

		final var arr = ret.groupSet.toArray(new String[0]);
		Arrays.sort(arr, (a, b) -> {
			final var pa = packages.get(a);
			final var pb = packages.get(b);
			return (pa != null && pb != null) ? pa.label.compareToIgnoreCase(pb.label) : 0;
		});
		ret.groups = arr;
		return arr;
	}
}
