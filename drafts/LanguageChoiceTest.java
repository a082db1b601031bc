package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.lorsaza.gphone.aSpotCat.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The in-app language choice: the picked language becomes the app's locale, and again after a restart. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {
	static class Picker extends LocalePickerBase {
		int refreshed;

		Picker(Context context) {
			super(context, context.getSharedPreferences("picker", 0));
		}

		SharedPreferences prefs(Context c) {
			return c.getSharedPreferences("choice", 0);
		}

		@Override
		public String getSavedLocale(Context context) {
			return prefs(context).getString("locale", "");
		}

		@Override
		public void saveLocale(Context context, String lang) {
			prefs(context).edit().putString("locale", lang).commit();
		}

		@Override
		public void refresh(Context context) {
			refreshed++;
		}
	}

	static String appLanguage() {
		return AppLocale.getLocaleOf(ApplicationProvider.getApplicationContext()).getLanguage();
	}

	@Test
	public void theChosenLanguageIsAppliedAndReappliedAfterARestart() {
		Context app = ApplicationProvider.getApplicationContext();
		Picker picker = new Picker(app);
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.setTheme(R.style.Theme_MyApp);
		picker.showLanguageDialog(activity, "Language", new String[] {"Default", "Français"}, 0,
				new Locale[] {Locale.US, Locale.FRENCH}, new String[] {"", "fr"});
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("fr", appLanguage());
		assertEquals(1, picker.refreshed);

		// a restart: the resources start over in the system language, the saved choice is applied again
		AppLocale.setConfigurationLocale(app.getResources().getConfiguration(), Locale.US);
		app.getResources().updateConfiguration(app.getResources().getConfiguration(), null);
		assertEquals("en", appLanguage());
		new Picker(app);
		assertEquals("fr", appLanguage());
	}
}
