/*
 * Handles the outcome of connecting to the install referrer service. onSuccess does nothing.
 * onError with code 0 reads the referrer details and saves them through ReferrerTracker. Every
 * onError call then sets the client's state to 3, unbinds and clears its service connection, and
 * drops its service reference.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

public final class InstallReferrerCallback implements LoadCallback {
    public final ReferrerClient client;

    public InstallReferrerCallback(final ReferrerClientImpl client) {
        this.client = client;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(int responseCode) {
        if (0 == responseCode) {
            final BaseApplication app = BaseApplication.getInstance();

            String referrer = null;
            // Any failure while reading or saving the details is swallowed, so the cleanup below
            // still runs.
            try {
                final FileTaskHolder details = client.getReferrerDetails();
                referrer = ((Bundle)details.payload).getString("install_referrer");
                final long clickTime = ((Bundle)details.payload).getLong("referrer_click_timestamp_seconds");
                final long beginTime = ((Bundle)details.payload).getLong("install_begin_timestamp_seconds");
                final String version = ((Bundle)details.payload).getString("install_version");
                // The Bundle holds timestamps in seconds and they are saved in milliseconds; for
                // example, 1700 s is stored as 1,700,000 ms.
                ReferrerTracker.saveReferrer(app, referrer, clickTime * 1000, beginTime * 1000, version);
            } catch (final Throwable ignored) {
            }
        }

        // Cleanup runs for every response code, not only 0.
        try {
            ((ReferrerClientImpl) client).state = 3;
            final ReferrerClientImpl clientTemp = (ReferrerClientImpl)client;
            // Unbinding happens only when a connection exists. The connection is cleared
            // afterwards, so a later call does not unbind it again.
            if (clientTemp.serviceConnection != null) {
                Log.isLoggable("InstallReferrerClient", 2);
                ((ReferrerClientImpl)client).context.unbindService(((ReferrerClientImpl)client).serviceConnection);
                ((ReferrerClientImpl)client).serviceConnection = null;
            }
            ((ReferrerClientImpl)client).service = null;
        } catch (Throwable ignored) {

        }
    }
}
