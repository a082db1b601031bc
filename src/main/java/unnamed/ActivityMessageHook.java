package unnamed;

import android.os.Message;

/**
 * Receives the main looper's activity-lifecycle messages, one method per message kind.
 */
public interface ActivityMessageHook {
	void onTokenMessage(Message msg);

	void onPrimaryMessage(Message msg);

	void onSecondaryMessage(Message msg);

	void onTertiaryMessage(Message msg);
}
