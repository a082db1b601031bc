package unnamed;

/**
 * The view model of the bookmarks window: registered on the app's event bus, it posts to liveData after every
 * scan of the installed packages.
 */
public final class BookmarkViewModel extends EventBusViewModel {
    public BookmarkViewModel() {
        super(AppEventBus.Holder.INSTANCE);
    }
}
