/*
 * Adds an in-app update action to an activity's options menu, active only when a subclass returns
 * a positive request code. The menu item is created hidden and is shown in onPrepareOptionsMenu
 * when the shared update model allows the update type. Tapping it starts the update flow with that
 * request code. Each resume re-reads update info, and the install-state observer is registered
 * only on the first resume. onActivityResult only logs how that flow ended and then passes the
 * result to the superclass.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.lorsaza.gphone.aSpotCat.R;

import java.lang.ref.WeakReference;

abstract public class AppUpdateActivity extends AppCompatActivity {
	private int m_nResumeFragmentsCalledCount;

    /**
     * Zero or less turns off every update feature in this class; subclasses return a positive code
     * to enable them and to match results in onActivityResult.
     */
    public int OnGetRequestCodeForStartInAppUpdateActivity() {
    	return 0;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		int req_code = OnGetRequestCodeForStartInAppUpdateActivity();

    	// Results for any other request code go straight to the superclass without logging.
    	if ((req_code > 0) && (requestCode == req_code)) {
			if (resultCode == RESULT_OK) {
				DebugLog.log(this, "app update flow: accepted");
			} else if (resultCode == RESULT_CANCELED) {
				DebugLog.log(this, "app update flow: denied or cancelled");
			} else if (resultCode == 1) {
				DebugLog.log(this, "app update flow: update failed");
			} else {
				DebugLog.log(this, "app update flow: unknown result code " + resultCode);
			}
		}
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int req_code = OnGetRequestCodeForStartInAppUpdateActivity();

    	if (req_code > 0) {
	    	boolean good = false;
	    	int tint_color = ThemeResolver.resolveColor(this, R.attr.colorAccent,
				ContextCompat.getColor(this, R.color.bl_material_teal_500));
	    	MenuItem menu_item = menu.findItem(R.id.bl_menu_app_update);

	    	// The item is added only if the menu lacks it, so rebuilding the menu keeps a single
	    	// entry; if adding throws, good stays false.
	    	if (menu_item == null) {
	    		try {
		    		menu_item = menu.add(0, R.id.bl_menu_app_update, 0,
		    			getString(R.string.bl_app_update_title, AppInfoUtils.getAppLabel(this)));
		    		menu_item.setIcon(R.drawable.bl_ic_action_app_update);
					MenuItemCompat.setIconTintList(menu_item, ColorStateList.valueOf(tint_color));
					menu_item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					// Starts hidden; onPrepareOptionsMenu sets its visibility from the update
					// model.
					menu_item.setVisible(false);
					good = true;
	    		} catch (Exception e) {
	    		}
	    	}
			// The menu is shown if either the superclass or the added item asks for it.
			return super.onCreateOptionsMenu(menu) || good;
		} else {
			return super.onCreateOptionsMenu(menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int req_code = OnGetRequestCodeForStartInAppUpdateActivity();

		if (req_code > 0) {
			boolean result = false;

			// Other items, or an update type the model does not allow, fall through to the
			// superclass.
			if (item.getItemId() == R.id.bl_menu_app_update) {
		    	AppUpdater.UpdateViewModel model = AppUpdater.UpdateViewModel.forActivity(this);

	    		if (model.isUpdateTypeAllowed()) {
	    			model.startUpdateFlow(this, req_code);
	    			result = true;
		    	}
			}
			if (result) {
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		int req_code = OnGetRequestCodeForStartInAppUpdateActivity();

		if (req_code > 0) {
			boolean good = false;
	    	MenuItem menu_item = menu.findItem(R.id.bl_menu_app_update);

	    	if (menu_item != null) {
		    	AppUpdater.UpdateViewModel model = AppUpdater.UpdateViewModel.forActivity(this);
				// Visibility follows the model on every menu preparation, so it changes once the
				// allowed update type changes.
				menu_item.setVisible(model.isUpdateTypeAllowed());
				good = true;
			}
			return super.onPrepareOptionsMenu(menu) || good;
		} else {
			return super.onPrepareOptionsMenu(menu);
		}
	}

	@Override
    public void onResumeFragments() {
		// Counts calls so that the observer below is registered on the first resume only.
		++m_nResumeFragmentsCalledCount;
		int req_code = OnGetRequestCodeForStartInAppUpdateActivity();

		if (req_code > 0) {
	    	try {
				AppUpdater.UpdateViewModel model = AppUpdater.UpdateViewModel.forActivity(this);
		    	// Listeners get a weak reference rather than the activity itself, so they do not
		    	// keep it from being collected.
		    	WeakReference<Activity> activity_ref = new WeakReference<>(this);
		    	boolean register_listener = (m_nResumeFragmentsCalledCount == 1);

		    	// Install state is observed only when updateType is 1; other types skip the
		    	// observer.
		    	if (register_listener && (model.updateType == 1)) {
					model.installState.observe(this,
						new InstallStateObserver(activity_ref));
		    	}
		    	AppUpdater updater = model.updater;

		    	if (updater != null) {
			    	// Every resume asks for fresh update info and passes it, with the request
			    	// code, to the resume listener.
			    	updater.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
						new AppUpdateResumeListener(activity_ref, req_code));
		    	}
	    	} catch (Throwable e) {
	    		// Any failure, errors included, is reported rather than thrown, and
	    		// super.onResumeFragments still runs.
	    		BaseApplication.reportError("in-app update", e);
	    	}
		}
		super.onResumeFragments();
	}
}
