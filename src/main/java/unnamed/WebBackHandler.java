/*
 * Back handler whose isEnabled has a side effect: when the helper's web view has history, it goes
 * back one page and returns true; otherwise it returns false.
 */
package unnamed;

import com.lorsaza.gphone.base.wnd.blAboutWndHelper;

public final class WebBackHandler extends BooleanFlag {
    public final blAboutWndHelper helper;
    public WebBackHandler(blAboutWndHelper helper) {
        this.helper = helper;
    }
    @Override
    public final boolean isEnabled() {
        if (helper.webView.canGoBack()) {
            helper.webView.goBack();
            return true;
        }
        return false;
    }
}
