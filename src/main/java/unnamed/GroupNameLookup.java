package unnamed;

import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The suspend block PermissionIndex runs blocking to find the platform group of a permission
 * (PermissionGroupNameLoader.kt and PermissionGroupNameFetch.kt are its source form). It answers
 * "" for a permission in no group or when the lookup fails. Answers, empty ones too, are cached in
 * Registry3 and not asked again. It suspends until the package manager calls back, unless the
 * answer comes at once.
 */
public final class GroupNameLookup implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
	public final PackageManager manager;
	public final String permission;

	public GroupNameLookup(PackageManager manager, String permission, Continuation<?> completion) {
		this.manager = manager;
		this.permission = permission;
	}

	@Override
	public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
		final Object cached = Registry3.entries.get(permission);
		if (cached != null) {
			return cached;
		}
		final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
		// null while waiting; the name when the answer came first; suspended when the caller
		// suspended first and must be resumed.
		final AtomicReference<Object> state = new AtomicReference<>();
		try {
			manager.getGroupOfPlatformPermission(permission, CompletionSource.EXECUTOR, group -> {
				final String name = group != null ? group : "";
				Registry3.entries.put(permission, name);
				if (!state.compareAndSet(null, name)) {
					continuation.resumeWith(name);
				}
			});
		} catch (Exception e) {
			Registry3.entries.put(permission, "");
			return "";
		}
		if (state.compareAndSet(null, suspended)) {
			return suspended;
		}
		return state.get();
	}
}
