/*
 * Lists the current member's certificates using WmListActivity's list handling. initView observes
 * the refresh_zs LiveDataBus channel and sets up the list, and requestData posts the app name with
 * listResponse as the callback. Tapping a row opens that certificate's detail. A true value on the
 * channel reloads the list through refresh.
 */
package com.briravio.wmlib.activity;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briravio.common.utils.LiveDataBus;
import com.briravio.wmlib.adapter.WmZSListAdapter;
import com.briravio.wmlib.base.WmListActivity;
import com.briravio.wmlib.bean.CertificateListBean;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * describe： 我的证书；点击进入证书详情，详情提交后（"refresh_zs"）重新加载
 */
public class WmMineZSActivity extends WmListActivity<CertificateListBean> {

    @Override
    public void initView() {
        super.initView();
        // Observing with this activity as the lifecycle owner means updates arrive only while it
        // is active, and the observer is removed when it is destroyed.
        LiveDataBus.get().with("refresh_zs", Boolean.class).observe(this, toRefreshZS);
        initList("我的证书", new WmZSListAdapter(dataList));
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataList, the same list the adapter was built from, so the
                // tapped row and the bean passed to the detail screen match.
                WmZSDetailActivity.actionStart(mContext, dataList.get(position));
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        Map<String, Object> params = new HashMap<>();
        params.put("appName", Config.APP_NAME);
        NetQuestUtil.questPost("http://203.0.113.10:21020/v2/api/app/ap_member/app/Certificate/getCertificateList",
                true, params, null, listResponse(CertificateListBean.class));
    }

    /**
     * This field is initialised when the instance is created, so it is already set by the time
     * initView registers it.
     */
    protected Observer<Boolean> toRefreshZS = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isToRefresh) {
            // Null and false are ignored; only an explicit true triggers a reload.
            if (isToRefresh != null && isToRefresh) {
                refresh();
            }
        }
    };
}
