/*
 * Builds the display label and description for one permission group id. Three reserved ids, .misc,
 * .null and .unknown, map to app string resources. Any other id is looked up through
 * PackageManager, and a failed lookup falls back to a misc label built from the id's last segment.
 * The shared resource strings are loaded into static fields on the first construction, and
 * getLabel strips a leading ~tag~ marker and caches the result.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.text.TextUtils;

import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.R;

import java.util.HashSet;

public final class PermissionGroup {
    public final HashSet<String> uniqueSet = new HashSet<>(8);
    public final String name;
    /**
     * Filled lazily by getLabel, so later changes to label are not reflected once it is set.
     */
    public String cachedLabel;
    public String label;
    public String description;
    public String[] aliases;
    /**
     * Copied from PermissionGroupInfo.flags when the platform knows the group; it stays 0 for
     * reserved ids and fallbacks.
     */
    public int flags;
    public static String miscLabel, uncategorizedLabel, unknownLabel,
       unknownPermissionLabel, noPermissionLabel, notRequiredDesc, noDescLabel;
    public PermissionGroup(PackageManager pm, String id) {
        // miscLabel is the sentinel for all seven strings, because they are only ever loaded
        // together.
        if(miscLabel == null) {
            Context context = MainApp.getInstance();
            miscLabel = context.getString(R.string.pgo_misc);
            uncategorizedLabel = context.getString(R.string.pgo_uncategorized);
            unknownLabel = context.getString(R.string.pgo_unknown);
            unknownPermissionLabel = context.getString(R.string.po_unknown_permission);
            noPermissionLabel = context.getString(R.string.pgo_no_permission);
            notRequiredDesc = context.getString(R.string.po_not_require_permission);
            noDescLabel = context.getString(R.string.po_no_desc);
        }
        name = id;
        flags = 0;
        if(id.equals(".misc")) {
            label = miscLabel;
            description = uncategorizedLabel;
            return;
        }
        if(id.equals(".null")) {
            label = noPermissionLabel;
            description = notRequiredDesc;
            return;
        }
        if(id.equals(".unknown")) {
            label = unknownLabel;
            description = unknownPermissionLabel;
            return;
        }
        try {
            final PermissionGroupInfo pgi =
               pm.getPermissionGroupInfo(id, 0);
            if(pgi != null) {
                label = pgi.loadLabel(pm).toString();
                CharSequence csDesc = pgi.loadDescription(pm);
                if (csDesc != null) {
                    description = csDesc.toString();
                    // Capitalization applies only to platform-supplied descriptions, not to labels
                    // or the resource fallbacks.
                    if(TextSettings.isCapitalizeEnabled()) {
                        description = FormatUtil.capitalize(description, AppLocale.getCurrentLocale());
                    }
                } else {
                    description = noDescLabel;
                }
                flags = pgi.flags;
                return;
            }
        } catch (PackageManager.NameNotFoundException NFE) {}
        // Fallback when the lookup throws or returns null. For id "a.b.STORAGE", builder starts as
        // "~0~STORAGE (", and appendTwo gets the tagless misc label and ")".
        label = miscLabel;
        description = uncategorizedLabel;
        if (!TextUtils.isEmpty(name)) {
            int dot = name.lastIndexOf('.');
            // dot > 0 skips ids whose only dot is the first character. Such ids, like ids with no
            // dot or an empty name, keep plain miscLabel.
            if(dot > 0) {
                StringBuilder builder = new StringBuilder("~0~").append(name.substring(dot + 1)).append(" (");
                String misc = miscLabel;
                // drop a leading "~tag~" prefix
                if (misc.length() > 0 && misc.charAt(0) == '~') {
                    // Stripping needs a closing ~ after index 0; a lone leading ~ leaves the text
                    // unchanged.
                    int end = misc.indexOf('~', 1);
                    if (end >= 0) {
                        misc = misc.substring(end + 1);
                    }
                }
                label = TextHelper.appendTwo(builder, misc, ")");
            }
        }
    }
    public String getLabel() {
        if(cachedLabel == null) {
            String text = label;
            // drop a leading "~tag~" prefix
            if (text.length() > 0 && text.charAt(0) == '~') {
                // Example: "~0~STORAGE (Misc)" finds the second ~ at index 2 and caches "STORAGE
                // (Misc)".
                int end = text.indexOf('~', 1);
                if (end >= 0) {
                    text = text.substring(end + 1);
                }
            }
            cachedLabel = text;
        }
        return cachedLabel;
    }
}
