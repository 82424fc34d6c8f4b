/*
 * Lets the member pick a publishing topic from a list fetched once from the server, then hands the
 * pick back to the calling screen. initView builds the list through WmListActivity.initList, which
 * shows the loading view and calls requestData; the click listener reads the tapped row straight
 * from dataList, the same list the adapter displays, so positions match.
 */
package com.briravio.wmlib.activity;

import android.content.Intent;
import android.view.View;

import com.briravio.wmlib.adapter.WmBLTypeAdapter;
import com.briravio.wmlib.base.WmListActivity;
import com.briravio.wmlib.bean.UgcTypeBean;
import com.briravio.wmlib.util.NetQuestUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * describe： 选择发布话题；选中后返回 RESULT_OK，"param1" 话题 id（int），"param2" 话题名称
 */
public class WmSelectedBLTypeActivity extends WmListActivity<UgcTypeBean> {

    @Override
    public void initView() {
        super.initView();
        initList("选择话题", new WmBLTypeAdapter(dataList));
    }

    @Override
    protected void initClick() {
        super.initClick();
        // mAdapter is assigned in initList during initView, so this line needs initView to have
        // run first.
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
                listResponse(UgcTypeBean.class));
    }
}
