/*
 * Parcelable creator for the ringtone preference's saved state: rebuilds one from a parcel or
 * allocates a typed array of them.
 */
package com.lorsaza.gphone.base.preference.rt;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new RingtonePreferenceCompat.SavedState(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new RingtonePreferenceCompat.SavedState[size];
	}
}
