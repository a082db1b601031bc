/*
 * Reads ApplicationInfo once and writes a titled section of its fields into the report builder
 * through DeviceReport's helpers.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Appends the app's own ApplicationInfo (process, uid, directories, flags) to the report.
 */
public final class AppInfoDump {
    public static void appendAppDump(final Context app, final StringBuilder sb) {
        final ApplicationInfo info = app.getApplicationInfo();
        DeviceReport.appendSectionHeader(sb, "app info");
        DeviceReport.appendValue(sb, "process", info.processName);
        DeviceReport.appendValue(sb, "uid", info.uid);
        DeviceReport.appendValue(sb, "data dir", info.dataDir);
        DeviceReport.appendValue(sb, "native lib dir", info.nativeLibraryDir);
        // toHexString gives unpadded lowercase hex, so flags 0x30 is written as "30".
        DeviceReport.appendValue(sb, "flags", Integer.toHexString(info.flags));
        DeviceReport.appendBoolean(sb, "enabled", info.enabled);
        // Debuggable comes from the flag bit, written through the flagged writer.
        DeviceReport.appendFlaggedBoolean(sb, "debuggable", (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
