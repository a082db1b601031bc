package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withStateAtLeast
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The coroutine body that waits for [owner] to reach [minState] and then runs [block]; callers
 * launch it in the owner's lifecycle scope. The continuation slot of its constructor is unused.
 */
class LaunchWhenState(
    val minState: Lifecycle.State, val owner: LifecycleOwner, completion: Continuation<*>?,
    val block: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs the block at once if already at minState; otherwise suspends until the lifecycle
        // reaches it.
        if (owner.lifecycle.currentState < minState) {
            owner.withStateAtLeast(minState) {}
        }
        scope.block()
    }
}

inline fun CoroutineScope.launchWhen(
    owner: LifecycleOwner, minState: Lifecycle.State, noinline block: suspend CoroutineScope.() -> Unit
) {
    launch(block = LaunchWhenState(minState, owner, null, block))
}
