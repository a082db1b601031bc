package unnamed;

import android.os.Message;

/**
 * Receives the activity thread's messages about an activity: the one carrying a token field, and the
 * three kinds carrying the token in arg1.
 */
public interface ActivityMessageHook {
    void onTokenMessage(Message msg);

    void onPrimaryMessage(Message msg);

    void onSecondaryMessage(Message msg);

    void onTertiaryMessage(Message msg);
}
