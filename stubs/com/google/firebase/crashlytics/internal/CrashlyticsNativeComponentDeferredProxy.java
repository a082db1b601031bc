// Stand-in for Crashlytics' native crash component proxy (firebase-crashlytics): there is no native crash
// component here, so preparing a native session is a no-op when the component is absent.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {
    /** prepareNativeSession's deferred handler: the provided component, if any, is asked to open the session. */
    public static void handlePrepareNativeSession(String sessionId, String generator, long startedAtSeconds, StaticSessionData data, Provider provider) {
        final Object component = provider.get();
        if (component instanceof Runnable) {
            ((Runnable) component).run();
        }
    }
}
