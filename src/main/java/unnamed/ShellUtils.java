package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Runs a command and collects its standard output.
 */
public final class ShellUtils {
    /**
     * The output lines of the command, or null when there is no command, it cannot be started,
     * or it exits with a non-zero status.
     */
    public static ArrayList<String> runCommand(final String[] command) {
        if (command == null || command.length == 0) {
            return null;
        }
        Process process = null;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(false).start();
            final ArrayList<String> lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    lines.add(line);
                }
            }
            return process.waitFor() == 0 ? lines : null;
        } catch (final Exception e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
