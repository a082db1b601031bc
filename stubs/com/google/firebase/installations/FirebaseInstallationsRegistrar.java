// Stand-in for Firebase's installations registrar: the installations service cannot be had here, so its factory provides nothing.
package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

public class FirebaseInstallationsRegistrar {
    public static Object createInstallations(ComponentContainer container) {
        throw new UnsupportedOperationException("installations is not available in this stand-in");
    }
}
