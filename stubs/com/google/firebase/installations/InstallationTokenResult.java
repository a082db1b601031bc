// Stand-in for Firebase installations' token result (firebase-installations).
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    public abstract String getToken();
}
