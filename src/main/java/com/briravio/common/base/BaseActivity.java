package com.briravio.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities: content view from getLayoutId(), ButterKnife bindings, then
 * initView() and initClick(). Listens on EventBus: LoginMsgEvent goes to the login/logout callbacks
 * of its way (RM_WAY user centre, WM_WAY WM member), any other event to refreshViews(event).
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected GlideImageLoader imageLoader;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mContext = this;
        imageLoader = new GlideImageLoader();
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initClick();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initClick() {
    }

    public void showLoadingDialog() {
        showLoadingDialog("");
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        dispatch(event, this::rmLoginSuccess, this::rmLogout, this::wmLoginSuccess, this::wmLogout,
                () -> refreshViews(event));
    }

    /**
     * Shared with LazyLoadFragment: runs the login (code 0) or logout (code -1) callback of a
     * LoginMsgEvent's way, or other for any other app event.
     */
    static void dispatch(Object event, Runnable rmLogin, Runnable rmLogout, Runnable wmLogin, Runnable wmLogout, Runnable other) {
        if (event instanceof LoginMsgEvent) {
            LoginMsgEvent msg = (LoginMsgEvent) event;
            if (msg.getWay() == LoginMsgEvent.RM_WAY) {
                if (msg.getCode() == 0) {
                    rmLogin.run();
                } else if (msg.getCode() == -1) {
                    rmLogout.run();
                }
            } else if (msg.getWay() == LoginMsgEvent.WM_WAY) {
                if (msg.getCode() == 0) {
                    wmLogin.run();
                } else if (msg.getCode() == -1) {
                    wmLogout.run();
                }
            }
        } else if (!(event instanceof SubscriberExceptionEvent)) {
            // EventBus's own report of a failing subscriber is no app event.
            other.run();
        }
    }

    protected void rmLoginSuccess() {
    }

    protected void rmLogout() {
    }

    protected void wmLoginSuccess() {
    }

    protected void wmLogout() {
    }

    protected void refreshViews(Object event) {
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
