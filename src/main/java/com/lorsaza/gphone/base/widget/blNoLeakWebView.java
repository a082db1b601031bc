package com.lorsaza.gphone.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

/**
 * Web view that tells its listeners when a page has finished, when its back history changed and
 * when it is destroyed; destroying it drops the listeners, so none outlives its window.
 */
public class blNoLeakWebView extends WebView {
	public interface PageListener {
		void onPageFinished(WebView webView);

		void onBackStateChanged();

		void onDestroy();
	}

	public final ArrayList<PageListener> listeners = new ArrayList<>();

	public blNoLeakWebView(Context context) {
		super(context);
		setWebViewClient(new ListenerClient());
	}

	public blNoLeakWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new ListenerClient());
	}

	/**
	 * The client set at construction: it reports to the listeners.
	 */
	public final class ListenerClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			for (PageListener l : new ArrayList<>(listeners)) {
				l.onPageFinished(view);
			}
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			for (PageListener l : new ArrayList<>(listeners)) {
				l.onBackStateChanged();
			}
		}
	}

	@Override
	public void destroy() {
		for (PageListener l : new ArrayList<>(listeners)) {
			l.onDestroy();
		}
		listeners.clear();
		super.destroy();
	}
}
