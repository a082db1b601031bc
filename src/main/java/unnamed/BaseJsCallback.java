package unnamed;

/**
 * Base of the objects a page's script calls through WebView.addJavascriptInterface; their
 * callable methods carry @JavascriptInterface.
 */
public abstract class BaseJsCallback {
}
