package unnamed;

import android.graphics.Color;

/**
 * Colours of a native ad banner for one ad unit. adsDef names the theme the banner sits on:
 * "dark_theme" gives light text on a dark panel, any other name dark text on a light panel.
 */
public final class NativeAdStyle {
    public final String adUnitId;
    public final boolean isLightTheme;
    public final int backgroundColor;
    public final int titleColor;
    public final int descColor;
    public final int choiceColor;
    public final int sponsoredColor;
    public final int actionColor;
    public final int actionTintColor;
    /** Tint the panel with a colour picked from the ad's icon. */
    public final boolean iconTintEnabled;

    public NativeAdStyle(String adUnitId, String adsDef) {
        this.adUnitId = adUnitId;
        this.isLightTheme = !"dark_theme".equals(adsDef);
        this.backgroundColor = isLightTheme ? Color.rgb(0xf5, 0xf5, 0xf5) : Color.rgb(0x30, 0x30, 0x30);
        this.titleColor = isLightTheme ? Color.rgb(0x21, 0x21, 0x21) : Color.WHITE;
        this.descColor = isLightTheme ? Color.rgb(0x75, 0x75, 0x75) : Color.rgb(0xbd, 0xbd, 0xbd);
        this.choiceColor = descColor;
        this.sponsoredColor = descColor;
        this.actionColor = Color.WHITE;
        this.actionTintColor = isLightTheme ? Color.rgb(0x19, 0x76, 0xd2) : Color.rgb(0x42, 0xa5, 0xf5);
        this.iconTintEnabled = true;
    }
}
