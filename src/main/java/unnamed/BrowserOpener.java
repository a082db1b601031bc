package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.lorsaza.gphone.aSpotCat.R;

public final class BrowserOpener {

    /**
     * Opens a URL in a Custom Tab themed with the app colors.
     * Falls back to a regular browser intent if that fails.
     */
    public static boolean openUrl(Context context, Uri uri) {
        // Custom Tabs are tried only from an Activity. Any other context goes straight to the
        // plain ACTION_VIEW intent.
        var activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            try {
                var builder = new CustomTabsIntent.Builder();

                // Set toolbar colors from the app theme
                CustomTabColorSchemeParams.Builder colorBuilder = new CustomTabColorSchemeParams.Builder();

                int bgColor = ThemeResolver.resolveColor(context, R.attr.colorPrimary, 0);
                // The alpha is forced opaque, so 0x336699 becomes 0xFF336699. A value of 0 means
                // unresolved, and the default color stays.
                if (bgColor != 0) colorBuilder.setToolbarColor(0xFF000000 | bgColor);
                int darkBgColor = ThemeResolver.resolveColor(context, R.attr.colorPrimaryDark, 0);
                if (darkBgColor != 0) colorBuilder.setSecondaryToolbarColor(darkBgColor);
                builder.setDefaultColorSchemeParams(colorBuilder.build());

                // Show page title in toolbar
                builder.setShowTitle(true); // CustomTabsIntent.SHOW_PAGE_TITLE
                // Hide URL bar while scrolling
                builder.setUrlBarHidingEnabled(true);

                var customTabsIntent = builder.build();

                // Use the resolved Custom Tabs package if there is one
                String chromePkg = AppHelper.getCustomTabsPackage(context);
                // With no package set, the system picks the handler.
                if (!TextUtils.isEmpty(chromePkg)) {
                    customTabsIntent.intent.setPackage(chromePkg);
                }
                // The URI is set on the built intent right before launch.
                customTabsIntent.intent.setData(uri);
                ContextCompat.startActivity(
                        context, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
                return true;
            } catch (Exception e) {
                // Fall through to regular intent
            }
        }

        // Fallback: regular browser intent
        try {
            var intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // NEW_TASK lets startActivity work from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Reached when no app accepts the intent. The user sees a message and false is
            // returned.
            MessageDialogFragment.show(context, context.getString(R.string.bl_error), context.getString(R.string.bl_no_app_found));
            return false;
        }
    }

    public static void openMoreApps(Context context) {
        openUrl(context, Uri.parse("https://apps.example/more_apps.htm"));
    }
}
