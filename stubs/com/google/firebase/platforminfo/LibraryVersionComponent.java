// Stand-in for firebase-common's library version component: only the extractor type the code names.
package com.google.firebase.platforminfo;

public class LibraryVersionComponent {
    public interface VersionExtractor<T> {
    }
}
