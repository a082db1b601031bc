// Stand-in for Firebase installations' token result (firebase-installations).
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    /** getToken(). */
    public abstract String 粧();
}
