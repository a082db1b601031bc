/*
 * Callable whose work is picked by kind. Kind 0 returns the next alarm id from a WorkManager
 * IdGenerator, and kind 1 returns a Firebase Remote Config component's default. Any other kind
 * reads a ConfigStorageClient's file and parses it as JSON into a ConfigContainer. The payload
 * must have the type its kind expects, or call throws ClassCastException.
 */
package unnamed;

import androidx.work.impl.utils.IdGenerator;
import androidx.work.impl.utils.IdGeneratorKt;

import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchCallable implements Callable {
    public final Object payload;
    public final int kind;

    public DispatchCallable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public final Object call() throws IOException {
        switch (kind) {
            case 0:
                return ((IdGenerator) payload).nextAlarmManagerId();
            case 1:
                return ((RemoteConfigComponent) payload).getDefault();
            default:
            {
                ConfigStorageClient paramSettingsCache = (ConfigStorageClient) payload;
                // Holding the client's lock keeps this read from interleaving with other code that
                // locks the same client.
                synchronized (paramSettingsCache) {
                    FileInputStream inputStream = null;
                    ConfigContainer fetchedConfigs = null;
                    try {
                        inputStream = paramSettingsCache.context.openFileInput(paramSettingsCache.fileName);
                        // available() is taken as the whole file length, and the buffer is sized
                        // to match.
                        int i = inputStream.available();
                        byte[] arrayOfByte = new byte[i];
                        inputStream.read(arrayOfByte, 0, i);
                        String str = new String(arrayOfByte, "UTF-8");
                        fetchedConfigs = ConfigContainer.copyOf(new JSONObject(str));
                    } catch (JSONException | FileNotFoundException ignored) {
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                    // This is null when the file is missing or its text is not valid JSON; other
                    // I/O errors propagate after the stream is closed.
                    return fetchedConfigs;
                }
            }
        }
    }
}
