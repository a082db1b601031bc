/*
 * Shows either the about page or the what's-new page from bundled HTML assets in a WebView. The
 * "sp" extra picks the page. A value of 1 records the last version through PrefWnd and loads
 * whats_new.htm, and any other value loads about.htm from a folder chosen by the locale's
 * language. The options menu offers email sharing and a translate link through blAboutWndHelper.
 * onDestroy detaches and destroys the WebView. An ad is requested only on a resume count of 1 and
 * never for the what's-new page.
 */
package com.lorsaza.gphone.aSpotCat;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;
import com.lorsaza.gphone.base.widget.blNoLeakWebView;
import com.lorsaza.gphone.base.wnd.blAboutWndHelper;

import java.util.Locale;

import unnamed.AdContainerController;
import unnamed.AlertDialogFragment;
import unnamed.AppAnalytics;
import unnamed.AppLocale;
import unnamed.BannerAds;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;
import unnamed.MessageDialogFragment;
import unnamed.TextHelper;

public final class AboutWnd extends blBaseGgFrgWnd {
    public blAboutWndHelper helper;
    public int startPage;
    public blNoLeakWebView webView;

    @Override
    public final BannerAds CreateAdManager() {
        return new AdContainerController();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // If the layout fails to inflate, the activity finishes before any view lookup, so
            // webView and helper stay null.
            setContentView(R.layout.about_wnd);
        } catch (Throwable ignore) {
            finish();
            return;
        }

        SetSupportActionBar(R.id.toolbar_top);
        String url;
        {
            Bundle data = getIntent().getExtras();
            this.webView = (blNoLeakWebView) requireView(R.id.web_view);
            this.webView.setBackgroundColor(Color.TRANSPARENT);

            try {
                WebSettings websettings = this.webView.getSettings();
                websettings.setJavaScriptEnabled(true);
                //Support display zoom controls, can zoom
                websettings.setBuiltInZoomControls(true);
                websettings.setDisplayZoomControls(false);
            } catch (Throwable ignore) {
            }

            // Missing extras or a missing "sp" key give 0, which selects the about page.
            this.startPage = null != data ? data.getInt("sp", 0) : 0;

            if (this.startPage == 1) {
                PrefWnd.saveLastVersion(this);
                url = "file:///android_asset/whats_new.htm";
            } else {
                Locale curLocale = AppLocale.getLocaleOf(this);
                // Lowercasing with Locale.US keeps the comparison independent of the device
                // locale's case rules, such as Turkish dotted I. Only the six listed languages get
                // their own folder. Any other, for example "ja", falls back to the en folder.
                final String lang = curLocale.getLanguage().toLowerCase(Locale.US);

                if (lang.equals("ru") ||
                        lang.equals("es") ||
                        lang.equals("fr") ||
                        lang.equals("de") ||
                        lang.equals("pl") ||
                        lang.equals("tr")) {
                    url = TextHelper.concat3("file:///android_asset/", lang, "/");
                } else {
                    url = "file:///android_asset/en/";
                }
                url = TextHelper.concat(url, "about.htm");
            }
        }

        // The menu handlers treat a null helper as nothing to do.
        this.helper = new blAboutWndHelper(this, this.webView);

        this.webView.loadUrl(url);
        AppAnalytics.trackScreen(this, "/About");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.about_wnd, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // webView is still null here when onCreate returned early after a layout failure.
        if (null != this.webView) {
            blNoLeakWebView view = this.webView;
            // detach and destroy the web view so it does not outlive the activity
            try {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                // Failures while detaching are swallowed so super.onDestroy still runs.
                view.setWebViewClient(null);
                view.destroy();
            } catch (Throwable ignore) {
            }
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // While the activity is not visible, every item is consumed without any action.
        if (!this.IsVisible()) {
            return true;
        } else if (item.getItemId() == R.id.menu_email) {
            if (null != this.helper) {
                this.helper.shareByEmail(this);
            }
            return true;
        } else if (item.getItemId() == R.id.menu_translate) {
            if (null != this.helper) {
                final Uri link = this.helper.buildTranslateUri(this);
                if (null != link) {
                    // When no app can handle the VIEW intent, startActivity throws, and the error
                    // is shown in a message dialog instead of crashing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, link));
                    } catch (Exception ex) {
                        MessageDialogFragment.findOrAdd(this,
                                null,
                                getString(R.string.bl_no_app_found),
                                new AlertDialogFragment());
                    }
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResumeFragments() {
        super.onResumeFragments();

        {
            final int rafc = GetResumeFragmentsCalledCount();

            // The ad is requested only when the reported count is exactly 1 and the page is not
            // what's new (startPage 1).
            if (rafc == 1 && this.startPage != 1) {
                ShowAds("/Ad/About");
            }
        }
    }
}
