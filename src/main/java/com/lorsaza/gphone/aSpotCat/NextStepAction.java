/*
 * Posted action that moves the given MainWnd's startup sequence to the step after its current one.
 */
package com.lorsaza.gphone.aSpotCat;

import android.app.Activity;

import unnamed.ActionBase;

public final class NextStepAction extends ActionBase {
    protected NextStepAction(MainWnd wnd) {
        super(wnd);
    }

    @Override
    public final void perform(Activity activity) {
        ((MainWnd)activity).goToStep(((MainWnd)activity).step+1);
    }
}
