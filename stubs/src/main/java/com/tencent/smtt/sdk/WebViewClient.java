// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebViewClient: a system WebViewClient whose page-finished
// event is also offered with the X5 WebView type, onPageFinished(com.tencent.smtt.sdk.WebView, String).
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            onPageFinished((WebView) view, url);
        }
    }

    public void onPageFinished(WebView view, String url) {
    }
}
