/*
 * Checks that three kinds of store keep what is written to them: a key-value store opened by name,
 * a settings store, and a plain JSON store, the last two backed by named JSON files. Each part
 * writes through an editor or a static write and then builds a new instance on the same name,
 * which reads the values back as after a restart. Only the settings part polls before it checks,
 * because its commit is not assumed to be readable at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the app writes through its stores is read back by a fresh instance, as after a restart. */
@RunWith(RobolectricTestRunner.class)
public class StoreReadBackTest {
    @Test
    public void keyValueSettingsAndJsonStoresReadBackWhatWasWritten() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // The second argument sets a scope for the keys: the same opened store wrapped with
        // another one does not see these values.
        KeyValueStore values = new NamedResource(MmkvStores.open("readback", null), "c");
        KeyValueStore.Editor editor = values.new Editor();
        // putInt takes the value before the key, while putBoolean takes the key first.
        editor.putInt(5, "n");
        editor.putBoolean("b", true);
        editor.commit(false);
        KeyValueStore reopened = new NamedResource(MmkvStores.open("readback", null), "c");
        assertEquals(5, reopened.getInt("n"));
        assertTrue(reopened.getBoolean("b"));
        // A key written under one scope reads as 0 under another, so a missing int gives 0 rather
        // than failing.
        assertEquals(0, new NamedResource(MmkvStores.open("readback", null), "other").getInt("n"));

        SettingsStore settings = new SettingsStore(context, "readback", "settings.json");
        SettingsStore.Editor settingsEditor = settings.new Editor();
        settingsEditor.putString("s", "kept");
        settingsEditor.putLong(7L, "l");
        settingsEditor.commit();
        SettingsStore fresh = null;
        // Polls up to 500 times at 10 ms intervals, about 5 seconds, building a new store each
        // time until "s" reads back non-null.
        for (int i = 0; i < 500 && (fresh == null || fresh.getString("s") == null); i++) {
            Thread.sleep(10);
            fresh = new SettingsStore(context, "readback", "settings.json");
        }
        assertEquals("kept", fresh.getString("s"));
        // getLong takes its default first, so a missing "l" would read as 0 instead of 7.
        assertEquals(7L, fresh.getLong(0L, "l"));

        JsonStore json = new JsonStore(context, "readback", "plain.json");
        // writeString puts raw text into the store's storage and returns true when the write
        // succeeded.
        assertTrue(JsonStore.writeString(json.storage, "{\"k\":1}"));
        assertEquals(1, new JsonStore(context, "readback", "plain.json").loadJsonWhenReady().getInt("k"));
    }
}
