/*
 * Static pass-through helpers, each forwarding one call to an Android framework builder or view:
 * job network and foreground flags, PrecomputedText parameter builders, and accessibility
 * headings.
 */
package unnamed;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;

public final class AndroidApiHelper {
    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void buildParams(PrecomputedText.Params.Builder paramsBuilder) {
        paramsBuilder.build();
    }

    /**
     * Always passes true, so this helper can mark a view as a heading but never unmark it.
     */
    public static void setHeading(View view) {
        view.setAccessibilityHeading(true);
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }
}
