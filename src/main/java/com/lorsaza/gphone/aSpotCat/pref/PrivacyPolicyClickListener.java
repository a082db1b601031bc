/*
 * On click, opens the fixed privacy policy page in a browser through BrowserOpener for the
 * controller's activity, and returns true so the preference framework treats the click as handled.
 */
package com.lorsaza.gphone.aSpotCat.pref;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import unnamed.BrowserOpener;

public final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    public final PrefWnd.PrefController controller;

    public PrivacyPolicyClickListener(PrefWnd.PrefController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        FragmentActivity activity = this.controller.requireActivity();
        String url = "https://app.example/privacy_policy.htm";
        BrowserOpener.openUrl(activity, Uri.parse(url));
        return true;
    }
}
