package com.briravio.common.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.R;
import com.briravio.common.widget.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A paged list: a TopBar (hidden unless the subclass shows it), the loading widget around a
 * SmartRefreshLayout with the RecyclerView (LinearLayoutManager by default), and a release button
 * (hidden). Pull to refresh, and the error view's retry (after showing the loading view), start
 * again at page 1; load-more asks for the next page while page < totalPage. Subclasses fetch in
 * requestData(): on the first load they call showLoading() and requestData() themselves, read
 * isRefresh (page 1: replace the rows) and may set page and totalPage from the answer, and call
 * onRefreshAndLoadComplete() when it is in.
 */
public abstract class ListFragment extends LazyLoadFragment {
    protected TopBar mTopBar;
    protected RelativeLayout rlBg;
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRvData;
    protected ImageView ivToRelease;
    protected int page = 1;
    protected int pageSize = 10;
    protected int totalPage;
    protected boolean isRefresh = true;

    @Override
    protected int setContentView() {
        return R.layout.cm_list_fragment;
    }

    @Override
    protected void initView(View root) {
        mTopBar = root.findViewById(R.id.cm_top_bar);
        rlBg = root.findViewById(R.id.cm_rl_bg);
        mLoading = root.findViewById(R.id.cm_loading);
        mRefreshLayout = root.findViewById(R.id.cm_refresh_layout);
        mRvData = root.findViewById(R.id.cm_rv_data);
        ivToRelease = root.findViewById(R.id.cm_iv_to_release);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
        mLoading.setRetryListener(v -> {
            mLoading.showLoading();
            refresh();
        });
    }

    /** The first load of a (new) view starts at page 1 as a refresh; the subclass then requests it. */
    @Override
    public void lazyLoad() {
        if (!isLoaded) {
            page = 1;
            isRefresh = true;
        }
    }

    protected void refresh() {
        page = 1;
        isRefresh = true;
        requestData();
    }

    protected void loadMore() {
        if (page < totalPage) {
            isRefresh = false;
            page++;
            requestData();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    /** Fetches page `page`; the subclass does the request. */
    protected void requestData() {
    }

    /** Ends the refresh and load-more indicators. */
    protected void onRefreshAndLoadComplete() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
