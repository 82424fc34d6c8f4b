package com.briravio.wmlib.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListActivity;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.WmServiceTimeAdapter;
import com.briravio.wmlib.bean.ServiceTimeBean;
import com.briravio.wmlib.util.NetQuestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * describe： 服务时长明细（当前会员的服务时长记录）
 */
public class WmServiceTimeDetailActivity extends ListActivity {
    private List<ServiceTimeBean> dataList = new ArrayList<>();
    private WmServiceTimeAdapter mAdapter;

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        mTopBar.setTitle("服务时长").setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace();
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = new WmServiceTimeAdapter(dataList);
        mRvData.setAdapter(mAdapter);
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                refresh();
            }
        });
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void requestData() {
        super.requestData();
        NetQuestUtil.questGet("http://203.0.113.10:21020/v2/api/app/ad_user/serviceTime/query/list", true, null,
                new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject result) {
                        onRefreshAndLoadComplete();
                        mLoading.showContent();
                        dataList.clear();
                        List<ServiceTimeBean> list = JSON.parseArray(result.getString("data"), ServiceTimeBean.class);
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
                        if (dataList.isEmpty()) {
                            mLoading.showError();
                        }
                    }
                });
    }
}
