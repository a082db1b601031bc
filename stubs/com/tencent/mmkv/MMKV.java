/*
 * Stand-in for MMKV (com.tencent:mmkv), whose native library cannot load on the JVM: a small working
 * key-value store with the members the app calls. Each store is kept in memory and written to its own
 * file under the root directory after every change.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static String rootDir;
    private static final HashMap<String, MMKV> opened = new HashMap<>();

    private final File file;
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                values.putAll((LinkedHashMap<String, Object>) in.readObject());
            } catch (Exception e) {
                // an unreadable file starts empty, as a damaged store does
            }
        }
    }

    public static String initialize(Context context) {
        return initialize(context, context.getFilesDir().getAbsolutePath() + "/mmkv");
    }

    public static synchronized String initialize(Context context, String root) {
        new File(root).mkdirs();
        rootDir = root;
        return root;
    }

    public static synchronized String getRootDir() {
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE, null, null);
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        return mmkvWithID(mmapID, mode, null, null);
    }

    /** A store outside the root directory gets the md5 of "dir/id" as its file name. */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        // mode and cryptKey are never read, so unlike MMKV the file is not encrypted and
        // MULTI_PROCESS_MODE shares no lock across processes.
        String dir = rootPath == null ? rootDir : rootPath;
        String name = mmapID;
        if (!dir.equals(rootDir)) {
            try {
                byte[] d = MessageDigest.getInstance("MD5").digest((dir + "/" + mmapID).getBytes("UTF-8"));
                name = String.format("%032x", new BigInteger(1, d));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        File f = new File(dir, name);
        MMKV kv = opened.get(f.getAbsolutePath());
        if (kv == null) {
            new File(dir).mkdirs();
            kv = new MMKV(f);
            opened.put(f.getAbsolutePath(), kv);
        }
        return kv;
    }

    private synchronized boolean put(String key, Object value) {
        values.put(key, value);
        sync();
        // Always true: a failed write throws from sync instead, where MMKV's encode returns false.
        return true;
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return value == null ? remove(key) : put(key, value); }
    public boolean encode(String key, Set<String> value) { return value == null ? remove(key) : put(key, new HashSet<>(value)); }
    public boolean encode(String key, byte[] value) { return value == null ? remove(key) : put(key, value.clone()); }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return remove(key);
        Parcel p = Parcel.obtain();
        try {
            value.writeToParcel(p, 0);
            return put(key, p.marshall());
        } finally {
            p.recycle();
        }
    }

    private boolean remove(String key) {
        removeValuesForKeys(new String[] {key});
        return true;
    }

    public boolean decodeBool(String key) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public int decodeInt(String key) {
        Object v = get(key);
        // Any stored Number is converted, so a float 2.7 reads as 2, whereas MMKV keeps no type
        // and would read the stored bytes as an int.
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public long decodeLong(String key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public String decodeString(String key) {
        Object v = get(key);
        return v instanceof String ? (String) v : null;
    }

    public synchronized String[] allKeys() {
        return values.isEmpty() ? null : values.keySet().toArray(new String[0]);
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    public synchronized long count() {
        return values.size();
    }

    public synchronized void removeValuesForKeys(String[] keys) {
        for (String k : keys) values.remove(k);
        sync();
    }

    public synchronized void clearAll() {
        values.clear();
        sync();
    }

    /** The file is rewritten from the values alone, so it holds no unused space. */
    public void trim() {
        sync();
    }

    public void async() {
        // Unlike MMKV, whose async flushes in the background, this stub writes the whole file
        // before returning.
        sync();
    }

    public synchronized void sync() {
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(values);
        } catch (Exception e) {
            throw new RuntimeException("MMKV write failed: " + file, e);
        }
        if (!tmp.renameTo(file)) {
            throw new RuntimeException("MMKV write failed: " + file);
        }
    }
}
