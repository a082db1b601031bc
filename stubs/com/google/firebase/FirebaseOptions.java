// Stand-in for FirebaseOptions (firebase-common): the ids come from the app's string resources when it has them.
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {
    public final String applicationId;
    public final String projectId;

    public FirebaseOptions(String applicationId, String projectId) {
        this.applicationId = applicationId;
        this.projectId = projectId;
    }

    public static FirebaseOptions fromResource(Context context) {
        return new FirebaseOptions(string(context, "google_app_id"), string(context, "project_id"));
    }

    private static String string(Context context, String name) {
        final int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
