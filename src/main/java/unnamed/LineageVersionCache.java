package unnamed;

/**
 * Process-wide cache of device traits read once by RomDetector and NavigationBarDetector, and the
 * time of the last crash report. null, 0 and Integer.MIN_VALUE mark a value not yet computed; the
 * char flags then take 'y' or 'n'.
 */
public final class LineageVersionCache {
    public static final LineageVersionCache instance = new LineageVersionCache();

    public String miuiVersionName;
    public int miuiVersionCode = Integer.MIN_VALUE;
    public String oneUiVersion;
    public String emuiVersion;
    public char goExperience;
    public char androidOne;
    public char samsung;
    public char vivoFlag;
    public char oppoFlag;
    public long lastUpdated;

    public static LineageVersionCache getInstance() {
        return instance;
    }
}
