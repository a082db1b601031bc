/*
 * AndroidX Consumer that forwards one kind of activity event to a FragmentManager, chosen by kind.
 * Kind 0 handles configuration changes, 1 trim-memory levels and 2 multi-window changes, and any
 * other value handles picture-in-picture changes. Each branch acts only when the manager's 蠩()
 * returns true, and it passes false as the flag argument.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentManagerConsumer implements Consumer {
    public final int kind;
    public final FragmentManager manager;

    public FragmentManagerConsumer(FragmentManager manager, int n) {
        this.kind = n;
        this.manager = manager;
    }

    @Override
    public final void accept(Object object) {
        int n = this.kind;
        FragmentManager fragmentManager = this.manager;
        switch (n) {
            // Java matches cases regardless of the order they are written in, so only kinds other
            // than 0, 1 and 2 reach this branch; the object must be a
            // PictureInPictureModeChangedInfo.
            default: {
                PictureInPictureModeChangedInfo pipInfo = (PictureInPictureModeChangedInfo)object;
                if (fragmentManager.蠩()) {
                    fragmentManager.讎(pipInfo.粧, false);
                    return;
                }
                break;
            }
            case 2: {
                // Kind 2 expects a MultiWindowModeChangedInfo and forwards its 粧 value to 鱎.
                MultiWindowModeChangedInfo multiWindowInfo = (MultiWindowModeChangedInfo)object;
                if (fragmentManager.蠩()) {
                    fragmentManager.鱎(multiWindowInfo.粧, false);
                    return;
                }
                break;
            }
            case 1: {
                // Kind 1 expects an Integer; any other type throws ClassCastException.
                object = (Integer)object;
                // 80: trim level for a complete memory release
                if (fragmentManager.蠩() && ((Integer)object).intValue() == 80) {
                    fragmentManager.ఢ(false);
                    return;
                }
                break;
            }
            case 0: {
                // Kind 0 expects a Configuration, which is handed to 黂 unchanged.
                object = (Configuration)object;
                if (fragmentManager.蠩()) {
                    fragmentManager.黂(false, (Configuration)object);
                    return;
                }
                break;
            }
        }
    }
}
