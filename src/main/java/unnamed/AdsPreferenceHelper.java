/*
 * Sets the preference summary to the personalized or non-personalized ads message when AdConsent
 * reports the EEA region, and clears the summary elsewhere.
 */
package unnamed;

import android.content.Context;

import androidx.preference.Preference;

import com.lorsaza.gphone.aSpotCat.R;

public abstract class AdsPreferenceHelper {
	public static void updateAdsSummary(Preference pref) {
		Context context = pref.getContext();
		if (AdConsent.isEeaRegion(context)) {
			int id = AdConsent.isPersonalized(context) ? R.string.bab_person_ads_yes_msg : R.string.bab_person_ads_no_msg;
			pref.setSummary(pref.getContext().getString(id));
		} else {
			pref.setSummary("");
		}
	}
}
