package com.briravio.wmlib.activity;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListActivity;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.WmZSListAdapter;
import com.briravio.wmlib.bean.CertificateListBean;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe： 我的证书；点击进入证书详情，详情提交后（"refresh_zs"）重新加载
 */
public class WmMineZSActivity extends ListActivity {
    private List<CertificateListBean> dataList = new ArrayList<>();
    private WmZSListAdapter mAdapter;

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        mTopBar.setTitle("我的证书").setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace();
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = new WmZSListAdapter(dataList);
        mRvData.setAdapter(mAdapter);
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                refresh();
            }
        });
        LiveDataBus.get().with("refresh_zs", Boolean.class).observe(this, toRefreshZS);
        mLoading.showLoading();
        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WmZSDetailActivity.actionStar(mContext, dataList.get(position));
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        Map<String, Object> params = new HashMap<>();
        params.put("appName", Config.APP_NAME);
        NetQuestUtil.questPost("http://203.0.113.10:21020/v2/api/app/ap_member/app/Certificate/getCertificateList",
                true, params, null, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject result) {
                        onRefreshAndLoadComplete();
                        mLoading.showContent();
                        dataList.clear();
                        List<CertificateListBean> list = JSON.parseArray(result.getString("data"), CertificateListBean.class);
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

    protected Observer<Boolean> toRefreshZS = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isToRefresh) {
            if (isToRefresh != null && isToRefresh) {
                refresh();
            }
        }
    };
}
