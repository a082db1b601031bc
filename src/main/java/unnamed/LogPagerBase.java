package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.io.File;

/**
 * The log window's pager: page 0 shows the text of the log (from a TextProvider), page 1 the
 * device report. A ReportFragment added to the activity writes the report and hands it to an
 * e-mail app.
 */
public abstract class LogPagerBase {
	public final TextProvider textProvider;
	public FragmentActivity activity;

	public LogPagerBase(final TextProvider textProvider) {
		this.textProvider = textProvider;
	}

	/**
	 * Supplies the text of the log page. Subclasses need a public no-argument constructor, as the
	 * page makes its own after a restart.
	 */
	public abstract static class TextProvider {
		public abstract String getLogText(FragmentActivity fa);

		public abstract void onLogCleared();
	}

	public final class PagerAdapter extends FragmentPagerAdapter {
		public PagerAdapter(final FragmentActivity fa, final FragmentManager fm) {
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
			activity = fa;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Fragment getItem(final int position) {
			final Bundle args = new Bundle();
			args.putInt("page", position);
			args.putString("provider", textProvider == null ? null : textProvider.getClass().getName());
			final PageFragment fragment = new PageFragment();
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(final int position) {
			return position == 0 ? "log" : "device";
		}
	}

	public static final class PageFragment extends Fragment {
		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle state) {
			final Bundle args = requireArguments();
			final StringBuilder sb = new StringBuilder();
			if (args.getInt("page") == 0) {
				try {
					final String provider = args.getString("provider");
					if (provider != null) {
						sb.append(((TextProvider) Class.forName(provider).newInstance()).getLogText(requireActivity()));
					}
				} catch (final Exception e) {
					sb.append(e);
				}
			} else {
				final BaseApplication app = (BaseApplication) requireContext().getApplicationContext();
				DeviceReport.appendDeviceInfo(app, sb);
				DeviceReport.appendDisplayInfo(app, sb);
			}
			final TextView text = new TextView(requireContext());
			text.setTextIsSelectable(true);
			text.setText(sb);
			final ScrollView scroll = new ScrollView(requireContext());
			scroll.addView(text);
			return scroll;
		}
	}

	/**
	 * Headless fragment: writes the debug report off the main thread, then sends it by e-mail
	 * (ACTION_SEND with the report as text and the log file, if written, attached) and removes
	 * itself.
	 */
	public abstract static class ReportFragment extends Fragment {
		/** Extra text for the report, from the "extra" argument. */
		public String extraReport;

		public abstract String getLogTitle();

		public abstract String[] getEmailAddresses();

		public abstract File writeDebugInfo(BaseApplication app, StringBuilder report);

		@Override
		public void onCreate(final Bundle state) {
			super.onCreate(state);
			extraReport = getArguments() == null ? null : getArguments().getString("extra");
			final BaseApplication app = (BaseApplication) requireContext().getApplicationContext();
			final Handler main = new Handler(Looper.getMainLooper());
			new Thread(() -> {
				final StringBuilder report = new StringBuilder();
				File file = null;
				try {
					file = writeDebugInfo(app, report);
				} catch (final Throwable e) {
					report.append('\n').append(e);
				}
				final File logFile = file;
				main.post(() -> send(report.toString(), logFile));
			}, "log-report").start();
		}

		public void send(final String report, final File logFile) {
			final FragmentActivity fa = getActivity();
			if (fa == null) {
				return;
			}
			final Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("message/rfc822");
			send.putExtra(Intent.EXTRA_EMAIL, getEmailAddresses());
			send.putExtra(Intent.EXTRA_SUBJECT, getLogTitle());
			send.putExtra(Intent.EXTRA_TEXT, report);
			if (logFile != null) {
				try {
					final Uri uri = FileProvider.getUriForFile(fa, fa.getPackageName() + ".logs", logFile);
					send.putExtra(Intent.EXTRA_STREAM, uri);
					send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} catch (final IllegalArgumentException ignored) {
				}
			}
			try {
				fa.startActivity(Intent.createChooser(send, getLogTitle()));
			} catch (final ActivityNotFoundException ignored) {
			}
			fa.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}
}
