/*
 * Connects a leak-avoiding WebView with the about window. The constructor registers a JavaScript
 * interface, turns JavaScript on, attaches a back-press callback and subscribes to the view's page
 * events. When a page finishes loading, a script sends the document's HTML back through the
 * interface into jsCallback.content. buildTranslateUri and shareByEmail later turn that HTML into
 * plain text with TagSoup and pass it to a translation address or a share chooser. Until a page
 * has reported its content, both do nothing: the first returns null and the second returns at
 * once.
 */
package com.lorsaza.gphone.base.wnd;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.widget.blNoLeakWebView;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.Locale;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import unnamed.AppHelper;
import unnamed.AppLocale;
import unnamed.BackCallback;
import unnamed.BaseJsCallback;
import unnamed.HtmlText;
import unnamed.WebBackHandler;

public final class blAboutWndHelper implements blNoLeakWebView.PageListener {
	/**
	 * GetContent is called by WebView script on a thread other than the UI thread. It therefore
	 * writes under the class-object lock, which is the same lock the readers below take.
	 */
	public static final class MyJavaScriptCallback extends BaseJsCallback {
		public String content;

		@JavascriptInterface
		public void GetContent(String content) {
			synchronized (MyJavaScriptCallback.class) {
				this.content = content;
			}
		}
	}

	public final BackCallback backNavigator;
	public final MyJavaScriptCallback jsCallback = new MyJavaScriptCallback();
	public final blNoLeakWebView webView;

	@SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
	public blAboutWndHelper(final FragmentActivity activity, final blNoLeakWebView webView) {
		this.webView = webView;
		backNavigator = AppHelper.attachBackPressCallback(activity, true, new WebBackHandler(this));
		// This name must match the window.JSblAboutWndCallback object that the script in
		// onPageFinished calls.
		webView.addJavascriptInterface(jsCallback, "JSblAboutWndCallback");

		// Exceptions from the settings are ignored so construction still finishes. Without
		// JavaScript, content stays null and translate and share do nothing.
		try {
			final WebSettings webSettings = webView.getSettings();
			if (!webSettings.getJavaScriptEnabled()) {
				webSettings.setJavaScriptEnabled(true);
			}
		} catch (Exception ignore) {
			
		}
		// Registering here routes the view's onPageFinished, onBackStateChanged and onDestroy
		// events to this helper.
		webView.listeners.add(this);
	}

	/**
	 * Parses possibly malformed HTML with TagSoup and collects its text through HtmlToTextHandler
	 * into a builder. The schema is built once and cached in a static field. The builder starts at
	 * two thirds of the input length, so 300 characters of HTML give a capacity of 200.
	 */
	public static String htmlToText(final String htmlStr) {
		final String result;
		if (HtmlText.textConverter == null) {
			HtmlText.textConverter = new HTMLSchema();
		}
		final StringReader reader = new StringReader(htmlStr);
		final StringBuilder sb = new StringBuilder(htmlStr.length() * 2 / 3);
		final HtmlText.HtmlToTextHandler handler = new HtmlText.HtmlToTextHandler(sb);
		final Parser parser = new Parser();
		try {
			parser.setProperty("http://www.ccil.org/~cowan/tagsoup/properties/schema",
					HtmlText.textConverter);
			parser.setContentHandler(handler);
			parser.setFeature("http://xml.org/sax/features/namespaces", false);
			parser.parse(new InputSource(reader));
		} catch (final SAXException | IOException ignore) {

        } finally {
			// Because this runs in finally, a SAX or IO error still returns the text gathered up
			// to that point, trimmed.
			result = sb.toString().trim();
		}
		reader.close();
		return result;
	}

	@Override
	public final void onDestroy() {
		jsCallback.content = null;
	}

	@Override
	public final void onBackStateChanged() {
		// Passes the WebView's current history state to the back callback each time the view
		// reports a change.
		backNavigator.setCanGoBack(webView.canGoBack());
	}

	@Override
	public final void onPageFinished(final WebView webView) {
		// Only the leak-avoiding view type gets the content script; other WebViews are ignored.
		if (webView instanceof blNoLeakWebView) {
			final WebView noLeakWebView = (blNoLeakWebView) webView;
			// Hand the page's HTML to the JavaScript callback
			try {
				// innerHTML leaves out the root element, so the script wraps it in html tags
				// again. If evaluateJavascript throws, the same script is run by loading it as a
				// javascript: URL.
				noLeakWebView.evaluateJavascript("javascript:window.JSblAboutWndCallback.GetContent('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');",
						null);
			} catch (Exception e) {
				noLeakWebView.loadUrl("javascript:window.JSblAboutWndCallback.GetContent('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
			}
		}
	}

	public final Uri buildTranslateUri(final Context context) {
		// This quick null check runs without the lock; the conversion itself then happens under
		// the same lock that GetContent uses.
		if (jsCallback.content == null) {
			return null;
		}
		synchronized (MyJavaScriptCallback.class) {
			final Locale appLocale = AppLocale.getLocaleOf(context);
			String locale = appLocale.getLanguage().toLowerCase(Locale.ENGLISH);
			// Only Chinese gets a region suffix. A country of CN gives zh-CN, and any other
			// non-empty country, such as HK, gives zh-TW. An empty country leaves plain zh, and
			// other languages use only the language code, e.g. German gives de.
			if (locale.equals("zh")) {
				final String country = appLocale.getCountry().toUpperCase(Locale.ENGLISH);
				if (!TextUtils.isEmpty(country)) {
					locale += "-";
					locale += country.equals("CN") ? country : "TW"; // Simplified or Traditional
				}
			}
			final String content = htmlToText(jsCallback.content);
			try {
				// The target language is a path segment and the text goes after it, URL-encoded as
				// UTF-8. Any encoding or parse failure returns null.
				return Uri.parse("http://translate.google.com/#auto/" + locale + "/" + URLEncoder.encode(content, "UTF-8"));
			} catch (Exception ignore) {
				return null;
			}
		}
	}

	/**
	 * Sends the page text as ACTION_SEND text/plain through a chooser titled with the email menu
	 * string. NEW_TASK lets a non-Activity context start it.
	 */
	public final void shareByEmail(final Context context) {
		if (jsCallback.content == null) {
			return;
		}
		synchronized (MyJavaScriptCallback.class) {
			final String content = htmlToText(jsCallback.content);
			try {
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, content);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setType("text/plain");
				context.startActivity(Intent.createChooser(intent, context.getString(R.string.bl_menu_email)));
			} catch (ActivityNotFoundException e) {
				final AlertDialog.Builder messageBox = new AlertDialog.Builder(context);
				messageBox.setMessage(R.string.bl_no_email_app);
				messageBox.setPositiveButton(R.string.bl_close, null);
				messageBox.show();
			}
		}
	}
}
