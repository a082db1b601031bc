// Stand-in for Remote Config's file storage (firebase-config): one JSON file in the app's files directory.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

import org.json.JSONException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ConfigStorageClient {
    public final Context context;
    public final String fileName;

    public ConfigStorageClient(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public synchronized Void write(ConfigContainer container) throws IOException, JSONException {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(container.toJson().toString().getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    /** Deletes the file. */
    public synchronized Void clear() {
        context.deleteFile(fileName);
        return null;
    }
}
