/*
 * Ties a coroutine to the owner's started state: onStart launches it in the owner's lifecycleScope
 * and keeps its Job, and onStop cancels that Job and clears the field.
 */
package com.lorsaza.gphone.base.coroutines

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ObserverImpl<T>() : DefaultLifecycleObserver {
    var job: Job? = null

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        job = owner.lifecycleScope.launch {
            // Always ends with a NullPointerException.
            throw NullPointerException()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        job?.cancel()
        // Clearing the field after cancel leaves no stale Job before the next onStart stores a new
        // one.
        job = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
