// Stand-in for firebase-common's user agent publisher: the user agent of the stand-in libraries (none).
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;

public class DefaultUserAgentPublisher {
    public String getUserAgent() {
        return "";
    }

    /** The registrar's factory. */
    public static DefaultUserAgentPublisher create(ComponentContainer container) {
        return new DefaultUserAgentPublisher();
    }
}
