/*
 * Shows the logged-in member's service-time records: initView sets the title and a
 * WmServiceTimeAdapter over the shared dataList, and initList then triggers requestData.
 */
package com.briravio.wmlib.activity;

import com.briravio.wmlib.adapter.WmServiceTimeAdapter;
import com.briravio.wmlib.base.WmListActivity;
import com.briravio.wmlib.bean.ServiceTimeBean;
import com.briravio.wmlib.util.NetQuestUtil;

/**
 * describe： 服务时长明细（当前会员的服务时长记录）
 */
public class WmServiceTimeDetailActivity extends WmListActivity<ServiceTimeBean> {

    @Override
    public void initView() {
        super.initView();
        initList("服务时长", new WmServiceTimeAdapter(dataList));
    }

    @Override
    protected void requestData() {
        super.requestData();
        // auth is true, so the member token goes in the header; the null params are sent as an
        // empty map.
        NetQuestUtil.questGet("http://203.0.113.10:21020/v2/api/app/ad_user/serviceTime/query/list", true, null,
                listResponse(ServiceTimeBean.class));
    }
}
