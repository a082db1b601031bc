package unnamed;

import android.content.DialogInterface;

import java.util.List;

public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final PermissionHelper2 owner;
    public final List items;
    public ItemClickListener(PermissionHelper2 permissionHelper, List list) {
        owner = permissionHelper;
        items = list;
    }
    /**
     * Any button reports the whole items list as denied, and which is ignored. The owner's
     * host must be a PermissionCallback or the cast fails.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((PermissionHelper2.PermissionCallback) this.owner.host).onDenied(items);
    }
}
