// Stand-in for DSBridge's DWebView (not served by any registry here): a plain WebView that hands a
// Java object to the page's JavaScript under a namespace.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DWebView extends WebView {
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes [object]'s @JavascriptInterface methods callable from the page as window.[namespace] ("dsbridge" when null). */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptObject(Object object, String namespace) {
        getSettings().setJavaScriptEnabled(true);
        // Unlike DSBridge, which routes page calls through dsBridge.call, this stub exposes the
        // object directly.
        addJavascriptInterface(object, namespace == null ? "dsbridge" : namespace);
    }
}
