/*
 * Task that, when run, reads a long value from a store fetched or created through the cache
 * registry.
 */
package unnamed;

import android.content.Context;

public final class TrackingStarter extends Dispatch.CallbackTask {

	public TrackingStarter(Context context) {

	}

	@Override
	public final void onRun() {
		CacheRegistry.SingletonHolder.instance.getOrCreateStore("1").getLong("t");
	}
}
