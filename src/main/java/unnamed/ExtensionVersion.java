/*
 * Returns the SDK extension version the platform reports for extension id 30.
 */
package unnamed;

import android.os.ext.SdkExtensions;

public final class ExtensionVersion {
    public static int getVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }
}
