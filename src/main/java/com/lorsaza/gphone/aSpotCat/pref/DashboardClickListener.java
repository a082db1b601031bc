/*
 * On click, opens the more-apps page through BrowserOpener for the controller's activity, and
 * returns true so the preference framework treats the click as handled.
 */
package com.lorsaza.gphone.aSpotCat.pref;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.lorsaza.gphone.aSpotCat.DashboardWnd;

import unnamed.BrowserOpener;

public final class DashboardClickListener implements Preference.OnPreferenceClickListener {
    public final PrefWnd.PrefController controller;

    public DashboardClickListener(PrefWnd.PrefController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        FragmentActivity activity = this.controller.requireActivity();
        int requestCode = DashboardWnd.DEFAULT_VALUE;
        BrowserOpener.openMoreApps(activity);
        return true;
    }
}
