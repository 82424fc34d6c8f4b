package com.briravio.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.common.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates setContentView(), binds ButterKnife, then initView(root) and
 * initClick(). lazyLoad() runs when the fragment is first visible with its view (resumed and not
 * hidden, and, inside an old-style FragmentPagerAdapter, the user-visible page). isLoaded turns true
 * only after that first lazyLoad() has run, so subclasses can test it after super.lazyLoad(); a new
 * view (after onDestroyView) loads again. EventBus events are dispatched as in BaseActivity while
 * the view exists.
 */
public abstract class LazyLoadFragment extends Fragment {
    protected Context mContext;
    protected LoadingLayout mLoading;
    protected boolean isLoaded;
    protected GlideImageLoader imageLoader = new GlideImageLoader();
    private View rootView;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        initClick();
        EventBus.getDefault().register(this);
        return rootView;
    }

    protected abstract int setContentView();

    protected void initView(View root) {
    }

    protected void initClick() {
    }

    /** Called once the fragment is first visible; isLoaded is still false during this first call. */
    public void lazyLoad() {
    }

    /** Puts the loading widget (mLoading) around the view with this id. */
    protected void wrap(int id) {
        mLoading = LoadingLayout.wrap(rootView.findViewById(id));
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        if (rootView != null && !isLoaded && isResumed() && !isHidden() && getUserVisibleHint()) {
            lazyLoad();
            isLoaded = true;
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        BaseActivity.dispatch(event, this::rmLoginSuccess, this::rmLogout, this::wmLoginSuccess, this::wmLogout,
                () -> refreshViews(event));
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
    public void onDestroyView() {
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        rootView = null;
        isLoaded = false;
        super.onDestroyView();
    }
}
