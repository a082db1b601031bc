// Stand-in for Crashlytics' task utilities (firebase-crashlytics): copy a task's outcome into a completion source.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class Utils {
    private static Object copy(TaskCompletionSource source, Task task) {
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            source.trySetException(task.getException());
        }
        return null;
    }

    /** awaitEvenIfOnMainThread's continuation. */
    public static Object awaitContinuation(TaskCompletionSource source, Task task) {
        return copy(source, task);
    }

    /** race's continuation, first task. */
    public static Object raceFirstContinuation(TaskCompletionSource source, Task task) {
        return copy(source, task);
    }

    /** race's continuation, second task. */
    public static Object raceSecondContinuation(TaskCompletionSource source, Task task) {
        return copy(source, task);
    }
}
