/*
 * Sets the content MIME types that an editor field accepts on the given EditorInfo, replacing any
 * earlier array.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public final class EditorMimeTypes {
    public static void setContentMimeTypes(final EditorInfo editorInfo,
                                           final String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
