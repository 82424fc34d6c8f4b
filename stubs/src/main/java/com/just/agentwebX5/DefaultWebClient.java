// Stand-in for AgentWebX5's com.just.agentwebX5.DefaultWebClient: the WebViewClient AgentWebX5 installs.
// It passes page events to the app's X5 WebViewClient, sends http(s) pages to the stand-in server when
// the system property api.base is set, and handles links to other apps (other schemes) as told by
// OpenOtherPageWays and interceptUnkownScheme.
package com.just.agentwebX5;

import com.briravio.common.net.RetrofitApi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * Only page start, page finish, errors and url loading reach the app's client here; AgentWebX5
 * forwards the other WebViewClient callbacks as well.
 */
public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }

    private final Activity activity;
    private final WebViewClient delegate;
    private final OpenOtherPageWays ways;
    private final boolean interceptUnknownScheme;

    DefaultWebClient(Activity activity, WebViewClient delegate, OpenOtherPageWays ways, boolean interceptUnknownScheme) {
        this.activity = activity;
        this.delegate = delegate;
        this.ways = ways;
        this.interceptUnknownScheme = interceptUnknownScheme;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        if (delegate != null && delegate.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // AgentWebX5 leaves http(s) links to the WebView; here a url that RetrofitApi.resolve
            // changes is loaded in its rewritten form instead.
            String resolved = RetrofitApi.resolve(url);
            if (!resolved.equals(url)) {
                view.loadUrl(resolved);
                return true;
            }
            return false;
        }
        if (scheme == null || "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme)
                || "javascript".equalsIgnoreCase(scheme) || "data".equalsIgnoreCase(scheme)) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return interceptUnknownScheme;
        }
        if (ways == OpenOtherPageWays.DERECT) {
            activity.startActivity(intent);
        } else if (ways == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(activity)
                    .setMessage("是否允许打开其他应用？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(intent);
                        }
                    })
                    .show();
        }
        return true;
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
