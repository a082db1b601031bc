/*
 * Builds a text block with two sections. The first holds each default shared preference as
 * key:value, sorted by key through the TreeMap. The second holds each entry of the app's files
 * directory as name:length in bytes.
 */
package unnamed;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * The extras written after the main log in the log file: the app's settings and its files.
 */
public final class ReportExtras {
    public static String buildExtras(final Context app) {
        final StringBuilder sb = new StringBuilder("=== settings ===\n");
        for (final Map.Entry<String, ?> entry
                : new TreeMap<>(PreferenceManager.getDefaultSharedPreferences(app).getAll()).entrySet()) {
            sb.append(entry.getKey()).append(':').append(entry.getValue()).append('\n');
        }
        sb.append("=== files ===\n");
        // listFiles returns null when the directory cannot be listed, so the files section then
        // stays empty.
        final File[] files = app.getFilesDir().listFiles();
        if (files != null) {
            for (final File file : files) {
                sb.append(file.getName()).append(':').append(file.length()).append('\n');
            }
        }
        return sb.toString();
    }
}
