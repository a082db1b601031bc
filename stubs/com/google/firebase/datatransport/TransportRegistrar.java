// Stand-in for Firebase's transport registrar: the transport service cannot be had here, so its factory provides nothing.
package com.google.firebase.datatransport;

import com.google.firebase.components.ComponentContainer;

public class TransportRegistrar {
    public static Object createTransportFactory(ComponentContainer container) {
        throw new UnsupportedOperationException("transport is not available in this stand-in");
    }
}
