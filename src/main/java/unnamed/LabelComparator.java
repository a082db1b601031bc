/*
 * Orders package names case-insensitively by the labels that the owner's packages map holds for
 * them.
 */
package unnamed;

import java.util.Comparator;

public final class LabelComparator implements Comparator {
    public final PermissionIndex owner;

    public LabelComparator(PermissionIndex owner) {
        this.owner = owner;
    }

    public final int compare(Object first, Object second) {
        String firstName = (String) first;
        String secondName = (String) second;
        PermissionIndex owner = this.owner;
        // Each compared name must map to an entry with a non-null label, or the comparison throws.
        return owner.packages.get(firstName).label
                .compareToIgnoreCase(owner.packages.get(secondName).label);
    }
}
