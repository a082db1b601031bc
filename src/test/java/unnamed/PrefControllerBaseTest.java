package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.lorsaza.gphone.aSpotCat.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The settings window's fragment: the screen it shows and the controller it reports to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefControllerBaseTest {
	public static class Wnd extends FragmentActivity implements PrefControllerBase.Host {
		final Controller controller = new Controller(this);

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			setTheme(R.style.Theme_MyApp);
			super.onCreate(savedInstanceState);
			FrameLayout root = new FrameLayout(this);
			root.setId(R.id.pref_container);
			setContentView(root);
			getSupportFragmentManager().beginTransaction().add(controller.containerId, controller.createFragment()).commit();
		}

		@Override
		public PrefControllerBase getController() {
			return controller;
		}
	}

	static class Controller extends PrefControllerBase implements SharedPreferences.OnSharedPreferenceChangeListener {
		PreferenceFragmentCompat bound;
		final ArrayList<String> changed = new ArrayList<>();

		Controller(FragmentActivity activity) {
			super(activity);
		}

		@Override
		public void bindPreferences(PreferenceFragmentCompat fragment) {
			bound = fragment;
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			changed.add(key);
		}
	}

	@Test
	public void showsTheSettingsAndReportsChangesWhileResumed() {
		ActivityController<Wnd> c = Robolectric.buildActivity(Wnd.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		Controller controller = c.get().controller;
		PreferenceFragmentCompat fragment = controller.bound;
		assertNotNull(fragment);
		assertSame(fragment, c.get().getSupportFragmentManager().findFragmentById(R.id.pref_container));

		// every entry the click listeners stand for is on the screen; the categories got keys of
		// their place in the tree
		for (String key : new String[] {"language", "app_info", "notification_settings", "app_log", "license",
				"more_apps", "privacy_policy", "about"}) {
			assertNotNull(key, fragment.findPreference(key));
		}
		PreferenceCategory other = (PreferenceCategory) fragment.getPreferenceScreen().getPreference(1);
		assertEquals("_pref_cat_0_1_", other.getKey());

		SwitchPreferenceCompat ignore = fragment.findPreference("ignore_system_app");
		ignore.performClick();
		assertEquals("[ignore_system_app]", controller.changed.toString());

		c.pause();
		Preference colors = fragment.findPreference("sys_colors");
		colors.performClick();
		assertEquals("[ignore_system_app]", controller.changed.toString());
	}
}
