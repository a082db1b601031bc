/*
 * Checks that a RingtonePreferenceCompat choice survives a saved-state round trip: one
 * non-persistent preference takes a ringtone URI and saves its state, the state is written into a
 * Parcel and read back, and a second fresh preference restored from it reports the same URI
 * through its getter and its field.
 */
package com.lorsaza.gphone.base.preference.rt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import com.lorsaza.gphone.aSpotCat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RingtonePreferenceCompatTest {
	/**
	 * The preference is themed with the app theme and made non-persistent, so nothing reaches
	 * shared preferences and the restored value can only come from the parcel.
	 */
	RingtonePreferenceCompat newPref() {
		RingtonePreferenceCompat pref = new RingtonePreferenceCompat(
				new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_MyApp), null);
		pref.setPersistent(false);
		return pref;
	}

	@Test
	public void aNonPersistentChoiceCrossesAParcelAndComesBack() {
		Uri uri = Uri.parse("content://media/internal/audio/media/7");
		RingtonePreferenceCompat pref = newPref();
		pref.setRingtone(false, uri);
		Parcelable state = pref.onSaveInstanceState();
		assertTrue(state instanceof RingtonePreferenceCompat.SavedState);

		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(state, 0);
		// The parcel must be rewound to position 0 before reading, or readParcelable would start
		// after the written data.
		parcel.setDataPosition(0);
		// The class loader is needed to find the SavedState class when the parcelable is read
		// back.
		Parcelable read = parcel.readParcelable(RingtonePreferenceCompat.class.getClassLoader());
		parcel.recycle();

		RingtonePreferenceCompat restored = newPref();
		// A fresh preference starts with no ringtone, which proves the value checked after restore
		// came through the parcel.
		assertNull(restored.getPersistedRingtone());
		restored.onRestoreInstanceState(read);
		assertEquals(uri, restored.getPersistedRingtone());
		assertEquals(uri, restored.ringtone);
	}
}
