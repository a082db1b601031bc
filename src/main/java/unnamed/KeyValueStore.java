/*
 * Reads typed values from a key-value store wrapper under an optional namespace prefix and stages
 * writes in the inner Editor until one commit applies them. Getters and commit hold the outer lock
 * while building prefixed keys and calling the store, because prefixKey reuses a single
 * StringBuilder. Reads give 0, false or null when the store is null or throws, and store errors
 * are logged through the wrapper. Editor.commit applies all staged removals before the staged
 * values and then clears the staged map.
 */
package unnamed;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class KeyValueStore {
    /**
     * Guards keyBuilder and the store calls; Editor.commit takes this lock before the editor's own
     * lock.
     */
    public final Object lock = new Object();

    // ===========================================================================
    // Member
    // ===========================================================================
    public final MmkvWrapper store;

    public final String namespace;
    /**
     * One buffer shared by every prefixKey call, which is why key building happens under lock.
     */
    public final StringBuilder keyBuilder;

    // ===========================================================================
    // Constructors
    // ===========================================================================
    public KeyValueStore(final MmkvWrapper store, final String namespace) {
        this.store = store;
        // An empty or null namespace leaves both fields null, so keys pass through unprefixed and
        // prefixKey needs to test namespace only.
        if (TextUtils.isEmpty(namespace)) {
            this.namespace = null;
            this.keyBuilder = null;
        } else {
            this.namespace = namespace;
            this.keyBuilder = new StringBuilder();
        }
    }

    // ===========================================================================
    // Implementations
    // ===========================================================================
    public final int getInt(final String key) {
        // A null store or a thrown error returns 0, the same as a stored 0.
        int ret = 0;
        if (store != null) {
            synchronized (lock) {
                final String k = prefixKey(key);
                try {
                    ret = store.mmkv.decodeInt(k);
                } catch (final Throwable xthrow) {
                    store.logError("GetInt()", xthrow);
                }
            }
        }
        return ret;
    }

    public final long getLong(final String key) {
        long ret = 0L;
        if (store != null) {
            synchronized (lock) {
                final String k = prefixKey(key);
                try {
                    ret = store.mmkv.decodeLong(k);
                } catch (final Throwable xthrow) {
                    store.logError("GetLong()", xthrow);
                }
            }
        }
        return ret;
    }

    public final boolean getBoolean(final String key) {
        boolean ret = false;
        if (store != null) {
            synchronized (lock) {
                final String k = prefixKey(key);
                try {
                    ret = store.mmkv.decodeBool(k);
                } catch (final Throwable xthrow) {
                    store.logError("GetBoolean()", xthrow);
                }
            }
        }
        return ret;
    }

    /**
     * Appends to [out] without clearing it; a missing, unreadable or non-array value adds nothing,
     * and optLong turns elements that are not numbers into 0, so a stored "[1,\"x\",3]" appends 1,
     * 0, 3.
     */
    public final void getLongList(final String key, final ArrayList out) {
        final JSONArray ret = getJsonArray(key);
        if (ret == null) {
            return;
        }
        for (int tmp = ret.length(), i = 0; i < tmp; ++i) {
            out.add(ret.optLong(i));
        }
    }

    /**
     * With namespace "prefs" and key "count" this gives "prefs:count"; Java monitors are
     * reentrant, so callers that already hold lock can call it.
     */
    public final String prefixKey(final String key) {
        if (namespace != null) {
            synchronized (lock) {
                keyBuilder.setLength(0);
                return keyBuilder.append(namespace).append(':').append(key).toString();
            }
        } else {
            return key;
        }
    }

    public final JSONArray getJsonArray(final String key) {
        if (store != null) {
            String tmp;
            synchronized (lock) {
                final String k = prefixKey(key);
                try {
                    tmp = store.mmkv.decodeString(k);
                } catch (final Throwable xthrow) {
                    store.logError("GetString()", xthrow);
                    tmp = null;
                }
            }
            // Parsing runs outside the lock; a malformed string gives null, the same as a missing
            // key.
            if (tmp != null) {
                try {
                    return new JSONArray(tmp);
                } catch (final JSONException xthrow) {
                    //ignore
                }
            }
        }
        return null;
    }

    // ===========================================================================
    // Nested Types
    // ===========================================================================
    public final class Editor {
        /**
         * Guards only the staged map; the store itself is guarded by the outer lock.
         */
        public final Object lock = new Object();
        /**
         * Keys are kept unprefixed until applied, a null value means removal, and a second put for
         * the same key replaces the first, so the last staged write wins.
         */
        public final SimpleArrayMap<String, Object> pending = new SimpleArrayMap<>();

        /**
         * Takes the value before the key, unlike putBoolean.
         */
        public final void putInt(final int value, final String key) {
            synchronized (lock) {
                pending.put(key, value);
            }
        }

        public final void putBoolean(final String key, final boolean value) {
            synchronized (lock) {
                pending.put(key, value);
            }
        }

        /**
         * Returns true when nothing is staged or after applying; returns false only when changes
         * are staged but the store is null, and those changes stay staged. The locks are taken
         * store first, then editor, and other code taking both should keep that order so no
         * lock-order cycle forms. With [async] set, the store is asked to persist in the
         * background and a failure there is only logged.
         */
        public final boolean commit(final boolean async) {
            if (pending.isEmpty()) {// nothing pending
                return true;
            } else if (store != null) {
                synchronized (KeyValueStore.this.lock) {
                    synchronized (lock) {
                        applyPending(store);
                        if (async) {
                            try {
                                store.mmkv.async();
                            } catch (final Throwable xthrow) {
                                store.logError("Async()", xthrow);
                            }
                        }
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * Marks the key for removal with a null value.
         */
        public final void remove(final String key) {
            synchronized (lock) {
                pending.put(key, null);
            }
        }

        /**
         * Runs in two passes: the first collects every null-valued key, prefixes it and removes
         * the lot in one batch call, and the second encodes each non-null value by its runtime
         * type. Values of a type not listed are dropped without any log.
         */
        public final void applyPending(final MmkvWrapper c) {
            final int modifyL = pending.size();
            if (modifyL <=0) return;
            final ArrayList<String> deleteKeyL = new ArrayList<>();
            for (int i = 0; i < modifyL; ++i) {
                final String k = pending.keyAt(i);
                final Object v = pending.valueAt(i);
                if (v != null) continue;
                // prefixKey takes the outer lock here, which commit already holds.
                deleteKeyL.add(prefixKey(k));
            }
            if (deleteKeyL.size() > 0) {
                try {
                    final String[] keys = deleteKeyL.toArray(new String[0]);
                    try {
                        c.mmkv.removeValuesForKeys(keys);
                    } catch (final Throwable thr) {
                        c.logError("Remove(String[])", thr);
                    }
                } catch (final Exception xthrow) {
                    BaseApplication.reportError("remove keys(" + deleteKeyL + ")", xthrow);
                }
                deleteKeyL.clear();
            }
            for (int i = 0; i < modifyL; ++i) {
                final String k = pending.keyAt(i);
                final Object v = pending.valueAt(i);
                if (v == null) { continue; }
                final String fk = prefixKey(k);
                try {
                    if (v instanceof Boolean) {
                        try {
                            c.mmkv.encode(fk, (boolean) v);
                        } catch (final Throwable thr) {
                            c.logError("Put(boolean)", thr);
                        }
                    } else if (v instanceof Integer) {
                        try {
                            c.mmkv.encode(fk, (int) v);
                        } catch (final Throwable thr) {
                            c.logError("Put(int)", thr);
                        }
                    } else if (v instanceof Long) {
                        try {
                            c.mmkv.encode(fk, (long) v);
                        } catch (final Throwable thr) {
                            c.logError("Put(long)", thr);
                        }
                    } else if (v instanceof Float) {
                        try {
                            c.mmkv.encode(fk, (float) v);
                        } catch (final Throwable thr) {
                            c.logError("Put(float)", thr);
                        }
                    } else if (v instanceof Double) {
                        try {
                            c.mmkv.encode(fk, (double) v);
                        } catch (final Throwable thr) {
                            c.logError("Put(double)", thr);
                        }
                    } else if (v instanceof String) {
                        // Strings and JSON containers both go through putString; JSON is stored as
                        // its toString text, which is what getJsonArray parses back.
                        c.putString(fk, (String) v);
                    } else if (v instanceof JSONArray || v instanceof JSONObject) {
                        c.putString(fk, v.toString());
                    } else if (v instanceof Parcelable) {
                        try {
                            c.mmkv.encode(fk, (Parcelable) v);
                        } catch (final Throwable thr) {
                            c.logError("Put(Parcelable)", thr);
                        }
                    } else if (v instanceof byte[]) {
                        try {
                            c.mmkv.encode(fk, (byte[]) v);
                        } catch (final Throwable thr) {
                            c.logError("Put(byte[])", thr);
                        }
                    } else if (v instanceof Set) {
                        try {
                            c.mmkv.encode(fk, (Set) v);
                        } catch (final Throwable thr) {
                            c.logError("Put(Set<String>)", thr);
                        }
                    }
                } catch (final Exception xthrow) {
                    BaseApplication.reportError("put(" + fk + "), Object", xthrow);
                }
            }
            // Cleared even when some writes failed, so failed entries are not retried by a later
            // commit.
            pending.clear();
        }

        /**
         * A null [v] acts the same as remove.
         */
        public final void putObject(final Object v, final String key) {
            synchronized (lock) {
                pending.put(key, v);
            }
        }

        public final void putLong(final long value, final String key) {
            synchronized (lock) {
                pending.put(key, value);
            }
        }
    }
}
