// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebView: here simply the system android.webkit.WebView
// (the X5 engine downloads its browser core at run time, which a stand-in does not).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
