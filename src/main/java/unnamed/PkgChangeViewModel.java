package unnamed;

/**
 * The view model of the lists built from PermissionIndex (groups, one group, all apps): registered on the app's event bus, it posts to liveData after every
 * scan of the installed packages.
 */
public final class PkgChangeViewModel extends EventBusViewModel {
    public PkgChangeViewModel() {
        super(AppEventBus.Holder.INSTANCE);
    }
}
