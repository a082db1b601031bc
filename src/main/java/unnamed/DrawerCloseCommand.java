package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerCloseCommand implements AccessibilityViewCommand {
    public final DrawerLayout drawer;
    public DrawerCloseCommand(DrawerLayout layout) {
        drawer = layout;
    }
    @Override
    public final boolean 粧(View child) {
        int[] value = DrawerLayout.鐱;
        DrawerLayout drawerLayout = drawer;
        // Throws NullPointerException here when the drawer is null.
        drawerLayout.getClass();
        boolean result;
        // Acts only when both checks pass, the second one not returning 2; otherwise the command
        // reports not handled.
        if (DrawerLayout.ఢ(child) && drawerLayout.魖(child) != 2) {
            drawerLayout.囍(child);
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
