// Stand-in for Firebase sessions' registrar (firebase-sessions): sessions are not tracked here, so its
// factories provide nothing.
package com.google.firebase.sessions;

import com.google.firebase.components.ComponentContainer;

public class FirebaseSessionsRegistrar {
    private static Object none() {
        throw new UnsupportedOperationException("Firebase sessions are not available in this stand-in");
    }

    public static Object 粧(ComponentContainer container) { return none(); }
    public static Object 囍(ComponentContainer container) { return none(); }
    public static Object 鸂(ComponentContainer container) { return none(); }
    public static Object 曫(ComponentContainer container) { return none(); }
    public static Object 躞(ComponentContainer container) { return none(); }
    public static Object 鑱(ComponentContainer container) { return none(); }
}
