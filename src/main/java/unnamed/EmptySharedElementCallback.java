package unnamed;

import android.app.SharedElementCallback;

/**
 * Shared-element callback with the framework's default behaviour; set on enter and exit so no
 * earlier callback keeps a reference to the window.
 */
public final class EmptySharedElementCallback extends SharedElementCallback {
}
