// Stand-in for Crashlytics' report sender (firebase-crashlytics): turns a report into the bytes handed to
// datatransport, which keeps them on the device.
package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.nio.charset.StandardCharsets;

public class DataTransportCrashlyticsReportSender {
    public static byte[] reportToBytes(CrashlyticsReport report) {
        return report.json.getBytes(StandardCharsets.UTF_8);
    }
}
