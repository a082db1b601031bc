package unnamed;

/**
 * The shell probes of RootDetector. Their command lines are hidden strings of the app and are not
 * restored here: each probe holds no command, so ShellUtils runs nothing and reports no output.
 */
public enum ShellCommand {
    TOYBOX_VERSION(new String[0]),
    BUSYBOX_VERSION(new String[0]),
    CHECK_SU_BINARY1(new String[0]),
    CHECK_SU_BINARY2(new String[0]);

    public final String[] command;

    ShellCommand(final String[] command) {
        this.command = command;
    }
}
