package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.appdrawer.blBaseDrawerLayout;

/**
 * Forwards drawer open and close to the owner so its options menu is rebuilt for the new drawer
 * state. The hosting activity is passed separately from the owner.
 */
public final class AppDrawerToggle extends ActionBarDrawerToggle {

	public final DrawerBaseActivity owner;

	public AppDrawerToggle(final DrawerBaseActivity owner, final Activity hostActivity, final blBaseDrawerLayout drawerLayout) {
		super(hostActivity, drawerLayout, R.string.apdw_drawer_open, R.string.apdw_drawer_close);
		this.owner = owner;
	}

	/** Called when a drawer has settled in a completely closed state. */
	@Override
	public final void onDrawerClosed(View view) {
		super.onDrawerClosed(view);

		owner.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	}

	/** Called when a drawer has settled in a completely open state. */
	@Override
	public final void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);

		owner.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	}
}
