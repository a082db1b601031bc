package unnamed;

public final class ConditionalInvoker extends BooleanFlag {

    public final SnackbarAdjuster owner;

    public ConditionalInvoker(SnackbarAdjuster adjuster) {
        this.owner = adjuster;
    }

    @Override
    public final boolean isEnabled() {
        // Calls 囍(3) and returns true only when 魖 holds; otherwise nothing changes.
        if (owner.snackbar.魖()) {
            owner.snackbar.囍(3);
            return true;
        } else
            return false;
    }
}
