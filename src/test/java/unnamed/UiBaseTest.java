/*
 * Runs the fragment, dialog and preference bases under Robolectric inside a minimal
 * FragmentActivity whose content is a FrameLayout with a fixed id. The add helper commits a
 * fragment at once and then drains the main looper, so lifecycle hooks and posted work have run
 * before any assertion. The fragment tests record each hook in a call log and check both its order
 * and the arguments seen at create time. The other tests cover list and progress visibility, the
 * check on an unfinished destroy hook, dialogs shown only on live windows, and a preference that
 * routes to its own dialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceScreen;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.frg.blBaseFrg;
import com.lorsaza.gphone.base.preference.rt.RingtonePreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The fragment, dialog and preference bases the windows stand on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiBaseTest {
	public static class Host extends FragmentActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The theme is set before super.onCreate so it is in place before any view or
			// AppCompat dialog is built from this activity.
			setTheme(R.style.Theme_MyApp);
			super.onCreate(savedInstanceState);
			FrameLayout root = new FrameLayout(this);
			// This id is the container that add uses, so the two must stay equal.
			root.setId(android.R.id.content + 1);
			setContentView(root);
		}
	}

	/**
	 * Appends one word per hook to calls, so the tests can compare the whole order as one string.
	 */
	public static class ListFrg extends BaseFragment {
		public final StringBuilder calls = new StringBuilder();
		public boolean finishDestroy = true;

		@Override
		public void onCreateFragment(Bundle savedInstanceState) {
			// Logs the "a" argument before calling super; without arguments it logs "null".
			calls.append("create:").append(arguments != null ? arguments.getString("a") : null).append(' ');
			super.onCreateFragment(savedInstanceState);
		}

		@Override
		public void onResumeFragment() {
			super.onResumeFragment();
			calls.append("resume ");
		}

		@Override
		public void onDestroyFragment() {
			calls.append("destroy ");
			// Leaving destroyCalled false stands for a destroy hook that does not finish, which
			// the removal test expects to throw.
			destroyCalled = finishDestroy;
		}
	}

	public static class PanelFrg extends BaseFragment {
		@Override
		public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
			// Returns its own view instead of the base one, so no list is set up and listView
			// stays null.
			return new android.widget.TextView(requireContext());
		}
	}

	public static class Dlg extends SafeDialogFragment2 {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The positive button labelled "OK" is what the test later finds in positiveButton.
			return new AlertDialog.Builder(requireContext()).setMessage("m").setPositiveButton("OK", null).create();
		}
	}

	public static class Prefs extends PreferenceDialogHost {
		@Override
		public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
			PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
			// The preference is built with no attributes; the key "rt" is how the test finds it
			// again.
			RingtonePreferenceCompat pref = new RingtonePreferenceCompat(requireContext(), null);
			pref.setKey("rt");
			screen.addPreference(pref);
			setPreferenceScreen(screen);
		}
	}

	static <F extends Fragment> F add(FragmentActivity a, F f) {
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content + 1, f).commitNow();
		// Drains the main looper so work posted during the commit has run before the fragment is
		// returned.
		shadowOf(Looper.getMainLooper()).idle();
		return f;
	}

	@Test
	public void baseFragmentRunsItsHooksAndShowsTheListOnceAsked() {
		ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
		ListFrg f = new ListFrg();
		Bundle args = new Bundle();
		args.putString("a", "x");
		f.setArguments(args);
		add(c.get(), f);
		// The create hook saw argument "x", then resume ran, and nothing else has run yet.
		assertEquals("create:x resume ", f.calls.toString());

		// the list waits behind the progress indicator until it is shown or given an adapter
		assertNotNull(f.listView);
		// Until an adapter is set, the progress container is visible in front of the list.
		View progress = f.getView().findViewById(blBaseFrg.INTERNAL_PROGRESS_CONTAINER_ID);
		assertEquals(View.VISIBLE, progress.getVisibility());
		// Setting an adapter hides the progress container (GONE), and the list then holds the two
		// rows.
		f.setListAdapter(new ArrayAdapter<>(c.get(), android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals(2, f.listView.getAdapter().getCount());
		assertSame(c.get(), f.getFragmentActivity());

		// Tearing the activity down runs the destroy hook, so "destroy " is appended last.
		c.pause().stop().destroy();
		assertEquals("create:x resume destroy ", f.calls.toString());

		// a fragment with a view of its own (a panel, no list) shows it as it is
		ActivityController<Host> c2 = Robolectric.buildActivity(Host.class).setup();
		PanelFrg panel = add(c2.get(), new PanelFrg());
		assertTrue(panel.getView() instanceof android.widget.TextView);
		assertNull(panel.listView);
	}

	@Test
	public void aDestroyHookThatDoesNotFinishIsReported() {
		ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
		ListFrg f = add(c.get(), new ListFrg());
		f.finishDestroy = false;
		try {
			// Removing the fragment runs onDestroyFragment with finishDestroy false; the test
			// passes only if this throws a RuntimeException.
			c.get().getSupportFragmentManager().beginTransaction().remove(f).commitNow();
			fail("a destroy that leaves destroyCalled unset must fail like a missing super call");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void safeDialogShowsOnLiveWindowsOnlyAndBindsItsButtons() {
		ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
		// showSafely returns the fragment it showed, found afterwards under tag "d", or null when
		// it did not show it.
		Dlg d = SafeDialogFragment2.showSafely(c.get(), new Dlg(), "d", c.get().getSupportFragmentManager());
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(d, c.get().getSupportFragmentManager().findFragmentByTag("d"));
		assertTrue(d.getDialog().isShowing());
		assertNotNull(d.positiveButton);
		assertEquals("OK", d.positiveButton.getText().toString());

		ActivityController<Host> gone = Robolectric.buildActivity(Host.class).setup();
		// Once the activity is finishing, showSafely refuses it and returns null.
		gone.get().finish();
		assertNull(SafeDialogFragment2.showSafely(gone.get(), new Dlg(), "d", gone.get().getSupportFragmentManager()));
		// A first argument that is not an activity also gives null, even with a live fragment
		// manager.
		assertNull(SafeDialogFragment2.showSafely(new Object(), new Dlg(), "d", c.get().getSupportFragmentManager()));
	}

	@Test
	public void registeredPreferenceOpensItsOwnDialogOnce() {
		ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
		Prefs p = add(c.get(), new Prefs());
		RingtonePreferenceCompat pref = p.findPreference("rt");
		// Calls the dialog hook directly, as the preference screen would on a click.
		p.onDisplayPreferenceDialog(pref);
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog is looked up in the parent fragment manager under the tag that
		// androidx.preference uses for its preference dialogs.
		Fragment shown = p.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
		assertTrue(shown instanceof RingtonePreferenceDialogFragment);
		assertEquals("rt", shown.getArguments().getString("key"));
		// The host fragment is set as target, and the key argument names the preference that
		// opened the dialog.
		assertSame(p, shown.getTargetFragment());
		assertFalse(((RingtonePreferenceDialogFragment) shown).titles.isEmpty());
	}
}
