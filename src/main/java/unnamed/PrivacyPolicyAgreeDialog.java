/*
 * A privacy-policy consent dialog that the user leaves either by agreeing or by cancelling, and
 * cancelling finishes the host activity. Its view fills in the app label and an HTML description
 * with two link arguments, which are made clickable. The agree button records consent in the
 * "DontAskAgainDlgs" store, dismisses the dialog and then calls the subclass hook onAgreed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import com.lorsaza.gphone.aSpotCat.R;

public abstract class PrivacyPolicyAgreeDialog extends BaseDialogFragment implements
    View.OnClickListener
{
	@Override
	public final View onCreateView(LayoutInflater inf, ViewGroup parent,
									Bundle savedState)
	{
		final View view = inf.inflate
				(R.layout.gab_privacy_policy_agree_dlg_frg, parent, false);
		TextView welcomeTxt = (TextView) ViewFinder.requireViewById(view, R.id.welcome);
		final Object[] fmtArgs = new Object[1];
		fmtArgs[0] = AppInfoUtils.getAppLabel(requireContext());
		welcomeTxt.setText(getContext().getString(R.string.bl_welcome_use_app, fmtArgs));

		TextView desc2Txt = (TextView) ViewFinder.requireViewById(view, R.id.desc2);

		TextView descTxt = (TextView) ViewFinder.requireViewById(view, R.id.desc);
		final Object[] fmtArgs2 = new Object[2];
		fmtArgs2[0] = "https://android.app-vendor.example/privacy_policy.htm";
		fmtArgs2[1] = "https://android.app-vendor.example/eula.htm";
		// The formatted string's markup becomes spans; without the LinkMovementMethod set next,
		// the links would show but would not respond to taps.
		descTxt.setText(HtmlCompat.fromHtml(getContext()
				.getString(R.string.bl_privacy_policy_agree2, fmtArgs2), HtmlCompat.FROM_HTML_MODE_LEGACY));
		descTxt.setMovementMethod(LinkMovementMethod.getInstance());

		View agreeBtn = ViewFinder.requireViewById(view, R.id.agree);
		agreeBtn.setOnClickListener(this);

		return view;
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.agree) {
			requireContext();
			NamedResource prefs = CacheRegistry.getStore("DontAskAgainDlgs");
			KeyValueStore.Editor edit = prefs.new Editor();
			// The flag and its timestamp key are written in one editor and committed before any
			// dismissal.
			edit.putBoolean
					("blBaseGgPrivacyPolicyAgreeDlgFrg", true);
			edit.putLong(System.currentTimeMillis(), "blBaseGgPrivacyPolicyAgreeDlgFrg_lct");
			edit.commit(true);
			FragmentActivity activity = getHostActivity();

			// With no host activity the dialog is still dismissed; with a host that BaseSettings
			// reports as not alive, dismissal is skipped. Exceptions from dismiss are swallowed,
			// so onAgreed runs in every case.
			if (activity == null) {
				try {
					PrivacyPolicyAgreeDialog dialog = this;
					dialog.dismiss();
				} catch (Exception ex) {
				}
			} else if (BaseSettings.isActivityAlive(activity)) {
				try {
					PrivacyPolicyAgreeDialog dialog = this;
					dialog.dismiss();
				} catch (Exception ex) {
				}
			}

			onAgreed();
		}
	}

	@Override
	public final void onCancel(DialogInterface dlg) {
		Activity activity = getHostActivity();

		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedState) {
		Dialog dialog = super.onCreateDialog(savedState);
		// Touches outside do not cancel, so onCancel and the activity finish it triggers come from
		// other cancels, such as the back key.
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	public abstract void onAgreed();
}
