/*
 * On click, passes the controller's activity and request code 10 to ArrayBase.requestActivity, and
 * returns true to mark the click handled.
 */
package com.lorsaza.gphone.aSpotCat.pref;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import unnamed.ArrayBase;

public final class ActivityRequestClickListener implements Preference.OnPreferenceClickListener {
    public final PrefWnd.PrefController controller;

    public ActivityRequestClickListener(PrefWnd.PrefController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        FragmentActivity activity = controller.requireActivity();
        ArrayBase.requestActivity(activity, 10);
        return true;
    }
}
