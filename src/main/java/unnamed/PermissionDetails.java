/*
 * Holds one permission's name, label, description and protection level, filled from PackageManager
 * by load, and supports filtering, sorting and display. Localized strings shared by all instances
 * are loaded into static fields when the first instance is created. load falls back to fixed text
 * for the '.null' name and for permissions the system does not know. compareTo orders by a
 * protection weight with dangerous first, then by label. getDisplayLabel computes and caches a
 * tidied label.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.text.TextUtils;

import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.R;

import java.util.HashSet;
import java.util.Locale;

public final class PermissionDetails {
	public int flags;
	public String label, permissionName, description;
	public String[] groups;
	public int protectionLevel;
	public HashSet<String> groupSet;
	
	public PermissionDetails() {
		// Only noPermissionLabel is checked, so all the static labels load together on the first
		// construction; MainApp's instance must exist by then.
		if (noPermissionLabel == null) {
			final Context context = MainApp.getInstance();
			noPermissionLabel = context.getString(R.string.po_no_permission);
			notRequiredLabel = context.getString(R.string.po_not_require_permission);
			unknownPermLabel = context.getString(R.string.po_unknown_permission);
			noDescLabel = context.getString(R.string.po_no_desc);
			dangerousLabel = context.getString(R.string.po_prot_dangerous);
			normalLabel = context.getString(R.string.po_prot_normal);
			signLabel = context.getString(R.string.po_prot_sign);
			systemSignLabel = context.getString(R.string.po_prot_sys_sign);
			unknownLabel = context.getString(R.string.po_prot_unknown);
		}
	}
	
	/**
	 * Computed once by getDisplayLabel and kept afterwards.
	 */
	public String displayLabel;
	public static String noPermissionLabel, notRequiredLabel, unknownPermLabel, noDescLabel;
	public static String dangerousLabel, normalLabel, signLabel, systemSignLabel, unknownLabel;

	/**
	 * The query must already be lowercase; the name and display label are lowercased here with
	 * AppLocale's current locale.
	 */
	public final boolean matchesQuery(final String filterStringLowercase) {
		final Locale defaultLocale = AppLocale.getCurrentLocale();
		return permissionName.toLowerCase(defaultLocale).contains(filterStringLowercase) ||
				getDisplayLabel().toLowerCase(defaultLocale).contains(filterStringLowercase);
	}
	
	public final String getProtectionLabel() {
		// Only base levels map to labels, and load has already folded the system flag into
		// PROTECTION_SIGNATURE_OR_SYSTEM.
		switch (protectionLevel) {
		case PermissionInfo.PROTECTION_DANGEROUS:
			return dangerousLabel;
		case PermissionInfo.PROTECTION_NORMAL:
			return normalLabel;
		case PermissionInfo.PROTECTION_SIGNATURE:
			return signLabel;
		case PermissionInfo.PROTECTION_SIGNATURE_OR_SYSTEM:
			return systemSignLabel;
		default:
			return unknownLabel;
		}
	}

    public final int compareTo(final PermissionDetails another) {
        int anotherWeight, thisWeight;
        // Equal levels fall back to the label ignoring case; for example 'Camera' sorts before
        // 'contacts'.
        if(protectionLevel == another.protectionLevel) {
            return (label.compareToIgnoreCase(another.label));
        } else {
            switch(protectionLevel) {
                case PermissionInfo.PROTECTION_DANGEROUS:
                    thisWeight = 5;
                    break;
                case PermissionInfo.PROTECTION_SIGNATURE_OR_SYSTEM:
                    thisWeight = 4;
                    break;
                case PermissionInfo.PROTECTION_SIGNATURE:
                    thisWeight = 3;
                    break;
                case PermissionInfo.PROTECTION_NORMAL:
                    thisWeight = 2;
                    break;
                default:
                    thisWeight = 1;
                    break;
            }
            switch(another.protectionLevel) {
                case PermissionInfo.PROTECTION_DANGEROUS:
                    anotherWeight = 5;
                    break;
                case PermissionInfo.PROTECTION_SIGNATURE_OR_SYSTEM:
                    anotherWeight = 4;
                    break;
                case PermissionInfo.PROTECTION_SIGNATURE:
                    anotherWeight = 3;
                    break;
                case PermissionInfo.PROTECTION_NORMAL:
                    anotherWeight = 2;
                    break;
                default:
                    anotherWeight = 1;
                    break;
            }
            // A higher weight sorts first: dangerous (5) against normal (2) gives 2 - 5 = -3,
            // putting this permission first.
            return anotherWeight - thisWeight;
        }
    }
	
	/**
	 * Resets flags and groupSet, then fills the fields. Returns the PermissionInfo only when the
	 * system knows the permission, and null for '.null' and unknown names.
	 */
	public final android.content.pm.PermissionInfo load(final android.content.pm.PackageManager pm, final String perm) {
		flags = 0;
		groupSet = new HashSet<>();
		permissionName = perm;
		// The '.null' name gets the no-permission label, the not-required description and the
		// normal level.
		if(perm.equals(".null")) {
			label = noPermissionLabel; description = notRequiredLabel;
			protectionLevel = android.content.pm.PermissionInfo.PROTECTION_NORMAL;
			return null;
		} else {
			try {
				final android.content.pm.PermissionInfo pi = pm.getPermissionInfo(perm, 0);
				if(pi != null) {
					label = pi.loadLabel(pm).toString();
					final CharSequence desc = pi.loadDescription(pm);
					if(desc != null) {
						description = desc.toString();
					} else {
						description = noDescLabel;
					}
					// Keeping only the base bits drops any flag bits; for example signature plus
					// extra flags becomes plain signature (2).
					protectionLevel = pi.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
					// Only the system flag bit survives this mask; when it is set the level
					// becomes signature-or-system, so 0x12 turns from 2 into 3.
					if((pi.protectionLevel & 0xf0 & PermissionInfo.PROTECTION_FLAG_SYSTEM) != 0) {
						protectionLevel = PermissionInfo.PROTECTION_SIGNATURE_OR_SYSTEM;
					}
					flags = pi.flags;
					return pi;
				}
			} catch(final android.content.pm.PackageManager.NameNotFoundException nnfe) {}
			// An unknown permission shows its raw name as the label and counts as normal.
			label = perm; description = unknownPermLabel;
			protectionLevel = android.content.pm.PermissionInfo.PROTECTION_NORMAL;
			return null;
		}
	}
	
	public final String getDisplayLabel() {
		if (displayLabel == null) {
			displayLabel = this.label;
			if (this.label != null && this.label.length() > 0) {
				// A label of the form ~prefix~rest keeps only rest, so '~abc~Read' becomes 'Read';
				// without a second '~' the label is kept whole.
				if (this.label.charAt(0) == '~') {
					int index = this.label.indexOf('~', 1);
					if (index >= 0) {
						displayLabel = this.label.substring(index + 1);
					}
				}
			}

			// Capitalizes the first letter, except when the label is just the permission name, as
			// in the unknown fallback, so raw names keep their case.
			if (!TextUtils.isEmpty(displayLabel) && !label.equals(permissionName)) {
				displayLabel = displayLabel.substring(0, 1).toUpperCase(Locale.getDefault()) + displayLabel.substring(1);
			}
		}
		return displayLabel;
	}
}
