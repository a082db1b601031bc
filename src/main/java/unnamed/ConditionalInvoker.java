package unnamed;

public final class ConditionalInvoker extends BooleanFlag {

    public final SnackbarAdjuster owner;

    public ConditionalInvoker(SnackbarAdjuster adjuster) {
        this.owner = adjuster;
    }

    @Override
    public final boolean isEnabled() {
        // Dismisses the snackbar and returns true only while it is shown or queued; otherwise nothing changes.
        if (owner.snackbar.isShownOrQueued()) {
            owner.snackbar.dismiss();
            return true;
        } else
            return false;
    }
}
