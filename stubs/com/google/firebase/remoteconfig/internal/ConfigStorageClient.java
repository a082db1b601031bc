// Stand-in for Remote Config's file storage (firebase-config): one JSON file in the app's files directory.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

import org.json.JSONException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ConfigStorageClient {
    /** The context. */
    public final Context 粧;
    /** The file name. */
    public final String 囍;

    public ConfigStorageClient(Context context, String fileName) {
        this.粧 = context;
        this.囍 = fileName;
    }

    public synchronized Void write(ConfigContainer container) throws IOException, JSONException {
        try (FileOutputStream out = 粧.openFileOutput(囍, Context.MODE_PRIVATE)) {
            out.write(container.toJson().toString().getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    /** clear(): deletes the file. */
    public synchronized Void 粧() {
        粧.deleteFile(囍);
        return null;
    }
}
