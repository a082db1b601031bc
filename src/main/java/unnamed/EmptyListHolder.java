package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The shared empty, read-only list.
 */
public final class EmptyListHolder {
    public static final List EMPTY = Collections.emptyList();
}
