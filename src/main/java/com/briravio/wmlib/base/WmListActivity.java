/*
 * Base for pages that load a whole list in one request: a subclass calls initList from initView
 * with a title and an adapter built over dataList, then issues its request in requestData with
 * listResponse as the callback, which edits dataList in place and tells the adapter to redraw.
 */
package com.briravio.wmlib.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListActivity;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.wmlib.R;
import com.briravio.wmlib.util.NetQuestUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * describe： 一次取全的列表页（无加载更多）：下拉刷新，无数据显示空，失败且无数据显示出错，点重试重新加载
 */
public abstract class WmListActivity<T> extends ListActivity {
    /**
     * Subclasses must hand this same list to their adapter, or refreshed data never appears.
     */
    protected List<T> dataList = new ArrayList<>();
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    /**
     * 设标题与列表的适配器，然后加载
     */
    protected void initList(String title, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        StatusBarUtil.setLightMode(this);
        mTopBar.setTitle(title).setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace();
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = adapter;
        // The adapter is set before requestData so the response callback can call
        // notifyDataSetChanged on it.
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();
        requestData();
    }

    /**
     * 用返回的 data（type 的数组）替换整个列表
     */
    protected NetQuestUtil.QuestResponse listResponse(final Class<T> type) {
        return new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject result) {
                onRefreshAndLoadComplete();
                mLoading.showContent();
                // Clearing first means a refresh drops the old rows; if "data" parses to null the
                // list stays empty and the empty view is shown.
                dataList.clear();
                List<T> list = JSON.parseArray(result.getString("data"), type);
                if (list != null) {
                    dataList.addAll(list);
                }
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void responseFail(String msg) {
                onRefreshAndLoadComplete();
                // After a failed refresh, rows already shown are kept; only an empty list switches
                // to the error view.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        };
    }
}
