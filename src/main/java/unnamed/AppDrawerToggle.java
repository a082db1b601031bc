package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.lorsaza.gphone.base.appdrawer.blBaseDrawerLayout;

/**
 * Forwards drawer open and close to the owner so its options menu is rebuilt for the new drawer
 * state. The hosting activity is passed separately from the owner.
 */
public final class AppDrawerToggle extends ActionBarDrawerToggle {

	public final DrawerBaseActivity owner;

	public AppDrawerToggle(final DrawerBaseActivity owner, final Activity hostActivity, final blBaseDrawerLayout drawerLayout) {
		super(hostActivity, drawerLayout);
		this.owner = owner;
	}

	/** Called when a drawer has settled in a completely closed state. */
	@Override
	public final void onDrawerClosed(View view) {
		粧(0.0f);

		if (齂) {
			驄.曫(趲);
		}

		owner.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	}

	/** Called when a drawer has settled in a completely open state. */
	@Override
	public final void onDrawerOpened(View drawerView) {
		粧(1.0f);

		if (齂) {
			驄.曫(齹);
		}

		owner.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	}
}
