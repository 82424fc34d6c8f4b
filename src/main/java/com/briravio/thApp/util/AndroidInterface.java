/*
 * Links a web page to the app through two JavaScript-callable methods and one share helper that
 * the app calls directly. htmlClickBack hops to the UI thread and either hands the close to the
 * registered callback or finishes the activity. reloadFlag forwards the page's string to the
 * LiveDataBus channel. toShare opens a dialog whose four platform icons each close it and start a
 * share of title, description and url as text. One shared listener reports every share outcome by
 * toast.
 */
package com.briravio.thApp.util;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.ToastUtils;
import com.briravio.thApp.R;
import com.just.agentwebX5.AgentWebX5;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The JS bridge of the news pages, added as "javaInterface". Pages call htmlClickBack() to close
 * the page and reloadFlag(flag) to ask the screens observing "reload_flag" to reload; the app
 * itself calls toShare.
 */
public class AndroidInterface {

    private AgentWebX5 agent;
    private Activity activity;
    /**
     * May be set or replaced at any time. It is read when the posted task runs on the UI thread,
     * not when the page makes the call.
     */
    private ClickCallback clickCallback;

    public AndroidInterface(AgentWebX5 agent, Activity activity) {
        this.agent = agent;
        this.activity = activity;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Closes the page: the callback decides how, and without one the activity finishes.
     */
    @JavascriptInterface
    public void htmlClickBack() {
        // JavaScript bridge calls arrive on a background thread of the WebView, so the close work
        // is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (clickCallback != null) {
                    clickCallback.htmlClickBack();
                } else {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Posts the page's value on "reload_flag" ("whole" reloads detail pages and the matrix page,
     * "all" the matrix page; the followed feed reloads on any value).
     */
    @JavascriptInterface
    public void reloadFlag(String flag) {
        // Posted rather than set, because this bridge method runs off the main thread.
        LiveDataBus.get().with("reload_flag").postValue(flag);
    }

    /**
     * Lets the user pick a platform in the share dialog, then shares the page there.
     */
    public void toShare(String url, String title, String img, String desc) {
        // Built on every call, so each share gets a new dialog bound to these arguments.
        NiceDialog.init().setLayoutId(R.layout.share_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog baseNiceDialog) {
                        // Each platform icon gets the same handler; only the platform differs.
                        bindPlatform(holder.getView(R.id.iv_qq), baseNiceDialog, SHARE_MEDIA.QQ, url, title, desc);
                        bindPlatform(holder.getView(R.id.iv_qzone), baseNiceDialog, SHARE_MEDIA.QZONE, url, title, desc);
                        bindPlatform(holder.getView(R.id.iv_wechat), baseNiceDialog, SHARE_MEDIA.WEIXIN, url, title, desc);
                        bindPlatform(holder.getView(R.id.iv_friends), baseNiceDialog, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, desc);
                        // Closing only dismisses the dialog, so no share starts and the listener
                        // gets no callback.
                        ImageView close = holder.getView(R.id.iv_close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(((FragmentActivity) activity).getSupportFragmentManager());
    }

    private void bindPlatform(View view, BaseNiceDialog dialog, SHARE_MEDIA platform, String url, String title, String desc) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed first, so one tap ends the dialog whatever the share outcome.
                dialog.dismiss();
                // For example, title "A", desc "B" and url "u" give the text "A\nB\nu". A null
                // part shows up as the word null on its line.
                new ShareAction(activity).withText(title + "\n" + desc + "\n" + url)
                        .setPlatform(platform)
                        .setCallback(shareListener)
                        .share();
            }
        });
    }

    /**
     * One listener serves every share started from this bridge; it only reports the outcome by
     * toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast("分享失败:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast("取消了");
        }
    };

    /**
     * Implemented by the host screen. Its single method always runs on the UI thread, because
     * htmlClickBack posts the call there.
     */
    public interface ClickCallback {
        void htmlClickBack();
    }
}
