package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaza.gphone.aSpotCat.R;

/**
 * Fills one cross-promotion card of the recommend panel with the app's icon and name, shows it,
 * and opens the app's store page (with the panel's source and app as referrer) when tapped.
 */
public final class PromoCardBinder implements View.OnClickListener {
    public final View card;
    public final String source;
    public final String appName;
    public CrossPromoHelper.PromoAppLink link;

    public PromoCardBinder(View card, String source, String appName) {
        this.card = card;
        this.source = source;
        this.appName = appName;
    }

    public final void bind(CrossPromoHelper.PromoAppLink link, CrossPromoHelper helper) {
        this.link = link;
        final CrossPromoHelper.PromoApp app = link.app;
        ((ImageView) ViewFinder.findViewById(card, R.id.icon)).setImageResource(app.iconRes);
        ((TextView) ViewFinder.findViewById(card, R.id.title)).setText(app.label);
        card.setOnClickListener(this);
        card.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        CrossPromoHelper.openMarketLink(v.getContext(), source, appName, "list_items", link.app.packageName);
    }
}
