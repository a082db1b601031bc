package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

inline fun CoroutineScope.launchWhen(
    owner: LifecycleOwner, minState: Lifecycle.State, noinline block: suspend CoroutineScope.() -> Unit
) {
    launch {
        // Runs the block at once if already at minState; otherwise suspends until the lifecycle
        // reaches it.
        if (owner.lifecycle.currentState < minState) {
            owner.withStateAtLeast(minState) {}
        }
        block()
    }
}
