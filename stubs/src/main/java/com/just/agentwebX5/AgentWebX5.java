// Stand-in for AgentWebX5's com.just.agentwebX5.AgentWebX5: puts an X5 WebView (with a thin progress
// indicator) into the given parent and loads the url, sent to the stand-in server when the system
// property api.base is set (scheme/host/port replaced, path and query kept). Offers the JavaScript
// bridge (addJavaObject), quickCallJs, reload, the X5 settings and back().
package com.just.agentwebX5;

import com.briravio.common.net.RetrofitApi;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class AgentWebX5 {

    public enum SecurityType {
        default_check, strict
    }

    private final WebView webView;

    private AgentWebX5(AgentBuilder builder) {
        Activity activity = builder.activity;
        webView = new WebView(activity);
        com.tencent.smtt.sdk.WebSettings settings = new com.tencent.smtt.sdk.WebSettings(webView.getSettings());
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new DefaultWebClient(activity, builder.webViewClient, builder.openOtherPageWays,
                builder.interceptUnknownScheme));

        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.useIndicator) {
            final ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getResources().getDisplayMetrics());
            frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
        }
        if (builder.layoutParams != null) {
            builder.parent.addView(frame, builder.layoutParams);
        } else {
            builder.parent.addView(frame);
        }
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }


    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return new JsEntraceAccess();
    }

    public IUrlLoader getLoader() {
        return new IUrlLoader();
    }

    public AgentWebSettings getWebSettings() {
        return new AgentWebSettings();
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class JsEntraceAccess {
        public void quickCallJs(String method) {
            webView.evaluateJavascript(method + "()", null);
        }

        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append(JSONObject.quote(params[i]));
            }
            js.append(')');
            webView.evaluateJavascript(js.toString(), null);
        }
    }

    public class IUrlLoader {
        public void reload() {
            webView.reload();
        }

        public void loadUrl(String url) {
            // AgentWebX5 loads the url as given; here it is first passed through
            // RetrofitApi.resolve.
            webView.loadUrl(RetrofitApi.resolve(url));
        }
    }

    public class AgentWebSettings {
        public com.tencent.smtt.sdk.WebSettings getWebSettings() {
            return new com.tencent.smtt.sdk.WebSettings(webView.getSettings());
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private WebViewClient webViewClient;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean interceptUnknownScheme;
        private SecurityType securityType = SecurityType.default_check;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            useIndicator = true;
            return this;
        }

        public AgentBuilder defaultProgressBarColor() {
            useIndicator = true;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder interceptUnkownScheme() {
            interceptUnknownScheme = true;
            return this;
        }

        public AgentBuilder setSecutityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWebX5(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWebX5 agentWeb;

        PreAgentWeb(AgentWebX5 agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Does nothing here, because the view is already built and attached by createAgentWeb; in
         * AgentWebX5, ready() runs the setup and go() calls it when it has not run yet.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWebX5 go(String url) {
            agentWeb.getLoader().loadUrl(url);
            return agentWeb;
        }
    }
}
