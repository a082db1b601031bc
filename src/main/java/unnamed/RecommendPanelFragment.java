/*
 * Fragment that shows a "recommend you" panel with a large image and two promotion cards. The
 * image comes from a resource or a background colour in the arguments, and clicking it opens a
 * market link. The cards are filled from CrossPromoHelper picks. The src and app arguments label
 * every link, and the second card is hidden when repeated picks keep returning the first app.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.frg.blBaseFrg;

public class RecommendPanelFragment extends blBaseFrg implements View.OnClickListener {

    public View panelView;
    public TextView titleView;
    public ImageView bigImage;
    public CrossPromoHelper adSource;
    public String source;
    public String appName;

    @Override
    public final void onCreateFragment(final Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);

        // These defaults apply only when there are no arguments. If arguments exist but lack a
        // key, getString returns null and replaces the default.
        source = "unknown_source";
        appName = "unknown_app";
        final Bundle bundle = arguments;
        if (bundle != null) {
            source = bundle.getString("src");
            appName = arguments.getString("app");
        }

        // onCreateView picks apps from adSource, so it depends on this step having run first.
        adSource = new CrossPromoHelper(getFragmentActivity());
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container, final Bundle savedInstanceState) {
        panelView = inflater.inflate(R.layout.had_list_items_panel,
                container, false);
        titleView = (TextView) ViewFinder.findViewById(panelView, R.id.panel_title);
        bigImage = (ImageView) ViewFinder.findViewById(panelView, R.id.big);

        titleView.setText(R.string.bl_recommend_you);

        final Bundle bundle = arguments;
        int bgImg = 0;
        int bgColor = 0;
        if (bundle != null) {
            // getInt returns 0 for a missing key, so 0 means the value was not given.
            bgImg = bundle.getInt("bgi");
            bgColor = arguments.getInt("bgc");
        }
        // An image resource wins over a colour; when both are given, only the image is applied.
        if (0 != bgImg) {
            bigImage.setImageResource(bgImg);
        } else if (0 != bgColor) {
            bigImage.setBackgroundColor(bgColor);
        }

        // This fragment is the image's click listener, and onClick reacts only to this view's id.
        bigImage.setOnClickListener(this);

        getFragmentActivity();

        // item #1
        View item1 = ViewFinder.findViewById(panelView, R.id.ad_card1);
        CrossPromoHelper.PromoAppLink firstApp = adSource.pickPromoApp();
        new PromoCardBinder(item1, source, appName).bind(firstApp, adSource);

        // item #2(skip if next same as 1st one)
        View item2 = ViewFinder.findViewById(panelView, R.id.ad_card2);
        CrossPromoHelper.PromoAppLink secondApp = null;
        // The loop picks once and then retries while the result equals the first app, decrementing
        // maxTry from 5 down to 0. That allows at most 6 picks in total.
        int maxTry = 5;
        do {
            // pickPromoApp must not return null here, because equals is called on its result.
            secondApp = adSource.pickPromoApp();
        } while (secondApp.equals(firstApp) && --maxTry >= 0);
        // If all 6 picks matched the first app, the second card is hidden rather than showing a
        // duplicate.
        if (secondApp.equals(firstApp)) {
            item2.setVisibility(View.GONE);
        } else {
            new PromoCardBinder(item2, source, appName).bind(secondApp, adSource);
        }

        return panelView;
    }

    @Override
    public final void onClick(final View v) {
        if (R.id.big == v.getId()) {
            // Clicks are reported with the "big_image" label, together with the fragment's source
            // and app names.
            CrossPromoHelper.openMarketLink(getFragmentActivity(), source, appName, "big_image", null);
        }
    }
}
