package unnamed;

import android.adservices.measurement.DeletionRequest;

public final class MeasurementRequests {
    // Only instantiates the builder; the result is not used.
    public static void createDeletionBuilder() {
        new DeletionRequest.Builder();
    }

    /**
     * Both methods have empty bodies, so calling them has no effect.
     */
    public static void noOp() {
    }

    public static void noOpAgain() {
    }
}
