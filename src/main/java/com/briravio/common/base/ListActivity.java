package com.briravio.common.base;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.R;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.common.widget.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A paged list screen, the activity twin of ListFragment: TopBar, the loading widget around a
 * SmartRefreshLayout with the RecyclerView (LinearLayoutManager by default), a hidden release button.
 * Pull to refresh, and the error view's retry (after showing the loading view), start again at
 * page 1; load-more asks for the next page while page < totalPage.
 * The subclass requests the first page itself and does the fetch in requestData().
 */
public abstract class ListActivity extends BaseActivity {
    protected TopBar mTopBar;
    protected RelativeLayout rlBg;
    protected LoadingLayout mLoading;
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRvData;
    protected ImageView ivToRelease;
    protected int page = 1;
    protected int pageSize = 10;
    protected int totalPage;
    protected boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.cm_list_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar = findViewById(R.id.cm_top_bar);
        rlBg = findViewById(R.id.cm_rl_bg);
        mLoading = findViewById(R.id.cm_loading);
        mRefreshLayout = findViewById(R.id.cm_refresh_layout);
        mRvData = findViewById(R.id.cm_rv_data);
        ivToRelease = findViewById(R.id.cm_iv_to_release);
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
        mLoading.setRetryListener(v -> {
            mLoading.showLoading();
            refresh();
        });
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
