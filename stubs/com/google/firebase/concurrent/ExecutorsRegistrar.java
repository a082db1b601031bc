// Stand-in for Firebase's executors (firebase-common): background, lite and blocking executors, made on first use.
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorsRegistrar {
    /** Background executor. */
    public static final Lazy<ScheduledExecutorService> BG_EXECUTOR = new Lazy<>(() -> Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));
    /** Lite executor. */
    public static final Lazy<ScheduledExecutorService> LITE_EXECUTOR = new Lazy<>(() -> Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors()));
    /** Blocking executor. */
    public static final Lazy<ScheduledExecutorService> BLOCKING_EXECUTOR = new Lazy<>(() -> Executors.newScheduledThreadPool(4));
}
