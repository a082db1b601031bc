/*
 * On click, starts the AppLogWnd activity from the controller's activity and returns true, so the
 * preference framework treats the click as handled.
 */
package com.lorsaza.gphone.aSpotCat.pref;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import com.lorsaza.gphone.aSpotCat.AppLogWnd;

public final class AppLogClickListener implements Preference.OnPreferenceClickListener {
    public final PrefWnd.PrefController controller;

    public AppLogClickListener(PrefWnd.PrefController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Activity activity = controller.requireActivity();
        Intent intent = new Intent(activity, AppLogWnd.class);
        activity.startActivity(intent);
        return true;
    }
}
