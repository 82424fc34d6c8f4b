package com.briravio.wmlib.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListActivity;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.WmBLTypeAdapter;
import com.briravio.wmlib.bean.UgcTypeBean;
import com.briravio.wmlib.util.NetQuestUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * describe： 选择发布话题；选中后返回 RESULT_OK，"param1" 话题 id（int），"param2" 话题名称
 */
public class WmSelectedBLTypeActivity extends ListActivity {
    private List<UgcTypeBean> dataList = new ArrayList<>();
    private WmBLTypeAdapter mAdapter;

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        mTopBar.setTitle("选择话题").setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace();
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = new WmBLTypeAdapter(dataList);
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
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("param1", dataList.get(position).getId());
                intent.putExtra("param2", dataList.get(position).getTypeName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        NetQuestUtil.questGet("http://203.0.113.10:21020/v2/api/app/ad_other/ugc/query/ugcType", true, null,
                new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject result) {
                        onRefreshAndLoadComplete();
                        mLoading.showContent();
                        dataList.clear();
                        List<UgcTypeBean> list = JSON.parseArray(result.getString("data"), UgcTypeBean.class);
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
