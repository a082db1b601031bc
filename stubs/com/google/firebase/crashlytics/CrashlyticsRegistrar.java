// Stand-in for Crashlytics' registrar (firebase-crashlytics): its factory gives the Crashlytics stand-in.
package com.google.firebase.crashlytics;

import com.google.firebase.components.ComponentContainer;

public class CrashlyticsRegistrar {
    public static FirebaseCrashlytics createCrashlytics(CrashlyticsRegistrar registrar, ComponentContainer container) {
        return FirebaseCrashlytics.getInstance();
    }
}
