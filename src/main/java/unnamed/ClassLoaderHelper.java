/*
 * Creates a DelegateLastClassLoader, which looks in the given path before the given parent loader;
 * prepare does nothing.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public final class ClassLoaderHelper {
    public static void prepare() {
    }

    public static DelegateLastClassLoader createClassLoader(final String plugin, final ClassLoader classLoader) {
        return new DelegateLastClassLoader(plugin, classLoader);
    }
}
