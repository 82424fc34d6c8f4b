/*
 * Pages through the live activities of one column and opens a tapped one in a web view.
 * getInstance stores the list address and the token as arguments, and initView reads them and
 * attaches the adapter to dataList. lazyLoad makes the first request only once. requestData is an
 * override, so the base list decides when else to call it, using its page, isRefresh and pageSize
 * fields. Each reply either replaces the rows on refresh or is appended, and totalPage is set so
 * the base knows whether another page exists.
 */
package com.briravio.thApp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListFragment;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.thApp.adapter.ZBAdapter;
import com.briravio.thApp.bean.ZBResponseBean;
import com.briravio.thApp.util.NewMediaApi;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The "zhibo" news tab: the live activities listed at datalinker (asked with accesstoken and
 * page). A tap opens that live's page in WebviewActivity.
 */
public class ZbFragment extends ListFragment {

    private String datalinker;
    private String accesstoken;
    private ZBAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so every change goes through this list and is followed
     * by notifyDataSetChanged.
     */
    private List<ZBResponseBean.ActivitiesBean> dataList = new ArrayList<>();

    public static Fragment getInstance(String datalinker, String accesstoken) {
        ZbFragment fragment = new ZbFragment();
        Bundle b = new Bundle();
        // These keys match the reads in initView. Arguments survive the fragment being re-created,
        // but fields set in a constructor would not.
        b.putString("PARAM1", datalinker);
        b.putString("PARAM2", accesstoken);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        datalinker = getArguments().getString("PARAM1");
        accesstoken = getArguments().getString("PARAM2");
        mAdapter = new ZBAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the same list the adapter shows, so position maps straight to the tapped
                // row.
                ZBResponseBean.ActivitiesBean item = dataList.get(position);
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title", item.getName());
                intent.putExtra("url", item.getPage().getUrl());
                ActivityUtils.startActivity(mContext, intent);
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // isLoaded keeps a return to the tab from fetching again, and the full loading view is
        // shown only for that first fetch.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("accesstoken", accesstoken);
        // page is the base list's counter; this class reads it but never changes it.
        map.put("page", page);
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest(datalinker, map)
                .enqueue(new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        mLoading.showContent();
                        // Ends any refresh or load-more spinner before the rows change.
                        onRefreshAndLoadComplete();
                        // A refresh drops the old rows, while a load-more appends the new page
                        // after them.
                        if (isRefresh) {
                            dataList.clear();
                        }
                        ZBResponseBean bean = JSON.parseObject(response.toJSONString(), ZBResponseBean.class);
                        List<ZBResponseBean.ActivitiesBean> activities = bean.getActivities();
                        if (activities != null && !activities.isEmpty()) {
                            dataList.addAll(activities);
                        }
                        // The reply carries no page count: a full page means there may be a next
                        // one.
                        totalPage = activities != null && activities.size() >= pageSize ? page + 1 : page;
                        // Checked after appending, so an empty later page keeps the earlier rows
                        // on screen.
                        if (dataList.isEmpty()) {
                            mLoading.showEmpty();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        onRefreshAndLoadComplete();
                        // A failed load-more keeps the rows already shown; the error view appears
                        // only when nothing has loaded yet.
                        if (dataList.isEmpty()) {
                            mLoading.showError();
                        }
                    }
                });
    }
}
