/*
 * Dialog fragment that checks Google Play services availability and, on failure, shows
 * GoogleApiAvailability's own error dialog. A throwing check counts as SERVICE_MISSING. When
 * services are available, onCreateDialog returns null. Dismissing the fragment always finishes the
 * hosting activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesErrorDialog extends BaseDialogFragment2 {

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        final Activity activity = getActivity();
        if (null != activity) {
            activity.finish();
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity owner = getActivity();
        final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int errCode;
        try {
            errCode = availability.isGooglePlayServicesAvailable(owner);
        } catch (Throwable t) {
            errCode = ConnectionResult.SERVICE_MISSING;
        }

        // requestCode -1 and a null cancel listener are passed, so no result code and no cancel
        // callback are set up here.
        final Dialog dialog = errCode != ConnectionResult.SUCCESS ? availability.getErrorDialog(owner, errCode, /* requestCode = */ -1, null) : null;
        return dialog;
    }
}
