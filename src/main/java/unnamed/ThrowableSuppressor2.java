package unnamed;

public class ThrowableSuppressor2 extends ThrowableSuppressor {

    @Override
    public final void addSuppressed(Throwable throwable, Throwable suppressed) {
        Integer sdkInt = SdkVersion.sdkInt;
        // Uses the native call from API 19 on, and also when the version is unknown, as on
        // non-Android JVMs. Older Android versions use the base class.
        if (sdkInt == null || sdkInt >= 19) {
            throwable.addSuppressed(suppressed);
        } else {
            super.addSuppressed(throwable, suppressed);
        }
    }

    public static final class SdkVersion {
        /**
         * Represents the SDK version on which we are running. Will be `null` if the SDK version cannot be
         * detected (e.g. on non-Android JVMs) or is not positive.
         */
        public static final Integer sdkInt;

        static {
            Integer value;
            try {
                Class<?> versionClass = Class.forName("android.os.Build$VERSION");
                Object sdkInt = versionClass.getField("SDK_INT").get(null);
                if (sdkInt instanceof Integer) {
                    value = (Integer) sdkInt;
                } else {
                    value = null;
                }
            } catch (Throwable e) {
                value = null;
            }
            // A zero or negative SDK value is treated the same as undetectable and stored as null.
            sdkInt = value != null && value <= 0 ? null : value;
        }
    }

}
