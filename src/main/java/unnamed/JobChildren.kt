package unnamed

internal val JobSupport.children: Sequence<FailureListener>
    get() = sequence {
        // Check if the state of the coroutine is a single child and yield it
        val rootState = state
        // A single child is held directly as the state, not in a list.
        if (rootState is FailureNotifier) {
            yield(rootState.listener)
            return@sequence
        }

        // Check if the state of the coroutine is a list of children
        if (rootState !is ResultSource2) {
            // The state is neither a single child nor a list of children, return an empty sequence
            return@sequence
        }

        // Get the list of children and yield each child
        val list = rootState.result ?: return@sequence
        
        var node = list.next()
        // The list is circular with itself as sentinel, so the loop stops on returning to it.
        while (node != list) {
            // Nodes that are not FailureNotifier are skipped.
            if (node is FailureNotifier) {
                yield(node.listener)
            }
            node = node.next()
        }
    }
