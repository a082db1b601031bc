/*
 * Provider whose type 0 returns null and whose any other type returns the immutable empty set.
 */
package unnamed;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class EmptyProvider implements Provider {
    public final int type;

    public EmptyProvider(int i) {
        this.type = i;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return null;
            default:
                return Collections.emptySet();
        }
    }
}
