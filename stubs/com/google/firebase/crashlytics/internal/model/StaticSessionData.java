// Stand-in for Crashlytics' static session data (firebase-crashlytics): the app's identity for a session.
package com.google.firebase.crashlytics.internal.model;

public class StaticSessionData {
    public final String appIdentifier;

    public StaticSessionData(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }
}
