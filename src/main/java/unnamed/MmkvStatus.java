package unnamed;

import java.util.ArrayList;

/**
 * State of the MMKV library for the device report: whether it loaded, and the errors seen by kind.
 */
public final class MmkvStatus {
    public static final int ERR_CREATE = 1;
    public static final int ERR_CRC = 2;
    public static final int ERR_FILE_LENGTH = 4;

    public static volatile boolean soLoaded;
    public static final ArrayList<String> createErrors = new ArrayList<>();
    public static final ArrayList<String> crcErrors = new ArrayList<>();
    public static final ArrayList<String> fileLengthErrors = new ArrayList<>();

    public static boolean isSoLoaded() {
        return soLoaded;
    }

    public static ArrayList<String> list(int kind) {
        switch (kind) {
            case ERR_CREATE: return createErrors;
            case ERR_CRC: return crcErrors;
            case ERR_FILE_LENGTH: return fileLengthErrors;
            default: return null;
        }
    }

    public static void addError(int kind, String error) {
        final ArrayList<String> l = list(kind);
        if (l != null) {
            synchronized (l) {
                l.add(error);
            }
        }
    }

    /**
     * A copy of the errors of that kind, or null when there are none.
     */
    public static ArrayList<String> getErrors(int kind) {
        final ArrayList<String> l = list(kind);
        if (l == null) return null;
        synchronized (l) {
            return l.isEmpty() ? null : new ArrayList<>(l);
        }
    }
}
