/*
 * Accessibility action that closes a drawer child of the held DrawerLayout and reports whether it
 * did.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;
import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerCloseCommand implements AccessibilityViewCommand {
    public final DrawerLayout drawer;
    public DrawerCloseCommand(DrawerLayout layout) {
        drawer = layout;
    }
    @Override
    public final boolean perform(View child, CommandArguments arguments) {
        DrawerLayout drawerLayout = drawer;
        drawerLayout.getClass();
        boolean result;
        // Returns false without touching the drawer when the child is not open or its lock mode is
        // 2. Any other open drawer is closed and true is returned.
        if (drawerLayout.isDrawerOpen(child) && drawerLayout.getDrawerLockMode(child) != 2) {
            drawerLayout.closeDrawer(child);
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
