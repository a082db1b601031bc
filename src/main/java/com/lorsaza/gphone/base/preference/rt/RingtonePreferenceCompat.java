/*
 * Keeps a ringtone Uri as a persisted string, with an empty string meaning no ringtone. The
 * constructor copies ringtone type and the default and silent flags from a framework
 * RingtonePreference parsed from the same attributes, then reads a summary format and an optional
 * shared summary provider. setRingtone is the single write path: it persists the value, refreshes
 * the UI and tells dependents when their enabled state flips. Saved state carries the Uri only
 * when the preference is not persistent.
 */
package com.lorsaza.gphone.base.preference.rt;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.RingtonePreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.AbsSavedState;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;

import com.lorsaza.gphone.aSpotCat.R;

import unnamed.AttrIds;
import unnamed.PreferenceDialogHost;
import unnamed.RingtonePreferenceDialogFragment;

public class RingtonePreferenceCompat extends DialogPreference {

	@SuppressLint("RestrictedApi")
	public RingtonePreferenceCompat(Context context, AttributeSet attrs) {
		// The style attribute falls back from the app's dialogPreferenceStyle to the platform one
		// when the first is not defined.
		super(context, attrs, TypedArrayUtils.getAttr(context, R.attr.dialogPreferenceStyle,
				android.R.attr.dialogPreferenceStyle));

		// The framework preference exists only to parse the XML attributes; its ringtone type and
		// flags are copied into the final fields below.
		final RingtonePreference rtPref = new RingtonePreference(context, attrs,
				TypedArrayUtils.getAttr(context,
				R.attr.dialogPreferenceStyle, android.R.attr.dialogPreferenceStyle), 0);

		ringtoneType = rtPref.getRingtoneType();
		showDefault = rtPref.getShowDefault();
		showSilent = rtPref.getShowSilent();

		// Index 0 is read as the summary format and index 1 as the summary-provider flag, so these
		// reads depend on the order of AttrIds.attrIds.
		final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.attrIds,
				TypedArrayUtils.getAttr(context, R.attr.dialogPreferenceStyle, android.R.attr.dialogPreferenceStyle), 0);
		summaryFormat = a.getText(0);
		boolean hasSummaryProvider = a.getBoolean(1, false);
		if (hasSummaryProvider) {
			// One provider instance is created on first need and shared by every preference that
			// enables it.
			if (null == DefaultSummaryProvider.INSTANCE) {
				DefaultSummaryProvider.INSTANCE = new DefaultSummaryProvider();
			}
			super.setSummaryProvider(DefaultSummaryProvider.INSTANCE);
		}
		a.recycle();
	}

	static {
		// Loading this class records which dialog fragment class PreferenceDialogHost should show
		// for it.
		PreferenceDialogHost.dialogFragmentMap.put(RingtonePreferenceCompat.class, RingtonePreferenceDialogFragment.class);
	}

	public final int ringtoneType;
	public final boolean showDefault;
	public final boolean showSilent;
	public final CharSequence summaryFormat;

	/**
	 * This initializer runs right after the superclass constructor, so it captures the summary the
	 * superclass read from XML; it calls super.getSummary, so no summary provider is consulted.
	 */
	public CharSequence defaultSummary = super.getSummary();
	public Uri ringtone;

	@Override
	public final Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	public final void onSetInitialValue(Object defaultValue) {
		// Force is true so the loaded value is always applied and persisted, even when it equals
		// what is already stored; an empty string becomes a null ringtone.
		final String persisted = getPersistedString((String) defaultValue);
		setRingtone(true, !TextUtils.isEmpty(persisted) ? Uri.parse(persisted) : null);
	}

	@Override
	public final Parcelable onSaveInstanceState() {
		super.onSaveInstanceState();
		// When the preference is persistent the ringtone comes back from storage, so only the
		// empty state is returned.
		final AbsSavedState superState = AbsSavedState.EMPTY_STATE;
		if (isPersistent()) {
			return superState;
		}

		final SavedState myState = new SavedState(superState);
		// getPersistedRingtone falls back to the in-memory ringtone when nothing is persisted.
		myState.ringtone = getPersistedRingtone();
		return myState;
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state) {
		// Only an exact SavedState goes through the ringtone path; any other state is handed
		// straight to the superclass.
		if (!state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState myState = (SavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		// Force is false here, so the stored value is rewritten only when the restored Uri
		// differs.
		setRingtone(false, myState.ringtone);
	}

	@Override
	public final CharSequence getSummary() {
		// A summary provider, when set, overrides both the format and the default summary.
		final SummaryProvider provider = getSummaryProvider();
		if (null != provider) {
			return provider.provideSummary(this);
		}

		if (null == ringtone) {
			return defaultSummary;
		}
		final String title = getRingtoneTitle();
		// For example, format "Tone: %s" and title "Chime" give "Tone: Chime"; with no format the
		// title alone is shown; a null title falls back to defaultSummary.
		return null != summaryFormat && null != title ? String.format(summaryFormat.toString(), title)
				: null != title ? title : defaultSummary;
	}

	@Override
	public final boolean shouldDisableDependents() {
		// Dependents are disabled while no ringtone is stored, including when the stored value is
		// an empty string.
		return super.shouldDisableDependents() || null == getPersistedRingtone();
	}

	/**
	 * Stores the ringtone when it differs from the persisted one, or always when forced.
	 */
	public final void setRingtone(boolean force, Uri value) {
		final Uri persisted = getPersistedRingtone();
		// The check covers both directions of difference, so null to Uri and Uri to null both
		// count; with persisted null, value null and force false, nothing happens.
		if ((null == persisted && null != value || null != persisted && !persisted.equals(value) ||
				null != value && !value.equals(persisted)) || force) {
			// The dependency state is sampled before and after the write so dependents are
			// notified only when it actually flips.
			boolean wasBlocking = shouldDisableDependents();
			ringtone = value;
			// Null is stored as an empty string, which getPersistedRingtone reads back as null.
			persistString(null != value ? String.valueOf(value) : "");
			boolean isBlocking = shouldDisableDependents();
			notifyChanged();
			if (wasBlocking != isBlocking) {
				notifyDependencyChange(isBlocking);
			}
		}
	}

	public final Uri getPersistedRingtone() {
		// The current ringtone is the fallback, so without a persisted value the in-memory Uri is
		// returned.
		final String persisted = getPersistedString(null == ringtone ? null : ringtone.toString());
		return !TextUtils.isEmpty(persisted) ? Uri.parse(persisted) : null;
	}

	@Override
	public final void setSummary(CharSequence summary) {
		super.setSummary(summary);
		// defaultSummary tracks the last summary set directly, so getSummary falls back to it when
		// there is no ringtone or title.
		if (null == summary && null != defaultSummary) {
			defaultSummary = null;
		} else if (null != summary && !summary.equals(defaultSummary)) {
			defaultSummary = summary.toString();
		}
	}

	public final String getRingtoneTitle() {
		final Context ctx = getContext();
		final ContentResolver resolver = ctx.getContentResolver();
		final String[] COLUMNS = {android.provider.MediaStore.Audio.AudioColumns.TITLE};

		if (null != ringtone) {
			// URIs for the system default sounds get a localized label with no query; any other
			// Uri falls through to the MediaStore lookup below.
			switch (RingtoneManager.getDefaultType(ringtone)) {
				case RingtoneManager.TYPE_RINGTONE:
				case RingtoneManager.TYPE_ALL:
					return ctx.getString(R.string.bl__ringtone_default);

				case RingtoneManager.TYPE_NOTIFICATION:
					return ctx.getString(R.string.bl__notification_sound_default);

				case RingtoneManager.TYPE_ALARM:
					return ctx.getString(R.string.bl__alarm_sound_default);
			}

			String title = null;
			try {
				// Only the TITLE column of the first row is used; an empty cursor or any exception
				// gives a null title.
				final Cursor cursor = resolver.query(ringtone, COLUMNS, null, null, null);

				if (null != cursor) {
					if (cursor.moveToFirst()) {
						title = cursor.getString(0);
					}
					cursor.close();
				}
			} catch (Exception e) {
				// fall back to whatever title was read so far
			}
			return title;
		}
		return null;
	}

	/**
	 * Shows the "not set" string when no ringtone is selected, otherwise the looked-up title,
	 * which can still be null.
	 */
	public static final class DefaultSummaryProvider implements SummaryProvider {

		public static DefaultSummaryProvider INSTANCE;

		@SuppressLint("PrivateResource")
		@Override
		public final CharSequence provideSummary(Preference preference) {
			final RingtonePreferenceCompat pref = (RingtonePreferenceCompat) preference;
			return null == pref.ringtone ? pref.getContext().getString(R.string.not_set)
					: pref.getRingtoneTitle();
		}
	}

	/**
	 * Saved state holding the selected ringtone when the preference is not persistent.
	 */
	public static class SavedState extends BaseSavedState {

		/**
		 * Rebuilds SavedState objects from a parcel when the system restores state.
		 */
		public static final Creator<SavedState> CREATOR = new SavedStateCreator();

		public Uri ringtone;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel source) {
			super(source);
			// The Uri is read right after the superclass data, in the same order writeToParcel
			// writes it; the two must stay in step.
			ringtone = source.readParcelable(Uri.class.getClassLoader());
		}

		@Override
		public final void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			// Written after the superclass data to match the read order of the Parcel constructor.
			dest.writeParcelable(ringtone, flags);
		}
	}

}
