/*
 * On click, opens the license screen through LicWnd.start with the controller's activity, and
 * returns true to mark the click handled.
 */
package com.lorsaza.gphone.aSpotCat.pref;

import androidx.preference.Preference;

import com.lorsaza.gphone.aSpotCat.LicWnd;

public final class LicenseClickListener implements Preference.OnPreferenceClickListener {
    public final PrefWnd.PrefController controller;

    public LicenseClickListener(PrefWnd.PrefController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LicWnd.start(controller.requireActivity());
        return true;
    }
}
