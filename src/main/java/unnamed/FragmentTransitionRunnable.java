/*
 * Holds an exiting and an entering SpecialEffectsController operation plus a pop flag for a
 * fragment transition. run reads the fragment of each operation and the platform
 * FragmentTransitionImpl, then calls getClass on one fragment chosen by isPop.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransition;
import androidx.fragment.app.FragmentTransitionImpl;
import androidx.fragment.app.SpecialEffectsController;

public final class FragmentTransitionRunnable implements Runnable {
    public final SpecialEffectsController.Operation exitingOperation;
    public final SpecialEffectsController.Operation enteringOperation;
    public final boolean isPop;

    public FragmentTransitionRunnable(SpecialEffectsController.Operation exitingOperation,
            SpecialEffectsController.Operation enteringOperation, boolean isPop,
            ArrayMap<String, String> namedViews) {
        this.exitingOperation = exitingOperation;
        this.enteringOperation = enteringOperation;
        this.isPop = isPop;
    }

    @Override
    public void run() {
        Fragment outFragment = exitingOperation.getFragment();
        Fragment inFragment = enteringOperation.getFragment();
        FragmentTransitionImpl impl = FragmentTransition.PLATFORM_IMPL;
        // On a pop the entering fragment is checked, otherwise the exiting one; getClass on a null
        // fragment throws NullPointerException.
        if (isPop) {
            inFragment.getClass();
        } else {
            outFragment.getClass();
        }
    }
}
