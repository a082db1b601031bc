package unnamed;

/**
 * Posted on AppEventBus when a scan of the installed packages has filled PermissionIndex. The
 * index keeps one shared instance in instance and posts it again after every scan.
 */
public final class PackageChangedEvent {
	public static PackageChangedEvent instance;
}
