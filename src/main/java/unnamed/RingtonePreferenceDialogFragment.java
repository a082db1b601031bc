/*
 * Fills two parallel lists. The optional default and silent entries come first, then the device
 * sounds of the preference's type. The dialog shows their titles as single-choice items. The
 * checked index survives recreation through the saved state, and on OK the URI at that index goes
 * through the change listener before it is stored.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.preference.rt.RingtonePreferenceCompat;

import java.util.ArrayList;

/**
 * The picker of a RingtonePreferenceCompat (opened by PreferenceDialogHost with the preference's
 * "key"): lists the default sound and silence when the preference offers them, then the device's
 * sounds of its type; OK stores the choice.
 */
public final class RingtonePreferenceDialogFragment extends PreferenceDialogFragmentCompat {
    public final ArrayList<CharSequence> titles = new ArrayList<>();
    /**
     * Same index as titles, so an entry's title and URI stay paired. A null URI stands for
     * silence.
     */
    public final ArrayList<Uri> uris = new ArrayList<>();
    /**
     * -1 means no entry is checked.
     */
    public int checked = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RingtonePreferenceCompat pref = (RingtonePreferenceCompat) getPreference();
        final Context context = requireContext();
        if (pref.showDefault) {
            titles.add(context.getString(R.string.bl__ringtone_default));
            uris.add(RingtoneManager.getDefaultUri(pref.ringtoneType));
        }
        if (pref.showSilent) {
            titles.add(context.getString(R.string.bl__ringtone_silent));
            uris.add(null);
        }
        try {
            final RingtoneManager manager = new RingtoneManager(context);
            manager.setType(pref.ringtoneType);
            final Cursor cursor = manager.getCursor();
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                uris.add(manager.getRingtoneUri(cursor.getPosition()));
            }
        } catch (Exception ignore) {
            // without a media provider only the entries above are offered
        }
        final Uri current = pref.getPersistedRingtone();
        // A saved index takes priority over the persisted ringtone. indexOf gives -1 when the
        // stored URI is not listed, for example a sound no longer on the device. It finds the
        // silent entry when the stored value is null and silence is offered.
        checked = savedInstanceState != null ? savedInstanceState.getInt("checked", -1) : uris.indexOf(current);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("checked", checked);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // Tapping an item only records its index; the choice is applied in onDialogClosed.
        builder.setSingleChoiceItems(titles.toArray(new CharSequence[0]), checked, (dialog, which) -> checked = which);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // This covers a cancelled dialog, nothing checked (-1), or an index outside the list.
        if (!positiveResult || checked < 0 || checked >= uris.size()) {
            return;
        }
        final RingtonePreferenceCompat pref = (RingtonePreferenceCompat) getPreference();
        final Uri uri = uris.get(checked);
        // The listener sees silence as an empty string. The value is stored only when the listener
        // accepts it.
        if (pref.callChangeListener(uri != null ? uri.toString() : "")) {
            pref.setRingtone(false, uri);
        }
    }
}
