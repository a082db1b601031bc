/*
 * Wraps each subclass's content in a fixed drawer window layout whose left drawer is a ListView of
 * menu rows. Every setContentView variant installs that layout and hands the caller's view or
 * layout id to setupContentView, which puts the content in the content frame, lets the subclass
 * fill a MenuBuilder through populateMenu, adds a status-bar header row and binds MenuAdapter.
 * onPostCreate then creates the AppDrawerToggle when a support action bar exists, registers this
 * activity as drawer listener and reports the starting open or closed state to the OnLeftDrawer
 * hooks. Later drawer callbacks forward to the toggle and the hooks, and Back and the home item
 * close or open the drawer before other handling.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.appdrawer.blBaseDrawerLayout;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;
import com.lorsaza.gphone.base.widget.blTintImageView;

import java.util.ArrayList;

public abstract class DrawerBaseActivity extends blBaseGgFrgWnd implements DrawerLayout.DrawerListener {
    public blBaseDrawerLayout drawerLayout;
    public FrameLayout leftDrawer;
    /**
     * Set to null once setupContentView finds that populateMenu added nothing; MenuAdapter then
     * reports no rows.
     */
    public MenuBuilder menuBuilder;
    /**
     * MenuAdapter copies this when it is built in setupContentView, so a tint set after that call
     * doesn't reach the rows.
     */
    public Integer menuTintColor;
    public ListView menuList;
    /**
     * Stays null when no support action bar exists; otherwise created in onPostCreate.
     */
    public AppDrawerToggle drawerToggle;
    public ViewGroup footerView;
    public ViewGroup headerView;
    public MenuAdapter menuAdapter;
    /**
     * Last slide offset, 0 when closed and 1 when fully open; seeded in onPostCreate, updated by
     * onDrawerSlide and read by onDrawerStateChanged to spot movement starting from closed.
     */
    public float drawerOffset;

    @Override
    public final void OnApplyWindowInsetsToRootView(View rootView, WindowInsetsCompat insets) {
        super.OnApplyWindowInsetsToRootView(rootView, insets);

        // The header height becomes the top system-bar inset plus the title bar height when the
        // header still holds its title view. Example: a 24 px inset and no title view give 24.
        // setupContentView empties the header when a status bar inset exists, so then only the
        // inset counts.
        if (RomDetector.isAndroid10OrLater()) {
            if (headerView != null) {
                // Apply inset on the header view
                final int topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
                int extraHeight = 0;
                if (ViewFinder.findViewById(headerView, R.id.apdw_header_title) != null) {
                    extraHeight = TitleBarUtils.getHeight(this);
                }
                headerView.getLayoutParams().height = extraHeight + topInset;
            }
        }
    }

    /**
     * Hook called with the drawer view after it opens, and once from onPostCreate when the drawer
     * starts open; empty by default.
     */
    public void OnLeftDrawerOpened(View leftDrawer) {
    }

    /**
     * Hook called after the drawer closes, and once from onPostCreate when it starts closed; empty
     * by default.
     */
    public void OnLeftDrawerClosed(View leftDrawer) {
    }

    @Override
    @Deprecated
    public final boolean ShowTransparentNavigationBar(View view, View otherView) {
        return super.ShowTransparentNavigationBar(view, otherView);
    }

    @Override
    public void setContentView(int layout) {
        // The drawer window layout replaces the activity's layout; the caller's layout id is then
        // inflated into its content frame.
        super.setContentView(R.layout.apdw_appdrawer_wnd);

        setupContentView(null, layout, null);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.apdw_appdrawer_wnd);

        setupContentView(view, 0, null);
    }

    @SuppressLint("InflateParams")
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(R.layout.apdw_appdrawer_wnd);

        setupContentView(view, 0, params);
    }

    /**
     * Must run after the drawer window layout is set, because every view here is looked up in it;
     * the footer uses getView while the rest use requireView.
     */
    public final void setupContentView(View view, int layout, ViewGroup.LayoutParams params) {
        drawerLayout = (blBaseDrawerLayout) requireView(R.id.apdw_drawer_top);
        leftDrawer = (FrameLayout) requireView(R.id.apdw_left_drawer);

        menuList = (ListView) requireView(R.id.apdw_menu_container);

        final ViewGroup fixedHeader = (ViewGroup) requireView(R.id.apdw_fixed_header);
        footerView = (ViewGroup) getView(R.id.apdw_fixed_footer);

        final ViewGroup contentLayout = (FrameLayout) requireView(R.id.content_frame);

        if (view != null) { // Take precedence over layout
            if (params != null) {
                contentLayout.addView(view, params);
            } else {
                contentLayout.addView(view);
            }
        } else {
            // With no view given, the layout id is inflated and attached straight into the content
            // frame.
            getLayoutInflater().inflate(layout, contentLayout);
        }

        menuBuilder = new MenuBuilder(this);
        final MenuInflater menuInflater = GetActivityMenuInflater();
        // Items the subclass adds here become drawer rows in menu index order.
        populateMenu(menuBuilder, menuInflater);
        // Drop an empty menu
        if (menuBuilder.size() == 0) {
            menuBuilder = null;
        }

        final MenuBuilder menuBuilder = this.menuBuilder;
        final ListView lv = menuList;
        // Set header
        headerView = (ViewGroup) LayoutInflater.from(this) //
                .inflate(R.layout.apdw_drawer_header, lv, false);
        if (null != headerView) {
            if (hasStatusBarInset()) {
                // Use the header only as space behind the status bar
                headerView.removeAllViews();
                // Make window color to show through
                headerView.setBackgroundColor(0);
                // Ensure space for status bar
                final boolean needExtraSpace = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P);
                // On newer versions the height is left to OnApplyWindowInsetsToRootView, which
                // sizes it from the system-bar inset.
                if (needExtraSpace) {
                    headerView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
                }
                headerView.setVisibility(View.VISIBLE);
                headerView.requestLayout();
            }
        }
        // Added even when hasStatusBarInset is false, in which case the header keeps its inflated
        // children.
        lv.addHeaderView(headerView);

        // Receives the local copy, so an empty menu reaches the adapter as null.
        menuAdapter = new MenuAdapter(this, menuBuilder);
        lv.setAdapter(menuAdapter);
        lv.setOnItemClickListener(new DrawerMenuClickListener(this));
    }

    /**
     * Subclasses add drawer items here; an item with id 0 is drawn as a category row and can't be
     * selected.
     */
    public void populateMenu(MenuBuilder menuBuilder, MenuInflater inflater) {
        // Override to add menu items
    }

    public void onDrawerMenuItemSelected(MenuItem menuItem) {
        // Override to handle a selected drawer menu item
    }

    /**
     * True only when a window exists, it isn't flagged full screen, its decor view shows none of
     * the low-profile, full-screen or immersive system UI flags, and the status bar height is
     * positive. A null decor view skips the flag check.
     */
    public final boolean hasStatusBarInset() {
        final Window wnd = getWindow();
        if (null == wnd) {
            return false;
        } else if ((wnd.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            // Full-screen window
            return false;
        }

        final View decorView = wnd.getDecorView();
        if (null != decorView) {
            final int sysui = decorView.getSystemUiVisibility();
            if ((sysui & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0
                    || (sysui & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0
                    || (sysui & View.SYSTEM_UI_FLAG_IMMERSIVE) != 0) {
                // Low profile, full screen or immersive
                return false;
            }
        }

        final int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            return true;
        }

        return false;
    }

    @Override
    public final void onBackPressed() {
        // Priority close left drawer
        if (drawerLayout.isDrawerOpen(leftDrawer)) {
            if (drawerLayout.isDrawerOpen(leftDrawer)) {
                drawerLayout.closeDrawer(leftDrawer);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // The toggle isn't null-checked here because this activity is registered as drawer
        // listener only in onPostCreate, right after the toggle is created.
        drawerToggle.onDrawerClosed(drawerView);

        OnLeftDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerToggle.onDrawerOpened(drawerView);

        OnLeftDrawerOpened(drawerView);

        // Ensure drawer in the front
        drawerLayout.requestFocus();
    }

    @Override
    public final void onDrawerSlide(View drawerView, float drawerOffset) {
        // Kept so onDrawerStateChanged can tell whether a drag or settle starts from the closed
        // position.
        this.drawerOffset = drawerOffset;

        drawerToggle.onDrawerSlide(drawerView, drawerOffset);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        // The drawer starts moving from the closed state
        if ((drawerOffset == 0) //
                && ((newState == DrawerLayout.STATE_DRAGGING) || (newState == DrawerLayout.STATE_SETTLING))) {
            final Window wnd = getWindow();
            if (null != wnd) {
                try {
                    wnd.getStatusBarColor();
                } catch (Throwable t) {
                }
            }
        }

        drawerToggle.getClass();
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // Pass any configuration change to the drawer toggles
        final AppDrawerToggle drawerToggle = this.drawerToggle;
        if (null != drawerToggle) {
            // Null when onPostCreate found no support action bar.
            drawerToggle.onConfigurationChanged(config);
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The toggle is created, and this activity added to the drawer listeners, only when a
            // support action bar exists.
            drawerToggle = new AppDrawerToggle(this, this, drawerLayout);
            final DrawerLayout layout = drawerLayout;
            layout.addDrawerListener(this);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final AppDrawerToggle drawerToggle = this.drawerToggle;
        if (null != drawerToggle) {
            // Synchronize the state
            drawerToggle.syncState();
        }

        // Runs whether or not a toggle exists, so one open or closed hook always fires at startup
        // and drawerOffset matches a drawer restored open.
        if (drawerLayout.isDrawerOpen(leftDrawer)) {
            drawerOffset = 1.0f;
            OnLeftDrawerOpened(leftDrawer);
            // Ensure drawer in the front
            drawerLayout.requestFocus();

            final Window wnd = getWindow();
            if (null != wnd) {
                try {
                    wnd.getStatusBarColor();
                } catch (Throwable t) {
                }
            }
        } else {
            drawerOffset = 0.0f;
            OnLeftDrawerClosed(leftDrawer);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final AppDrawerToggle drawerToggle = this.drawerToggle;
        if (null != drawerToggle) {
            final int id = item.getItemId();
            // While the drawer layout is disabled, every item returns false here without reaching
            // super. Home toggles the drawer only while the toggle shows the drawer indicator.
            if (false == drawerLayout.isEnabled()) {
                return false;
            }
            if ((id == android.R.id.home) && drawerToggle.isDrawerIndicatorEnabled()) {
                // isDrawerVisible also counts a partly opened drawer, so home closes a drawer
                // caught mid-slide rather than opening it.
                if (drawerLayout.isDrawerVisible(leftDrawer)) {
                    drawerLayout.closeDrawer(leftDrawer);
                } else {
                    drawerLayout.openDrawer(leftDrawer);
                }
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Cached in each row's tag; divider and indicator may be absent from a row layout, while title
     * and icon are required.
     */
    public static final class ViewHolder {
        public View divider;
        public ImageView indicator;
        public TextView title;
        public blTintImageView icon;
    }

    /**
     * Adapts the MenuBuilder to the drawer list with one row per menu item, hidden ones included;
     * items with id 0 become category rows built from a separate layout.
     */
    public static final class MenuAdapter extends BaseAdapter
    {
        public final Menu menu;
        public final Integer tintColor;
        public final LayoutInflater inflater;

        public MenuAdapter(DrawerBaseActivity parent, MenuBuilder menuBuilder) {
            menu = menuBuilder;
            inflater = parent.getLayoutInflater();
            tintColor = parent.menuTintColor;
        }

        @Override
        public int getCount() {
            if (null == menu) {
                return 0;
            }
            return menu.size();
        }

        @Override
        public MenuItem getItem(int position) {
            // Out-of-range positions and a null menu give null rather than throwing.
            if ((null == menu) //
                    || (position < 0) //
                    || (position >= getCount())) {
                return null;
            }
            return menu.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // A row is selectable only if its item is visible, enabled and has a nonzero id, so
            // category rows never are.
            final MenuItem item = (MenuItem) getItem(position);
            if ((null == item) //
                    || (false == item.isVisible()) //
                    || (false == item.isEnabled())) {
                return false;
            }

            return ((MenuItem) getItem(position)).getItemId() != 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the list consult isEnabled for each row.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MenuItem item = (MenuItem) getItem(position);
            // BaseAdapter reports a single view type, so the list may pass either row kind as
            // convertView; the check below handles that.
            final boolean isDivider = (null != item) && (0 == item.getItemId());
            // Refill view if needed
            if (null != convertView) {
                // Only normal items have the indicator, so a recycled view of the other kind is re-inflated
                if (//
                        ((null != convertView.findViewById(R.id.apdw_menurowindicator)) //
                                && isDivider) //
                                || ((null == convertView.findViewById(R.id.apdw_menurowindicator))
                                && (false == isDivider))//
                                ) {
                    // Need refill view
                    convertView = null;
                }
            }

            ViewHolder holder = null;
            if (null == convertView) {
                // Category item need different divider layout
                final int layoutId = isDivider ? R.layout.apdw_menu_category_item : R.layout.apdw_menu_item;
                convertView = inflater.inflate(layoutId, parent, false);

                holder = new ViewHolder();
                holder.divider = ViewFinder.findViewById(convertView, R.id.apdw_menurowdivider);
                holder.indicator = (ImageView) ViewFinder.findViewById(convertView, R.id.apdw_menurowindicator);
                holder.title = (TextView) ViewFinder.requireViewById(convertView, R.id.apdw_menurowtitle);
                holder.icon = (blTintImageView) ViewFinder.requireViewById(convertView, R.id.apdw_menurowicon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MenuItem menuItem = (MenuItem) getItem(position);
            if (null == menuItem) {
                return null;
            }
            // Fill view
            final int alpha = isEnabled(position) ? 0xff : 0x50;
            final Integer tintColor = this.tintColor;
            if (isDivider) {
                if (null != holder.divider) {
                    // INVISIBLE hides the first row's divider while keeping its space; later
                    // category rows show it.
                    holder.divider.setVisibility((position == 0) ? View.INVISIBLE : View.VISIBLE);
                }

                final Drawable icon = menuItem.getIcon();
                if (null == icon) {
                    holder.icon.setVisibility(View.INVISIBLE);
                } else {
                    if (null != tintColor) {
                        final blTintImageView iconView = holder.icon;
                        // ColorStateList.valueOf gives one colour for every state, so the filter
                        // is simply the tint colour.
                        iconView.tintColorList = ColorStateList.valueOf(tintColor);
                        iconView.setColorFilter(iconView.tintColorList.getColorForState(iconView.getDrawableState(), 0));
                    }
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageDrawable(icon);
                }
                holder.title.setText(menuItem.getTitle());
                holder.title.setVisibility(View.VISIBLE);

                convertView.setVisibility(View.VISIBLE);
                if (false == menuItem.isVisible()) {
                    // Hide item
                    convertView.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.GONE);
                    holder.title.setVisibility(View.GONE);
                }
            } else {
                if (null != holder.indicator) {
                    if (menuItem.isCheckable()) {
                        if (holder.indicator instanceof blTintImageView) {
                            // A tint image view dims the indicator by alpha, 0x30 when unchecked;
                            // other image views swap between on and off drawables.
                            holder.indicator.setImageAlpha(menuItem.isChecked() ? 0xff : 0x30);
                        } else {
                            holder.indicator.setImageResource(menuItem.isChecked() //
                                    ? R.drawable.apdw_active_menuitem_on //
                                    : R.drawable.apdw_active_menuitem_off);
                        }
                        holder.indicator.setVisibility(View.VISIBLE);
                    } else {
                        holder.indicator.setVisibility(View.INVISIBLE);
                    }
                }

                if (null != tintColor) {
                    final blTintImageView iconView = holder.icon;
                    iconView.tintColorList = ColorStateList.valueOf(tintColor);
                    iconView.setColorFilter(iconView.tintColorList.getColorForState(iconView.getDrawableState(), 0));
                }

                try {
                    // Loading the icon drawable may fail
                    final Drawable icon = menuItem.getIcon();
                    if (null == icon) {
                        // An item without an icon gets the default menu icon, so every normal
                        // row's icon slot is filled.
                        holder.icon.setImageResource(R.drawable.apdw_defaultmenuitem_icon_dark);
                    } else {
                        holder.icon.setImageDrawable(icon);
                    }
                } catch (Throwable t) {
                }
                holder.icon.setImageAlpha(alpha);
                holder.icon.setVisibility(View.VISIBLE);

                holder.title.setText(menuItem.getTitle());
                // The title's enabled state follows the same isEnabled result that set the icon
                // alpha.
                holder.title.setEnabled(isEnabled(position));
                holder.title.setVisibility(View.VISIBLE);

                convertView.setVisibility(View.VISIBLE);
                if (false == menuItem.isVisible()) {
                    // Hide item
                    convertView.setVisibility(View.GONE);
                    holder.indicator.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.GONE);
                    holder.title.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }
}
