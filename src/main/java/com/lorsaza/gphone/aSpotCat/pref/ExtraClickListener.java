/*
 * On click, opens notification settings through NotificationHelper, passing the activity twice and
 * -1 as the last argument, and returns true to mark the click handled.
 */
package com.lorsaza.gphone.aSpotCat.pref;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import unnamed.NotificationHelper;

public final class ExtraClickListener implements Preference.OnPreferenceClickListener {
    public final PrefWnd.PrefController controller;

    public ExtraClickListener(PrefWnd.PrefController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        FragmentActivity activity = controller.requireActivity();
        NotificationHelper.openNotificationSettings(activity, activity, -1);
        return true;
    }
}
