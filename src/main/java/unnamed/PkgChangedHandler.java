/*
 * Handles the message with what equal to 10: it resets the app's data and broadcasts a
 * package-changed intent restricted to this app. A failure to send is reported through
 * BaseApplication.reportError instead of being thrown out of the handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorsaza.gphone.aSpotCat.MainApp;

public final class PkgChangedHandler extends Handler {
    public final MainApp app;

    public PkgChangedHandler(MainApp app) {
        this.app = app;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        if (msg.what == 10) {
            MainApp app = this.app;
            app.appData.reset();
            Intent intent = new Intent("com.lorsaza.gphone.aSpotCat.PkgChanged");
            // Limits delivery to receivers inside this app's own package.
            intent.setPackage(app.getPackageName());
            try {
                app.sendBroadcast(intent);
            } catch (Exception e) {
                BaseApplication.reportError("sendBroadcast, " + intent, e);
            }
        }
    }
}
