// Stand-in for Remote Config's value lookup (firebase-config): the active value, else the default value, else
// the static default.
package com.google.firebase.remoteconfig.internal;

public class ConfigGetParameterHandler {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private final ConfigCacheClient activatedConfigsCache;
    private final ConfigCacheClient defaultConfigsCache;

    public ConfigGetParameterHandler(ConfigCacheClient activatedConfigsCache, ConfigCacheClient defaultConfigsCache) {
        this.activatedConfigsCache = activatedConfigsCache;
        this.defaultConfigsCache = defaultConfigsCache;
    }

    public String getString(String key) {
        // Unlike firebase-config, which passes a value found in the activated set to its
        // registered listeners, this stub notifies no listener.
        String value = lookup(activatedConfigsCache, key);
        if (value == null) {
            value = lookup(defaultConfigsCache, key);
        }
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    private static String lookup(ConfigCacheClient cache, String key) {
        final ConfigContainer container = cache.getBlocking();
        return container != null && container.configs.has(key) ? container.configs.optString(key) : null;
    }
}
