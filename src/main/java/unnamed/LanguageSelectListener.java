/*
 * Applies the language picked in a choice dialog. It saves the chosen tag and switches the locale.
 * If the switch succeeds, it clears the cached number formats and the saved locale.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String[] labels;
    public final Locale[] locales;

    public final LocalePickerBase helper;

    public LanguageSelectListener(LocalePickerBase picker, FragmentActivity activity, Locale[] locales,
                                  String[] isoLangs) {
        this.helper = picker;
        context = activity;
        this.locales = locales;
        labels = isoLangs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // which indexes both arrays, so labels and locales must run in parallel and each hold at
        // least which + 1 entries.
        Locale locale = locales[which];
        String tag_name = labels[which];

        // The tag is saved before setLocale, so it is stored whether or not the switch succeeds.
        helper.saveLocaleTag(context, tag_name);

        if (helper.setLocale(context, tag_name)) {
            BaseApplication app = BaseApplication.getInstance();

            // drop the cached locale dependent values
            FormatUtil.wholeDecimalFormat = null;
            FormatUtil.oneDecimalFormat = null;
            FormatUtil.twoDecimalFormat = null;
            FormatUtil.byteSuffix = null;

            BaseApplication.AppListener[] listeners = app.getListeners();

            if (listeners != null) {
                for (BaseApplication.AppListener listener : listeners) {
                    listener.getClass();
                }
            }

            helper.resetSavedLocale(context);
        }
    }
}
