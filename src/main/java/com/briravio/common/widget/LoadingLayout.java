/*
 * Keeps one status and shows only the child that matches it, hiding the others. Each state view
 * apart from the content is inflated into this FrameLayout on first use and then kept, so later
 * switches only toggle visibility. The content view is either the first XML child or the view
 * passed to wrap. The retry and login clicks go through wrapper listeners that read the fields at
 * click time, so those listeners may be set before or after the views exist.
 */
package com.briravio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briravio.common.R;

/**
 * Loading-state widget around one content view: loading, content, empty, error and no-login.
 * From XML its single child is the content; {@link #wrap(View)} puts it around an existing view.
 * The retry listener fires from both the empty view and the error view.
 */
public class LoadingLayout extends FrameLayout {
    /**
     * ERROR is 99 rather than the next number in the sequence. Within this class the values are
     * only compared for equality.
     */
    public static final int LOADING = 0;
    public static final int EMPTY = 1;
    public static final int CONTENT = 2;
    public static final int NO_LOGIN = 3;
    public static final int ERROR = 99;

    /**
     * Starts as CONTENT with no state views inflated, so the content shows until a show method is
     * called.
     */
    private int status = CONTENT;
    private View contentView, loadingView, emptyView, errorView, noLoginView;
    private int emptyRes = R.layout.cm_loading_empty;
    private OnClickListener retryListener;
    private OnClickListener toLoginListener;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces target in its parent (same place and layout params) by a LoadingLayout holding it.
     */
    public static LoadingLayout wrap(View target) {
        // The target must already have a ViewGroup parent. The new layout takes the target's index
        // and layout params in that parent, and the target then fills the layout.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        LoadingLayout layout = new LoadingLayout(target.getContext());
        parent.addView(layout, index, lp);
        layout.addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.contentView = target;
        return layout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no XML child, contentView stays null and is skipped when visibility is toggled.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void showLoading() {
        show(LOADING);
    }

    public void showContent() {
        show(CONTENT);
    }

    public void showEmpty() {
        show(EMPTY);
    }

    public void showError() {
        show(ERROR);
    }

    public void showNoLogin() {
        show(NO_LOGIN);
    }

    public int getLoadinStatus() {
        return status;
    }

    public void setRetryListener(OnClickListener listener) {
        retryListener = listener;
    }

    /** Sets the click on the no-login view's "登录" button. */
    public void setToLogin(OnClickListener listener) {
        toLoginListener = listener;
    }

    /** Replaces the empty view by this layout; a click on it fires the retry listener. */
    public void setEmpty(int layoutRes) {
        emptyRes = layoutRes;
        // Dropping the old empty view makes the next EMPTY show inflate the new layout. If EMPTY
        // is showing now, it is re-shown at once so the swap is visible.
        if (emptyView != null) {
            removeView(emptyView);
            emptyView = null;
        }
        if (status == EMPTY) {
            show(EMPTY);
        }
    }

    private void show(int newStatus) {
        status = newStatus;
        // Only the view for the new status is inflated, and only if it is still missing. After
        // that, every existing view is set VISIBLE or GONE by comparing it with status.
        if (status == LOADING && loadingView == null) {
            loadingView = inflate(R.layout.cm_loading_progress);
        } else if (status == EMPTY && emptyView == null) {
            emptyView = inflate(emptyRes);
            emptyView.setOnClickListener(retryClick);
        } else if (status == ERROR && errorView == null) {
            errorView = inflate(R.layout.cm_loading_error);
            errorView.setOnClickListener(retryClick);
            errorView.findViewById(R.id.cm_loading_retry).setOnClickListener(retryClick);
        } else if (status == NO_LOGIN && noLoginView == null) {
            noLoginView = inflate(R.layout.cm_loading_no_login);
            noLoginView.findViewById(R.id.cm_loading_to_login).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toLoginListener != null) {
                        toLoginListener.onClick(v);
                    }
                }
            });
        }
        setShown(contentView, CONTENT);
        setShown(loadingView, LOADING);
        setShown(emptyView, EMPTY);
        setShown(errorView, ERROR);
        setShown(noLoginView, NO_LOGIN);
    }

    private void setShown(View view, int viewStatus) {
        if (view != null) {
            view.setVisibility(status == viewStatus ? VISIBLE : GONE);
        }
    }

    private View inflate(int layoutRes) {
        // Inflating with this as the parent, but not attached, gives the view FrameLayout params
        // from its XML. addView then places it after the content, so it draws above it.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(view);
        return view;
    }

    private final OnClickListener retryClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        }
    };
}
