// Stand-in for firebase-abt's registrar: its factory makes the A/B Testing stand-in.
package com.google.firebase.abt.component;

import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.components.ComponentContainer;

public class AbtRegistrar {
    public static FirebaseABTesting createAbTesting(ComponentContainer container) {
        return new FirebaseABTesting();
    }
}
